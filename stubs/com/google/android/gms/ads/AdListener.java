/* Stand-in for the Google Mobile Ads listener (see InterstitialAd): every callback does nothing. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
