/*
 * Unbinding form that takes a free-text reason, shows a live count of typed characters against a
 * limit from resources, and sends the request through a presenter bound to UnBind. A send tap
 * clears the old error and calls doUnBind. The presenter answers with verifyError for a bad reason
 * or modelSuccess, which shows a success message and then restarts at the login screen with the
 * task cleared. Leaving by back asks for confirmation first.
 */
package com.zalberex.checkin.cn.view.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.UnBind;
import com.zalberex.checkin.cn.presenter.UnBindPresenter;
import com.zalberex.checkin.cn.presenter.impl.UnBindPresenterImpl;
import com.zalberex.checkin.cn.tools.Alert;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.checkin.cn.view.activity.login.LoginActivity;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.tools.res.Res;

@SuppressWarnings("ALL")
public class UnBindingActivity extends KeyBackActivity {
    //加外離職說明文字
    private TextView reasonErr, count;
    private EditText reason;
    //Toolbar
    private Toolbar toolbar;

    private UnBindPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbinding);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        presenter = new UnBindPresenterImpl(new DataBinding().setViewModel(this, UnBind.class));
        reasonInit();
    }

    private void reasonInit() {
        // The limit comes from an integer resource, so the counter starts at "0/" plus that value.
        final int total = getResources().getInteger(R.integer.contentSizeWithBinding);

        count.setText("0/" + total);

        // Turning off single-line mode and horizontal scrolling lets the reason wrap over several
        // lines.
        reason.setSingleLine(false);
        reason.setHorizontallyScrolling(false);

        reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count turns red only at exactly the limit; e.g. with a limit of 10, ten
                // characters show "10/10" in red and nine show "9/10" in gray.
                if (s.length() == total)
                    UnBindingActivity.this.count.setTextColor(getResources().getColor(R.color.err_d64a5f));
                else
                    UnBindingActivity.this.count.setTextColor(getResources().getColor(R.color.Gray_8a8a8a));

                // UnBindingActivity.this is needed because the count parameter of onTextChanged
                // hides the count field.
                UnBindingActivity.this.count.setText(s.length() + "/" + total);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void modelSuccess() {
        Alert.Warning("", Res.getString(R.string.success_unBinding), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(UnBindingActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                UnBindingActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void verifyError(View view) {
        // Only the reason field is handled below; focus moves to the failing view whatever its id.
        view.requestFocus();

        switch (view.getId()) {
            case R.id.reason:
                reasonErr.setVisibility(View.VISIBLE);
                reasonErr.setText(getString(R.string.err_unbinding));
                break;
        }
    }

    @Override
    public void backEvent() {

        // Back does not finish at once; finish runs only after the user confirms leaving.
        Alert.WarningCancel("", Res.getString(R.string.ask_unbinding), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, null);
    }

    @OnClick(R.id.send)
    public void onClick(View view) {
        if (view.getId() == R.id.send) {
            // Hiding the previous error before doUnBind means any message shown afterwards comes
            // from this attempt.
            Common.unError(View.INVISIBLE, this.reasonErr);

            presenter.doUnBind();
        }
    }
}
