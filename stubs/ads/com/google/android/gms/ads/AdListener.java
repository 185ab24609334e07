// Stands in for the ad SDK (no ad network here): the callbacks that the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    /** Tells a listener, if any, how a load went. */
    static void loaded(AdListener listener, boolean loaded) {
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.onAdLoaded();
        } else {
            // 3: no ad to fill the slot.
            listener.onAdFailedToLoad(3);
        }
    }
}
