/*
 * Puts ads from the Facebook Audience Network and AdMob SDKs on the given activity. The banner
 * methods add a new view to the container and then load into it. The interstitial methods register
 * a listener that calls show from onAdLoaded. Nothing is stored or reused, so every call adds
 * another banner view or builds another interstitial.
 */
package com.dalvevo.funnyvines.utils;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/** A banner goes into the given container; an interstitial is shown once it has loaded. */
public class AdManager {

    private final Activity activity;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public void loadFacebookBanner(RelativeLayout container, String placementId) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, placementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // Added before loadAd, so the container holds the view whether or not an ad arrives.
        container.addView(adView);
        adView.loadAd();
    }

    public void loadFacebookInterstitial(String placementId) {
        // Declared final so the anonymous listener can call show on this same object.
        final com.facebook.ads.InterstitialAd interstitial = new com.facebook.ads.InterstitialAd(activity, placementId);
        interstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                interstitial.show();
            }
        });
        interstitial.loadAd();
    }

    public void loadAdMobBanner(RelativeLayout container, String adUnitId, String size) {
        AdView adView = new AdView(activity);
        // Only the exact string "smart" picks SMART_BANNER; any other value, null included, gives
        // BANNER.
        adView.setAdSize("smart".equals(size) ? AdSize.SMART_BANNER : AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void loadAdMobInterstitial(String adUnitId) {
        final InterstitialAd interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(adUnitId);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitial.show();
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }
}
