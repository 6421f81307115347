/*
 * Contract for sending two kinds of error report keyed by an id.
 */
package com.zalberex.checkin.cn.model;

public interface NotificationModel {
    void registerErrorReport(String id);
    void unknownErrorReport(String id, String isMe);
}
