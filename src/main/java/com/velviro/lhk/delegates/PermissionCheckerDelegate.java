/*
 * Adds permission-gated actions and activity-result routing to fragments. Each check method sets
 * up the shared PermissionRequestUtil with this fragment's activity and a callback, then requests
 * a permission group. On a grant it runs the action; on an ordinary denial it asks again, so the
 * prompt repeats until the group is granted or permanently denied. Camera and gallery images go to
 * UCrop, capped at 400×400 pixels, and the crop and logistics results go to callbacks registered
 * with CallbackManager.
 */
package com.velviro.lhk.delegates;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.velviro.lhk.ui.camera.CameraImageBean;
import com.velviro.lhk.ui.camera.LhkCamera;
import com.velviro.lhk.ui.camera.RequestCodes;
import com.velviro.lhk.ui.scanner.ScannerDelegate;
import com.velviro.lhk.util.PermissionRequestUtil;
import com.velviro.lhk.util.callback.CallbackManager;
import com.velviro.lhk.util.callback.CallbackType;
import com.velviro.lhk.util.callback.IGlobalCallback;
import com.yalantis.ucrop.UCrop;

/**
 * 处理权限和拍照
 *
 */

public abstract class PermissionCheckerDelegate extends BaseDelegate {

    //权限检测
    protected void launcherWithCheck() {
        // Requests the requestOtherOne group (storage, phone state, fine location, audio) and runs
        // launcher() when the listener reports success.
        PermissionRequestUtil.getInstance()
                .setActivity(_mActivity)
                .setmCallback(new PermissionRequestUtil.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        launcher();
                    }

                    @Override
                    public void onFailure() {
                        PermissionRequestUtil.getInstance().requestOtherOne();
                    }
                })
                .requestOtherOne();
    }


    /**
     * Empty hook for subclasses; launcherWithCheck calls it after the permission request succeeds.
     */
    protected void launcher() {
    }

    //拍照
    private void startCamera() {
        LhkCamera.start(this);
    }

    //权限获取
    public void startCameraWithCheck() {
        PermissionRequestUtil.getInstance()
                .setActivity(_mActivity)
                .setmCallback(new PermissionRequestUtil.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        startCamera();
                    }

                    @Override
                    public void onFailure() {
                        PermissionRequestUtil.getInstance().requestPermissionCAMERA();
                    }
                })
                .requestPermissionCAMERA();
    }

    //启动扫描器
    private void startScan(BaseDelegate delegate) {
        // Starts the scanner on the given delegate's stack, not on this one.
        delegate.getSupportDelegate().start(new ScannerDelegate());
    }

    //权限获取
    public void startScanWithCheck(BaseDelegate delegate) {
        PermissionRequestUtil.getInstance()
                .setActivity(_mActivity)
                .setmCallback(new PermissionRequestUtil.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        startScan(delegate);
                    }

                    @Override
                    public void onFailure() {
                        PermissionRequestUtil.getInstance().requestPermissionCAMERA();
                    }
                })
                .requestPermissionCAMERA();
    }

    //获取拍完照后的路径
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first so the base delegate's own result handling still takes place.
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is routed by request code, and a failed crop answers with the error result
        // code. A cancelled capture, pick or crop does nothing here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RequestCodes.TAKE_PHOTO:
                    // The captured file is both the crop source and the destination, so the
                    // cropped image replaces it.
                    final Uri resultUri = CameraImageBean.getInstance().getPath();
                    UCrop.of(resultUri, resultUri)
                            .withMaxResultSize(400, 400)
                            .start(getContext(), this);
                    break;
                case RequestCodes.PICK_PHOTO:
                    if (data != null) {
                        final Uri pickPath = data.getData();
                        //从相册中去显示
                        final String pickCropPath = LhkCamera.createCropFile().getPath();
                        UCrop.of(pickPath, Uri.parse(pickCropPath))
                                .withMaxResultSize(400, 400)
                                .start(getContext(), this);
                    }
                    break;
                case RequestCodes.LOGISTICS:
                    final IGlobalCallback<Intent> callback_logisitics
                            = CallbackManager
                            .getInstance()
                            .getCallback(CallbackType.ON_LOGISTICS);
                    if (callback_logisitics != null) {
                        // The result Intent is passed on as it is and may be null.
                        callback_logisitics.executeCallback(data);
                    }
                    break;
                case RequestCodes.SCAN:

                    // Scan results are not handled here.
                    break;
                case RequestCodes.CROP_PHOTO:
                    // If no ON_CROP callback is registered, the cropped URI is dropped.
                    final Uri cropUri = UCrop.getOutput(data);
                    //拿到裁剪后的图片进行操作
                    final IGlobalCallback<Uri> callback = CallbackManager
                            .getInstance()
                            .getCallback(CallbackType.ON_CROP);
                    if (callback != null) {
                        callback.executeCallback(cropUri);
                    }
                    break;
            }

        } else if (resultCode == RequestCodes.CROP_ERROR) {
            // Only a crop failure gets a message; any other result code that is not OK passes
            // without a word.
            Toast.makeText(getContext(), "剪裁出错", Toast.LENGTH_SHORT).show();
        }
    }
}
