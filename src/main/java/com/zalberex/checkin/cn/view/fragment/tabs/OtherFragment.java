/*
 * Runs the "other" tab: a list of announcements, a grid of functions, and a "more" link. When
 * fetchData loads the tab, the presenter fills newsDatas and funcDatas and then calls modelSuccess
 * or networkError. modelSuccess refreshes both adapters, switches between the announcement list
 * and the empty view, shows or hides "more", and removes an error page. networkError places a
 * single NetworkOtherView child fragment in R.id.frame. resignActive removes every child fragment.
 * Clicks on the link and on functions start activities only when a network is available.
 */
package com.zalberex.checkin.cn.view.fragment.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Announce;
import com.zalberex.checkin.cn.bean.Function;
import com.zalberex.checkin.cn.bean.OtherInfo;
import com.zalberex.checkin.cn.presenter.OtherPresenter;
import com.zalberex.checkin.cn.presenter.adapter.AnnounceAdapter;
import com.zalberex.checkin.cn.presenter.adapter.FunctionAdapter;
import com.zalberex.checkin.cn.presenter.impl.OtherPresenterImpl;
import com.zalberex.checkin.cn.tools.CustListView;
import com.zalberex.checkin.cn.tools.enums.PageType;
import com.zalberex.checkin.cn.view.activity.tab.other.CalendarActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.announce.AnnounceActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.event.checkin.EventCheckinActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.event.root.EventRootActivity;
import com.zalberex.checkin.cn.view.activity.tab.other.event.signup.EventActivity;
import com.zalberex.checkin.cn.view.fragment.Delegate.OtherDelegate;
import com.zalberex.checkin.cn.view.fragment.NetworkOtherView;
import com.zalberex.checkin.cn.view.fragment.common.BaseLazyFragment;
import com.zalberex.checkin.cn.view.fragment.other.announce.AnnounceDetailView;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.annotation.application.OnItemClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.tools.view.Views;
import com.zalberex.wrapper.widget.MRecyclerView;
import com.zalberex.wrapper.widget.listview.BaseListAdapter;

import java.util.ArrayList;

public class OtherFragment extends BaseLazyFragment implements View.OnClickListener, OtherDelegate {

    /**
     * These lists are shared with the adapters and filled by the presenter, so a refresh only
     * needs a notify call.
     */
    private ArrayList<Function> funcDatas = new ArrayList<>();
    private ArrayList<Announce> newsDatas = new ArrayList<>();

    private MRecyclerView funcList;
    private CustListView announceList;
    private ScrollView emptyView;
    private LinearLayout more;

    private OtherPresenter presenter;

    /**
     * Holds the one error page added by addFragmentPage. It is null when no page is held.
     */
    private NetworkOtherView networkPage;

    @Override
    public void fetchData() {
        // The result arrives through modelSuccess on success or through networkError on failure.
        presenter.doOtherInfo(newsDatas, funcDatas);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter and the adapters are created only after the layout is inflated, because
        // they use its views.
        View view = Views.inflate(getActivity(), R.layout.fragment_other, this);

        initDatas(view);
        initViews();
        return view;
    }

    private void initDatas(View view) {
        presenter = new OtherPresenterImpl(
                new DataBinding()
                        .setViewModel(this, view, OtherInfo.class));
    }

    private void initViews() {
        // The list starts with a linear layout and switches to a 3-column grid 100 ms later,
        // through a post on the list's own view.
        funcList.setLayoutManager(new LinearLayoutManager(getContext()));
        announceList.setAdapter(new AnnounceAdapter(R.layout.cell_announce, newsDatas));
        funcList.setAdapter(new FunctionAdapter(funcDatas, this));

        funcList.postDelayed(new Runnable() {
            @Override
            public void run() {
                funcList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            }
        }, 100);
    }

    @Override
    public void modelSuccess(Object data) throws Exception {
        // A successful load removes the first network-error page found. Any others stay in place.
        // The next error adds a new page.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof NetworkOtherView) {
                removeFragmentPage(fragment);
                networkPage = null;
                break;
            }
        }

        // The cast requires the presenter to deliver an OtherInfo object here.
        OtherInfo other = (OtherInfo) data;

        ((BaseListAdapter) announceList.getAdapter()).notifyDataSetChanged();
        funcList.getAdapter().notifyDataSetChanged();

        // With no announcements, the empty view takes the list's place.
        if (newsDatas.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            announceList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            announceList.setVisibility(View.VISIBLE);
        }

        // The "more" link follows the flag in the loaded data, not the number of announcements.
        if (other.getIsMore())
            more.setVisibility(View.VISIBLE);
        else
            more.setVisibility(View.GONE);
    }

    private void addFragmentPage(PageType type, String responseCode, Object... arguments) {
        switch (type) {
            case NETWORK:
                // Only one network page is created. Later errors only replace its bundle and
                // response code.
                if (networkPage == null) {
                    networkPage = new NetworkOtherView();
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.frame, networkPage)
                            .commitAllowingStateLoss();
                }
                // This runs on every error, even when the page already exists, so the latest
                // response code and arguments replace the earlier ones.
                networkPage.setBundle(AppApplication.GenBundle(arguments), responseCode);
                break;
            // Page types other than NETWORK add nothing.
            default:
                break;
        }
    }

    private void removeFragmentPage(Fragment fragment) {
        // A null fragment is ignored.
        if (fragment != null)
            getChildFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
    }

    @Override
    public void networkError(AsyncTasks asyncTask, Object data, String code) {
        // The error code and the failed task are handed to the error page.
        addFragmentPage(PageType.NETWORK, code, "network", asyncTask);
    }

    @OnClick(R.id.more) @Override
    public void onClick(View v) {
        // When offline, this calls the base class's one-argument networkError, not the
        // three-argument override in this class.
        if (AppApplication.checkNetwork())
            Checkin.IntentActy(AnnounceActivity.class, false, null);
        else
            super.networkError(null);
    }

    @Override
    public void resignActive() {
        // getChildFragmentManager throws while the fragment is not attached, so this guard is
        // needed.
        if (isAdded()) {
            // Each child fragment is removed in its own transaction. Clearing networkPage
            // afterwards makes the next error build a new page.
            for (Fragment fragment : getChildFragmentManager().getFragments())
                getChildFragmentManager().beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss();

            networkPage = null;
        }
    }

    @OnItemClick(R.id.announceList) public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnnounceDetailView fragment = new AnnounceDetailView();
        fragment.setArguments(AppApplication.GenBundle("News", newsDatas.get(position)));
        // The detail is shown through the parent fragment manager, so resignActive, which only
        // clears child fragments, does not remove it.
        fragment.show(getFragmentManager(), "News");
    }

    @Override
    public void onItemClick(View v) {
        if (AppApplication.checkNetwork()) {
            // A view without a tag becomes "null" here. That value, like any tag not listed below,
            // matches no case and does nothing.
            switch (String.valueOf(v.getTag())) {
                case "checkInActivity":
                    Checkin.IntentActy(EventCheckinActivity.class, false, null);
                    break;

                case "activity":
                    Checkin.IntentActy(EventActivity.class, false, null);
                    break;

                case "calendar":
                    Checkin.IntentActy(CalendarActivity.class, false, null);
                    break;

                case "activityManagment":
                    Checkin.IntentActy(EventRootActivity.class, false, null);
                    break;

            }
        } else
            super.networkError(null);
    }
}
