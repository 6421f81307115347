/*
 * Describes a log entry with an int ID and String date, API name, event name and message, each
 * with a getter and setter.
 */
package com.zalberex.checkin.cn.bean;

public interface Log {
    public int getId();
    public String getDate();
    public String getApiName();
    public String getEventName();
    public String getMessage();
    public void setId(int id);
    public void setDate(String date);
    public void setApiName(String apiName);
    public void setEventName(String eventName);
    public void setMessage(String message);
}
