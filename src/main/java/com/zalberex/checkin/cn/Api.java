/*
 * Lists the relative paths of the server endpoints, so request code picks a constant instead of
 * typing a path. The paths have no leading slash, so the base URL they are appended to, as in
 * Checkin.genConnection, must end with one.
 */
package com.zalberex.checkin.cn;

/** 服务器接口, toString() 为接口路径 */
public enum Api {
    AddLogInfo("api/AddLogInfo"),
    AddToken("api/AddToken"),
    Agent("api/Agent"),
    AllDevices("api/AllDevices"),
    ApplyActivity("api/ApplyActivity"),
    CancelActivity("api/CancelActivity"),
    CancelAgent("api/CancelAgent"),
    CheckBatteryStatus("api/CheckBatteryStatus"),
    CheckInBeacon("api/CheckInBeacon"),
    CheckInGPS("api/CheckInGPS"),
    CheckinActivity("api/CheckinActivity"),
    CheckinByManager("api/CheckinByManager"),
    CheckinFeatureState("api/CheckinFeatureState"),
    CheckinQRCodeActivity("api/CheckinQRCodeActivity"),
    CheckinQRCodeForAdminScanActivity("api/CheckinQRCodeForAdminScanActivity"),
    GetActivityCountInfo("api/GetActivityCountInfo"),
    GetActivityDetail("api/GetActivityDetail"),
    GetActivityList("api/GetActivityList"),
    GetActivityUserInfo("api/GetActivityUserInfo"),
    GetActivivtyCheckin("api/GetActivivtyCheckin"),
    GetAllTelInfo("api/GetAllTelInfo"),
    GetAnswerInfo("api/GetAnswerInfo"),
    GetAnswerInfoByPersonal("api/GetAnswerInfoByPersonal"),
    GetAttendanceInfo("api/GetAttendanceInfo"),
    GetCheckinInit("api/GetCheckinInit"),
    GetCheckinList("api/GetCheckinList"),
    GetManageActivity("api/GetManageActivity"),
    GetNews("api/GetNews"),
    GetOther("api/GetOther"),
    GetReplaceDetail("api/GetReplaceDetail"),
    GetReplaceList("api/GetReplaceList"),
    Login("api/Login"),
    Logout("api/Logout"),
    ReApplyActivity("api/ReApplyActivity"),
    RegisterErrorReport("api/RegisterErrorReport"),
    ReplaceCheckin("api/ReplaceCheckin"),
    ReplaceCheckinQRCode("api/ReplaceCheckinQRCode"),
    UnBind("api/UnBind"),
    UnBindLogin("api/UnBindLogin"),
    UnknownErrorReport("api/UnknownErrorReport");

    /**
     * Set once per constant, and each constant's name equals the last segment of its path.
     */
    private final String value;
    Api(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Because toString is overridden, concatenation such as base + Api.Login yields
        // "api/Login" rather than the constant name "Login".
        return value;
    }

}
