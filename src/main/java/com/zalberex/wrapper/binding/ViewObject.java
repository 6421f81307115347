/*
 * Copies property values by pairing each declared get method of vo with the same-named set method
 * on a target. voUnBinding fills a fresh object from Invoke.genObjImpl, and voBinding fills the
 * given obj, such as a model proxy.
 */
package com.zalberex.wrapper.binding;

import java.lang.reflect.Method;

public class ViewObject {

    /**
     * vo与vm对象去除接口化
     */
    public static Object voUnBinding(Object vo, Class vm) {
        try {
            Object obj = Invoke.genObjImpl(vm);
            Method[] methods = vo.getClass().getDeclaredMethods();

            for (int i = 0; i < methods.length; i++) {
                // Any method whose name contains get anywhere is read, and its first get becomes
                // set. Null values are skipped, so they never clear the target.
                if (methods[i].getName().indexOf("get") >= 0) {
                    // Looked up with no parameters and outside the inner try, so a get method that
                    // takes arguments makes the whole call return null.
                    Object value = vo.getClass().getDeclaredMethod(methods[i].getName(), null).invoke(vo);
                    if (value != null) {
                        try {
                            // The setter is matched by the value's runtime class: an Integer value
                            // needs setAge(Integer), so a setAge(int) is not found and that
                            // property is skipped.
                            obj.getClass().getMethod(methods[i].getName().replaceFirst("get", "set"), value.getClass()).invoke(obj, value);
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static Object voBinding(Object vo, Object obj) {
        try {
            Method[] methods = vo.getClass().getDeclaredMethods();

            for (int i = 0; i < methods.length; i++) {
                if (methods[i].getName().indexOf("get") >= 0) {
                    Object value = vo.getClass().getDeclaredMethod(methods[i].getName(), null).invoke(vo);
                    if (value != null) {
                        try {
                            obj.getClass().getMethod(methods[i].getName().replaceFirst("get", "set"), value.getClass()).invoke(obj, value);
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
