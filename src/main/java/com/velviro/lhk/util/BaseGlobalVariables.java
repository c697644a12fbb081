/*
 * Declares an empty class with no fields or methods.
 */
package com.velviro.lhk.util;

public class BaseGlobalVariables {

}
