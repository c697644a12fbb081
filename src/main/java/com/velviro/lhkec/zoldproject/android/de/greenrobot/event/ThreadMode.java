/*
 * Declares four enum constants that carry no fields or behaviour.
 */
package com.velviro.lhkec.zoldproject.android.de.greenrobot.event;

public enum ThreadMode {
    PostThread,
    MainThread,
    BackgroundThread,

    Async
}
