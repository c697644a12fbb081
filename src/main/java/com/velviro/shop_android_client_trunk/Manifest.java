/*
 * Exposes the app's custom permission name as a string constant under Manifest.permission.
 */
package com.velviro.shop_android_client_trunk;

public final class Manifest {
  public static final class permission {
    public static final String shop_android_client_trunk="getui.permission.GetuiService.com.cjy.shop_android_client_trunk";
  }
}
