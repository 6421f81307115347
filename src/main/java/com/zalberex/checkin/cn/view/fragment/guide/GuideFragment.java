/*
 * Shows an onboarding guide as a full-screen dialog: a ViewPager filled by GuideAdapter with
 * child-fragment pages, linked to a PageControl indicator, plus an exit button that is visible
 * only while the pager reports index 2. Tapping exit calls doSharePreGuide on the MainActivity
 * presenter and dismisses each GuideFragment in the activity's fragment manager. The back key
 * instead finishes the whole host activity.
 */
package com.zalberex.checkin.cn.view.fragment.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.presenter.adapter.GuideAdapter;
import com.zalberex.checkin.cn.view.activity.MainActivity;
import com.zalberex.checkin.cn.view.fragment.common.BaseDialogFragment;
import com.zalberex.pagecontrol.PageControl;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.tools.view.Views;

import java.util.Iterator;
import java.util.List;

public class GuideFragment extends BaseDialogFragment {

    private ViewPager viewPager;

    private PageControl pageControl;

    private Button exit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // viewPager, pageControl and exit are never assigned in this class, so the calls below
        // depend on them being filled by the time this inflate returns.
        View view = Views.inflate(getActivity(),R.layout.fragment_guide,this);
        viewPager.setAdapter(new GuideAdapter(getChildFragmentManager()));
        viewPager.setOffscreenPageLimit(2);
        pageControl.initViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the index of the leftmost visible page, and this callback fires
                // throughout a drag. Dragging back from index 2 therefore reports 1 at once and
                // hides the button.
                if(position == 2){
                    exit.setVisibility(View.VISIBLE);
                }else {
                    exit.setVisibility(View.GONE);
                }
            }
            @Override
            public void onPageSelected(int position) { }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        return view;
    }

    @Override
    public void onKeyEvent() {
        getActivity().finish();
    }

    @Override
    public void winParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

    }



    @OnClick({R.id.exit})
    public void onClick(View v){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        Iterator<Fragment> iter = fragments.iterator();
        Fragment fragment;
        while(iter.hasNext()){
            fragment = iter.next();
            // The host is cast to MainActivity, so this dialog must be shown from it. If several
            // GuideFragments are attached, the presenter call repeats once for each one.
            if(fragment instanceof GuideFragment){
                ((MainActivity) getActivity()).presenter.doSharePreGuide();
                ((GuideFragment) fragment).dismiss();
            }
        }
    }

    @Override
    public int StyleRes() {
        return R.style.AppTheme;
    }
}
