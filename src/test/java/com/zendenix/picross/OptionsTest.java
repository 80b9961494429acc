/*
 * Covers the options screen: the HTML popups, the control mode, the classic-mode checkbox, the
 * like popup and the contact popup. Saved options are checked by polling optionfile.txt through
 * options() inside waitFor. The control mode has to hold for the next game and also after
 * restart(). The mistake setting has to change what a wrong tap costs in a level.
 */
package com.zendenix.picross;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.zendenix.picross.MainActivity.Screens;
import com.zendenix.picross.entities.Game;


import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The options screen, its popups and the options it saves. */
public class OptionsTest extends GameTestBase
{
    private void openOptions()
    {
        tap(sprite(ihm.mMenuOptionsTextureRegion));
        runUntilScreen(Screens.OPTIONS);
    }

    /** From the menu, opens the first 5x5 level. */
    private void openFirstLevel()
    {
        tap(sprite(ihm.mMenuButton5x5TextureRegion));
        runUntilScreen(Screens.LEVEL_SELECTION);
        tap(sprite(ihm.mLevelIconTextureRegion));
        runUntilScreen(Screens.GAME);
    }

    /**
     * Gives "" when the file cannot be read, for example before it is written, so a polling
     * waitFor keeps going instead of failing.
     */
    private String options()
    {
        try
        {
            return readAppFile("optionfile.txt");
        }
        catch (java.io.IOException e)
        {
            return "";
        }
    }

    private AlertDialog dialogAfterTap(Sprite button, String title)
    {
        tap(button);
        // The short run lets the dialog show before it is fetched as the latest one.
        run(0.1);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(title, shadowOf(d).getTitle().toString());
        return d;
    }

    private static String body(AlertDialog d)
    {
        // The dialog's custom view must be a TextView, or the cast throws.
        return ((TextView) shadowOf(d).getView()).getText().toString();
    }

