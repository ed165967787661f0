/*
 * Lacks destroy, which the SDK's banner has for releasing it.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/** Stand-in for Facebook's Audience Network SDK, an ad service: no ad fills. */
public class AdView extends FrameLayout {

    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void loadAd() {
        Log.i("AudienceNetwork", "banner " + placementId + " " + adSize + ": no ad filled");
    }
}
