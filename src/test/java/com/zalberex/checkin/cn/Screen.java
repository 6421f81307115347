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

    private static java.lang.reflect.Field staticField(Class<?> type, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The port that the app's api_checkin names. */
    public static int port() {
        return android.net.Uri.parse(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.api_checkin)).getPort();
    }

    /**
     * Starts the API stand-in with a fresh state (its data file). The app's local store lives
     * in memory for the whole test run, so it is emptied too, as on a new install ...
     */
    public static void server() throws Exception {
        com.zalberex.checkin.cn.tools.Common.delAllRealm();
        // ... and so is what a process keeps in static fields (each test is a new start of the
        // app): the recent beacon scan starts, the shared progress dialog, the caller-ID window,
        // the receivers registered with the local broadcast manager.
        staticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance").set(null, null);
        ((java.util.List<?>) staticField(com.zalberex.checkin.cn.view.activity.common.BeaconActivity.class, "bluetoothTimes").get(null)).clear();
        staticField(com.zalberex.wrapper.util.ProgressBar.class, "instance").set(null, null);
        staticField(com.zalberex.wrapper.util.ProgressBar.class, "dialog").set(null, null);
        staticField(com.zalberex.checkin.cn.view.PhoneReceiver.class, "popView").set(null, null);
        // this phone's id (Settings.Secure.ANDROID_ID, which a phone always has)
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "robolectric-phone-1");
        ApiServer.reset();
        ApiServer.start(port());
    }

    /** Lets a second of the app's time pass, with its background requests answered meanwhile. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            idle(50);
            Thread.sleep(50);
        }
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

    /** Waits for an alert whose message starts with the text; returns it. */
    public static android.app.AlertDialog alert(String text) throws InterruptedException {
        try {
            waitFor(() -> alert() != null && alertMessage().startsWith(text));
        } catch (AssertionError e) {
            throw new AssertionError("no alert \"" + text + "\"; shown: " + (alert() == null ? "none" : alertMessage()));
        }
        return alert();
    }

    /** Waits for the alert whose message starts with the text and presses its OK button. */
    public static void ok(String text) throws InterruptedException {
        alert(text).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** The message of the alert shown now. */
    public static String alertMessage() {
        return String.valueOf(shadowOf(alert()).getMessage());
    }

    /** Clicks a view and lets the app handle it. */
    public static void click(View view) {
        view.performClick();
        idle(100);
    }

    /** A dialog fragment shown by the activity under the tag, or null. */
    public static androidx.fragment.app.DialogFragment dialog(Activity activity, String tag) {
        return (androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * On the login screen: picks the login type ("2" user id, "4" e-mail), types the account and
     * password, logs in choosing the check-in mode, waits for the answer; returns the screen
     * opened (null if none: an alert or the unbind dialog shows instead).
     */
    public static Activity logIn(Activity login, String type, String account, String password) throws Exception {
        return logIn(login, type, account, password, R.id.checkin);
    }

    /** The same, choosing the mode's button (R.id.checkin or R.id.nonCheckin). */
    public static Activity logIn(Activity login, String type, String account, String password, int mode) throws Exception {
        click(login.findViewById(type.equals("2") ? R.id.type2 : R.id.type4));
        ((TextView) login.findViewById(R.id.userAccount)).setText(account);
        ((TextView) login.findViewById(R.id.pwd)).setText(password);
        while (shadowOf(login).getNextStartedActivity() != null) ; // the system's permission request
        click(login.findViewById(R.id.login));
        click(dialog(login, "SelectModel").getView().findViewById(mode));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || alert() != null || dialog(login, "repeat") != null);
        return next(login);
    }

    /**
     * A new user's way in: the stand-in started, the app started, logged in; the main screen once
     * its tabs are built and its start-up requests are answered (the feature state is asked again
     * half a second after the screen shows, which builds the tabs anew).
     */
    public static Activity mainAs(String email, String password) throws Exception {
        server();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        return settle(logIn(launch(), "4", email, password));
    }

    /** The main screen once its tabs are built and its start-up requests answered. */
    public static Activity settle(Activity main) throws Exception {
        if (main != null) {
            com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.tabs);
            waitFor(() -> tabs.getTabCount() > 0);
            settle();
            waitFor(() -> tabs.getTabCount() > 0);
        }
        return main;
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> controllers = new java.util.WeakHashMap<>();

    /** The user comes back to this screen (from one opened over it): it pauses and resumes. */
    public static void backTo(Activity activity) {
        controllers.get(activity).pause().resume();
        idle(300);
    }

    /** The user leaves this screen for another app: it pauses. */
    public static void pause(Activity activity) {
        controllers.get(activity).pause();
        idle(100);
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
            org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.put(controller.get(), controller);
            Activity activity = controller.get();
            idle(200);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lays a list out on a tall screen so that all its rows exist as views; returns it. */
    public static <T extends View> T layOut(T list) {
        idle(200);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /** Waits until the screen opens another one (passing over the system's permission requests). */
    public static Activity opened(Activity from) throws InterruptedException {
        waitFor(() -> {
            Intent intent = shadowOf(from).peekNextStartedActivity();
            for (; intent != null && intent.getComponent() == null; intent = shadowOf(from).peekNextStartedActivity())
                shadowOf(from).getNextStartedActivity();
            return intent != null;
        });
        return next(from);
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
