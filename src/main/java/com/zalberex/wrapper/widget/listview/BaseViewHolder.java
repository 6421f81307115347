/*
 * A row holder that inflates a layout, stores itself as the view's tag so adapters can reuse it,
 * and caches child lookups by id in a SparseArray. setText, setImage and getItem each check the
 * cache first and call findViewById only on a miss. Subclasses implement setData to bind one item.
 */
package com.zalberex.wrapper.widget.listview;

import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.tools.view.Views;

public abstract class BaseViewHolder<T,K> implements FindView {

	protected View contentView;
	private SparseArray<View> views;

	public BaseViewHolder(int layoutId, BaseAdapter adapter) {
		contentView = Views.inflate(AppApplication.getActivity(), layoutId, adapter );
		contentView.setTag(this);
		views = new SparseArray<>();
	}

	public void setText(int viewId, String content) {
		// The cast assumes the id names a TextView inside contentView.
		TextView textView = (TextView) views.get(viewId);
		if (textView == null) {
			textView = contentView.findViewById(viewId);
			views.put(viewId, textView);
		}
		textView.setText(content);
	}

	@Override
	public View getItem(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = contentView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}

	public void setImage(int viewId, int resId) {
		ImageView imageView = (ImageView) views.get(viewId);
		if (imageView == null) {
			imageView = contentView.findViewById(viewId);
			views.put(viewId, imageView);
		}
		imageView.setImageResource(resId);
	}

	public View getContentView() {
		return contentView;
	}

	public abstract void setData(T t, int position);
}
