/*
 * A BaseAdapter base over an ArrayList that creates or reuses a BaseViewHolder for each row and
 * delegates binding to holderView.
 */
package com.zalberex.wrapper.widget.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter<T,K> extends BaseAdapter {
	private int layoutId; //view
	private ArrayList<T> data = new ArrayList<>(); // data

	public BaseListAdapter( int layoutId, ArrayList<T> data ) {
		this.layoutId = layoutId;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as 0 rows, so the list asks for no views.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@SuppressWarnings( { "unchecked", "rawtypes" } )
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder baseViewHolder;
		// Reuses the holder stored in a recycled view's tag, so only setData rebinds and no new
		// inflation happens.
		if (convertView == null) {
			baseViewHolder = new BaseViewHolder<T, K>(layoutId, this) {
				@Override
				public void setData(T obj, int position) {
					holderView(this, obj, position);
				}
			};
		} else
			baseViewHolder = (BaseViewHolder) convertView.getTag();
		baseViewHolder.setData(data.get(position), position);
		return baseViewHolder.getContentView();
	}

	protected abstract void holderView(BaseViewHolder baseViewHolder, T obj, int position);
}
