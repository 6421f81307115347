/*
 * Binds annotated methods of an activity or other object to view listeners by reflection.
 * injectEvent runs three passes, for click, item click and item selected. Each pass reads every
 * method's annotation, either the form holding view ids or the form holding view names that
 * AppApplication.viewId turns into ids, and hands the ids to enentInvoke. enentInvoke builds a
 * dynamic proxy of the chosen listener interface that forwards callbacks to the annotated method,
 * then installs it on each view found under the root. listenerTypes and listenerSetters are shared
 * tables indexed by the Listener constants.
 */
package com.zalberex.wrapper.tools.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.annotation.application.OnItemClick;
import com.zalberex.wrapper.annotation.application.OnItemSelected;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class Event {
    /**
     * Indexed by the Listener constants; this array and listenerSetters must stay in the same order.
     */
    private static Class[] listenerTypes = new Class[]{
            View.OnClickListener.class,
            AdapterView.OnItemClickListener.class,
            AdapterView.OnItemSelectedListener.class
    };

    /**
     * Setter names called reflectively on each view; entry i must take listenerTypes[i] as its
     * only parameter.
     */
    private static String[] listenerSetters = new String[]{
            "setOnClickListener",
            "setOnItemClickListener",
            "setOnItemSelectedListener"
    };

    /**
     * listenerIndex picks the listener interface and its setter. root, either an Activity or a
     * View, is searched, and target receives the calls.
     */
    public static void enentInvoke(int[] viewId, final Method method, final Object target, Object root, int listenerIndex) throws Exception {
        // One proxy is created per annotated method, and the same instance goes on every view
        // listed for it, so the handler can tell views apart only through the arguments passed to
        // it.
        Object listener = Proxy.newProxyInstance(listenerTypes[listenerIndex].getClassLoader(),
                new Class[]{listenerTypes[listenerIndex]}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                        try {
                            // Every interface method is forwarded with its own arguments,
                            // including onNothingSelected. A parameter mismatch is swallowed and
                            // null is returned; what the handler throws is thrown on.
                            return method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            // Unwrapping the cause lets the handler's own exception reach the
                            // framework caller instead of the reflective wrapper.
                            throw e.getCause();
                        } catch (Exception e) {
                            return null;
                        }
                    }
                });

        for (int id : viewId) {
            View view = findViewById(root, id);
            // The setter is looked up on the view's runtime class. An id with no view is skipped.
            if (view == null) continue;
            // getMethod searches public methods, inherited ones included, so a Button finds
            // setOnClickListener declared on View; a view without the setter raises
            // NoSuchMethodException, which leaves enentInvoke and stops the remaining ids.
            Method setter = view.getClass().getMethod(listenerSetters[listenerIndex], listenerTypes[listenerIndex]);
            setter.invoke(view, listener);
        }
    }

    /**
     * root is cast to View whenever it is not an Activity, so any other type raises
     * ClassCastException, and a null root fails with NullPointerException.
     */
    private static View findViewById(Object root, int id){
        if (root instanceof Activity) {
            return ((Activity) root).findViewById(id);
        } else {
            return ((View) root).findViewById(id);
        }
    }

    /**
     * Indexes into listenerTypes and listenerSetters.
     */
    public interface Listener {
        int OnClick = 0;
        int OnItemClick = 1;
        int OnItemSelected = 2;
    }

    /**
     * The activity is both where views are searched and the object handlers run on. A method with
     * several annotation kinds is bound once per kind, and an exception in an earlier pass skips
     * the later passes.
     */
    public static void injectEvent(Method[] methods, Activity activity) throws Exception {
        onClick(methods, activity, activity);
        onItemClick(methods, activity, activity);
        onItemSelected(methods, activity, activity);
    }

    /**
     * Views are searched under root, and the handlers are invoked on target.
     */
    public static void injectEvent(Method[] methods, View root, Object target) throws Exception {
        // For inflated layouts, root and target may be different objects.
        onClick(methods, target, root);
        onItemClick(methods, target, root);
        onItemSelected(methods, target, root);
    }

    /**
     * Methods without a click annotation yield null and are skipped; setAccessible lets the proxy
     * invoke private handlers.
     */
    private static void onClick(Method[] methods, Object target, Object root) throws Exception {
        for (Method method : methods) {
            int[] viewId = onClickViewId(method);
            if (viewId != null) {
                method.setAccessible(true);
                enentInvoke(viewId, method, target, root, Listener.OnClick);
            }
        }
    }

    /**
     * Same pass as onClick, for the item-click annotations.
     */
    private static void onItemClick(Method[] methods, Object target, Object root) throws Exception {
        for (Method method : methods) {
            int[] viewId = onItemClickViewId(method);
            if (viewId != null) {
                method.setAccessible(true);
                enentInvoke(viewId, method, target, root, Listener.OnItemClick);
            }
        }
    }

    /**
     * Same pass as onClick, for the item-selected annotations.
     */
    private static void onItemSelected(Method[] methods, Object target, Object root) throws Exception {
        for (Method method : methods) {
            int[] viewId = onItemSelectedViewId(method);
            if (viewId != null) {
                method.setAccessible(true);
                enentInvoke(viewId, method, target, root, Listener.OnItemSelected);
            }
        }
    }

    /**
     * The id form is checked first, so when a method carries both forms the name form is ignored.
     * Returns null when neither is present; an empty array in the annotation gives an empty id
     * array, which binds nothing.
     */
    private static int[] onClickViewId(Method method) {
        OnClick onClick = method.getAnnotation(OnClick.class);
        if (onClick != null)
            return onClick.value();

        com.zalberex.wrapper.annotation.library.OnClick onClickName = method.getAnnotation(com.zalberex.wrapper.annotation.library.OnClick.class);
        if (onClickName != null){
            String[] viewName = onClickName.value();
            int[] viewId = new int[viewName.length];

            // Names resolve in order, so {"ok", "cancel"} fills positions 0 and 1. Zero ids are
            // not filtered here, unlike Init.injectView; enentInvoke skips an id only when no view
            // is found for it.
            for (int i = 0; i < viewName.length; i++)
                viewId[i] = AppApplication.viewId(viewName[i]);

            return viewId;
        }

        return null;
    }

    /**
     * Mirrors onClickViewId for the item-click annotations.
     */
    private static int[] onItemClickViewId(Method method) {
        OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
        if (onItemClick != null)
            return onItemClick.value();

        com.zalberex.wrapper.annotation.library.OnItemClick onItemClickName = method.getAnnotation(com.zalberex.wrapper.annotation.library.OnItemClick.class);
        if (onItemClickName != null){
            String[] viewName = onItemClickName.value();
            int[] viewId = new int[viewName.length];

            for (int i = 0; i < viewName.length; i++)
                viewId[i] = AppApplication.viewId(viewName[i]);

            return viewId;
        }

        return null;
    }

    /**
     * Mirrors onClickViewId for the item-selected annotations.
     */
    private static int[] onItemSelectedViewId(Method method) {
        OnItemSelected onItemSelected = method.getAnnotation(OnItemSelected.class);
        if (onItemSelected != null)
            return onItemSelected.value();

        com.zalberex.wrapper.annotation.library.OnItemSelected onItemSelectedName = method.getAnnotation(com.zalberex.wrapper.annotation.library.OnItemSelected.class);
        if (onItemSelectedName != null){
            String[] viewName = onItemSelectedName.value();
            int[] viewId = new int[viewName.length];

            for (int i = 0; i < viewName.length; i++)
                viewId[i] = AppApplication.viewId(viewName[i]);

            return viewId;
        }

        return null;
    }
}
