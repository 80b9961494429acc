/*
 * Waits for the test server sync, then opens the more-levels screen and checks the per-size
 * counts, the explanation, the absence of retry buttons, the ad banner at the bottom, the full
 * game's store link and the banner's tap. Tapping the ad installs ten levels and the counts update
 * to match.
 */
package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.zendenix.picross.MainActivity.Screens;

import org.junit.Test;

/** The more-levels screen with the lists fetched: counts, explanation, full-game store button, its ad banner and the banner's tap. */
public class MoreLevelsTest extends ServerTestBase
{
    @Test
    public void moreLevelsShowsDownloadableCountsStoreButtonAndAd()
    {
        startToMenu();
        // The screen is opened only after sync, so its counts come from the fetched lists.
        waitFor(() -> GlobalInformation.IsSynchronizedToServer, 15);
        open(ihm.mMenuMoreLevelsTextureRegion, Screens.MORE_LEVELS);

        assertTrue(strings().toString(), strings().contains(
                "5x5 : 6 downloadable levels\n10x10 : 6 downloadable levels\n15x15 : 6 downloadable levels\n"));
        assertEquals("You can download :\n- 5 levels when you create a validated level\n"
                + "- 10 levels if interested by the ad banner\n- all the levels with the full game :",
                text("You can download").getText().toString());
        // Neither a retry nor a retrying sprite appears once the lists are fetched.
        assertEquals(0, sprites(ihm.mMLRetryTextureRegion).size() + sprites(ihm.mMLRetryingTextureRegion).size());

        View ad = ihm.findViewById(MainActivity.ViewIDs.ADVIEW.getValue());
        assertTrue(ad instanceof AdView && ad.getVisibility() == View.VISIBLE);
        // The ALIGN_PARENT_BOTTOM rule set to TRUE anchors the banner to the bottom of its parent.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        tap(sprite(ihm.mMLIconGooglePlayTextureRegion));
        Intent store = shadowOf(ihm).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.picrossfull", store.getDataString());

        // The ad shown, then closed, brings the first 10 validated levels; the counts follow.
        ad.performClick();
        // Ten levels are taken as all 6 of 5x5 and then 4 of 10x10, which leaves 0, 2 and 6.
        waitFor(() -> strings().contains("5x5 : no downloadable level\n10x10 : 2 downloadable levels\n15x15 : 6 downloadable levels\n"), 15);
        assertEquals(10, installed().size());
    }
}
