// Stand-in for the ad service's interstitial (the ad service is not rebuilt): loadAd makes it
// ready at once, with no network; show() uses the ad up and puts up a plain dialog titled with
// the ad unit id.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Dialog ad = new Dialog(context);
        ad.setTitle(adUnitId);
        ad.show();
    }
}
