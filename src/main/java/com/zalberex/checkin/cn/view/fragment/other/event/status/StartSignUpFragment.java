/*
 * Shows an event's sign-up questionnaire and submits the answers. onCreateView reads the
 * EventDetail and its question list. initAnswers builds one EventAnswer per question, and the
 * QuestionAdapter shares this list with the screen. Submission is triggered by a broadcast rather
 * than a click. The receiver is registered in onResume and removed in onDestroy. It checks
 * required questions, then calls applyActivity. The success and server-warning callbacks both
 * close the host activity.
 */
package com.zalberex.checkin.cn.view.fragment.other.event.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventDetail;
import com.zalberex.checkin.cn.bean.Option;
import com.zalberex.checkin.cn.bean.Question;
import com.zalberex.checkin.cn.bean.normal.EventAnswer;
import com.zalberex.checkin.cn.presenter.EventPresenter;
import com.zalberex.checkin.cn.presenter.adapter.QuestionAdapter;
import com.zalberex.checkin.cn.presenter.impl.EventPresenterImpl;
import com.zalberex.checkin.cn.tools.Alert;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.view.fragment.common.BaseFragment;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.tools.view.Views;
import com.zalberex.wrapper.widget.MRecyclerView;

import java.util.ArrayList;

public class StartSignUpFragment extends BaseFragment {
    private EventPresenter presenter;
    private EventDetail pojo;
    private ArrayList<Question> datas;
    private MRecyclerView questionList;
    /**
     * Kept index-aligned with datas: answers.get(i) belongs to datas.get(i). The required-field
     * check in the receiver depends on this alignment.
     */
    private ArrayList<EventAnswer> answers = new ArrayList<>();
    private LinearLayout layout;
    private QuestionAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = Views.inflate(getActivity(), R.layout.fragment_event_signup ,this);
        DataBinding dataBinding = new DataBinding().setViewModel(this, view, EventDetail.class);
        presenter = new EventPresenterImpl(dataBinding);
        pojo = (EventDetail) getArguments().getSerializable("Vo");
        this.datas = pojo.getItemList();
        // With no questions, the question section is hidden and no adapter is set. The receiver's
        // check loop then does nothing, and an empty answer list is submitted.
        if(datas.size() == 0) {
            layout.setVisibility(View.GONE);
            return view;
        }
        // Must run before the adapter is built, because the adapter receives the filled answers
        // list and the options already marked as checked.
        initAnswers();
        adapter = new QuestionAdapter<>(questionList, datas, answers);
        questionList.setAdapter(adapter);
        return view;
    }

    /**
     * Restores earlier answers into the option objects and builds the answer list. A blank answer
     * gets an empty EventAnswer. A "single" answer such as "3" checks the first option whose ID is
     * "3". A "multi" answer such as "2,5" is split on commas and checks options "2" and "5". A
     * null answer throws a NullPointerException at the equals call.
     */
    private void initAnswers() {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getAnswer().equals(""))
                answers.add(new EventAnswer(datas.get(i).getQuestionID(), datas.get(i).getQuestionCategory()));
            else {
                Question q = datas.get(i);
                if (q.getQuestionCategory().equals("single")) {
                    for (Option o : q.getAnsList()) {
                        if (o.getOptionID().equals(q.getAnswer())) {
                            o.setCheck(true);
                            break;
                        }
                    }
                } else if (q.getQuestionCategory().equals("multi")) {
                    String[] answer = q.getAnswer().split(",");
                    for (Option o : q.getAnsList()) {
                        for (String a : answer) {
                            if (o.getOptionID().equals(a))
                                o.setCheck(true);
                        }
                    }
                }
                // The raw answer string is stored unchanged, for example "2,5". Categories other
                // than single and multi check no options but still keep their answer.
                answers.add(new EventAnswer(datas.get(i).getQuestionID(), datas.get(i).getAnswer(),datas.get(i).getQuestionCategory()));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unregistering first keeps repeated onResume calls from leaving the receiver registered
        // twice.
        Common.unRegisBroadcast(signUpReceiver);
        // Registers under the fragment's fully qualified class name, the same pattern
        // CheckInFragment uses for its own receiver.
        Common.regisBroadcast(signUpReceiver,getClass().getName());
    }

    private BroadcastReceiver signUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Common.hideKeyboard();
            for (int i = 0; i < datas.size(); i++) {
                // Stops at the first required question whose answer is still empty, so only one
                // warning is shown per attempt.
                if (datas.get(i).getIsRequired() && answers.get(i).getInputInfo().equals("")) {
                    final int index = i;
                    // The message numbers questions from 1: a gap at index 2 is reported as
                    // question 3. Dismissing the dialog scrolls the list to that question.
                    Alert.Warning("", "\"" + getString(R.string.alert_singup1) + (i + 1) + getString(R.string.alert_singup2 ) + "\"" + getString(R.string.alert_singup3), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            questionList.smoothScrollToPosition(index);
                        }
                    });
                    return;
                }
            }
            // Submits only when a network is available; otherwise the base class's network-error
            // handling is used without a task.
            if (AppApplication.checkNetwork()) {
                presenter.applyActivity(pojo.getActivityID(), answers,pojo.getActivityType());
            } else {
                networkError(null);
            }
        }
    };

    @Override
    public void modelSuccess(){
        Alert.Warning("",getString(R.string.alert_signup_success), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void serverWarningMsg(String message) {
        // A server warning also closes the host activity once it is acknowledged, so the user
        // cannot retry on this page.
        Alert.Warning(getString(R.string.alert_warning),message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is not removed in onPause, so it stays active while the fragment is paused,
        // until it is destroyed.
        Common.unRegisBroadcast(signUpReceiver);
    }

}
