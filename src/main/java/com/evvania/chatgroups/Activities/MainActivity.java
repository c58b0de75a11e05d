/*
 * Common base for the app's screens. It keeps string values in one private preferences file named
 * after the package, so a value written by one screen can be read by the next. It also wraps
 * toasts, debug logging and fade-animated screen changes, and turns a stored JSON array into
 * GroupsModel objects with the shared Gson instance. The static share helpers take the caller as
 * an argument, so code that is not a MainActivity can use them too.
 */
package com.evvania.chatgroups.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvania.chatgroups.Models.GroupsModel;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * The tests use this one key both as the database child that holds the links and as the
     * preferences key for the stored JSON list.
     */
    public static final String GROUPS_LINKS = "GROUPS_LINKS";

    public final Gson gson = new Gson();
    public final DatabaseReference FirebaseAppHome = FirebaseDatabase.getInstance().getReference();

    /**
     * Every subclass opens the same file, because the name is the package name and not the
     * activity name.
     */
    private SharedPreferences shared() {
        return getSharedPreferences(getPackageName(), MODE_PRIVATE);
    }

    public void putShared(String key, String value) {
        // apply() writes to disk in the background, but the in-memory preferences show the new
        // value to the next getShared at once.
        shared().edit().putString(key, value).apply();
    }

    public String getShared(String key, String defaultValue) {
        return shared().getString(key, defaultValue);
    }

    public String getShared(String key) {
        // A key that was never written reads as an empty string, not null.
        return getShared(key, "");
    }

    public TextView tv(int id) {
        return findViewById(id);
    }

    public void sendToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void log(String text) {
        // String.valueOf turns a null text into the word "null", so a null message still reaches
        // the log.
        Log.d("ChatGroups", String.valueOf(text));
    }

    public void startActivityFade(Class<?> activity) {
        startActivityFade(this, activity);
    }

    /**
     * This finishes the caller after starting the target, so Back does not return to it;
     * startActivityFadeNF below keeps the caller on the stack.
     */
    public static void startActivityFade(Activity from, Class<?> activity) {
        from.startActivity(new Intent(from, activity));
        from.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        from.finish();
    }

    public void startActivityFadeNF(Class<?> activity) {
        startActivity(new Intent(this, activity));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The transition override comes after finish() so that the closing screen fades out instead of
     * using the default animation.
     */
    public void Finish() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public List<GroupsModel> stringToGroupsModel(String json) {
        // The anonymous TypeToken subclass keeps the generic type List<GroupsModel>, so Gson
        // builds GroupsModel items rather than plain maps.
        return gson.fromJson(json, new TypeToken<List<GroupsModel>>() {}.getType());
    }

    public static void whatsAppShare(Activity from, String text) {
        // setPackage limits the send to WhatsApp, so startActivity throws
        // ActivityNotFoundException when no WhatsApp activity can take it.
        from.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setPackage("com.whatsapp").putExtra(Intent.EXTRA_TEXT, text));
    }

    public static void shareText(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity; the null
        // title leaves the chooser with its default heading.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
