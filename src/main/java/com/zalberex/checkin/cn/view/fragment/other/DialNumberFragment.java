/*
 * Shows a dialog that builds a dial string from the "phone", "ext" and "status" arguments and lets
 * the user pick one of three call modes from tags in a TagFlowLayout. onCreateView reads the
 * arguments, fills the input fields and creates the three tag entries. One shared TextWatcher
 * rebuilds the number shown in finalPhoneNum whenever any of the three fields changes. A tag click
 * first resets the fields for the chosen mode, which fires that watcher, and then writes
 * finalPhoneNum itself, so the click's result is the one that stays. The call button dials
 * whatever finalPhoneNum shows at that moment.
 */
package com.zalberex.checkin.cn.view.fragment.other;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.impl.CallModeFlowLayoutImpl;
import com.zalberex.checkin.cn.presenter.adapter.CallModeAdapter;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.tools.enums.Setting;
import com.zalberex.checkin.cn.view.fragment.common.BaseDialogFragment;
import com.zalberex.wrapper.tools.view.Views;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * The status argument, phoneNum, extNum and the tag list are read by both listeners below, so all
 * of them must be set in onCreateView before any tag click or text change can happen.
 */
public class DialNumberFragment extends BaseDialogFragment implements View.OnClickListener {

    private ImageButton close;
    private LinearLayout callNow;
    /**
     * Compared only against "0". That value is treated as having no extension number: the ext
     * field is locked and the first tag can't be chosen.
     */
    private String status;

    @Override
    public int StyleRes() {
        return R.style.Dialog;
    }

    @Override
    public void winParams(WindowManager.LayoutParams params) {
        // The dialog spans the full window width, and its height follows the inflated layout.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;//寬度(視窗)
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度(視窗)
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = Views.inflate(getActivity(), R.layout.dialog_telephone_full, this);

        crowncodeText = view.findViewById(R.id.crownCode_text);
        phoneNumberText = view.findViewById(R.id.phoneNumber_text);
        extNumberText = view.findViewById(R.id.extNumber_text);

        finalPhoneNum = view.findViewById(R.id.final_number);
        crowncodeEdittext = view.findViewById(R.id.crownCode);
        phoneNumber = view.findViewById(R.id.phoneNumber);
        extNumber = view.findViewById(R.id.extNumber);

        close = view.findViewById(R.id.close);
        callNow = view.findViewById(R.id.layout_callnow);
        flowLayout = view.findViewById(R.id.call_mode_flowlayout);

        // The watchers are attached before any setText call below, so filling the fields from the
        // arguments also computes the first value of finalPhoneNum.
        crowncodeEdittext.addTextChangedListener(textWatcher);
        phoneNumber.addTextChangedListener(textWatcher);
        extNumber.addTextChangedListener(textWatcher);

        // Both values are kept in fields because each tag click rebuilds the fields and the final
        // number from them, not from what the user typed.
        phoneNum = getArguments().getString("phone");
        extNum = getArguments().getString("ext");
        status = getArguments().getString("status");

        // With status "0", phoneNumber is enabled and filled, while extNumber is greyed, disabled
        // and set to the btn_non_write text. The crown code field is left as the layout defines
        // it.
        if (status.equals("0")) {

            phoneNumberText.setTextColor(ContextCompat.getColor(getContext(), R.color.Black_232020));
            phoneNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.Black_232020));
            phoneNumber.setEnabled(true);
            phoneNumber.setText(phoneNum);
            phoneNumber.setTextSize(20);

