/*
 * Shows a two-column grid of entries scraped from a web page, and sends the user on to
 * DistrictActivity or back to StartMenuActivity. mycreateview sets up the screen, starts a banner
 * load and launches JsoupListView. That task shows a progress dialog, then downloads and parses
 * the page off the main thread into stateList, one map per row keyed by the static key strings.
 * Back on the main thread it builds a ListViewAdapter over that list. Tapping a cell stores that
 * row's link in AppPreferances and moves on, going through InterstitialAds when online and no
 * interstitial is flagged as loaded. The banner tries Facebook first and falls back to AdMob on
 * error.
 */
package com.symetix.villagemapinearth.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetix.villagemapinearth.AllAbstractClass.Mainabstract;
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

public class MainActivity extends Mainabstract {

    Activity activity;

    RecyclerView stateGrid;

    ConnectionDetector cd;
    AppPreferances pref;

    private AdView adView;
    RelativeLayout adViewContainer;
    com.google.android.gms.ads.AdView mAdView;
    /**
     * Kept so that onDestroy can cancel the page load if the screen closes before it finishes.
     */
    AsyncTask listTask;


    ProgressDialog progressDialog;
    String url = "http://state-index.example";

    /**
     * Written by the background task and read by the adapter; a new list replaces it at the start
     * of each parse.
     */
    ArrayList stateList;
    /**
     * Scratch reference used by the adapter: its constructor resets it, and each bind and each
     * click overwrites it with a row map.
     */
    HashMap hashMap;
    ListView listView;
    ListViewAdapter adapter;

    /**
     * Map keys for each parsed row; every row map gets rank, country and flag entries.
     */
    static String RANK_KEY = "rank";
    static String COUNTRY_KEY = "country";
    static String POPULATION_KEY = "population";
    static String FLAG_KEY = "flag";

    FrameLayout MainContainer;


