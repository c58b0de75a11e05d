/*
 * Walks the app from its launcher intent, building each started activity in turn. After each start
 * the clock is idled for 5 seconds and the visible texts of the screen are printed. On the intro
 * it taps Next, Next and Done. On Home it prints the loaded page and stops. The loop also ends
 * when a screen starts nothing.
 */
package com.evvania.chatgroups;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.evvania.chatgroups.Activities.Home;
import com.evvania.chatgroups.Activities.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start (mvn test -Dtest=Launch): the app from its launcher activity to Home, each screen printed. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // nextStarted() returns null once no activity is queued, which ends the walk.
        while (intent != null) {
            Activity activity = Screens.start(intent);
            // Five seconds is more than the four that the first-run Authkms screen needs before it
            // starts the intro in AppStartTest.
            Screens.waitSeconds(5);
            System.out.println("== " + activity.getClass().getSimpleName() + ": "
                    + Screens.texts(activity.getWindow().getDecorView()));
            if (activity instanceof IntroActivity) {
                Screens.tap(activity.getWindow(), "Next");
                Screens.tap(activity.getWindow(), "Next");
                Screens.tap(activity.getWindow(), "Done");
            } else if (activity instanceof Home) {
                WebView screen = activity.findViewById(R.id.screen);
                System.out.println("   showing " + shadowOf(screen).getLastLoadedUrl());
                return;
            }
            intent = Screens.nextStarted();
        }
    }
}
