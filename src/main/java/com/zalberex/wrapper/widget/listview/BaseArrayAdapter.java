/*
 * An ArrayAdapter base that builds each row from one layout through a BaseViewHolder and leaves
 * binding to the subclass's holderView.
 */
package com.zalberex.wrapper.widget.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalberex.wrapper.AppApplication;

import java.util.ArrayList;

public abstract class BaseArrayAdapter<T,K> extends ArrayAdapter<T> {
	
	private int layoutId; //view
	private ArrayList<T> data = new ArrayList<>();

	public BaseArrayAdapter( int layoutId, ArrayList<T> data ) {
		// The context comes from AppApplication.getActivity(). The same list is passed to
		// ArrayAdapter for counting and kept here for getView.
		super( AppApplication.getActivity(), 0, data );
		this.data = data;
		this.layoutId = layoutId;
	}

	@SuppressWarnings( { "unchecked", "rawtypes" } )
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder baseViewHolder;
		// A new row gets a holder that inflates layoutId and tags the view with itself; a recycled
		// row recovers that holder from the tag before rebinding.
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

	protected abstract void holderView(BaseViewHolder viewHolder, T obj, int position);
}
