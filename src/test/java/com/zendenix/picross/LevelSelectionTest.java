/*
 * Installs 22 downloaded 5x5 levels and a finished-levels file, pages through the 5x5 selection
 * checking each page, then opens a level and goes back. assertPage compares the full ordered list
 * of texts, so the order in the expected lists matters. Downloaded levels are numbered from 1
 * again after the three bundled ones.
 */
package com.zendenix.picross;

import static org.junit.Assert.assertEquals;

import com.zendenix.picross.MainActivity.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Level selection, 20 icons a page, arrows, ticks with the best time left, opening a level. */
public class LevelSelectionTest extends PlayTestBase
{
    /**
     * For n = 21 this gives "dl_5_000021_" followed by 30 zeros and "15": the number padded to six
     * digits, then in hex padded to 32.
     */
    private static String dlId(int n)
    {
        return String.format("dl_5_%06d_%032x", n, n);
    }

    @Test
    public void sizeButtonsOpenPagedLevelIconsWithTicksAndTimes() throws Exception
    {
        // 3 bundled 5x5 levels + 22 installed ones = 2 pages.
        for (int n = 1; n <= 22; n++)
            writeAppFile(dlId(n) + ".txt", "title:Level " + n + "\nsize:5\nid:" + n + "\nmd5:" + String.format("%032x", n)
                    + "\nX    \n X   \n  X  \n   X \n    X\n");
        // 125 s shows as 02:05 and 61 s as 01:01; each time comes just before its level's number
        // in the text list.
        writeAppFile("finishedlevels.txt", "base_5_002=125\n" + dlId(20) + "=61\n");
        startToMenu();

        openSelection(5);
        // Page 1 holds the 3 bundled icons and downloaded 1 to 17, which is 20 icons; page 2 holds
        // 18 to 22, which is 5 icons.
        List<String> page1 = new ArrayList<>(Arrays.asList("Select level\n5x5", "1", "02:05", "2", "3"));
        for (int n = 1; n <= 17; n++)
            page1.add(String.valueOf(n));
        List<String> page2 = Arrays.asList("Select level\n5x5", "18", "19", "01:01", "20", "21", "22");
        assertPage(page1, 20, false, true);

        tap(sprite(ihm.mNextPageTextureRegion));
        run(2);
        assertPage(page2, 5, true, false);

        tap(sprite(ihm.mPrevPageTextureRegion));
        run(2);
        assertPage(page1, 20, false, true);

        tap(sprite(ihm.mNextPageTextureRegion));
        run(2);
        tapLevel("21");
        runUntilScreen(Screens.GAME);
        assertEquals(dlId(21), GlobalInformation.CurrentLevelId);

        // Back from the game: the page is kept.
        back();
        // Going back from the game returns to page 2, not page 1.
        runUntilScreen(Screens.LEVEL_SELECTION);
        assertPage(page2, 5, true, false);

        back();
        runUntilScreen(Screens.MENU);
        openSelection(10);
        // With only three levels there is a single page and neither arrow is visible.
        assertPage(Arrays.asList("Select level\n10x10", "1", "2", "3"), 3, false, false);
        back();
        runUntilScreen(Screens.MENU);
        openSelection(15);
        assertPage(Arrays.asList("Select level\n15x15", "1", "2", "3"), 3, false, false);
    }

    private void assertPage(List<String> texts, int icons, boolean prev, boolean next)
    {
        assertEquals(texts, strings());
        assertEquals(icons, sprites(ihm.mLevelIconTextureRegion).size());
        // One tick for each time shown.
        assertEquals(texts.stream().filter(s -> s.contains(":")).count(), sprites(ihm.mGreenTickTextureRegion).size());
        assertEquals(prev, sprite(ihm.mPrevPageTextureRegion).isVisible());
        assertEquals(next, sprite(ihm.mNextPageTextureRegion).isVisible());
    }
}
