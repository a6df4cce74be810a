/* Stand-in for the Facebook Audience Network error (see InterstitialAd). */
package com.facebook.ads;

public class AdError {
}
