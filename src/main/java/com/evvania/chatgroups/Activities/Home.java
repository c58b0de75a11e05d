/*
 * Main screen: a WebView shows bundled HTML pages and sends commands to the app through JavaScript
 * alert() messages and custom URL schemes. When the "Update" flag is "1", onCreate reads every
 * child under GROUPS_LINKS from Firebase once and splits each ";;"-separated value into a
 * GroupsModel. It caches the list as JSON for GroupListing and sets the flag to "2". Alerts add a
 * group after a duplicate-name check, open GroupListing, store user details or force a refresh.
 * URL schemes handle sharing, contact, intro replay and external links, mostly returning the view
 * to Home.html.
 */
package com.evvania.chatgroups.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.evvania.chatgroups.Models.GroupsModel;
import com.evvania.chatgroups.R;

import java.util.ArrayList;
import java.util.List;

public class Home extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        getWindow().setStatusBarColor(getResources().getColor(R.color.teal_700));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // The refresh runs while "Update" is "1". A finished fetch sets it to "2", and the page's
        // "update" alert sets it back to "1".
        if("1".equals(getShared("Update", "1"))) {
            sendToast("Fetching new groups...");
            // Filled asynchronously inside the callback; the anonymous listener can capture it
            // because it is never reassigned.
            List<GroupsModel> All_Groups = new ArrayList<>();
            FirebaseAppHome.child(GROUPS_LINKS).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    for (DataSnapshot ds : snapshot.getChildren()) {
                        try {
                            String[] info = ds.getValue().toString().split(";;");
                            GroupsModel model = new GroupsModel(ds.getKey(), info[0], info[1], info[2], info[3]);
                            All_Groups.add(model);
                        } catch (Exception e) {
                            log(e.getMessage());
                        }
                    }
                    // Overwrites the cached list and only then clears the update flag. A cancelled
                    // read leaves the flag at "1", so the next start tries again.
                    putShared(GROUPS_LINKS, gson.toJson(All_Groups));
                    putShared("Update", "2");
                    sendToast("Group Links Updated Succesfully");
                }
                @Override
                public void onCancelled(DatabaseError error) {

                }
            });
        }

        final WebView mainscreen = findViewById(R.id.screen);
        mainscreen.loadUrl("file:///android_asset/Splash.html");
        WebSettings webSettings = mainscreen.getSettings();
        webSettings.setDefaultFontSize(13);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        String databasePath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databasePath);
        mainscreen.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // 5 × 1024 × 1024 = 5,242,880 bytes.
                long MAX_SIZE = 5L * 1024L * 1024L;
                quotaUpdater.updateQuota(MAX_SIZE);
            }
        });
        mainscreen.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Alerts serve as a message channel from the page: the message string is the
                // command. The alert is cancelled after handling, so no dialog is shown.
                if (message.startsWith("http://add.html")) {
                    Uri uri = Uri.parse(message);
                    sendToast("Connecting to server, Please wait...");
                    final String AppName = uri.getQueryParameter("a");
                    final String Category = uri.getQueryParameter("b");
                    final String Gpname = uri.getQueryParameter("c");
                    final String Link = uri.getQueryParameter("d");
                    // ";;" is rejected in every field because it separates the parts of the stored
                    // value. . # $ [ ] / are rejected in the name because the name becomes a
                    // Firebase key, and Firebase keys cannot contain those characters.
                    if (containsFieldSeparator(AppName) || containsFieldSeparator(Category)
                            || containsFieldSeparator(Gpname) || containsFieldSeparator(Link)
                            || Gpname.matches(".*[.#$\\[\\]/].*")) {
                        sendToast("Invalid characters, Please check the details");
                        result.cancel();
                        return true;
                    }
                    FirebaseAppHome.child(GROUPS_LINKS).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // The group name is the key, so an existing name is refused rather
                            // than overwritten.
                            if (dataSnapshot.hasChild(Gpname)) {
                                sendToast(AppName+" Name already exist, Try Different Name");
                            }else{
                                // The trailing "1" fills the fourth field that the reader in
                                // onCreate expects.
                                FirebaseAppHome.child(GROUPS_LINKS).child(Gpname).setValue(AppName+";;"+Category+";;"+Link+";;1");
                                sendToast("Added Succesfully");
                                mainscreen.loadUrl("file:///android_asset/add.html");
                            }
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) { }
                    });
                }else if (message.startsWith("http://video.html") || message.startsWith("http://intertitial.html")) {
                    // These requests are ignored.
                }else if (message.startsWith("http://purchase.html")) {
                    sendToast("Coming Soon");
                }else if (message.startsWith("RED:https://groups.example/View.html")) {
                    Uri uri = Uri.parse(message.substring(4));
                    putShared("app", uri.getQueryParameter("a"));
                    putShared("cate", uri.getQueryParameter("b"));
                    startActivityFadeNF(GroupListing.class);
                }else if (message.startsWith("U1")) {
                    putShared("Email", message.substring(2));
                }else if (message.startsWith("U2")) {
                    putShared("Username", message.substring(2));
                }else if (message.startsWith("update")) {
                    putShared("Update", "1");
                    startActivityFade(Home.class);
                }else if (message.startsWith("http://promote.html")) {
                    whatsAppShare(Home.this, "*Active Group Links - Promote Request*\nApp Version : 1.0 (1)");
                }else if (message.startsWith("http://promoteinfo.html")) {
                    whatsAppShare(Home.this, "*Active Group Links - Promotion Info Request*\nApp Version : 1.0 (1)");
                }else if (message.startsWith("http://Toast?")) {
                    Uri uri = Uri.parse(message);
                    sendToast(uri.getQueryParameter("a"));
                }
                result.cancel();
                return true;
            }
        });
        mainscreen.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading (final WebView view, final String url ) {
                try {
                    if(url.startsWith("file:///android_asset/Login.html")) {
                        sendToast("Please read our Terms and Privacy Policy before tapping signin.");
                    }else if(url.startsWith("intro://")) {
                        view.loadUrl("file:///android_asset/Home.html");
                        startActivityFade(Authkms.class);
                    }else if(url.startsWith("contact://")) {
                        view.loadUrl("file:///android_asset/Home.html");
                        whatsAppShare(Home.this, "*Active Group Links*\nApp Version : 1.0 (1)");
                    }else if(url.startsWith("share://")) {
                        view.loadUrl("file:///android_asset/Home.html");
                        shareText(getApplicationContext(), "I am sending this app to you.\n\nYou will get active links of Whatsapp, Telegram, Youtube Channels. Also You can add your link to app.\n\nhttps://play.google.com/store/apps/dev?id=DEVELOPER_ID");
                    }else if(url.startsWith("back://")) {
                        view.loadUrl("file:///android_asset/Home.html");
                    }else if(url.startsWith("add://")) {
                        view.loadUrl("file:///android_asset/Home.html");
                    }else if(url.startsWith("intent://")) {
                        view.loadUrl("file:///android_asset/Home.html");
                        startActivity(new Intent()
                                .setAction(Intent.ACTION_VIEW)
                                .setData(Uri.parse(url.substring(9))));
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                } catch (Exception e) {
                    // Any failure, such as no activity able to handle the intent, returns the page
                    // to Home.html.
                    mainscreen.loadUrl("file:///android_asset/Home.html");
                }
                return url.matches("(intro|contact|share|back|add|intent)://.*");
            }
        });
    }

    /**
     * Returns false for null, so a missing query parameter is not rejected by this test.
     */
    private static boolean containsFieldSeparator(String value) {
        return value != null && value.contains(";;");
    }

    /**
     * From Home.html, back reloads the page and asks before exiting. From Login or Splash it exits
     * at once, and from any other page it returns to Home.html.
     */
    @Override
    public void onBackPressed() {
        WebView mainscreen = findViewById(R.id.screen);
        if(mainscreen.getUrl().startsWith("file:///android_asset/Home.html")) {
            mainscreen.reload();
            new MaterialAlertDialogBuilder(this, R.style.CurvedAlertDialog)
                    .setTitle("Exit")
                    .setMessage("Do you want to exit the application ?")
                    .setCancelable(true)
                    .setPositiveButton("Yes", (dialog, which) -> {
                        finishAffinity();
                    })
                    .setNegativeButton("No", (dialog, which) -> {})
                    .show();
        }else if(mainscreen.getUrl().startsWith("file:///android_asset/Login.html") || mainscreen.getUrl().startsWith("file:///android_asset/Splash.html")) {
            finishAffinity();
        }else{
            mainscreen.loadUrl("file:///android_asset/Home.html");
        }

    }


}
