/*
 * Stores values of any type by string key and returns them cast to whatever type the caller
 * assigns.
 */
package com.zalberex.wrapper.util;

import java.util.HashMap;
import java.util.Map;

public class Dictionary {
    private final Map<String, Object> values = new HashMap();

    public <I> void put(String strKey, I obj) {
        this.values.put(strKey, obj);
    }

    public <I> I get(String strKey) {
        return (I) this.values.get(strKey);
    }
}
