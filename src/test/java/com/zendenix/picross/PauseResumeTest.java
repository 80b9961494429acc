/*
 * With the test server, syncs and expects 18 validated levels, then taps the ad and pauses the
 * controller right away, so the ten installs finish while the game is paused and no toast appears.
 * The server lists are then replaced, and the resume must fetch them again, which waitFor detects
 * by the new sizes.
 */
package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.ads.AdView;
import com.zendenix.picross.MainActivity.Screens;
import com.zendenix.picross.managers.AvailableLevelsManager;
import com.zendenix.picross.managers.DlLevelsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Toasts are dropped while paused; a resume fetches the validated and deleted lists again. */
public class PauseResumeTest extends ServerTestBase
{
    @Test
    public void pauseDropsToastsAndResumeFetchesListsAgain() throws Exception
    {
        startToMenu();
        waitFor(() -> GlobalInformation.IsSynchronizedToServer, 15);
        // 18 matches six levels per size, the counts shown on the more-levels screen.
        assertEquals(18, DlLevelsManager.ValidatedLevels.size());
        open(ihm.mMenuMoreLevelsTextureRegion, Screens.MORE_LEVELS);

        // The ad's screen takes the foreground: the game pauses while its 10 levels install.
        View ad = ihm.findViewById(MainActivity.ViewIDs.ADVIEW.getValue());
        assertTrue(ad instanceof AdView);
        ad.performClick();
        // Pausing right after the click makes the installs complete during the pause.
        controller.pause();
        int toastsBefore = ShadowToast.shownToastCount();
        // Waits until the downloaded levels available across the three sizes add up to 10.
        waitFor(() -> AvailableLevelsManager.GetNumberOfAvailableDownloadedLevels(5)
                + AvailableLevelsManager.GetNumberOfAvailableDownloadedLevels(10)
                + AvailableLevelsManager.GetNumberOfAvailableDownloadedLevels(15) == 10, 10);
        run(0.5);
        assertEquals(10, installed().size());
        // An unchanged toast count shows that the toasts raised during the pause were dropped.
        assertEquals(toastsBefore, ShadowToast.shownToastCount());

        serverFile("validatedlevels.txt", "5:4:Heart:bf5c9ee4a55c7468ee9dc3db0c3fd83\n10:4:Smiley:36d1de76f3242ab44e6d72f5f5ba7e\n");
        serverFile("deletedlevels.txt", "5:10:Scribble:d0c8fe807885e7c1bc3352e9478c356a\n5:11:Blot:e0c8fe807885e7c1bc3352e9478c356a\n");
        // Each new list has two lines, so sizes of 2 and 2 can only come from a fetch made on
        // resume.
        controller.resume();
        waitFor(() -> DlLevelsManager.ValidatedLevels.size() == 2 && DlLevelsManager.DeletedLevels.size() == 2, 10);
    }
}
