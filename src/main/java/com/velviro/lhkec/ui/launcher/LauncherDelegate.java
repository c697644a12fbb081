package com.velviro.lhkec.ui.launcher;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhk.util.DeviceInfoUtil;
import com.velviro.lhkec.R;
import com.velviro.lhkec.common.config.SpKey;

/**
 * First screen: asks for the permission group, stores the device id that sign-in and sign-up
 * send, then hands over to the activity.
 */
public class LauncherDelegate extends LhkDelegate {

    @Override
    public Object setLayout() {
        return R.layout.lhk_delegate_launcher;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        launcherWithCheck();
    }

    /**
     * Runs once the phone-state permission is granted, so the device id can be read.
     */
    @Override
    protected void launcher() {
        SPUtils.getInstance().put(SpKey.JKEY_PHONE_IMEI.name(),
                DeviceInfoUtil.getAndroidDeviceInfo(getContext()).getImei());
        // Login is by device id and the session lives only in memory, so every launch signs in.
        ((ILauncherListener) getActivity()).onLauncherFinish(OnLauncherFinishTag.NOT_SIGNED);
    }
}
