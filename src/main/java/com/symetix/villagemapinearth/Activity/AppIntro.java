/*
 * A two-step intro screen that is shown only until the user finishes it once, tracked by a
 * preference string. If the stored value is "TRUE" it forwards straight to SplashActivity without
 * setting a layout. Otherwise flag records the step: the first tap swaps in the second image and
 * relabels the button "Start", and the second tap opens SplashActivity, stores "TRUE" and
 * finishes.
 */
package com.symetix.villagemapinearth.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetix.villagemapinearth.Pref.AppPreferances;
import com.symetix.villagemapinearth.R;

public class AppIntro extends AppCompatActivity {
    TextView btnNext;
    int flag = 0;
    ImageView mainImage;
    AppPreferances appPreferances;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPreferances = new AppPreferances(this);

        // A case-sensitive comparison with the literal "TRUE"; any other stored value shows the
        // intro.
        if (appPreferances.getIsFirstTimeLoading().equals("TRUE")) {
            startActivity(new Intent(AppIntro.this, SplashActivity.class));
            finish();

        } else {
            setContentView(R.layout.activity_appintro);

            mainImage = findViewById(R.id.mainImage);

            btnNext = findViewById(R.id.btnNext);
            // Step 1 is set only after the views exist. The click handler acts only on 1 or 2.
            flag = 1;

            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (flag == 1) {
                        flag = 2;
                        mainImage.setImageResource(R.drawable.introtwo);
                        btnNext.setText("Start");

                    } else if (flag == 2) {
                        // Moving to 3 makes any further tap a no-op before finish() takes effect,
                        // so a fast double tap cannot start SplashActivity twice.
                        flag = 3;
                        startActivity(new Intent(AppIntro.this, SplashActivity.class));
                        // Written as the intro completes, so later launches take the early
                        // redirect in onCreate.
                        appPreferances.setIsFirstTimeLoading("TRUE");
                        finish();
                    }
                }
            });

        }///first time loing
    }
}
