/*
 * Builder takes no options, unlike the SDK's.
 */
package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK, an ad service: no ad fills. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
