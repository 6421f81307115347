/*
 * Collects a reason for unbinding in a full-screen dialog and submits it for the Login passed in
 * the fragment's arguments. onCreateView inflates the layout, binds it to an UnBind model through
 * DataBinding, hands that binding to UnBindPresenterImpl, and wires a live character counter to
 * the reason box. Sending clears the old error and calls the presenter, while modelSuccess and
 * verifyError react to the outcome. Both the close button and the back key open a confirmation
 * prompt.
 */
package com.zalberex.checkin.cn.view.fragment.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Login;
import com.zalberex.checkin.cn.bean.UnBind;
import com.zalberex.checkin.cn.presenter.UnBindPresenter;
import com.zalberex.checkin.cn.presenter.impl.UnBindPresenterImpl;
import com.zalberex.checkin.cn.tools.Alert;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.view.activity.MainActivity;
import com.zalberex.checkin.cn.view.fragment.Delegate.InflateViewDelegate;
import com.zalberex.checkin.cn.view.fragment.common.BaseDialogFragment;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.tools.view.Views;

public class UnBindLoginFragment extends BaseDialogFragment implements InflateViewDelegate{

    private TextView  count,reasonErr;

    private EditText reason;

    private UnBindPresenter presenter;

    private Login loginPojo;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = Views.inflate(getActivity(),R.layout.fragment_unbindlogin,this);
        DataBinding dataBinding = new DataBinding().setViewModel(this,view,UnBind.class);
        presenter = new UnBindPresenterImpl(dataBinding);
        // Requires arguments that hold a serialized Login under loginVo. With no arguments,
        // getArguments() returns null and this line throws.
        loginPojo = (Login) getArguments().getSerializable("loginVo");
        reasonInit();
        return view;
    }

    private void reasonInit(){
        // The limit comes from the contentSizeWithBinding integer resource and is used here only
        // for the counter text and its colour.
        final int total = getResources().getInteger(R.integer.contentSizeWithBinding);
        count.setText("0/" + total);
        // Allows multi-line input that wraps instead of scrolling horizontally, so a long reason
        // grows downward.
        reason.setSingleLine(false);
        reason.setHorizontallyScrolling(false);
        reason.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The parameter count shadows the field, which is why the field is reached as
                // UnBindLoginFragment.this.count. The error colour applies only at exactly total
                // characters: with a limit of 200, a length of 199 shows gray and 200 shows the
                // error colour.
                if(s.length() == total){
                    UnBindLoginFragment.this.count.setTextColor(getResources().getColor(R.color.err_d64a5f));
                }else {
                    UnBindLoginFragment.this.count.setTextColor(getResources().getColor(R.color.Gray_8a8a8a));
                }
                UnBindLoginFragment.this.count.setText(s.length()+"/"+total);
            }
            @Override public void afterTextChanged(Editable s) { }
        });
    }

    @Override
    public void winParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public View inflateView() {
        return view;
    }

    @OnClick({R.id.send,R.id.close})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.close:
                exitAskDialog();
                break;
            case R.id.send:
                // INVISIBLE rather than GONE keeps the error line's space, so the layout does not
                // shift when an earlier error is cleared before resubmitting.
                Common.unError(View.INVISIBLE,reasonErr);
                presenter.doUnBindLogin(loginPojo);
                break;
        }
    }

    private void exitAskDialog(){
        // Uses an empty title. The supplied listener dismisses this fragment, and null is passed
        // for the second handler.
        Alert.WarningCancel("",Res.getString(R.string.ask_unbinding), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        },null);
    }

    @Override
    public void modelSuccess() {
        Alert.Warning("",Res.getString(R.string.success_unBinding),new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Acknowledging the success message hands MainActivity.class to Checkin.IntentActy
                // with true and no extras.
                Checkin.IntentActy(MainActivity.class,true,null);
            }
        });
    }

    @Override
    public void verifyError(View err) {
        err.requestFocus();
        // Focus moves to whichever view failed. Only the reason field also gets visible error
        // text; any other id just receives focus.
        switch (err.getId()){
            case R.id.reason:
                reasonErr.setVisibility(View.VISIBLE);
                reasonErr.setText(getString(R.string.err_unbinding));
                break;
        }
    }

    @Override
    public void onKeyEvent() {
        super.onKeyEvent();
        exitAskDialog();
    }

    @Override
    public int StyleRes() {
        return R.style.AppTheme;
    }
}
