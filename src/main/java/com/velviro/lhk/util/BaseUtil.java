/*
 * Static helpers for click throttling, a phone-number length check, blank-to-empty strings and
 * opening a URI in a viewer app.
 */
package com.velviro.lhk.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.StringUtils;

public class BaseUtil {

    private static long lastClickTime;

    /**
     * 短时间内按钮不可以重复点击
     */

    public static boolean isFastDoubleClick() {

        long time = System.currentTimeMillis();

        long timeD = time - lastClickTime;

        // The static lastClickTime is shared by all callers, and a rejected click leaves it
        // unchanged. For example, with clicks at 1000, 1300 and 1600 ms, the 1300 click gives true
        // and the 1600 click gives false, since 600 is not below 500.
        if (0 < timeD && timeD < 500) {

            return true;

        }

        lastClickTime = time;

        return false;

    }

    /**
     * 检查手机号码
     */
    public static boolean checkPhone(String strPhone) {

        // Only non-blankness and a length of 11 are checked, not which characters are used.
        if (!StringUtils.isTrimEmpty(strPhone) && strPhone.length() == 11) {

            return true;

        }

        return false;

    }

    //去空
    public static String getEmptyStrIsNull(String str) {
        if (StringUtils.isTrimEmpty(str)) {
            return "";
        }
        return str;
    }

    /**
     * 直接跳转网页 通过Intent
     *
     * @param uris 网页地址
     */
    public static void goToNet(Context context, String packageName, String uris) {
        Uri uri = Uri.parse(uris);
        Intent goToNet_Intent = new Intent(Intent.ACTION_VIEW,uri);
        try {
            context.startActivity(goToNet_Intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();  //危险,需要捕获异常
        }
    }

}
