/*
 * Collects device and telephony details once per process and keeps them in a static instance. The
 * first call to getAndroidDeviceInfo reads Build fields and the TelephonyManager of the given
 * Context, puts "未知" in place of most null answers, turns the device id into a 32-hex-char id,
 * stamps the current time and logs everything at debug level. Later calls return the cached
 * instance unchanged and ignore their Context, so the stored time and all other values stay those
 * of the first call. Public setters let any caller overwrite the shared values.
 */
package com.velviro.lhk.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

public class DeviceInfoUtil {
    /**
     * 系统当前时间
     */
    private String sysDateTime;
    /**
     * 设备名称及型号
     */
    private String deviceName;
    /**
     * 手机系统版本
     */
    private String systemVersion;
    /**
     * 系统软件版本
     */
    private String deviceSoftwareVersion;
    /**
     * 电话号码
     */
    private String line1Number;
    /**
     * imei
     */
    private String imei;
    /**
     * 网络类型
     */
    private String networkType;
    /**
     * 运营商名称
     */
    private String operatorName;
    /**
     * 运营商编号
     */
    private String networkCountryIso;
    /**
     * 电话类型
     */
    private String phoneType;
    /**
     * Cached instance; null until the first getAndroidDeviceInfo call, and never reset here.
     */
    private static DeviceInfoUtil milkAndroidInfo;
    private static String TAG = DeviceInfoUtil.class.getSimpleName();

    /**
     * The private constructor means instances come only from getAndroidDeviceInfo.
     */
    private DeviceInfoUtil() {

    }

