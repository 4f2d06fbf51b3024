/*
 * Scrapes a district list from a villagemap.in page, whose path comes from a stored preference,
 * and shows it in a ListView. The parse runs in a background AsyncTask with a progress dialog. A
 * Facebook banner sits above the list and falls back to an AdMob banner if it errors, and every
 * fifth row carries a small ad block. Tapping a row saves that row's link as the district flag and
 * opens SubDistrictActivity, either directly or through InterstitialAds. The task, the adapter and
 * onCreate share the url, districtList and progressDialog fields.
 */
package com.symetix.villagemapinearth.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DistrictActivity extends Activity {
    private AdView adView;
    String url = "http://villagemap.in";
    ProgressDialog progressDialog;
    private String flag;
    DistrictAdapter adapter;
    /**
     * Raw list of HashMap<String, String> rows keyed by MainActivity's RANK_KEY, COUNTRY_KEY and
     * FLAG_KEY. It is rebuilt by each load.
     */
    ArrayList districtList;
    ListView listView;
    RelativeLayout adViewContainer;
    FrameLayout Banner;
    FrameLayout frm;
    ImageView img;
    com.google.android.gms.ads.AdView mAdView;
    AsyncTask listTask;
    ConnectionDetector cd;
    AppPreferances pref;
    Activity activity;
    FrameLayout MainContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_district);

        activity = this;

        cd = new ConnectionDetector(activity);
        pref = new AppPreferances(activity);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        AdSettings.addTestDevice(AllKeyStore.FbTestKey);

        loadBannerAd();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DistrictActivity.this, MainActivity.class));
                finish();
            }
        });

        // url is completed before the task starts because the background parse reads it.
        flag = pref.getMainFlag();
        url = url + flag;

        // onPreExecute shows the dialog on the main thread, then loadDistricts runs off it.
        listTask = new JsoupListView().execute();
    }


    @Override
    public void onBackPressed() {
        // Opens MainActivity explicitly rather than popping the back stack, the same as the back
        // view's click handler.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released and a page load still running is stopped, so that neither keeps
        // this screen alive after it is gone.
        listTask.cancel(true);
        // adView is always created in onCreate, but mAdView exists only after the Facebook banner
        // reported an error, hence the null check.
        adView.destroy();
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
    }

    /**
     * The Facebook banner is added to the container only in onAdLoaded. Its listener is attached
     * before loadAd so no callback is missed.
     */
    private void loadBannerAd() {
        adViewContainer = findViewById(R.id.adViewContainer);
        adView = new AdView(activity, AllKeyStore.FbBanner, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override public void onError(Ad ad, AdError adError) {
                displayAdmobBanner();
            }

            @Override public void onAdLoaded(Ad ad) {
                adViewContainer.addView(adView);
            }

            @Override public void onAdClicked(Ad ad) {
            }

            @Override public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

    /**
     * Fallback banner. On load, the container is cleared before adding, so only one banner is ever
     * shown there.
     */
    private void displayAdmobBanner() {
        mAdView = new com.google.android.gms.ads.AdView(activity );
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllKeyStore.AdmobTestKey).build();
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(AllKeyStore.AMBANNERONHOME);
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override public void onAdLoaded() {
                adViewContainer.removeAllViews();
                adViewContainer.addView(mAdView);
            }

            @Override public void onAdFailedToLoad(int errorCode) {
            }

            @Override public void onAdClosed() {
            }

            @Override public void onAdLeftApplication() {
            }

            @Override public void onAdOpened() {
            }
        });
    }


    /**
     * Builds one row per scraped map. getItem and getItemId carry no data, so rows are read from
     * arrayList by position.
     */
    public class DistrictAdapter extends BaseAdapter {
        Context context;
        ArrayList arrayList;
        LayoutInflater inflater;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        private final String url;

        public DistrictAdapter(Context context, ArrayList<HashMap<String, String>> arrayList, String url) {
            this.context = context;
            this.arrayList = arrayList;
            this.url = url;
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

        /**
         * A new row is inflated on every call and convertView is not reused. Banner, frm and img
         * are activity fields overwritten for each row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.listview_item1, parent, false);

            Banner = itemView.findViewById(R.id.BannerContainer);
            frm = itemView.findViewById(R.id.frm);
            img = itemView.findViewById(R.id.imgFreeApp);

            // every fifth row carries a small ad block
            if (position % 5 == 0) {
                frm.setVisibility(View.VISIBLE);
                new SmallCommon((Activity) context, Banner, img);

            } else {
                frm.setVisibility(View.GONE);
            }

            // hashMap is an adapter-wide field that each getView call overwrites, so it only
            // briefly holds this row.
            hashMap = (HashMap<String, String>) arrayList.get(position);

            TextView rank = itemView.findViewById(R.id.rank);
            rank.setText(hashMap.get(MainActivity.RANK_KEY));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is looked up again by the captured position because the shared
                    // hashMap may by now hold a different row.
                    hashMap = (HashMap<String, String>) arrayList.get(position);
                    pref.setDistFlag(hashMap.get(MainActivity.FLAG_KEY));

                    // When online with AdLoadedFlag false, InterstitialAds.AdShowQue is given the
                    // target class and "Fail". When an ad is loaded, or when offline,
                    // SubDistrictActivity opens directly and this screen finishes.
                    if (cd.isConnectingToInternet()) {
                        if (!InterstitialAds.AdLoadedFlag) {

                            InterstitialAds.AdShowQue(DistrictActivity.this, activity, SubDistrictActivity.class, "Fail");

                        } else {

                            startActivity(new Intent(DistrictActivity.this, SubDistrictActivity.class));
                            finish();
                        }
                    } else {

                        startActivity(new Intent(DistrictActivity.this, SubDistrictActivity.class));
                        finish();
                    }
                }
            });


            return itemView;
        }
    }

    /**
     * Raw AsyncTask. Its result is always null, and onPostExecute runs on the main thread once the
     * parse ends.
     */
    class JsoupListView extends AsyncTask {
        @Override
        protected Void doInBackground(Object[] params) {
            return loadDistricts();
        }

        @Override
        protected void onPostExecute(Object o) {
            // An IOException leaves districtList empty but non-null, so the adapter shows no rows
            // rather than failing.
            listView = findViewById(R.id.listview);
            adapter = new DistrictAdapter(DistrictActivity.this, districtList, url);
            listView.setAdapter(adapter);
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created here on the main thread so that onPostExecute can dismiss it.
            progressDialog = new ProgressDialog(DistrictActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        /**
         * Creates a new list, then maps each qualifying row. For cells "1" and "Name" with link
         * "/x", the map is RANK="1", COUNTRY="Name", FLAG="/x". With no anchor, Jsoup's attr gives
         * "".
         */
        private Void loadDistricts() {
            districtList = new ArrayList();
            try {
                Document doc = Jsoup.connect(url).get();
                // Matches only tables whose frame attribute is exactly "box"; other tables on the
                // page are ignored.
                Elements tables = doc.select("table[frame=box]");
                Iterator<Element> ts = tables.iterator();
                while (ts.hasNext()) {
                    Element table = ts.next();
                    // skip the header row of each table
                    Elements trs = table.select("tr:gt(0)");
                    for (Element tr : trs) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        // Each data row needs at least two td cells. A row with fewer, such as a
                        // spanning footer, is skipped.
                        Elements td = tr.select("td");
                        if (td.size() < 2) continue;
                        String link = tr.select("a[href]").attr("href");
                        map.put(MainActivity.RANK_KEY, td.get(0).text());
                        map.put(MainActivity.COUNTRY_KEY, td.get(1).text());
                        map.put(MainActivity.FLAG_KEY, link);
                        districtList.add(map);
                    }
                }
            } catch (IOException e) {
                // Only IOException is caught; any other exception from parsing is not handled
                // here.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Binds districtList to the list and closes the dialog. It must run on the main thread
         * after onPreExecute has created progressDialog.
         */
        private void showDistricts() {
            listView = findViewById(R.id.listview);
            adapter = new DistrictAdapter(DistrictActivity.this, districtList, url);
            listView.setAdapter(adapter);
            progressDialog.dismiss();
        }

    }
}
