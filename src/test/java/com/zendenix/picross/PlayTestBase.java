package com.zendenix.picross;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.zendenix.picross.MainActivity.Screens;
import com.zendenix.picross.entities.Game;

import java.time.Duration;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

/** Level selection and play by finger, as the user does them: menu size buttons, level icons, grid cells, HUD tools. */
public abstract class PlayTestBase extends GameTestBase
{
    /** Runs the engine's clock that long in one go (no real time for the game's threads). */
    protected void fastForward(long seconds)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Menu -> size button -> "Select level NxN". */
    protected void openSelection(int size)
    {
        tap(sprite(size == 5 ? ihm.mMenuButton5x5TextureRegion : size == 10 ? ihm.mMenuButton10x10TextureRegion : ihm.mMenuButton15x15TextureRegion));
        runUntilScreen(Screens.LEVEL_SELECTION);
    }

    /** On level selection, taps the icon carrying that number. */
    protected void tapLevel(String number)
    {
        for (Text t : texts())
            if (t.getText().toString().equals(number))
            {
                tap(t);
                return;
            }
        throw new AssertionError("no level " + number + "\n" + describeScreen());
    }

    protected void openLevel(int size, String number)
    {
        openSelection(size);
        tapLevel(number);
        runUntilScreen(Screens.GAME);
    }

    /** Scene (and, camera at rest, surface) coordinate of the middle of grid column or row i. */
    protected static float at(int i)
    {
        return (GlobalInformation.GetMaxNumbers() + i + 0.5f) * GlobalInformation.BOX_SIZE;
    }

    protected void tapCell(int x, int y)
    {
        tap(at(x), at(y));
    }

    /** One finger down on the first cell, moving cell by cell through the others, then up. */
    protected void drag(int... xy)
    {
        touch(MotionEvent.ACTION_DOWN, at(xy[0]), at(xy[1]));
        run(0.05);
        for (int i = 2; i < xy.length; i += 2)
        {
            touch(MotionEvent.ACTION_MOVE, at(xy[i]), at(xy[i + 1]));
            run(0.05);
        }
        touch(MotionEvent.ACTION_UP, at(xy[xy.length - 2]), at(xy[xy.length - 1]));
        run(0.05);
    }

    /** The grid as shown: 'X' written, '.' marked, ' ' empty, one row a line. */
    protected String grid()
    {
        StringBuilder sb = new StringBuilder();
        for (int y = 0; y < GlobalInformation.GetLevelSize(); y++)
        {
            for (int x = 0; x < GlobalInformation.GetLevelSize(); x++)
            {
                Sprite s = Game.GetInstance().GetCellAt(x, y).GetSprite();
                ITextureRegion r = s.getTextureRegion();
                if (s.getParent() == null)
                    sb.append('?');
                else
                    sb.append(r == ihm.mWrittenCellTextureRegion ? 'X' : r == ihm.mMarkedCellTextureRegion ? '.' : ' ');
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    protected static String rows(String... rows)
    {
        return String.join("\n", rows) + "\n";
    }

    protected static String mmss(int seconds)
    {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
