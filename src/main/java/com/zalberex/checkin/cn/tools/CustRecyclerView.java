/*
 * Lets the recycler view take its full content height rather than the height its parent offers, by
 * replacing the vertical measure spec before the superclass measures.
 */
package com.zalberex.checkin.cn.tools;

import android.content.Context;
import android.util.AttributeSet;

import com.zalberex.wrapper.widget.MRecyclerView;

/**
 * 自定义 RecyclerView (解决和 ScrollView 嵌套的 RecyclerView 只显示一条的 bug)
 */
public class CustRecyclerView extends MRecyclerView {

    public CustRecyclerView(Context context) {
        super(context);
    }

    public CustRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with 536870911 (Integer.MAX_VALUE >> 2, small enough for the 30 size bits of a
        // MeasureSpec) acts as an effectively unbounded height, so every item is laid out; the
        // width spec is passed on as given.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }


}
