/*
 * Base of the Robolectric game tests: it builds MainActivity, advances its main looper in 50 ms
 * steps of virtual time, and sleeps a little real time each step so the game's own threads
 * progress. Touches go to the render surface and back presses to the activity, while the scene and
 * HUD trees are searched for texts and sprites. One levels server process is started per JVM, and
 * its URL, port, data directory and process are kept in system properties that every test class
 * reads. After each test the server is restarted if it was stopped, threads the test started are
 * waited for, the activity is destroyed and the game's static fields are reset.
 */
package com.zendenix.picross;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendenix.picross.MainActivity.Screens;
import com.zendenix.picross.MainActivity.ViewIDs;
import com.zendenix.picross.entities.Game;
import com.zendenix.picross.managers.DlLevelsManager;
import com.zendenix.picross.managers.FinishedLevelsManager;
import com.zendenix.picross.managers.parsers.PicrossParser;
import com.zendenix.picross.screens.MenuScreen;
import com.zendenix.picross.screens.ScreenManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts MainActivity as Robolectric's host runs it, on a 720x1280 screen, against the levels
 * server stand-in on this machine; drives it by the engine's clock, taps on its surface view and
 * the back key; leaves no state (threads, statics) to the next test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-port-mdpi")
public abstract class GameTestBase
{
    /**
     * Evaluated when the class loads, so the server is up before any test method runs.
     */
    protected static final String SERVER = ensureServer();
    /**
     * Set by startActivity; null until a test starts the activity.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity ihm;
    /**
     * Threads alive before the test; waitForThreads skips them.
     */
    private Set<Thread> threadsBefore;

