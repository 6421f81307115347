/*
 * Contract for filling two caller-supplied lists at once: announcements and service Function
 * items.
 */
package com.zalberex.checkin.cn.model;

import com.zalberex.checkin.cn.bean.Announce;
import com.zalberex.checkin.cn.bean.Function;

import java.util.ArrayList;

public interface OtherModel {
    void doOtherInfo(ArrayList<Announce> announcesItems, ArrayList<Function> servicesItems);
}
