/*
 * Walks from the menu through the more-levels screen to 5x5 level creation, then draws with pencil
 * taps, a pencil drag and an eraser tap. It checks that the name field appears only once cells are
 * drawn, that bad names keep the creation screen, and that a good name returns to the menu. On
 * success the app appends a size:name:md5 line to createdlevels.txt, and the server stores a
 * submitted file whose rows use '8' for filled cells.
 */
package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zendenix.picross.MainActivity.Screens;

import java.nio.file.Files;

import org.junit.Test;

/** Drawing a 5x5 level with pencil and eraser, name it and submit it to the server. */
public class CreateLevelTest extends ServerTestBase
{
    @Test
    public void drawNameAndSubmitLevel() throws Exception
    {
        startToMenu();
        open(ihm.mMenuMoreLevelsTextureRegion, Screens.MORE_LEVELS);
        open(ihm.mMenuButton5x5TextureRegion, Screens.CREATE_LEVEL);
        EditText name = ihm.findViewById(MainActivity.ViewIDs.CREATE_LEVEL_ET.getValue());
        // The name field stays hidden until a non-empty grid is ticked.
        assertEquals(View.INVISIBLE, name.getVisibility());

        // The tick does nothing on an empty grid.
        tap(sprite(ihm.mGreenTickTextureRegion));
        run(2);
        assertFalse(strings().contains("Name your level"));

        // A cell is CAMERA_WIDTH/5 wide and the grid begins at gridYOffset, so cell (col, row) is
        // hit at ((col + 0.5)·box, top + (row + 0.5)·box).
        float box = GlobalInformation.CAMERA_WIDTH / 5f, top = GlobalInformation.gridYOffset;
        tap(0.5f * box, top + 0.5f * box);                          // pencil tap: cell (0, 0)
        touch(MotionEvent.ACTION_DOWN, 0.5f * box, top + 2.5f * box);  // pencil drag along row 2
        // Moves go in half-cell steps from 0.6 to 4.6 boxes, with a short run before each so the
        // engine handles every one, which fills all of row 2.
        for (float x = 0.6f; x < 5; x += 0.5f)
        {
            run(0.05);
            touch(MotionEvent.ACTION_MOVE, x * box, top + 2.5f * box);
        }
        touch(MotionEvent.ACTION_UP, 4.6f * box, top + 2.5f * box);
        run(0.05);
        tap(sprite(ihm.mCLIconEraserTextureRegion));
        // Clearing the middle of row 2 turns it into "88 88" in the submitted file.
        tap(2.5f * box, top + 2.5f * box);                          // eraser tap: cell (2, 2)
        tap(sprite(ihm.mCLIconPencilTextureRegion));
        tap(4.5f * box, top + 4.5f * box);                          // pencil tap: cell (4, 4)

        tap(sprite(ihm.mGreenTickTextureRegion));
        runUntil(() -> strings().contains("Name your level") && name.getVisibility() == View.VISIBLE, 5);

        // Names of 2 or 17 characters, or with ':', do nothing.
        for (String bad : new String[] { "ab", "abcdefghijklmnopq", "My:Level" })
        {
            name.setText(bad);
            tap(sprite(ihm.mGreenTickTextureRegion));
            run(1);
            assertEquals(Screens.CREATE_LEVEL, screen());
        }

        name.setText("Bridge");
        tap(sprite(ihm.mGreenTickTextureRegion));
        runUntilScreen(Screens.MENU);
        // The file is written off the engine clock, so this waits in real time.
        waitFor(() -> appFile("createdlevels.txt").toFile().length() > 0, 10);
        String[] created = readAppFile("createdlevels.txt").split(":");
        assertEquals(3, created.length);
        assertEquals("5", created[0]);
        assertEquals("Bridge", created[1]);
        String md5 = created[2].trim();
        // The server file is named by the md5 the app saved locally. The expected rows have cell
        // (0, 0) set, row 2 with a gap in the middle and cell (4, 4) set.
        serverFileMade("submitted/" + md5 + ".txt");
        assertEquals("title:Bridge\nsize:5\n8    \n     \n88 88\n     \n    8\n",
                Files.readString(serverData().resolve("submitted/" + md5 + ".txt")));
        // The saved line must end in a newline.
        assertTrue(readAppFile("createdlevels.txt").endsWith("\n"));
    }
}
