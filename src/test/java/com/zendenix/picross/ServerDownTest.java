/*
 * Starts the game with the levels server stopped and opens the more-levels screen. It then waits
 * in real time while the sync makes its three connection attempts and fails, checking the toasts
 * and the swap from the retrying sprite to the retry button. Finally it starts the server again
 * and taps retry, which fills the screen with the downloadable counts.
 */
package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zendenix.picross.MainActivity.Screens;
import com.zendenix.picross.screens.MenuScreen;

import java.util.Arrays;

import org.junit.Test;

/**
 * Without the server: the sync's retry toasts and its failure, the more-levels
 * screen's error text and retry button (shown "retrying" while a sync runs), then a retry once
 * the server is up. With no server the menu banner keeps its default text.
 */
public class ServerDownTest extends ServerTestBase
{
    /**
     * The last toast of a failed sync; the wait below stops on it.
     */
    private static final String UNREACHABLE = "Unable to reach server.\nAre you connected to internet?";

    @Test
    public void syncRetriesThenFailsAndMoreLevelsRetryRecovers() throws Exception
    {
        stopServer();
        startToMenu();
        // With no server reached, the menu banner keeps its default text.
        assertTrue(strings().contains("*** Internet required to read game news ***"));

        open(ihm.mMenuMoreLevelsTextureRegion, Screens.MORE_LEVELS);
        assertTrue(strings().contains("Unable to get levels list from server."));
        // The first sync is still running: only the retrying sprite is shown, with no retry button
        // and no store icon.
        assertEquals(1, sprites(ihm.mMLRetryingTextureRegion).size());
        assertEquals(0, sprites(ihm.mMLRetryTextureRegion).size());
        assertEquals(0, sprites(ihm.mMLIconGooglePlayTextureRegion).size());
        assertNull(ihm.findViewById(MainActivity.ViewIDs.ADVIEW.getValue()));

        // The wait needs both the failure toast and no sync thread left, within 45 real seconds.
        waitRecordingToasts(() -> toasts.contains(UNREACHABLE) && !syncing(), 45);
        assertEquals(Arrays.asList("Connecting to server... (2/3)", "Connecting to server... (3/3)", UNREACHABLE), toasts);
        // One short engine run swaps the retrying sprite for the retry button.
        run(0.1);
        assertEquals(0, sprites(ihm.mMLRetryingTextureRegion).size());
        assertEquals(1, sprites(ihm.mMLRetryTextureRegion).size());
        assertTrue(MenuScreen.AuthorMessage.startsWith("***"));

        startServer();
        tap(sprite(ihm.mMLRetryTextureRegion));
        // The tap shows the retrying sprite at once, before the sync answers.
        assertEquals(1, sprites(ihm.mMLRetryingTextureRegion).size());
        waitFor(() -> strings().contains("5x5 : 6 downloadable levels\n10x10 : 6 downloadable levels\n15x15 : 6 downloadable levels\n"), 15);
        run(0.2);
        // After a successful sync, neither the retrying sprite nor the retry button is left.
        assertEquals(0, sprites(ihm.mMLRetryingTextureRegion).size() + sprites(ihm.mMLRetryTextureRegion).size());
        assertTrue(text("You can download :").getText().toString().endsWith("- all the levels with the full game :"));
        tap(sprite(ihm.mMLIconGooglePlayTextureRegion));
        assertEquals("market://details?id=com.example.picrossfull", shadowOf(ihm).getNextStartedActivity().getDataString());
    }
}
