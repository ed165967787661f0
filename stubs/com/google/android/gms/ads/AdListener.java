/*
 * The SDK's listener adds callbacks such as onAdFailedToLoad.
 */
package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK, an ad service: no ad fills. */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
