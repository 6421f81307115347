package com.zalberex.checkin.cn.view.fragment.other.event;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventRoot;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.view.fragment.common.BaseDialogFragment;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.connection.RequestHandle;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.tools.view.Views;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Dialog showing the event title and a QR code. The code is rebuilt on a timer while the fragment
 * is resumed, so it always carries a recent time.
 */
public class QRCodeView extends BaseDialogFragment{

    private TextView activityTitle;
    private ImageView qrcode;
    private EventRoot eventRoot;
    private Timer timer;
    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * {@link #onCreate(Bundle)} and {@link #onActivityCreated(Bundle)}.
     * <p/>
     * <p>If you return a View from here, you will later be called in
     * {@link #onDestroyView} when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = Views.inflate(getActivity(), R.layout.view_event_qrcode, this);
        // Callers must put an EventRoot under "Vo"; genQRCode reads its activity ID later.
        eventRoot = (EventRoot) getArguments().getSerializable("Vo");
        activityTitle.setText(eventRoot.getActivityTitle());
        return v;
    }

    /**
     * Encoding runs on a worker thread, and the bitmap reaches the view through handler.
     */
    private void genQRCode(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                BarcodeEncoder encoder = new BarcodeEncoder();
                try {
                    // The payload is JSON with the activity ID and the current time formatted by
                    // Common.Sdf4. It is passed through RequestHandle.encrypt and drawn at the
                    // qrcode_width x qrcode_height dimensions.
                    Bitmap bitmap = encoder.encodeBitmap(new String(RequestHandle.encrypt("{\"activityID\":\""+eventRoot.getActivityID()+"\", \"time\":\""+Common.Sdf4.format(new Date())+"\"}")), BarcodeFormat.QR_CODE, Res.getDimes(R.dimen.qrcode_width), Res.getDimes(R.dimen.qrcode_height));
                    Message msg = new Message();
                    msg.obj = bitmap;
                    handler.sendMessage(msg);
                } catch (WriterException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();

    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds this fragment, so
     * handleMessage runs there and not on the encoder thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            qrcode.setImageBitmap((Bitmap) msg.obj);
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // A new Timer is made on each resume because a cancelled Timer cannot schedule again.
        // Delay 0 draws a code at once, and the period is 1000*60*2 = 120000 ms.
        timer = new Timer();
        // Regenerate the QR code every two minutes
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                genQRCode();
            }
        },0,1000*60*2);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here stops regeneration while paused and pairs with the Timer made in
        // onResume.
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    @OnClick(value = R.id.close)
    public void onClick(View v){
        dismiss();
    }

    @Override
    public void winParams(WindowManager.LayoutParams params) {
        // Uses fixed dimension resources for the window size, unlike the screen-fraction sizing
        // used for the announcement dialog.
        params.width = Res.getDimes(R.dimen.event_qrcode_width);
        params.height = Res.getDimes( R.dimen.event_qrcode_height);
    }

    @Override
    public int StyleRes() {
        return R.style.Dialog;
    }

}
