/*
 * Feeds a list to a RecyclerView: each holder made in onCreateViewHolder routes its setData to the
 * subclass's holderView, and onBindViewHolder passes it the item at the given position.
 */
package com.zalberex.wrapper.widget.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.tools.view.Views;

import java.util.ArrayList;

/**
 * RecyclerView counterpart of BaseListAdapter. Rows are inflated with Views.inflate on this
 * adapter, so the adapter's fields and @OnClick methods are bound to each new row.
 */
public abstract class BaseRecyclerAdapter<T,K> extends RecyclerView.Adapter<BaseViewHolder> {
	private int layoutId;
	private ArrayList<T> data;

	public BaseRecyclerAdapter(int layoutId, ArrayList<T> data) {
		this.layoutId = layoutId;
		this.data = data;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The row is inflated with the activity that AppApplication.getActivity() returns, not
		// with the context of parent.
		View row = Views.inflate(AppApplication.getActivity(), layoutId, this);
		row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return new BaseViewHolder<T, K>(row) {
			@Override
			public void setData(T obj, int position) {
				holderView(this, obj, position);
			}
		};
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		holder.setData(data.get(position), position);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty. The list is kept by reference, so changes made to it show
		// only after a notify call.
		return data == null ? 0 : data.size();
	}

	protected abstract void holderView(BaseViewHolder baseViewHolder, T obj, int position);
}
