/*
 * Wraps AndPermission requests for fixed permission groups behind a shared singleton. Callers set
 * the Activity and a PermissionCallback with the chained setters, then call a request method. The
 * library answers through permissionListener, which calls onSuccessful on a grant and onFailure on
 * an ordinary denial; on a never-ask-again denial it shows a settings dialog and calls neither.
 * Only requestOtherOne also shows a rationale dialog when the library asks for one.
 */
package com.velviro.lhk.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * 权限Helper类
 */

public class PermissionRequestUtil {
    /**
     * Both fields are read when the library answers, not when the request starts, so setting them
     * up again before the first result arrives sends that result to the newer callback and
     * activity.
     */
    private PermissionCallback mCallback;
    private Activity activity;

    private PermissionRequestUtil() {

    }

    /**
     * Builds an instance separate from the singleton, with its own activity and callback.
     */
    public PermissionRequestUtil(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.mCallback = callback;
    }

    public PermissionRequestUtil setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PermissionRequestUtil setmCallback(PermissionCallback mCallback) {
        this.mCallback = mCallback;
        return this;
    }


    /**
     * INSTANCE is created when getInstance first loads Holder, and JVM class initialization makes
     * it exactly once.
     */
    private static class Holder {
        private static final PermissionRequestUtil INSTANCE = new PermissionRequestUtil();
    }

    public static PermissionRequestUtil getInstance() {
        return Holder.INSTANCE;
    }


    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // mCallback must have been set before the request, or this throws
            // NullPointerException.
            mCallback.onSuccessful();
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调；判断用户是否点击了不再提醒
            if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                // 提示需要自己去系统授权
                AndPermission.defaultSettingDialog(activity, Constant.REQUEST_CODE_SETTING)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // Cancel does nothing, so in this branch the caller gets no callback
                            // at all.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            } else {
                mCallback.onFailure();
            }
        }
    };

    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            AndPermission.rationaleDialog(activity, rationale).show();
        }
    };

    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }


    //其他三个组权限申请
    public void requestOtherOne() {
        // Each request carries its own code from Constant; permissionListener receives it but
        // reacts the same way for every group.
        AndPermission.with(activity)
                .requestCode(Constant.REQUEST_CODE_OTHER_ONE)
                .permission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.RECORD_AUDIO
                )
                .callback(permissionListener)
                .rationale(rationaleListener).start();
    }

    public void requestOtherTwo() {
        AndPermission.with(activity)
                .requestCode(Constant.REQUEST_CODE_OTHER_TWO)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .callback(permissionListener)
                .start();
    }

    public void requestOtherThree() {
        AndPermission.with(activity)
                .requestCode(Constant.REQUEST_CODE_OTHER_THREE)
                .permission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION

                )
                .callback(permissionListener)
                .start();
    }

    /**
     * Only this request method returns the instance, which allows further chaining.
     */
    public PermissionRequestUtil requestPermissionCAMERA() {
        AndPermission.with(activity)
                .requestCode(Constant.REQUEST_CODE_CAMERA)
                .permission(Manifest.permission.CAMERA)
                .callback(permissionListener)
                .start();
        return this;
    }
}
