/*
 * Drives the browse path from state to district, sub-district, village and Google Maps, with
 * VillageSites answering page requests as the JVM's HTTP proxy. open builds a screen and waits for
 * its page load to finish, rows lays a list out so its row views exist, and texts reads one
 * TextView from each row. Navigation is checked through the path each tap stores in AppPreferances
 * and through the next started intent. Tests that start deeper set the stored path of the screen
 * before, instead of tapping through it.
 */
package com.symetix.villagemapinearth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.symetix.villagemapinearth.Activity.DistrictActivity;
import com.symetix.villagemapinearth.Activity.MainActivity;
import com.symetix.villagemapinearth.Activity.StartMenuActivity;
import com.symetix.villagemapinearth.Activity.SubDistrictActivity;
import com.symetix.villagemapinearth.Activity.VillageActivity;
import com.symetix.villagemapinearth.appUsage.InterstitialAds;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import sites.VillageSites;

public class BrowseTest extends Screens {
    private static VillageSites sites;

    /**
     * One server serves the whole class because startAsProxy sets the proxy for the JVM; stopSites
     * stops it after the last test.
     */
    @BeforeClass
    public static void startSites() throws Exception {
        sites = VillageSites.startAsProxy();
    }

    @AfterClass
    public static void stopSites() throws Exception {
        sites.stop();
    }

    /** Opens the screen and waits for its page to load and its list to fill. */
    static <T extends Activity> T open(Class<T> screen) throws Exception {
        T activity = Robolectric.buildActivity(screen).setup().get();
        CountDownLatch loaded = new CountDownLatch(1);
        // The serial executor runs one task at a time in order, and AsyncTask.execute queues on it
        // by default. So once this countDown runs, any task the screen started during setup has
        // finished its background work. The 20-second limit fails a hung load instead of blocking
        // the run.
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        assertTrue(loaded.await(20, TimeUnit.SECONDS));
        // The finished task's onPostExecute is posted to the main looper, so idling is what
        // delivers the page to the list.
        idle();
        return activity;
    }

    /** Lays the list or grid out on a phone-sized screen and gives its rows. */
    static List<View> rows(ViewGroup list) {
        // A ListView or GridView creates child views only for rows that fit after measure and
        // layout. A 1080 by 5000 pixel area is tall enough for all of the few rows these pages
        // return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static List<String> texts(List<View> rows, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void statesFillTheGridAndATapOpensTheDistricts() throws Exception {
        MainActivity main = open(MainActivity.class);
        List<View> cells = rows((ViewGroup) main.findViewById(R.id.state));

        // The table's spanning footer row, like any row of fewer than two cells, is left out.
        assertEquals(List.of("Gujarat", "Kerala", "Rajasthan"), texts(cells, R.id.state_name));
        // The second cell, Kerala, is expected to use the s2 background.
        assertEquals(R.drawable.s2, shadowOf(cells.get(1).findViewById(R.id.MainLinear).getBackground()).getCreatedFromResId());
        assertEquals("the small native banner", 1, ((ViewGroup) main.findViewById(R.id.MainContainer)).getChildCount());
        assertEquals(View.GONE, main.findViewById(R.id.img_square).getVisibility());

        cells.get(1).findViewById(R.id.MainLinear).performClick();

        // The tap stores the tapped state as a lower-case path with a leading slash, "Kerala"
        // giving "/kerala". The next test shows DistrictActivity builds its list from this stored
        // path.
        assertEquals("/kerala", prefs().getMainFlag());
        assertEquals(DistrictActivity.class.getName(), nextScreen(main));
        assertTrue(main.isFinishing());
        assertTrue("online, the tap went through AdShowQue", InterstitialAds.AdRequestFlag);
        // The loading dialog must already be dismissed, since the list filled before the tap.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading...", shadowOf(loading).getMessage().toString());
        assertFalse(loading.isShowing());
    }

    @Test
    public void districtsOfTheStoredStateAndATapOpensTheSubDistricts() throws Exception {
        // Storing the state's path opens this screen as if Gujarat had been tapped on the state
        // grid.
        prefs().setMainFlag("/gujarat");
        DistrictActivity districts = open(DistrictActivity.class);
        List<View> rows = rows((ViewGroup) districts.findViewById(R.id.listview));

        assertEquals(List.of("Kachchh", "Rajkot"), texts(rows, R.id.rank));
        rows.get(1).performClick();

        // Each level appends the lower-cased name of the tapped row to the stored path, so
        // "/gujarat" plus "Rajkot" gives "/gujarat/rajkot".
        assertEquals("/gujarat/rajkot", prefs().getDistFlag());
        assertEquals(SubDistrictActivity.class.getName(), nextScreen(districts));
    }

    @Test
    public void subDistrictsOfTheStoredDistrictAndATapOpensTheVillages() throws Exception {
        prefs().setDistFlag("/kerala/idukki");
        SubDistrictActivity subDistricts = open(SubDistrictActivity.class);
        List<View> rows = rows((ViewGroup) subDistricts.findViewById(R.id.listview));

        assertEquals(List.of("Devikulam", "Thodupuzha"), texts(rows, R.id.rank));
        rows.get(0).performClick();

        assertEquals("/kerala/idukki/devikulam", prefs().getSubDistFlag());
        assertEquals(VillageActivity.class.getName(), nextScreen(subDistricts));
    }

