/*
 * Handles the is_me and not_me button broadcasts from the custom notification. Each broadcast
 * removes the notification by its notifyId and sends a report through the presenter. Which report
 * is sent depends on the action and on the status carried in the intent.
 */
package com.zalberex.checkin.cn.view;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalberex.checkin.cn.presenter.NotificationPresenter;
import com.zalberex.checkin.cn.presenter.impl.NotificationPresenterImpl;
import com.zalberex.checkin.cn.view.common.NotificationDelegate;

public class NotificationReceiver extends BroadcastReceiver implements NotificationDelegate {

    private static final String ACTION_ISME = "android.intent.action.ISME";
    private static final String ACTION_NOTME = "android.intent.action.NOTME";
    /**
     * The presenter is built with this receiver as its delegate, and results come back through
     * modelSuccess.
     */
    private NotificationPresenter presenter = new NotificationPresenterImpl(this);

    private Context context;
    private String id = "";
    private String status = "";
    private String notifyId = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // The intent must carry extras; NotificationHelper fills id, notifyId and status, and
        // notifyId must parse as an int for cancel to work.
        id = intent.getExtras().getString("id");
        status = intent.getExtras().getString("status");
        notifyId = intent.getExtras().getString("notifyId");

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Both actions first cancel the notification shown under notifyId. is_me always reports
        // unknownErrorReport with "true".
        switch (intent.getAction()) {
            case ACTION_ISME:  // 是
                notificationManager.cancel(Integer.valueOf(notifyId));
                presenter.unknownErrorReport(id, "true");
                break;
            case ACTION_NOTME:  // 不是
                notificationManager.cancel(Integer.valueOf(notifyId));
                // not_me calls registerErrorReport for status "face"; any other status, such as
                // "faceUnknown", reports unknownErrorReport with "false".
                if (status.equals("face")) {
                    presenter.registerErrorReport(id);
                } else {      // 异常上报
                    presenter.unknownErrorReport(id, "false");
                }
                break;
        }
    }

    @Override
    public void modelSuccess(Object resultInfo) {
    }

}
