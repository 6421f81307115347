/*
 * Shows modal alert dialogs on the current activity: one with a single OK button, one with OK plus
 * Cancel, and one with a single reopen button. Each method posts its work through runOnUiThread,
 * so callers may invoke it from a background thread. Each builds the dialog with a custom style on
 * API 21 and above and the default theme below that. The title and message strings are shown as
 * given; button labels come from string resources through Res.getString.
 */
package com.zalberex.checkin.cn.tools;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

import com.zalberex.checkin.cn.R;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.tools.res.Res;

public class Alert {

    public static void Warning(final String title, final String msg, final DialogInterface.OnClickListener lisOk) {

        // AppApplication.getActivity() is read once here and again inside run(), so an activity
        // must be current at both moments.
        AppApplication.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder alert;

                // R.style.AlertDialogCustom is passed only from Lollipop (API 21) on; older
                // devices fall back to the default dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alert = new AlertDialog.Builder(AppApplication.getActivity(), R.style.AlertDialogCustom);
                }else{
                    alert=new AlertDialog.Builder(AppApplication.getActivity());
                }

                // setCancelable(false) keeps back presses and outside taps from closing the
                // dialog, so the OK button is the way out. A null lisOk still lets the button
                // dismiss the dialog, just with no callback.
                alert.setTitle(title).setMessage(msg).setCancelable(false)
                        .setPositiveButton(Res.getString(R.string.alert_ok), lisOk)
                        .show();
            }
        });
    }

    public static void WarningCancel(final String title, final String msg,
                                     final DialogInterface.OnClickListener lisOk,
                                     final DialogInterface.OnClickListener lisCancel){

        AppApplication.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder alert;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alert = new AlertDialog.Builder(AppApplication.getActivity(), R.style.AlertDialogCustom);
                }else{
                    alert=new AlertDialog.Builder(AppApplication.getActivity());
                }

                alert.setTitle(title).setMessage(msg).setCancelable(false)
                        .setPositiveButton(Res.getString(R.string.alert_ok), lisOk)
                        .setNegativeButton(Res.getString(R.string.alert_cancel), (lisCancel==null?new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }:lisCancel))
                        .show();
            }
        });
    }

    /**
     * Follows the same pattern as Warning, except the single button is labeled from
     * R.string.alert_reopen and calls listener.
     */
    public static void ReOpenCamera(final String title, final String msg, final DialogInterface.OnClickListener listener){

        AppApplication.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder alert;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alert = new AlertDialog.Builder(AppApplication.getActivity(), R.style.AlertDialogCustom);
                }else{
                    alert=new AlertDialog.Builder(AppApplication.getActivity());
                }

                alert.setTitle(title).setMessage(msg).setCancelable(false)
                        .setPositiveButton(Res.getString(R.string.alert_reopen), listener)
                        .show();
            }
        });
    }
}
