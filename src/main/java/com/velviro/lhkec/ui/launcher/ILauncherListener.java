/*
 * Callback that a launcher calls when it finishes, passing whether the result is signed or not
 * signed.
 */
package com.velviro.lhkec.ui.launcher;

/************************************************
 * 类的功能描述: 启动接口
 ************************************************/
public interface ILauncherListener {

    void onLauncherFinish(OnLauncherFinishTag tag);

}
