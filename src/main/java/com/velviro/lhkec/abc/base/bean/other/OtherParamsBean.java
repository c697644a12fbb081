package com.velviro.lhkec.abc.base.bean.other;

/**
 * Result of the captcha request: the code the server sent to the phone.
 */
public class OtherParamsBean {

    private String captcha;

    public String getCaptcha() {
        return captcha;
    }
}
