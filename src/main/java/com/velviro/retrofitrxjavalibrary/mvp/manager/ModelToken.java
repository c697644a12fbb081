/*
 * Holds fully qualified model class names, each built from one shared package prefix.
 */
package com.velviro.retrofitrxjavalibrary.mvp.manager;

public abstract class ModelToken {

    private static final String PACKAGE_NAME = "com.velviro.mvpluhongkai.model.";

    public static final String API_MVP_DATA = PACKAGE_NAME + "MvpModel";

}
