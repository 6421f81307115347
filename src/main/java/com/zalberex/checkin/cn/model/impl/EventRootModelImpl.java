/*
 * Backs the event-management screens: managed events, per-session check-in lists, user info,
 * manager and QR check-ins, and question and answer statistics, each fetched by one Request whose
 * StatusHandle parses the reply and notifies the EventRootPresenter. Check-in and answer lists use
 * two lists: dataSource keeps the last full reply, and datas is the caller's visible list. datas
 * is rebuilt from dataSource whole or filtered by keyword, so searching needs no new request.
 * Through T, datas holds EventEmployee or AnswerUser rows, and the filters cast each element to
 * the type their own fetch loads.
 */
package com.zalberex.checkin.cn.model.impl;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.bean.AnswerUser;
import com.zalberex.checkin.cn.bean.EventEmployee;
import com.zalberex.checkin.cn.bean.EventRoot;
import com.zalberex.checkin.cn.bean.EventRootDetail;
import com.zalberex.checkin.cn.bean.Question;
import com.zalberex.checkin.cn.bean.impl.ActivityUserInfoImpl;
import com.zalberex.checkin.cn.model.EventRootModel;
import com.zalberex.checkin.cn.presenter.EventRootPresenter;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.connection.HttpUrl.ConnHttpUrl;
import com.zalberex.wrapper.connection.Request;
import com.zalberex.wrapper.connection.StatusHandle;
import com.zalberex.wrapper.util.Json;
import com.zalberex.wrapper.util.ProgressBar;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONException;

public class EventRootModelImpl<T> implements EventRootModel{
    private EventRootPresenter presenter;
    /**
     * Filled in place by getActivityCheckin; its item list seeds dataSource.
     */
    private EventRootDetail pojo;
    /**
     * The caller's list that the view displays; the check-in, answer and statistics methods clear
     * or fill this one shared instance.
     */
    private ArrayList<T> datas;

    public EventRootModelImpl(EventRootPresenter presenter, EventRootDetail pojo, ArrayList<T> datas) {
        this.presenter = presenter;
        this.pojo = pojo;
        this.datas = datas;
    }

    /**
     * Leaves pojo and datas null, so only calls that use neither, such as getManageActivity,
     * getActivityUserInfo and checkinQRCodeForAdminScanActivity, work with this constructor.
     */
    public EventRootModelImpl(EventRootPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getManageActivity(final ArrayList<EventRoot> rootDatas) {
        Request.GET(new StatusHandle() {
            @Override
            public void successful(String jsonString) {
                Json.getInstance().stringToVos(jsonString, rootDatas, EventRoot.class);
                presenter.modelSuccess();
            }
            @Override
            public void networkError(String[] result, AsyncTasks resend, boolean isMask)
                    throws JSONException {
                presenter.networkError(resend);
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.GetManageActivity.toString());
            }
        }, true, true);
    }

    @Override
    public void getActivityCheckin(final String keyWord, String activityID, String checkinTimeID) {
        // The progress bar shown here is cancelled on every outcome, which is why each error
        // override below cancels it before delegating to the default handling.
        ProgressBar.getInstance();
        ProgressBar.show();
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String jsonString) {
                // Parses into the shared pojo, then clears dataSource and copies the item list
                // into it, so later local searches run against this reply.
                Json.getInstance().stringToVo(jsonString, pojo);
                dataSource.clear();
                for (EventEmployee temp : pojo.getItemList()) {
                    dataSource.add((T) temp);
                }
                // An empty keyword shows the whole list; otherwise the filter is reapplied, which
                // keeps an active search across refreshes such as the one checkinByManager
                // triggers. Both branches call modelSuccess themselves, so the presenter is
                // notified twice per reply: once before the progress bar closes and once after.
                if (keyWord.equals("")) {
                    getActivityCheckinBackup();
                }else {
                    getActivityCheckinByLocal(keyWord);
                }
                ProgressBar.getInstance();
                ProgressBar.cancel();
                presenter.modelSuccess();
            }

            @Override
            public void serverError(String[] error) throws JSONException {
                ProgressBar.getInstance();
                ProgressBar.cancel();
                super.serverError(error);
            }

            @Override
            public void clientError(String[] error) throws JSONException {
                ProgressBar.getInstance();
                ProgressBar.cancel();
                super.clientError(error);
            }

            @Override
            public void versionError(String[] error) throws JSONException {
                ProgressBar.getInstance();
                ProgressBar.cancel();
                super.versionError(error);
            }

            @Override
            public void unauthorizedError(String[] error) throws JSONException {
                ProgressBar.getInstance();
                ProgressBar.cancel();
                super.unauthorizedError(error);
            }

            @Override
            public void otherError(String[] error) throws JSONException {
                ProgressBar.getInstance();
                ProgressBar.cancel();
                super.otherError(error);
            }

