package com.bigkoo.pickerview;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for the Android-PickerView library: only the members this app calls.
 * A one-level picker shown as a support AlertDialog with a single-choice list of the setPicker
 * entries (String.valueOf of each); tapping an entry closes the dialog and reports its index as
 * options1 (options2 and options3 are 0, v is null). The list starts at setSelectOptions, then at
 * the last entry chosen. The colour and size setters are accepted; the dialog keeps the theme's
 * look.
 */
public class OptionsPickerView {

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final List<String> mItems = new ArrayList<>();
    private int mSelected;

    private OptionsPickerView(Builder builder) {
        mContext = builder.mContext;
        mListener = builder.mListener;
        mSelected = builder.mSelectOption;
    }

    public void setPicker(List<?> optionsItems) {
        mItems.clear();
        for (Object item : optionsItems) {
            mItems.add(String.valueOf(item));
        }
    }

    public void show() {
        String[] items = mItems.toArray(new String[0]);
        int checked = mSelected >= 0 && mSelected < items.length ? mSelected : -1;
        new AlertDialog.Builder(mContext)
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSelected = which;
                        dialog.dismiss();
                        if (mListener != null) {
                            mListener.onOptionsSelect(which, 0, 0, null);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {

        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        private int mSelectOption;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setSelectOptions(int option1) {
            mSelectOption = option1;
            return this;
        }

        public Builder setContentTextSize(int textSizeContent) {
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setBgColor(int bgColorWheel) {
            return this;
        }

        public Builder setTitleBgColor(int bgColorTitle) {
            return this;
        }

        public Builder setTitleColor(int textColorTitle) {
            return this;
        }

        public Builder setCancelColor(int textColorCancel) {
            return this;
        }

        public Builder setSubmitColor(int textColorConfirm) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            return this;
        }

        public Builder setBackgroundId(int backgroundId) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
