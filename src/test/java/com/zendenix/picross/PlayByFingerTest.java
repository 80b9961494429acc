/*
 * Plays the Heart level by finger in both error modes. In classic mode the chrono loses one second
 * per engine second and wrong writes cost nothing. Taps and drags with the mark, eraser and pencil
 * tools fill the grid, and finishing stores the time left in finishedlevels.txt and raises the
 * menu count. With mistake notification each wrong touch costs 120, then 240, then 480 s, and
 * later mistakes also cost 480. It also shakes the camera, marks the cell and stops the rest of
 * that drag from writing. penalty reads LevelTimer before and after a single touch.
 */
package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.zendenix.picross.MainActivity.SceneTags;
import com.zendenix.picross.MainActivity.Screens;
import com.zendenix.picross.threads.doShakeScreen;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.andengine.entity.text.Text;
import org.junit.Test;

/** Play by finger, classic and with mistake notification. */
public class PlayByFingerTest extends PlayTestBase
{
    @Test
    public void classicTapsAndDragsSolveTheLevelAndSaveTheTimeLeft() throws Exception
    {
        // Level 3 already counts as finished in 61 s, so the menu reads 1/3 before this run and
        // 2/3 after it.
        writeAppFile("finishedlevels.txt", "base_5_003=61\n");
        startToMenu();
        assertTrue(strings().contains("1/3"));
        openLevel(5, "1"); // Heart

        // The five row clues (with trailing spaces) come first, then the five column clues: row 0
        // " X X " gives "1  1  ", and column 1, filled in rows 0 to 3, gives "4".
        assertEquals(Arrays.asList("1  1  ", "5  ", "5  ", "3  ", "1  ", "2", "4", "4", "4", "2"), strings().subList(0, 10));
        Text chrono = (Text) ihm.mCamera.getHUD().getChildByTag(SceneTags.GAME_CHRONO.getValue());
        int t = GlobalInformation.LevelTimer;
        assertTrue(t >= 1798);
        assertEquals(mmss(t), chrono.getText().toString());
        // Three engine seconds take exactly 3 off the timer, and the chrono text follows.
        run(3);
        assertEquals(t - 3, GlobalInformation.LevelTimer);
        assertEquals(mmss(t - 3), chrono.getText().toString());

        // Classic: a wrong write is accepted, without penalty.
        t = GlobalInformation.LevelTimer;
        tapCell(0, 0);
        // (0,0) is not part of the picture, yet at most the one second that may tick is lost.
        assertTrue(t - GlobalInformation.LevelTimer <= 1);
        tap(sprite(ihm.mMarkIconTextureRegion));
        tapCell(4, 0);
        assertEquals(rows("X   .", "     ", "     ", "     ", "     "), grid());
        tap(sprite(ihm.mCLIconEraserTextureRegion));
        tapCell(0, 0);
        tap(sprite(ihm.mCLIconPencilTextureRegion));
        // Rows 1 and 2 (the second drawn right to left), then column 1 down to row 3, then column
        // 2 in rows 3 and 4; drags over cells already written leave them written.
        drag(0, 1, 1, 1, 2, 1, 3, 1, 4, 1);
        drag(4, 2, 3, 2, 2, 2, 1, 2, 0, 2);
        drag(1, 0, 1, 1, 1, 2, 1, 3);
        drag(2, 3, 2, 4);
        tapCell(3, 3);
        assertEquals(rows(" X  .", "XXXXX", "XXXXX", " XXX ", "  X  "), grid());
        sprite(ihm.mCLIconPinchTextureRegion);

        // (3,0) is the last cell of the picture still empty, so this tap finishes the level.
        tapCell(3, 0);
        int left = GlobalInformation.LevelTimer;
        assertTrue(strings().containsAll(Arrays.asList("Level 1 finished", "Heart")));
        sprite(ihm.mSocialShareTextureRegion);
        // Finishing empties the HUD, chrono and tool icons included.
        assertEquals(0, ihm.mCamera.getHUD().getChildCount());
        // The new result is appended after the entry that was already there.
        assertEquals("base_5_003=61\nbase_5_001=" + left + "\n", readAppFile("finishedlevels.txt"));

        back();
        runUntilScreen(Screens.LEVEL_SELECTION);
        // Level 1 now shows the time just saved, level 2 shows no time, and level 3 shows its 61 s
        // as 01:01.
        assertEquals(Arrays.asList("Select level\n5x5", mmss(left), "1", "2", "01:01", "3"), strings().subList(0, 6));
        back();
        runUntilScreen(Screens.MENU);
        assertTrue(strings().contains("2/3"));
    }

