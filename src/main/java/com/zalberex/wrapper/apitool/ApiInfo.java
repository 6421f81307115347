/*
 * Base of a fluent request builder whose type parameter is the subclass, so each setter returns
 * self for chaining. A subclass constructor fills config, params and self. The setters then write
 * request options into Params and swap outcome listeners in ApiStatusHandle, each of which starts
 * as a default Beavior instance. execute hands the config, handle and params to a new ApiTask and
 * runs it.
 */
package com.zalberex.wrapper.apitool;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.apitool.ApiStatus.ApiAuthListener;
import com.zalberex.wrapper.apitool.ApiStatus.ApiInVaildListener;
import com.zalberex.wrapper.apitool.ApiStatus.ApiNetworkListener;
import com.zalberex.wrapper.apitool.ApiStatus.ApiOtherListener;
import com.zalberex.wrapper.apitool.ApiStatus.ApiServerListener;
import com.zalberex.wrapper.apitool.ApiStatus.ApiSuccessListener;
import com.zalberex.wrapper.apitool.ApiStatus.ApiVersionListener;
import com.zalberex.wrapper.apitool.ApiStatus.Beavior.ApiAuthBeavior;
import com.zalberex.wrapper.apitool.ApiStatus.Beavior.ApiInVaildBeavior;
import com.zalberex.wrapper.apitool.ApiStatus.Beavior.ApiNetworkBeavior;
import com.zalberex.wrapper.apitool.ApiStatus.Beavior.ApiOtherBeavior;
import com.zalberex.wrapper.apitool.ApiStatus.Beavior.ApiServerBeavior;
import com.zalberex.wrapper.apitool.ApiStatus.Beavior.ApiSuccessBeavior;
import com.zalberex.wrapper.apitool.ApiStatus.Beavior.ApiVersionBeavior;

import org.apache.http.entity.mime.MultipartEntity;

public class ApiInfo<T> {

    /**
     * Must be set by the subclass to itself; otherwise every setter returns null and chaining
     * breaks.
     */
    protected T self;
    protected ApiService.Config config;
    protected Params params;
    protected ApiStatusHandle statusHandle;
    protected String method;

    /**
     * Request options read by ApiTask; defaults are an empty data string, progress dialog on, no
     * AES, view id 0 and no multipart entity.
     */
    class Params {
        String api;
        String data = "";
        String method;
        boolean progressBar = true;
        boolean aesEncrypt = false;
        int viewId = 0;
        MultipartEntity multiEntity;
    }

    /**
     * 是否要顯示dialog progressbar
     * @param show
     * @return
     */
    public T setProgressBar(boolean show) {
        this.params.progressBar = show;
        return self;
    }

    public T setViewId(int viewId){
        this.params.viewId = viewId;
        return self;
    }


    /**
     * One listener per request outcome, each defaulting to its Beavior class; the add methods
     * replace them one at a time. The dialog listener only shows an "unAuthorized" toast.
     */
    class ApiStatusHandle {
        DialogInterface.OnClickListener unAuthorizedOnClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(AppApplication.getContext(), "unAuthorized", Toast.LENGTH_LONG).show();
            }
        };

        ApiSuccessListener successful = new ApiSuccessBeavior();
        ApiInVaildListener clientError = new ApiInVaildBeavior();
        ApiVersionListener versionError = new ApiVersionBeavior();
        ApiServerListener serverError = new ApiServerBeavior();
        ApiNetworkListener networkError = new ApiNetworkBeavior();
        ApiOtherListener otherError = new ApiOtherBeavior();
        ApiAuthListener unauthorizedError = new ApiAuthBeavior();
    }

    public T addSuccess(ApiSuccessListener successful){
        this.statusHandle.successful = successful;
        return self;
    }

    public T addInVaildError(ApiInVaildListener clientError){
        this.statusHandle.clientError = clientError;
        return self;
    }

    public T addVersionError(ApiVersionListener versionError){
        this.statusHandle.versionError = versionError;
        return self;
    }

    public T addServerError(ApiServerListener serverError){
        this.statusHandle.serverError = serverError;
        return self;
    }

    public T addNetworkError(ApiNetworkListener networkError){
        this.statusHandle.networkError = networkError;
        return self;
    }

    public T addOther(ApiOtherListener otherError){
        this.statusHandle.otherError = otherError;
        return self;
    }

    /**
     * Each call builds a fresh ApiTask, but repeated calls share the same params and handle
     * objects, so later setter changes reach later executions.
     */
    public void execute(){
        ApiTask apiTask = new ApiTask(this.config, statusHandle, this.params);
        apiTask.execute();
    }

}
