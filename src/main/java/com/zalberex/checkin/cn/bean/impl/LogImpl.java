/*
 * Persists one log entry through Realm, recording a date, an API name, an event name and a message
 * as strings, keyed by an integer id.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.Log;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LogImpl extends RealmObject implements Log {

    /**
     * Neither constructor sets id, so it stays 0 until setId is called. Realm requires primary key
     * values to be unique, so each stored entry needs its own id.
     */
    @PrimaryKey
    private int id;

	private String date;
	private String apiName;
    private String eventName;
	private String message;

	/**
	 * Realm requires this no-argument constructor; it sets the four text fields to empty strings.
	 */
	public LogImpl() {
		this.date = "";
		this.apiName = "";
		this.eventName = "";
		this.message = "";
	}

    public LogImpl(String date, String apiName, String eventName, String message) {
        this.date = date;
        this.apiName = apiName;
        this.eventName = eventName;
        this.message = message;
    }

    @Override
    public String getDate() {
		return date;
	}

	@Override
    public void setDate(String date) {
		this.date = date;
	}

	@Override
    public String getApiName() {
		return apiName;
	}

	@Override
    public void setApiName(String apiName) {
		this.apiName = apiName;
	}

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getMessage() {
		return message;
	}

	@Override
    public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}
}
