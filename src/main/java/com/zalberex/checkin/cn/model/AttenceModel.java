/*
 * Contract for filling a caller-supplied list with Attence records.
 */
package com.zalberex.checkin.cn.model;

import com.zalberex.checkin.cn.bean.Attence;

import java.util.ArrayList;

public interface AttenceModel {
    void doAttendance(ArrayList<Attence> records);
}
