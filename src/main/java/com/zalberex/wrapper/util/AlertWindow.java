/*
 * Shows modal warning dialogs over the activity returned by AppApplication.getActivity(). Each of
 * the three entry points posts its work with runOnUiThread, so it may be called from any thread.
 * Each one builds an AlertDialog with the warning title, the given message and
 * setCancelable(false), so touching outside does not close it. On API 21 and above the builder is
 * themed with R.style.AlertDialog, and older releases get the platform default look. Button
 * listeners go straight to the dialog and run on the UI thread when pressed.
 */
package com.zalberex.wrapper.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.R;
import com.zalberex.wrapper.tools.res.Res;

public class AlertWindow {

    /**
     * Shows a single OK button labelled from R.string.ok. A null onOkClick still leaves a working
     * button, because AlertDialog dismisses itself on any button click.
     */
    public static void Warning(final String msg, final DialogInterface.OnClickListener onOkClick) {
        // The activity is fetched twice: here to reach its UI thread, and again inside run() as
        // the dialog's context.
        AppApplication.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(AppApplication.getActivity(), R.style.AlertDialog);
                } else {
                    builder = new AlertDialog.Builder(AppApplication.getActivity());
                }
                builder.setTitle(Res.getString(R.string.warning))
                        .setMessage(msg)
                        .setCancelable(false)
                        .setPositiveButton(Res.getString(R.string.ok), onOkClick).show();
            }
        });

    }

    /**
     * Builds the same dialog as Warning, but the positive button text is btnMsg, and the back key
     * closes the whole activity as well as the dialog.
     */
    public static void WarningForBtn(final String msg, final String btnMsg, final DialogInterface.OnClickListener onOkClick) {
        AppApplication.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(AppApplication.getActivity(), R.style.AlertDialog);
                } else {
                    builder = new AlertDialog.Builder(AppApplication.getActivity());
                }
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            AppApplication.getActivity().finish();
                            dialog.dismiss();
                        }
                        // Returning true consumes every key event, so while this dialog is shown
                        // no key other than back has any effect.
                        return true;
                    }
                });
                builder.setTitle(Res.getString(R.string.warning))
                        .setMessage(msg)
                        .setCancelable(false)
                        .setPositiveButton(btnMsg, onOkClick).show();
            }
        });
    }

    /**
     * Adds a cancel button beside OK. When onCancelClick is null, a default listener that only
     * cancels the dialog is supplied, so the button still closes it.
     */
    public static void WarningCancel(final String msg, final DialogInterface.OnClickListener onOkClick, final DialogInterface.OnClickListener onCancelClick) {
        AppApplication.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(AppApplication.getActivity(), R.style.AlertDialog);
                } else {
                    builder = new AlertDialog.Builder(AppApplication.getActivity());
                }
                builder.setTitle(Res.getString(R.string.warning))
                        .setMessage(msg)
                        .setCancelable(false)
                        .setPositiveButton(Res.getString(R.string.ok), onOkClick)
                        .setNegativeButton(Res.getString(R.string.cancel), onCancelClick != null ? onCancelClick : new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).show();
            }
        });
    }
}
