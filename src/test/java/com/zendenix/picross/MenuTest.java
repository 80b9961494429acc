/*
 * With no saved progress, the menu shows 0/3 for each of the three sizes plus a "3" text.
 */
package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

/** The start, from the splash to the menu. */
public class MenuTest extends GameTestBase
{
    @Test
    public void startShowsMenuWithCountsOfBundledLevels()
    {
        startToMenu();
        assertEquals(3, Collections.frequency(strings(), "0/3"));
        assertTrue(strings().contains("3"));
    }
}
