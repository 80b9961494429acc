// A plain stand-in for the legacy AdMob SDK (com.google.ads), written from the game's callers only.
package com.google.ads;

/** A request for an ad; the game only creates plain ones. */
public class AdRequest {

    /** Why no ad was received. */
    public enum ErrorCode {
        INVALID_REQUEST,
        NO_FILL,
        NETWORK_ERROR,
        INTERNAL_ERROR
    }

    public AdRequest() {
    }
}
