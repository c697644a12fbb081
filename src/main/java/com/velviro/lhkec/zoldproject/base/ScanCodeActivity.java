/*
 * Scans QR codes through a QRCodeView and returns the decoded text to the calling activity.
 * onCreate wires up the title bar, the view and its delegate, then starts the permission request.
 * The camera and scanning run between onStart and onStop. The right nav button toggles the
 * flashlight and keeps isOpenFlashlight and the button text in step. A successful scan vibrates,
 * stores the text under "result", and closes through ActivityCollector.
 */
package com.velviro.lhkec.zoldproject.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.blankj.utilcode.util.LogUtils;
import com.velviro.lhk.util.PermissionRequestUtil;
import com.velviro.lhkec.R;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhk.util.Constant;

/**
 * 描述：扫描框界面
 */
public class ScanCodeActivity extends BaseActivity implements QRCodeView.Delegate {

    private static final String TAG = "ScanCodeActivity";
    QRCodeView mQRCodeView;
    private boolean isOpenFlashlight;
    private ScanCodeActivity mScanCodeActivity;
    private PermissionRequestUtil mPermissionRequestUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scancode);
        mScanCodeActivity = this;

        // The order matters: init uses the title views set here, and setListener needs mQRCodeView
        // from findViewById.
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        mQRCodeView = findViewById(R.id.zxingview);
    }

    @Override
    protected void setListener() {
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_qrcode_hint_text);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        showRightTxtBtn(getString(R.string.scanOpenLightText));

        // onFailure asks again right away, so each denial brings another prompt. onSuccessful does
        // nothing because onStart opens the camera.
        mPermissionRequestUtil = new PermissionRequestUtil(mScanCodeActivity, new PermissionRequestUtil.PermissionCallback() {
            @Override
            public void onSuccessful() {

            }

            @Override
            public void onFailure() {
                mPermissionRequestUtil.requestOtherTwo();
            }
        });
        mPermissionRequestUtil.requestOtherTwo();
    }

    @Override
    protected void HandleRightNavBtn() {
        if (!EcUtil.isFastDoubleClick()) {
            // The torch state is tracked only in this flag, and the button text always shows the
            // opposite action.
            if (isOpenFlashlight) {
                mQRCodeView.closeFlashlight();
                isOpenFlashlight = false;
                mBtnNavRightTv.setText(R.string.scanOpenLightText);
            } else {
                mQRCodeView.openFlashlight();
                isOpenFlashlight = true;
                mBtnNavRightTv.setText(R.string.scanCloseLightText);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        // Scanning stops before the camera it reads from. Stopping the camera turns the torch off,
        // so the flag and the button text go back to off.
        mQRCodeView.stopSpot();
        mQRCodeView.stopCamera();
        isOpenFlashlight = false;
        mBtnNavRightTv.setText(R.string.scanOpenLightText);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        assert vibrator != null;
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.d("result:" + result);
        // Vibrates for 200 ms to confirm the scan.
        vibrate();

        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        // Callers read the scanned text under the key "result".
        bundle.putString("result", result);
        resultIntent.putExtras(bundle);
        // setResult must come before the finishing call below, or the result would not reach the
        // caller.
        setResult(Activity.RESULT_OK, resultIntent);
        ActivityCollector.newInStance().finishActivity();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        LogUtils.d(TAG, "打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Requests the permissions again on return from the permission settings page.
            case Constant.REQUEST_CODE_SETTING: // 从权限设置页返回后重新请求权限
                mPermissionRequestUtil.requestOtherTwo();
                break;
        }
    }
}
