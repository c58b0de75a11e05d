/*
 * Shows the stored groups for one app and category, which Home chose earlier through the "app" and
 * "cate" shared values. The list comes from a JSON string under GROUPS_LINKS, parsed into
 * GroupsModel objects. The app's prefix picks the top bar colours and each row's icon, button
 * background and label. Each matching group is inflated from row_groups into ntcontainer, and its
 * button opens the group's link through a chooser. The "No ... Found" placeholder stays visible
 * unless at least one group matches.
 */
package com.evvania.chatgroups.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvania.chatgroups.Models.GroupsModel;
import com.evvania.chatgroups.R;

import java.util.ArrayList;
import java.util.List;

public class GroupListing extends MainActivity {

    /**
     * Holds every stored group across all apps and categories; onCreate replaces it, and the loop
     * below filters it.
     */
    List<GroupsModel> All_Groups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_listing);

        // "[]" is passed as the second argument; as an empty JSON array it would yield no groups,
        // leaving the placeholder shown.
        All_Groups = stringToGroupsModel(getShared(MainActivity.GROUPS_LINKS, "[]"));

        findViewById(R.id.back).setOnClickListener(v -> {
            Finish();
        });

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = findViewById(R.id.ntcontainer);

        String app = getShared("app");
        String category = getShared("cate");

        // Matching is by prefix, so any app string starting with "Whats" takes the first branch.
        // An app matching none of the six prefixes keeps the layout's default colours.
        if(app.startsWith("Whats")) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.teal_600));
            findViewById(R.id.topbar).setBackgroundColor(getResources().getColor(R.color.teal_500));
        }else if(app.startsWith("Tele")) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.blue_600));
            findViewById(R.id.topbar).setBackgroundColor(getResources().getColor(R.color.blue_500));
        }else if(app.startsWith("Yout")) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.red_600));
            findViewById(R.id.topbar).setBackgroundColor(getResources().getColor(R.color.red_500));
        }else if(app.startsWith("Face")) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.blue_900));
            findViewById(R.id.topbar).setBackgroundColor(getResources().getColor(R.color.blue_800));
        }else if(app.startsWith("Insta")) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.purple_600));
            findViewById(R.id.topbar).setBackgroundColor(getResources().getColor(R.color.purple_500));
        }else if(app.startsWith("Snap")) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.yellow_900));
            findViewById(R.id.topbar).setBackgroundColor(getResources().getColor(R.color.yellow_800));
        }

        if(category == null){
            sendToast("Bad Token");
            Finish();
        }
        // Html.fromHtml renders the tags, so for category "Jobs" and app "Tele" the heading reads
        // "Jobs - Tele" in bold.
        tv(R.id.heading).setText(Html.fromHtml("<font size=5><b>"+category+" - "+app));
        tv(R.id.nofound).setText(Html.fromHtml("<b>No "+app+" Found"));

        for(int i = 0; i < All_Groups.size(); i++){
            GroupsModel model = All_Groups.get(i);
            // Both fields must match exactly and case-sensitively, unlike the prefix tests used
            // for styling.
            if(model.getApp().equals(app) && model.getCategory().equals(category)){
                // Hides the "No ... Found" placeholder as soon as one group matches.
                findViewById(R.id.cntent).setVisibility(View.GONE);
                final View view = inflater.inflate(R.layout.row_groups, null);
                ImageView img = view.findViewById(R.id.img);
                TextView name = view.findViewById(R.id.name);
                Button join = view.findViewById(R.id.join);

                // Follows the same prefix order as the colour block; the "Insta" branch uses
                // bg_yt, the same button background as "Yout".
                if(app.startsWith("Whats")) {
                    img.setImageResource(R.drawable.wup);
                    join.setBackgroundResource(R.drawable.bg_wup);
                    join.setText("Join");
                }else if(app.startsWith("Tele")) {
                    img.setImageResource(R.drawable.tele);
                    join.setBackgroundResource(R.drawable.bg_tele);
                    join.setText("View");
                }else if(app.startsWith("Yout")) {
                    img.setImageResource(R.drawable.yt);
                    join.setBackgroundResource(R.drawable.bg_yt);
                    join.setText("Subscribe");
                }else if(app.startsWith("Face")) {
                    img.setImageResource(R.drawable.fb);
                    join.setBackgroundResource(R.drawable.bg_fb);
                    join.setText("View");
                }else if(app.startsWith("Insta")) {
                    img.setImageResource(R.drawable.inst);
                    join.setBackgroundResource(R.drawable.bg_yt);
                    join.setText("View");
                }else if(app.startsWith("Snap")) {
                    img.setImageResource(R.drawable.snap);
                    join.setBackgroundResource(R.drawable.bg_snap);
                    join.setText("View");
                }

                name.setText(model.getName());

                layout.addView(view);
                // The lambda captures this iteration's model, so each button opens its own group's
                // link. The chooser lets the user pick which installed app handles the ACTION_VIEW
                // intent.
                join.setOnClickListener(v -> {
                    Uri u = Uri.parse(model.getLink());
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, u), "Select App to View"));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                });
            }

        }
    }

    /**
     * Back goes through Finish(), the same exit as the toolbar back arrow.
     */
    @Override
    public void onBackPressed() {
        Finish();
    }
}
