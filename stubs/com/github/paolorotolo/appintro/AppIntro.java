// Stand-in for AppIntro's activity (the served one is built on the old support library): the slides
// one at a time above a bar of Skip, dots and Next, which reads Done on the last slide.
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class AppIntro extends AppCompatActivity {

    private final List<Fragment> slides = new ArrayList<>();
    private int current;
    private boolean fade;
    private int doneColor = Color.BLACK, nextColor = Color.BLACK, dotColor = Color.BLACK, otherDotColor = Color.GRAY;
    private FrameLayout pager;
    private View separator;
    private LinearLayout bar, dots;
    private Button skip, next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = new FrameLayout(this);
        pager.setId(View.generateViewId());
        separator = new View(this);
        skip = new Button(this);
        skip.setText("Skip");
        skip.setOnClickListener(v -> onSkipPressed(slides.get(current)));
        dots = new LinearLayout(this);
        next = new Button(this);
        next.setOnClickListener(v -> onNextPressed());
        bar = new LinearLayout(this);
        bar.addView(skip);
        bar.addView(dots, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(next);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(separator, -1, 2);
        root.addView(bar);
        setContentView(root);
    }

    public void addSlide(Fragment slide) {
        slides.add(slide);
        if (slides.size() == 1) {
            getSupportFragmentManager().beginTransaction().replace(pager.getId(), slide).commit();
        }
        updateBar();
    }

    /**
     * Slides change here only through the Next and Done button; the library's own activity pages
     * through them with a ViewPager that also follows swipes.
     */
    private void onNextPressed() {
        Fragment old = slides.get(current);
        if (current == slides.size() - 1) {
            onDonePressed(old);
            return;
        }
        current++;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fade) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.replace(pager.getId(), slides.get(current)).commit();
        updateBar();
        onSlideChanged(old, slides.get(current));
    }

    private void updateBar() {
        boolean last = current == slides.size() - 1;
        next.setText(last ? "Done" : "Next");
        next.setTextColor(last ? doneColor : nextColor);
        dots.removeAllViews();
        for (int i = 0; i < slides.size(); i++) {
            TextView dot = new TextView(this);
            dot.setText(i == current ? "●" : "○");
            dot.setTextColor(i == current ? dotColor : otherDotColor);
            dots.addView(dot);
        }
    }

    public void setBarColor(int color) {
        bar.setBackgroundColor(color);
    }

    public void setSeparatorColor(int color) {
        separator.setBackgroundColor(color);
    }

    public void setColorDoneText(int color) {
        doneColor = color;
        updateBar();
    }

    public void setColorSkipButton(int color) {
        skip.setTextColor(color);
    }

    public void setNextArrowColor(int color) {
        nextColor = color;
        updateBar();
    }

    public void setIndicatorColor(int selectedColor, int unselectedColor) {
        dotColor = selectedColor;
        otherDotColor = unselectedColor;
        updateBar();
    }

    public void setFadeAnimation() {
        fade = true;
    }

    public void showSkipButton(boolean show) {
        skip.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
    }
}
