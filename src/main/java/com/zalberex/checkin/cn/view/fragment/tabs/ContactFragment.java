/*
 * Runs the contact search tab: text typed in the keyword box starts a 500 ms search through the
 * presenter, and the presenter fills contactdatas. When the box is empty, the recent-visit tags
 * show instead. The presenter reports back through modelSuccess with an "index" key: 1 means the
 * contact list was refreshed, 2 means open a contact's detail, and 3 means the visit tags changed.
 * Tapping a tag or a contact row saves that visit through the presenter. A broadcast to this
 * fragment clears the search box, which resets the screen through the text watcher.
 */
package com.zalberex.checkin.cn.view.fragment.tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.AllTelInfo;
import com.zalberex.checkin.cn.presenter.ContactPresenter;
import com.zalberex.checkin.cn.presenter.adapter.ContactsAdapter;
import com.zalberex.checkin.cn.presenter.adapter.FlowLayoutAdapter;
import com.zalberex.checkin.cn.presenter.impl.ContactPresenterImpl;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.view.activity.tab.contact.ContactDetailActivity;
import com.zalberex.checkin.cn.view.fragment.Delegate.ContactDelegate;
import com.zalberex.checkin.cn.view.fragment.common.BaseLazyFragment;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.tools.view.Views;
import com.zalberex.wrapper.widget.MRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactFragment extends BaseLazyFragment implements ContactDelegate {

    private MRecyclerView recycler;
    private ImageView clear;
    private EditText keyword;
    private View nonData;
    private LinearLayout visitsView;
    private TagFlowLayout flowLayout;
    private LinearLayout contactsView;

    private ContactPresenter presenter;

    // Delays the contact search until typing pauses
    private CountDownTimer timer;

    /**
     * Holds the job numbers behind the tags. A tag's position is used to index this list, so the
     * presenter must fill it in the same order as tagDatas.
     */
    private ArrayList<String> visitDatas = new ArrayList<>();
    /**
     * The same list object is shared with ContactsAdapter and filled by the presenter, so the
     * adapter only needs to be notified, never given a new list.
     */
    private ArrayList<AllTelInfo> contactdatas = new ArrayList<>();

    private List<String> tagDatas = new ArrayList<>();

    private FlowLayoutAdapter flowLayoutAdapter;
    private ContactsAdapter contactsAdapter;

    private TagFlowLayout.OnTagClickListener tagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            // The position comes from the tag layout, which shows tagDatas, but it is looked up in
            // visitDatas.
            String jobNumber = visitDatas.get(position);
            presenter.saveVisitContact(jobNumber);
            // Returning true marks the tap as handled.
            return true;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is trimmed, so a box holding only spaces counts as empty and takes the else
            // branch.
            if (keyword.getText().toString().trim().length() > 0) {

                // Cancelling the pending timer restarts the delay on each keystroke. For example,
                // with keystrokes at 0 and 200 ms, the first search is dropped and one search runs
                // at 700 ms.
                if (timer != null)
                    timer.cancel();

                timer = new CountDownTimer(500, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // The text is checked again because clearing the box does not cancel the
                        // timer, and a search must not run after the box was emptied.
                        if (keyword.getText().toString().trim().length() > 0)
                            presenter.getContacts(contactdatas, keyword.getText().toString());
                    }
                };
                timer.start();

                clear.setVisibility(View.VISIBLE);
                visitsView.setVisibility(View.GONE);
                contactsView.setVisibility(View.VISIBLE);
            } else {
                // With no keyword, the results are hidden and emptied, and the recent-visit panel
                // is shown again if there are tags.
                clear.setVisibility(View.GONE);
                contactsView.setVisibility(View.GONE);
                contactdatas.clear();
                contactsAdapter.notifyDataSetChanged();
                presentRecentVisit();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The keyword box is used right after this call, so it must be made before the listener is
        // attached.
        View view = Views.inflate(getActivity(), R.layout.fragment_contact, this);
        keyword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        keyword.addTextChangedListener(textWatcher);

        // The presenter's results come back to this fragment through modelSuccess.
        presenter = new ContactPresenterImpl(new DataBinding()
                .setViewModel(this, view, AllTelInfo.class));

        contactsAdapter = new ContactsAdapter(contactdatas, this);
        recycler.setAdapter(contactsAdapter);

        flowLayoutAdapter = new FlowLayoutAdapter(tagDatas, flowLayout);
        flowLayout.setAdapter(flowLayoutAdapter);
        flowLayout.setOnTagClickListener(tagClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume first unregisters and then registers the receiver again, under this class's
        // name.
        Common.unRegisBroadcast(receiver);
        Common.regisBroadcast(receiver, getClass().getName());

        // The visit tags are reloaded on every resume, and the presenter answers with index 3.
        presenter.getVisitContacts(visitDatas, tagDatas);
    }

    private void presentRecentVisit() {
        if (tagDatas.size() == 0)
            visitsView.setVisibility(View.GONE);
        else
            visitsView.setVisibility(View.VISIBLE);
    }

    private void presentEmptyView() {
        // When the search returns no contacts, the "no data" view takes the list's place.
        if (contactdatas.size() == 0) {
            nonData.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        } else {
            nonData.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.clear) public void onClick(View v) {
        keyword.setText("");
    }

    @Override
    public void modelSuccess(Object data) throws Exception {
        Map<String, Object> dataMap = (Map<String, Object>) data;
        // The value is parsed from its string form, so an Integer or a numeric String both work. A
        // missing key gives "null", which throws NumberFormatException out of this method. Any
        // index other than 1 to 3 is ignored.
        int index = Integer.parseInt(String.valueOf(dataMap.get("index")));

        switch (index) {
            case 1:
                contactsAdapter.notifyDataSetChanged();
                presentEmptyView();
                break;
            case 2:
                AllTelInfo vo = (AllTelInfo) dataMap.get("vo");

                Checkin.IntentActy(ContactDetailActivity.class, false, AppApplication.GenBundle("vo", vo));
                break;
            case 3:
                flowLayoutAdapter.notifyDataChanged();

                // The visit panel is shown only while no search results are visible.
                if (contactsView.getVisibility() == View.GONE)
                    presentRecentVisit();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes contactdatas, the same list the adapter displays.
        presenter.saveVisitContact(contactdatas.get(position).getJobNumber());
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing the text fires the text watcher, which hides the results and restores the
            // recent visits.
            keyword.setText("");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregistration is the counterpart of the one made in onResume.
        Common.unRegisBroadcast(receiver);
    }
}