    private static void click(AlertDialog d, int which, String label)
    {
        assertEquals(label, d.getButton(which).getText().toString());
        d.getButton(which).performClick();
        // Idling the main looper lets the click's handlers run before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void howToPlayAndCreditsShowHtmlPopupsThatClose()
    {
        startToMenu();
        openOptions();
        AlertDialog d = dialogAfterTap(sprite(ihm.mOptClick2ReadTextureRegion), "How to play?");
        assertTrue(body(d).contains("You have 30 minutes"));
        // No literal <br> means the HTML was rendered, not shown as raw text.
        assertFalse(body(d).contains("<br>"));
        click(d, AlertDialog.BUTTON_NEGATIVE, "Close");
        assertFalse(d.isShowing());

        d = dialogAfterTap(sprite(ihm.mOptCreditsTextureRegion), "Credits");
        assertTrue(body(d).contains("Level design"));
        click(d, AlertDialog.BUTTON_NEGATIVE, "Close");
        assertFalse(d.isShowing());
    }

    @Test
    public void controlModeIsSavedAndUsedByTheNextGameAndAfterARestart() throws Exception
    {
        startToMenu();
        openOptions();
        // Tapping the on-screen control's base saves pad mode; the game then shows button A and no
        // pencil icon.
        tap(sprite(ihm.mOnScreenControlBaseTextureRegion));
        waitFor(() -> options().contains("IsControlledByFinger:false"), 5);
        back();
        runUntilScreen(Screens.MENU);
        openFirstLevel();
        assertEquals(1, sprites(ihm.mButtonATextureRegion).size());
        assertTrue(sprites(ihm.mCLIconPencilTextureRegion).isEmpty());

        // After the restart, pad mode is read back from the file, so the digital control is
        // attached and button B shows.
        restart();
        openFirstLevel();
        assertNotNull(ihm.mDigitalOnScreenControl.getParent());
        assertEquals(1, sprites(ihm.mButtonBTextureRegion).size());
        back();
        runUntilScreen(Screens.LEVEL_SELECTION);
        back();
        runUntilScreen(Screens.MENU);
        openOptions();
        // The finger sprite switches back, and the next game shows the pencil icon and no button
        // A.
        tap(sprite(ihm.mOptFingerTextureRegion));
        waitFor(() -> options().contains("IsControlledByFinger:true"), 5);
        back();
        runUntilScreen(Screens.MENU);
        openFirstLevel();
        assertEquals(1, sprites(ihm.mCLIconPencilTextureRegion).size());
        assertTrue(sprites(ihm.mButtonATextureRegion).isEmpty());
    }

    @Test
    public void classicModeCheckboxTogglesMistakeNotification()
    {
        startToMenu();
        openOptions();
        Sprite checked = sprite(ihm.mOptCheckboxesCheckedTextureRegion);
        Sprite unchecked = sprite(ihm.mOptCheckboxesUncheckedTextureRegion);
        // By default both boxes sit at the same x, with the checked one lying over the unchecked
        // one.
        assertEquals("classic mode is the default", unchecked.getX(), checked.getX(), 0.01);
        // The checked box lies over the unchecked one, partly left of the screen's edge: the user
        // taps its visible part.
        float[] box = {(checked.getX() + checked.getWidth()) / 2, centre(checked)[1]};
        assertTrue(box[0] > 0);
        tap(box[0], box[1]);
        waitFor(() -> options().contains("DoNotifyOnError:true"), 5);
        // Checking the box saves DoNotifyOnError:true and moves the checked sprite one camera
        // width to the right of the unchecked one.
        assertEquals(unchecked.getX() + GlobalInformation.CAMERA_WIDTH, checked.getX(), 0.01);
        back();
        runUntilScreen(Screens.MENU);

        openFirstLevel();
        // The first level's top row is " X X ": its first cell is a mistake.
        int before = GlobalInformation.LevelTimer;
        tap(Game.Cells.get(0).get(0).GetSprite());
        // With notification on, the wrong tap costs at least 120 of LevelTimer and still marks the
        // cell.
        assertTrue(GlobalInformation.LevelTimer <= before - 120);
        assertTrue(Game.Cells.get(0).get(0).IsMarked);
        back();
        runUntilScreen(Screens.LEVEL_SELECTION);
        back();
        runUntilScreen(Screens.MENU);

        openOptions();
        // The same point toggles the box back; the checked sprite is fetched again for the final
        // position check.
        tap(box[0], box[1]);
        waitFor(() -> options().contains("DoNotifyOnError:false"), 5);
        assertEquals(unchecked.getX(), sprite(ihm.mOptCheckboxesCheckedTextureRegion).getX(), 0.01);
    }

    @Test
    public void likePopupSharesTheGameOrOpensTheStorePage()
    {
        startToMenu();
        openOptions();
        AlertDialog d = dialogAfterTap(sprite(ihm.mOptILikeTheGameTextureRegion), "Thank you :-)");
        // "Share it!" starts a chooser that wraps a SEND intent whose text mentions the game.
        click(d, AlertDialog.BUTTON_POSITIVE, "Share it!");
        Intent chooser = shadowOf(ihm).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("picross game"));

        d = dialogAfterTap(sprite(ihm.mOptILikeTheGameTextureRegion), "Thank you :-)");
        // "Rate it!" opens the store link.
        click(d, AlertDialog.BUTTON_NEGATIVE, "Rate it!");
        Intent store = shadowOf(ihm).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.picross", store.getDataString());

        // With no app for the store's link, the click does nothing and the game goes on.
        shadowOf(ihm.getApplication()).checkActivities(true);
        d = dialogAfterTap(sprite(ihm.mOptILikeTheGameTextureRegion), "Thank you :-)");
        click(d, AlertDialog.BUTTON_NEGATIVE, "Rate it!");
        assertNull(shadowOf(ihm).getNextStartedActivity());
        assertEquals(Screens.OPTIONS, screen());
    }

    @Test
    public void contactPopupStartsAnEmailChooserOrCloses()
    {
        startToMenu();
        openOptions();
        AlertDialog d = dialogAfterTap(sprite(ihm.mOptContactAuthorTextureRegion), "Support request");
        // Cancel closes the popup without starting any activity.
        click(d, AlertDialog.BUTTON_NEGATIVE, "Cancel");
        assertFalse(d.isShowing());
        assertNull(shadowOf(ihm).getNextStartedActivity());

        d = dialogAfterTap(sprite(ihm.mOptContactAuthorTextureRegion), "Support request");
        // Confirming starts an email chooser; the SEND intent carries one recipient and a text
        // with the device model, OS release, SDK level and app version.
        click(d, AlertDialog.BUTTON_POSITIVE, "OK, I understand");
        Intent chooser = shadowOf(ihm).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"picrossdev@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Device type: " + Build.MODEL + "\nOS Version: " + Build.VERSION.RELEASE
                + "\nSDK Version: " + Build.VERSION.SDK_INT + "\nApp Version: 1.0"));
    }
}
