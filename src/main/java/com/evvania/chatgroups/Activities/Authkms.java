/*
 * Plays a timed intro sequence: it marks the intro as seen, fades in the heading at once, then
 * reveals three more views one second apart, and after four seconds moves to IntroActivity.
 */
package com.evvania.chatgroups.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evvania.chatgroups.R;

public class Authkms extends MainActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authkms);

        // Written before any animation starts, so the next AuthSplash launch skips this screen
        // even if the user leaves early.
        putShared("APP_INTRO","Y");
        Animation kmlabsAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        Animation dreamAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        Animation growAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        Animation togetherAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);

        tv(R.id.kmlabs).setText(Html.fromHtml("XY <font color=#0ea691>WORKS"));
        findViewById(R.id.kmlabs).startAnimation(kmlabsAnim);

        // Each delay counts from onCreate, not from the previous step, so the steps land at 1, 2,
        // 3 and 4 seconds.
        new Handler().postDelayed(() -> {
            findViewById(R.id.dream).setVisibility(View.VISIBLE);
            findViewById(R.id.dream).startAnimation(dreamAnim);
        }, 1000);

        new Handler().postDelayed(() -> {
            findViewById(R.id.grow).setVisibility(View.VISIBLE);
            findViewById(R.id.grow).startAnimation(growAnim);
        }, 2000);

        new Handler().postDelayed(() -> {
            findViewById(R.id.together).setVisibility(View.VISIBLE);
            findViewById(R.id.together).startAnimation(togetherAnim);
        }, 3000);

        // Leaves one second after the last view appears.
        new Handler().postDelayed(() -> {
            startActivityFade(IntroActivity.class);
        }, 4000);
    }
}
