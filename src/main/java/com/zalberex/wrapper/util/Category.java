/*
 * Returns the fields or methods declared directly on an object's runtime class, leaving out
 * inherited ones.
 */
package com.zalberex.wrapper.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Category {
    public static Field[] getFields(Object object) {
        return object.getClass().getDeclaredFields();
    }

    public static Method[] getMethod(Object object) {
        return object.getClass().getDeclaredMethods();
    }
}
