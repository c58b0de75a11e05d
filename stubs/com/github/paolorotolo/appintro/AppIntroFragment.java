// Stand-in for AppIntro's slide (the served one is built on the old support library):
// a title, an image and a description on a coloured page.
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class AppIntroFragment extends Fragment {

    public static AppIntroFragment newInstance(String title, String description, int imageDrawable,
                                               int bgColor, int titleColor, int descColor) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", description);
        args.putIntArray("looks", new int[] {imageDrawable, bgColor, titleColor, descColor});
        AppIntroFragment slide = new AppIntroFragment();
        slide.setArguments(args);
        return slide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int[] looks = args.getIntArray("looks");
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(looks[1]);
        page.addView(text(args.getString("title"), looks[2], 24));
        ImageView image = new ImageView(getContext());
        image.setImageResource(looks[0]);
        page.addView(image);
        page.addView(text(args.getString("description"), looks[3], 16));
        return page;
    }

    private TextView text(String text, int color, int size) {
        TextView view = new TextView(getContext());
        view.setText(text);
        // A colour of 0 is applied as is in this stub, giving transparent text, unlike AppIntro,
        // which leaves the layout's default text colour when the title or description colour is 0.
        view.setTextColor(color);
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
