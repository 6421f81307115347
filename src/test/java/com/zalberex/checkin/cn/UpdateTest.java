/*
 * Tests the app update path. ApiServer refuses an API call with 409 and a download address when
 * the app's version is below minVersionCode. The test then does the system's part: it reads the
 * download request from ShadowDownloadManager and writes the file the server serves at that
 * address. It marks the download successful and hands DOWNLOAD_COMPLETE to the receiver
 * ApkUpdateUtil keeps, read by reflection. Last, it expects an ACTION_VIEW intent that offers the
 * package to the installer.
 */
package com.zalberex.checkin.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.ApiServer;

/** J30: an app version the server no longer serves is updated: download, then the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void a409DownloadsTheNewVersionAndOffersToInstallIt() throws Exception {
        Activity main = Screen.mainAs("ming.wang@example.com", "ming123");
        // as on a phone, the public download folder lies inside the external storage
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // Writing to the download folder needs this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Raising minVersionCode makes the server refuse the update call with 409 and give a
        // DownloadURL under /apk/.
        ApiServer.data().put("minVersionCode", 2); // a new version is out
        shadowOf(main).clickMenuItem(R.id.setting);
        Activity setting = Screen.next(main);
        Screen.click(setting.findViewById(R.id.updateLayout));
        // The dialog text is the server's message followed by the status in brackets.
        Screen.ok("请更新到最新版本(409)");

        // the phone's download manager fetches the file the answer names
        DownloadManager downloads = (DownloadManager) setting.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = Shadow.extract(downloads);
        // The 409 reply must start exactly one download.
        assertEquals(1, shadow.getRequestCount());
        // The id of the running download is kept in ApkUpdateUtil's static downloadId field; the
        // test reads it to find the request.
        java.lang.reflect.Field id = com.zalberex.wrapper.autoinstall.ApkUpdateUtil.class.getDeclaredField("downloadId");
        id.setAccessible(true);
        long downloadId = id.getLong(null);
        DownloadManager.Request request = shadow.getRequest(downloadId);
        ShadowDownloadManager.ShadowRequest fetched = Shadow.extract(request);
        assertTrue(fetched.getUri().toString().endsWith("/apk/checkin.apk"));
        File file = new File(fetched.getDestination().getPath());
        // The parent folders are made first, since FileOutputStream fails when they do not exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes come from the server's /apk/ path, named by the request's URI.
            out.write(new java.net.URL(fetched.getUri().toString()).openStream().readAllBytes());
        }
        // Marks the download finished, so a status query on it reads success.
        fetched.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // DOWNLOAD_COMPLETE reaches the receiver the screen registered, in that screen's context
        java.lang.reflect.Field registered = com.zalberex.wrapper.autoinstall.ApkUpdateUtil.class.getDeclaredField("receiver");
        // The receiver is ApkUpdateUtil's static receiver field; it is called directly with the
        // download's id.
        registered.setAccessible(true);
        ((android.content.BroadcastReceiver) registered.get(null)).onReceive(setting,
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        // Gives the receiver's work time to start the installer.
        Screen.idle(100);

        Intent install = shadowOf(setting).getNextStartedActivity();
        // Other activities may be started first, so they are skipped until an ACTION_VIEW intent
        // comes.
        while (install != null && !Intent.ACTION_VIEW.equals(install.getAction()))
            install = shadowOf(setting).getNextStartedActivity();
        // The installer gets the package's MIME type and a content URI whose authority is the
        // app's package name.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals(setting.getPackageName(), install.getData().getAuthority());
    }
}