    @Test
    public void villagesFillListAndGridAndATapOpensMapsOnceTheInterstitialCloses() throws Exception {
        prefs().setSubDistFlag("/gujarat/kachchh/bhuj");
        VillageActivity villages = open(VillageActivity.class);
        List<View> list = rows((ViewGroup) villages.findViewById(R.id.listview));
        List<View> grid = rows((ViewGroup) villages.findViewById(R.id.village));

        assertEquals(List.of("Madhapar", "Kukma", "Mirjapar"), texts(list, R.id.rank));
        // The list and the grid are filled from the same page, so both show the same three names
        // in the same order.
        assertEquals(List.of("Madhapar", "Kukma", "Mirjapar"), texts(grid, R.id.rank));

        list.get(1).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call only sees
        // intents started after it. Idle then runs the ad's posted close, which starts Maps.
        assertNull("Maps waits for the loaded interstitial to close", next(villages));
        idle();
        assertMaps("Kukma", next(villages));

        grid.get(2).findViewById(R.id.MainLinear).performClick();
        idle();
        assertMaps("Mirjapar", next(villages));
    }

    @Test
    public void onceBothAdNetworksFailMapsOpensOnlyOnATap() throws Exception {
        prefs().setSubDistFlag("/gujarat/kachchh/bhuj");
        VillageActivity villages = open(VillageActivity.class);
        List<View> list = rows((ViewGroup) villages.findViewById(R.id.listview));

        list.get(0).performClick();
        // Failures are switched on after the tap, so the pending loads of both networks fail while
        // the queued tasks run. runTasks stops after 20 tasks in case a failed load keeps
        // retrying.
        AdSettings.failLoads = true;
        AdRequest.failLoads = true;
        runTasks(20);
        assertMaps("Madhapar", next(villages));
        // Because each read removes the intent, null here means the failures started Maps only
        // once.
        assertNull("no Maps without a tap", next(villages));

        list.get(1).performClick();
        // With both networks already failed, the second tap opens Maps at once without waiting on
        // an ad.
        assertMaps("Kukma", next(villages));
    }

    static void assertMaps(String village, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://maps.google.com/?q=" + village, intent.getDataString());
        assertEquals("com.google.android.apps.maps", intent.getPackage());
    }

    @Test
    public void backViewAndBackKeyOpenTheScreenBefore() throws Exception {
        // Each pair is a screen and the screen its back control should open; the state grid goes
        // back to the home screen, StartMenuActivity.
        Class<?>[][] screens = {
                {MainActivity.class, StartMenuActivity.class},
                {DistrictActivity.class, MainActivity.class},
                {SubDistrictActivity.class, DistrictActivity.class},
                {VillageActivity.class, SubDistrictActivity.class}};
        for (Class<?>[] screen : screens) {
            Activity activity = open(screen[0].asSubclass(Activity.class));
            activity.findViewById(R.id.back).performClick();
            assertEquals(screen[1].getName(), nextScreen(activity));
            assertTrue(activity.isFinishing());

            // The screen is reopened because the back control in the first pass finished it.
            activity = open(screen[0].asSubclass(Activity.class));
            activity.onBackPressed();
            assertEquals(screen[1].getName(), nextScreen(activity));
        }
    }

    @Test
    public void aPageThatAnswers404LeavesTheListEmptyAndTheScreenUsable() throws Exception {
        prefs().setMainFlag("/nowhere");
        DistrictActivity districts = open(DistrictActivity.class);

        // A 404 page leaves the adapter with zero rows, the loading dialog closed and the back
        // control still working.
        assertEquals(0, ((ListView) districts.findViewById(R.id.listview)).getAdapter().getCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        districts.findViewById(R.id.back).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(districts));
    }

    @Test
    public void theAdBlockShowsOnRowsZeroFiveAndTenOnly() throws Exception {
        // Both screens are opened on a 404 path so their lists stay empty; only their adapters,
        // fed with the test's 11 rows, are checked. As inner classes, the adapters need an outer
        // instance, hence districts.new and subDistricts.new.
        prefs().setMainFlag("/nowhere");
        DistrictActivity districts = open(DistrictActivity.class);
        prefs().setDistFlag("/nowhere");
        SubDistrictActivity subDistricts = open(SubDistrictActivity.class);
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            HashMap<String, String> row = new HashMap<>();
            row.put("rank", "Place " + i);
            rows.add(row);
        }
        ListView parent = new ListView(districts);
        BaseAdapter[] adapters = {
                districts.new DistrictAdapter(districts, rows, ""),
                subDistricts.new SubDistrictAdapter(subDistricts, rows)};
        for (BaseAdapter adapter : adapters) {
            for (int position = 0; position < 11; position++) {
                View row = adapter.getView(position, null, parent);
                // The ad block is visible where position % 5 == 0, so with 11 rows that is
                // positions 0, 5 and 10. Row 7 gives 7 % 5 = 2, so its block is GONE.
                int expected = position % 5 == 0 ? View.VISIBLE : View.GONE;
                assertEquals("row " + position, expected, row.findViewById(R.id.frm).getVisibility());
                assertEquals("Place " + position, ((TextView) row.findViewById(R.id.rank)).getText().toString());
            }
        }
    }

    @Test
    public void offlineATapGoesStraightToTheNextScreen() throws Exception {
        // offline() removes the active network info, so ConnectionDetector reports no connection.
        offline();
        MainActivity main = open(MainActivity.class);

        rows((ViewGroup) main.findViewById(R.id.state)).get(0).findViewById(R.id.MainLinear).performClick();

        assertEquals("/gujarat", prefs().getMainFlag());
        assertEquals(DistrictActivity.class.getName(), nextScreen(main));
        // AdRequestFlag keeps the false that Screens reset it to, so the offline tap never started
        // an interstitial request.
        assertFalse("no AdShowQue offline", InterstitialAds.AdRequestFlag);
    }
}
