/*
 * Drives the hidden screen's command field with real touches. submit either taps Submit alone, or
 * presses the title, puts a second pointer on Submit and lifts it while the title is still held.
 * Only a well-formed level sent the second way opens as a test level. The test then checks that
 * such a level marks a wrong cell without penalty, does not time out, and is not saved as a score.
 */
package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.EditText;

import com.zendenix.picross.MainActivity.Screens;
import com.zendenix.picross.entities.Game;
import com.zendenix.picross.managers.DlLevelsManager;
import com.zendenix.picross.threads.doUpdateView;


import org.junit.Test;

/** The hidden screen and its commands. */
public class HiddenScreenTest extends GameTestBase
{
    /**
     * Pointer index 1 goes into the action bits: ACTION_POINTER_DOWN (5) | 1 << 8 gives 261, and
     * the matching up action gives 262.
     */
    private static final int POINTER_1_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private static final int POINTER_1_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    private EditText field()
    {
        // findViewById gives null while the field is not in the layout; waitFor uses this to see
        // the field appear and go away.
        return ihm.findViewById(MainActivity.ViewIDs.CREATE_LEVEL_ET.getValue());
    }

    /** Types the command, then releases Submit while the title is held (or not). */
    private void submit(String command, boolean holdTitle)
    {
        field().setText(command);
        float[] title = centre(sprite(ihm.mTitleBackgroundSmallTextureRegion));
        float[] button = centre(sprite(ihm.mHiddenSubmitTextureRegion));
        if (!holdTitle)
        {
            tap(button[0], button[1]);
            return;
        }
        // Order: title down, second pointer down on Submit (both positions), a short run, second
        // pointer up while the title is still held, then title up.
        touch(MotionEvent.ACTION_DOWN, title);
        touch(POINTER_1_DOWN, title, button);
        run(0.05);
        touch(POINTER_1_UP, title, button);
        touch(MotionEvent.ACTION_UP, title);
        run(0.05);
    }

    /**
     * Scans the stack of every live thread for a frame of the given class, so it is true only
     * while some thread is running that class's code.
     */
    private static boolean running(Class<?> job)
    {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement e : stack)
                if (e.getClassName().equals(job.getName()))
                    return true;
        return false;
    }

    @Test
    public void titleHeldWhileReleasingSubmitRunsTheLevelCommand() throws Exception
    {
        // Mistake notification on, so that a wrong write would cost time in a normal level.
        writeAppFile("optionfile.txt", "IsControlledByFinger:true\nDoNotifyOnError:true\n");
        startToMenu();
        openHiddenMenu();
        waitFor(() -> field() != null, 5);
        assertTrue(strings().contains("Hidden menu"));
        // The screen shows exactly two strings, one of which is "Hidden menu".
        assertEquals(2, strings().size());

        // The header line, a title, size 5, then five 5-character rows; only the top row is
        // filled.
        String level = "level\ntitle:Line\nsize:5\nXXXXX\n     \n     \n     \n     ";
        // An empty command, text that is not a level, a size-5 level with only two rows, and the
        // good level sent without holding the title all leave the hidden screen open.
        submit("", true);
        submit("hello", true);
        submit("level\ntitle:Bad\nsize:5\nXXXXX\n     ", true);
        submit(level, false);
        run(1);
        assertEquals(Screens.HIDDEN, screen());

        submit(level, true);
        runUntilScreen(Screens.GAME);
        // The id starts with test_, the prefix the finished-levels check at the end looks for.
        assertEquals("test_5_00000X", GlobalInformation.CurrentLevelId);
        assertTrue(DlLevelsManager.IsThereDownloadableLevels());
        // Waits for the field to leave and the doUpdateView job to stop before views are counted,
        // so the count is not read during an update.
        waitFor(() -> field() == null && !running(doUpdateView.class), 5);
        run(0.1);
        assertEquals("no ad", 1, views().size());

        int before = GlobalInformation.LevelTimer;
        // Row 1 is blank, so tapping its first cell is a mistake; the cell is marked instead, the
        // timer loses at most one second, and NbErrors stays 0.
        tap(Game.Cells.get(1).get(0).GetSprite());
        assertTrue("refused and marked", Game.Cells.get(1).get(0).IsMarked);
        assertTrue("no penalty", GlobalInformation.LevelTimer >= before - 1);
        assertEquals(0, Game.GetInstance().NbErrors);
        // A test level does not time out.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1801));
        run(1);
        assertEquals(0, GlobalInformation.LevelTimer);
        assertEquals(Screens.GAME, screen());
        // Tapping the five cells of the full top row solves the level.
        for (int x = 0; x < 5; x++)
            tap(Game.Cells.get(0).get(x).GetSprite());
        run(1);
        assertTrue(strings().contains("Level X finished"));
        assertFalse("no score", readAppFile("finishedlevels.txt").contains("test_"));
    }
}
