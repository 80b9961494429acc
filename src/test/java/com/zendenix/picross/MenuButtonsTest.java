/*
 * Checks two menu buttons. The star starts a store view intent, and when no activity can take the
 * link nothing starts and the menu stays. The reset button opens a confirm dialog: the negative
 * button leaves the finished-levels file as it was, and the positive button empties it, so every
 * size counter goes back to 0/3.
 */
package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The star button and the reset of the timers. */
public class MenuButtonsTest extends GameTestBase
{
    @Test
    public void starOpensTheStorePage()
    {
        startToMenu();
        tap(sprite(ihm.mMenuStarPlusTextureRegion));
        Intent i = shadowOf(ihm).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.example.picross", i.getDataString());

        // With no app for the store's link, the tap does nothing and the menu stays.
        shadowOf(ihm.getApplication()).checkActivities(true);
        tap(sprite(ihm.mMenuStarPlusTextureRegion));
        assertNull(shadowOf(ihm).getNextStartedActivity());
        assertEquals(MainActivity.Screens.MENU, screen());
    }

    @Test
    public void resetTimersAsksThenEmptiesFinishedLevels() throws Exception
    {
        writeAppFile("finishedlevels.txt", "base_5_001=1500\nbase_10_002=900\n");
        startToMenu();
        // The file holds one finished 5x5 level and one finished 10x10 level.
        assertEquals("1/3", text("1/").getText().toString());

        tap(sprite(ihm.mMenuResetTimeTextureRegion));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Reset timers ?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(0.1);
        assertEquals("base_5_001=1500\nbase_10_002=900\n", readAppFile("finishedlevels.txt"));

        tap(sprite(ihm.mMenuResetTimeTextureRegion));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(0.1);
        // After confirming, the file is zero bytes long and all three size counters read 0/3.
        assertEquals(0, appFile("finishedlevels.txt").toFile().length());
        assertEquals(3, java.util.Collections.frequency(strings(), "0/3"));
    }
}
