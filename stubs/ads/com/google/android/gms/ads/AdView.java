// Stands in for the ad SDK's banner (no ad network here): a load with an ad unit id shows a plain
// solid strip of the ad size, one without fails. The listener hears of it from the main looper
// after loadAd returns.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !TextUtils.isEmpty(adUnitId);
            if (loaded) {
                setBackgroundColor(Color.rgb(0x60, 0x7D, 0x8B));
                requestLayout();
            }
            AdListener.loaded(adListener, loaded);
        });
    }

    /** The ad size once loaded, nothing before. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = loaded ? getResources().getDisplayMetrics().density : 0;
        setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
                resolveSize((int) (adSize.height * density), heightMeasureSpec));
    }
}
