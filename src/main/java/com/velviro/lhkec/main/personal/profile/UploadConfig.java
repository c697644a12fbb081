/*
 * Upload endpoint formed by appending the upload path to the host string.
 */
package com.velviro.lhkec.main.personal.profile;

public class UploadConfig {
    public static final String API_HOST = "你的服务器域名";
    public static final String UPLOAD_IMG = API_HOST+"你的上传地址";
}
