package com.zendenix.picross;

import com.zendenix.picross.screens.MenuScreen;

import org.junit.Test;

/** The start (README): the game as its host runs it, to the menu; prints what the screen shows. In no test suite. */
public class StartGame extends GameTestBase
{
    @Test
    public void start()
    {
        startToMenu();
        // The author message comes from the levels server stand-in.
        waitFor(() -> !MenuScreen.AuthorMessage.startsWith("***"), 10);
        run(1);
        System.out.println("\n" + describeScreen());
    }
}
