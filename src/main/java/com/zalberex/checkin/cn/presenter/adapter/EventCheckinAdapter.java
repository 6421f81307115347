/*
 * Binds check-in events to recycler rows and decides, row by row, which agent control is visible:
 * an add-agent button, a cancel-agent button naming the agent, or a line of agent text. The choice
 * depends on whether the agent type is "2", whether the user is the owner, whether they have
 * checked in and whether an agent is set; setHolderView applies the visibility and setAgentTxt
 * fills the text. Taps on the more button open a detail view for the row's event. Taps on the row
 * and on the add and cancel buttons go to the delegate with the row position.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventCheckin;
import com.zalberex.checkin.cn.view.activity.Delegate.RecyclerViewDelegate;
import com.zalberex.checkin.cn.view.fragment.other.event.EventCheckinDetailView;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.widget.recycler.BaseRecyclerAdapter;
import com.zalberex.wrapper.widget.recycler.BaseViewHolder;

import java.util.ArrayList;

public class EventCheckinAdapter extends BaseRecyclerAdapter<EventCheckin, EventCheckinAdapter> implements View.OnClickListener {
    private RecyclerViewDelegate delegate;

    public EventCheckinAdapter(RecyclerViewDelegate delegate, ArrayList<EventCheckin> data) {
        super(R.layout.cell_eventcheckin, data);
        this.delegate = delegate;

    }

    @Override
    protected void holderView(BaseViewHolder viewHolder, EventCheckin object, int position) {
        viewHolder.setText(R.id.activityTitle, "");
        viewHolder.setText(R.id.activityAddress, "");
        viewHolder.setText(R.id.activityDateTimeDesc, "");
        viewHolder.setText(R.id.startCheckinDateTime, "");

        viewHolder.setText(R.id.activityTitle, object.getActivityTitle());
        viewHolder.setText(R.id.activityAddress, object.getActivityAddress());
        viewHolder.setText(R.id.activityDateTimeDesc, object.getActivityDateTimeDesc());
        viewHolder.setText(R.id.startCheckinDateTime, "(" + Res.getString(R.string.event_root_start_timer) + " " + object.getStartCheckinDateTime() + ")");

        // Checked-in rows show one icon and the rest show another; the icon is hidden with
        // INVISIBLE, keeping its space, only when the owner of a type "2" event has already set an
        // agent.
        if (object.getActivityCheckinType()) {
            ((ImageView) viewHolder.getItem(R.id.icon)).setImageResource(R.mipmap.img_oth_img_stat21);
            viewHolder.getItem(R.id.icon).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) viewHolder.getItem(R.id.icon)).setImageResource(R.mipmap.img_oth_img_stat22);

            if (object.getIsOwner() && !object.getAgent().equals("") && object.getAgentType().equals("2")) {
                viewHolder.getItem(R.id.icon).setVisibility(View.INVISIBLE);
            } else {
                viewHolder.getItem(R.id.icon).setVisibility(View.VISIBLE);
            }
        }

        // For a type "2" owner who has not checked in, no agent shows only the add button and a
        // set agent shows only the cancel button. Every other case shows only the agent line, and
        // only when an agent is set.
        if (object.getAgentType().equals("2")) {
            if (object.getIsOwner()) {
                //我是授权簽到人員
                if (object.getActivityCheckinType()) {
                    //已簽到
                    setHolderView(viewHolder, false, false, !object.getAgent().equals(""));
                    setAgentTxt((TextView) viewHolder.getItem(R.id.agentNm), object.getIsOwner(), object.getAgent());
                } else {
                    //未簽到
                    if (object.getAgent().equals("")) {
                        setHolderView(viewHolder, true, false, false);
                        // Add and cancel both carry the position and reach the default branch of
                        // onClick, so the delegate must tell them apart by view id.
                        viewHolder.getItem(R.id.addAgent).setTag(position);
                        viewHolder.getItem(R.id.addAgent).setOnClickListener(this);
                    } else {
                        setHolderView(viewHolder, false, true, false);

                        // For example, agent "A" gives the cancel label text followed by "(A)".
                        viewHolder.setText(R.id.cancelAgent, Res.getString(R.string.btn_agent_cancel_auth) + "(" + object.getAgent() + ")");
                        viewHolder.getItem(R.id.cancelAgent).setTag(position);
                        viewHolder.getItem(R.id.cancelAgent).setOnClickListener(this);
                    }
                }
            } else {
                //我非授權簽到人員
                setHolderView(viewHolder, false, false, !object.getAgent().equals(""));
                setAgentTxt((TextView) viewHolder.getItem(R.id.agentNm), object.getIsOwner(), object.getAgent());
            }
        } else {
            //人員辦理
            setHolderView(viewHolder, false, false, !object.getAgent().equals(""));
            setAgentTxt((TextView) viewHolder.getItem(R.id.agentNm), object.getIsOwner(), object.getAgent());
        }

        // Type "3" hides the start time with INVISIBLE, so the row keeps its height.
        if (object.getAgentType().equals("3")) {
            viewHolder.getItem(R.id.startCheckinDateTime).setVisibility(View.INVISIBLE);
        } else {
            viewHolder.getItem(R.id.startCheckinDateTime).setVisibility(View.VISIBLE);
        }

        // The more button carries the event object while the row carries its position; onClick
        // depends on this split to cast each tag to the right type.
        viewHolder.getItem(R.id.more).setTag(object);
        viewHolder.getContentView().setTag(position);
        viewHolder.getContentView().setOnClickListener(this);
    }

    private void setAgentTxt(TextView txt, Boolean isOwner, String agent) {
        // Returning early on an empty agent is enough, because every caller passes false for
        // agentNm in that case and the view is already GONE.
        if (agent.equals("")) {
            return;
        }
        // Owners see the auth1 text followed by the agent in grey; others see the agent followed
        // by the auth2 text in blue.
        if (isOwner) {
            //我是授权人員
            txt.setTextColor(Checkin.getActivity().getResources().getColorStateList(R.color.Gray_757475));
            txt.setText(Res.getString(R.string.event_agent_auth1) + agent);
        } else {
            //我非授權人員
            txt.setTextColor(Checkin.getActivity().getResources().getColorStateList(R.color.Blue_3882E3));
            txt.setText(agent + " " + Res.getString(R.string.event_agent_auth2));
        }
    }

    /**
     * All three views are set on every call, so a recycled row never keeps a control from the
     * event it showed before.
     */
    private void setHolderView(BaseViewHolder vh, Boolean addAgent, Boolean cancelAgent, Boolean agentNm) {
        vh.getItem(R.id.addAgent).setVisibility(addAgent ? View.VISIBLE : View.GONE);
        vh.getItem(R.id.cancelAgent).setVisibility(cancelAgent ? View.VISIBLE : View.GONE);
        vh.getItem(R.id.agentNm).setVisibility(agentNm ? View.VISIBLE : View.GONE);
    }

    @Override
    @OnClick(R.id.more)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more:
                // The detail view opens only when a network connection is available; otherwise a
                // long toast shows the weak-network message.
                if (AppApplication.checkNetwork()) {
                    new EventCheckinDetailView(Checkin.getActivity()).dataSource((EventCheckin) view.getTag()).show();
                } else {
                    Toast.makeText(Checkin.getContext(), Res.getString(R.string.weak_network), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                // Reached for the row itself and for the add and cancel buttons, each of which
                // carries an Integer position tag.
                delegate.onItemClick(view, (int) view.getTag());
                break;
        }
    }
}
