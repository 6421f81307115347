/*
 * Shows a list of announcements and opens the tapped one in a bottom sheet. onCreate sets up the
 * toolbar, the presenter and the adapter around the shared datas list. onMResume asks the
 * presenter for news into that list. The presenter then reports back through modelSuccess, which
 * redraws the list, or networkError, which shows a long toast.
 */
package com.zalberex.checkin.cn.view.activity.tab.other.announce;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Announce;
import com.zalberex.checkin.cn.presenter.AnnouncePresenter;
import com.zalberex.checkin.cn.presenter.adapter.AnnounceAdapter;
import com.zalberex.checkin.cn.presenter.impl.AnnouncePresenterImpl;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.checkin.cn.view.fragment.other.announce.AnnounceDetailView;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.annotation.application.OnItemClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.widget.MlistView;
import com.zalberex.wrapper.widget.listview.BaseListAdapter;

import java.util.ArrayList;

public class AnnounceActivity extends KeyBackActivity {
	private Toolbar toolbar;
	private MlistView announceList;
	private ScrollView emptyView;

	/**
	 * The same list instance goes to both the adapter and the presenter, so the rows the presenter
	 * puts here are what the adapter draws after modelSuccess.
	 */
	private ArrayList<Announce>datas = new ArrayList<>();
	private AnnouncePresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announce);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Binds this activity as the view model for Announce items, which is how the presenter
		// reaches modelSuccess and networkError here.
		presenter = new AnnouncePresenterImpl(new DataBinding().setViewModel(this, Announce.class));

		// emptyView takes the list's place while datas has no rows.
		announceList.setEmptyView(emptyView);
		announceList.setAdapter(new AnnounceAdapter(R.layout.cell_all_announce , datas));
	}

	@Override
	protected void onMResume() {
		// Fetches again on every onMResume, so the list is refreshed each time the screen comes
		// back.
		presenter.getNews(datas);
	}

	@OnItemClick(R.id.announceList)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AnnounceDetailView bottomSheetFragment = new AnnounceDetailView();
		// The tapped Announce goes to the sheet under the key "News"; position indexes datas
		// directly, so it relies on the adapter keeping the same order.
		bottomSheetFragment.setArguments(AppApplication.GenBundle("News", datas.get(position)));
		bottomSheetFragment.show(getSupportFragmentManager(), "News");
	}

	@Override
	public void modelSuccess() {
		((BaseListAdapter) announceList.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void networkError(AsyncTasks asyncTask) {
		Toast.makeText(getApplicationContext(), getString(R.string.weak_network_list), Toast.LENGTH_LONG).show();
	}

	@Override
	public void backEvent() {
		finish();
	}
}
