/*
 * Three tab tags, each carrying a lowercase key that toString returns.
 */
package com.zalberex.checkin.cn.tools.enums;

public enum TabTag {
    CHECKIN("checkin"),
    CONTACT("contact"),
    OTHER("other");

    private final String value;
    TabTag(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Returns the stored key, so CHECKIN prints as "checkin" and not as its constant name.
        return value;
    }

}