    @Override
    public void mycreateview() {
        stateGrid = findViewById(R.id.state);
        // Two columns, so cells fill left to right, two per row.
        GridLayoutManager grid = new GridLayoutManager(MainActivity.this, 2);
        stateGrid.setLayoutManager(grid);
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
                startActivity(new Intent(MainActivity.this, StartMenuActivity.class));
                finish();
            }
        });
        // execute runs onPreExecute at once on this thread, so the progress dialog is up before
        // the download starts; the task itself is kept for onDestroy.
        listTask = new JsoupListView().execute();




        MainContainer = findViewById(R.id.MainContainer);
        ImageView img_square = findViewById(R.id.img_square);

        new SmallCommon(MainActivity.this, MainContainer, img_square);

    }

    class JsoupListView extends AsyncTask {

        /**
         * Runs on the worker thread. Only tables whose frame attribute is box are read, and
         * tr:gt(0) drops the first row of each one, so a table with a header and three data rows
         * yields three maps. An IOException is printed and leaves stateList with whatever rows
         * were added before it, possibly none. The method always returns null.
         */
        private Void parseStates() {
            Document doc;
            stateList = new ArrayList();

            try {
                doc = Jsoup.connect(url).get();
                Elements tables = doc.select("table[frame=box]");
                for (Element table : tables) {
                    Elements rows = table.select("tr:gt(0)");
                    for (Element row : rows) {
                        HashMap map = new HashMap();
                        // Each row needs at least two td cells: column 0 becomes the rank and
                        // column 1 the country. A row with fewer is skipped.
                        Elements columns = row.select("td");
                        if (columns.size() < 2) continue;
                        // Elements.attr gives the href of the first link in the row that has one,
                        // or an empty string when none matches, so every map gets a FLAG_KEY
                        // entry.
                        String flag = row.select("a[href]").attr("href");
                        map.put(RANK_KEY, columns.get(0).text());
                        map.put(COUNTRY_KEY, columns.get(1).text());
                        map.put(FLAG_KEY, flag);
                        stateList.add(map);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        private void updateListView() {
            listView = findViewById(R.id.listview);
            listView.setAdapter((ListAdapter) adapter);
            progressDialog.dismiss();
            adapter = new ListViewAdapter(stateList, MainActivity.this);
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the main thread after doInBackground returns, so stateList is complete here.
            // The dismiss depends on onPreExecute having created progressDialog.
            listView = findViewById(R.id.listview);
            progressDialog.dismiss();
            adapter = new ListViewAdapter(stateList, MainActivity.this);
            stateGrid.setAdapter(adapter);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return parseStates();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }
    }


    public class ListViewAdapter extends RecyclerView.Adapter<ListViewAdapter.MyViewHolder> {
        private ArrayList arrayList = new ArrayList();
        private Context mContext;
        /**
         * Step in the six-step background cycle used by onBindViewHolder, from 1 to 6. It advances
         * on every bind and is shared by all rows.
         */
        int counter = 1;

        Intent intent;


        public ListViewAdapter(ArrayList arry, MainActivity activity) {
            // Keeps the caller's list object itself, so the adapter shows the same rows as
            // stateList.
            this.arrayList = arry;
            mContext = activity;
            hashMap = new HashMap();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.state_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            hashMap = (HashMap) arrayList.get(position);
            // The cell label is the rank column (column 0 of the scraped row), not the country.
            holder.txtName.setText((CharSequence) hashMap.get(RANK_KEY));

            // The background follows the order of bind calls, not the position. The first six
            // binds get s1 to s6 and the seventh starts again at s1, so a row rebound after
            // scrolling takes whatever step the counter has reached.
            if (counter == 1) {
                holder.MainLinear.setBackgroundResource(R.drawable.s1);
                counter++;
            } else if (counter == 2) {
                holder.MainLinear.setBackgroundResource(R.drawable.s2);
                counter++;
            } else if (counter == 3) {
                holder.MainLinear.setBackgroundResource(R.drawable.s3);
                counter++;
            } else if (counter == 4) {
                holder.MainLinear.setBackgroundResource(R.drawable.s4);
                counter++;
            } else if (counter == 5) {
                holder.MainLinear.setBackgroundResource(R.drawable.s5);
                counter++;
            } else if (counter == 6) {
                holder.MainLinear.setBackgroundResource(R.drawable.s6);
                counter = 1;
            }


            holder.MainLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured when this holder was bound. The row's link is
                    // saved before any navigation starts.
                    hashMap = (HashMap) arrayList.get(position);
                    pref.setMainFlag((String) hashMap.get(FLAG_KEY));


                    // When online with no interstitial flagged as loaded,
                    // InterstitialAds.AdShowQue is given DistrictActivity as the target together
                    // with this screen. In every other case DistrictActivity starts directly and
                    // this screen finishes.
                    if (cd.isConnectingToInternet()) {
                        if (!InterstitialAds.AdLoadedFlag) {
                            InterstitialAds.AdShowQue(MainActivity.this, activity, DistrictActivity.class, "Fail");
                        } else {
                            startActivity(new Intent(MainActivity.this, DistrictActivity.class));
                            finish();
                        }
                    } else {
                        startActivity(new Intent(MainActivity.this, DistrictActivity.class));
                        finish();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtName;
            RelativeLayout MainLinear;

            public MyViewHolder(View view) {
                super(view);
                txtName = view.findViewById(R.id.state_name);
                MainLinear = view.findViewById(R.id.MainLinear);
            }
        }
    }




    @Override
    public void onDestroy() {
        // The banner is released and a page load still running is stopped, so that neither keeps
        // this screen alive after it is gone.
        listTask.cancel(true);
        adView.destroy();
        // mAdView exists only after the Facebook banner has reported an error, hence the null
        // check.
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Same routing as a grid tap, but the target is StartMenuActivity.
        if (cd.isConnectingToInternet()) {
            if (!InterstitialAds.AdLoadedFlag) {
                InterstitialAds.AdShowQue(MainActivity.this, activity, StartMenuActivity.class, "Fail");
            } else {
                startActivity(new Intent(MainActivity.this, StartMenuActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(MainActivity.this, StartMenuActivity.class));
            finish();
        }
    }


    @Override
    public int mymainlayout() {
        // Layout resource this screen is built from, returned to Mainabstract through this
        // override.
        return R.layout.listview_main;
    }


    private void loadBannerAd() {
        adViewContainer = findViewById(R.id.adViewContainer);
        // Facebook banner 50 dp tall. It is added to adViewContainer only once it loads, and an
        // error switches to the AdMob banner instead.
        adView = new AdView(this, AllKeyStore.FbBanner, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                displayAdmobBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adViewContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        adView.loadAd();
    }

    private void displayAdmobBanner() {
        // Only called from the Facebook error callback. removeAllViews before the add leaves this
        // banner as the container's only child.
        mAdView = new com.google.android.gms.ads.AdView(MainActivity.this);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AllKeyStore.AdmobTestKey).build();
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(AllKeyStore.AMBANNERONHOME);
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adViewContainer.removeAllViews();
                adViewContainer.addView(mAdView);
            }

            // Failure, open, leave-app and close are not handled, so a failed AdMob load leaves
            // the container empty.
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

}
