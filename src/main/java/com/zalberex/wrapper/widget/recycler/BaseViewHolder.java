/*
 * Wraps a row view and caches findViewById results per id in a SparseArray, so setText and
 * setImage reuse a child once it has been found; subclasses fill the row in setData.
 */
package com.zalberex.wrapper.widget.recycler;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.wrapper.widget.listview.FindView;

/**
 * One RecyclerView row; caches child views by id.
 */
public abstract class BaseViewHolder<T,K> extends RecyclerView.ViewHolder implements FindView {

	protected View contentView;
	private SparseArray<View> views = new SparseArray<>();

	public BaseViewHolder(View contentView) {
		super(contentView);
		this.contentView = contentView;
	}

	public void setText(int viewId, String content) {
		((TextView) getItem(viewId)).setText(content);
	}

	@Override
	public View getItem(int viewId) {
		View view = views.get(viewId);
		// A missing id stores null, so get returns null again and findViewById is retried on each
		// call.
		if (view == null) {
			view = contentView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}

	public void setImage(int viewId, int resId) {
		((ImageView) getItem(viewId)).setImageResource(resId);
	}

	public View getContentView() {
		return contentView;
	}

	public abstract void setData(T t, int position);
}
