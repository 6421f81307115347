/*
 * Shows a date picker preset to the current day and writes the chosen date into the host
 * LogActivity's date field as year/MM/dd, with zero padding.
 */
package com.zalberex.checkin.cn.view.fragment.main;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.zalberex.checkin.cn.view.activity.tab.checkin.LogActivity;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(getActivity(),this,year,month,day);
    }

    /**
     * Calendar months are zero-based, hence month + 1. For example, month index 8 with day 7 gives
     * /09/07 after the year. The host must be LogActivity, or the cast fails.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        ((LogActivity)getActivity()).date.setText(year + "/" + (month + 1 < 10 ? "0" + (month + 1): (month + 1)) + "/" + (day < 10 ? "0" + day : day));
    }
}
