package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.zendenix.picross.MainActivity.Screens;
import com.zendenix.picross.entities.ActiveCell;
import com.zendenix.picross.entities.Cell;
import com.zendenix.picross.entities.Game;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

/** Play by stick. */
public class StickPlayTest extends GameTestBase
{
    private static final int POINTER_1_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private static final int POINTER_1_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    private static Cell cell(int x, int y)
    {
        return Game.Cells.get(y).get(x);
    }

    /** Holds the button while the stick is pushed that way for that many seconds. */
    private void holdAndPush(Sprite button, float[] stick, double seconds)
    {
        float[] b = centre(button);
        touch(MotionEvent.ACTION_DOWN, b);
        touch(POINTER_1_DOWN, b, stick);
        run(seconds);
        touch(POINTER_1_UP, b, stick);
        touch(MotionEvent.ACTION_UP, b);
        run(0.1);
    }

    @Test
    public void stickMovesTheActiveCellAndHeldButtonsRepeatTheirAction()
    {
        startToMenu();
        tap(sprite(ihm.mMenuOptionsTextureRegion));
        runUntilScreen(Screens.OPTIONS);
        tap(sprite(ihm.mOnScreenControlBaseTextureRegion));
        back();
        runUntilScreen(Screens.MENU);
        tap(sprite(ihm.mMenuButton5x5TextureRegion));
        runUntilScreen(Screens.LEVEL_SELECTION);
        tap(sprite(ihm.mLevelIconTextureRegion));
        runUntilScreen(Screens.GAME);

        ActiveCell active = Game.GetInstance().mActiveCell;
        Sprite base = ihm.mDigitalOnScreenControl.getControlBase();
        float[] right = base.convertLocalCoordinatesToSceneCoordinates(base.getWidth() * 0.95f, base.getHeight() / 2);
        float[] up = base.convertLocalCoordinatesToSceneCoordinates(base.getWidth() / 2, base.getHeight() * 0.05f);
        float[] down = base.convertLocalCoordinatesToSceneCoordinates(base.getWidth() / 2, base.getHeight() * 0.95f);

        // The stick alone moves the cell (one cell each 0.15 s) and the arrows follow it.
        touch(MotionEvent.ACTION_DOWN, right[0], right[1]);
        run(0.35);
        touch(MotionEvent.ACTION_UP, right[0], right[1]);
        run(0.3);
        assertEquals(2, active.GetX());
        assertEquals(0, active.GetY());
        assertEquals(active.GetSprite().getX(), active.GetArrowH().getX(), 0.01);
        assertEquals(active.GetSprite().getY(), active.GetArrowV().getY(), 0.01);
        assertFalse(cell(1, 0).IsWritten);

        // Holding A while moving right writes each cell reached, up to the grid's edge.
        holdAndPush(sprite(ihm.mButtonATextureRegion), right, 0.8);
        assertEquals(4, active.GetX());
        for (int x = 0; x < 5; x++)
            assertEquals("cell " + x, x >= 2, cell(x, 0).IsWritten);

        // Holding B while moving down marks each cell reached.
        holdAndPush(sprite(ihm.mButtonBTextureRegion), down, 0.8);
        assertEquals(4, active.GetY());
        assertEquals(active.GetSprite().getY(), active.GetArrowV().getY(), 0.01);
        assertEquals(active.GetSprite().getX(), active.GetArrowH().getX(), 0.01);
        for (int y = 0; y < 5; y++)
            assertTrue("cell " + y, cell(4, y).IsMarked);
        assertTrue(cell(3, 0).IsWritten);

        // B on a marked cell clears it; held while moving up, it clears each cell reached.
        holdAndPush(sprite(ihm.mButtonBTextureRegion), up, 0.35);
        assertEquals(2, active.GetY());
        for (int y = 1; y < 5; y++)
            assertEquals("cell " + y, y == 1, cell(4, y).IsMarked || cell(4, y).IsWritten);
    }
}
