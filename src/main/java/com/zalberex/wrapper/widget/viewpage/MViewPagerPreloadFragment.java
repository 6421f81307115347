package com.zalberex.wrapper.widget.viewpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class MViewPagerPreloadFragment extends Fragment {


    private boolean isVisible;

    private boolean isInited;

    private boolean hasLoaded;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A visible hint may call loadData only after this is set.
        isInited = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A page made visible before its view existed (the pager's first page) loads now.
        if (isVisible && !hasLoaded) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            isVisible = true;
            // Load lazily, once the view exists and only if nothing has been loaded yet
            if(isInited && !hasLoaded) {
                loadData();
            }
        } else {
            isVisible = false;
        }
    }

    protected abstract void loadData();

    /**
     * Nothing here sets hasLoaded itself, so callers must pass true after loading, or loadData
     * repeats on every visible hint; null throws on unboxing.
     */
    public void setHasLoaded(Boolean hasLoaded) {
        this.hasLoaded = hasLoaded;
    }

}
