package com.zalberex.wrapper.binding;

/**
 * Reflection helpers for binding: builds a model from its interface and calls setters by name.
 */
public class Invoke {

    /**
     * An interface pkg.X gives a new pkg.impl.XImpl; String gives ""; any other class a new
     * instance of itself (it needs a public no-arg constructor).
     */
    public static Object genObjImpl(Class clazz) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        if (clazz == String.class)
            return "";
        if (clazz.isInterface())
            clazz = Class.forName(clazz.getPackage().getName() + ".impl." + clazz.getSimpleName() + "Impl");
        return clazz.newInstance();
    }

    /** "userName" gives "UserName"; only the first letter changes. */
    public static String UpperKey(String key) {
        return key.isEmpty() ? key : key.substring(0, 1).toUpperCase() + key.substring(1);
    }

    /** "UserName" gives "userName"; only the first letter changes. */
    public static String LowerKey(String key) {
        return key.isEmpty() ? key : key.substring(0, 1).toLowerCase() + key.substring(1);
    }

    /**
     * Calls model.set + name(value), the setter found by the value's runtime class.
     */
    public static void SetModel(Object model, String name, Object value) throws Exception {
        model.getClass().getMethod("set" + name, value.getClass()).invoke(model, value);
    }
}
