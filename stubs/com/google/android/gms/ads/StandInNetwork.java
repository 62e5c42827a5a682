/* Stand-in for the Google Mobile Ads SDK, which no registry here serves at the API this app calls:
 * no ads are fetched; loads answer on the main thread, online or with the network error. */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import java.util.function.Consumer;

/** How every load answers: later, on the main thread, by the device's connectivity. */
public final class StandInNetwork {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private StandInNetwork() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Runs onLoaded when the device has a connected network, else hands onFailed the network error. */
    public static void answer(Context context, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        post(() -> {
            NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                onLoaded.run();
            } else {
                onFailed.accept(new LoadAdError(ERROR_CODE_NETWORK_ERROR, "Network error", null));
            }
        });
    }
}
