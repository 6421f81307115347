/*
 * Reads the stored job number, shows it as text and encodes the same string as a QR bitmap inside
 * a dialog fragment.
 */
package com.zalberex.checkin.cn.view.fragment.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.tools.view.Views;

/**
 * 我的二维码: the logged-in user's job number as a QR code.
 */
public class QRcodeFragment extends DialogFragment {
    private ImageView user_qrcode;
    private TextView userId_qrcode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = Views.inflate(getActivity(), R.layout.dialog_qrcode, this);
        String jobNumber = SharePre.getString("jobNumber");
        userId_qrcode.setText(jobNumber);
        // If encoding fails, the WriterException is only printed: the number still shows as text
        // and the image view keeps whatever the layout gave it.
        try {
            // BarcodeEncoder renders the QR code at the width and height taken from the two
            // dimension resources.
            Bitmap bitmap = new BarcodeEncoder().encodeBitmap(jobNumber, BarcodeFormat.QR_CODE, Res.getDimes(R.dimen.qrcode_main_width), Res.getDimes(R.dimen.qrcode_main_height));
            user_qrcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return view;
    }
}
