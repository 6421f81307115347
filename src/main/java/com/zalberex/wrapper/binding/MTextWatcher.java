/*
 * Relays text edits from one TextView to a ChangeVo handler, together with that widget and the
 * model proxy it is bound to. Only onTextChanged is forwarded; the before and after callbacks do
 * nothing. ChangeVo is the callback contract ProxyInvocation implements for both text and spinner
 * events.
 */
package com.zalberex.wrapper.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalberex.wrapper.widget.spinner.MSpinner;

/**
 * 实现父类TextWatcher
 */

public class MTextWatcher implements TextWatcher {
    private TextView editText;
    private Object model;
    private ChangeVo listener;

    public MTextWatcher(TextView editText,Object model,ProxyInvocation listener){
        this.editText = editText;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        listener.onTextChanged(s,start,before,count,editText,model);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface ChangeVo{
        void onTextChanged(CharSequence s, int start, int before, int count,TextView editText,Object model);
        void onItemSelected(AdapterView<?> parent, View view,int position,long id,MSpinner spinner ,Object model);
    }
}
