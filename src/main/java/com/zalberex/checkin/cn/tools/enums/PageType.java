/*
 * Four page types, NETWORK, GPS, BEACON and NONWAY, with no data attached.
 */
package com.zalberex.checkin.cn.tools.enums;

public enum PageType {
    NETWORK,
    GPS,
    BEACON,
    NONWAY
}
