/*
 * Shows the signed-in employee's name, number and avatar with the event title, plus a QR code that
 * encodes the stored employee number. The header is filled once in onCreateView from the "Vo"
 * argument and from stored preferences. The code image is rebuilt on every onResume, so a changed
 * number appears when the user returns to the screen.
 */
package com.zalberex.checkin.cn.view.fragment.other.event.checkin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventCheckin;
import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.view.fragment.common.BaseFragment;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.tools.view.Views;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.squareup.picasso.Picasso;

public class QRCodeAdminFragment extends BaseFragment {

    /**
     *ViewModel綁定
     */
    private ImageView qrcode;
    private TextView employeeCHName;
    private TextView jobNumber;
    private ImageView avator;
    private TextView activityTitle;

    /**
     *Ui init
     */
    private EventCheckin eventCheckin;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views.inflate receives this fragment, and the view fields are not assigned in this
        // class, so they are read only after this call returns.
        View v = Views.inflate(getActivity(), R.layout.fragment_eventqrcodetoadmin, this);
        eventCheckin = (EventCheckin) getArguments().getSerializable("Vo");

        employeeCHName.setText(SharePre.getString("employeeCHName"));
        jobNumber.setText(SharePre.getString("jobNumber"));
        activityTitle.setText(eventCheckin.getActivityTitle());
        String avatorUrl = SharePre.getString("avator");
        if (!avatorUrl.equals("")) {
            Picasso.get().load(avatorUrl).into(avator);
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        genQRCode();
    }

    private void genQRCode() {
        try {
            // Width and height come from dimension resources; if encoding fails, the image view
            // keeps its previous bitmap.
            Bitmap bitmap = new BarcodeEncoder().encodeBitmap(SharePre.getString("jobNumber"), BarcodeFormat.QR_CODE, Res.getDimes(R.dimen.qrcode_width), Res.getDimes(R.dimen.qrcode_height));
            qrcode.setImageBitmap(bitmap);
        } catch (WriterException e) {

        }
    }

}
