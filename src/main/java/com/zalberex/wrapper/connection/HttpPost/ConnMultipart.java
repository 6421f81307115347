/*
 * Abstract base for POST connections that only stores an isMark flag, false by default, set at
 * construction and read through isMark().
 */
package com.zalberex.wrapper.connection.HttpPost;

import com.zalberex.wrapper.connection.Request;

abstract public class ConnMultipart implements Request.ConnectionHttpPost {

    private boolean isMark=false;

    public ConnMultipart(){}

    public ConnMultipart(boolean isMark){
        this.isMark =isMark;
    }

    public boolean isMark(){
        return isMark;
    }
}
