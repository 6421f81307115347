/*
 * Pairs a function name with two int icon values, one for the enabled state and one for the
 * disabled state.
 */
package com.zalberex.checkin.cn.bean.normal;

public class FuncViewInfo {
    private String funcNm;
    private int funcEnableIcon;
    private int funcDisableIcon;

    /**
     * Leaves funcNm null and both icon values 0.
     */
    public FuncViewInfo() {
    }

    /**
     * The enabled icon comes before the disabled one; passing them the other way round stores each
     * in the other's field.
     */
    public FuncViewInfo(String funcNm, int funcEnableIcon, int funcDisableIcon) {
        this.funcNm = funcNm;
        this.funcEnableIcon = funcEnableIcon;
        this.funcDisableIcon = funcDisableIcon;
    }

    public String getFuncNm() {
        return funcNm;
    }

    public void setFuncNm(String funcNm) {
        this.funcNm = funcNm;
    }

    public int getFuncEnableIcon() {
        return funcEnableIcon;
    }

    public void setFuncEnableIcon(int funcEnableIcon) {
        this.funcEnableIcon = funcEnableIcon;
    }

    public int getFuncDisableIcon() {
        return funcDisableIcon;
    }

    public void setFuncDisableIcon(int funcDisableIcon) {
        this.funcDisableIcon = funcDisableIcon;
    }
}
