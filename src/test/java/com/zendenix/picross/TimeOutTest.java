/*
 * Checks that a running level returns to level selection in two cases: when its timer runs out,
 * and when a wrong cell's penalty takes more time than is left. After the first case, no green
 * tick sprite is shown.
 */
package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zendenix.picross.MainActivity.Screens;

import org.junit.Test;

/** Out of time, the game goes back to level selection. */
public class TimeOutTest extends PlayTestBase
{
    @Test
    public void chronoAtZeroOrPenaltyBelowZeroGoesBackToLevelSelection() throws Exception
    {
        writeAppFile("optionfile.txt", "IsControlledByFinger:true\nDoNotifyOnError:true\n");
        startToMenu();
        openLevel(5, "1");

        // Stops just short of LevelTimer, so the level must still be on the game screen with time
        // left.
        fastForward(GlobalInformation.LevelTimer - 3);
        assertEquals(Screens.GAME, screen());
        assertTrue(GlobalInformation.LevelTimer > 0);
        runUntil(() -> screen() == Screens.LEVEL_SELECTION, 4);
        runUntilScreen(Screens.LEVEL_SELECTION);
        assertTrue(sprites(ihm.mGreenTickTextureRegion).isEmpty());

        tapLevel("1");
        runUntilScreen(Screens.GAME);
        // Leaves 100 of the timer's units, less than the penalty the wrong tap below costs.
        fastForward(GlobalInformation.LevelTimer - 100);
        tapCell(0, 0); // wrong: 2 minutes off
        runUntilScreen(Screens.LEVEL_SELECTION);
    }
}
