// Stands in for the ad SDK's full-screen ad (no ad network here): a load with an ad unit id
// succeeds, one without fails, and show() closes a loaded ad at once. The listener hears of it
// from the main looper after the call returns.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            loaded = !TextUtils.isEmpty(adUnitId);
            AdListener.loaded(adListener, loaded);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
    }
}
