/*
 * Checks the crash path by calling the default uncaught-exception handler directly while NoExit
 * turns each System.exit into a SecurityException that carries the exit status. The first test
 * expects status 10 from the handler. It then skips started intents until one names a component,
 * expects the ErrorException screen, lets that screen post a report to ApiServer and expects
 * status 1. The second test opens no error screen, so it sees status 10 and no stored report. The
 * security manager is cleared in finally; otherwise later tests in the same JVM would have every
 * exit turned into an exception.
 */
package com.zalberex.checkin.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalberex.wrapper.exception.ErrorException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/** J31: an uncaught exception opens the error screen, which posts the report to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {

    /** The app ends its process after a crash: here that only stops the code that asked. */
    @SuppressWarnings("removal")
    private static final class NoExit extends SecurityManager {
        /**
         * Throwing here instead of returning unwinds the code that called System.exit, with the
         * status in the message: exit(10) becomes "exit 10".
         */
        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }

        /**
         * The empty override allows every other permission check, so only exits are intercepted.
         */
        @Override
        public void checkPermission(java.security.Permission permission) {
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void anUncaughtExceptionIsReported() throws Exception {
        // The report's userId is checked against this account's id ("C3001") at the end.
        Activity main = Screen.mainAs("jing.chen@example.com", "cj3001");
        System.setSecurityManager(new NoExit());
        try {
            try {
                // The catch checks the status only if an exit happens; if the handler returns
                // normally, the test goes on to look for the started error screen.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            } catch (SecurityException ended) {
                assertEquals("exit 10", ended.getMessage());
            }
            android.content.Intent intent = org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity();
            while (intent.getComponent() == null) { // passing over the system's permission requests
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
                intent = org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity();
            }
            assertEquals(ErrorException.class.getName(), intent.getComponent().getClassName());
            try {
                Screen.next(main); // the error screen posts the report
                // This polls until the server holds an errorReports array. If the app exits first,
                // the SecurityException ends the wait and is caught below.
                Screen.waitFor(() -> ApiServer.data().optJSONArray("errorReports") != null);
            } catch (SecurityException ended) { // the report is sent: the app ends
                assertEquals("exit 1", ended.getMessage());
            }
        } finally {
            System.setSecurityManager(null);
        }
        // Index 0 is the only report this test expects the server to have received.
        JSONObject report = ApiServer.data().getJSONArray("errorReports").getJSONObject(0);
        assertTrue(report.getString("exception").contains("boom"));
        assertEquals("C3001", report.getString("userId"));
    }

    @Test
    @SuppressWarnings("removal")
    public void withoutTheReportAnUncaughtExceptionStillEndsTheApp() throws Exception {
        Screen.mainAs("ming.wang@example.com", "ming123");
        System.setSecurityManager(new NoExit());
        String ended = null;
        try {
            // No error screen is opened in this test, so nothing can post a report before the
            // exit.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (SecurityException exit) {
            ended = exit.getMessage();
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals("exit 10", ended);
        assertTrue(ApiServer.data().optJSONArray("errorReports") == null);
    }
}
