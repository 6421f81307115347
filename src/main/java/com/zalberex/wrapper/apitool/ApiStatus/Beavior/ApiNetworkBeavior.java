/*
 * Default network-failure handler: formats the message and status code as "message(code)" and
 * shows it in a warning dialog without a click listener.
 */
package com.zalberex.wrapper.apitool.ApiStatus.Beavior;

import com.zalberex.wrapper.apitool.ApiJsonFormat;
import com.zalberex.wrapper.apitool.ApiStatus.ApiNetworkListener;
import com.zalberex.wrapper.util.AlertWindow;

public class ApiNetworkBeavior implements ApiNetworkListener {
    @Override
    public void callback(ApiJsonFormat afDataObj) {
        AlertWindow.Warning(afDataObj.getMessage() + "(" + afDataObj.getStatusCode() + ")", null);
    }
}
