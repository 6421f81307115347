/*
 * A ListView that toggles between itself, an empty view and a no-network view, and asks a DataView
 * listener for data after a network check. getDataView and the retry button both trigger lanuch.
 * MSwipeRefreshLayout drives it through getDataView on each refresh.
 */
package com.zalberex.wrapper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.R;

public class MlistView extends ListView implements View.OnClickListener {
	
	private Context context;
	private View emptyView, connectView;//data is null or network is not  show view
    private Button retry;
    private DataView listener;//data listener

	public MlistView(Context context) {
		super(context);
		init(context);
	}

	public MlistView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MlistView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
	}
	
	/**
	 * Forwarded to ListView, which shows it when the adapter is empty, and also kept so lanuch can
	 * hide it.
	 */
	@Override
	public void setEmptyView(View emptyView) {
		super.setEmptyView(emptyView);
		this.emptyView = emptyView;
	}
	
	public void getDataView( DataView listener ) {
    	this.listener = listener;
    	lanuch();
    }
    
    /**
     * connectView must contain a Button with id retry; clicking it reruns lanuch.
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
	 * Runs after a 1 ms post; execute is called only when the network check passes.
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
	
	public interface DataView{
		public void execute();
	}
}
