/*
 * A RecyclerView that switches between itself, an empty-state view and a no-network view, and asks
 * a DataView listener for data once a network check passes. getDataView and the retry button both
 * run lanuch, which posts that check. notifyDataSetChanged later picks the list or the empty view
 * from the adapter's item count. The empty and network views are optional and are skipped while
 * null.
 */
package com.zalberex.wrapper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.R;
import com.zalberex.wrapper.widget.recycler.BaseRecyclerAdapter;

public class MRecyclerView extends RecyclerView implements View.OnClickListener {

    private Context context;
    private LayoutManager layout;
    private View emptyView, connectView;//data is null or network is not  show view
    private Button retry;
    private DataView listener;//data listener

    public MRecyclerView( Context context ) {
        super( context );
        init(context);
    }

    public MRecyclerView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        init(context);
    }

    public MRecyclerView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        init(context);
    }

    private void init( Context context ){
        this.context = context;
        // The one-column vertical staggered grid is set after a 100 ms post, so it replaces any
        // layout manager set before then, including one set by the caller right after
        // construction.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setLayoutManager( new StaggeredGridLayoutManager( 1, StaggeredGridLayoutManager.VERTICAL ) );
            }
        }, 100);
	}

	public void setEmptyView( View emptyView ) {
        this.emptyView = emptyView;
    }

    @Override
    public void setLayoutManager( LayoutManager layout ) {
    	super.setLayoutManager( layout );
    	this.layout = layout;
    }

    public void getDataView( DataView listener ) {
    	this.listener = listener;
    	lanuch();
    }
    
    /**
     * connectView must contain a view with id retry, which is cast to Button; clicking it reruns
     * the network check and the data request.
     */
    public void setNetView( View connectView ) {
    	this.connectView  = connectView;
    	retry = connectView.findViewById( R.id.retry );
    	retry.setOnClickListener( this );
    }
    
	@Override
	public void onClick( View v ) {
		lanuch();
	}

	/**
	 * Posted so the check runs on the UI thread after at least 1 ms. Offline, only connectView is
	 * shown. Online, the list is shown, both side views are hidden and listener.execute is called,
	 * so data is only requested when the network is up.
	 */
	private void lanuch() {
		postDelayed(new Runnable(){
            @Override
            public void run() {
            	if( !AppApplication.checkNetwork() ){
        	    	setVisibility( GONE );
        	    	if( emptyView != null )
        	    		emptyView.setVisibility( GONE );
        	    	if( connectView != null )
        	    		connectView.setVisibility( View.VISIBLE );
        	    }else{
        	    	setVisibility( VISIBLE );
    	    		if( emptyView != null )
    	    			emptyView.setVisibility( GONE );
    	    		if( connectView != null )
    	    			connectView.setVisibility( GONE );
        	    	if( listener != null )
        	    		listener.execute();
                }
            }
		}, 1);
	}
    
    /**
     * The adapter must be a BaseRecyclerAdapter. With 0 items the empty view replaces the list,
     * otherwise the list shows; the network view is hidden either way.
     */
    public void notifyDataSetChanged() {
		((BaseRecyclerAdapter)getAdapter()).notifyDataSetChanged();
		if (((BaseRecyclerAdapter)getAdapter()).getItemCount() == 0) {
			setVisibility( View.GONE  );
    		if( connectView != null )
    			connectView.setVisibility( View.GONE );
    		if( emptyView != null )
    			emptyView.setVisibility( View.VISIBLE );
		} else {
			setVisibility( View.VISIBLE  );
    		if( connectView != null )
    		    connectView.setVisibility( View.GONE );
    		if( emptyView != null )
    			emptyView.setVisibility( View.GONE );
		}
	}
    
    public interface DataView {
    	void execute();
	}
}
