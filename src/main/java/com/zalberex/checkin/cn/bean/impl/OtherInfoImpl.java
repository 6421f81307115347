/*
 * Groups a flag named isMore with two lists, one of Function entries and one of Announce items.
 * Defaults are false and two empty lists. The three-argument constructor and the setters store
 * references directly, so the lists returned are the same objects the caller passed in.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.Announce;
import com.zalberex.checkin.cn.bean.Function;
import com.zalberex.checkin.cn.bean.OtherInfo;

import java.util.ArrayList;

public class OtherInfoImpl implements OtherInfo {

    /**
     * isMore is a boxed Boolean, so a null from a caller fails when unboxed.
     */
    private Boolean isMore						= false;
    private ArrayList<Function> functionList 	= new ArrayList<> ();
    private ArrayList<Announce> itemList		= new ArrayList<> ();

    public OtherInfoImpl(){
    }

    public OtherInfoImpl(Boolean isMore, ArrayList<Function> functionList, ArrayList<Announce> itemList) {
        this.isMore 		= isMore;
        this.functionList 	= functionList;
        this.itemList 		= itemList;
    }


    @Override
    public Boolean getIsMore() {
        return isMore;
    }
    @Override
    public void setIsMore(Boolean isMore) {
        this.isMore = isMore;
    }
    @Override
    public ArrayList<Function> getFunctionList() {
        return functionList;
    }
    @Override
    public void setFunctionList(ArrayList<Function> functionList) {
        this.functionList = functionList;
    }
    @Override
    public ArrayList<Announce> getItemList() {
        return itemList;
    }
    @Override
    public void setItemList(ArrayList<Announce> itemList) {
        this.itemList = itemList;
    }
}
