/*
 * Watches download-provider changes and turns the current download's byte counts into megabytes
 * and a percentage for ApkUpdateFragment. Each onChange looks up the row for
 * ApkUpdateUtil.downloadId and hands the numbers to the fragment through runOnUiThread, so the
 * views are touched only on the UI thread whichever thread delivers the change.
 */
package com.zalberex.wrapper.autoinstall;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ApkUpdateObserver extends ContentObserver {
    private Activity acty;
    // 格式化結果需能被 Double.parseDouble 解析，固定使用 '.' 作為小數點
    private DecimalFormat df = new DecimalFormat("##.00", new DecimalFormatSymbols(Locale.US));
    private ApkUpdateFragment fragment;

    public ApkUpdateObserver(Handler handler, Activity activity, ApkUpdateFragment fragment) {
        super(handler);
        this.acty = activity;
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {

        final double totalSize, currentSize;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(ApkUpdateUtil.downloadId);
        Cursor cursor = ((DownloadManager) acty.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
        if (cursor != null && cursor.moveToFirst()) {
            //取得下載檔案的總大小
            int totalColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int downloadedColumn = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            // Bytes are divided by 1024 twice and rounded to two decimals; e.g. 5,242,880 total
            // and 2,621,440 downloaded give 5.0 and 2.5 MB, so progress is round(2.5 / 5.0 * 100)
            // = 50.
            totalSize = Double.parseDouble(df.format((double) cursor.getInt(totalColumn) / 1024 / 1024));
            currentSize = Double.parseDouble(df.format((double) cursor.getInt(downloadedColumn) / 1024 / 1024));
            final int progress = (Math.round((float) currentSize / (float) totalSize * 100));
            acty.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.setProgressBar(progress, currentSize, totalSize);
                }
            });
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) cursor.close();
    }
}
