/*
 * Handles a version-update response: reads the download URL from the JSON in the result, then
 * shows the message and status code in a warning dialog. Tapping the dialog starts the APK
 * download through ApkUpdateUtil, but on Android 6.0 and later only when external-storage write
 * permission is granted; otherwise a second warning is shown, and tapping it finishes the current
 * activity.
 */
package com.zalberex.wrapper.apitool.ApiStatus.Beavior;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.R;
import com.zalberex.wrapper.apitool.ApiJsonFormat;
import com.zalberex.wrapper.apitool.ApiStatus.ApiVersionListener;
import com.zalberex.wrapper.autoinstall.ApkUpdateUtil;
import com.zalberex.wrapper.util.AlertWindow;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiVersionBeavior implements ApiVersionListener {

    @Override
    public void callback(ApiJsonFormat af_api_dataObj) throws JSONException {
        String msg = af_api_dataObj.getMessage() + "(" + af_api_dataObj.getStatusCode() + ")";
        // Parsing happens before any dialog is shown, so a result that is not JSON or lacks
        // "DownloadURL" throws JSONException to the caller and no dialog appears.
        JSONObject jsonObject = new JSONObject(af_api_dataObj.getResult());
        String downloadUrl = jsonObject.getString("DownloadURL");

        AlertWindow.Warning(msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // checkSelfPermission is only available from API 23
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (AppApplication.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        AlertWindow.Warning(AppApplication.getContext().getString(R.string.permissionWriteExternal), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Without write permission the update cannot proceed, so the
                                // activity is closed instead.
                                AppApplication.getActivity().finish();
                            }
                        });
                    } else {
                        ApkUpdateUtil.start(AppApplication.getActivity(), downloadUrl);
                    }
                } else {
                    ApkUpdateUtil.start(AppApplication.getActivity(), downloadUrl);
                }
            }
        });
    }
}
