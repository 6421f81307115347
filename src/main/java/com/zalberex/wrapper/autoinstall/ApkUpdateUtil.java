/*
 * Starts an APK download with a progress dialog and keeps the shared static state that
 * ApkUpdateObserver and ApkUpdateReceiver read. start shows ApkUpdateFragment, registers the
 * observer and the completion receiver, then enqueues the download and records its id; destory,
 * called when the fragment is destroyed, unregisters both, removes the download and resets the
 * state so start can run again.
 */
package com.zalberex.wrapper.autoinstall;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

public class ApkUpdateUtil {
    private static DownloadManager.Request request;
    static ApkUpdateReceiver receiver;
    static DownloadManager dm;
    static ApkUpdateObserver observer;
    static boolean isShow = false;
    static long downloadId = -1;
    private static ApkUpdateFragment fragment;
    private static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    public static void start(Activity acty, String downloadURL) {
        // isShow keeps a second start from opening another dialog or download while one is in
        // progress.
        if (!isShow) {
            //進度條
            fragment = new ApkUpdateFragment();
            fragment.show(acty.getFragmentManager(), "apk");
            isShow = true;

            //註冊事件監聽
            observer = new ApkUpdateObserver(new Handler(), acty, fragment);
            acty.getContentResolver().registerContentObserver(CONTENT_URI, true, observer);

            //註冊廣播
            receiver = new ApkUpdateReceiver(acty);
            acty.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            /**
             * 背景下載
             * */
            dm = (DownloadManager) acty.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri resource = Uri.parse(downloadURL);
            request = new DownloadManager.Request(resource);
            request.setMimeType("application/vnd.android.package-archive");
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();

            //設定檔案名稱
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadURL.substring(downloadURL.lastIndexOf("/") + 1));
            downloadId = dm.enqueue(request);
        }
    }

    static void destory(Activity acty) {
        if (observer != null)
            acty.getContentResolver().unregisterContentObserver(observer);

        if (receiver != null)
            acty.unregisterReceiver(receiver);

        if (downloadId != -1) {
            // Removing the download and resetting the id to -1 means later broadcasts or provider
            // changes no longer match it.
            dm.remove(downloadId);
            downloadId = -1;
        }
        isShow = false;
        receiver = null;
        observer = null;
    }
}
