/* Stand-in for the Google Mobile Ads SDK, which no registry here serves at the API this app calls:
 * no ads are fetched; loads answer on the main thread, online or with the network error. */
package com.google.android.gms.ads;

import android.content.Context;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** Hands ad to this callback, or the network error, as StandInNetwork answers. */
    public void answer(Context context, AdT ad) {
        StandInNetwork.answer(context, () -> onAdLoaded(ad), this::onAdFailedToLoad);
    }
}
