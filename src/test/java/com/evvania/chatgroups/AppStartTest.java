/*
 * Drives the first-run splash, the intro and a later start on a paused clock, so each timed step
 * can be checked at an exact second. The first AuthSplash start opens Authkms. That screen shows
 * its heading, adds three words after 3 seconds and opens the intro one second later. The next
 * AuthSplash start opens Home after two seconds. The second test walks the intro's three slides
 * and checks that Done or Skip leads back to AuthSplash.
 */
package com.evvania.chatgroups;

import static com.evvania.chatgroups.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evvania.chatgroups.Activities.AuthSplash;
import com.evvania.chatgroups.Activities.Authkms;
import com.evvania.chatgroups.Activities.Home;
import com.evvania.chatgroups.Activities.IntroActivity;
import com.evvania.chatgroups.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstRunPlaysTheWordsThenTheIntroAndLaterRunsGoHome() throws Exception {
        ShadowChoreographer.setPaused(true); // frames may not move the clock
        start(AuthSplash.class);
        assertEquals(Authkms.class.getName(), nextStartedName());
        MainActivity kms = (MainActivity) start(Authkms.class);
        // Preferences live through the whole test, so the second AuthSplash start below runs after
        // this flag was written.
        assertEquals("Y", kms.getShared("APP_INTRO"));
        assertEquals("[XY WORKS]", texts(kms.getWindow().getDecorView()).toString());
        waitSeconds(3);
        assertEquals("[XY WORKS, Dream, Grow, Together]", texts(kms.getWindow().getDecorView()).toString());
        // Nothing has been started at 3 seconds, and IntroActivity is started once the clock
        // reaches 4 seconds.
        assertNull(nextStarted());
        waitSeconds(1);
        assertEquals(IntroActivity.class.getName(), nextStartedName());

        start(AuthSplash.class);
        waitSeconds(1);
        // No screen is started one second after the repeat start; Home is started by the
        // two-second mark.
        assertNull(nextStarted());
        waitSeconds(1);
        assertEquals(Home.class.getName(), nextStartedName());
    }

    @Test
    public void introShowsThreeSlidesAndDoneOrSkipOpensAuthSplash() throws Exception {
        Activity intro = start(IntroActivity.class);
        assertTrue(texts(intro.getWindow().getDecorView()).contains("Find Relevant Content"));
        tap(intro.getWindow(), "Next");
        // The second Next lands on the third and last slide, where the stub's bar relabels Next as
        // Done.
        tap(intro.getWindow(), "Next");
        assertTrue(texts(intro.getWindow().getDecorView()).contains("Post Your Content"));
        tap(intro.getWindow(), "Done");
        assertEquals(AuthSplash.class.getName(), nextStartedName());
        assertTrue(intro.isFinishing());

        // Skip is tapped on the first slide of a fresh intro and still leads to AuthSplash.
        tap(start(IntroActivity.class).getWindow(), "Skip");
        assertEquals(AuthSplash.class.getName(), nextStartedName());
    }
}
