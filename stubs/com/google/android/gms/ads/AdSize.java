/*
 * Two sizes only, while the SDK defines more.
 */
package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK, an ad service: no ad fills. */
public enum AdSize {
    BANNER, SMART_BANNER
}
