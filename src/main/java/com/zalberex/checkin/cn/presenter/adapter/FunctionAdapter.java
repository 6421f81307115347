/*
 * Shows the feature grid, where each Function's key picks a title plus an enabled and a disabled
 * icon from a fixed table built in the constructor. Enabled cells get the styled background, the
 * dark title color and this adapter as click listener, which hands the tapped cell to
 * OtherDelegate. Disabled cells lose listener and background, so taps on them do nothing. The
 * cell's tag holds the function key.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Function;
import com.zalberex.checkin.cn.bean.normal.FuncViewInfo;
import com.zalberex.checkin.cn.view.fragment.Delegate.OtherDelegate;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.widget.recycler.BaseRecyclerAdapter;
import com.zalberex.wrapper.widget.recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FunctionAdapter extends BaseRecyclerAdapter<Function, FunctionAdapter> implements View.OnClickListener {

    /**
     * Keyed by Function.getFunction(); the four keys put in the constructor are the only entries.
     */
    private Map<String, FuncViewInfo> funcInfos = new HashMap<>();
    private OtherDelegate delegate;

    public FunctionAdapter(ArrayList<Function> functions, OtherDelegate otherDelegate) {
        super(R.layout.cell_function, functions);
        this.delegate = otherDelegate;

        funcInfos.put("calendar", new FuncViewInfo(Res.getString(R.string.func_calendar), R.mipmap.img_oth_icon_0cl, R.mipmap.img_oth_icon_0cl_d));
        funcInfos.put("activity", new FuncViewInfo(Res.getString(R.string.func_activity), R.mipmap.img_oth_icon_1act, R.mipmap.img_oth_icon_1act_d));
        funcInfos.put("checkInActivity", new FuncViewInfo(Res.getString(R.string.func_checkInActivity), R.mipmap.img_oth_icon_2checkin, R.mipmap.img_oth_icon_2checkin_d));
        funcInfos.put("activityManagment", new FuncViewInfo(Res.getString(R.string.func_activityManager), R.mipmap.img_oth_icon_3manage, R.mipmap.img_oth_icon_3manage_d));
    }

    @Override
    protected void holderView(BaseViewHolder holder, Function function, final int position) {
        // A key missing from the table gives null here, and the calls below then throw.
        FuncViewInfo info = funcInfos.get(function.getFunction());

        // Both branches set listener, background and color, so a cell bound again never keeps
        // state from its previous binding.
        if (function.getIsEnable()) {
            holder.setImage(R.id.funcIcon, info.getFuncEnableIcon());
            holder.getItem(R.id.cell).setOnClickListener(this);
            holder.getItem(R.id.cell).setBackground(ContextCompat.getDrawable(Checkin.getContext(), R.drawable.func_bg_style));
            ((TextView) holder.getItem(R.id.funcTitle)).setTextColor(ContextCompat.getColor(Checkin.getContext(), R.color.Blue_00316D));
        } else {
            holder.setImage(R.id.funcIcon, info.getFuncDisableIcon());
            holder.getItem(R.id.cell).setOnClickListener(null);
            holder.getItem(R.id.cell).setBackground(null);
            ((TextView) holder.getItem(R.id.funcTitle)).setTextColor(ContextCompat.getColor(Checkin.getContext(), R.color.Blue_b9c2d0));
        }
        holder.setText(R.id.funcTitle, info.getFuncNm());
        // The key stored here travels with the view that onClick passes to the delegate.
        holder.getItem(R.id.cell).setTag(function.getFunction());
    }

    @Override
    public void onClick(final View v) {
        delegate.onItemClick(v);
    }

}
