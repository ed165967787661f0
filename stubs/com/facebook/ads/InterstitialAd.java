/*
 * setAdListener drops the listener, which the SDK calls once an ad loads.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for Facebook's Audience Network SDK, an ad service: no ad fills. */
public class InterstitialAd implements Ad {

    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
        Log.i("AudienceNetwork", "interstitial " + placementId + ": no ad filled");
    }

    public void show() {
        Log.i("AudienceNetwork", "interstitial " + placementId + " shown");
    }
}
