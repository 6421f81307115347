/*
 * initViewPager stores the pager and redraws on each page selection; onDraw draws nothing until a
 * pager with an adapter is set.
 */
package com.zalberex.pagecontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page dots for a ViewPager: one dot per page, the current page's dot filled.
 */
public class PageControl extends View {
    private ViewPager viewPager;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewPager == null || viewPager.getAdapter() == null)
            return;
        int count = viewPager.getAdapter().getCount();
        // The radius is a quarter of the view height and dot centres are four radii apart; a
        // height of 40 gives a radius of 10 and a gap of 40.
        float radius = getHeight() / 4f, gap = radius * 4;
        // Centres the row: with width 200, 3 dots and gap 40, x = (200 - 80) / 2 = 60, so the dots
        // sit at 60, 100 and 140.
        float x = (getWidth() - gap * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + gap * i, getHeight() / 2f, radius, paint);
        }
    }
}
