/*
 * Drives a 5x5 level through raw touch sequences to check pinch mode. A pinch does nothing until
 * the pinch tool is tapped; after that the camera zoom follows the ratio of end to start finger
 * distance and stays between 1 and 2. One-finger drags then pan the camera, moved half as far as
 * the finger at zoom 2, and the cells never change. The pinch and drag helpers send their events
 * and then advance the engine 0.1 s so the scene handles them.
 */
package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.zendenix.picross.MainActivity.Screens;
import com.zendenix.picross.entities.Game;

import org.junit.Test;

/** Pinch mode. */
public class PinchTest extends GameTestBase
{
    /**
     * The pointer index sits in the bits above ACTION_POINTER_INDEX_SHIFT, so these actions name
     * pointer 1 rather than pointer 0.
     */
    private static final int POINTER_1_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private static final int POINTER_1_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    private void pinch(float fromDistance, float toDistance)
    {
        // Finger 0 stays at (300, 500) and finger 1 moves only along that row, so the gap is the x
        // offset: pinch(100, 150) gives gaps of 100, 125 and 150.
        float[] a = {300, 500};
        touch(MotionEvent.ACTION_DOWN, a);
        touch(POINTER_1_DOWN, a, new float[] {300 + fromDistance, 500});
        touch(MotionEvent.ACTION_MOVE, a, new float[] {300 + (fromDistance + toDistance) / 2, 500});
        touch(MotionEvent.ACTION_MOVE, a, new float[] {300 + toDistance, 500});
        touch(POINTER_1_UP, a, new float[] {300 + toDistance, 500});
        touch(MotionEvent.ACTION_UP, a);
        run(0.1);
    }

    private void drag(float dx, float dy)
    {
        touch(MotionEvent.ACTION_DOWN, 360, 500);
        // Four equal steps, so drag(-100, 0) sends x = 335, 310, 285 and 260.
        for (int i = 1; i <= 4; i++)
            touch(MotionEvent.ACTION_MOVE, 360 + dx * i / 4, 500 + dy * i / 4);
        touch(MotionEvent.ACTION_UP, 360 + dx, 500 + dy);
        run(0.1);
    }

    private static int filledCells()
    {
        int n = 0;
        for (int y = 0; y < 5; y++)
            for (int x = 0; x < 5; x++)
                n += Game.Cells.get(y).get(x).IsWritten || Game.Cells.get(y).get(x).IsMarked ? 1 : 0;
        return n;
    }

    @Test
    public void pinchZoomsBetweenOneAndTwoAndOneFingerPansInsideTheBand()
    {
        startToMenu();
        tap(sprite(ihm.mMenuButton5x5TextureRegion));
        runUntilScreen(Screens.LEVEL_SELECTION);
        tap(sprite(ihm.mLevelIconTextureRegion));
        runUntilScreen(Screens.GAME);
        pinch(100, 200);
        assertEquals("no zoom without the pinch tool", 1, ihm.mCamera.getZoomFactor(), 0);

        tap(sprite(ihm.mCLIconPinchTextureRegion));
        assertTrue(GlobalInformation.IsInPinchMode());
        int filled = filledCells();
        pinch(100, 150);
        // 150 / 100 = 1.5.
        assertEquals(1.5f, ihm.mCamera.getZoomFactor(), 0.001);
        pinch(100, 300);
        // The gap grows to three times its start here, yet the zoom stops at 2.
        assertEquals(2, ihm.mCamera.getZoomFactor(), 0);

        // At zoom 2 a drag of 100 px moves the view by 50 scene units the other way.
        drag(-100, 0);
        assertEquals(410, ihm.mCamera.getCenterX(), 0.01);
        assertEquals(640, ihm.mCamera.getCenterY(), 0.01);
        // The centre stays between 25% and 75% of the screen: a move past it is dropped.
        drag(-400, -600);
        // Each of the four steps asks for +50 x and +75 y, landing at (460, 715) and then (510,
        // 790). The third would take x to 560, outside the band, so it is dropped whole, y
        // included, and so is the fourth.
        assertEquals(510, ihm.mCamera.getCenterX(), 0.01);
        assertEquals(790, ihm.mCamera.getCenterY(), 0.01);

        pinch(300, 30);
        // 30 / 300 = 0.1, which is held at the lower bound 1.
        assertEquals(1, ihm.mCamera.getZoomFactor(), 0);
        assertEquals("pinch mode leaves the cells alone", filled, filledCells());
    }
}
