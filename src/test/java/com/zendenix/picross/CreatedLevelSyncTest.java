/*
 * Seeds the server's validated and deleted lists and the app's createdlevels.txt before start-up,
 * so the first sync meets every case at once. The first test expects the validated level saved as
 * dl_size_id_md5.txt with the server's exact body, six downloaded levels in all, and
 * createdlevels.txt reduced to the one line neither list names. The second test checks that an
 * empty deleted list still lets a validated level install and the sync complete.
 */
package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zendenix.picross.managers.AvailableLevelsManager;

import java.nio.file.Files;

import org.junit.Test;

/**
 * A sync finds one created level validated (installed, 5 more levels downloaded) and one
 * deleted; both leave createdlevels.txt, a level still waiting stays, names with accents too. With
 * no deleted levels on the server, a validated one is installed all the same.
 */
public class CreatedLevelSyncTest extends ServerTestBase
{
    /**
     * The same md5 key is used in the server list, the server's level path, the local list and the
     * installed file name.
     */
    private static final String BRIDGE = "0a1b2c3d4e5f60718293a4b5c6d7e8f9";

    @Test
    public void syncInstallsValidatedCreatedLevelAndForgetsDeletedOne() throws Exception
    {
        // The entry is appended so the server's other validated levels stay; server lines are
        // size:id:name:md5.
        serverFile("validatedlevels.txt", serverFile("validatedlevels.txt") + "5:10:Pont été:" + BRIDGE + "\n");
        // This deleted entry carries the same md5 as the first local line.
        serverFile("deletedlevels.txt", serverFile("deletedlevels.txt") + "15:11:Gone:ffff0000ffff0000\n");
        String bridge = "title:Pont été\nsize:5\nid:10\nmd5:" + BRIDGE + "\n8    \n     \n88 88\n     \n    8\n";
        serverFile("levels/" + BRIDGE, bridge);
        // Local lines are size:name:md5. The Mañana line matches neither server list, so it must
        // stay untouched, accents included.
        Files.writeString(appFile("createdlevels.txt"),
                "15:Gone:ffff0000ffff0000\n5:Pont été:" + BRIDGE + "\n10:Mañana:eeee0000eeee0000\n");

        startToMenu();
        waitForToast("Created level has been validated!\nInstalling...", 20);
        // The total is summed over the three sizes, because the created level and the other
        // downloads may fall in different sizes.
        waitFor(() -> AvailableLevelsManager.GetNumberOfAvailableDownloadedLevels(5)
                + AvailableLevelsManager.GetNumberOfAvailableDownloadedLevels(10)
                + AvailableLevelsManager.GetNumberOfAvailableDownloadedLevels(15) == 6, 10);
        assertTrue(installed().toString(), installed().contains("dl_5_000010_" + BRIDGE + ".txt"));
        assertEquals(bridge, readAppFile("dl_5_000010_" + BRIDGE + ".txt"));
        assertEquals(6, installed().size());
        // Only the line still waiting remains, byte for byte.
        assertEquals("10:Mañana:eeee0000eeee0000\n", readAppFile("createdlevels.txt"));
    }

    @Test
    public void syncWithNoDeletedLevelsInstallsValidatedCreatedLevel() throws Exception
    {
        serverFile("validatedlevels.txt", serverFile("validatedlevels.txt") + "5:10:Bridge:" + BRIDGE + "\n");
        serverFile("deletedlevels.txt", "");
        serverFile("levels/" + BRIDGE, "title:Bridge\nsize:5\nid:10\nmd5:" + BRIDGE + "\n8    \n     \n88 88\n     \n    8\n");
        Files.writeString(appFile("createdlevels.txt"), "5:Bridge:" + BRIDGE + "\n");

        startToMenu();
        waitForToast("Created level has been validated!\nInstalling...", 15);
        // No "(2/3)" connecting toast may have appeared during this sync.
        assertFalse(toasts.toString(), toasts.contains("Connecting to server... (2/3)"));
        waitFor(() -> installed().contains("dl_5_000010_" + BRIDGE + ".txt"), 10);
        // The sync flag must be set once the validated level has been handled.
        assertTrue(GlobalInformation.IsSynchronizedToServer);
    }
}