            extNumberText.setTextColor(ContextCompat.getColor(getContext(), R.color.Gray_8a8a8a));
            extNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.Gray_8a8a8a));
            extNumber.setText(getString(R.string.btn_non_write));
            extNumber.setEnabled(false);
            extNumber.setTextSize(15.5f);

            // 預設 第二個點選
            list.add(new CallModeFlowLayoutImpl(getString(R.string.btn_local_simple), 2));
            // The list statuses start as 2, 1, 0. The selected second tag gets 1, and the first
            // tag is held at 2, a value the click handler keeps on it in this mode.
            list.add(new CallModeFlowLayoutImpl(getString(R.string.btn_local_full), 1));

        } else {
            extNumber.setText(extNum);

            // 預設 第一個點選
            list.add(new CallModeFlowLayoutImpl(getString(R.string.btn_local_simple), 1));
            // Here the statuses start as 1, 0, 0, so the first tag is selected. In this branch
            // only the extension field is filled from the arguments.
            list.add(new CallModeFlowLayoutImpl(getString(R.string.btn_local_full), 0));
        }


        // List order must match tag positions 0, 1 and 2, because onTagClick indexes list by the
        // clicked position.
        list.add(new CallModeFlowLayoutImpl(getString(R.string.btn_international_phone), 0));
        callModeAdapter = new CallModeAdapter(list, flowLayout);
        flowLayout.setAdapter(callModeAdapter);
        flowLayout.setOnTagClickListener(tagClickListener);

        close.setOnClickListener(this);
        callNow.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;

            case R.id.layout_callnow:
                // The text of finalPhoneNum is put into a tel: URI as it stands, including any
                // comma, which Android dialers treat as a pause before the extension digits.
                Common.startSetting(Setting.TEL, Uri.parse("tel:" + finalPhoneNum.getText()));
                break;

        }
    }

    private String phoneNum;
    private String extNum;

    /**
     * Holds exactly the three entries added in onCreateView. The adapter shows these entries, and
     * their status values decide how each tag is drawn.
     */
    private ArrayList<CallModeFlowLayoutImpl> list = new ArrayList<>();
    private TagFlowLayout flowLayout;
    private CallModeAdapter callModeAdapter;

    private TextView crowncodeText;
    private TextView phoneNumberText;
    private TextView extNumberText;

    /**
     * Only displays the computed dial string. The watcher and the tag handler both write it, and
     * onClick reads it.
     */
    private TextView finalPhoneNum;
    private EditText crowncodeEdittext;
    private EditText phoneNumber;
    private EditText extNumber;

    // FlowLayout 點選
    private TagFlowLayout.OnTagClickListener tagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {

            // With no extension, clicks on the first tag are refused before any status or field
            // changes.
            if (status.equals("0") && position == 0)
                return false;

            // The loop runs over the three list entries. The clicked tag gets 1. Every other tag
            // gets 0, except that in status "0" the first tag goes back to 2.
            for (int i = 0; i < 3; i++) {
                if (status.equals("0")) { /* 分機無號碼 */
                    if (i == position) {
                        list.get(i).setStatus(1);
                    } else {
                        if (i == 0) {
                            list.get(i).setStatus(2);
                        } else {
                            list.get(i).setStatus(0);
                        }
                    }
                } else { /* 分機有號碼 */
                    if (i == position) {
                        list.get(i).setStatus(1);
                    } else {
                        list.get(i).setStatus(0);
                    }
                }
            }
            // The tag views keep their old state until the adapter is told that the statuses
            // changed.
            callModeAdapter.notifyDataChanged();

            switch (position) {
                // The crown code and phone fields are disabled and set to the btn_non_write text,
                // so the final number is just the extension with that text removed. For example,
                // extNum "305" shows "305".
                case 0:
                    crowncodeText.setTextColor(ContextCompat.getColor(getContext(), R.color.Gray_8a8a8a));
                    crowncodeEdittext.setTextColor(ContextCompat.getColor(getContext(), R.color.Gray_8a8a8a));
                    crowncodeEdittext.setEnabled(false);
                    crowncodeEdittext.setText(getString(R.string.btn_non_write));
                    crowncodeEdittext.setTextSize(15.5f);

                    phoneNumberText.setTextColor(ContextCompat.getColor(getContext(), R.color.Gray_8a8a8a));
                    phoneNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.Gray_8a8a8a));
                    phoneNumber.setEnabled(false);
                    phoneNumber.setText(getString(R.string.btn_non_write));
                    phoneNumber.setTextSize(15.5f);

                    if (!status.equals("0"))
                        extNumber.setText(extNum);

                    // This runs after the setText calls above, which fired the watcher, so it
                    // replaces the watcher's result with the extension alone.
                    finalPhoneNum.setText(extNum.replace(getString(R.string.btn_non_write), ""));
                    break;
                // Same extension handling as case 0, but here the phone field is re-enabled and
                // refilled with phoneNum.
                case 1:
                    crowncodeText.setTextColor(ContextCompat.getColor(getContext(), R.color.Gray_8a8a8a));
                    crowncodeEdittext.setTextColor(ContextCompat.getColor(getContext(), R.color.Gray_8a8a8a));
                    crowncodeEdittext.setEnabled(false);
                    crowncodeEdittext.setText(getString(R.string.btn_non_write));
                    crowncodeEdittext.setTextSize(15.5f);

                    phoneNumberText.setTextColor(ContextCompat.getColor(getContext(), R.color.Black_232020));
                    phoneNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.Black_232020));
                    phoneNumber.setEnabled(true);
                    phoneNumber.setText(phoneNum);
                    phoneNumber.setTextSize(20);

                    if (!status.equals("0"))
                        extNumber.setText(extNum);

                    // A leading "+" is dropped and dashes become spaces. For example, phoneNum
                    // "+886-2-1234" with extNum "56" gives "886 2 1234,56".
                    String number = phoneNum.replace("+", "").replace("-", " ");
                    String ext = extNum.replace(getString(R.string.btn_non_write), "");
                    if (!ext.equals(""))
                        number += "," + ext;
                    finalPhoneNum.setText(number);
                    break;
                case 2:
                    crowncodeText.setTextColor(ContextCompat.getColor(getContext(), R.color.Black_232020));
                    crowncodeEdittext.setTextColor(ContextCompat.getColor(getContext(), R.color.Black_232020));
                    crowncodeEdittext.setEnabled(true);
                    crowncodeEdittext.setTextSize(20);
                    // Clearing the crown code fires the watcher with an empty code, and the lines
                    // below then set the number without any code. Once the user types a code, the
                    // watcher takes over and puts the code in front.
                    crowncodeEdittext.setText("");

                    phoneNumberText.setTextColor(ContextCompat.getColor(getContext(), R.color.Black_232020));
                    phoneNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.Black_232020));
                    phoneNumber.setEnabled(true);
                    phoneNumber.setText(phoneNum);
                    phoneNumber.setTextSize(20);

                    if (!status.equals("0"))
                        extNumber.setText(extNum);

                    // Locals declared in one case stay in scope for the rest of the switch, so
                    // these need names other than number and ext.
                    String internationalNumber = phoneNum.replace("+", "").replace("-", " ");
                    // Builds the same string as case 1. The crown code only appears after the user
                    // edits a field.
                    String internationalExt = extNum.replace(getString(R.string.btn_non_write), "");
                    if (!internationalExt.equals(""))
                        internationalNumber += "," + internationalExt;
                    finalPhoneNum.setText(internationalNumber);
                    break;
            }
            return true;
        }
    };

    /**
     * Called for edits in any of the three fields. It always reads all three fields again instead
     * of looking at the changed text s.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String finalCrownCode = crowncodeEdittext.getText().toString();
            // The literal "免填" is removed, and a space is always appended. For example, "86"
            // becomes "86 " and an empty code becomes " ", so a number without a code starts with
            // a space.
            finalCrownCode = finalCrownCode.replace("免填", "") + " ";
            String finalPhone = phoneNumber.getText().toString();
            String finalExt = extNumber.getText().toString().replace("免填", "");

            // Phone "+1-234" becomes "1 234". With code "86" and ext "55", the result is "86 1
            // 234,55".
            finalPhone = finalPhone.replace("免填", "").replace("+", "").replace("-", " ");

            // Stays empty when both the phone and the extension are empty. When only the extension
            // is present, it is used alone, without the crown code.
            String finalNumber = "";
            if (!finalPhone.equals("") && !finalExt.equals("")) {
                finalNumber = finalCrownCode + finalPhone + "," + finalExt;
            } else if (finalPhone.equals("") && !finalExt.equals("")) {
                finalNumber = finalExt;
            } else if (!finalPhone.equals("") && finalExt.equals("")) {
                finalNumber = finalCrownCode + finalPhone;
            }

            // setText on a TextView doesn't fire these watchers, because they are attached only to
            // the three EditTexts, so this can't recurse.
            finalPhoneNum.setText(finalNumber);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
