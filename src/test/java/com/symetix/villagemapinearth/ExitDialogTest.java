/*
 * Checks the exit dialog that Back opens on the home screen, for each value of
 * StartMenuActivity.flag. With 1 it binds the preloaded Facebook native ad, with 2 an AdMob
 * rectangle that falls back to the promo on failure, and with any other value the promo alone.
 * slot asserts the ad slot holds exactly one view and the placeholder image is hidden. assertPromo
 * checks the promo's rating and its store link.
 */
package com.symetix.villagemapinearth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.symetix.villagemapinearth.Activity.StartMenuActivity;
import com.symetix.villagemapinearth.appUsage.DisplayUtil;
import com.symetix.villagemapinearth.appUsage.ExitDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ExitDialogTest extends Screens {

    /** Opens the home screen, sets the exit ad's flag as given, and presses Back. */
    static ExitDialog exitWithFlag(int flag) {
        StartMenuActivity home = HomeTest.openHome();
        // The flag is set after openHome because loading the home screen's ads sets the flag
        // itself; HomeTest shows it becomes 1.
        StartMenuActivity.flag = flag;
        home.onBackPressed();
        return (ExitDialog) ShadowDialog.getLatestDialog();
    }

    static View slot(ExitDialog dialog) {
        ViewGroup slot = dialog.findViewById(R.id.nativebanner);
        assertEquals(1, slot.getChildCount());
        assertEquals(View.GONE, dialog.findViewById(R.id.img_square).getVisibility());
        return slot.getChildAt(0);
    }

    static void assertPromo(ExitDialog dialog) {
        View promo = slot(dialog);
        assertEquals(4.5f, ((RatingBar) promo.findViewById(R.id.ad_stars)).getRating(), 0f);
        promo.findViewById(R.id.ad_call_to_action).performClick();
        // The store intent is read from the shadow of the static StartMenuActivity.activity, the
        // activity that starts it, not from the dialog.
        Intent store = shadowOf(StartMenuActivity.activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.bombay.maparea", store.getDataString());
    }

    @Test
    public void flagOneBindsThePreloadedNativeAd() {
        ExitDialog dialog = exitWithFlag(1);

        View ad = slot(dialog);
        // The title's parent being the slot's only child shows the native ad layout was inflated
        // into the slot.
        assertEquals(ad, dialog.findViewById(R.id.native_ad_title).getParent());
        ViewGroup adChoices = dialog.findViewById(R.id.ad_choices_container);
        assertTrue(adChoices.getChildAt(0) instanceof com.facebook.ads.AdChoicesView);

        // After idle lays the dialog out, Yes and No must each have a height and end within the
        // screen's height, so the ad cannot push them off screen.
        idle();
        int screenHeight = dialog.getContext().getResources().getDisplayMetrics().heightPixels;
        for (int id : new int[] {R.id.yes, R.id.no}) {
            View button = dialog.findViewById(id);
            int[] at = new int[2];
            button.getLocationOnScreen(at);
            assertTrue(button.getHeight() > 0);
            assertTrue(at[1] + button.getHeight() <= screenHeight);
        }
    }

    @Test
    public void flagTwoShowsAnAdmobRectangleAndThePromoWhenItFails() {
        ExitDialog dialog = exitWithFlag(2);
        idle();
        assertTrue(slot(dialog) instanceof AdView);

        AdRequest.failLoads = true;
        // A second dialog, opened after AdMob loads are made to fail, must show the promo in the
        // slot instead.
        dialog = exitWithFlag(2);
        idle();
        assertPromo(dialog);
    }

    @Test
    public void anyOtherFlagShowsThePromoAt97PercentOfTheScreenWidth() {
        ExitDialog dialog = exitWithFlag(0);

        assertPromo(dialog);
        int screenWidth = DisplayUtil.getScreenSize(dialog.getContext()).x;
        assertTrue(screenWidth > 0);
        // The width is screenWidth * 0.97 truncated to int; a 1080-pixel screen gives 1047.6, so
        // 1047.
        assertEquals((int) (screenWidth * 0.97), dialog.getWindow().getAttributes().width);
    }
}
