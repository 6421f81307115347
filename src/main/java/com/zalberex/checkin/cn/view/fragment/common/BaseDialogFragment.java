/*
 * Base for dialog fragments. It builds a title-less, centred dialog that a touch outside cannot
 * close, using a theme and window parameters supplied by subclasses. The back key is routed to the
 * onKeyEvent hook, and BaseDelegate callbacks are no-ops except a weak-network toast.
 */
package com.zalberex.checkin.cn.view.fragment.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.view.common.BaseDelegate;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.tools.res.Res;

public abstract class BaseDialogFragment extends DialogFragment implements BaseDelegate {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // StyleRes supplies the theme resource id for the dialog.
        Dialog dialog = new Dialog(getActivity(),StyleRes());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty placeholder view becomes the content.
        dialog.setContentView(new View(getContext()));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only back on ACTION_UP is consumed. The dialog's own back handling, which
                // cancels it on key up, is skipped, so back never dismisses it unless onKeyEvent
                // does.
                if(event.getAction()==KeyEvent.ACTION_UP){
                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        onKeyEvent();
                        return true;
                    }
                }
                return false;
            }
        });
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params=win.getAttributes();
        // Subclass edits happen first; gravity is then forced to CENTER, overriding any gravity a
        // subclass sets.
        winParams(params);
        params.gravity=Gravity.CENTER;
        win.setAttributes(params);
        return dialog;
    }

    public abstract int StyleRes();

    public abstract void winParams(WindowManager.LayoutParams params);

    public void onKeyEvent(){}

    @Override
    public void modelSuccess() {}

    @Override
    public void modelSuccess(Object vo) {}

    @Override
    public void networkError(AsyncTasks task) {
        // Uses the application context from Checkin, so the toast works even if the fragment is
        // detached.
        Toast.makeText(Checkin.getContext(), Res.getString(R.string.weak_network), Toast.LENGTH_LONG).show();
    }

    @Override
    public void networkError(AsyncTasks task, Object vo, String msg) {}

    @Override
    public void serverWarningMsg(String responseMsg) {}

    @Override
    public void verifyError(View failed) {}
}
