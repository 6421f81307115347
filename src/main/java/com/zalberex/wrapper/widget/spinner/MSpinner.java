package com.zalberex.wrapper.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.zalberex.wrapper.binding.MItemSelected;

/**
 * A Spinner of SpinnerVo items that binding can select by key.
 */
public class MSpinner extends Spinner {

    public MSpinner(Context context) {
        super(context);
    }

    public MSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemSelectedListener(MItemSelected listener) {
        setOnItemSelectedListener(listener);
    }

    /**
     * Called after binding has stored the selected key; override to react to a selection.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Selects the first item whose key equals key; nothing changes when none does.
     */
    public void setLookForKey(String key) {
        for (int i = 0; getAdapter() != null && i < getAdapter().getCount(); i++) {
            if (((SpinnerVo) getAdapter().getItem(i)).getKey().equals(key)) {
                setSelection(i);
                return;
            }
        }
    }
}
