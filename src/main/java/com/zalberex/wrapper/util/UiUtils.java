/*
 * Gives access to the application context from AppApplication and inflates layouts with it,
 * without any parent view.
 */
package com.zalberex.wrapper.util;

import android.content.Context;
import android.view.View;

import com.zalberex.wrapper.AppApplication;

public class UiUtils {

    public static Context getContext() {
        return AppApplication.getContext();
    }

    public static View inflate(int layoutId) {
        return View.inflate(getContext(), layoutId, null);
    }

}
