/*
 * Reacts to the download-complete broadcast for the APK started by ApkUpdateUtil and launches the
 * system installer on it. onReceive ignores completions whose id differs from
 * ApkUpdateUtil.downloadId, asks getDownloadAPK for the finished file, and opens it with an
 * install intent whose URI form depends on the Android version.
 */
package com.zalberex.wrapper.autoinstall;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.zalberex.wrapper.tools.notifycation.ActivityManager;

import java.io.File;

public class ApkUpdateReceiver extends BroadcastReceiver {
    private Activity acty;

    public ApkUpdateReceiver(Activity acty) {
        this.acty = acty;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //確認是否為本次下載的id
        long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // A missing extra defaults to -1, which matches only while no download is active, and then
        // getDownloadAPK returns null so nothing happens.
        if (completedId == ApkUpdateUtil.downloadId) {
            //執行app更新
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            File file = getDownloadAPK(context);
            if (file == null) {
                return;
            }
            // From Android 10 the installer gets a content URI through FileProvider with the
            // package name as authority, and exit is not called afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //Android 10
                viewIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, acty.getPackageName(), file);
                viewIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                context.startActivity(viewIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //Android 7.0
                viewIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, acty.getPackageName(), file);
                viewIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                context.startActivity(viewIntent);
                // On Android 7 to 9, exit is called on the ActivityManager instance right after
                // the installer is started.
                ActivityManager.getInstance().exit();
            } else {
                // Below Android 7 a plain file URI is passed without granting read permission.
                viewIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(viewIntent);
                ActivityManager.getInstance().exit();
            }
        }
    }

    public static File getDownloadAPK(Context context) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        File file = null;
        if (ApkUpdateUtil.downloadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(ApkUpdateUtil.downloadId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloadManager.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        file = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }
        return file;
    }
}
