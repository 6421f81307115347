/*
 * Shows the last update time, read from SharePre under updTime, and lets the user start a data
 * update in a full-screen dialog. The presenter is built on a DataBinding that ties this
 * fragment's view to an AllTelInfo model. The close button and the back key both go through
 * exitPage, which notifies the presenter before dismissing. After a successful update, an alert is
 * shown; confirming it passes the ContactFragment class name to Common.startBroadcase, calls
 * doSharePreGuide and closes the dialog.
 */
package com.zalberex.checkin.cn.view.fragment.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.AllTelInfo;
import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.presenter.UpdateDataPresenter;
import com.zalberex.checkin.cn.presenter.impl.UpdateDataPresenterImpl;
import com.zalberex.checkin.cn.tools.Alert;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.view.fragment.Delegate.InflateViewDelegate;
import com.zalberex.checkin.cn.view.fragment.common.BaseDialogFragment;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.tools.view.Views;

public class UpdateDataFragment extends BaseDialogFragment implements InflateViewDelegate {

    private TextView date;

    private UpdateDataPresenter presenter;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = Views.inflate(getActivity(),R.layout.fragment_update_data,this);
        presenter = new UpdateDataPresenterImpl(new DataBinding().setViewModel(this,view,AllTelInfo.class));
        // date is never assigned in this class, so this line relies on the inflate above having
        // filled it. The stored updTime string is shown as is.
        date.setText(SharePre.getString("updTime"));
        return view;
    }

    @OnClick({R.id.update,R.id.close})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.close:
                exitPage();
                break;
            case R.id.update:
                presenter.doUpdateData();
                break;
        }
    }

    @Override
    public View inflateView() {
        return view;
    }

    @Override
    public void winParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onKeyEvent() {
        exitPage();
    }

    private void exitPage(){
        // The presenter is notified before dismiss, while the fragment is still attached.
        presenter.doExitPage();
        dismiss();
    }

    @Override
    public void modelSuccess() {
        Alert.Warning("",Res.getString(R.string.success_updateData), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Common.startBroadcase("com.zalberex.checkin.cn.view.fragment.tabs.ContactFragment");
                presenter.doSharePreGuide();
                dismiss();
            }
        });
    }

    @Override
    public int StyleRes() {
        return R.style.AppTheme;
    }
}