    /*========== Levels server stand-in ==========*/
    private static String ensureServer()
    {
        String url = System.getProperty("picross.server");
        // An existing server is reused only when both its URL and its data directory are already
        // in the system properties, as an earlier call in this JVM leaves them.
        if (url != null && System.getProperties().get("picross.server.data") != null)
            return url;
        try
        {
            // Tests rewrite server files, so the data tree is copied to a fresh temporary
            // directory first.
            Path data = Files.createTempDirectory("levels-server");
            Path from = Paths.get("stubs/levels-server/data");
            try (Stream<Path> files = Files.walk(from))
            {
                // Files.walk yields each directory before its contents, so directories exist
                // before files are copied into them.
                for (Path p : (Iterable<Path>) files::iterator)
                {
                    Path to = data.resolve(from.relativize(p).toString());
                    if (Files.isDirectory(p))
                        Files.createDirectories(to);
                    else
                        Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            int port;
            // Binding port 0 lets the OS pick a free port, which is read and then released for the
            // server process.
            try (ServerSocket s = new ServerSocket(0))
            {
                port = s.getLocalPort();
            }
            // The port is stored as an Integer object, and startServer casts it back.
            System.getProperties().put("picross.server.data", data.toString());
            System.getProperties().put("picross.server.port", port);
            url = "http://127.0.0.1:" + port;
            System.setProperty("picross.server", url);
            startServer();
            return url;
        }
        catch (IOException e)
        {
            // A static initializer cannot throw checked exceptions, so IO errors are wrapped.
            throw new IllegalStateException(e);
        }
    }

    protected static Path serverData()
    {
        return Paths.get((String) System.getProperties().get("picross.server.data"));
    }

    protected static synchronized void startServer()
    {
        // The process property marks a running server, so a second call returns at once;
        // synchronized keeps two callers from starting two.
        if (System.getProperties().get("picross.server.process") != null)
            return;
        int port = (Integer) System.getProperties().get("picross.server.port");
        try
        {
            // Runs the server source file with this JDK's own java launcher, passing the port and
            // data directory. Output is discarded, so a filling pipe cannot stall it.
            Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                    "stubs/levels-server/LevelsServer.java", String.valueOf(port), serverData().toString())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            System.getProperties().put("picross.server.process", p);
            // The server is killed when the JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            // Polls with a connection every 50 ms, 300 times or about 15 s, and returns on the
            // first connection that succeeds.
            for (int i = 0; i < 300; i++)
            {
                try (Socket s = new Socket("127.0.0.1", port))
                {
                    return;
                }
                catch (IOException e)
                {
                    Thread.sleep(50);
                }
            }
            throw new IllegalStateException("levels server did not start");
        }
        catch (IOException | InterruptedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    protected static synchronized void stopServer() throws InterruptedException
    {
        // Removing the property lets the next startServer launch a fresh process. waitFor blocks
        // until the old one has exited.
        Process p = (Process) System.getProperties().remove("picross.server.process");
        if (p != null)
        {
            p.destroy();
            p.waitFor();
        }
    }

    /*========== Start and stop ==========*/
    @Before
    public void rememberThreads()
    {
        threadsBefore = new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    /** Starts the activity and runs the engine's clock until the menu shows. */
    protected void startToMenu()
    {
        startActivity();
        // Waits up to 15 s of engine time, including the menu's opening transition.
        runUntil(() -> screen() == Screens.MENU && !ScreenManager.IsAnimationRunning, 15);
    }

    protected void startActivity()
    {
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ihm = controller.get();
    }

    @After
    public void leaveNoState() throws Exception
    {
        // A test may have stopped the server; starting it again keeps it up for the next test.
        startServer();
        waitForThreads();
        // Destruction is skipped when no activity was built or it is already destroyed.
        if (controller != null && !ihm.isDestroyed())
            controller.pause().stop().destroy();
        // Runs callbacks posted during teardown before the statics are reset.
        shadowOf(Looper.getMainLooper()).idle();
        resetStatics();
    }

    private void waitForThreads() throws InterruptedException
    {
        // Background threads of the game sleep in real time: let them end while the looper runs.
        long end = System.currentTimeMillis() + 45000;
        for (Thread t : Thread.getAllStackTraces().keySet())
        {
            // Android's AsyncTask pool (an EditText starts it) idles 30 s before its threads end.
            if (threadsBefore.contains(t) || t.isDaemon() || t.getName().startsWith("AsyncTask #"))
                continue;
            // Advancing the looper lets callbacks a thread waits on run, while join gives it 20 ms
            // of real time.
            while (t.isAlive() && System.currentTimeMillis() < end)
            {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                t.join(20);
            }
        }
    }

    /** Ends the activity and starts the app again to its menu, statics back to their first values. */
    protected void restart() throws Exception
    {
        waitForThreads();
        // Threads must end first, so none touch the statics after the reset.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        resetStatics();
        startToMenu();
    }

    /**
     * Static fields outlive the activity, so each is put back to its first value; private ones are
     * set through set().
     */
    private static void resetStatics() throws Exception
    {
        set(MainActivity.class, "mIhm", null);
        set(ScreenManager.class, "INSTANCE", null);
        ScreenManager.IsAnimationRunning = false;
        ScreenManager.IsVeryFirstScene = false;
        GlobalInformation.CurrentLevelId = null;
        GlobalInformation.LowestScore = Integer.MAX_VALUE;
        GlobalInformation.LevelTimer = 0;
        GlobalInformation.IsControlledByFinger = true;
        GlobalInformation.DoNotifyOnError = true;
        GlobalInformation.IsSynchronizingToServer = false;
        GlobalInformation.IsSynchronizedToServer = false;
        GlobalInformation._5x5_currentPage = 1;
        GlobalInformation._10x10_currentPage = 1;
        GlobalInformation._15x15_currentPage = 1;
        GlobalInformation.SetFingerWrite();
        GlobalInformation.IsFingerDisabled = false;
        GlobalInformation.IsFingerMoving = false;
        GlobalInformation.SizeOfLevelToCreate = 15;
        PicrossParser.mCurLevelMaxNumbers = 0;
        PicrossParser.mCurLevelMaxColNumbers = 0;
        PicrossParser.mCurLevelMaxRowNumbers = 0;
        FinishedLevelsManager.FinishedLevelsList = new ArrayList<>();
        DlLevelsManager.ValidatedLevels = new ArrayList<>();
        DlLevelsManager.DeletedLevels = new ArrayList<>();
        set(com.zendenix.picross.managers.AvailableLevelsManager.class, "baseLevelsList", new ArrayList<String>());
        set(com.zendenix.picross.managers.AvailableLevelsManager.class, "dlLevelsList", new ArrayList<String>());
        MenuScreen.AuthorMessage = "*** Internet required to read game news ***";
        set(Game.class, "mGame", null);
        set(com.zendenix.picross.threads.doShakeScreen.class, "IsScreenShaking", false);
        set(com.zendenix.picross.screens.HiddenScreen.class, "isTitleTouched", false);
        com.zendenix.picross.screens.CreateLevelScreen.IsInWriteMode = true;
        set(com.zendenix.picross.screens.CreateLevelScreen.class, "IsNameLevelTextAlreadyDisplayed", false);
    }

    /**
     * Sets a static field of any visibility; the null receiver is valid only for static fields.
     */
    protected static void set(Class<?> c, String name, Object value) throws Exception
    {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /*========== Time ==========*/
    /** Runs the engine's clock by that many seconds, giving the game's threads real time too. */
    protected void run(double seconds)
    {
        // Each 50 ms of engine time costs 5 ms of real sleep: run(1) makes 20 steps, giving 1 s of
        // virtual time for about 0.1 s of real time.
        for (long ms = 0; ms < seconds * 1000; ms += 50)
            step(5);
    }

    /** Runs the clock until the condition holds; fails past maxSeconds of engine time. */
    protected void runUntil(BooleanSupplier condition, double maxSeconds)
    {
        // The condition is checked before each step, so a condition already true costs nothing.
        // With maxSeconds 5 it fails when ms reaches 5050, after 101 steps.
        for (long ms = 0; !condition.getAsBoolean(); ms += 50)
        {
            if (ms > maxSeconds * 1000)
                throw new AssertionError("condition not reached in " + maxSeconds + " s");
            step(5);
        }
    }

    /** Waits real time (the game's threads sleep in real time) while the looper runs. */
    protected void waitFor(BooleanSupplier condition, double maxRealSeconds)
    {
        // Each step here advances virtual time by 50 ms and sleeps 40 ms, so real time is the
        // limit.
        long end = System.currentTimeMillis() + (long) (maxRealSeconds * 1000);
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not reached in " + maxRealSeconds + " s of real time");
            step(40);
        }
    }

    private void step(long realMs)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try
        {
            Thread.sleep(realMs);
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    /** Opens a screen the way the user does and waits until its transition is over. */
    protected void runUntilScreen(Screens s)
    {
        // Also requires the activity's scene to be the engine's current scene, which is only so
        // once the switch is complete.
        runUntil(() -> screen() == s && !ScreenManager.IsAnimationRunning && ihm.mScene == ihm.getEngine().getScene(), 5);
    }

    /*========== Input ==========*/
    protected View surface()
    {
        return ihm.findViewById(ViewIDs.SURFACE_RENDER.getValue());
    }

    protected void touch(int action, float x, float y)
    {
        long now = android.os.SystemClock.uptimeMillis();
        // A single-pointer event with the same down and event time and no meta state.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        surface().dispatchTouchEvent(e);
        e.recycle();
    }

    protected void tap(float x, float y)
    {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // The down and the up are handled 50 ms of engine time apart.
        run(0.05);
        touch(MotionEvent.ACTION_UP, x, y);
        run(0.05);
    }

    /** Taps the middle of a shape, from its position in the scene (camera at rest). */
    protected void tap(IEntity shape)
    {
        float[] c = centre(shape);
        tap(c[0], c[1]);
    }

    protected static float[] centre(IEntity shape)
    {
        RectangularShape r = (RectangularShape) shape;
        // The local centre is mapped to scene coordinates, which are used directly as surface
        // coordinates.
        return r.convertLocalCoordinatesToSceneCoordinates(r.getWidth() / 2, r.getHeight() / 2);
    }

    /** One MotionEvent with pointers 0..n-1 at the given surface points {x, y}. */
    protected void touch(int action, float[]... points)
    {
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++)
        {
            props[i] = new MotionEvent.PointerProperties();
            // Ids are 0..n-1 in order, so each pointer's index equals its id.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        // The arguments after the coordinates are meta state 0, button state 0, x and y precision
        // 1, device 0, edge flags 0, source 0 and flags 0. A caller sending a pointer down or up
        // must encode the pointer index in action.
        MotionEvent e = MotionEvent.obtain(now, now, action, points.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        surface().dispatchTouchEvent(e);
        e.recycle();
    }

    /** Touches the dot of the "i" in the menu title: cell (13, 8) in units of CAMERA_WIDTH/32.75. */
    protected void openHiddenMenu()
    {
        // With CAMERA_WIDTH 655 a cell is 20 wide, so the tap lands at (270, 170).
        float cell = GlobalInformation.CAMERA_WIDTH / 32.75f;
        tap(13.5f * cell, 8.5f * cell);
        runUntilScreen(Screens.HIDDEN);
    }

    protected void back()
    {
        // A down and then an up make one full back press.
        ihm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ihm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /*========== What the screen shows ==========*/
    protected Screens screen()
    {
        return ScreenManager.GetInstance().GetScreen();
    }

    /** Every Text of the current scene and of the HUD, in tree order. */
    protected List<Text> texts()
    {
        List<Text> res = new ArrayList<>();
        // Scene texts come first, then those of the HUD.
        collect(ihm.getEngine().getScene(), res);
        if (ihm.mCamera.getHUD() != null)
            collect(ihm.mCamera.getHUD(), res);
        return res;
    }

    protected List<String> strings()
    {
        List<String> res = new ArrayList<>();
        for (Text t : texts())
            res.add(t.getText().toString());
        return res;
    }

    private static void collect(IEntity e, List<Text> res)
    {
        // A null scene or HUD adds nothing.
        if (e == null)
            return;
        if (e instanceof Text)
            res.add((Text) e);
        for (int i = 0; i < e.getChildCount(); i++)
            collect(e.getChildByIndex(i), res);
    }

    /** The sprites of the current scene and of the HUD that show that texture region. */
    protected List<Sprite> sprites(ITextureRegion region)
    {
        List<IEntity> all = new ArrayList<>();
        collectAll(ihm.getEngine().getScene(), all);
        if (ihm.mCamera.getHUD() != null)
            collectAll(ihm.mCamera.getHUD(), all);
        List<Sprite> res = new ArrayList<>();
        for (IEntity e : all)
            if (e instanceof Sprite && ((Sprite) e).getTextureRegion() == region)
                res.add((Sprite) e);
        return res;
    }

    protected Sprite sprite(ITextureRegion region)
    {
        List<Sprite> res = sprites(region);
        if (res.isEmpty())
            throw new AssertionError("no such sprite on " + screen());
        // Returns the first visible match in tree order, and falls back to the first match even if
        // it is hidden.
        for (Sprite s : res)
            if (s.isVisible())
                return s;
        return res.get(0);
    }

    private static void collectAll(IEntity e, List<IEntity> res)
    {
        if (e == null)
            return;
        res.add(e);
        for (int i = 0; i < e.getChildCount(); i++)
            collectAll(e.getChildByIndex(i), res);
    }

    protected Text text(String startsWith)
    {
        // The first Text in tree order whose string has that prefix wins.
        for (Text t : texts())
            if (t.getText().toString().startsWith(startsWith))
                return t;
        throw new AssertionError("no text starting with '" + startsWith + "' in " + strings());
    }

    /** The Android views laid over the engine's surface. */
    protected List<View> views()
    {
        List<View> res = new ArrayList<>();
        ViewGroup rl = ihm.findViewById(ViewIDs.RL.getValue());
        // Gives an empty list when the RL layout is absent.
        for (int i = 0; rl != null && i < rl.getChildCount(); i++)
            res.add(rl.getChildAt(i));
        return res;
    }

    protected String describeScreen()
    {
        StringBuilder sb = new StringBuilder("Screen: " + screen() + "\nTexts:\n");
        for (String s : strings())
            sb.append("  ").append(s.replace("\n", " | ")).append('\n');
        sb.append("Views:\n");
        for (View v : views())
        {
            sb.append("  ").append(v.getClass().getSimpleName()).append(" id=").append(v.getId())
              .append(v.getVisibility() == View.VISIBLE ? "" : " (hidden)");
            if (v instanceof TextView)
                sb.append(" \"").append(((TextView) v).getText()).append('"');
            sb.append('\n');
        }
        return sb.toString();
    }

    /** A file of the app's private files (usable before the start). */
    protected static Path appFile(String name)
    {
        // Resolved from the application rather than the activity, so tests can seed files before
        // startActivity.
        return RuntimeEnvironment.getApplication().getFilesDir().toPath().resolve(name);
    }

    protected static void writeAppFile(String name, String content) throws IOException
    {
        // Replaces any existing file, and the text is written as UTF-8.
        Files.writeString(appFile(name), content);
    }

    protected static String readAppFile(String name) throws IOException
    {
        return Files.readString(appFile(name));
    }
}
