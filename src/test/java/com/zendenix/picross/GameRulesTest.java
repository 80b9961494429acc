package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The rules that play rests on: clues, finger write/mark/clear, the end of a level, the best time kept. */
public class GameRulesTest extends PlayTestBase
{
    private static final String ID = "dl_5_000007_0123456789abcdef0123456789abcdef";

    @Test
    public void cluesAndFingerWriteMarkClearRules() throws Exception
    {
        writeAppFile(ID + ".txt", "title:Rules\nsize:5\nid:7\nmd5:0123456789abcdef0123456789abcdef\n"
                + "XX XX\n     \nX X X\nXXXXX\n  X X\n");
        writeAppFile("finishedlevels.txt", "base_5_002=7\n" + ID + "=30\n");
        startToMenu();
        openLevel(5, "7");

        // Runs of filled cells, "0" for an empty line, column clues one a line.
        assertEquals(Arrays.asList("2  2  ", "0  ", "1  1  1  ", "5  ", "1  1  ", "1\n2", "1\n1", "3", "1\n1", "1\n3"),
                strings().subList(0, 10));
        assertEquals(3, GlobalInformation.GetMaxNumbers());

        // Tapping a written cell with the pencil keeps it.
        tapCell(0, 0);
        tapCell(0, 0);
        tapCell(1, 0);
        // A cross drag marks empty cells and passes over written ones; a tap marks a written cell,
        // and a marked cell stays marked.
        tap(sprite(ihm.mMarkIconTextureRegion));
        drag(2, 0, 1, 0, 0, 0);
        assertEquals("XX.  ", grid().substring(0, 5));
        tapCell(0, 0);
        tapCell(0, 0);
        // A pencil drag passes over marked cells, and over cells off its row or column.
        tap(sprite(ihm.mCLIconPencilTextureRegion));
        drag(4, 0, 3, 0, 2, 0, 1, 0, 0, 0);
        drag(0, 3, 1, 3, 2, 4, 3, 3, 4, 3);
        assertEquals(rows(".X.XX", "     ", "     ", "XX XX", "     "), grid());
        // The eraser clears marked and written cells.
        tap(sprite(ihm.mCLIconEraserTextureRegion));
        drag(0, 0, 1, 0, 2, 0);
        assertEquals("   XX", grid().substring(0, 5));

        tap(sprite(ihm.mCLIconPencilTextureRegion));
        drag(0, 0, 1, 0);
        tapCell(2, 3);
        tapCell(0, 2);
        tapCell(2, 2);
        tapCell(4, 2);
        tapCell(2, 4);
        tapCell(1, 1); // wrong, accepted in classic mode
        tapCell(4, 4);
        assertEquals(rows("XX XX", " X   ", "X X X", "XXXXX", "  X X"), grid());
        assertFalse(strings().contains("Level 7 finished"));

        // Marks do not count: crossing out the wrong cell solves the level.
        tap(sprite(ihm.mMarkIconTextureRegion));
        tapCell(1, 1);
        int left = GlobalInformation.LevelTimer;
        assertTrue(strings().containsAll(Arrays.asList("Level 7 finished", "Rules")));
        // Once solved, the grid takes no more touches.
        String solved = grid();
        tapCell(0, 1);
        assertEquals(solved, grid());
        assertEquals(1, Collections.frequency(strings(), "Level 7 finished"));
        sprite(ihm.mSocialShareTextureRegion);
        // A better time replaces the one saved, other levels keep theirs.
        assertEquals("base_5_002=7\n" + ID + "=" + left + "\n", readAppFile("finishedlevels.txt"));
    }
}
