/*
 * Shows a read-only list of Question entries. Each row is a FrameLayout that is cleared on bind
 * and then filled with either the optional header view or a freshly inflated block. The block
 * holds the question number, the title, a required marker and one text line per option answer.
 * setHeaderView turns on a single leading header slot, which shifts data positions by one and adds
 * one to the item count.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Option;
import com.zalberex.checkin.cn.bean.Question;

import java.util.ArrayList;

public class PersonalAdapter extends RecyclerView.Adapter<PersonalAdapter.RecyclerHolder> {

  class RecyclerHolder extends RecyclerView.ViewHolder
  {
    FrameLayout frame;
    private RecyclerHolder(@NonNull View itemView) {
      super(itemView);
      frame = itemView.findViewById(R.id.frame);
    }
  }

  private Context context;
  /**
   * Held by reference, so later changes to the caller's list show up on the next bind or count.
   */
  private ArrayList<Question> datas;

  public PersonalAdapter(RecyclerView mRecycler,ArrayList<Question> datas) {

      this.context = mRecycler.getContext();
      this.datas = datas;
  }

  @Override
  public PersonalAdapter.RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      View rootView = LayoutInflater.from(context).inflate(R.layout.cell_personal,parent,false);

      return new RecyclerHolder(rootView);
  }

  @Override
  public void onBindViewHolder(final PersonalAdapter.RecyclerHolder holder, final int position) {

      FrameLayout frame = holder.frame;
      // Rows are recycled, so whatever the previous binding added is removed before new content
      // goes in.
      frame.removeAllViews();

      if(getItemViewType(position) ==  ITEM_TYPE_HEADER){
          // The same header View instance is added each time the header row binds.
          frame.addView(mHeaderView);
          return;

      }

      // The header slot is subtracted, so with a header, position 1 maps to datas index 0.
      Question q = datas.get(position -mHeaderViewCount);
      // The stored index is the adapter position including the header slot, so with a header the
      // first question shows as 1, and without one it shows as 0.
      q.setQuesIndex(position);
      frame.addView(this.addOptionView(q));
    }

    private View addOptionView(Question q){

        View cell  = LayoutInflater.from(context).inflate(R.layout.view_personal_option,null);
        TextView star = cell.findViewById(R.id.star);
        TextView number = cell.findViewById(R.id.number);
        TextView title = cell.findViewById(R.id.title);
        LinearLayout  group = cell.findViewById(R.id.group);
        group.removeAllViews();

        if(q.getIsRequired()){
            star.setVisibility(View.VISIBLE);
        }else{
            star.setVisibility(View.GONE);
        }
        title.setText(q.getQuestionDesc());
        number.setText(q.getQuesIndex() + "");

        // One line per option, showing the option's answer text rather than its description.
        for (int i = 0; i < q.getAnsList().size(); i++) {

            Option o = q.getAnsList().get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.view_personal,null);
            TextView answer = view.findViewById(R.id.answer);
            answer.setText(o.getAnswer());
            group.addView(view);
        }

        return cell;
    }


    @Override
  public int getItemCount() {
      return datas.size() + mHeaderViewCount;
  }



  /**
   * Either 0 or 1; only setHeaderView raises it, and nothing lowers it again.
   */
  private int mHeaderViewCount = 0;
  private View mHeaderView = null;
  public void setHeaderView(View headerView) {
      mHeaderViewCount = 1;
      mHeaderView = headerView;
  }

  public final static int ITEM_TYPE_HEADER = 0;
  public final static int ITEM_TYPE_CONTENT = 1;


  @Override
  public int getItemViewType(int position) {
      // With a header set, only position 0 is the header row; every other position is content.
      if (mHeaderViewCount != 0 && position < mHeaderViewCount){
          return ITEM_TYPE_HEADER;
      } else {
          return ITEM_TYPE_CONTENT;
      }
  }



}
