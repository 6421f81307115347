/*
 * Static shortcuts that read dimension, string and boolean resources by id through the context
 * returned by AppApplication.getContext().
 */
package com.zalberex.wrapper.tools.res;

import com.zalberex.wrapper.AppApplication;

public class Res {

    public static int getDimes(int id) {
        // getDimension returns a float in pixels, and the cast truncates toward zero, so 12.7
        // becomes 12.
        return (int) AppApplication.getContext().getResources().getDimension(id);
    }

    public static String getString(int id) {
        return AppApplication.getContext().getResources().getString(id);
    }

    public static Boolean getBoolean(int id) {
        return AppApplication.getContext().getResources().getBoolean(id);
    }
}
