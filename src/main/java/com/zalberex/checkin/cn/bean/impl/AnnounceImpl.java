/*
 * Holds one announcement's date, title and content, each starting as "" so getters return non-null
 * text until a setter stores null; Invoke.genObjImpl finds this class from Announce by its impl
 * package and Impl suffix.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.Announce;

public class AnnounceImpl implements Announce {
    private String newsDate = "";
    private String title = "";
    private String content = "";

    @Override
    public String getNewsDate() {
        return newsDate;
    }

    @Override
    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }
}
