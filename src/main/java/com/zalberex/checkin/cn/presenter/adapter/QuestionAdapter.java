/*
 * Renders an editable questionnaire. Each Question is bound into a cleared FrameLayout as a
 * single-choice, multi-choice or free-text view, chosen by its category string. Every user change
 * is written into the EventAnswer at the same index in answerInfos. The question's zero-based
 * position is stored on it during binding and is the key every listener uses, so answerInfos must
 * hold at least as many entries as datas, in the same order. Choice state lives on the Option
 * objects, so rebinding a row redraws icons and bold text from that state.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Option;
import com.zalberex.checkin.cn.bean.Question;
import com.zalberex.checkin.cn.bean.normal.EventAnswer;
import com.zalberex.checkin.cn.view.fragment.other.event.EventInputView;

import java.util.ArrayList;

public class QuestionAdapter<T> extends RecyclerView.Adapter<QuestionAdapter.RecyclerHolder> {

  class RecyclerHolder extends RecyclerView.ViewHolder
  {
    FrameLayout frame;
    private RecyclerHolder(@NonNull View itemView) {
      super(itemView);
      frame = itemView.findViewById(R.id.frame);
    }
  }

  public static final int ITEM_TYPE_CONTENT = 1;
  public static final int ITEM_TYPE_HEADER = 0;
  private Context context;
  private ArrayList<Question> datas;
  /**
   * One EventAnswer per question, indexed by question position; the listeners only update existing
   * entries and never add or remove any.
   */
  private ArrayList<EventAnswer> answerInfos;
  public QuestionAdapter(RecyclerView mRecycler, ArrayList<Question> datas, ArrayList<EventAnswer> answerInfos) {

      this.context = mRecycler.getContext();
      this.datas = datas;
      this.answerInfos = answerInfos;

  }

  @Override
  public QuestionAdapter.RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

      View rootView = LayoutInflater.from(context).inflate(R.layout.cell_question,parent,false);

      return new RecyclerHolder(rootView);
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void onBindViewHolder(final QuestionAdapter.RecyclerHolder holder, final int position) {

      FrameLayout frame = holder.frame;
      frame.removeAllViews();
      Question q = datas.get(position);
      // Zero-based index used to reach answerInfos; the displayed number adds one to it.
      q.setQuesIndex(position);

      // A category other than these three strings adds nothing, leaving the row empty.
      switch (q.getQuestionCategory()){

          case "single":
              frame.addView(this.addSingleView(q));
              break;
          case "multi":
              frame.addView(this.addMultiView(q));
              break;
          case "input":
              frame.addView(this.addInputView(q));
              break;
      }
  }

  private View addInputView(Question q){

      View cell  = LayoutInflater.from(context).inflate(R.layout.view_input,null);
      TextView title = cell.findViewById(R.id.title);
      TextView star = cell.findViewById(R.id.star);
      TextView number = cell.findViewById(R.id.number);
      EditText input = cell.findViewById(R.id.ans);
      ImageView icon = cell.findViewById(R.id.icon);

      title.setText(q.getQuestionDesc());
      // The expression evaluates left to right, so integer addition happens before string
      // conversion: index 0 displays "1", not "01".
      number.setText(q.getQuesIndex() + 1 + "");

      if(q.getIsRequired()){
          star.setVisibility(View.VISIBLE);
      }else{
          star.setVisibility(View.GONE);
      }
      // The saved text is set before the watcher is attached, so restoring it does not fire
      // onTextChanged and rewrite the answer.
      input.setText(answerInfos.get(q.getQuesIndex()).getInputInfo());
      input.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

              // Every text change writes the whole current text, plus the question's ID and
              // category, into this question's answer slot.
              answerInfos.get(q.getQuesIndex()).setQuestionID(q.getQuestionID());
              answerInfos.get(q.getQuesIndex()).setInputInfo(charSequence.toString());
              answerInfos.get(q.getQuesIndex()).setQuestionCategory(q.getQuestionCategory());
          }

          @Override
          public void afterTextChanged(Editable editable) {

          }
      });


      View.OnClickListener openInput = new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              // The icon and the field share this listener; either tap opens an EventInputView for
              // this EditText, using the activity from Checkin.getActivity().
              new EventInputView(Checkin.getActivity(),input);
          }
      };

      icon.setOnClickListener(openInput);
      input.setOnClickListener(openInput);


      return cell;
  }

  private View addMultiView(Question q){

      View cell  = LayoutInflater.from(context).inflate(R.layout.view_multi,null);
      TextView title = cell.findViewById(R.id.title);
      TextView star = cell.findViewById(R.id.star);
      TextView number = cell.findViewById(R.id.number);
      title.setText(q.getQuestionDesc());
      number.setText(q.getQuesIndex() + 1 + "");

      if(q.getIsRequired()){
          star.setVisibility(View.VISIBLE);
      }else{
          star.setVisibility(View.GONE);
      }

      LinearLayout  group = cell.findViewById(R.id.group);
      group.removeAllViews();

      for (int i = 0; i < q.getAnsList().size(); i++) {

          Option o = q.getAnsList().get(i);
          View checkbox = LayoutInflater.from(context).inflate(R.layout.view_checkbox,null);
          ImageView icon = checkbox.findViewById(R.id.icon);
          TextView optionName = checkbox.findViewById(R.id.optionName);
          optionName.setText(o.getOptionDesc());
          // The Option is stored as the row's tag; the click handler reads every child's tag back
          // as an Option, so all children of group must carry one.
          checkbox.setTag(o);
          if(o.getCheck()){
              icon.setImageResource(R.mipmap.img_btn_selcheck_c);
              optionName.setTypeface(null, Typeface.BOLD);
          }else{
              icon.setImageResource(R.mipmap.img_btn_selcheck);
              optionName.setTypeface(null, Typeface.NORMAL);
          }

          checkbox.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {

                  Option o = (Option) view.getTag();
                  ImageView iconImage = view.findViewById(R.id.icon);
                  // Only the tapped option is toggled; the answer is then rebuilt from the whole
                  // group.
                  if(o.getCheck()){
                      iconImage.setImageResource(R.mipmap.img_btn_selcheck);
                      o.setCheck(false);
                      optionName.setTypeface(null, Typeface.NORMAL);
                  }else{

                      iconImage.setImageResource(R.mipmap.img_btn_selcheck_c);
                      o.setCheck(true);
                      optionName.setTypeface(null, Typeface.BOLD);
                  }

                  // Collects the checked option IDs in display order, each followed by a comma;
                  // for example, options with IDs 3 and 7 checked give "3,7,".
                  StringBuilder checkedIds = new StringBuilder();
                  for (int j = 0; j < group.getChildCount(); j++) {

                      Option singleO = (Option) group.getChildAt(j).getTag();
                      if (singleO.getCheck()) {
                          checkedIds.append(singleO.getOptionID() + ",");
                      }
                  }
                  answerInfos.get(q.getQuesIndex()).setQuestionID(q.getQuestionID());
                  answerInfos.get(q.getQuesIndex()).setQuestionCategory(q.getQuestionCategory());

                  // The trailing comma is cut off, so "3,7," becomes "3,7". With nothing checked,
                  // the answer is set to an empty string so stale IDs do not remain.
                  if(!checkedIds.toString().equals("")){
                      answerInfos.get(q.getQuesIndex()).setInputInfo(checkedIds.toString().substring(0,checkedIds.length() - 1));//例:A,B,C,
                  } else {
                      answerInfos.get(q.getQuesIndex()).setInputInfo("");
                  }
              }
          });
          group.addView(checkbox);
      }
      return cell;
  }

  private View addSingleView(Question q){

        View cell  = LayoutInflater.from(context).inflate(R.layout.view_single,null);
        TextView title = cell.findViewById(R.id.title);
        TextView star = cell.findViewById(R.id.star);
        TextView number = cell.findViewById(R.id.number);
        title.setText(q.getQuestionDesc());
        number.setText(q.getQuesIndex() + 1 + "");

        if(q.getIsRequired()){
            star.setVisibility(View.VISIBLE);
        }else{
            star.setVisibility(View.GONE);
        }

        LinearLayout  group = cell.findViewById(R.id.group);
        group.removeAllViews();

        for (int i = 0; i < q.getAnsList().size(); i++) {

            Option o = q.getAnsList().get(i);
            View radio = LayoutInflater.from(context).inflate(R.layout.view_radio,null);
            ImageView icon = radio.findViewById(R.id.icon);
            TextView optionName = radio.findViewById(R.id.optionName);
            optionName.setText(o.getOptionDesc());
          // Same tag convention as the multi-choice rows: the click handler reads each child's
          // Option from its tag.
          radio.setTag(o);
            if(o.getCheck()){
                icon.setImageResource(R.mipmap.img_btn_selc_c);
                optionName.setTypeface(null, Typeface.BOLD);
            }else{
                icon.setImageResource(R.mipmap.img_btn_selc);
                optionName.setTypeface(null, Typeface.NORMAL);
            }

            radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Radio behaviour: every option in the group is revisited. The one whose ID
                    // matches the tapped option is marked checked and saved as the answer; all
                    // others are cleared. Matching is by optionID, so two options sharing an ID
                    // would both show as checked.
                    for (int j = 0; j < group.getChildCount(); j++) {
                        Option singleO = (Option) group.getChildAt(j).getTag();
                        String optionID = singleO.getOptionID();
                        ImageView icon = group.getChildAt(j).findViewById(R.id.icon);
                        TextView optionName = group.getChildAt(j).findViewById(R.id.optionName);
                        Option checkO = (Option) view.getTag();
                        if (checkO.getOptionID().equals(optionID)) {
                            icon.setImageResource(R.mipmap.img_btn_selc_c);
                            answerInfos.get(q.getQuesIndex()).setQuestionID(q.getQuestionID());
                            // For a single-choice question, the answer is just the chosen option's
                            // ID.
                            answerInfos.get(q.getQuesIndex()).setInputInfo(optionID);
                            answerInfos.get(q.getQuesIndex()).setQuestionCategory(q.getQuestionCategory());
                            singleO.setCheck(true);
                            optionName.setTypeface(null, Typeface.BOLD);

                        } else {
                            icon.setImageResource(R.mipmap.img_btn_selc);
                            singleO.setCheck(false);
                            optionName.setTypeface(null, Typeface.NORMAL);

                        }
                    }

                }
            });

            group.addView(radio);
        }

        return cell;
  }

  @Override
  public int getItemCount() {
      // One row per question, with no header slot, so positions map directly to datas and
      // answerInfos.
      return datas.size();
  }
}
