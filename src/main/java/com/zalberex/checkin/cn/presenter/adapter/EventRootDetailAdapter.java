/*
 * Lists the people taking part in one activity, and the shared EventRootDetail decides whether
 * check-in state appears at all. Each row shows the person's name and department, and its phone
 * view carries the job number as its tag. Taps on the check-in button or on the row go to the
 * RecyclerViewDelegate with the row position. A tap on the phone view looks the job number up
 * through ContactPresenter and starts a dial, or shows a toast when no number comes back.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventEmployee;
import com.zalberex.checkin.cn.bean.EventRootDetail;
import com.zalberex.checkin.cn.presenter.ContactPresenter;
import com.zalberex.checkin.cn.presenter.impl.ContactPresenterImpl;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.tools.enums.Setting;
import com.zalberex.checkin.cn.view.activity.Delegate.RecyclerViewDelegate;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.widget.recycler.BaseRecyclerAdapter;
import com.zalberex.wrapper.widget.recycler.BaseViewHolder;

import java.util.ArrayList;

public class EventRootDetailAdapter extends BaseRecyclerAdapter<EventEmployee, EventRootDetailAdapter> implements View.OnClickListener {
    /**
     * Resolves job numbers to phone numbers when the phone view is tapped.
     */
    private ContactPresenter presenter = new ContactPresenterImpl();
    private RecyclerViewDelegate delegate;
    /**
     * One detail object serves the whole list, so its activity category applies to every row.
     */
    private EventRootDetail eventRootDetail;

    public EventRootDetailAdapter(RecyclerViewDelegate delegate, ArrayList<EventEmployee> eventEmployeeDatas, EventRootDetail eventRootDetail) {
        super(R.layout.cell_eventrootdetail, eventEmployeeDatas);
        this.delegate = delegate;
        this.eventRootDetail = eventRootDetail;
    }

    @Override
    protected void holderView(BaseViewHolder holder, EventEmployee eventEmployee, final int position) {
        holder.setText(R.id.employeeCHName, "");
        holder.setText(R.id.deptName, "");
        holder.setText(R.id.employeeCHName, eventEmployee.getEmployeeCHName());
        // The job number goes in the phone view's plain tag, which onClick reads as a String, not
        // as a position.
        holder.getItem(R.id.phone).setTag(eventEmployee.getJobNumber());
        // An empty agent string shows the department alone. Otherwise the agent and the
        // event_agent3 text are appended with no separator, so department D and agent A give "DA"
        // followed by that text. A null agent throws.
        if (eventEmployee.getAgent().equals("")) {
            holder.setText(R.id.deptName, eventEmployee.getDeptName());
        } else {
            holder.setText(R.id.deptName, eventEmployee.getDeptName() + eventEmployee.getAgent() + Res.getString(R.string.event_agent3));
        }

        // Category "1" hides check-in state entirely. Otherwise "0" shows the check-in button, "1"
        // shows the type label set to the layout's checked-in text, and any other value shows the
        // label set to on_site.
        if (eventRootDetail.getActivityCategory().equals("1")) {
            holder.getItem(R.id.checkinType).setVisibility(View.GONE);
            holder.getItem(R.id.checkin).setVisibility(View.GONE);
        } else {
            if (eventEmployee.getIsCheckinType().equals("0")) {
                holder.getItem(R.id.checkinType).setVisibility(View.GONE);
                holder.getItem(R.id.checkin).setVisibility(View.VISIBLE);
            } else if (eventEmployee.getIsCheckinType().equals("1")) {
                holder.getItem(R.id.checkinType).setVisibility(View.VISIBLE);
                holder.getItem(R.id.checkin).setVisibility(View.GONE);
                holder.setText(R.id.checkinType, Res.getString(R.string.event_root_checkin_checkined));
            } else {
                holder.getItem(R.id.checkinType).setVisibility(View.VISIBLE);
                holder.getItem(R.id.checkin).setVisibility(View.GONE);
                holder.setText(R.id.checkinType, Res.getString(R.string.on_site));
            }

        }

        // Both the check-in button and the row hold the position as their plain tag, which onClick
        // casts to int.
        holder.getItem(R.id.checkin).setTag(position);
        holder.getItem(R.id.checkin).setOnClickListener(this);
        holder.getContentView().setTag(position);
        holder.getContentView().setOnClickListener(this);

    }

    @OnClick(R.id.phone)
    @Override
    public void onClick(View v) {
        // The phone case is kept apart because its tag is a job-number string, and the int cast
        // used by the other cases would throw on it.
        switch (v.getId()) {
            case R.id.checkin:
                delegate.onItemClick(v, (int) v.getTag());
                break;
            case R.id.phone:
                String jobNumber = v.getTag().toString();
                // An empty job number or an empty phone number stops the dial. Only the empty
                // phone number shows a toast.
                if (!jobNumber.equals("")) {
                    String tel = presenter.getTelForJobNumber(jobNumber);
                    if (!tel.equals("")) {

                        Common.startSetting(Setting.TEL, Uri.parse("tel:" + tel));

                    } else
                        Toast.makeText(AppApplication.getContext(), AppApplication.getContext().getString(R.string.event_root_non_tel), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                delegate.onItemClick(v, (int) v.getTag());
                break;
        }
    }

}
