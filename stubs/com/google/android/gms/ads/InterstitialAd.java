/*
 * setAdListener drops the listener, which the SDK calls once an ad loads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for the AdMob SDK, an ad service: no ad fills. */
public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
        Log.i("AdMob", "interstitial " + adUnitId + ": no ad filled");
    }

    public void show() {
        Log.i("AdMob", "interstitial " + adUnitId + " shown");
    }
}
