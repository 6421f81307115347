// Stand-in for the FlowLayout library (com.zhy.view.flowlayout), written for this project: only the members the app calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Makes the tag views of a {@link TagFlowLayout} from a list. The list is kept by reference, so
 * after changing it call {@link #notifyDataChanged()} to rebuild the tags.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    TagFlowLayout attachedLayout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (attachedLayout != null) {
            attachedLayout.rebuildTags();
        }
    }
}
