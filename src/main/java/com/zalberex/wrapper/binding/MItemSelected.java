/*
 * Relays spinner selections first to the binding handler, which passes the selected key on to the
 * model, and then to the spinner's own callbacks, so the model is updated before the spinner
 * reacts.
 */
package com.zalberex.wrapper.binding;

import android.view.View;
import android.widget.AdapterView;

import com.zalberex.wrapper.widget.spinner.MSpinner;

/**
 * 重写父类OnItemSelectedListener
 */

public class MItemSelected implements AdapterView.OnItemSelectedListener {
    private MSpinner spinner;
    private MTextWatcher.ChangeVo listener;
    private Object model;
    /**
     * The handler is received as a ProxyInvocation but kept only through its ChangeVo interface.
     */
    public MItemSelected(MSpinner spinner,Object model,ProxyInvocation listener){
        this.spinner = spinner;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        listener.onItemSelected(parent,view,position,id,spinner,model);//去设置model
        spinner.onItemSelected(parent,view,position,id);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        spinner.onNothingSelected(parent);
    }
}
