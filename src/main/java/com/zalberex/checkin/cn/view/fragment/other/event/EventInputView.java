/*
 * Opens a full-screen overlay for editing the text of a given EditText. The constructor copies
 * that text into its own field and attaches the overlay; finish copies the edited text back, while
 * close discards it. Either button removes the overlay, so each instance is shown only once.
 */
package com.zalberex.checkin.cn.view.fragment.other.event;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.checkin.cn.R;

public class EventInputView implements View.OnClickListener {

    private WindowManager wm;
    private View view;
    private ImageView close;
    private TextView finish;
    private EditText issue;
    private EditText ans;


    public EventInputView(Context context,final EditText ans) {
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.view_event_input, null);
        this.ans = ans;
        close = view.findViewById(R.id.close);
        finish = view.findViewById(R.id.finish);
        issue = view.findViewById(R.id.issue);
        issue.setText(ans.getText().toString());
        // Puts the cursor at the end. Since issue now holds the same text, "abc" gets cursor
        // position 3.
        issue.setSelection(ans.getText().length());
        close.setOnClickListener(this);
        finish.setOnClickListener(this);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window's bounds reach the windows behind
        // it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wmParams.format = PixelFormat.TRANSLUCENT;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.gravity = Gravity.CENTER;
        wm.addView(view, wmParams);
    }

    public void cancel(){
        if(view!=null)
            wm.removeView(view);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                cancel();
                break;
            case R.id.finish:
                // Writes the text back before removal so the edit reaches the caller's field.
                ans.setText(issue.getText().toString());
                cancel();
                break;
        }

    }
}
