/*
 * Contract for three no-argument steps: data update, preference guide, page exit.
 */
package com.zalberex.checkin.cn.model;

public interface UpdateDataModel {
    void doUpdateData();

    void doSharePreGuide();

    void doExitPage();
}
