/*
 * Shows the villages of one sub-district as a tappable list and a two-column grid, and each row
 * opens Google Maps searched for that village's name. On start it appends the sub-district flag
 * from AppPreferances to the site address, scrapes that page with Jsoup in an AsyncTask, and binds
 * the resulting list of maps to both a ListView and a RecyclerView. Meanwhile it loads a Facebook
 * interstitial, falling back to an AdMob one on error, and a Facebook banner with an AdMob
 * fallback. Taps show whichever interstitial is loaded and open Maps when it is closed; with none
 * loaded they open Maps at once. The tapped row reaches the ad callbacks through the shared
 * hashMap field.
 */
package com.symetix.villagemapinearth.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetix.villagemapinearth.AllAbstractClass.VillageAbstract;
import com.symetix.villagemapinearth.CommoUseKeyClass.AllKeyStore;
import com.symetix.villagemapinearth.Pref.AppPreferances;
import com.symetix.villagemapinearth.R;
import com.symetix.villagemapinearth.appUsage.ConnectionDetector;
import com.symetix.villagemapinearth.appUsage.SmallCommon;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VillageActivity extends VillageAbstract {

    ProgressDialog progressDialog;
    ListView listView;
    /**
     * Filled by loadList with one HashMap per scraped li. Both adapters hold this same list, so it
     * is read only from onPostExecute onward.
     */
    ArrayList villageItems;
    String url = "http://villagemap.in";
    private String flag;
    Activity activity;
    ConnectionDetector cd;
    AppPreferances pref;
    /**
     * Overwritten for each li parsed, so after loading it holds the href of the last one.
     */
    public static String villageLink;
    VillageAdapter villageAdapter;
    FrameLayout MainContainer;
    VideoAdapter videoAdapter;
    /**
     * The row whose name the interstitial close callbacks send to Maps. Each tap stores its row
     * here before showing an ad. The adapters also write it while binding, so until a tap it can
     * hold any row.
     */
    HashMap hashMap = new HashMap();
    RecyclerView village;

    /**
     * fbflag and amflag are true while a Facebook or an AdMob interstitial is loaded and not yet
     * shown, and adloaded is true when either is. Taps read them to choose between showing an ad
     * and opening Maps directly.
     */
    boolean fbflag=false;
    boolean amflag=false;
    boolean startappflag=false;
    boolean adloaded=false;


    private InterstitialAd interstitial;
    com.facebook.ads.InterstitialAd interstitialAd;
    RelativeLayout adViewContainer;
    private AdView adView;
    com.google.android.gms.ads.AdView mAdView;
    AsyncTask listTask;


    @Override
    public void onBackPressed() {
        // Back leads to the sub-district screen as a new start, and this screen is finished so it
        // does not stay on the stack.
        startActivity(new Intent(VillageActivity.this, SubDistrictActivity.class));
        finish();
    }

    @Override
    protected void mycreateview() {

        village=findViewById(R.id.village);

        // Two columns for the village grid.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        village.setLayoutManager(manager);

        activity = this;
        cd = new ConnectionDetector(activity);
        pref = new AppPreferances(activity);

        // The Facebook SDK is initialised before any Facebook ad object is created below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        AdSettings.addTestDevice(AllKeyStore.FbTestKey);

        loadInterstitialAd();
        loadBannerAd();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VillageActivity.this, SubDistrictActivity.class));
                finish();

            }
        });

        flag = pref.getSubDistFlag();
        url = url + flag;

        // The task is kept so onDestroy can cancel it.
        listTask = new JsoupListView().execute();

        MainContainer = findViewById(R.id.MainContainer);
        ImageView img = findViewById(R.id.img_square);
        new SmallCommon(VillageActivity.this, MainContainer, img);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // The banner is released and a page load still running is stopped, so that neither keeps
        // this screen alive after it is gone.
        listTask.cancel(true);
        adView.destroy();
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
    }

    private void loadBannerAd() {

        adViewContainer = findViewById(R.id.adViewContainer);
        // The Facebook banner comes first. It is added to the container only once it has loaded,
        // and any error switches to the AdMob banner.
        adView = new AdView(activity, AllKeyStore.FbBanner, AdSize.BANNER_HEIGHT_50);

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
        // AdMob fallback banner, created only after the Facebook banner reports an error.
        mAdView = new com.google.android.gms.ads.AdView(activity);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AllKeyStore.AdmobTestKey)
                .build();

        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        mAdView.setAdUnitId(AllKeyStore.AMBANNERONHOME);
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // Clearing the container first keeps a single banner in it.
                adViewContainer.removeAllViews();
                adViewContainer.addView(mAdView);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {

            }
        });


    }


    /**
     * Starts loading a new Facebook interstitial, replacing the previous object. It runs at start
     * and again after each interstitial is dismissed or closed, so one ad is prepared per map
     * opening.
     */
    public void loadInterstitialAd() {

        /* FB Interstitial Add */

        interstitialAd = new com.facebook.ads.InterstitialAd(VillageActivity.this, AllKeyStore.FbInter);

        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");

                Log.e("FB", "" + adError.getErrorMessage());


                // A Facebook failure clears the flags and hands over to AdMob. Until the AdMob ad
                // loads, taps open Maps directly.
                fbflag=false;
                adloaded=false;
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // This only marks the ad as ready. It is shown on the next tap.
                fbflag=true;
                adloaded=true;

                Log.e("FB", "Add Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {


                // Closing the ad is what opens Maps, using the row that the tap stored in hashMap.
                // setPackage limits the intent to the Google Maps app.
                Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/?q=" + hashMap.get(MainActivity.RANK_KEY)));
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);


                // Flags are cleared before reloading, so a tap during the reload goes straight to
                // Maps instead of showing the ad that was just closed.
                fbflag=false;
                adloaded=false;
                loadInterstitialAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        interstitialAd.loadAd();

    }

    public void displayAdMobInAd() {
        //SetupAd

        try {
            // A new AdMob interstitial is built for each Facebook failure, and it replaces the
            // object that taps show.
            interstitial = new InterstitialAd(VillageActivity.this);
            interstitial.setAdUnitId(AllKeyStore.AMINTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Request for Ad
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AllKeyStore.AdmobTestKey)
                .build();

        interstitial.loadAd(adRequest);
        // Closing the ad opens Maps for the current hashMap entry and starts the cycle again from
        // the Facebook ad. A failed load leaves no ad, so taps go straight to Maps.
        interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();


                Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/?q=" + hashMap.get(MainActivity.RANK_KEY)));
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);


                amflag=false;
                adloaded=false;
                loadInterstitialAd();

            }

            // No click is pending here, since a tap with no ad loaded opens Maps itself.
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                amflag=false;
                adloaded=false;
                Log.e("AM", "Add Error");

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // fbflag stays false after the Facebook error, so the next tap shows this AdMob
                // ad.
                amflag=true;
                adloaded=true;

                Log.e("AM", "Add Loaded");
            }

            @Override
            public void onAdOpened() {

                super.onAdOpened();
            }
        });
    }


    @Override
    protected int myvilllayout() {
        return R.layout.listview_village;
    }

    class JsoupListView extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return loadList();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog created here is dismissed in onPostExecute once the rows are bound.
            progressDialog = new ProgressDialog(VillageActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Object o) {
            // onPostExecute runs on the UI thread after loadList returns. Both views are bound to
            // the finished villageItems, which is an empty list if the download failed.
            listView = findViewById(R.id.listview);
            villageAdapter = new VillageAdapter(VillageActivity.this, villageItems);
            listView.setAdapter(villageAdapter);
            progressDialog.dismiss();



            videoAdapter = new VideoAdapter(villageItems, VillageActivity.this);

            village.setAdapter(videoAdapter);

        }

        /**
         * Makes one entry for every li inside every ul on the page. The entry text is stored under
         * MainActivity.RANK_KEY, the key that the adapters read.
         */
        private Void loadList() {
            // A new list is made before the request. When Jsoup.connect throws IOException the
            // list is empty rather than null, and the screen shows no rows.
            villageItems = new ArrayList();
            try {

                Document doc = Jsoup.connect(url).get();
                // Every ul on the page is walked. An li inside a nested ul is also selected under
                // its outer ul, so it produces one entry per enclosing ul. For example, two
                // separate lists with 3 and 2 items give 5 entries.
                Elements lists = doc.select("ul");
                for (Element list : lists) {
                    Elements items = list.select("li");
                    // The counter indexes the same li elements the loop walks, so get(counter) is
                    // always item. It resets for each ul.
                    int counter = 0;
                    for (Element item : items) {
                        // This local map shadows the activity's hashMap field, so parsing leaves
                        // the shared field alone.
                        HashMap hashMap = new HashMap();

                         // attr returns the href of the first matching link, or an empty string
                         // when the li has none.
                         villageLink = item.select("a[href]").attr("href");

                        hashMap.put(MainActivity.RANK_KEY, list.select("li").get(counter).text());
                        counter++;

                        // COUNTRY_KEY and FLAG_KEY both hold the same link. The name shown and
                        // sent to Maps comes from RANK_KEY.
                        hashMap.put(MainActivity.COUNTRY_KEY, villageLink);
                        hashMap.put(MainActivity.FLAG_KEY, villageLink);
                        villageItems.add(hashMap);
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        private void updateList() {
            listView = findViewById(R.id.listview);
            villageAdapter = new VillageAdapter(VillageActivity.this, villageItems);
            listView.setAdapter(villageAdapter);
            progressDialog.dismiss();

            videoAdapter = new VideoAdapter(villageItems, VillageActivity.this);

        }
    }



    /**
     * RecyclerView adapter for the two-column grid. It shares its list and its tap logic with
     * VillageAdapter.
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {
        private ArrayList arrayList = new ArrayList();
        private Context mContext;
        int counter = 1;

        public VideoAdapter(ArrayList arrayList, Context mContext) {
            this.arrayList = arrayList;
            this.mContext = mContext;
            // Resets the shared hashMap, so before any bind or tap it holds an empty map.
            hashMap = new HashMap();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listview_item, parent, false);

            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Binding writes the shared field too, which is why the click listener reads its own
            // row again.
            hashMap = (HashMap) arrayList.get(position);
            holder.txtName.setText((CharSequence) hashMap.get(MainActivity.RANK_KEY));
            holder.MainLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    hashMap = (HashMap) arrayList.get(position);

                    // The order of choice is a loaded Facebook ad, then a loaded AdMob ad,
                    // otherwise Maps at once. For example, when Facebook failed and AdMob loaded,
                    // fbflag is false, amflag is true and adloaded is true, so interstitial.show()
                    // runs and Maps opens from its onAdClosed.
                    if(adloaded){
                        if(fbflag){
                            interstitialAd.show();
                        }
                        else if(amflag){
                            interstitial.show();

                        }else {

                            Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://maps.google.com/?q=" + hashMap.get(MainActivity.RANK_KEY)));
                            mapIntent.setPackage("com.google.android.apps.maps");
                            startActivity(mapIntent);

                        }
                    }
                    else {

                        Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/?q=" + hashMap.get(MainActivity.RANK_KEY)));
                        mapIntent.setPackage("com.google.android.apps.maps");
                        startActivity(mapIntent);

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
            LinearLayout MainLinear;


            public MyViewHolder(View view) {
                super(view);
                txtName = view.findViewById(R.id.rank);
                MainLinear = view.findViewById(R.id.MainLinear);

            }
        }
    }


    /**
     * BaseAdapter for the plain list, using listview_item3 rows. Tapping follows the same
     * ad-or-Maps choice as VideoAdapter but starts Maps through the stored context.
     */
    public class VillageAdapter extends BaseAdapter {

        Context context;
        ArrayList arrayList;
        private LayoutInflater inflater;
        public int pos;

        public VillageAdapter(Context context, ArrayList arrayList) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            pos = position;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi = inflater.inflate(R.layout.listview_item3, parent, false);

            hashMap = (HashMap) arrayList.get(position);


            TextView rank = vi.findViewById(R.id.rank);

            rank.setText((CharSequence) hashMap.get(MainActivity.RANK_KEY));


            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row is stored before an ad is shown, since the close callbacks
                    // read hashMap and not the position.
                    hashMap = (HashMap) arrayList.get(position);


                    if(adloaded){
                        if(fbflag){
                            interstitialAd.show();
                        }
                        else if(amflag){
                            interstitial.show();

                        }else {

                            Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://maps.google.com/?q=" + hashMap.get(MainActivity.RANK_KEY)));
                            mapIntent.setPackage("com.google.android.apps.maps");
                            context.startActivity(mapIntent);

                        }
                    }
                    else {

                        Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/?q=" + hashMap.get(MainActivity.RANK_KEY)));
                        mapIntent.setPackage("com.google.android.apps.maps");
                        context.startActivity(mapIntent);

                    }
                }
            });
            return vi;
        }
    }
}
