/*
 * Runs repeated short BLE scans and reports battery-power records whose UUID starts with a
 * caller-given prefix. startPowerScan stores the prefix list and posts a message, and the handler
 * starts a 1500 ms scan and re-posts itself every 1300 ms while the adapter is enabled. Each scan
 * gets a timer thread that counts down the shared mScanTime and then calls stopScan. onLeScan
 * decodes each record with BatteryPowerData and passes matches to OnPowerScan. stopPowerScan drops
 * pending messages, stops scanning and clears the list.
 */
package com.zalberex.scan;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class PowerScan implements BluetoothAdapter.LeScanCallback{		
	public interface OnPowerScan {
		void onPowerScaned(BatteryPowerData data);
	    }

	private List<ScanFilter> filters;
	private ScanSettings settings;
	private static ScanCallback scan;
	BluetoothLeScanner mLEScanner;
	
	Context mContext = null;
	
	OnPowerScan mPowerScaned = null;		

	Thread mTScan = null;
	volatile long mScanTime;
	
	// Argument Scan
	volatile boolean mContinueScan = false;  // terminator

	// Scan Thread Running
	volatile boolean mIsScaning = false;  // If Now Scanning
	
	// BT Device 
	BluetoothAdapter mBTAdapter;										
	
	public PowerScan(Context ctx, OnPowerScan powerScaned) {		
		super();
		mContext = ctx;
		mPowerScaned = powerScaned;
		if( Build.VERSION_CODES.JELLY_BEAN_MR2 <= Build.VERSION.SDK_INT ) {									
			BluetoothManager btMgr = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);					
			// Below API 18, or without a Bluetooth service, mBTAdapter stays null.
			if (btMgr == null) return; 																					
			mBTAdapter = btMgr.getAdapter();																			
		}																											

	}	
			
	final int MSG_LE_START_SCAN = 1500;
	// Restarts a short scan and re-posts itself while Bluetooth is enabled
	Handler mHandler = new Handler(){
		 @Override
		  public void handleMessage(Message mess) {
			    if( mess.what == MSG_LE_START_SCAN  ){
			    	if( mBTAdapter.isEnabled() )
			    	{
			    	startScaniBeacon(1500);
			    	// Message.obtain copies the message because the handled one is recycled after
			    	// dispatch. Re-posting at 1300 ms, before the 1500 ms window ends, resets
			    	// mScanTime, so a running timer keeps waiting.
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
					// The loop subtracts measured elapsed time rather than the nominal 50 ms, so a
					// late wake-up still ends on time; 1500 ms takes about 30 rounds.
					while(mContinueScan && 0 < mScanTime ) {
						// sleep a small time (millisecond unit)
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// update now time (millisecond unit)
						nowTime = System.currentTimeMillis();
						mScanTime -= (nowTime - beforeTime); 
						beforeTime = nowTime;
					}			
					// stopScan clears mContinueScan, which also ends any other timer thread still
					// looping.
					stopScan();
				}
			});
			mTScan.start();
		}
		return  mIsScaning;
	}
	private ArrayList<String>bpUuidList;
	public void startPowerScan(ArrayList<String> uuidList)
	{
		mHandler.sendEmptyMessage(MSG_LE_START_SCAN);	
		bpUuidList = uuidList;
	}
    private void stopScan( )
    {		

    	mContinueScan = false;
    	mScanTime = 0;
    	if( mIsScaning )
    	{
    		mIsScaning = false;    	
    		mBTAdapter.stopLeScan(this);
    	}
    }
    
    public void stopPowerScan( )
    {
    			// This stops the re-posting loop; a timer thread already running still calls
    			// stopScan when its countdown ends.
    			mHandler.removeCallbacksAndMessages(null);
    			mIsScaning = false;
    			mBTAdapter.stopLeScan(PowerScan.this);
    			bpUuidList=null;
    }
	
	@Override 
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord ) {
		BatteryPowerData data = BatteryPowerData.generateBatteryBeacon(scanRecord);
			// Read once: stopPowerScan may clear the field meanwhile on another thread.
			ArrayList<String> bpUuidList = this.bpUuidList;
			if(bpUuidList != null) {
				for(String uuid : bpUuidList) {
					// Only the scanned UUID is upper-cased, so list entries must be upper case to
					// match. A record matching several prefixes is reported once per prefix.
					if (data != null && data.BatteryUuid.toUpperCase().startsWith(uuid)
							) {
						// Keep only the last 5 characters of the device address
						data.Address = device.getAddress();
						if(data.Address.length() >= 5 )
						{
							data.Address=data.Address.substring(data.Address.length()-5);
							mPowerScaned.onPowerScaned(data);
						}
					}
				}
			}	
	}
	
}
