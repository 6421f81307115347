/*
 * Sends event check-in requests to the server: two check-in lists from different endpoints, the
 * agents for one activity time, check-in by QR code or by uuid, major and minor, either one for a
 * group of agents, and setting or cancelling an agent. Each method makes one Request.GET or POST
 * with a StatusHandle for the callbacks and a ConnHttpUrl that opens the Api endpoint. Request
 * bodies are JSON strings built by concatenation. Results go to the presenter through modelSuccess
 * and network failures through networkError. For the check-in calls, other server errors go
 * through serverWarningMsg.
 */
package com.zalberex.checkin.cn.model.impl;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.bean.EventAgent;
import com.zalberex.checkin.cn.bean.EventCheckin;
import com.zalberex.checkin.cn.model.EventCheckinModel;
import com.zalberex.checkin.cn.presenter.EventCheckinPresenter;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.connection.HttpUrl.ConnHttpUrl;
import com.zalberex.wrapper.connection.Request;
import com.zalberex.wrapper.connection.StatusHandle;
import com.zalberex.wrapper.util.Json;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventCheckinModelImpl implements EventCheckinModel{

    private EventCheckinPresenter presenter;

    public EventCheckinModelImpl(EventCheckinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getCheckinList(final ArrayList<EventCheckin> datas) {
        Request.GET(new StatusHandle() {
            @Override
            public void successful(String jsonData) {
                // The whole response is parsed as a list of EventCheckin into the caller's datas,
                // and the presenter is only told that it is ready.
                Json.getInstance().stringToVos(jsonData, datas, EventCheckin.class);
                presenter.modelSuccess();
            }

            @Override
            public void networkError(String[] data, AsyncTasks task, boolean isMask) throws JSONException {
                presenter.networkError(task);
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.GetCheckinList.toString());
            }
        }, true, true);
    }

    @Override
    public void getCheckinAgentList(final ArrayList<EventCheckin> datas) {
        Request.GET(new StatusHandle() {
            @Override
            public void successful(String jsonData) {
                // Same parsing as getCheckinList; only the endpoint, Api.GetReplaceList, differs.
                Json.getInstance().stringToVos(jsonData, datas, EventCheckin.class);
                presenter.modelSuccess();
            }

            @Override
            public void networkError(String[] data, AsyncTasks task, boolean isMask) throws JSONException {
                presenter.networkError(task);
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.GetReplaceList.toString());
            }
        }, true, true);
    }

    @Override
    public void getAgentList(String activityListId, String checkinTimeId, final ArrayList<EventAgent> datas) {
        // activityListId goes out under the key "activityID" and checkinTimeId under
        // "checkinTimeID"; the reply fills datas with EventAgent items.
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String jsonData) {
                Json.getInstance().stringToVos(jsonData, datas, EventAgent.class);
                presenter.modelSuccess();
            }

            @Override
            public void networkError(String[] data, AsyncTasks task, boolean isMask) throws JSONException {
                presenter.networkError(task);
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.GetReplaceDetail.toString());
            }
        }, "{\"activityID\": \""+activityListId+"\",\"checkinTimeID\": \""+checkinTimeId+"\"}", true, true);
    }

    @Override
    public void checkinQRCodeActivity(String activityListId, String registrationId, String aesKey) {
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String jsonData) {
                // On success, the server's activityRegiSuccessMsg text is passed on. If the body
                // is not JSON or lacks that key, the exception is caught and the presenter gets no
                // call at all.
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    presenter.modelSuccess(jsonObject.getString("activityRegiSuccessMsg"));
                } catch (JSONException e) {

                }
            }

            @Override
            public void networkError(String[] data, AsyncTasks task, boolean isMask) throws JSONException {
                presenter.networkError(task);
            }

            @Override
            public void otherError(String[] data) throws JSONException {
                // Non-network errors are expected to carry a JSON body in data[1]; its Message
                // field is passed to the presenter as a server warning.
                JSONObject object = new JSONObject(data[1]);
                presenter.serverWarningMsg(object.getString("Message"));
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.CheckinQRCodeActivity.toString());
            }
        }, "{\"activityListID\": \""+activityListId+"\",\"registrationID\": \""+registrationId+"\",\"aesKey\": \""+aesKey+"\"}", true, true);
    }

    @Override
    public void replaceCheckinQRCode(String activityListId, String checkinTimeId, String aesKey, ArrayList<EventAgent> datas) {

        // Each agent becomes one itemList entry with its registration ID, employee ID and both
        // names. An entry whose fields cannot be put is left out, so the array may be shorter than
        // datas.
        JSONArray jsonArray = new JSONArray();

        for (EventAgent agent: datas) {
            try {
                JSONObject item = new JSONObject();
                item.put("registrationID", agent.getRegistrationID());
                item.put("employeeID", agent.getEmployeeID());
                item.put("employeeCHName", agent.getEmployeeCHName());
                item.put("employeeENName", agent.getEmployeeENName());
                jsonArray.put(item);
            } catch (JSONException e) {
            }
        }

        // itemList is inserted as a raw JSON array, not a quoted string, next to activityListID,
        // checkinTimeID and aesKey.
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String jsonData) {
                // The reply holds two arrays. Both are parsed into fresh lists rather than into
                // datas, then handed over in one map under the same keys, successList and
                // failList.
                ArrayList<EventAgent> successList = Json.getInstance().stringKeyToVos(jsonData, new ArrayList<EventAgent>(), EventAgent.class, "successList");
                ArrayList<EventAgent> failList = Json.getInstance().stringKeyToVos(jsonData, new ArrayList<EventAgent>(), EventAgent.class, "failList");
                Map<String, Object> returnData = new HashMap<>();
                returnData.put("successList", successList);
                returnData.put("failList", failList);
                presenter.modelSuccess(returnData);
            }

            @Override
            public void networkError(String[] data, AsyncTasks task, boolean isMask) throws JSONException {
                presenter.networkError(task);
            }

            @Override
            public void otherError(String[] data) throws JSONException {
                JSONObject object = new JSONObject(data[1]);
                presenter.serverWarningMsg(object.getString("Message"));
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.ReplaceCheckinQRCode.toString());
            }
        }, "{\"activityListID\": \""+activityListId+"\",\"checkinTimeID\": \""+checkinTimeId+"\",\"aesKey\": \""+aesKey+"\", \"itemList\": "+jsonArray.toString()+"}", true, true);

    }

    @Override
    public void checkinActivity(String uuid, String major, String minor, String registrationId) {
        // The body sends uuid, major, minor and registrationID; success and error handling match
        // checkinQRCodeActivity.
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String jsonData) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    // The success message is handled exactly as in the QR-code check-in, including
                    // the silent skip when it cannot be parsed.
                    presenter.modelSuccess(jsonObject.getString("activityRegiSuccessMsg"));
                } catch (JSONException e) {

                }
            }

            @Override
            public void networkError(String[] data, AsyncTasks task, boolean isMask) throws JSONException {
                presenter.networkError(task);
            }

            @Override
            public void otherError(String[] data) throws JSONException {
                JSONObject object = new JSONObject(data[1]);
                presenter.serverWarningMsg(object.getString("Message"));
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.CheckinActivity.toString());
            }
        }, "{\"uuid\": \""+uuid+"\",\"major\": \""+major+"\",\"minor\": \""+minor+"\",\"registrationID\": \""+registrationId+"\"}", true, true);
    }

    @Override
    public void replaceCheckin(String activityListId, String uuid, String major, String minor, String checkinTimeId, ArrayList<EventAgent> datas) {

        // Builds the same itemList as replaceCheckinQRCode, with four fields from each agent.
        JSONArray jsonArray = new JSONArray();

        for (EventAgent agent: datas) {
            try {
                JSONObject item = new JSONObject();
                item.put("registrationID", agent.getRegistrationID());
                item.put("employeeID", agent.getEmployeeID());
                item.put("employeeCHName", agent.getEmployeeCHName());
                item.put("employeeENName", agent.getEmployeeENName());
                jsonArray.put(item);
            } catch (JSONException e) {
            }
        }

        // Here activityListId is sent under "activityID", not "activityListID" as in
        // replaceCheckinQRCode, together with uuid, major, minor and checkinTimeID.
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String jsonData) {
                // Reply handling is the same as in replaceCheckinQRCode: separate success and fail
                // lists in one map.
                ArrayList<EventAgent> successList = Json.getInstance().stringKeyToVos(jsonData, new ArrayList<EventAgent>(), EventAgent.class, "successList");
                ArrayList<EventAgent> failList = Json.getInstance().stringKeyToVos(jsonData, new ArrayList<EventAgent>(), EventAgent.class, "failList");
                Map<String, Object> returnData = new HashMap<>();
                returnData.put("successList", successList);
                returnData.put("failList", failList);
                presenter.modelSuccess(returnData);
            }

            @Override
            public void networkError(String[] data, AsyncTasks task, boolean isMask) throws JSONException {
                presenter.networkError(task);
            }

            @Override
            public void otherError(String[] data) throws JSONException {
                JSONObject object = new JSONObject(data[1]);
                presenter.serverWarningMsg(object.getString("Message"));
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.ReplaceCheckin.toString());
            }
        }, "{\"activityID\": \""+activityListId+"\",\"uuid\": \""+uuid+"\",\"major\": \""+major+"\",\"minor\": \""+minor+"\"," +
                "\"checkinTimeID\": \""+checkinTimeId+"\", \"itemList\": "+jsonArray.toString()+"}", true, true);

    }

    @Override
    public void cancelAgent(final EventCheckin eventCheckin) {
        // The request identifies the check-in only by its registration ID.
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String jsonData) {
                // Clearing the agent on the caller's EventCheckin after the server accepts the
                // request keeps the local object in step without refetching the list.
                eventCheckin.setAgent("");
                presenter.modelSuccess();
            }

            @Override
            public void networkError(String[] data, AsyncTasks task, boolean isMask) throws JSONException {
                presenter.networkError(task);
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.CancelAgent.toString());
            }
        }, "{\"registrationID\": \""+eventCheckin.getRegistrationID()+"\"}", true, true);
    }

    @Override
    public void agent(String registrationId, String employeeID, String agentName) {
        // employeeID is sent under the key "agentID", and agentName is sent under "agent".
        Request.POST(new StatusHandle() {
            @Override
            public void successful(String jsonData) {
                // The number 2 is the only value passed on success; nothing is read from the
                // reply.
                presenter.modelSuccess(2);
            }

            @Override
            public void networkError(String[] data, AsyncTasks task, boolean isMask) throws JSONException {
                presenter.networkError(task);
            }
        }, new ConnHttpUrl() {
            @Override
            public HttpURLConnection create() {
                return Checkin.genConnection(Api.Agent.toString());
            }
        }, "{\"registrationID\": \""+registrationId+"\", \"agentID\": \""+employeeID+"\", \"agent\": \""+agentName+"\"}", true, true);
    }
}
