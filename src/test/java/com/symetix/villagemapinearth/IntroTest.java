package com.symetix.villagemapinearth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetix.villagemapinearth.Activity.AppIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void launcherOpensTheIntroOnFirstLaunch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(AppIntroActivity.class.getName(), launch.getComponent().getClassName());

        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class, launch).setup().get();

        ImageView image = intro.findViewById(R.id.mainImage);
        assertEquals(R.drawable.introone, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("Next", ((TextView) intro.findViewById(R.id.btnNext)).getText().toString());
    }
}
