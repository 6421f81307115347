/*
 * Maps pager positions to guide fragments; getItem creates a new fragment on each call, and
 * FragmentPagerAdapter keeps the one it gets for a position instead of asking again.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalberex.checkin.cn.view.fragment.guide.GuidePageOne;
import com.zalberex.checkin.cn.view.fragment.guide.GuidePageThree;
import com.zalberex.checkin.cn.view.fragment.guide.GuidePageTwo;

/**
 * The three pages of the first-use guide.
 */
public class GuideAdapter extends FragmentPagerAdapter {

    public GuideAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new GuidePageOne();
            case 1:
                return new GuidePageTwo();
            // Position 2 falls to default, as would any out-of-range position, giving the third
            // page.
            default:
                return new GuidePageThree();
        }
    }

    @Override
    public int getCount() {
        // Must agree with the cases in getItem: 3 means positions 0, 1 and 2.
        return 3;
    }
}
