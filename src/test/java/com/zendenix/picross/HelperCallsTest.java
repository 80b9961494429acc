/*
 * Checks several helper calls against fixed numbers: resizing a sprite, loading a bitmap at a new
 * size, printing the options, printing the monitoring report, and sliding the title text.
 * printed() captures what a call writes to standard output, so the print-based helpers can be
 * compared as strings. Everything runs after startToMenu, and the sprites and texts are built from
 * ihm's texture regions, font and vertex buffer manager.
 */
package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.zendenix.picross.SpriteManager.SpriteManager;
import com.zendenix.picross.animations.TitleMoveAnimation;
import com.zendenix.picross.managers.DebugManager;
import com.zendenix.picross.managers.parsers.OptionsParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.junit.Test;

/** The helper calls; and the options file's defaults and parsing. */
public class HelperCallsTest extends GameTestBase
{
    /**
     * Swaps System.out for a stream over a byte buffer, runs the call, then returns the captured
     * text decoded with the platform's default charset.
     */
    private static String printed(Runnable call)
    {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try
        {
            call.run();
        }
        finally
        {
            // Restoring in finally means a call that throws does not leave later test output going
            // into the buffer.
            System.setOut(out);
        }
        return bytes.toString();
    }

    @Test
    public void helperCallsGiveTheirDocumentedResults()
    {
        startToMenu();
        Sprite s = new Sprite(10, 20, 100, 100, ihm.mMenuStarPlusTextureRegion, ihm.GetVBOM());
        // A 100-px sprite at (10, 20) has its centre at (60, 70), and the asserts expect those
        // same values as x and y once it is 200 px wide.
        SpriteManager.GetResizedSprite(s, 200, false);
        assertEquals(200, s.getWidthScaled(), 0.01);
        assertEquals(60, s.getX(), 0.01);
        assertEquals(70, s.getY(), 0.01);
        // With the last argument true, the width goes back to 100 and x still reads 60.
        SpriteManager.GetResizedSprite(s, 100, true);
        assertEquals(100, s.getWidthScaled(), 0.01);
        assertEquals(60, s.getX(), 0.01);
        // Ratio 3 gives 300, which is three times the 100-px width the sprite has at this point;
        // the position does not change.
        SpriteManager.GetResizedSpriteByRatio(s, 3, false);
        assertEquals(300, s.getWidthScaled(), 0.01);
        assertEquals(60, s.getX(), 0.01);
        assertEquals(70, s.getY(), 0.01);

        // The bitmap comes back at exactly 40 by 30. A missing asset gives null instead of an
        // exception.
        Bitmap b = ihm.GetResizedBitmap("gfx/star.png", 40, 30);
        assertEquals(40, b.getWidth());
        assertEquals(30, b.getHeight());
        assertNull(ihm.GetResizedBitmap("gfx/none.png", 40, 30));

        // No options file is written in this test, so the defaults are printed as name:value lines
        // and followed by an empty line.
        assertEquals("IsControlledByFinger:true\nDoNotifyOnError:false\n\n", printed(OptionsParser::PrintAllOptions));

        String monitoring = printed(() -> DebugManager.DisplayMonitoring(ihm));
        // The activity's layout, its surface view and the menu's views (none of them layouts).
        assertTrue(monitoring, monitoring.startsWith("RPA : Total child views of RelativeLayoutBackground : "
                + (1 + views().size()) + "\n"));
        // (?s) lets .* cross newlines, so only the two memory lines in KB have to end the report.
        assertTrue(monitoring, monitoring.matches("(?s).*\nRPA : Allocated VM memory : \\d+KB\nRPA : Native allocated memory : \\d+KB\n"));

        // The title text enters from its side at 15 px a tick at a width of 1080 (3 ticks here),
        // slows down to 0.25 px a tick, and starts again from its side after twice the width.
        int w = GlobalInformation.CAMERA_WIDTH;
        Text left = new Text(0, 100, ihm.mLevelTimeFont, "Picross", 7, new TextOptions(HorizontalAlign.LEFT), ihm.GetVBOM());
        Text right = new Text(0, 200, ihm.mLevelTimeFont, "Picross", 7, new TextOptions(HorizontalAlign.LEFT), ihm.GetVBOM());
        // true starts the text at the right edge (x = w); false starts it fully off the left edge
        // (x = -width).
        TitleMoveAnimation.addAnimation(ihm.mScene, left, true);
        TitleMoveAnimation.addAnimation(ihm.mScene, right, false);
        assertEquals(w, left.getX(), 0);
        assertEquals(-right.getWidth(), right.getX(), 0);
        // 0.05 s is 3 ticks, so x moves 3 × 15 = 45 px scaled by w/1080; at w = 1080, x goes from
        // 1080 to 1035.
        run(0.05);
        assertEquals(w - 45f * w / 1080, left.getX(), 0.01);
        assertEquals(-right.getWidth() + 45f * w / 1080, right.getX(), 0.01);
        float smallest = w, lowest = w;
        // The loop steps 0.05 s at a time and ends only when x rises, which is the restart from
        // the side; until then it records the smallest step and the lowest x.
        while (true)
        {
            float x = left.getX();
            run(0.05);
            if (left.getX() > x)
                break;
            smallest = Math.min(smallest, x - left.getX());
            lowest = Math.min(lowest, left.getX());
        }
        // The slowest step is 3 ticks × 0.25 px = 0.75 px, scaled by w/1080.
        assertEquals(0.75f * w / 1080, smallest, 0.001);
        assertTrue(lowest < -w + 45f * w / 1080);
        assertTrue(left.getX() > w - 45f * w / 1080);
    }
}
