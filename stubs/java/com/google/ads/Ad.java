// A plain stand-in for the legacy AdMob SDK (com.google.ads), written from the game's callers only.
package com.google.ads;

/** An ad, as handed to the {@link AdListener} callbacks. */
public interface Ad {
}
