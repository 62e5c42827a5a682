/* Stand-in for the Google Mobile Ads SDK, which no registry here serves at the API this app calls:
 * no ads are fetched; loads answer on the main thread, online or with the network error. */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
