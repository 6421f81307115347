/*
 * Inflates fragment_guide_page_one as a static guide page, with attachToRoot set to false because
 * the fragment framework attaches the returned view to its container itself.
 */
package com.zalberex.checkin.cn.view.fragment.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalberex.checkin.cn.R;

public class GuidePageOne extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_page_one,container,false);
    }
}
