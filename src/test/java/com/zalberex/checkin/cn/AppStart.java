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
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Screen.server();
        Activity shown = Screen.launch();
        System.out.println("Screen: " + shown.getClass().getName());
        System.out.print(Screen.dump(shown.getWindow().getDecorView()));
        Screen.png(shown, "target/screen.png");
        System.out.println("Saved target/screen.png");
    }
}
