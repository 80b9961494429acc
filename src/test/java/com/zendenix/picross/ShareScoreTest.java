/*
 * Finishes the Cross level with two drags, taps the share button once it has faded in, and checks
 * that a chooser wraps a plain-text send intent. The text holds the level number, the grid size
 * and the time left, and the better time saved earlier stays in the file.
 */
package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import org.junit.Test;

/** The share button of a finished level. */
public class ShareScoreTest extends PlayTestBase
{
    @Test
    public void shareButtonSendsLevelSizeAndTimeLeft() throws Exception
    {
        // 1800 is saved beforehand so that this run's time left is worse and must not replace it.
        writeAppFile("finishedlevels.txt", "base_5_002=1800\n");
        startToMenu();
        openLevel(5, "2"); // Cross
        // The vertical bar of the cross, then the horizontal one; they share (2,2).
        drag(2, 0, 2, 1, 2, 2, 2, 3, 2, 4);
        drag(0, 2, 1, 2, 2, 2, 3, 2, 4, 2);
        // Read as soon as the last drag finishes the level, before the two seconds of fade-in run.
        int left = GlobalInformation.LevelTimer;
        run(2); // the share button fades in

        tap(sprite(ihm.mSocialShareTextureRegion));
        // The share tap starts the chooser, which Robolectric records as the next started
        // activity.
        Intent chooser = shadowOf(ihm).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("I just finished level 2 picross (5x5) with " + mmss(left) + " left!\nChallenge me at http://share.example/picross",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // The better time saved before is kept.
        assertEquals("base_5_002=1800\n", readAppFile("finishedlevels.txt"));
    }
}
