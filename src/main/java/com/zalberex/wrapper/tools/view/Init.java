/*
 * Fills an activity's fields with views and binds its annotated handlers once its layout is set.
 * Each field whose name AppApplication.viewId maps to a nonzero id receives the view found by that
 * id, and Event.injectEvent then binds the methods. The two entry points differ only in where the
 * members come from: Category for the activity, or the members declared by a given class.
 */
package com.zalberex.wrapper.tools.view;

import android.app.Activity;
import android.view.View;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.util.Category;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Init {
    public static void initByActivityView(Activity activity) {
        // A failure is printed and swallowed, so an exception leaves the remaining fields and all
        // events uninjected without telling the caller.
        try {
            Field[] fields = Category.getFields(activity);
            Method[] methods = Category.getMethod(activity);

            injectView(fields, activity);
            Event.injectEvent(methods, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initByActivityParentView(Activity activity, Class clazz) {
        try {
            // getDeclaredFields and getDeclaredMethods cover only clazz's own members, not
            // inherited ones.
            Field[] fields = clazz.getDeclaredFields();
            Method[] methods = clazz.getDeclaredMethods();

            injectView(fields, activity);
            Event.injectEvent(methods, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void injectView(Field[] fields, Activity activity) throws IllegalAccessException {
        for (Field field : fields) {
            int viewId = AppApplication.viewId(field.getName());

            if (viewId == 0)
                continue;

            // The field is set even when findViewById returns null, as when the id exists but is
            // not in the current layout.
            View view = findViewById(activity, viewId);
            field.setAccessible(true);
            field.set(activity, view);
        }
    }

    private static View findViewById(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
