package com.zalberex.checkin.cn;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the phone does (README: the start command): the launcher activity inside the
 * real Application class, past the splash; prints the screen shown and saves it as a PNG.
 * With -Dlogin=e-mail:password it logs in first and shows the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity shown;
        String login = System.getProperty("login", "");
        if (login.isEmpty()) {
            Screen.server();
            shown = Screen.launch();
        } else {
            // -Dlogin=e-mail:password logs in on the login screen, as a user would.
            shown = Screen.mainAs(login.split(":")[0], login.split(":")[1]);
            Screen.settle(); // lets the requests of the tabs come back
        }
        System.out.println("Screen: " + shown.getClass().getName());
        System.out.print(Screen.dump(shown.getWindow().getDecorView()));
        Screen.png(shown, "target/screen.png");
        System.out.println("Saved target/screen.png");
    }
}
