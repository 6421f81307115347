/*
 * Base activity that scans for Bluetooth LE advertisements, turns each packet into iBeacon and
 * battery records, and hands them once a second to delegates that register through a broadcast.
 * Each scan result is parsed on its own worker thread and posted to mScanHandler on the main
 * thread, which stores it in two maps. A Timer thread drains both maps every second and calls each
 * delegate's onLeScan. Above API 23 the legacy scan is rate-limited to five starts per 31 seconds
 * through the static bluetoothTimes list. Past that limit a countdown reports the remaining
 * seconds to the delegates and starts scanning again when it ends. Scanning starts in onMResume
 * and stops in onPause, and Bluetooth state changes are forwarded to two fragment receivers and
 * also start or stop scanning.
 */
package com.zalberex.checkin.cn.view.activity.common;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.view.activity.Delegate.BeaconDelegate;
import com.zalberex.scan.BatteryPowerData;
import com.zalberex.scan.iBeaconData;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/** beacon 蓝牙的基础类 ，用于监听所有页面是否要收到蓝牙广播及倒计时 */
public class BeaconActivity extends BackendActivity implements BluetoothAdapter.LeScanCallback {
    /**
     * Taken from BluetoothManager in onCreate. It is used for the legacy startLeScan/stopLeScan
     * calls, which this activity receives through its own onLeScan.
     */
    private BluetoothAdapter bluetoothAdapter;  //蓝牙
    private BluetoothStateListener listener; //蓝牙广播监听
    private CountDownTimer countDownTimer; //蓝牙倒计时
    /**
     * Copy-on-write because the delegate receiver adds and removes entries on the main thread
     * while the Timer thread iterates the list. Adding the same delegate twice makes it receive
     * each batch twice.
     */
    private List<BeaconDelegate> delegates = new CopyOnWriteArrayList<>(); //接收蓝牙广播列表
    /**
     * Static, so it is shared by every BeaconActivity instance and outlives each one. It holds at
     * most five Common.Sdf6-formatted start times, oldest first, and startLeScan compares the
     * oldest one against the current time.
     */
    private static ArrayList<String> bluetoothTimes = new ArrayList<>(); //蓝牙搜索时间

    private ScanCallback scanCallback;
    private ScanSettings scanSettings;
    /**
     * Keyed by major followed by minor; powerCollection is keyed by battery UUID. Both maps are
     * guarded by the lock on beaconCollection, because mScanHandler writes them on the main thread
     * and the Timer thread drains them.
     */
    private Map<String, iBeaconData> beaconCollection = new HashMap<>();
    private Map<String, BatteryPowerData> powerCollection = new HashMap<>();
    private Handler scanHandler = new Handler();
    private List<ScanFilter> scanFilters = new ArrayList<>();
    private BluetoothManager bluetoothManager;

    private Timer timer;
    /**
     * Toggle state for the scan loop used below API 21 in blueStateHandle. It flips on every pass,
     * so the scan alternates between on and off every 800 ms.
     */
    private boolean isScanning = false;

