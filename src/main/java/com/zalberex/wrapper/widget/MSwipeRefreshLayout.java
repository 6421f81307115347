/*
 * A pull-to-refresh container that inflates its own list, no-network and no-data views and routes
 * refreshes to an OnRefreshing listener. setOnRefresh stores the listener and starts a refresh at
 * once. Each refresh, by swipe or by that call, checks the network, then hands the request to the
 * inner MlistView, whose own delayed check calls doExecute. The scroll listener keeps the swipe
 * gesture from taking scrolls inside the list, and notifyDataSetChanged shows the no-data view
 * when the adapter is empty.
 */
package com.zalberex.wrapper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.R;

public class MSwipeRefreshLayout extends SwipeRefreshLayout implements
		SwipeRefreshLayout.OnRefreshListener {

	private Context context;
	private MlistView listView;
	private LinearLayout networkView;//network is not show layout
	private ScrollView noDataView; //data is null show layout
	private OnRefreshing listener;// data listener
	private BaseAdapter adapter;//listView adapter
	private int dividerHeight;// listView divider height
	@SuppressWarnings("unused")
	private int divider;// listView divider color
	
	private AbsListView.OnScrollListener scroll = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		// pull-to-refresh is only enabled while the list is scrolled to its very top
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Example: an empty list gives 0 and enables refresh; a first row whose top is at -12
			// px, partly scrolled off, disables it.
			int topRowVerticalPosition = (listView == null || listView
					.getChildCount() == 0) ? 0 : listView.getChildAt(0)
					.getTop();
			MSwipeRefreshLayout.this
					.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
		}
	};

	public MSwipeRefreshLayout(Context context) {
		super(context);
		init(context, null);
	}

	public MSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public void setEmptyView(View emptyView) {
		listView.setEmptyView(noDataView);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		setColorSchemeResources(R.color.f_orange, R.color.f_green,
				R.color.f_blue);
		// The layout must hold views with the ids listView, network and nodata, since all three
		// are used without null checks.
		View view = inflate(context, R.layout.common_swiperefresh, null);
		listView = view.findViewById(R.id.listView);
		networkView = view.findViewById(R.id.network);
		noDataView = view.findViewById(R.id.nodata);
		setOnRefreshListener(this);
		listView.setOnScrollListener(scroll);
		if (attrs != null) {
			TypedArray a = getContext().getTheme().obtainStyledAttributes(
					attrs, R.styleable.MSwipeRefreshLayout, 0, 0);
			dividerHeight = (int) a
					.getDimension(
							R.styleable.MSwipeRefreshLayout_swipeDividerHeight,
							0);
			// The divider attributes only apply when a positive height is given; the color then
			// defaults to f_black.
			if (dividerHeight > 0) {
				divider = a.getColor(
						R.styleable.MSwipeRefreshLayout_swipeDividerColor,
						ContextCompat.getColor(getContext(), R.color.f_black));
				listView.setDivider(new ColorDrawable(divider));
				listView.setDividerHeight(dividerHeight);
			}
			a.recycle();
		}
		addView(view);
	}
	
	public void setOnRefresh( OnRefreshing listener ){
		this.listener = listener;
		setRefreshing(true);
        onRefresh();
	}

	public void addFooterView(View v) {
		listView.addFooterView(v);
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
		// The adapter must be a BaseAdapter, and setAdapter must come before notifyDataSetChanged,
		// which reads its count.
		this.adapter = (BaseAdapter) adapter;
	}

	@Override
	public void onRefresh() {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// The spinner is stopped in both branches, before any data arrives; the listener
				// is only reached when online.
				if (!AppApplication.checkNetwork()) {
					listView.setVisibility( GONE );
					networkView.setVisibility( View.VISIBLE );
					setRefreshing(false);
				} else {
					listView.setVisibility( View.VISIBLE );
					networkView.setVisibility( GONE );
					setRefreshing(false);
					if (listener != null) {
						listView.getDataView(new MlistView.DataView() {
							@Override
							public void execute() {
								listener.doExecute();
							}

						});
					}
				}
			}
		}, 1);
	}

	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
		// A nonempty result leaves the earlier empty-view setting in place.
		if (adapter.getCount() == 0) {
			listView.setEmptyView(noDataView);
		}
	}

	public interface OnRefreshing {
		void doExecute();
	}
}
