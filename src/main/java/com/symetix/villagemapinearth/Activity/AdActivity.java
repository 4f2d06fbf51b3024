/*
 * Shows the splash layout, initializes the Facebook SDK and app-event logging, and registers a
 * Facebook ads test device. After an 800 ms delay it opens StartMenuActivity and finishes itself,
 * so Back from the menu does not return here.
 */
package com.symetix.villagemapinearth.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.symetix.villagemapinearth.CommoUseKeyClass.AllKeyStore;
import com.symetix.villagemapinearth.R;
import com.symetix.villagemapinearth.appUsage.ConnectionDetector;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;

public class AdActivity extends AppCompatActivity {

    ConnectionDetector cd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        AdSettings.addTestDevice(AllKeyStore.FbTestKey);


        // The Handler posts the Runnable to this thread's looper after 800 ms; finish() removes
        // this screen from the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    startActivity(new Intent(AdActivity.this, StartMenuActivity.class));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 800);


    }

}
