package com.zalberex.checkin.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalberex.checkin.cn.view.activity.login.LaunchActivity;

import apiserver.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Drives the app as the phone would: starts it, follows the activities it starts, shows screens. */
public class Screen {

    /** Starts the API stand-in (fresh state) on the port that the app's api_checkin names. */
    public static void server() throws Exception {
        ApiServer.start(android.net.Uri.parse(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.api_checkin)).getPort());
    }

    /** Lets the app work (main looper and its background requests) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(25);
        }
        if (!condition.getAsBoolean())
            throw new AssertionError("timed out");
    }

    /** The alert the app shows now (not a progress dialog), or null. */
    public static android.app.AlertDialog alert() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog instanceof android.app.AlertDialog && !(dialog instanceof android.app.ProgressDialog) && dialog.isShowing()
                ? (android.app.AlertDialog) dialog : null;
    }

    /** The message of the alert shown now. */
    public static String alertMessage() {
        return String.valueOf(shadowOf(alert()).getMessage());
    }

    /** Starts the launcher activity and lets the splash run out; returns the screen it opens. */
    public static Activity launch() {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idle(1000);
        return next(launch);
    }

    /** Lets posted work and the clock run for the given milliseconds. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates and resumes the activity that from last started, or returns null if none. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Permission requests (no component) are the system's, not the app's screens.
        while (intent != null && intent.getComponent() == null)
            intent = shadowOf(from).getNextStartedActivity();
        if (intent == null)
            intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null)
            return null;
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle(200);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view tree as text: type, id name and text of each shown view. */
    public static String dump(View view) {
        StringBuilder out = new StringBuilder();
        dump(view, "", out);
        return out.toString();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            out.append(" \"").append(text.getText()).append('"');
            if (text.getText().length() == 0 && text.getHint() != null)
                out.append(" hint \"").append(text.getHint()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
    }

    /** Draws the window into a PNG file. */
    public static void png(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
