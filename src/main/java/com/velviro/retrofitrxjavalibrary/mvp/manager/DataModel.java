package com.velviro.retrofitrxjavalibrary.mvp.manager;

import com.velviro.retrofitrxjavalibrary.mvp.base.BaseModel;

/**
 * Creates a model by its class name; the class needs a public no-argument constructor.
 */
public class DataModel {

    public static BaseModel request(String className) {
        try {
            return (BaseModel) Class.forName(className).newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot create model " + className, e);
        }
    }
}
