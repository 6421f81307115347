/*
 * Lookup of a child view by id, implemented by BaseViewHolder with a cache.
 */
package com.zalberex.wrapper.widget.listview;

import android.view.View;

public interface FindView {
	public abstract View getItem(int viewId);
}
