/*
 * Three-slide onboarding built on the AppIntro library, reached after the Authkms animation. Skip
 * and Done both go to AuthSplash, which by then finds the APP_INTRO flag set by Authkms and moves
 * on to Home after its delay. If building the slides throws, the screen goes straight to Home
 * instead.
 */
package com.evvania.chatgroups.Activities;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.evvania.chatgroups.R;

public class IntroActivity extends AppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{

            addSlide(AppIntroFragment.newInstance("Find Relevant Content", "Since all content are arranged by category, it is easy to find best relevant Groups, Pages and Channels.", R.drawable.b, getColor(R.color.white), getColor(R.color.green_500), getColor(R.color.green_900)));

            addSlide(AppIntroFragment.newInstance("Join Unlimited Groups, Pages and Channels", "Join, Subscribe to unlimited number of groups, Pages and Channels by one click for free.", R.drawable.c, getColor(R.color.white), getColor(R.color.green_500), getColor(R.color.green_900)));

            addSlide(AppIntroFragment.newInstance("Post Your Content", "If you own a business in any platform, post your content in our app with paid and free plans.", R.drawable.a, getColor(R.color.white), getColor(R.color.green_500), getColor(R.color.green_900)));

            setBarColor(Color.parseColor("#ffffff"));
            setSeparatorColor(Color.parseColor("#ffffff"));
            setColorDoneText(Color.parseColor("#008080"));
            setColorSkipButton(Color.parseColor("#008080"));
            setFadeAnimation();
            setIndicatorColor(Color.parseColor("#008080"),Color.parseColor("#008080"));
            showSkipButton(true);
            setNextArrowColor(Color.parseColor("#008080"));

        }catch (Exception e){
            // Uses the static helper and passes this, because this class extends AppIntro, not
            // MainActivity.
            MainActivity.startActivityFade(this, Home.class);
        }
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {

        // Skip and Done end the same way: AuthSplash now sees "Y" and waits two seconds before
        // opening Home.
        super.onSkipPressed(currentFragment);
        MainActivity.startActivityFade(this, AuthSplash.class);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        MainActivity.startActivityFade(this, AuthSplash.class);
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        // Only delegates to the library; slide changes trigger no extra behaviour here.
        super.onSlideChanged(oldFragment, newFragment);
    }
}
