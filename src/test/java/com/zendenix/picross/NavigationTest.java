/*
 * Walks from the menu to each screen and back with the back key, checking the screen after every
 * step, and then checks the exit dialog. open and backTo pair each tap or back press with
 * runUntilScreen, so a step starts only after the previous transition has finished.
 */
package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zendenix.picross.MainActivity.Screens;
import com.zendenix.picross.screens.LevelSelectionScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The back key from each screen the menu opens, and the exit dialog. */
public class NavigationTest extends GameTestBase
{
    private void open(org.andengine.entity.IEntity button, Screens expected)
    {
        tap(button);
        runUntilScreen(expected);
    }

    private void backTo(Screens expected)
    {
        back();
        runUntilScreen(expected);
    }

    @Test
    public void backKeyGoesOneScreenUp()
    {
        startToMenu();
        open(sprite(ihm.mMenuButton5x5TextureRegion), Screens.LEVEL_SELECTION);
        assertTrue(strings().contains("Select level\n5x5"));
        backTo(Screens.MENU);
        open(sprite(ihm.mMenuButton10x10TextureRegion), Screens.LEVEL_SELECTION);
        assertTrue(strings().contains("Select level\n10x10"));
        // Game -> level selection.
        open(ihm.mScene.getChildByIndex(LevelSelectionScreen.LAYER_LEVELICONS).getChildByIndex(0), Screens.GAME);
        backTo(Screens.LEVEL_SELECTION);
        backTo(Screens.MENU);
        open(sprite(ihm.mMenuButton15x15TextureRegion), Screens.LEVEL_SELECTION);
        backTo(Screens.MENU);
        open(sprite(ihm.mMenuOptionsTextureRegion), Screens.OPTIONS);
        backTo(Screens.MENU);
        // The dot of the "i" in the title opens the hidden menu.
        openHiddenMenu();
        assertTrue(strings().contains("Hidden menu"));
        backTo(Screens.MENU);
        // Create level -> more levels -> menu.
        open(sprite(ihm.mMenuMoreLevelsTextureRegion), Screens.MORE_LEVELS);
        // On the more-levels screen, a sprite with the 5x5 button's texture leads to level
        // creation, and back from there returns to more levels, not to the menu.
        open(sprite(ihm.mMenuButton5x5TextureRegion), Screens.CREATE_LEVEL);
        backTo(Screens.MORE_LEVELS);
        backTo(Screens.MENU);
    }

    @Test
    public void backKeyOnMenuAsksBeforeExit()
    {
        startToMenu();
        back();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("EXIT", org.robolectric.Shadows.shadowOf(exit).getTitle().toString());
        // The negative button keeps the activity running on the menu; the positive one makes it
        // finish.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(0.1);
        assertFalse(ihm.isFinishing());
        assertEquals(Screens.MENU, screen());

        back();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(0.1);
        assertTrue(ihm.isFinishing());
    }
}
