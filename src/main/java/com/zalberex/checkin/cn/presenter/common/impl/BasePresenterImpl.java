/*
 * Base for presenters. Each callback casts the view held by the binding to BaseDelegate and
 * forwards the call to it. Subclasses set the protected binding in their constructors, and the
 * callbacks read it again on every call.
 */
package com.zalberex.checkin.cn.presenter.common.impl;

import androidx.fragment.app.Fragment;

import com.zalberex.checkin.cn.view.common.BaseDelegate;
import com.zalberex.checkin.cn.view.fragment.Delegate.InflateViewDelegate;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.connection.AsyncTasks;

/**
 * description： 基类 Presenter
 **/

public class BasePresenterImpl{
    /**
     * The no-argument constructors of some subclasses leave this null. Then the unguarded
     * callbacks throw NullPointerException and the try-wrapped ones do nothing.
     */
    protected DataBinding binding;

    /**
     * Not wrapped in try, so a view that is not a BaseDelegate makes both networkError overloads
     * throw ClassCastException to their caller.
     */
    public void networkError(AsyncTasks asyncTasks) {
        ((BaseDelegate) binding.getView()).networkError(asyncTasks);
    }

    public void networkError(AsyncTasks asyncTasks, Object object, String resCode) {
        ((BaseDelegate) binding.getView()).networkError(asyncTasks,object,resCode);
    }

    public void modelSuccess() {
        // Exceptions from the cast or from the view are caught and ignored, so success is dropped
        // silently when the view is missing or of another type.
        try{
            ((BaseDelegate) binding.getView()).modelSuccess();
        }catch (Exception e){

        }
    }

    public void modelSuccess(Object object) {
        try {
            ((BaseDelegate) binding.getView()).modelSuccess(object);
        }catch (Exception e){

        }
    }

    /**
     * A Fragment view looks up the named view inside its inflated layout through
     * InflateViewDelegate; other views are searched directly.
     */
    public void verifyError(String viewIdName){
        // The Fragment branch also casts the view to InflateViewDelegate. A Fragment view that
        // does not implement it throws ClassCastException here.
        if(binding.getView() instanceof Fragment){
            ((BaseDelegate) binding.getView()).verifyError(AppApplication.findViewById(((InflateViewDelegate) binding.getView()).inflateView(),viewIdName));
        }else{
            ((BaseDelegate) binding.getView()).verifyError(AppApplication.findViewById(binding.getView(),viewIdName));
        }
    }

    public void serverWarningMsg(String msg){
        // Guarded like modelSuccess: a warning that cannot be delivered is discarded.
        try {
            ((BaseDelegate) binding.getView()).serverWarningMsg(msg);
        }catch (Exception e){

        }
    }

}
