/*
 * Runs one request as an AsyncTask. The progress bar is shown first, ApiRequest then runs on the
 * background thread, and back on the main thread the returned ApiJsonFormat is routed by status
 * code to one callback of the status handler. The config, handler and params come from the request
 * object that starts the task.
 */
package com.zalberex.wrapper.apitool;

import android.os.AsyncTask;

import com.zalberex.wrapper.util.ProgressBar;

import java.io.Serializable;
import java.net.HttpURLConnection;

import org.json.JSONException;

class ApiTask extends AsyncTask<String, String, ApiJsonFormat> implements Serializable {

    private ApiInfo.ApiStatusHandle statusHandle;
    private ApiInfo.Params          params;
    private ApiService.Config       config;

    public ApiTask(ApiService.Config config, ApiInfo.ApiStatusHandle apiStatusHandle, ApiInfo.Params params) {
        this.config = config;
        this.statusHandle = apiStatusHandle;
        this.params = params;
    }

    @Override
    protected void onPreExecute() {
        if (params.progressBar) {
            if (params.viewId!=0){
                ProgressBar.getInstance(params.viewId);
                ProgressBar.show();
            }else {
                ProgressBar.getInstance();
                ProgressBar.show();
            }
        }

    }

    @Override
    protected ApiJsonFormat doInBackground(String... params) {
        ApiJsonFormat apiResult = null;
        if (this.params.method.equals("POST") || this.params.method.equals("GET")) {
            apiResult = new ApiRequest().new Restful().initConnection(config.connectionSetting, this.params);
        } else {
            apiResult = new ApiRequest().new MultiPart().initPart(config.connectionSetting, this.params);
        }

        return apiResult;
    }

    @Override
    protected void onPostExecute(ApiJsonFormat apiResult) {
        if (params.progressBar) {
            ProgressBar.getInstance();
            ProgressBar.cancel();
        }
        int code = 0;

        // A null result, caused by a JSONException in the converter, calls no handler at all.
        if (apiResult != null) {
            try {
            code = apiResult.getStatusCode();

            // Codes 200 and 204 both count as success. The codes 511 and 500 also come from
            // ApiRequest's own failure paths, and any other code, such as 404, goes to otherError.
            switch (code) {

                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_NO_CONTENT:
                    statusHandle.successful.callback(apiResult);
                    break;
                case 409:
                    statusHandle.versionError.callback(apiResult);
                    break;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    statusHandle.serverError.callback(apiResult);
                    break;
                case 511:
                    statusHandle.networkError.callback(apiResult);
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    statusHandle.clientError.callback(apiResult);
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    // Only this handler also receives the unauthorized listener from the builder.
                    statusHandle.unauthorizedError.callback(statusHandle.unAuthorizedOnClick, apiResult);
                    break;
                default:
                    statusHandle.otherError.callback(apiResult);
                    break;
            }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
