/*
 * Presenter for error reports. It does not extend BasePresenterImpl: it forwards the two report
 * calls to a NotificationModelImpl and sends that model's results to the NotificationDelegate it
 * was given.
 */
package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.model.NotificationModel;
import com.zalberex.checkin.cn.model.impl.NotificationModelImpl;
import com.zalberex.checkin.cn.presenter.NotificationPresenter;
import com.zalberex.checkin.cn.view.common.NotificationDelegate;

public class NotificationPresenterImpl implements NotificationPresenter {

    private NotificationDelegate delegate;
    /**
     * Field initializers run before the constructor body, so this model is created while delegate
     * is still null. A modelSuccess made during the model's construction would find no delegate.
     */
    private NotificationModel model= new NotificationModelImpl(this);

    public NotificationPresenterImpl(NotificationDelegate delegate){
        this.delegate = delegate;
    }

    @Override
    public void registerErrorReport(String id) {
        model.registerErrorReport(id);
    }

    @Override
    public void unknownErrorReport(String id, String isMe) {
        model.unknownErrorReport(id, isMe);
    }

    /**
     * This is the only callback here; results go straight to the delegate, with no binding or cast
     * involved.
     */
    public void modelSuccess(Object object){
        delegate.modelSuccess(object);
    }
}
