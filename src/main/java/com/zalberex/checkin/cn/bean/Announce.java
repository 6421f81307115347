/*
 * Holds a serializable announcement with date, title and content, all kept as Strings; the date is
 * not parsed here.
 */
package com.zalberex.checkin.cn.bean;

import java.io.Serializable;

public interface Announce extends Serializable {
    public String getNewsDate();
    public String getTitle();
    public String getContent();
    public void setNewsDate(String newsDate);
    public void setTitle(String title);
    public void setContent(String content);
}
