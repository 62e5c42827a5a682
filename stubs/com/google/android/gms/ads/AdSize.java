/* Stand-in for the Google Mobile Ads SDK, which no registry here serves at the API this app calls:
 * no ads are fetched; loads answer on the main thread, online or with the network error. */
package com.google.android.gms.ads;

/** A banner's size in dp. */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
