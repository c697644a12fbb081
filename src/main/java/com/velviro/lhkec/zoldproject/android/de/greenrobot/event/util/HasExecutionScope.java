/*
 * Declares a getter and setter pair for an untyped scope object.
 */
package com.velviro.lhkec.zoldproject.android.de.greenrobot.event.util;

public interface HasExecutionScope {

    Object getExecutionScope();

    void setExecutionScope(Object executionScope);
}
