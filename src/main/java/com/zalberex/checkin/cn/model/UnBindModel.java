/*
 * Contract for unbinding, either with no arguments or with a Login object.
 */
package com.zalberex.checkin.cn.model;

import com.zalberex.checkin.cn.bean.Login;

public interface UnBindModel {
    void doUnBind();

    void doUnBindLogin(Login pojo);
}
