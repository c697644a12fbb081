package com.velviro.lhkec.ui.launcher;

/************************************************
 * 类描述： 自定义ViewPage的Holder Creator
 ************************************************/
public class LauncherHolderCreator {
}
