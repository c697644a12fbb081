package com.bigkoo.alertview;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Small working replacement for the AlertView library: only the members this app calls.
 * A support AlertDialog (built at the first show()) with the title, the message, an optional
 * extra view and its buttons: the first destructive/other entry (position 0) is the positive
 * button, a second one (position 1) the neutral button, and the cancel text the negative button
 * (position CANCELPOSITION). A button click calls onItemClick(this, position) at once and then
 * dismisses the dialog; dismissing any way calls the OnDismissListener. Both styles show the
 * same dialog.
 */
public class AlertView {

    public static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet,
        Alert
    }

    private final Context mContext;
    private final String mTitle;
    private final String mMsg;
    private final String mCancel;
    private final List<String> mButtons = new ArrayList<>();
    private final OnItemClickListener mOnItemClickListener;
    private OnDismissListener mOnDismissListener;
    private boolean mCancelable = true;
    private View mExtView;
    private AlertDialog mDialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        mContext = context;
        mTitle = title;
        mMsg = msg;
        mCancel = cancel;
        if (destructive != null) {
            mButtons.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            mButtons.addAll(Arrays.asList(others));
        }
        mOnItemClickListener = onItemClickListener;
    }

    public AlertView addExtView(View extView) {
        mExtView = extView;
        return this;
    }

    /**
     * Whether a tap outside the dialog (or the back key) dismisses it.
     */
    public AlertView setCancelable(boolean isCancelable) {
        mCancelable = isCancelable;
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.show();
        bindButton(DialogInterface.BUTTON_POSITIVE, 0);
        bindButton(DialogInterface.BUTTON_NEUTRAL, 1);
        bindButton(DialogInterface.BUTTON_NEGATIVE, CANCELPOSITION);
    }

    private void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private AlertDialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (mTitle != null) {
            builder.setTitle(mTitle);
        }
        if (mMsg != null) {
            builder.setMessage(mMsg);
        }
        if (mExtView != null) {
            builder.setView(mExtView);
        }
        if (mButtons.size() > 0) {
            builder.setPositiveButton(mButtons.get(0), null);
        }
        if (mButtons.size() > 1) {
            builder.setNeutralButton(mButtons.get(1), null);
        }
        if (mCancel != null) {
            builder.setNegativeButton(mCancel, null);
        }
        AlertDialog dialog = builder.create();
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(AlertView.this);
                }
            }
        });
        return dialog;
    }

    private void bindButton(int which, final int position) {
        Button button = mDialog.getButton(which);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
    }
}
