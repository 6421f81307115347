/*
 * Runs repeated short BLE scans and reports each record that iBeaconData.generateiBeacon returns
 * as non-null and whose beaconUuid equals a listed UUID, ignoring case. startScan posts a message
 * whose handler starts a 2000 ms scan and re-posts itself every 1300 ms while the adapter is
 * enabled. Each scan gets a timer thread that counts down mScanTime and then calls
 * stopScaniBeacon. stopScan removes pending messages, clears the list and stops the adapter scan.
 */
package com.zalberex.scan;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class iBeaconScanManager implements BluetoothAdapter.LeScanCallback{
	
	public interface OniBeaconScan{
		void onScaned(iBeaconData data);
	}
	
	Context mContext = null;
	
	// BT Device 
	BluetoothAdapter mBTAdapter = null;			
	
	OniBeaconScan mIScaned = null;		

	Thread mTScan = null;
	volatile long mScanTime;
	
	// Argument Scan
	volatile boolean mContinueScan = false;  // terminator

	// Scan Thread Running
	volatile boolean mIsScaning = false;  // If Now Scanning
		
	public iBeaconScanManager(Context ctx, OniBeaconScan ibeaconScaned )
	{
		super();
		mContext = ctx;
		mIScaned = ibeaconScaned;
		if( Build.VERSION_CODES.JELLY_BEAN_MR2 <= Build.VERSION.SDK_INT ) {									
			BluetoothManager btMgr = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);					
			if (btMgr == null) return; 																					
			mBTAdapter = btMgr.getAdapter();																			
		}	
	}			
	
	final int MSG_LE_START_SCAN = 2000;
	// Restarts a short scan and re-posts itself while Bluetooth is enabled
	Handler mHandler = new Handler(){
		 @Override
		  public void handleMessage(Message mess) {
			    if( mess.what == MSG_LE_START_SCAN  ){
			    	if( mBTAdapter.isEnabled() )
			    	{
			    	startScaniBeacon(2000);
			    	// Message.obtain copies the message because the handled one is recycled once
			    	// handleMessage returns.
			    	sendMessageDelayed(Message.obtain(mess), 1300);
			    	}

			  }
			    super.handleMessage(mess);
			  }
	};
	
	
	private boolean startScaniBeacon( int iTime )
	{
		if( 0 >= iTime )
		{
			return false;
		}
		mScanTime = iTime;
		mContinueScan = true;		
		mIsScaning = mBTAdapter.startLeScan(this);
		// Start Another Thread
		if( mIsScaning )
		{					
			mTScan = new Thread (new Runnable(){
				public void run() {
					long nowTime;
					long beforeTime = System.currentTimeMillis();
					while(mContinueScan && 0 < mScanTime ) {
						// sleep a small time (millisecond unit)
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// update now time (millisecond unit)
						nowTime = System.currentTimeMillis();
						// Elapsed wall time is subtracted, so an overlong sleep still counts; a
						// 2000 ms window takes about 40 rounds.
						mScanTime -= (nowTime - beforeTime); 
						beforeTime = nowTime;
					}			
					stopScaniBeacon();
				}
			});
			mTScan.start();
		}
		return  mIsScaning;
	}
	private ArrayList<String>uuidList;
	
	public void startScan(final ArrayList<String> uuidList )
	{
       	mHandler.sendEmptyMessage(MSG_LE_START_SCAN);
		this.uuidList = uuidList;
	}
	/**
	 * This ends the timer loop but calls stopLeScan only while mIsScaning is set, and it leaves
	 * the handler loop running.
	 */
	public void stopScaniBeacon( )
    {		

    	mContinueScan = false;
    	mScanTime = 0;
    	if( mIsScaning )
    	{
    		mIsScaning = false;    	
    		mBTAdapter.stopLeScan(this);
    	}
    }
	
	/**
	 * Unlike stopScaniBeacon, this removes the re-posting message, so scanning does not restart.
	 */
	public void stopScan()
    {
		mHandler.removeCallbacksAndMessages(null);
    	uuidList=null;
    	mIsScaning = false;
		mBTAdapter.stopLeScan(this);
    }
	@Override 
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord ) {
		try{
		iBeaconData data = iBeaconData.generateiBeacon(scanRecord);
			if(data!=null){
				String addr = device.getAddress();
			data.macAddress =(addr!=null)?addr:"";
			// The cast keeps the low eight bits; a typical RSSI such as -60 is unchanged.
			data.rssi =(byte) rssi;
				// Report only beacons whose UUID is in the requested list
				for(String uuid :uuidList){
					// Both sides are upper-cased, so entries may use either case; a UUID listed
					// twice is reported twice.
					if( data.beaconUuid.toUpperCase().equals(uuid.toUpperCase()) ) {
					if(mIScaned != null){
						mIScaned.onScaned(data);
					}
				}
				}
				}
				// Records that do not parse as iBeacons are not reported.
		}catch(Exception e){
			// Every exception here is caught and printed; nothing is reported for that record.
			e.printStackTrace();
		}
		

	}

	
}