    @Test
    public void withMistakeNotificationWrongWritesCostTwoFourThenEightMinutesAndMarkTheCell() throws Exception
    {
        writeAppFile("optionfile.txt", "IsControlledByFinger:true\nDoNotifyOnError:true\n");
        startToMenu();
        openLevel(5, "1"); // Heart

        float restX = ihm.mCamera.getCenterX(), restY = ihm.mCamera.getCenterY();
        // First mistake: 120 s.
        assertEquals(120, penalty(MotionEvent.ACTION_DOWN, 0, 0));
        // The screen shakes (camera moved in real time by the shake thread), then rests again.
        Field shaking = doShakeScreen.class.getDeclaredField("IsScreenShaking");
        shaking.setAccessible(true);
        boolean shook = false;
        // The loop polls every millisecond of real time until the camera has moved at least once
        // and the flag is cleared again, failing after 5 s.
        for (long end = System.currentTimeMillis() + 5000; !(shook && !shaking.getBoolean(null)); Thread.sleep(1))
        {
            assertTrue("no shake", System.currentTimeMillis() < end);
            shook |= ihm.mCamera.getCenterX() != restX || ihm.mCamera.getCenterY() != restY;
        }
        assertEquals(restX, ihm.mCamera.getCenterX(), 0);
        assertEquals(restY, ihm.mCamera.getCenterY(), 0);
        touch(MotionEvent.ACTION_UP, at(0), at(0));
        assertEquals(1, sprites(ihm.mGameTimePenalty2TextureRegion).size());

        assertEquals(240, penalty(MotionEvent.ACTION_DOWN, 4, 4));
        touch(MotionEvent.ACTION_UP, at(4), at(4));
        assertEquals(1, sprites(ihm.mGameTimePenalty4TextureRegion).size());

        // A drag writes (1,0), errs on (2,0), and writes nothing more until the finger is lifted.
        touch(MotionEvent.ACTION_DOWN, at(1), at(0));
        // Third mistake, made during a drag: 480 s.
        assertEquals(480, penalty(MotionEvent.ACTION_MOVE, 2, 0));
        // (3,0) is in the picture, yet this move writes nothing, since the drag already erred.
        touch(MotionEvent.ACTION_MOVE, at(3), at(0));
        touch(MotionEvent.ACTION_UP, at(3), at(0));
        run(0.1);

        // A fourth mistake still costs 480 s, which is why two 8-minute sprites are found
        // afterwards.
        assertEquals(480, penalty(MotionEvent.ACTION_DOWN, 0, 4));
        touch(MotionEvent.ACTION_UP, at(0), at(4));
        run(0.1);
        assertEquals(2, sprites(ihm.mGameTimePenalty8TextureRegion).size());
        // The cells touched in error, (0,0), (2,0), (4,4) and (0,4), are marked; only (1,0) is
        // written.
        assertEquals(rows(".X.  ", "     ", "     ", "     ", ".   ."), grid());
        // Penalties alone do not end the level.
        assertEquals(Screens.GAME, screen());
    }

    /** Seconds the chrono loses on that touch of a cell. */
    private int penalty(int action, int x, int y)
    {
        int before = GlobalInformation.LevelTimer;
        touch(action, at(x), at(y));
        return before - GlobalInformation.LevelTimer;
    }
}
