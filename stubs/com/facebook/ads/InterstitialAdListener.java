/*
 * Only onAdLoaded, while the SDK's listener also has error and display callbacks.
 */
package com.facebook.ads;

/** Stand-in for Facebook's Audience Network SDK, an ad service: no ad fills. */
public interface InterstitialAdListener {

    void onAdLoaded(Ad ad);
}