    /** 搜索过于频繁时倒计时，结束后重新开始蓝牙搜索 */
    private Handler waitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message carries the time elapsed since the oldest recorded start, not the time
            // left. For example, with 12000 ms elapsed the countdown runs for 31000 - 12000 =
            // 19000 ms, ticking once per second.
            final long leftTime = (Long) msg.obj;
            countDownTimer = new CountDownTimer(31000 - leftTime, 1000) {
                @Override
                public void onTick(final long millisUntilFinished) { //通知剩余秒数
                    // Delivery to the delegates is suspended for the whole wait; onFinish restarts
                    // it with timerInit.
                    timerCancel();
                    for (BeaconDelegate delegate : delegates)
                        delegate.frequently("" + (millisUntilFinished + 1000) / 1000);
                }

                @Override
                public void onFinish() {
                    timerInit();
                    // Drops the oldest time and appends the current one, keeping five entries, so
                    // the next start is again measured against the oldest of the five.
                    bluetoothTimes.remove(0);
                    bluetoothTimes.add(Common.Sdf6.format(new Date()));
                    bluetoothAdapter.startLeScan(BeaconActivity.this);
                }
            };
            countDownTimer.start();
        }
    };
    /** 开始或停止蓝牙搜索 */
    private Handler blueStateHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only sent for API 23 and below. API 21–23 use one continuous scanner. Older
                // versions toggle the legacy scan every 800 ms, and the loop ends when the adapter
                // is off or stopLeScan drops it.
                case 0:  //开始搜索
                    if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                            BluetoothLeScanner mBLEScanner =
                                    BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
                            if (mBLEScanner != null)
                                mBLEScanner.startScan(scanFilters, scanSettings, scanCallback);

                        } else {
                            if (isScanning) bluetoothAdapter.stopLeScan(BeaconActivity.this);
                            else bluetoothAdapter.startLeScan(BeaconActivity.this);
                            isScanning = !isScanning;
                            //循环执行
                            blueStateHandle.sendEmptyMessageDelayed(0, 800);
                        }
                    }
                    break;
                // Mirrors case 0. It does nothing while the adapter is off, stops the API 21–23
                // scanner through its callback, and otherwise stops the legacy scan. Without a
                // delayed re-send here, the toggle loop ends once stopLeScan has removed its
                // pending message.
                case 1://停止搜索

                    if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                            BluetoothLeScanner mBLEScanner =
                                    BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
                            if (mBLEScanner != null)
                                mBLEScanner.stopScan(scanCallback);
                        } else {
                            bluetoothAdapter.stopLeScan(BeaconActivity.this);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };

    private Handler mScanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // msg.obj is the map built by a scan callback. The same map is cast twice,
                    // once per key, and either value may be null when the packet was not that kind
                    // of record.
                    iBeaconData data = ((Map<String, iBeaconData>) msg.obj).get("beacon");
                    BatteryPowerData powerData = ((Map<String, BatteryPowerData>) msg.obj).get("power");
                    // The Timer thread takes and clears both maps under the same lock.
                    synchronized (beaconCollection) {
                        if (data != null)
                            beaconCollection.put(String.valueOf(data.major) + String.valueOf(data.minor), data);
                        // Battery records carry the sending device's address, set before posting,
                        // and a newer record for the same BatteryUuid overwrites the older one.
                        if (powerData != null) powerCollection.put(powerData.BatteryUuid, powerData);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

        bluetoothAdapter = bluetoothManager.getAdapter();
        // Registers the delegate receiver under this activity's class name, so delegates target a
        // specific activity class when they send START or STOP.
        Common.regisBroadcast(receiver, getClass().getName());
        listener = new BluetoothStateListener();
        registerReceiver(listener, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        // Settings and the callback are built before any resume, because the API 21–23 path in
        // blueStateHandle passes them to startScan.
        scanSettings();
        scanCallback();
    }

    @Override
    protected void onMResume() {
        // Scanning starts only when granted; below API 31 the permission does not exist and
        // scanning needs no grant. A ParseException from the stored times means no scan starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_DENIED) {
            // startLeScan runs on this worker thread. When the rate limit is hit, the wait is
            // handed to waitHandler, whose messages are handled on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (bluetoothAdapter.isEnabled()) {
                            startLeScan();
                        }
                    } catch (ParseException e) {
                    }
                }
            }).start();
        }
        // Delivery starts even when scanning does not (permission denied, adapter off, parse
        // failure), so delegates then get empty lists every second.
        timerInit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops scanning, then delivery. Records still in the maps stay there until the next
        // timerInit drains them.
        stopLeScan();
        timerCancel();
        // A running wait would restart scanning and delivery while paused; onMResume waits anew.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /** 蓝牙接收 定时接收器初始化 */
    private void timerInit() {
        // The first run happens immediately, then one run every 1000 ms on the Timer's own thread.
        // Each call creates a new Timer, so callers cancel the previous one first through
        // timerCancel.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ArrayList<iBeaconData> datas;
                ArrayList<BatteryPowerData> powerData;
                synchronized (beaconCollection) {
                    // The snapshot is copied and the maps are cleared under the lock, so each
                    // record is delivered at most once. The delegates are then called outside the
                    // lock, so mScanHandler is not blocked while they run.
                    datas = new ArrayList<>(beaconCollection.values());
                    beaconCollection.clear();
                    powerData = new ArrayList<>(powerCollection.values());
                    powerCollection.clear();
                }
                for (BeaconDelegate delegate : delegates) {
                    delegate.onLeScan(datas, powerData);
                }
            }
        }, 0, 1000);
    }

    /** 蓝牙接收销毁 */
    private void timerCancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** 开始蓝牙广播 */
    private void startLeScan() throws ParseException {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // While fewer than five starts are recorded, each call records the time and starts the
            // scan immediately.
            if (bluetoothTimes.size() < 5) {
                bluetoothTimes.add(Common.Sdf6.format(new Date()));
                bluetoothAdapter.startLeScan(this);
            } else {
                Date nowTime = new Date();
                Date firstTime = Common.Sdf6.parse(bluetoothTimes.get(0));
                Common.Sdf6.parse(bluetoothTimes.get(4));
                // For example, if the oldest of five starts was 20000 ms ago, diff is 20000, which
                // is not over 31000, so scanning waits 11000 ms via waitHandler. At 32000 ms the
                // oldest entry is replaced and scanning starts now.
                long diff = nowTime.getTime() - firstTime.getTime();
                if (diff > 31000) {
                    bluetoothTimes.remove(0);
                    bluetoothTimes.add(Common.Sdf6.format(nowTime));
                    bluetoothAdapter.startLeScan(this);
                } else {
                    // Only one wait may run at a time, so a previous countdown is cancelled before
                    // a new one is requested.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    Message message = new Message();
                    message.obj = diff;
                    waitHandler.sendMessage(message);

                }
            }
        } else {
            // At API 23 and below no rate limit is applied. blueStateHandle takes over after one
            // second, using the scanner on API 21–23 and the toggle loop below API 21.
            blueStateHandle.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /** 停止蓝牙广播 */
    private void stopLeScan() {
        // Up to API 23 a pending start (or the legacy toggle loop) is dropped first.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Stops the legacy scan, matching the only start path used above API 23.
            bluetoothAdapter.stopLeScan(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            blueStateHandle.removeMessages(0);
            // The stop is sent as a message so that it runs on the main thread, after the pending
            // start messages have been removed.
            blueStateHandle.sendEmptyMessageDelayed(1, 0);
        } else {
            blueStateHandle.removeMessages(0);
            bluetoothAdapter.stopLeScan(this);
        }
    }

    private void scanCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


            // Used by the API 21–23 scanner in blueStateHandle. Each result is parsed on a new
            // thread and posted to mScanHandler, in the same way as the legacy onLeScan.
            scanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, final ScanResult result) {
                    super.onScanResult(callbackType, result);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            byte[] scanRecord = result.getScanRecord().getBytes();

                            iBeaconData data = iBeaconData.generateiBeacon(scanRecord);
                            BatteryPowerData powerData = BatteryPowerData.generateBatteryBeacon(scanRecord);
                            // The device address is attached only to battery records; iBeacon
                            // records are posted as parsed.
                            if (powerData != null) powerData.Address = result.getDevice().getAddress();
                            Message message = new Message();
                            message.what = 0;
                            Map<String, Object> map = new HashMap<>();
                            map.put("beacon", data);
                            map.put("power", powerData);
                            message.obj = map;
                            mScanHandler.sendMessage(message);
                        }
                    }).start();
                }


                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                }
            };
        }
    }

    private void scanSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            ScanSettings.Builder scanSettingsBuilder = new ScanSettings.Builder();
            // Low-latency mode, built only for API 21–23, where blueStateHandle calls startScan.
            // An empty scanFilters list applies no filtering, so every advertisement is reported.
            scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            scanSettings = scanSettingsBuilder.build();
        }
    }

    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
        new Thread(new Runnable() {
            @Override
            public void run() {


                iBeaconData data = iBeaconData.generateiBeacon(scanRecord);
                BatteryPowerData powerData = BatteryPowerData.generateBatteryBeacon(scanRecord);
                if (powerData != null) powerData.Address = device.getAddress();

                Message message = new Message();
                message.what = 0;
                Map<String, Object> map = new HashMap<>();
                map.put("beacon", data);
                map.put("power", powerData);
                message.obj = map;
                mScanHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the two receivers from onCreate; scanning and delivery were already stopped
        // in onPause.
        Common.unRegisBroadcast(receiver);
        unregisterReceiver(listener);
    }

    class BluetoothStateListener extends BroadcastReceiver {
        private CountDownTimer timer;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The -1 default is used when the extra is absent; it matches no case in switchState,
            // so only the fragment broadcasts are sent.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            // Above API 23 only transitional states are acted on, after a 2 s delay, and a newer
            // transition cancels a pending one. For example, TURNING_ON followed 1 s later by
            // TURNING_OFF runs only TURNING_OFF, 2 s after it arrives. STATE_ON and STATE_OFF are
            // ignored on this path.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                if (state == BluetoothAdapter.STATE_TURNING_ON
                        || state == BluetoothAdapter.STATE_TURNING_OFF
                ) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    timer = new CountDownTimer(2000, 2000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            switchState(state);
                        }
                    };
                    timer.start();
                }
            } else {
                // At API 23 and below every state is forwarded at once, but only the two
                // transitional states start or stop scanning.
                switchState(state);
            }
        }

        private void switchState(int state) {
            // Both fragment receivers get the state before scanning changes, on every path that
            // reaches switchState.
            Common.startBroadcase("com.zalberex.checkin.cn.view.fragment.checkin.BeaconFragment",
                    Checkin.GenBundle("state", state));
            Common.startBroadcase("com.zalberex.checkin.cn.view.fragment.other.event.checkin.BeaconFragment",
                    Checkin.GenBundle("state", state));
            switch (state) {
                case BluetoothAdapter.STATE_TURNING_OFF:
                    stopLeScan();
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    try {
                        // Goes through the same rate limit as a resume. A ParseException from the
                        // stored times means no scan is started.
                        startLeScan();
                    } catch (ParseException ignore) {
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** 添加回调 */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BeaconDelegate delegate = (BeaconDelegate) intent.getSerializableExtra("delegate");
            String type = intent.getStringExtra("Type");
            switch (type) {
                case "START":
                    delegates.add(delegate);
                    break;
                case "STOP":
                    delegates.remove(delegate);
                    break;
            }
        }
    };
}
