package com.velviro.lhkec.ui.launcher;

/************************************************
 * 类的功能描述: 启动结果
 ************************************************/
public enum OnLauncherFinishTag {

    //签过名 未签名
    SIGNED,NOT_SIGNED

}
