package com.zendenix.picross;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zendenix.picross.MainActivity.Screens;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Helpers for the levels server tests: sprites by texture, the hidden menu, toasts, server and app files. */
public abstract class ServerTestBase extends GameTestBase
{
    /** Every toast shown during waitRecordingToasts, in order. */
    protected final List<String> toasts = new ArrayList<>();
    private final Map<Path, String> serverOriginals = new HashMap<>();

    /*========== Files ==========*/
    /** Replaces a file of the server stand-in's data; the original comes back after the test. */
    protected void serverFile(String name, String content) throws IOException
    {
        Path p = serverData().resolve(name);
        if (!serverOriginals.containsKey(p))
            serverOriginals.put(p, Files.exists(p) ? Files.readString(p) : null);
        Files.createDirectories(p.getParent());
        Files.writeString(p, content);
    }

    /** A file the game makes in the server stand-in's data: removed after the test. */
    protected void serverFileMade(String name)
    {
        serverOriginals.putIfAbsent(serverData().resolve(name), null);
    }

    protected String serverFile(String name) throws IOException
    {
        return Files.readString(serverData().resolve(name));
    }

    @After
    public void restoreServerData() throws IOException
    {
        for (Map.Entry<Path, String> e : serverOriginals.entrySet())
            if (e.getValue() == null)
                Files.deleteIfExists(e.getKey());
            else
                Files.writeString(e.getKey(), e.getValue());
    }

    /** The names of the downloaded levels installed in the app's files. */
    protected static List<String> installed()
    {
        List<String> res = new ArrayList<>();
        String[] names = RuntimeEnvironment.getApplication().getFilesDir().list();
        for (String n : names == null ? new String[0] : names)
            if (n.startsWith("dl_"))
                res.add(n);
        Collections.sort(res);
        return res;
    }

    /*========== Screen ==========*/
    protected void open(ITextureRegion button, Screens s)
    {
        tap(sprite(button));
        runUntilScreen(s);
    }

    /*========== Hidden menu ==========*/
    /** Types the command, then releases Submit with a second finger while the first holds the title. */
    protected void runHiddenCommand(String command)
    {
        ((EditText) ihm.findViewById(MainActivity.ViewIDs.CREATE_LEVEL_ET.getValue())).setText(command);
        float[] title = centre(text("Hidden menu"));
        float[] submit = centre(sprite(ihm.mHiddenSubmitTextureRegion));
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(MotionEvent.ACTION_DOWN, title);
        run(0.05);
        touch(MotionEvent.ACTION_POINTER_DOWN | second, title, submit);
        run(0.05);
        touch(MotionEvent.ACTION_POINTER_UP | second, title, submit);
        run(0.05);
        touch(MotionEvent.ACTION_UP, title);
        run(0.05);
    }

    /*========== Toasts ==========*/
    /**
     * Runs the main looper one task at a time (the engine's clock kept near real time, since the
     * game's threads sleep in real time), recording each toast shown, until the condition holds.
     */
    protected void waitRecordingToasts(BooleanSupplier condition, double maxRealSeconds) throws InterruptedException
    {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int seen = ShadowToast.shownToastCount();
        long end = System.currentTimeMillis() + (long) (maxRealSeconds * 1000);
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not reached in " + maxRealSeconds + " s; toasts: " + toasts);
            long wait = looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            Thread.sleep(Math.max(1, Math.min(wait, 20)));
            if (wait > 0)
                ShadowSystemClock.advanceBy(Duration.ofMillis(wait));
            looper.runOneTask();
            if (ShadowToast.shownToastCount() != seen)
            {
                seen = ShadowToast.shownToastCount();
                toasts.add(ShadowToast.getTextOfLatestToast());
            }
        }
    }

    protected void waitForToast(String text, double maxRealSeconds) throws InterruptedException
    {
        waitRecordingToasts(() -> toasts.contains(text), maxRealSeconds);
    }

    /** Whether a sync of the validated and deleted lists is running. */
    protected static boolean syncing()
    {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement e : stack)
                if (e.getClassName().endsWith(".doUpdateValidatedDeletedLevels"))
                    return true;
        return false;
    }
}
