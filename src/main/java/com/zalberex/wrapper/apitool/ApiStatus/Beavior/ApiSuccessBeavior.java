/*
 * Default success handler: shows the response's result text, not its message, in a long Toast
 * built from the application context rather than an Activity.
 */
package com.zalberex.wrapper.apitool.ApiStatus.Beavior;

import android.widget.Toast;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.apitool.ApiJsonFormat;
import com.zalberex.wrapper.apitool.ApiStatus.ApiSuccessListener;

public class ApiSuccessBeavior implements ApiSuccessListener {

    @Override
    public void callback(ApiJsonFormat afDataObj) {
        Toast.makeText(AppApplication.getContext(), afDataObj.getResult(), Toast.LENGTH_LONG).show();
    }
}
