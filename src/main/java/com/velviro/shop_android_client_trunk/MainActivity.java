package com.velviro.shop_android_client_trunk;

import com.velviro.lhk.activities.ProxyActivity;
import com.velviro.lhk.delegates.BaseDelegate;
import com.velviro.lhkec.sign.SignInDelegate;
import com.velviro.lhkec.ui.launcher.ILauncherListener;
import com.velviro.lhkec.ui.launcher.LauncherDelegate;
import com.velviro.lhkec.ui.launcher.OnLauncherFinishTag;

/**
 * The launcher activity: starts with LauncherDelegate, then shows the sign-in screen.
 */
public class MainActivity extends ProxyActivity implements ILauncherListener {

    @Override
    public BaseDelegate setRootDelegate() {
        return new LauncherDelegate();
    }

    /**
     * The session cookie is not kept across launches, so both tags lead to sign-in, which
     * replaces the launcher.
     */
    @Override
    public void onLauncherFinish(OnLauncherFinishTag tag) {
        final BaseDelegate launcher = (BaseDelegate) getSupportFragmentManager()
                .findFragmentById(R.id.delegate_container);
        launcher.getSupportDelegate().startWithPop(new SignInDelegate());
    }
}
