/*
 * Checks the two app-list adapters row by row. apps(count) builds entries whose logos alternate
 * between two drawables, and assertRow checks one row's icon, name and marquee setup. Each test
 * asks its adapter for every row, with a fresh parent and no view to recycle. AppExitAdapater's
 * rows are also checked for a background that cycles through six border drawables.
 */
package com.symetix.villagemapinearth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetix.villagemapinearth.adapter.AppAdapater;
import com.symetix.villagemapinearth.adapter.AppExitAdapater;
import com.symetix.villagemapinearth.adapter.ComanAllApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class AppListTest extends Screens {

    static ArrayList<ComanAllApp> apps(int count) {
        ArrayList<ComanAllApp> apps = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Even indices get s1 and odd ones get s2, so two rows already cover both logos: "App
            // 0" with s1 and "App 1" with s2.
            apps.add(new ComanAllApp("App " + i, "com.example.app" + i, i % 2 == 0 ? R.drawable.s1 : R.drawable.s2));
        }
        return apps;
    }

    static void assertRow(View row, ComanAllApp app) {
        ImageView logo = row.findViewById(R.id.appicon);
        assertEquals(app.getLogo(), shadowOf(logo.getDrawable()).getCreatedFromResId());
        TextView name = row.findViewById(R.id.appname);
        assertEquals(app.getAppName(), name.getText().toString());
        // A TextView only scrolls its marquee while it is selected, so both the ellipsize mode and
        // the selected state must be set for the name to move.
        assertEquals(TextUtils.TruncateAt.MARQUEE, name.getEllipsize());
        assertTrue(name.isSelected());
    }

    @Test
    public void eachRowShowsTheAppsLogoAndName() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<ComanAllApp> apps = apps(2);
        BaseAdapter adapter = new AppAdapater(context, apps);

        assertEquals(2, adapter.getCount());
        for (int i = 0; i < apps.size(); i++) {
            // Passing null as convertView makes each call inflate a new row instead of reusing
            // one.
            assertRow(adapter.getView(i, null, new FrameLayout(context)), apps.get(i));
        }
    }

    @Test
    public void exitRowsCycleTheSixBorders() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<ComanAllApp> apps = apps(7);
        BaseAdapter adapter = new AppExitAdapater(context, apps);
        // Seven apps meet six borders, so the seventh entry expects roundborder1 again (6 mod 6 =
        // 0). This checks that the borders wrap around after the sixth row.
        int[] borders = {R.drawable.roundborder1, R.drawable.roundborder2, R.drawable.roundborder3,
                R.drawable.roundborder4, R.drawable.roundborder5, R.drawable.roundborder6, R.drawable.roundborder1};

        for (int i = 0; i < apps.size(); i++) {
            View row = adapter.getView(i, null, new FrameLayout(context));
            assertRow(row, apps.get(i));
            assertEquals(borders[i], shadowOf(row.findViewById(R.id.rl_parent).getBackground()).getCreatedFromResId());
        }
    }
}
