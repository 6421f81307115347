/*
 * Converts bean objects to JSON strings and back by reflection, using the Android org.json
 * classes. The writers invoke each no-argument declared method whose name contains "get" and store
 * the result under Invoke.LowerKey of the name with "get" removed. ArrayList results become
 * JSONArrays: String elements are copied, and other elements are serialized recursively. The
 * readers walk the keys of a JSON object and call the matching public "set" method, building list
 * elements from the getter's generic type through Invoke.genObjImpl. The shared instance holds no
 * state, so calls do not depend on each other.
 */
package com.zalberex.wrapper.util;

import android.util.Log;

import com.zalberex.wrapper.binding.Invoke;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json {
    private static Json instance;

    public static Json getInstance() {
        if (instance == null) {
            instance = new Json();
        }
        return instance;
    }

    /***
     * Vo 传 json 字串
     */
    public <T> String voToString(T bean) {
        // Category.getMethod lists only the methods declared on the bean's own class, so getters
        // inherited from a superclass are not written.
        Method[] methods =  Category.getMethod(bean);
        JSONObject jsonObject = new JSONObject();

        for (Method m : methods) {
            try {
                // The test matches "get" anywhere in the method name, not only as a prefix.
                if (m.getName().indexOf("get") >= 0) {
                    // Looking the method up again with no parameter types throws
                    // NoSuchMethodException for a getter-named method that takes arguments. The
                    // catch below prints it and moves on, so only no-argument methods contribute.
                    m = bean.getClass().getDeclaredMethod(m.getName());
                    Object value = m.invoke(bean);
                    // Only ArrayList values become JSON arrays. Example: a getter returning an
                    // ArrayList of "a" and "b" is written as ["a","b"], while an ArrayList of
                    // beans yields one nested object per element through a recursive voToString
                    // call.
                    if(value instanceof ArrayList){
                        JSONArray voCollection = new JSONArray();
                        for(int i=0;i<((ArrayList) value).size();i++) {
                            Object element = ((ArrayList) value).get(i);
                            if(((ArrayList)value).get(i) instanceof String) {

                                voCollection.put(((ArrayList)value).get(i).toString());

                            } else {
                                JSONObject elementJson = new JSONObject(voToString(element));

                                voCollection.put(elementJson);
                            }
                        }
                        // replace removes every "get" in the name, so getTags gives "Tags" before
                        // Invoke.LowerKey is applied.
                        jsonObject.put(Invoke.LowerKey(m.getName().replace("get", "")), voCollection);
                    } else {
                        // With org.json, putting a null value removes the key instead of storing
                        // JSON null, so a getter returning null leaves its field out of the
                        // result.
                        jsonObject.put(Invoke.LowerKey(m.getName().replace("get", "")), m.invoke(bean));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /***
     * Vo 轉 json 字串，略過指定的欄位（清單欄位仍會輸出）
     */
    public <T> String voToStringRemoveKeys(T bean, String... params) {
        Method[] methods =  Category.getMethod(bean);
        JSONObject jsonObject = new JSONObject();

        for (Method m : methods) {
            try {
                if (m.getName().indexOf("get") >= 0) {
                    m = bean.getClass().getDeclaredMethod(m.getName());
                    Object value = m.invoke(bean);

                    if(value instanceof ArrayList){
                        JSONArray voCollection = new JSONArray();
                        for(int i=0;i<((ArrayList) value).size();i++) {
                            Object element = ((ArrayList) value).get(i);
                            if(((ArrayList)value).get(i) instanceof String) {

                                voCollection.put(((ArrayList)value).get(i).toString());

                            } else {
                                // Nested beans inside lists are written with plain voToString, so
                                // params never filter their fields.
                                JSONObject elementJson = new JSONObject(voToString(element));

                                voCollection.put(elementJson);
                            }
                        }

                        for (String s : params) {
                            if(Invoke.LowerKey(m.getName().replace("get", "")).equals(s)) {
                                break;
                            }
                        }

                        jsonObject.put(Invoke.LowerKey(m.getName().replace("get", "")), voCollection);

                    } else {
                        // Non-list fields are matched against params by their final key. Example:
                        // params "password" drops getPassword's value when
                        // Invoke.LowerKey("Password") equals "password".
                        boolean removed = false;
                        for (String s : params) {
                            if(Invoke.LowerKey(m.getName().replace("get", "")).equals(s)) {
                                removed = true;
                                break;
                            }
                        }

                        if (!removed) {
                            jsonObject.put(Invoke.LowerKey(m.getName().replace("get", "")), m.invoke(bean));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /***
     * Vo 轉 json 字串，並附加 key/value 參數
     */
    public <T> String voToStringWithAppendKeyValues(T bean, Object... keyValue) {
        Method[] methods =  Category.getMethod(bean);
        JSONObject jsonObject = new JSONObject();

        for (Method m : methods) {
            try {
                if (m.getName().indexOf("get") >= 0) {
                    m = bean.getClass().getDeclaredMethod(m.getName());
                    Object value = m.invoke(bean);

                    if(value instanceof ArrayList){
                        JSONArray voCollection = new JSONArray();
                        for(int i=0;i<((ArrayList) value).size();i++) {
                            Object element = ((ArrayList) value).get(i);
                            if(((ArrayList)value).get(i) instanceof String) {

                                voCollection.put(((ArrayList)value).get(i).toString());

                            } else {
                                JSONObject elementJson = new JSONObject(voToString(element));

                                voCollection.put(elementJson);
                            }
                        }

                        jsonObject.put(Invoke.LowerKey(m.getName().replace("get", "")), voCollection);

                    } else {
                         jsonObject.put(Invoke.LowerKey(m.getName().replace("get", "")), m.invoke(bean));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Pairs are added after the bean fields, so an appended key replaces a bean field with the
        // same name. Only String and JSONArray values are added, and other types are skipped. An
        // odd argument count makes keyValue[i + 1] throw ArrayIndexOutOfBoundsException, which the
        // JSONException catch does not handle.
        for(int i=0;i<keyValue.length;i+=2) {
            try {
                if (keyValue[i + 1] instanceof String) {
                    jsonObject.put(keyValue[i].toString(), keyValue[i + 1].toString() == null ? JSONObject.NULL : keyValue[i + 1].toString());
                } else if (keyValue[i + 1] instanceof JSONArray) {
                    jsonObject.put(keyValue[i].toString(), keyValue[i + 1] == null ? JSONObject.NULL : keyValue[i + 1]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject.toString();
    }

    /***
     * Vo 轉 json 字串，空值變成""
     */
    public <T> String voToStringEmpty(T bean) {
        Method[] methods =  Category.getMethod(bean);
        JSONObject jsonObject = new JSONObject();

        for (Method m : methods) {
            try {
                if (m.getName().indexOf("get") >= 0) {
                    m = bean.getClass().getDeclaredMethod(m.getName());
                    // A null getter result becomes "", so every no-argument getter yields a key
                    // here, unlike voToString, where org.json drops nulls.
                    Object value = m.invoke(bean) == null ? "" : m.invoke(bean);
                    if(value instanceof ArrayList){
                        JSONArray voCollection = new JSONArray();
                        for(int i=0;i<((ArrayList) value).size();i++) {
                            Object element = ((ArrayList) value).get(i);
                            if(((ArrayList)value).get(i) instanceof String) {

                                voCollection.put(((ArrayList)value).get(i).toString());

                            } else {
                                // List elements are serialized by this same method, so their null
                                // fields also become "".
                                JSONObject elementJson = new JSONObject(voToStringEmpty(element));

                                voCollection.put(elementJson);
                            }
                        }
                        jsonObject.put(Invoke.LowerKey(m.getName().replace("get", "")), voCollection);
                    } else {

                        jsonObject.put(Invoke.LowerKey(m.getName().replace("get", "")), m.invoke(bean) == null ? "" : m.invoke(bean));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /***
     * json key array values to Vo
     */
    private <T> T stringKeyToVo(String strJson, T bean) {
        // A null input returns null. Text that is not a JSON object falls into the outer catch and
        // also returns null.
        if (strJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(strJson);
                Iterator iterator = jsonObject.keys();
                String key = "";
                while (iterator.hasNext()) {
                    try {
                        key = (String) iterator.next();
                        // Through getString, a JSON null reads as the text "null", as does the
                        // literal string "null", and both become "". Numbers and nested objects
                        // keep the parsed value from get.
                        Object objValue = jsonObject.getString(key).equals("null") ? "" : jsonObject.get(key);
                        // Any value whose text parses as a JSON array is treated as a list,
                        // including a plain string written like one.
                        if (isArray(objValue.toString())) {
                            JSONArray jsonArray = new JSONArray(objValue.toString());
                            // The list comes from the bean's own getter and is cleared and
                            // refilled in place. A new ArrayList is created only when the getter
                            // returns null. Elements are stored in their string form whatever
                            // their JSON type.
                            List list = (List) bean.getClass().getDeclaredMethod("get" + upperKey(key)).invoke(bean);
                            if (list != null) {
                                list.clear();
                            } else {
                                list = new ArrayList();
                            }
                            objValue = list;
                            for(int a=0;a<jsonArray.length();a++) {
                                list.add(jsonArray.get(a).toString());
                            }
                        }

                        try {
                            // getMethod needs the exact runtime class as the parameter type, so
                            // the setter must be public and take exactly the value's class. A
                            // missing setter is printed and the key is skipped.
                            bean.getClass().getMethod("set" + upperKey(key), objValue.getClass()).invoke(bean, objValue);
                        } catch (NoSuchMethodException nse) {
                            nse.printStackTrace();
                        }
                    } catch (Exception e) {
                        Log.e("ttt", "NotSuchMethodException");
                        e.printStackTrace();
                    }
                }

                return bean;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /***
     * json string to vo
     */
    public <T> T stringToVo(String strJson, T bean) {
        if (strJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(strJson);
                Iterator iterator = jsonObject.keys();
                String key = "";
                while (iterator.hasNext()) {
                    try {
                        key = (String) iterator.next();
                        Object objValue = jsonObject.getString(key).equals("null") ? "" : jsonObject.get(key);
                        if (isArray(objValue.toString())) {
                            // The element type comes from the getter's generic return type on a
                            // new instance of the class named by the text of bean.toString()
                            // before "@". This needs that class to have a public no-argument
                            // constructor and the bean to keep the default class@hash toString.
                            Type gen = Class.forName(bean.toString().substring(0, bean.toString().indexOf("@"))).newInstance().getClass().getDeclaredMethod("get" + upperKey(key)).getGenericReturnType();
                            // A getter without type arguments, such as one returning a raw List,
                            // gives no element type, and the key is skipped.
                            if (gen instanceof ParameterizedType) {
                                Type[] actualTypeArguments = ((ParameterizedType) gen).getActualTypeArguments();
                                JSONArray jsonArray = new JSONArray(objValue.toString());
                                List list = new ArrayList();
                                for(int a=0;a<jsonArray.length();a++) {
                                    // The first type argument's text, such as "class Item", is
                                    // stripped to a bare class name for Class.forName, and
                                    // Invoke.genObjImpl supplies the element object.
                                    Object obj = Invoke.genObjImpl(Class.forName(actualTypeArguments[0].toString().replace("class ", "").replace("interface ", "")));
                                    // When the element object is a String, the raw array entry
                                    // text is added. Otherwise each entry is parsed recursively
                                    // into the new object.
                                    if (obj instanceof String) {
                                        list.add(jsonArray.get(a).toString());
                                    } else {
                                        list.add(stringToVo(jsonArray.get(a).toString(), obj));
                                    }
                                }

                                try {
                                    // The setter is looked up with ArrayList as its exact
                                    // parameter type, so a setter declared with List is not found
                                    // and the list is dropped without a message.
                                    bean.getClass().getMethod("set" + upperKey(key), list.getClass()).invoke(bean, list);
                                } catch (NoSuchMethodException nse) {
                                }
                            }
                        } else {
                            try {
                                // First tries a setter taking the value's exact class, such as
                                // setAge(Integer) for the JSON number 3. A primitive setAge(int)
                                // is not matched, so the fallback passes the value's text to a
                                // String setter. A key with neither setter is skipped.
                                bean.getClass().getMethod("set" + upperKey(key), objValue.getClass()).invoke(bean, objValue);
                            } catch (NoSuchMethodException nse) {
                                try {
                                    bean.getClass().getMethod("set" + upperKey(key), objValue.toString().getClass()).invoke(bean, objValue.toString());
                                } catch (NoSuchMethodException nse2) {
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }


                return bean;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /***
     * json to vo array
     */
    public <T> ArrayList<T> stringToVos(String strJson, ArrayList<T> list, Class classType) {
        // Each top-level key whose value parses as an array clears and refills list, so with
        // several array keys only the last one visited remains. Each element becomes a fresh
        // classType object filled by stringToVo. Invalid input returns null; otherwise the
        // caller's own list is returned.
        if (strJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(strJson);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String jsonString = jsonObject.getString((String) iterator.next());
                    if (isArray(jsonString)) {
                        JSONArray jsonArray = new JSONArray(jsonString);
                        list.clear();
                        for(int a=0;a<jsonArray.length();a++) {
                            list.add((T) stringToVo(jsonArray.get(a).toString(), Invoke.genObjImpl(classType)));
                        }
                    }
                }


                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /***
     * json to vo array
     */
    public <T> ArrayList<T> stringKeyToVos(String strJson, ArrayList<T> list, Class classType, String key) {
        // Searches nested objects depth first for an array stored under key, then refills list
        // with classType objects built by stringKeyToVo. Example: {"data":{"items":[{...}]}} with
        // key "items" recurses into data and fills list from items.
        if (strJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(strJson);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String iterKey = (String) iterator.next();
                    String jsonString = jsonObject.getString(iterKey);
                    // Any non-matching value is searched recursively. A value that is not a JSON
                    // object makes the inner call fail its parse and return null, which is
                    // ignored. The break below ends only this level's loop.
                    if (isArray(jsonString) && iterKey.equals(key)) {
                        JSONArray jsonArray = new JSONArray(jsonString);
                        list.clear();
                        for(int a=0;a<jsonArray.length();a++) {
                            list.add((T) stringKeyToVo(jsonArray.get(a).toString(), Invoke.genObjImpl(classType)));
                        }
                        break;
                    } else {
                        stringKeyToVos(jsonString, list, classType, key);
                    }
                }

                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /***
     * find json keys and json object
     */
    private JSONObject findJsonKeyLevel(JSONObject jsonObject, String key) {
        // Checks only the top-level keys and returns the same object when key is among them,
        // otherwise null; nested objects are not searched.
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String jsonKey = (String) iterator.next();
            if (jsonKey.equals(key)) {
                return jsonObject;
            }
        }
        return null;
    }

    /**
     * Builds a flat JSON object from alternating key and value arguments. Example: ("id", "7",
     * "n", 5) gives {"id":"7"}, because only String and JSONArray values are kept. An odd argument
     * count throws ArrayIndexOutOfBoundsException.
     */
    public String keyValueToString(Object... keyValue) {
        JSONObject jsonObject = new JSONObject();

        for(int i=0;i<keyValue.length;i+=2) {
            try {
                if (keyValue[i + 1] instanceof String) {
                    jsonObject.put(keyValue[i].toString(), keyValue[i + 1].toString() == null ? JSONObject.NULL : keyValue[i + 1].toString());
                } else if (keyValue[i + 1] instanceof JSONArray) {
                    jsonObject.put(keyValue[i].toString(), keyValue[i + 1] == null ? JSONObject.NULL : keyValue[i + 1]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject.toString();
    }

    /**
     * Capitalises only the first character, so "userName" becomes "UserName", which is used to
     * form get and set method names. An empty string throws ArrayIndexOutOfBoundsException.
     */
    public String upperKey(String strKey) {
        char[] ch = strKey.toCharArray();
        ch[0] = Character.toUpperCase(ch[0]);
        return String.valueOf(ch);
    }

    /**
     * Returns true only when the whole text parses as a JSON array, so "[1,2]" passes but "{}" and
     * "abc" do not.
     */
    private boolean isArray(String strJson) {
        try {
            new JSONArray(strJson);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
