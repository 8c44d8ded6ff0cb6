/*
 * Starts the lock screen under Robolectric on a fixed 360×640 dp xhdpi screen. If the lock screen
 * hands off to another screen, it follows that one instead. It then saves the screen it reached as
 * a PNG and prints its texts.
 */
package com.lanrafen.pharmainvoice;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The start command (README): launches the app's launcher, EnterPinActivity, under Robolectric,
 * follows the screen it opens, saves a picture of it to target/start.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity shown = AppRun.start(EnterPinActivity.class);
        // A finishing lock screen has passed control on, for instance to PIN setup when no PIN is
        // saved, so the screen it started is the one to show.
        if (shown.isFinishing()) {
            shown = AppRun.next(shown);
        }
        File picture = new File("target/start.png");
        AppRun.savePicture(shown, picture);
        System.out.println("Screen shown: " + shown.getClass().getSimpleName() + " (picture: " + picture + ")");
        for (String text : AppRun.texts(shown.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
