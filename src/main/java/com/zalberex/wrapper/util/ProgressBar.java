/*
 * Shows a non-cancellable, indeterminate progress dialog with a transparent window background over
 * the activity from AppApplication.getActivity(). State is static and shared: getInstance creates
 * the instance and dialog on first use, show displays the dialog with a chosen or default layout,
 * and cancel closes it and clears both. The next getInstance after cancel therefore builds a fresh
 * dialog on the activity current at that time. show must follow getInstance, because dialog and
 * instance are null before it and after cancel.
 */
package com.zalberex.wrapper.util;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.R;

public class ProgressBar {
    private static ProgressBar instance;
    private static ProgressDialog dialog;
    private static View view;
    private static WindowManager windowManager;
    private static View frame;
    private static LinearLayout linearLayout;
    /**
     * Layout resource used by show; 0 selects R.layout.component_progressbar.
     */
    public int viewId = 0;

    public ProgressBar() {
    }

    public ProgressBar(View view) {
        // Assigns the shared static view, so the last instance built with a view decides what
        // cancelCustView removes.
        this.view = view;
    }


    public static ProgressBar getInstance(int viewId) {
        // Stores the layout on the shared instance, creating that instance first if needed.
        getInstance().viewId = viewId;
        return instance;
    }

    /***
     * progressbar dialog instance
     */
    public static ProgressBar getInstance() {
        if (instance == null) {
            instance = new ProgressBar();
            dialog = new ProgressDialog(AppApplication.getActivity());
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//make transparent
        }

        return instance;
    }

    /***
     * remove progressbar cust view
     */
    public static void cancelCustView() {
        // Nothing to remove until the custom view has been added to a window.
        if (view != null && linearLayout != null && windowManager != null) {
            for (int a = 0; a < linearLayout.getChildCount(); a++) {
                View child = linearLayout.getChildAt(a);

                if (child == view) {
                    linearLayout.removeView(view);
                }
            }
            windowManager.removeView(frame);
        }
    }

    /**
     * progressbar dialog show
     */
    public static void show() {
        dialog.show();
        if(instance.viewId != 0) {
            // setContentView runs after show, replacing the dialog's content with the chosen
            // layout.
            dialog.setContentView(instance.viewId);
        } else {
            dialog.setContentView(R.layout.component_progressbar);
        }
    }

    /**
     * progressbar dialog cancel
     */
    public static void cancel() {
        if (dialog != null) {
            dialog.cancel();
        }

        instance = null;
        dialog = null;
    }
}
