/*
 * Installs one 5x5 level beforehand by copying its server file under the dl_ name, then runs the
 * hidden command. It waits for 17 more files and 17 toasts, 18 installed in all, and checks file
 * names, exact contents, menu counters and the more-levels summary. It then cuts the server's
 * validated list down to one entry, resumes to fetch it again and reruns the command, expecting
 * exactly one failure toast and no new file.
 */
package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zendenix.picross.MainActivity.Screens;
import com.zendenix.picross.managers.DlLevelsManager;

import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Downloading levels, also through the hidden menu's livebox2001 command: downloads every validated level not installed yet,
 * installs each as dl_size_id_md5.txt, and the counts grow; a level the server cannot deliver
 * toasts once, however many levels were asked for.
 */
public class DownloadLevelsTest extends ServerTestBase
{
    /**
     * Toast texts are compared exactly, newlines and spaces included.
     */
    private static final String INSTALLED = "New level(s) installed!";
    private static final String FAILED = "Cannot download level.\n You must be connected to internet.";

    @Test
    public void livebox2001DownloadsEachMissingLevelOnce() throws Exception
    {
        // Heart (5x5, id 4) is installed already.
        Files.copy(serverData().resolve("levels/bf5c9ee4a55c7468ee9dc3db0c3fd83"),
                appFile("dl_5_000004_bf5c9ee4a55c7468ee9dc3db0c3fd83.txt"));
        startToMenu();
        // With one 5x5 level downloaded, one menu counter reads 0/4 and the other two read 0/3.
        assertTrue(strings().contains("0/4"));
        assertEquals(2, Collections.frequency(strings(), "0/3"));

        openHiddenMenu();
        // This baseline keeps toasts from start-up out of the count.
        int before = ShadowToast.shownToastCount();
        runHiddenCommand("livebox2001");
        runUntilScreen(Screens.MENU);
        // 18 is the copied file plus 17 downloads, each with its own toast.
        waitFor(() -> installed().size() == 18 && ShadowToast.shownToastCount() - before == 17, 15);
        assertEquals(INSTALLED, ShadowToast.getTextOfLatestToast());
        for (String name : installed())
            assertTrue(name, name.matches("dl_(5|10|15)_0000\\d\\d_[0-9a-f]+\\.txt"));
        assertEquals(serverFile("levels/c45455434776a4a281cdb5658939701c"),
                readAppFile("dl_10_000007_c45455434776a4a281cdb5658939701c.txt"));
        run(0.2);
        // After all downloads every size's counter reads 0/9.
        assertEquals(3, Collections.frequency(strings(), "0/9"));

        open(ihm.mMenuButton10x10TextureRegion, Screens.LEVEL_SELECTION);
        assertEquals(9, sprites(ihm.mLevelIconTextureRegion).size());
        back();
        runUntilScreen(Screens.MENU);
        open(ihm.mMenuMoreLevelsTextureRegion, Screens.MORE_LEVELS);
        assertTrue(strings().contains("5x5 : no downloadable level\n10x10 : no downloadable level\n15x15 : no downloadable level\n"));
        // The more-levels screen then shows no ad view.
        assertNull(ihm.findViewById(MainActivity.ViewIDs.ADVIEW.getValue()));
        back();
        runUntilScreen(Screens.MENU);

        // The server withdrew its levels and lists one it cannot deliver; a resume fetches the list.
        serverFile("validatedlevels.txt", "5:10:Lost:0123456789abcdef0123456789abcdef\n");
        controller.pause();
        controller.resume();
        // The resume has refetched the list once it holds the single entry.
        waitFor(() -> DlLevelsManager.ValidatedLevels.size() == 1, 10);
        openHiddenMenu();
        int before2 = ShadowToast.shownToastCount();
        runHiddenCommand("livebox2001");
        runUntilScreen(Screens.MENU);
        waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()), 10);
        // After 1.5 s more of real time, a repeated failure toast would already have been counted.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end, 5);
        assertEquals(1, ShadowToast.shownToastCount() - before2);
        assertEquals(18, installed().size());
    }
}
