/*
 * Default handler for authorization problems: shows the message followed by its status code in
 * parentheses in a warning dialog, and passes the caller's click listener on to that dialog.
 */
package com.zalberex.wrapper.apitool.ApiStatus.Beavior;

import android.content.DialogInterface;

import com.zalberex.wrapper.apitool.ApiJsonFormat;
import com.zalberex.wrapper.apitool.ApiStatus.ApiAuthListener;
import com.zalberex.wrapper.util.AlertWindow;

public class ApiAuthBeavior implements ApiAuthListener {
    @Override
    public void callback(DialogInterface.OnClickListener onClickListener, ApiJsonFormat afDataObj) {
        AlertWindow.Warning(afDataObj.getMessage() + "(" + afDataObj.getStatusCode() + ")", onClickListener);
    }
}
