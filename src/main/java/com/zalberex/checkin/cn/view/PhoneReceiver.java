/*
 * Shows a draggable overlay with the caller's details while the phone rings. On boot it starts
 * ForegroundService if the overlay and phone-state permissions are held. For other broadcasts
 * except outgoing calls, it checks a permission gate and then registers a call-state listener. On
 * RINGING the listener inflates and adds the overlay if none is shown, then asks the contact
 * presenter to look up the number from the broadcast's "incoming_number" extra. The result lands
 * in modelSuccess(Object), which fills the overlay; IDLE or OFFHOOK removes the overlay and
 * unregisters the listener.
 */
package com.zalberex.checkin.cn.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.AllTelInfo;
import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.presenter.ContactPresenter;
import com.zalberex.checkin.cn.presenter.impl.ContactPresenterImpl;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.view.common.BaseDelegate;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.connection.AsyncTasks;

/**
 * 这个类是用来接受拨打或者呼入电话的广播接受者，想要接收电话，还需要在 AndroidManifest 中 注册此广播
 * 增加读取电话权限（android.permission.READ_PHONE_STATE）
 */
public class PhoneReceiver extends BroadcastReceiver implements BaseDelegate {
    /**
     * Static so every receiver instance sees the one overlay already on screen and does not add a
     * second.
     */
    private static View popView;
    private ContactPresenter presenter;
    private WindowManager wm;
    private WindowManager.LayoutParams params;
    private ImageView close;
    private Intent intent;
    /**
     * Window position captured when a drag starts; each move is applied relative to it.
     */
    private int x, y;
    private Context context;
    /**
     * Kept so close() can unregister the listener from the same TelephonyManager.
     */
    private TelephonyManager tm;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;

        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {   // 监听开机启动广播
            // SDK 26以上开启服务进程，切需要判断权限(拨打电话权,后台启动显示在最前面权限)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Common.canDrawOverlays(context)
                    && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                context.startForegroundService(new Intent(context, ForegroundService.class));
            }
        }  else if (!intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {                   // 非拨出电话时监听来电
            // Before API 23 the gate is the "isWhosCall" preference; from API 23 it is the overlay
            // permission itself.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (!SharePre.getBoolean("isWhosCall")) {
                    return;
                }
            } else {
                if (!Common.canDrawOverlays(context)) {
                    return;
                }
            }
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  // 获取电话管理员
            tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);     // 设置监听
        }
    }

    private PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {    // 电话状态改变的回调
            // Fetched here because close() and popPhoneWindow both need it, and either can run
            // first from this callback.
            if (wm == null) {
                wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                // Answering or hanging up both remove the overlay, and close() also stops
                // listening, so the next ring needs a fresh broadcast to register again.
                case TelephonyManager.CALL_STATE_IDLE:   // 电话是挂断状态,空闲（无任何活动）
                case TelephonyManager.CALL_STATE_OFFHOOK:// 接通电话
                    close();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:// 电话是响铃状态
                    // An empty "serverKey" preference skips both the overlay and the lookup.
                    if (SharePre.getString("serverKey").equals("")) {
                        return;
                    }
                    // Repeated RINGING callbacks reuse the shown overlay, but the lookup below
                    // still runs each time.
                    if (popView == null) {
                        popView = LayoutInflater.from(context).inflate(R.layout.receiver_phone, null);
                        close = popView.findViewById(R.id.close);
                        popPhoneWindow();
                    }
                    // 动态更新拨打电话信息
                    presenter = new ContactPresenterImpl(new DataBinding().setViewModel(PhoneReceiver.this, AllTelInfo.class));
                    // The number comes from the broadcast intent saved in onReceive, not from the
                    // listener's incomingNumber argument.
                    presenter.getIncomingInfo(intent.getStringExtra("incoming_number"));
                    break;
            }
        }
    };

    /**
     * 关闭窗口
     */
    private void close() {
        if (popView != null) {
            wm.removeView(popView);
            // Cleared after removal so the next ring inflates and adds a new view.
            popView = null;
        }
        if (tm != null) {
            tm.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * 打开来电信息窗口
     */
    private void popPhoneWindow() {
        params = new WindowManager.LayoutParams();
        // With TOP|LEFT gravity, x and y are offsets from the top-left corner, so the full-width
        // window starts 1000 px down the screen.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 1000;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 overlays must use TYPE_APPLICATION_OVERLAY. The flags let the window
            // show above the lock screen, keep key focus with the call screen, and let touches
            // outside it pass through.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            params.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            // Before API 26 the older system window type is used, with only FLAG_NOT_FOCUSABLE.
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });


        popView.setOnTouchListener(new View.OnTouchListener() {
            float mTouchX;
            float mTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // On touch down, the window position and the raw finger position are saved as
                    // the drag origin.
                    case MotionEvent.ACTION_DOWN:
                        x = params.x;
                        y = params.y;
                        mTouchX = event.getRawX();
                        mTouchY = event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Only the vertical drag is applied and x stays fixed. For example, start
                        // y 1000 and a finger moving from rawY 1200 to 1150 gives moveY -50, so y
                        // becomes 950.
                        int moveY = (int) (event.getRawY() - mTouchY);
                        params.x = x;
                        params.y = y + moveY;
                        wm.updateViewLayout(v, params);
                        break;
                }
                // Returning false leaves the event unconsumed.
                return false;
            }
        });
        wm.addView(popView, params);
    }

    /**
     * Network and verification failures are ignored, so the overlay keeps whatever text it already
     * shows.
     */
    @Override
    public void networkError(AsyncTasks task) {

    }

    @Override
    public void networkError(AsyncTasks task, Object service, String error) {

    }

    @Override
    public void verifyError(View view) {

    }

    /**
     * 与网络交互成功
     */
    @Override
    public void modelSuccess() throws Exception {

    }

    /**
     * 与网络交互成功
     */
    @Override
    public void modelSuccess(Object data) throws Exception {
        // If the overlay was closed before the lookup returned, the result is dropped.
        if (popView != null) {
            // A null result marks the caller as unknown and leaves the other fields as they are.
            if (data == null) {
                TextView name = popView.findViewById(R.id.employeeCHName);
                name.setText(context.getString(R.string.unknown));
            } else {
                AllTelInfo telInfo = (AllTelInfo) data;
                TextView name = popView.findViewById(R.id.employeeCHName);
                name.setText(telInfo.getEmployeeCHName());

                TextView tel = popView.findViewById(R.id.cellPhone);
                // The number comes from the saved broadcast intent and is shown in parentheses
                // after the name.
                tel.setText(" (" + intent.getStringExtra("incoming_number") + ")");

                TextView companyName = popView.findViewById(R.id.companyName);
                companyName.setText(telInfo.getCompanyName());

                // The department line is set only when the department is non-empty; otherwise it
                // keeps the layout's text.
                if (!telInfo.getDeptName().equals("")) {
                    TextView deptName = popView.findViewById(R.id.deptName);
                    deptName.setText(" (" + telInfo.getDeptName() + ")");
                }
            }
        }
    }

    /**
     * 服务器错误的提示(message -> service)
     */
    @Override
    public void serverWarningMsg(String msg) {

    }

}
