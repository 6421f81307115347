/*
 * Asks the user to pick one of two modes in a centred dialog on a transparent window. The dialog
 * ignores outside touches and the back key, so a choice must be made. Either image reports the
 * choice to the host LoginActivity, and then the dialog closes.
 */
package com.zalberex.checkin.cn.view.fragment.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.view.activity.login.LoginActivity;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.tools.view.Views;

public class SelectModeFragment extends DialogFragment {

    private ImageView checkin;

    private ImageView nonCheckin;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key's release, which is when Dialog runs its
                // default back handling, so back does not close the dialog. The key press itself
                // is not consumed.
                return event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setAttributes(params);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return Views.inflate(getActivity(), R.layout.fragment_selectmodel,this);
    }

    /**
     * Passes true for the checkin image and false for nonCheckin. The host must be LoginActivity,
     * or the cast throws.
     */
    @OnClick({R.id.checkin,R.id.nonCheckin})
    public void onClick(View v){
        ((LoginActivity) getActivity()).selectModeCallback(v.getId() == R.id.checkin);
        dismiss();
    }



}
