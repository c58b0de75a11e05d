/*
 * Test helpers that drive activities under Robolectric. Activities are built and resumed from
 * intents. The main-looper clock moves only through waitSeconds, so timed work runs exactly when a
 * test asks. Started activities are not launched; their intents queue in the shadow application,
 * and nextStarted takes them off one at a time. texts and tap find views by what they show,
 * skipping hidden ones.
 */
package com.evvania.chatgroups;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

final class Screens {

    static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; an implicit one has a null component and
        // fails here.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, post-create and resume, and makes the window visible, so
        // views are laid out and can be shown.
        return (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    static Activity start(Class<?> type) throws ClassNotFoundException {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static void waitSeconds(int seconds) {
        // Runs every main-looper task that falls due within the span, moving the clock forward by
        // exactly that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static Intent nextStarted() {
        // Removes and returns the oldest started intent, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextStartedName() {
        return nextStarted().getComponent().getClassName();
    }

    /** The texts shown below view, in screen order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Buttons are TextViews too, so their labels are listed. A hidden group is still walked,
        // but its children report not shown and add nothing.
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the shown view in window that reads text, and lets the tap run. */
    static void tap(Window window, String text) {
        ArrayList<View> found = new ArrayList<>();
        window.getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches parts of the text and ignores case, so only shown views whose
        // text is exactly equal are kept.
        found.removeIf(view -> !view.isShown() || !text.contentEquals(((TextView) view).getText()));
        // If nothing matches, get(0) throws, which fails the test.
        found.get(0).performClick();
        waitSeconds(1);
    }
}
