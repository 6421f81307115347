/*
 * Abstract base for URL connections that only stores an isMark flag, false by default, set at
 * construction and read through isMark().
 */
package com.zalberex.wrapper.connection.HttpUrl;

import com.zalberex.wrapper.connection.Request;

abstract public class ConnHttpUrl implements Request.ConnectionHttpUrl {

    private boolean isMark=false;

    public ConnHttpUrl(){}

    public ConnHttpUrl(boolean isMark){
        this.isMark =isMark;
    }

    public boolean isMark(){
        return isMark;
    }
}