    /**
     * 获取一个该工具类的实例，在其中将创建读取相关的信息的TelephonyManager
     * 通过该被管理的电话工具类实例来获取设备的相关信息
     *
     * @param cx
     * @return
     */
    public static DeviceInfoUtil getAndroidDeviceInfo(Context cx) {
        /**
         * 仅首次调用时创建实例并读取信息
         */
        if (milkAndroidInfo == null) {
            milkAndroidInfo = new DeviceInfoUtil();
            // All telephony reads below go through this manager; the cast is needed because
            // getSystemService returns Object.
            TelephonyManager tm = (TelephonyManager) cx.getSystemService(Context.TELEPHONY_SERVICE);
            /**
             * 获取设备名称及型号
             */
            milkAndroidInfo.setDeviceName(Build.MODEL != null ? Build.MODEL : "未知");
            /**
             * 获取系统软件版本
             */
            milkAndroidInfo.setDeviceSoftwareVersion(tm.getDeviceSoftwareVersion() != null ? tm.getDeviceSoftwareVersion() : "未知");
            /**
             * 获取imei
             * 若无法获取到则随机生成 且去除如下以下连接符
             */
            String imei_uuid = null;
            try {
                imei_uuid = tm.getDeviceId();
            } catch (SecurityException e) {
                // Newer systems keep the device id from apps: the id is then made as for an empty
                // one.
            }
            // A null or empty id gets a random UUID, which differs each time the process builds
            // the instance. Otherwise nameUUIDFromBytes hashes the id's bytes in the default
            // charset with MD5 into a type-3 UUID, so the same id always gives the same value.
            // Either way, removing the 4 hyphens from the 36-char form leaves 32 hex chars.
            if (StringUtils.isEmpty(imei_uuid)) {
                milkAndroidInfo.setImei(UUID.randomUUID().toString().replace("-", ""));
                LogUtils.d(TAG, "随机生成IMEI--------------------------");
            } else {
                /**
                 * 若获取到则修改成为32位如下：
                 * c1cd3541-1e64-3ed9-a071-5402407a0913
                 */
                milkAndroidInfo.setImei(UUID.nameUUIDFromBytes(imei_uuid.getBytes()).toString().replace("-", ""));
                LogUtils.d(TAG, "直接设置IMEI--------------------------");
            }
            /**
             * 获取电话号码
             */
            milkAndroidInfo.setLine1Number(tm.getLine1Number() != null ? tm.getLine1Number() : "未知");
            /**
             * 获取运营商编号
             */
            milkAndroidInfo.setNetworkCountryIso(tm.getNetworkCountryIso() != null ? tm.getNetworkCountryIso() : "未知");
            /**
             * 获取网络类型
             */
            milkAndroidInfo.setNetworkType(String.valueOf(tm.getNetworkType()) != null ? String.valueOf(tm.getNetworkType()) : "未知");
            /**
             * 获取运营商名称
             */
            milkAndroidInfo.setOperatorName(tm.getNetworkOperatorName() != null ? tm.getNetworkOperatorName() : "未知");
            /**
             * 获取电话类型
             */
            milkAndroidInfo.setPhoneType(String.valueOf(tm.getPhoneType()) != null ? String.valueOf(tm.getPhoneType()) : "未知");
            /**
             * 获取系统时间
             */
            milkAndroidInfo.setSysDateTime(getDateXX());
            /**
             * 获取手机系统版本
             */
            milkAndroidInfo.setSystemVersion(Build.VERSION.RELEASE);
            /**
             * 设施所有的具体值
             */
            String sysDateTime = milkAndroidInfo.getSysDateTime();
            // These read back the values just stored, only to build the log message below.
            String deviceName = milkAndroidInfo.getDeviceName();
            String deviceSoftwareVersion = milkAndroidInfo.getDeviceSoftwareVersion();
            String line1Number = milkAndroidInfo.getLine1Number();
            String imei = milkAndroidInfo.getImei();
            String networkType = milkAndroidInfo.getNetworkType();
            String operatorName = milkAndroidInfo.getOperatorName();
            String networkCountryIso = milkAndroidInfo.getNetworkCountryIso();
            String phoneType = milkAndroidInfo.getPhoneType();
            String systemVersion = milkAndroidInfo.getSystemVersion();


            // Logs every collected value in one debug message, including the line number and the
            // hashed id.
            LogUtils.d(TAG, "设备系统时间:" + sysDateTime + "\n" +
                    "设备名称及型号:" + deviceName + "\n" +
                    "系统软件版本:" + deviceSoftwareVersion + "\n" +
                    "电话号码:" + line1Number + "\n" +
                    "imei:" + imei + "\n" +
                    "网络类型:" + networkType + "\n" +
                    "运营商名称:" + operatorName + "\n" +
                    "运营商编号:" + networkCountryIso + "\n" +
                    "电话类型:" + phoneType + "\n" +
                    "手机系统版本:" + systemVersion);

        }
        // This is the shared instance, so callers see any changes made through its setters.
        return milkAndroidInfo;
    }

    /**
     * 获取当前日期 采用 yyyy-MM-dd HH:mm 格式
     *
     * @return
     */
    public static String getDateXX() {
        // java.sql.Date extends java.util.Date, and built from the current millis it keeps hours
        // and minutes, which the formatter prints.
        Date dNow = new Date(System.currentTimeMillis());
        // Locale.CHINA fixes the locale while the device's default time zone applies; the result
        // is 16 chars, year-month-day hour:minute.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return formatter.format(dNow);
    }

    /**
     * Plain accessors follow; since the instance is shared, a setter call changes the value seen
     * by every caller.
     */
    public String getSysDateTime() {
        return sysDateTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSoftwareVersion() {
        return deviceSoftwareVersion;
    }

    public String getLine1Number() {
        return line1Number;
    }

    public String getImei() {
        return imei;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getNetworkCountryIso() {
        return networkCountryIso;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setSysDateTime(String sysDateTime) {
        this.sysDateTime = sysDateTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSoftwareVersion(String deviceSoftwareVersion) {
        this.deviceSoftwareVersion = deviceSoftwareVersion;
    }

    public void setLine1Number(String line1Number) {
        this.line1Number = line1Number;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setNetworkCountryIso(String networkCountryIso) {
        this.networkCountryIso = networkCountryIso;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }
}
