/*
 * Application entry point. onCreate configures Lhk with three icon modules, then sets up
 * RetroFactory with a base URL and a re-login hook that refreshes the global user list.
 * attachBaseContext installs MultiDex before onCreate runs.
 */
package com.velviro.shop_android_client_trunk;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.velviro.lhk.app.Lhk;
import com.velviro.lhk.util.DeviceInfoUtil;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.config.SpKey;
import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.lhkec.common.util.GlobalVariables;
import com.velviro.lhkec.icon.FontEcModule;
import com.velviro.lhkec.icon.MyFontEcModule;
import com.velviro.retrofitrxjavalibrary.RetroFactory;
import com.velviro.retrofitrxjavalibrary.http.bean.JsonResultModel;
import com.velviro.retrofitrxjavalibrary.http.bean.RetryLoginI;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before initRetrofit, and the re-login hook later reads Lhk.getApplicationContext().
        Lhk.init(this)
                .withIcon(new FontAwesomeModule())
                .withIcon(new FontEcModule())
                .withIcon(new MyFontEcModule())
                .configure();

        initRetrofit();
    }

    private void initRetrofit() {
        // The system property "shop.api.host" overrides the default base URL given here as the
        // second argument.
        RetroFactory.init(System.getProperty("shop.api.host", "http://203.0.113.7:8080/"));
        RetroFactory.getInstance().setRetryLoginImpl(new RetryLoginI() {
            @Override
            public Observable<?> retryLogin() {
                // Uses the IMEI saved under the JKEY_PHONE_IMEI key name. If none is saved, it
                // falls back to the device's IMEI, which is read on every call even when a saved
                // value exists.
                String uuid_imei = SPUtils.getInstance().getString(
                        SpKey.JKEY_PHONE_IMEI.name(),
                        DeviceInfoUtil.getAndroidDeviceInfo(Lhk.getApplicationContext()).getImei());
                // Returns the login Observable without subscribing to it. The side effect below
                // only happens once the caller subscribes.
                return RetrofitTools.getApiService().login("5", uuid_imei)
                        .doOnNext(new Consumer<JsonResultModel<List<UserBean>>>() {
                            @Override
                            public void accept(JsonResultModel<List<UserBean>> listJsonResultModel) throws Exception {
                                LogUtils.d("accept:重新登录成功 ");
                                // Each successful login emission overwrites the shared global user
                                // list with the result list.
                                GlobalVariables.global_userlist = listJsonResultModel.getResult();
                            }
                        });
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Placed in attachBaseContext so that secondary dex files are loaded before onCreate uses
        // any classes from them.
        MultiDex.install(this);
    }
}
