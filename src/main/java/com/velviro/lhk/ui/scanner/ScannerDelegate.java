/*
 * Shows a text field and an OK button; the button reads the field, passes the text to the callback
 * registered under CallbackType.ON_SCAN, and then pops the back stack of this delegate's
 * FragmentManager.
 */
package com.velviro.lhk.ui.scanner;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.velviro.lhk.R;
import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhk.util.callback.CallbackManager;
import com.velviro.lhk.util.callback.CallbackType;
import com.velviro.lhk.util.callback.IGlobalCallback;

/**
 * Takes a code (typed in) and hands it to the ON_SCAN callback, then goes back.
 */
public class ScannerDelegate extends LhkDelegate {

    private EditText mCodeText = null;

    @Override
    public Object setLayout() {
        return R.layout.lhk_delegate_scanner;
    }

    @Override
    public void findViews(View rootView) {
        super.findViews(rootView);
        // Views are looked up in findViews, which BaseDelegate runs before onBindView, so the
        // listener is attached before the view is returned.
        mCodeText = rootView.findViewById(R.id.lhk_scan_text);
        rootView.findViewById(R.id.lhk_scan_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onScanned(mCodeText.getText().toString());
            }
        });
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
    }

    private void onScanned(String result) {
        final IGlobalCallback<String> callback = CallbackManager
                .getInstance()
                .getCallback(CallbackType.ON_SCAN);
        // With no callback registered, the text is dropped but the screen still closes.
        if (callback != null) {
            callback.executeCallback(result);
        }
        // The pop comes after the callback, so the receiver gets the text while this screen is
        // still on the stack.
        getSupportDelegate().pop();
    }
}
