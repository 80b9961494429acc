// A plain stand-in for the legacy AdMob SDK (com.google.ads), written from the game's callers only.
package com.google.ads;

/** Told what happens to an ad: received or not, its screen shown and dismissed, the app left. */
public interface AdListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

    void onPresentScreen(Ad ad);

    void onDismissScreen(Ad ad);

    void onLeaveApplication(Ad ad);
}
