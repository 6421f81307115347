/*
 * Binds each AllTelInfo to a contact cell that shows the person's Chinese and English names and
 * their company and department. Taps are forwarded to a RecyclerViewDelegate together with the row
 * position. The position travels from binding to the click handler as the cell view's tag.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import android.view.View;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.AllTelInfo;
import com.zalberex.checkin.cn.presenter.ContactPresenter;
import com.zalberex.checkin.cn.view.activity.Delegate.RecyclerViewDelegate;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.widget.recycler.BaseRecyclerAdapter;
import com.zalberex.wrapper.widget.recycler.BaseViewHolder;

import java.util.ArrayList;

public class SelectAgentAdapter extends BaseRecyclerAdapter<AllTelInfo,SelectAgentAdapter> {

  private ContactPresenter presenter;
  private ArrayList<AllTelInfo> data;
  private RecyclerViewDelegate delegate;
  public SelectAgentAdapter(ArrayList<AllTelInfo> data, RecyclerViewDelegate delegate) {

    super(R.layout.cell_contact,data);
    this.data = data;
    this.delegate = delegate;
  }

  @Override
  protected void holderView(BaseViewHolder holder, AllTelInfo model, int position) {

    // Displayed as the Chinese name followed by the English name in parentheses.
    holder.setText(R.id.employeeCHName,model.getEmployeeCHName() + "(" + model.getEmployeeENName() + ")");
    holder.setText(R.id.deptName,model.getCompanyName() + " " +  model.getDeptName());
    // Stores the position on the cell so the click handler can recover it from the clicked view
    // alone.
    holder.getItem(R.id.cell).setTag(position);
  }

  @OnClick(R.id.cell)
  public void onClick(View view){

    // The tag set during binding is an Integer; it is turned back into an int through its string
    // form before being passed to the delegate.
    delegate.onItemClick(view,Integer.parseInt(String.valueOf(view.getTag())));
  }
}
