/*
 * Exit dialog shown as the app closes, with two buttons that both end the process and a slot that
 * shows an ad. onCreate sets the layout, widens the window, wires the buttons and then calls
 * NativeAdd, which reads the static StartMenuActivity.flag to choose what fills the slot. Flag 1
 * binds a native ad already held in StartMenuActivity.ExitnativeAd to an inflated custom layout.
 * Flag 2 loads a medium rectangle banner and falls back to an in-house promo layout if it fails.
 * Any other flag value shows that promo layout at once.
 */
package com.symetix.villagemapinearth.appUsage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.symetix.villagemapinearth.Activity.StartMenuActivity;
import com.symetix.villagemapinearth.CommoUseKeyClass.AllKeyStore;
import com.symetix.villagemapinearth.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ExitDialog extends Dialog {
    /**
     * Kept so NativeAdd and the click listeners can inflate layouts and start activities with it.
     */
    Context context;
    View dialog;
    FrameLayout nativebanner;
    ImageView img_square;

    /**
     * Delegates to the two-argument constructor, so the dialog uses the R.style.fulldialog style.
     */
    public ExitDialog(Context context) {
        this(context,0);
        this.context = context;
    }
    public ExitDialog(Context context, int themeResId) {
        super(context, R.style.fulldialog);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exitdialogue);
        // Runs after setContentView so the window exists and its attributes can be changed.
        resizeDialog();
        dialog = getWindow().getDecorView().findViewById(android.R.id.content);
        nativebanner = findViewById(R.id.nativebanner);
        img_square=findViewById(R.id.img_square);
        // The yes button ends the app.
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity needs API 16, so on older devices only the process exit below
                // runs; it relies on StartMenuActivity.activity being set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    StartMenuActivity.activity.finishAffinity();
                }
               // Kills the whole process, so no lifecycle callbacks of the remaining activities
               // run after this.
               System.exit(0);
            }
        });
        // The no button opens the app's store page through a market: intent, then shuts the app
        // down the same way as the yes button.
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs an app that handles market: links; if none is installed, startActivity
                // throws and the exit steps below are not reached.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.symetix.villagemapinearth"));
                context.startActivity(intent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    StartMenuActivity.activity.finishAffinity();
                }
                System.exit(0);
            }
        });
        // Fills the ad slot last, once img_square and nativebanner have been looked up, because
        // every branch of NativeAdd uses them.
        NativeAdd(nativebanner);
    }

    /**
     * The branch is chosen only by StartMenuActivity.flag: 1 means the native ad prepared
     * elsewhere, 2 means a medium rectangle banner, and any other value means the local promo
     * layout.
     */
    public  void NativeAdd(final FrameLayout nativebanner) {
        // Assumes StartMenuActivity.ExitnativeAd has already loaded; this method only binds it and
        // never requests it.
        if (StartMenuActivity.flag == 1) {
            try {
                nativebanner.setVisibility(View.VISIBLE);
                // Detaches the ad from any view it was registered with before, so it can be
                // registered again with this dialog's layout.
                if (StartMenuActivity.ExitnativeAd != null) {
                    StartMenuActivity.ExitnativeAd.unregisterView();
                }

                // Add the Ad view into the ad container.
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflate the Ad view.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.exitfbcustomads, nativebanner, false);
                // The layout is inflated with attachToRoot false and then added by hand, so the
                // container's layout params still apply to it.
                nativebanner.addView(adView);
                AdIconView nativeAdIcon;
                TextView nativeAdTitle;
                MediaView nativeAdMedia;
                TextView nativeAdSocialContext;
                TextView nativeAdBody;
                TextView sponsoredLabel;
                Button nativeAdCallToAction;
                nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                nativeAdBody = adView.findViewById(R.id.native_ad_body);
                sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // The AdChoices view goes first in its container, at index 0, ahead of any
                // children the layout already defines there.
                AdChoicesView adChoicesView = new AdChoicesView(context, StartMenuActivity.ExitnativeAd, true);
                adChoicesContainer.addView(adChoicesView, 0);

                // Set the Text.
                nativeAdTitle.setText(StartMenuActivity.ExitnativeAd.getAdvertiserName());
                nativeAdBody.setText(StartMenuActivity.ExitnativeAd.getAdBodyText());
                nativeAdSocialContext.setText(StartMenuActivity.ExitnativeAd.getAdSocialContext());
                // Uses INVISIBLE rather than GONE, so the button keeps its space even when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(StartMenuActivity.ExitnativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(StartMenuActivity.ExitnativeAd.getAdCallToAction());
                sponsoredLabel.setText(StartMenuActivity.ExitnativeAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                // Only the title and the call-to-action button respond to clicks; the body, social
                // context and sponsored label do not.
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Hides the placeholder square once the native layout is in place.
                img_square.setVisibility(View.GONE);

                // Registration must come after the text is set and the views are collected; it
                // binds the media, the icon and the clickable views to ExitnativeAd.
                StartMenuActivity.ExitnativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
            } catch (Exception e) {
                // Any failure, such as a missing view or a missing ad, is only printed; the slot
                // is left with whatever was added before the error.
                e.printStackTrace();
            }
        } else if (StartMenuActivity.flag == 2) {
            // Hides the placeholder before the banner loads, so the slot shows nothing until the
            // banner arrives or the fallback replaces it.
            img_square.setVisibility(View.GONE);
            final AdView mAdView = new AdView(context);
            mAdView.setAdUnitId(AllKeyStore.AM_MediumRectanle);
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            // The banner is added to the layout before loadAd, so it shows in place as soon as an
            // ad arrives; onAdLoaded does nothing.
            nativebanner.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // On failure, the empty banner is removed and the same promo layout as the
                    // final else branch is built in its place.
                    nativebanner.removeAllViews();
                    img_square.setVisibility(View.GONE);
                    View view1= LayoutInflater.from(context).inflate(R.layout.adnativecustom,null);
                    RatingBar ratingBar=view1.findViewById(R.id.ad_stars);
                    // The rating bar is always set to a fixed 4.5 stars, not to any value from an
                    // ad.
                    ratingBar.setRating(4.5f);
                    nativebanner.addView(view1);
                    // Both animations run for 500 ms: the container plays slit while img_square
                    // plays bounceOut.
                    new ViewAnimator()
                            .addAnimationBuilder(nativebanner)
                            .duration(500)
                            .slit()
                            .start();
                    new ViewAnimator()
                            .addAnimationBuilder(img_square)
                            .duration(500)
                            .bounceOut()
                            .start();
                    view1.findViewById(R.id.ad_call_to_action).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.bombay.maparea")));
                        }
                    });
                    // Returning false leaves the touch unconsumed, so child views such as the
                    // call-to-action button still receive it; the store page opens on the touch
                    // itself, not only on a click.
                    view1.findViewById(R.id.adParent).setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.bombay.maparea")));
                            return false;
                        }
                    });
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }
            });
        } else {
            // Reached when the flag is neither 1 nor 2; it shows the promo layout immediately,
            // with no ad request.
            nativebanner.removeAllViews();
            img_square.setVisibility(View.GONE);
            View view1= LayoutInflater.from(context).inflate(R.layout.adnativecustom,null);
            RatingBar ratingBar=view1.findViewById(R.id.ad_stars);
            ratingBar.setRating(4.5f);
            nativebanner.addView(view1);
            new ViewAnimator()
                    .addAnimationBuilder(nativebanner)
                    .duration(500)
                    .slit()
                    .start();
            new ViewAnimator()
                    .addAnimationBuilder(img_square)
                    .duration(500)
                    .bounceOut()
                    .start();
            view1.findViewById(R.id.ad_call_to_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.bombay.maparea")));
                }
            });
            view1.findViewById(R.id.adParent).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.bombay.maparea")));
                    return false;
                }
            });
        }
    }


    /**
     * Changes only the width; the height and other window attributes stay as the style and layout
     * set them.
     */
    private void resizeDialog()  {
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        // Width is 97 percent of the screen width, cast down to an int: a screen 1080 px wide
        // gives 1047.6, so the window is 1047 px wide.
        windowParams.width = (int) (DisplayUtil.getScreenSize(getContext()).x * 0.97);
        getWindow().setAttributes(windowParams);
    }
}
