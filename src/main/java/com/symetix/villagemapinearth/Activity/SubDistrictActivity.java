/*
 * Shows a list of sub-districts scraped from a web page and opens VillageActivity for the one the
 * user taps. On setup, the district link saved in preferences is appended to the base address, and
 * JsoupListView fetches that page on a background thread. It turns each table row into a HashMap
 * stored in subDistrictList, and the adapter is built from that list on the UI thread once the
 * fetch ends. Tapping a row saves that row's link as the sub-district flag before navigating. A
 * Facebook banner is requested first, and an AdMob banner replaces it only if that request reports
 * an error.
 */
package com.symetix.villagemapinearth.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetix.villagemapinearth.AllAbstractClass.SubDistrictabstract;
import com.symetix.villagemapinearth.CommoUseKeyClass.AllKeyStore;
import com.symetix.villagemapinearth.Pref.AppPreferances;
import com.symetix.villagemapinearth.R;
import com.symetix.villagemapinearth.appUsage.ConnectionDetector;
import com.symetix.villagemapinearth.appUsage.InterstitialAds;
import com.symetix.villagemapinearth.appUsage.SmallCommon;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Supplies the setup and the layout through the two methods it overrides from SubDistrictabstract.
 */
public class SubDistrictActivity extends SubDistrictabstract {

    ProgressDialog progressDialog;
    /**
     * Written by the background task and read by the adapter afterwards; each element is a HashMap
     * holding RANK_KEY, COUNTRY_KEY and FLAG_KEY strings.
     */
    ArrayList subDistrictList;
    ListView listView;
    SubDistrictAdapter adapter;
    /**
     * Base address only; the district flag is appended to it once in mysubcreateview.
     */
    private String url = "http://villagemap.in" ;
    FrameLayout frm ;
    FrameLayout Banner ;
    ImageView img ;
    FrameLayout MainContainer ;
    com.google.android.gms.ads.AdView mAdView ;
    AsyncTask listTask;
    private String flag ;
    Activity activity ;
    RelativeLayout adViewContainer ;
    private AdView adView ;
    AppPreferances pref ;
    ConnectionDetector cd ;

