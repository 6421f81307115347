/*
 * A ViewPager that declines every touch, so its page changes only through calls made in code.
 */
package com.zalberex.wrapper.widget.viewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages change only from code (tabs), never by swiping.
 */
public class MViewPagerNotSlide extends ViewPager {

    public MViewPagerNotSlide(Context context) {
        super(context);
    }

    public MViewPagerNotSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here means the pager never takes a drag away from its child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves each touch unconsumed, so a swipe never turns the page.
        return false;
    }
}