            @Override
            public void networkError(String[] result, AsyncTasks resend, boolean isMask) throws JSONException {
                ProgressBar.getInstance();
                ProgressBar.cancel();
                presenter.networkError(resend);
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.GetActivivtyCheckin.toString());
            }
        }, "{\"activityID\": " + activityID +", \"checkinTimeID\": \""+checkinTimeID+"\"}", false, true);
    }

    /**
     * Last full list from the server; like any field initializer it runs at construction, so it is
     * never null even though it is declared below the methods that use it. Only the fetch methods
     * write to it.
     */
    private ArrayList<T> dataSource=new ArrayList<>();

    @Override
    public void getActivityCheckinByLocal(String keyWord) {
        datas.clear();
        for (T temp : dataSource) {
            // Precondition: dataSource was last filled by getActivityCheckin, since AnswerUser
            // rows would throw ClassCastException here.
            EventEmployee employee = (EventEmployee)temp;
            if (employee.getDeptName().toLowerCase().contains(keyWord.toLowerCase()) || employee.getJobNumber().toLowerCase().contains(keyWord.toLowerCase()) || employee.getEmployeeCHName().toLowerCase().contains(keyWord.toLowerCase())) {
                datas.add(temp);
            }
        }
        presenter.modelSuccess();
    }

    @Override
    public void getActivityCheckinBackup() {
        datas.clear();
        for (T temp : dataSource) {
            datas.add(temp);
        }
        presenter.modelSuccess();
    }

    @Override
    public void checkinByManager(final String keyWord, final String activityID, final String checkinTimeID, final String registrationID) {
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String jsonString) {
                getActivityCheckin(keyWord, activityID, checkinTimeID);
            }

            @Override
            public void networkError(String[] result, AsyncTasks resend, boolean isMask)
                    throws JSONException {
                presenter.networkError(resend);
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.CheckinByManager.toString());
            }
        }, "{\"registrationID\": \"" + registrationID + "\"}", true, true);
    }

    @Override
    public void getActivityUserInfo(final String activityID, final String checkinTimeID, final String userID) {
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String jsonString) {
                // A new ActivityUserInfoImpl is parsed on each call and passed to the presenter,
                // so no object is shared between calls.
                presenter.modelSuccess(Json.getInstance().stringToVo(jsonString, new ActivityUserInfoImpl()));
            }

            @Override
            public void clientError(String[] error) throws JSONException {
                // Runs the default client-error handling first, then shows the body's Message as a
                // warning.
                super.clientError(error);
                presenter.serverWarningMsg(Common.jsonKeyforValue(error[1], "Message"));
            }

            @Override
            public void networkError(String[] result, AsyncTasks resend, boolean isMask) throws JSONException {
                presenter.networkError(resend);
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.GetActivityUserInfo.toString());
            }
        }, "{\"userID\": \""+userID+"\", \"activityID\": \"" + activityID + "\", \"checkinTimeID\": \"" + checkinTimeID + "\"}", true, true);
    }

    @Override
    public void checkinQRCodeForAdminScanActivity(String userID, String activityID, String checkinTimeID, String checkinWay) {
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String jsonString) {
                // Only the activityRegiSuccessMsg field of the reply reaches the presenter.
                presenter.modelSuccess(Common.jsonKeyforValue(jsonString, "activityRegiSuccessMsg"));
            }

            @Override
            public void networkError(String[] result, AsyncTasks resend, boolean isMask) throws JSONException {
                presenter.networkError(resend);
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.CheckinQRCodeForAdminScanActivity.toString());
            }
        }, "{\"userID\": \""+userID+"\", \"activityID\": \"" + activityID + "\", \"checkinTimeID\": \"" + checkinTimeID + "\", "+"\"checkinWay\": \"" + checkinWay + "\"}", true, true);
    }

    @Override
    public void getActivityCountInfo(String activityID) {
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String jsonString) {
                // Question rows go straight into datas without touching dataSource, so local
                // search does not apply to these statistics.
                Json.getInstance().stringToVos(jsonString, datas, Question.class);
                presenter.modelSuccess();
            }

            @Override
            public void networkError(String[] result, AsyncTasks resend, boolean isMask) throws JSONException {
                presenter.networkError(resend);
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.GetActivityCountInfo.toString());
            }
        }, "{\"activityID\": \"" + activityID + "\"}", true, true);
    }

    @Override
    public void getAnswerInfo(final String keyWord, final String activityID, String questionID, String optionID) {
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String jsonString) {
                Json.getInstance().stringToVos(jsonString, dataSource, AnswerUser.class);
                if (keyWord.equals("")) {
                    getAnswerInfoBackup();
                } else {
                    getAnswerInfoByLocal(keyWord);
                }
            }

            @Override
            public void networkError(String[] result, AsyncTasks resend, boolean isMask) throws JSONException {
                presenter.networkError(resend);
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.GetAnswerInfo.toString());
            }
        }, "{\"activityID\": \"" + activityID + "\", \"questionID\": \"" + questionID + "\", \"optionID\": \"" + optionID + "\"}", true, true);
    }

    @Override
    public void getAnswerInfoByLocal(String keyWord) {
        datas.clear();
        for (T temp : dataSource) {
            AnswerUser answerUser = (AnswerUser)temp;
            if (answerUser.getDeptID().toLowerCase().contains(keyWord.toLowerCase()) || answerUser.getEmployeeID().toLowerCase().contains(keyWord.toLowerCase()) || answerUser.getUserName().toLowerCase().contains(keyWord.toLowerCase())) {
                datas.add(temp);
            }
        }
        presenter.modelSuccess();
    }

    @Override
    public void getAnswerInfoBackup() {
        datas.clear();
        for (T temp : dataSource) {
            datas.add(temp);
        }
        presenter.modelSuccess();
    }

    @Override
    public void getAnswerInfoByPersonal(String activityID, String employeeID) {
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String jsonString) {
                Json.getInstance().stringToVos(jsonString, datas, Question.class);
                presenter.modelSuccess();
            }

            @Override
            public void networkError(String[] result, AsyncTasks resend, boolean isMask) throws JSONException {
                presenter.networkError(resend);
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.GetAnswerInfoByPersonal.toString());
            }
        }, "{\"activityID\": \"" + activityID + "\", \"employeeID\": \"" + employeeID + "\"}", true, true);
    }
}