    @Override
    protected void mysubcreateview() {

        activity = this ;
        cd = new ConnectionDetector(activity);

        pref = new AppPreferances(activity);

        // The Facebook SDK is initialised here, before loadBannerAd requests a Facebook banner.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        AdSettings.addTestDevice(AllKeyStore.FbTestKey);
        loadBannerAd();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Back goes explicitly to DistrictActivity and finishes this screen rather than
                // returning through the back stack.
                startActivity(new Intent(SubDistrictActivity.this,DistrictActivity.class));
                finish();
            }
        });

        flag = pref.getDistFlag();
        // The flag is concatenated with no separator, so any path separator has to come from the
        // stored value itself.
        url = url + flag ;
        // Must run after url is complete, because loadSubDistricts reads the field; the task is
        // kept so onDestroy can cancel it.
        listTask = new JsoupListView().execute();


        MainContainer = findViewById(R.id.MainContainer);
        ImageView img = findViewById(R.id.img_square);
        new SmallCommon(this,MainContainer,img);

    }

    @Override
    public void onBackPressed() {

        startActivity(new Intent(SubDistrictActivity.this,DistrictActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released and a page load still running is stopped, so that neither keeps
        // this screen alive after it is gone.
        listTask.cancel(true);
        adView.destroy();
        // mAdView exists only when the AdMob fallback ran, hence the null check.
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
    }

    private void loadBannerAd() {
        adViewContainer = findViewById(R.id.adViewContainer);

        adView = new AdView(activity, AllKeyStore.FbBanner, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded(Ad ad) {

                // The container stays empty until the Facebook banner has actually loaded.
                adViewContainer.addView(adView);

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Fall back to an AdMob banner when the Facebook banner fails
                displayAdmobBanner();

            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });

        adView.loadAd();
    }

    private void displayAdmobBanner() {

        // Created only from the Facebook error callback, so at most one AdMob banner is built per
        // failed request.
        mAdView = new com.google.android.gms.ads.AdView(activity);
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addTestDevice(AllKeyStore.AdmobTestKey)

                        .build();


        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(AllKeyStore.AMBANNERONHOME);
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new com.google.android.gms.ads.AdListener(){

            @Override
            public void onAdClosed() {}

            @Override
            public void onAdFailedToLoad(int i) {}

            @Override
            public void onAdLeftApplication() {}

            @Override
            public void onAdOpened() {}

            @Override
            public void onAdLoaded() {
                // Clears whatever the container already holds so that only the AdMob banner is
                // shown.
                adViewContainer.removeAllViews();
                adViewContainer.addView(mAdView);
            }
        });

    }

    @Override
    public int mysubdlayout() {
        // Layout handed to the superclass; it must contain the listview, back, MainContainer and
        // adViewContainer ids looked up here.
        return R.layout.listview_subdistrict;
    }

    class JsoupListView extends AsyncTask {
        private JsoupListView() {}

        private void showSubDistricts() {
            listView = findViewById(R.id.listview);
            adapter = new SubDistrictAdapter(SubDistrictActivity.this, subDistrictList);
            listView.setAdapter(adapter);
            progressDialog.dismiss();
        }
        private Void loadSubDistricts() {
            subDistrictList = new ArrayList();
            try {
                // Fetches and parses the page; on an IOException the catch below leaves
                // subDistrictList empty, and the list shows no rows.
                Document doc = Jsoup.connect(url).get();
                Elements tables = doc.select("table[frame=box]");
                // Each table row after the header holds one sub-district
                for (Element table : tables) {
                    for (Element row : table.select("tr:gt(0)")) {
                        HashMap hashmap = new HashMap();
                        Elements columns = row.select("td");
                        // A local that shadows the activity's flag field; it takes the href of the
                        // first link in the row, or an empty value if the row has none.
                        String flag = row.select("a[href]").attr("href");
                        // Each data row must hold at least two td cells; the first goes under
                        // RANK_KEY and the second under COUNTRY_KEY. A row with fewer is skipped.
                        if (columns.size() < 2) continue;
                        hashmap.put(MainActivity.RANK_KEY, columns.get(0).text());
                        hashmap.put(MainActivity.COUNTRY_KEY, columns.get(1).text());
                        hashmap.put(MainActivity.FLAG_KEY, flag);
                        subDistrictList.add(hashmap);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The result is unused; onPostExecute reads subDistrictList directly instead.
            return null;
        }
        @Override
        protected Object doInBackground(Object[] params) {
            // Runs off the UI thread, so it only fills the list and touches no views.
            return loadSubDistricts();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the fetch starts and dismissed in onPostExecute once the list is ready.
            progressDialog = new ProgressDialog(SubDistrictActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }
        @Override
        protected void onPostExecute(Object o) {
            // Runs on the UI thread after loadSubDistricts returns, so the list is complete when
            // the adapter receives it.
            listView = findViewById(R.id.listview);
            adapter = new SubDistrictAdapter(SubDistrictActivity.this, subDistrictList);
            listView.setAdapter(adapter);
            progressDialog.dismiss();
        }
    }


    /**
     * Rows are looked up by position only: getItem returns null and every id is 0.
     */
    public class SubDistrictAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater inflater;
        HashMap hashMap = new HashMap();
        ArrayList arrayList;
        public SubDistrictAdapter(Context context, ArrayList arrayList) {
            this.context = context;
            this.arrayList = arrayList;

        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi = inflater.inflate(R.layout.listview_item2, parent, false);

            // These are activity fields, so after a layout pass they refer to the views of the
            // most recently built row.
            Banner = vi.findViewById(R.id.BannerContainer);
            frm = vi.findViewById(R.id.frm);
            img = vi.findViewById(R.id.imgFreeApp);

            // Show an ad block on every fifth row
            if (position == 0 || position%5 == 0)
            {
                frm.setVisibility(View.VISIBLE);
                new SmallCommon(SubDistrictActivity.this,Banner,img);
            }
            else
            {
                frm.setVisibility(View.GONE);
            }

            // hashMap is one field shared by all rows and is reassigned on every getView call. The
            // click listener therefore looks its row up again by position rather than using this
            // value.
            hashMap = (HashMap) arrayList.get(position);

            TextView sNo = vi.findViewById(R.id.rank);
            // Only the first column is displayed; the COUNTRY_KEY text stays in the map but is not
            // shown.
            sNo.setText((CharSequence) hashMap.get(MainActivity.RANK_KEY));

            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hashMap = (HashMap) arrayList.get(position);

                    // The row's link is saved before any navigation, in the same way this screen
                    // read the district flag when it started.
                    pref.setSubDistFlag((String) hashMap.get(MainActivity.FLAG_KEY));

                    // When online, navigation goes through InterstitialAds.AdShowQue only while
                    // AdLoadedFlag is false. Otherwise, and whenever offline, VillageActivity is
                    // opened directly and this screen is finished.
                    if (cd.isConnectingToInternet())
                    {
                        if (!InterstitialAds.AdLoadedFlag)
                        {
                            InterstitialAds.AdShowQue(SubDistrictActivity.this,activity,VillageActivity.class,"Fail");
                        }
                        else
                        {
                            startActivity(new Intent(SubDistrictActivity.this, VillageActivity.class));
                            finish();
                        }
                    }
                    else
                    {
                        startActivity(new Intent(SubDistrictActivity.this, VillageActivity.class));
                        finish();
                    }

                }
            });
            return vi;
        }
    }
}
