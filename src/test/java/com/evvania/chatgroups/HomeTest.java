/*
 * Checks how Home's WebView page talks to the app. Pages reach Home by alert(message) through its
 * WebChromeClient, and by link URLs through its WebViewClient. Home answers with toasts, stored
 * preferences, started intents and writes to the in-memory database. Group links are kept in the
 * database as "app;;category;;link;;flag" strings under the GROUPS_LINKS node, keyed by group
 * name. The stored() helper reads back the JSON copy that Home keeps in preferences. Every test
 * starts from an empty links node, and the clock is moved on one second after each start and each
 * alert.
 */
package com.evvania.chatgroups;

import static com.evvania.chatgroups.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.evvania.chatgroups.Activities.Authkms;
import com.evvania.chatgroups.Activities.Home;
import com.evvania.chatgroups.Activities.MainActivity;
import com.evvania.chatgroups.Models.GroupsModel;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final DatabaseReference LINKS =
            FirebaseDatabase.getInstance().getReference().child(MainActivity.GROUPS_LINKS);

    @Before
    public void emptyDatabase() {
        LINKS.setValue(null); // it lives as long as the test process
    }

    private static Home startHome() throws Exception {
        Home home = (Home) start(Home.class);
        // The second of idling lets work posted to the main looper run before any check, including
        // the database read that the stub posts.
        waitSeconds(1);
        return home;
    }

    private static WebView screen(Home home) {
        return home.findViewById(R.id.screen);
    }

    /** alert and open hand Home what a page's alert(message) or a tap on its link to url hands it. */
    private static void alert(Home home, String message) {
        // The JsResult is a bare Robolectric instance; it exists only so the call has a result
        // object to pass.
        shadowOf(screen(home)).getWebChromeClient().onJsAlert(screen(home), "", message, Shadow.newInstanceOf(JsResult.class));
        waitSeconds(1);
    }

    private static boolean open(Home home, String url) {
        // True means Home's client took the URL over; false means the WebView goes on to load it
        // itself.
        return shadowOf(screen(home)).getWebViewClient().shouldOverrideUrlLoading(screen(home), url);
    }

    private static List<String> stored(Home home) {
        List<String> groups = new ArrayList<>();
        // Each group is flattened to "name app category link", in the order of the list Home
        // stored.
        for (GroupsModel g : home.stringToGroupsModel(home.getShared(MainActivity.GROUPS_LINKS))) {
            groups.add(String.join(" ", g.getName(), g.getApp(), g.getCategory(), g.getLink()));
        }
        return groups;
    }

    @Test
    public void homeLoadsSplashAndFollowsThePagesLinks() throws Exception {
        Home home = startHome();
        WebView screen = screen(home);
        assertEquals("file:///android_asset/Splash.html", shadowOf(screen).getLastLoadedUrl());
        assertTrue(screen.getSettings().getJavaScriptEnabled() && screen.getSettings().getDomStorageEnabled());
        for (String page : new String[] {"Splash", "Login", "Home", "add"}) {
            // Opening each asset fails the test if that page is missing from the app's assets.
            home.getAssets().open(page + ".html").close();
        }
        // Home lets the WebView load the login page itself, but it still shows the terms toast.
        assertFalse(open(home, "file:///android_asset/Login.html"));
        assertEquals("Please read our Terms and Privacy Policy before tapping signin.", ShadowToast.getTextOfLatestToast());

        open(home, "intent://https://groups.example/terms.html");
        assertEquals("https://groups.example/terms.html", nextStarted().getDataString());
        screen.loadUrl("file:///android_asset/add.html");
        open(home, "back://");
        assertEquals("file:///android_asset/Home.html", shadowOf(screen).getLastLoadedUrl());
        open(home, "intro://");
        assertEquals(Authkms.class.getName(), nextStartedName());
    }

    @Test
    public void fetchStoresTheWellFormedLinksWhenAnUpdateIsDue() throws Exception {
        // The entries are stored by key, so "Daily News" comes before "Friends Club". "Broken" has
        // only two of the four fields and is left out of the stored list.
        LINKS.child("Friends Club").setValue("WhatsApp;;Friends;;https://chat.example/a;;1");
        LINKS.child("Daily News").setValue("Telegram;;News;;https://t.example/b;;1");
        LINKS.child("Broken").setValue("Telegram;;News");
        Home home = startHome();
        assertEquals("[Daily News Telegram News https://t.example/b, Friends Club WhatsApp Friends https://chat.example/a]",
                stored(home).toString());
        // After a fetch, Update reads "2". The next start, with Update at "2", does not pick up
        // "Late" and keeps 2 entries. The "update" alert restarts Home, and the start after it
        // stores all 3.
        assertEquals("2", home.getShared("Update"));
        assertEquals("Group Links Updated Succesfully", ShadowToast.getTextOfLatestToast());

        LINKS.child("Late").setValue("Youtube;;Funny;;https://y.example/c;;1");
        Home again = startHome();
        assertEquals(2, stored(again).size());
        alert(again, "update");
        assertEquals(Home.class.getName(), nextStartedName());
        assertEquals(3, stored(startHome()).size());
    }

    @Test
    public void addWritesANewGroupAndRefusesTakenNamesAndSeparators() throws Exception {
        Home home = startHome();
        alert(home, "http://add.html?a=WhatsApp&b=Friends&c=My%20Group&d=https%3A%2F%2Fchat.example%2Fx");
        assertEquals("Added Succesfully", ShadowToast.getTextOfLatestToast());
        assertEquals("file:///android_asset/add.html", shadowOf(screen(home)).getLastLoadedUrl());
        alert(home, "http://add.html?a=Telegram&b=News&c=My%20Group&d=https%3A%2F%2Ft.example%2Fy");
        // The name is refused even though the app differs, because the group name is the database
        // key.
        assertEquals("Telegram Name already exist, Try Different Name", ShadowToast.getTextOfLatestToast());
        // A ";;" inside a field would break the separator format of the stored string, so the
        // group is refused.
        alert(home, "http://add.html?a=WhatsApp&b=Fri%3B%3Bends&c=Other&d=https%3A%2F%2Fchat.example%2Fz");
        assertEquals("Invalid characters, Please check the details", ShadowToast.getTextOfLatestToast());
        // There is no toast check here; the final stored list, which holds only "My Group", shows
        // that this group was not added.
        alert(home, "http://add.html?a=x&b=y&c=a.b&d=z");

        // Setting Update back to "1" makes the next start fetch again, so the stored list mirrors
        // the database.
        home.putShared("Update", "1");
        assertEquals("[My Group WhatsApp Friends https://chat.example/x]", stored(startHome()).toString());
    }

    @Test
    public void pageMessagesKeepTheUserAndToast() throws Exception {
        Home home = startHome();
        // The "U1" prefix stores the rest of the message as Email, and "U2" stores it as Username.
        alert(home, "U1ann@mail.example");
        alert(home, "U2ann");
        assertEquals("ann@mail.example ann", home.getShared("Email") + " " + home.getShared("Username"));

        alert(home, "http://Toast?a=Please%20enter%20your%20email");
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        alert(home, "http://purchase.html");
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        alert(home, "http://video.html");
        // The video page neither toasts nor starts an activity, so the toast count stays the same
        // and no intent is queued.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(nextStarted());
    }

    @Test
    public void shareAndPromoteHandTheTextOn() throws Exception {
        Home home = startHome();
        open(home, "share://");
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I am sending this app to you."));

        alert(home, "http://promote.html");
        Intent whatsApp = nextStarted();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // The version text comes from the app's build version name and code.
        assertEquals("*Active Group Links - Promote Request*\nApp Version : 1.0 (1)", whatsApp.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksBeforeLeavingHomeAndClosesFromSplash() throws Exception {
        Home home = startHome();
        screen(home).loadUrl("file:///android_asset/add.html");
        // On add.html, Back goes to Home.html. On Home.html it opens a Yes/No dialog, and only Yes
        // finishes the activity.
        home.onBackPressed();
        assertEquals("file:///android_asset/Home.html", shadowOf(screen(home)).getLastLoadedUrl());
        home.onBackPressed();
        tap(ShadowDialog.getLatestDialog().getWindow(), "No");
        assertFalse(home.isFinishing());
        home.onBackPressed();
        tap(ShadowDialog.getLatestDialog().getWindow(), "Yes");
        assertTrue(home.isFinishing());

        Home onSplash = startHome();
        // A fresh Home is still on Splash.html, where Back finishes the activity at once with no
        // dialog.
        onSplash.onBackPressed();
        assertTrue(onSplash.isFinishing());
    }

    private static Activity browse(String app, String category) throws Exception {
        // This seeds two Telegram News groups and one WhatsApp News group. The "RED:" alert passes
        // app and category as the a and b parameters and starts a listing screen, which is then
        // built from the intent Home queued.
        LINKS.child("Daily News").setValue("Telegram;;News;;https://t.example/news;;1");
        LINKS.child("World News").setValue("Telegram;;News;;https://t.example/world;;1");
        LINKS.child("Chat News").setValue("WhatsApp;;News;;https://chat.example/news;;1");
        Home home = startHome();
        alert(home, "RED:https://groups.example/View.html?a=" + app + "&b=" + category);
        return start(nextStarted());
    }

    @Test
    public void categoryListsItsGroupsOrSaysNoneAndJoinOpensTheLink() throws Exception {
        Activity empty = browse("Telegram", "Jobs");
        // A category with no groups shows a single "No <app> Found" line.
        assertEquals("[No Telegram Found]", texts(empty.findViewById(R.id.cntent)).toString());

        Activity listing = browse("Telegram", "News");
        assertEquals("[Back, News - Telegram]", texts(listing.findViewById(R.id.topbar)).toString());
        assertEquals(listing.getColor(R.color.blue_500),
                ((ColorDrawable) listing.findViewById(R.id.topbar).getBackground()).getColor());
        ViewGroup rows = listing.findViewById(R.id.ntcontainer);
        assertEquals("[Daily News, View, World News, View]", texts(rows).toString());
        assertNull(rows.getChildAt(0).findViewById(R.id.join).getBackgroundTintList()); // bg_tele untinted

        // The second row is "World News", because the rows follow key order.
        rows.getChildAt(1).findViewById(R.id.join).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Join opens a chooser around a view intent whose data is that group's link.
        assertEquals("https://t.example/world", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        listing.onBackPressed();
        assertTrue(listing.isFinishing());
    }
}
