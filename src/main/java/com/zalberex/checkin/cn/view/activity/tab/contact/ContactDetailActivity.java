/*
 * Shows one contact's details and turns each filled-in field into an action. initView copies the
 * serializable "vo" intent extra into the AllTelInfo model held by the DataBinding, then hides the
 * icon of every empty field. onClick opens a DialNumberFragment for phone fields, or an SMS or
 * email screen through Common.startSetting. Throughout, an empty string marks a field as absent,
 * and each click case returns early on it.
 */
package com.zalberex.checkin.cn.view.activity.tab.contact;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.AllTelInfo;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.tools.enums.Setting;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.checkin.cn.view.fragment.other.DialNumberFragment;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.binding.ViewObject;

public class ContactDetailActivity extends KeyBackActivity {

    private Toolbar toolbar;
    private TextView employeeCHName, employeeENName, ext, mvpn, localPhone, showMobile, email, sms, companyName, deptName;
    private ImageView localPhoneIcon, extIcon, mvpnIcon, smsIcon, showMobileIcon, emailIcon;

    private DialNumberFragment dialNumberFragment;

    private DataBinding dataBinding;
    private AllTelInfo model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.actionBar_contact);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    private void initView() {
        // Only the English name view gets the font loaded from assets at fonts/consola.ttf.
        employeeENName.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/consola.ttf"));

        dataBinding = new DataBinding().setViewModel(this, AllTelInfo.class);
        model = dataBinding.getModel();

        Object vo = getIntent().getSerializableExtra("vo");
        // The model must be filled here, before the emptiness checks below read its getters.
        ViewObject.voBinding(vo, model);

        // Each checked getter must return a non-null string, because equals is called on the
        // result and a null would throw NullPointerException.
        if (model.getLocalPhone().equals(""))
            localPhoneIcon.setVisibility(View.GONE);
        if (model.getExt().equals(""))
            extIcon.setVisibility(View.GONE);
        if (model.getMvpn().equals(""))
            mvpnIcon.setVisibility(View.GONE);
        // An empty shown mobile also hides the SMS row, because the text action sends to that
        // field and the mobile call action is guarded by it.
        if (model.getShowMobile().equals("")) {
            showMobileIcon.setVisibility(View.GONE);
            sms.setVisibility(View.GONE);
            smsIcon.setVisibility(View.GONE);
        }
        if (model.getEmail().equals(""))
            emailIcon.setVisibility(View.GONE);
    }

    @OnClick({R.id.localPhoneLayout, R.id.mvpnLayout, R.id.extLayout, R.id.showMobileLayout, R.id.smsLayout, R.id.emailLayout})
    public void onClick(View v) {
        // The layouts stay clickable even when their icon is hidden, so each case repeats the
        // emptiness check and does nothing when the field is blank.
        switch (v.getId()) {
            case R.id.localPhoneLayout:
                if (model.getLocalPhone().equals(""))
                    return;
                dialNumberFragment = new DialNumberFragment();
                dialNumberFragment.setArguments(Checkin.GenBundle("phone", model.getLocalPhone(), "ext", "", "status", "0"));
                dialNumberFragment.show(getSupportFragmentManager(), "DialNumber");
                break;
            case R.id.extLayout:
                if (model.getExt().equals(""))
                    return;
                dialNumberFragment = new DialNumberFragment();
                // The status argument is "1" when an extension-style value (ext or mvpn) travels
                // with the local phone, and "0" when the bundle's ext is empty.
                dialNumberFragment.setArguments(Checkin.GenBundle("phone", model.getLocalPhone(), "ext", model.getExt(), "status", "1"));
                dialNumberFragment.show(getSupportFragmentManager(), "DialNumber");
                break;
            case R.id.mvpnLayout:
                if (model.getMvpn().equals(""))
                    return;
                dialNumberFragment = new DialNumberFragment();
                dialNumberFragment.setArguments(Checkin.GenBundle("phone", model.getLocalPhone(), "ext", model.getMvpn(), "status", "1"));
                dialNumberFragment.show(getSupportFragmentManager(), "DialNumber");
                break;
            case R.id.showMobileLayout:
                if (model.getShowMobile().equals(""))
                    return;
                dialNumberFragment = new DialNumberFragment();
                // The dialled number comes from getCellPhone, while the guard above checks
                // getShowMobile.
                dialNumberFragment.setArguments(Checkin.GenBundle("phone", model.getCellPhone(), "ext", "", "status", "0"));
                dialNumberFragment.show(getSupportFragmentManager(), "DialNumber");
                break;
            case R.id.smsLayout:
                if (model.getShowMobile().equals(""))
                    return;
                // For example, a shown mobile of 12345 gives the URI smsto:12345 for the SMS
                // screen.
                Common.startSetting(Setting.SMS, Uri.parse("smsto:" + model.getShowMobile()));
                break;
            case R.id.emailLayout:
                if (model.getEmail().equals(""))
                    return;
                Common.startSetting(Setting.EMAIL, Uri.parse("mailto:" + model.getEmail()));
                break;
        }
    }

    @Override
    public void backEvent() {
        finish();
    }
}
