/*
 * Startup splash that picks the next screen from a stored flag.
 */
package com.evvania.chatgroups.Activities;

import android.os.Bundle;
import android.os.Handler;

import com.evvania.chatgroups.R;

public class AuthSplash extends MainActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authsplash);

        String intro = getShared("APP_INTRO");
        // Any value other than "Y" (Authkms writes "Y") sends the user to the intro; "Y" waits
        // 2000 ms, then opens Home.
        if(!intro.equals("Y")){
            startActivityFade(Authkms.class);
        }else{
            new Handler().postDelayed(() -> {
                startActivityFade(Home.class);
            }, 2000);
        }

    }

}
