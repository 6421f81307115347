/*
 * Inflates a layout without a parent and fills a given object's fields and handlers from it, for
 * holders other than activities. Fields come from Category; a field already holding a value is
 * left alone, and one whose name AppApplication.viewId maps to a nonzero id gets the view found
 * under the root. Event.injectEvent then binds the annotated methods with the object as target.
 */
package com.zalberex.wrapper.tools.view;

import android.content.Context;
import android.view.View;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.util.Category;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Views {
    public static View inflate(Context activity, int resource, Object object) {
        try {
            View root = View.inflate(activity, resource, null);
            Field[] fields = Category.getFields(object);
            Method[] methods = Category.getMethod(object);

            injectView(fields, root, object);
            Event.injectEvent(methods, root, object);

            return root;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when inflation, member lookup or event binding throws; the error is only
        // printed.
        return null;
    }

    public static void injectView(Field[] fields, View root, Object target) {
        for (Field field : fields) {
            field.setAccessible(true);

            try {
                // Skipping non-null fields keeps values assigned before this call, such as views
                // from an earlier inflate into the same object.
                if (field.get(target) != null) {
                    continue;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            int viewId = AppApplication.viewId(field.getName());

            if (viewId == 0)
                continue;

            View view = findViewById(root, viewId);

            try {
                field.set(target, view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static View findViewById(View root, int id){
        return root.findViewById(id);
    }
}
