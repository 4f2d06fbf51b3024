/*
 * Checks the two intro screens and the first-launch value stored in AppPreferances. The launcher
 * opens AppIntroActivity. Next swaps the picture and relabels the button "Start", and Start stores
 * "TRUE", opens SplashActivity and finishes. Once "TRUE" is stored, the intro forwards to the
 * splash at once.
 */
package com.symetix.villagemapinearth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetix.villagemapinearth.Activity.AppIntro;
import com.symetix.villagemapinearth.Activity.AppIntroActivity;
import com.symetix.villagemapinearth.Activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class IntroTest extends Screens {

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

    @Test
    public void nextShowsTheSecondPageAndStartOpensTheSplashForGood() {
        // Each pair is an intro screen and the drawable it should show after one Next: bg_2 for
        // AppIntroActivity and introtwo for AppIntro.
        Object[][] intros = {{AppIntroActivity.class, R.drawable.bg_2}, {AppIntro.class, R.drawable.introtwo}};
        for (Object[] intro : intros) {
            // The value is reset to "" on each pass because the previous pass stored "TRUE", which
            // would make the next screen skip straight to the splash.
            prefs().setIsFirstTimeLoading("");
            Activity activity = Robolectric.buildActivity(((Class<?>) intro[0]).asSubclass(Activity.class)).setup().get();
            TextView button = activity.findViewById(R.id.btnNext);

            button.performClick();
            ImageView image = activity.findViewById(R.id.mainImage);
            assertEquals(intro[1], shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals("Start", button.getText().toString());
            // The first tap only changes the page; no screen has started yet.
            assertNull(nextScreen(activity));

            button.performClick();
            assertEquals(SplashActivity.class.getName(), nextScreen(activity));
            assertEquals("TRUE", prefs().getIsFirstTimeLoading());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void laterLaunchesGoStraightToTheSplash() {
        prefs().setIsFirstTimeLoading("TRUE");

        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();

        assertEquals(SplashActivity.class.getName(), nextScreen(intro));
        assertTrue(intro.isFinishing());
        // A null btnNext shows the intro layout was never set, because the screen forwarded
        // straight away.
        assertNull(intro.findViewById(R.id.btnNext));
    }
}
