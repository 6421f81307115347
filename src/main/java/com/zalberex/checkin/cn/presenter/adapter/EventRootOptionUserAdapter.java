/*
 * Binds a list of AnswerUser rows to cell_eventoptionuser, writing each user's name and department
 * ID into the two text fields; it keeps no state of its own and sets no click handling.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.AnswerUser;
import com.zalberex.wrapper.widget.recycler.BaseRecyclerAdapter;
import com.zalberex.wrapper.widget.recycler.BaseViewHolder;

import java.util.ArrayList;

public class EventRootOptionUserAdapter extends BaseRecyclerAdapter<AnswerUser, EventRootOptionUserAdapter> {

    public EventRootOptionUserAdapter(ArrayList<AnswerUser> answerUsers) {
        super(R.layout.cell_eventoptionuser, answerUsers);
    }

    @Override
    protected void holderView(BaseViewHolder holder, AnswerUser answerUser, int position) {
        holder.setText(R.id.userName, answerUser.getUserName());
        holder.setText(R.id.deptID, answerUser.getDeptID());
    }
}
