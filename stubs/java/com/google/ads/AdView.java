// A plain stand-in for the legacy AdMob SDK (com.google.ads), written from the game's callers only.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

/**
 * A blank banner: a plain View of the ad size (in dp) with a plain background colour.
 * loadAd posts onReceiveAd to the main looper, telling the listener set by then; a click on
 * the banner tells onPresentScreen, then onDismissScreen (the ad shown and closed).
 */
public class AdView extends View implements Ad {

    private final int bannerWidthPx;
    private final int bannerHeightPx;
    private AdListener adListener;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        setBackgroundColor(Color.rgb(224, 224, 224));
        bannerWidthPx = dpToPx(adSize.getWidth());
        bannerHeightPx = dpToPx(adSize.getHeight());
        setClickable(true);
    }

    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()));
    }

    /** Wraps to the banner size (within what the parent allows). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(bannerWidthPx, widthMeasureSpec),
                resolveSize(bannerHeightPx, heightMeasureSpec));
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** Posts the banner's arrival to the main looper; the listener set by then hears it. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onReceiveAd(AdView.this);
                }
            }
        });
    }

    /** A click on the banner shows the ad's screen and closes it again. */
    @Override
    public boolean performClick() {
        super.performClick();
        AdListener listener = adListener;
        if (listener != null) {
            listener.onPresentScreen(this);
            listener.onDismissScreen(this);
        }
        return true;
    }
}
