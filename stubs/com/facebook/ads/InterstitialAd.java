/*
 * Stand-in for the Facebook Audience Network interstitial, an ad service that is not rebuilt
 * here: loadAd asks no server, so no ad ever loads, isAdLoaded stays false and show does nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void setAdListener(InterstitialAdListener adListener) {
    }
}
