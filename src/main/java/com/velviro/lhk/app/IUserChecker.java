/*
 * Declares the two callbacks for the signed-in and not-signed-in outcomes of a login check.
 */
package com.velviro.lhk.app;

public interface IUserChecker {
    //验证用户是否登陆后，对下一步操作的处理
    void onSignIn();

    void onNotSignIn();
}
