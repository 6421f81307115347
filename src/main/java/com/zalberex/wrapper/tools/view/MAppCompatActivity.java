/*
 * Activity base that injects views and handlers after every setContentView, and finishes itself
 * when a permission requested with REQUEST_PERMISSION_EXTERNAL_CODE is denied. Each setContentView
 * variant calls the framework version first so the layout exists, then hands the activity returned
 * by AppApplication.getActivity() to Init. Other request codes fall through the switch unhandled.
 */
package com.zalberex.wrapper.tools.view;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.R;
import com.zalberex.wrapper.util.AlertWindow;

public class MAppCompatActivity extends AppCompatActivity {

    public  static final int REQUEST_PERMISSION_EXTERNAL_CODE = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Request Permission
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_PERMISSION_EXTERNAL_CODE:
                // The first denied entry shows a warning whose button calls finish, and return
                // stops the check, so one dialog appears however many were denied; an empty
                // grantResults array, as when the request is interrupted, shows nothing.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        AlertWindow.Warning(getString(R.string.permissionConfirm),
                                      new DialogInterface.OnClickListener() {
                                          @Override
                                          public void onClick(DialogInterface dialog, int which) {
                                              finish();
                                          }
                                      });

                        return;
                    }
                }
                break;
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Fields are filled on whatever AppApplication.getActivity() returns, not on this; both
        // are the same only if that value already refers to this activity when setContentView
        // runs.
        Init.initByActivityView(AppApplication.getActivity());
    }

    public void setContentView(@LayoutRes int layoutResID, Class clazz) {
        super.setContentView(layoutResID);
        // Reads the fields and methods declared in clazz itself instead of those Category returns
        // for the activity.
        Init.initByActivityParentView(AppApplication.getActivity(), clazz);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        Init.initByActivityView(AppApplication.getActivity());
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        Init.initByActivityView(AppApplication.getActivity());
    }
}
