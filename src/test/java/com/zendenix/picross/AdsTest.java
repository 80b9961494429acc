/*
 * Drives the app from the menu into a 5x5 level once it has synced with the server, then checks
 * the banner ad view and how the game HUD is laid out around it. HUD entities are fetched by their
 * scene tags through hud() and their positions are compared with the camera height less the
 * banner's height in pixels. Finally it solves the level by tapping every cell the parsed solution
 * fills, and expects the ad to turn invisible.
 */
package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.zendenix.picross.MainActivity.SceneTags;
import com.zendenix.picross.MainActivity.Screens;
import com.zendenix.picross.managers.parsers.PicrossParser;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.junit.Test;

/** On the game screen: the ad banner, the finger tools lifted above it, its hiding when the level is solved. */
public class AdsTest extends ServerTestBase
{
    /**
     * Fails with the tag's name when the HUD has no such child. The cast is needed because callers
     * read the position and scaled height.
     */
    private RectangularShape hud(SceneTags tag)
    {
        IEntity e = ihm.mCamera.getHUD().getChildByTag(tag.getValue());
        assertNotNull(tag.name(), e);
        return (RectangularShape) e;
    }

    @Test
    public void gameCarriesAdThatLiftsToolsAndHidesWhenSolved()
    {
        startToMenu();
        // The sync runs on the game's own threads in real time, so this waits by the wall clock
        // before level selection is opened.
        waitFor(() -> GlobalInformation.IsSynchronizedToServer, 15);
        open(ihm.mMenuButton5x5TextureRegion, Screens.LEVEL_SELECTION);
        tap(sprites(ihm.mLevelIconTextureRegion).get(0));
        runUntilScreen(Screens.GAME);

        // The ad must be an AdView that is visible and pinned to the bottom of its RelativeLayout
        // parent.
        View ad = ihm.findViewById(MainActivity.ViewIDs.ADVIEW.getValue());
        assertTrue(ad instanceof AdView && ad.getVisibility() == View.VISIBLE);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        // The received ad puts the tools 10% of their background's height above the 50 dp banner, the chrono on them.
        float banner = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, ihm.getResources().getDisplayMetrics());
        RectangularShape bg = hud(SceneTags.GAME_ICONBG);
        // The banner height is cut to whole pixels before it is subtracted. At the mdpi qualifier
        // 50 dp is 50 px, so a background 100 high is expected at y = CAMERA_HEIGHT - 50 - 110,
        // within half a pixel.
        assertEquals(GlobalInformation.CAMERA_HEIGHT - (int) banner - 1.1f * bg.getHeightScaled(), bg.getY(), 0.5f);
        RectangularShape pinch = hud(SceneTags.GAME_PINCHBUTTON);
        // The write, mark and clear buttons must share the pinch button's y.
        for (SceneTags tool : new SceneTags[] { SceneTags.GAME_WRITEBUTTON, SceneTags.GAME_MARKBUTTON, SceneTags.GAME_CLEARBUTTON })
            assertEquals(tool.name(), pinch.getY(), hud(tool).getY(), 0.01f);
        RectangularShape chrono = hud(SceneTags.GAME_CHRONO);
        // The chrono's bottom edge must touch the top of the tool row.
        assertEquals(pinch.getY() - chrono.getHeightScaled(), chrono.getY(), 0.5f);

        List<ArrayList<Boolean>> solution = PicrossParser.ExtractPicross(GlobalInformation.CurrentLevelId);
        float box = GlobalInformation.BOX_SIZE;
        int clues = GlobalInformation.GetMaxNumbers();
        // A cell sits past `clues` boxes of clue margin on each axis. With clues 3 and box 40,
        // cell (0, 0) is tapped at (140, 140).
        for (int y = 0; y < solution.size(); y++)
            for (int x = 0; x < solution.get(y).size(); x++)
                if (solution.get(y).get(x))
                    tap((clues + x + 0.5f) * box, (clues + y + 0.5f) * box);
        // This waits in engine time for the finish text. The ad is then expected to be INVISIBLE
        // rather than GONE.
        runUntil(() -> strings().contains("Level 1 finished"), 5);
        assertEquals(View.INVISIBLE, ad.getVisibility());
    }
}
