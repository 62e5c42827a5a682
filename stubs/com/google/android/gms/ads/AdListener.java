/* Stand-in for the Google Mobile Ads SDK, which no registry here serves at the API this app calls:
 * no ads are fetched; loads answer on the main thread, online or with the network error. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
