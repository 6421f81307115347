/*
 * Launches the app with nothing stored and checks that the application is a Checkin and that the
 * screen reached is LoginActivity, with its account, password, two login-type and login controls
 * present.
 */
package com.zalberex.checkin.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalberex.checkin.cn.view.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void withNothingStoredTheSplashLeadsToLogin() {
        Activity shown = Screen.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof Checkin);
        assertEquals(LoginActivity.class, shown.getClass());
        // Each listed id must exist on the screen reached.
        for (int id : new int[]{R.id.userAccount, R.id.pwd, R.id.type2, R.id.type4, R.id.login})
            assertNotNull(shown.findViewById(id));
    }
}
