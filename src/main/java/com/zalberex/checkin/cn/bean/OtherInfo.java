/*
 * Bundles a boxed IsMore Boolean with a list of Announce items and a list of Function entries.
 */
package com.zalberex.checkin.cn.bean;

import java.util.ArrayList;

public interface OtherInfo {
    public Boolean getIsMore();
    public ArrayList<Announce> getItemList();
    public ArrayList<Function> getFunctionList();
    public void setIsMore(Boolean isMore);
    public void setItemList(ArrayList<Announce> itemList);
    public void setFunctionList(ArrayList<Function> functionList);
}
