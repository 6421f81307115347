/*
 * Login screen that switches between two account types, checks the phone-state permission, and
 * hands field checks and the login request to a presenter built on a Login data binding. A login
 * tap clears old error marks and calls verifyField with the current type. The presenter answers
 * through verifyError for a bad field, accountRepeat, which opens an unbind dialog, and
 * modelSuccess with a Boolean. False opens a mode picker, and selectModeCallback runs doLogin with
 * the given flag; true leaves for the main screen.
 */
package com.zalberex.checkin.cn.view.activity.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Login;
import com.zalberex.checkin.cn.bean.impl.LoginImpl;
import com.zalberex.checkin.cn.presenter.LoginPresenter;
import com.zalberex.checkin.cn.presenter.impl.LoginPresenterImpl;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.tools.enums.Setting;
import com.zalberex.checkin.cn.view.activity.Delegate.LoginDelegate;
import com.zalberex.checkin.cn.view.activity.MainActivity;
import com.zalberex.checkin.cn.view.activity.common.BackendActivity;
import com.zalberex.checkin.cn.view.fragment.main.SelectModeFragment;
import com.zalberex.checkin.cn.view.fragment.main.UnBindLoginFragment;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.util.AlertWindow;
import com.zalberex.wrapper.util.Json;

@SuppressWarnings("ALL")
public class LoginActivity extends BackendActivity implements LoginDelegate {
    private Button type2;
    private Button type4;
    private EditText userAccount;
    private EditText pwd;
    private ImageView userAccountIcon;
    private ImageView passwordIcon;
    private ImageView emailIconErr;
    private ImageView pwdIconErr;
    private TextView emailErr;
    private TextView pwdErr;

    /**
     * Login type sent to the presenter; starts as "4" to match the type4 tab, and each tab button
     * resets it along with hints, icons and field text.
     */
    private String type = "4";

    private DataBinding dataBinding;
    private LoginPresenter presenter;

    private DialogFragment bindDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The binding is built before the presenter because the presenter receives it, and
        // accountRepeat later reads its model.
        dataBinding = new DataBinding().setViewModel(this, Login.class);
        presenter = new LoginPresenterImpl(dataBinding);

        // Runtime permission APIs exist only from Android M, so older versions skip the request;
        // there the permission is granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionCheck();
        }
    }

    @OnClick({R.id.login, R.id.type4, R.id.type2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                        // shouldShowRequestPermissionRationale is false both before the first
                        // request and after a permanent denial; since onCreate already asked, this
                        // branch offers the app settings page instead of another request.
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                            AlertWindow.WarningCancel(getString(R.string.setting_phone), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Common.startSetting(Setting.APP);
                                }
                            }, null);
                        } else {
                            this.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, Common.PERMISSION_RES_READ_PHONE);
                        }
                    } else {
                        // Error marks are cleared before verifyField so only failures from this
                        // attempt stay visible.
                        errorDefault();
                        presenter.verifyField(type);
                    }
                } else {
                    errorDefault();
                    presenter.verifyField(type);
                }
                break;
            case R.id.type2:
                type4.setBackground(ContextCompat.getDrawable(this, R.drawable.login_left_type_bg));
                type2.setBackground(ContextCompat.getDrawable(this, R.drawable.login_right_type_sel_bg));

                type2.setTextColor(getResources().getColorStateList(R.color.white));
                type4.setTextColor(getResources().getColorStateList(R.color.Blue_50cbff));

                userAccount.setHint(getString(R.string.hint_login_userid));
                pwd.setHint(getString(R.string.hint_login_password2));

                userAccountIcon.setImageResource(R.mipmap.i_login_4_user);
                passwordIcon.setImageResource(R.mipmap.i_login_5_id);
                // Clearing both fields stops text typed for one type from being checked under the
                // other.
                userAccount.setText("");
                pwd.setText("");
                errorDefault();
                type = "2";
                break;
            case R.id.type4:
                type4.setBackground(ContextCompat.getDrawable(this, R.drawable.login_left_type_sel_bg));
                type2.setBackground(ContextCompat.getDrawable(this, R.drawable.login_right_type_bg));

                type2.setTextColor(getResources().getColorStateList(R.color.Blue_50cbff));
                type4.setTextColor(getResources().getColorStateList(R.color.white));

                userAccount.setHint(getString(R.string.hint_login_mail));
                pwd.setHint(getString(R.string.hint_login_password1));

                userAccountIcon.setImageResource(R.mipmap.i_login_2_mail);
                passwordIcon.setImageResource(R.mipmap.i_login_3_psd);
                userAccount.setText("");
                pwd.setText("");
                errorDefault();
                type = "4";
                break;
        }
    }

    /**
     * Requests the phone-state permission at start only while it is still denied and no rationale
     * is due, which covers the first launch.
     */
    private void permissionCheck() {
        if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE) &&
                checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
            this.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, Common.PERMISSION_RES_READ_PHONE);
        }
    }

    /**
     * Icons use GONE and texts INVISIBLE, so the text rows keep their space and the form does not
     * shift when errors appear.
     */
    private void errorDefault() {
        Common.unError(View.GONE, emailIconErr, pwdIconErr);
        Common.unError(View.INVISIBLE, emailErr, pwdErr);
        Common.defaultColor(R.color.Black_232020, userAccount, pwd);
    }

    /**
     * Runs the login request with the current type and the given check-in flag; the login button
     * path only calls verifyField.
     */
    public void selectModeCallback(Boolean isCheckin) {
        presenter.doLogin(type, isCheckin);
    }

    @Override
    public void accountRepeat() {
        bindDialog = new UnBindLoginFragment();
        // The bound model is written to JSON and read back into a new LoginImpl instance, which is
        // passed to the dialog as loginVo.
        bindDialog.setArguments(AppApplication.GenBundle("loginVo", Json.getInstance().stringToVo(Json.getInstance().voToString(dataBinding.getModel()), new LoginImpl())));
        bindDialog.show(getSupportFragmentManager(), "repeat");
    }

    @Override
    public void verifyError(View view) {
        // The cast makes an EditText a precondition; any id other than the two handled below only
        // gets focus and red text.
        view.requestFocus();
        ((EditText) view).setTextColor(ContextCompat.getColor(this, R.color.err_d64a5f));

        switch (view.getId()) {
            case R.id.userAccount:
                emailIconErr.setVisibility(View.VISIBLE);
                emailErr.setVisibility(View.VISIBLE);
                emailErr.setText(getString(R.string.err_account));
                break;
            case R.id.pwd:
                pwdIconErr.setVisibility(View.VISIBLE);
                pwdErr.setVisibility(View.VISIBLE);
                pwdErr.setText(getString(R.string.err_password));
                break;
        }
    }

    @Override
    public void modelSuccess(Object object) {
        // Only Boolean results act here; any other object is ignored.
        if (object instanceof Boolean) {
            if ((Boolean) object) {
                // Each check guards the next: bindDialog stays null unless accountRepeat ran, and
                // getDialog is null until the fragment is shown.
                if (bindDialog != null && bindDialog.getDialog() != null && bindDialog.getDialog().isShowing())
                    bindDialog.dismiss();

                Checkin.IntentActy(MainActivity.class, true, null);
            } else
                new SelectModeFragment().show(getSupportFragmentManager(), "SelectModel");
        }
    }
}
