/*
 * Shows a read-only statistics view of a questionnaire. Each Question is bound into a cleared
 * FrameLayout in one of two forms. With no options, it shows only a title block. Otherwise it
 * shows the title block followed by one row per option, giving the option's description and count.
 * Tapping an option row passes the question ID, the option ID and a ready-made label to a
 * RecyclerViewOptionDelegate.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import android.annotation.SuppressLint;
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
import com.zalberex.checkin.cn.view.activity.Delegate.RecyclerViewOptionDelegate;
import com.zalberex.wrapper.tools.res.Res;

import java.util.ArrayList;

public class StatisticAdapter extends RecyclerView.Adapter<StatisticAdapter.RecyclerHolder> {

  class RecyclerHolder extends RecyclerView.ViewHolder
  {
    FrameLayout frame;
    private RecyclerHolder(@NonNull View itemView) {
      super(itemView);
      frame = itemView.findViewById(R.id.frame);
    }
  }

  private Context context;
  private ArrayList<Question> datas;
  public StatisticAdapter(RecyclerViewOptionDelegate delegate, RecyclerView mRecycler, ArrayList<Question> datas) {
      this.delegate = delegate;
      this.context = mRecycler.getContext();
      this.datas = datas;
  }
  /**
   * Assigned in the constructor and used only by the option rows' click listeners.
   */
  private RecyclerViewOptionDelegate delegate;
  @Override
  public StatisticAdapter.RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      View rootView = LayoutInflater.from(context).inflate(R.layout.cell_statistic,parent,false);

      return new RecyclerHolder(rootView);
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void onBindViewHolder(final StatisticAdapter.RecyclerHolder holder, final int position) {

      FrameLayout frame = holder.frame;
      frame.removeAllViews();
      Question q = datas.get(position);
      // Here the stored index is one-based, so position 0 is numbered "1".
      q.setQuesIndex(position + 1);

      // An empty option list is the only test for choosing the free-text layout, which shows just
      // the number, title and required marker.
      if(datas.get(position).getAnsList().size() == 0){
          frame.addView(this.addInputView(q));
      }else{
          frame.addView(this.addOptionView(q));
      }



    }

    private View addInputView(Question q){

        View cell  = LayoutInflater.from(context).inflate(R.layout.view_statistic_input,null);
        TextView star = cell.findViewById(R.id.star);
        TextView number = cell.findViewById(R.id.number);
        TextView title = cell.findViewById(R.id.title);
        if(q.getIsRequired()){
            star.setVisibility(View.VISIBLE);
        }else{
            star.setVisibility(View.GONE);
        }
        title.setText(q.getQuestionDesc());
        number.setText(q.getQuesIndex() + "");
        return cell;
    }

    private View addOptionView(Question q){

        View cell  = LayoutInflater.from(context).inflate(R.layout.view_statistic_option,null);
        TextView star = cell.findViewById(R.id.star);
        TextView number = cell.findViewById(R.id.number);
        TextView title = cell.findViewById(R.id.title);
        LinearLayout  group = cell.findViewById(R.id.group);
        // Clears the option group before the rows for this question are added.
        group.removeAllViews();
        if(q.getIsRequired()){
            star.setVisibility(View.VISIBLE);
        }else{
            star.setVisibility(View.GONE);
        }
        title.setText(q.getQuestionDesc());
        number.setText(q.getQuesIndex() + "");

        for (int i = 0; i < q.getAnsList().size(); i++) {

            Option o = q.getAnsList().get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.view_option,null);
            TextView optionDesc = view.findViewById(R.id.optionDesc);
            TextView count = view.findViewById(R.id.count);
            optionDesc.setText(o.getOptionDesc());
            count.setText(o.getCount());
            // Each listener captures its own q and o, so a row reports the option it was built
            // for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label is the count followed by the event_agent2 string in parentheses,
                    // then the description; for example, a count of 12 and "Yes" give "(12" plus
                    // that string plus ") Yes".
                    delegate.onItemClick(q.getQuestionID(),o.getOptionID(),"("+ o.getCount() + Res.getString(R.string.event_agent2) + ") " + o.getOptionDesc());
                }
            });
            group.addView(view);
        }

        return cell;
    }


    @Override
  public int getItemCount() {
      return datas.size();
  }
}
