/*
 * Started service that downloads an APK through DownloadManager and opens the installer when it
 * finishes. Each start reads the URL from the "URL" extra, enqueues the download to the public
 * Downloads folder and registers a receiver that compares the completion id with the stored one;
 * openApk then launches the installer and stops the service, whose onDestroy unregisters the
 * receiver.
 */
package com.zalberex.wrapper.autoinstall;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;

public class DownloadService extends Service {
    private DownloadManager dm;
    private BroadcastReceiver receiver;
    /**
     * Id of the latest enqueued download; completions with any other id are ignored.
     */
    private long id;
    /**
     * File name taken from the URL; openApk rebuilds the path from it, so both must agree.
     */
    private String fileNm;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new start replaces the earlier download's receiver.
        if (receiver != null) unregisterReceiver(receiver);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                String action = intent.getAction();
                // Only this service's own download.
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)
                        && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == id) {
                    openApk(context);
                }
            }
        };

        startDownload(intent.getStringExtra(Download.URL));
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // A restart after the system stopped the service brings the same URL again.
        return START_REDELIVER_INTENT;
    }

    public void openApk(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is set because the installer is started from the service's receiver rather than
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileNm);
        // From Android 7.0 a file is handed to another app through the FileProvider (authority:
        // the package name, as ApkUpdateReceiver uses it).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(context, getPackageName(), file), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        // Stopping the service here leads to onDestroy, which unregisters the receiver.
        this.stopSelf();
    }

    @Override
    public void onDestroy() {
        this.unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void startDownload(String url) {
        fileNm = url.substring(url.lastIndexOf("/") + 1);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileNm);
        // Deleting any earlier file of the same name keeps the new download at exactly the path
        // openApk rebuilds from fileNm.
        file.delete();

        dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileNm);
        // VISIBLE shows a notification, titled with the file name, while the download runs.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle(fileNm);

        id = dm.enqueue(request);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    public interface Download {
        /**
         * Extra key under which callers pass the download URL to onStartCommand.
         */
        public final static String URL = "URL";
    }
}
