/*
 * Builds a hidden screen from an AndEngine scene plus one Android edit text, and runs a typed
 * command when the submit sprite is released. GetScene draws the layered scene and registers two
 * touch areas, and GetLayout supplies the edit text that the submit handler later finds by its
 * view ID, so both must be in place before a submit can work. The two touch handlers share the
 * static isTitleTouched flag, so a command runs only if the title band is still pressed when the
 * submit sprite is released. process dispatches on the first line, either to createAndTestLevel,
 * which writes a test level file and opens the game, or to a background download followed by a
 * return to the menu.
 */
package com.zendenix.picross.screens;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zendenix.picross.GlobalInformation;
import com.zendenix.picross.MainActivity;
import com.zendenix.picross.managers.parsers.PicrossParser;
import com.zendenix.picross.threads.doDownloadNLevels;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;

/**
 * Hidden screen : takes a command typed in its edit text, to test a level or to download levels.
 * A command is only run if the title was touched while submitting.
 */
public class HiddenScreen
{
    // ===========================================================
    // Constants
    // ===========================================================

    public static final int LAYER_BACKGROUND = 0;
    public static final int LAYER_BUTTONS = 1;
    public static final int LAYER_TEXTS = 2;
    /**
     * Number of empty Entity layers GetScene creates; the three LAYER_ indices above are child
     * positions in that order, so a later layer is drawn over an earlier one.
     */
    public static final int LAYER_COUNT = 3;

    // ===========================================================
    // Fields
    // ===========================================================

    private static boolean isTitleTouched = false;

    // ===========================================================
    // Methods
    // ===========================================================

    public static Scene GetScene()
    {
        final MainActivity ihm = MainActivity.GetInstance();
        final Scene scene = ihm.GetNewScene();

        for (int i = 0; i < HiddenScreen.LAYER_COUNT; i++)
            scene.attachChild(new Entity());

        // Background
        final Sprite bg = new Sprite(0, 0, GlobalInformation.CAMERA_WIDTH, GlobalInformation.CAMERA_HEIGHT,
                ihm.mMLBackgroundTextureRegion, ihm.GetVBOM());
        // The background is attached first, so the full-camera sprite sits under everything else
        // on this layer.
        scene.getChildByIndex(HiddenScreen.LAYER_BACKGROUND).attachChild(bg);

        String titleString = "Hidden menu";
        final Text txtTitle = new Text(0, 0, MainActivity.GetInstance().mChronoFont, titleString, titleString.length(),
                new TextOptions(HorizontalAlign.CENTER), MainActivity.GetInstance().GetVBOM());
        // Centres the title horizontally, for example a 720 wide camera and a 300 wide title give
        // a padding of 210.
        final int paddingXtitle = (int) (GlobalInformation.CAMERA_WIDTH - txtTitle.getWidthScaled()) / 2;
        final int paddingYtitle = (int) (txtTitle.getHeightScaled() / 2);
        txtTitle.setPosition(txtTitle.getX() + paddingXtitle, txtTitle.getY() + paddingYtitle);
        txtTitle.setColor(1f, 1f, 1f);

        // The title goes on the buttons layer so it is drawn above its own band sprite, which is
        // on the background layer.
        scene.getChildByIndex(HiddenScreen.LAYER_BUTTONS).attachChild(txtTitle);

        // The band starts 10% of the title height above the text and is 120% of it tall, for
        // example a 50 high title gets a 60 high band starting 5 above it.
        final Sprite titlesprite = new Sprite(0, txtTitle.getY() - ((10 * txtTitle.getHeightScaled()) / 100),
                GlobalInformation.CAMERA_WIDTH, (120 * txtTitle.getHeightScaled()) / 100,
                ihm.mTitleBackgroundSmallTextureRegion, ihm.GetVBOM())
        {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY)
            {
                // True only while a press that began on the band stays inside it; release,
                // cancel-like actions or moving outside all clear it.
                if (pSceneTouchEvent.isActionDown())
                    HiddenScreen.isTitleTouched = true;
                else if (pSceneTouchEvent.isActionUp())
                {
                    HiddenScreen.isTitleTouched = false;
                }
                else if (!pSceneTouchEvent.isActionMove())
                {
                    HiddenScreen.isTitleTouched = false;
                }
                else if (pSceneTouchEvent.isActionMove()
                        && (!this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())))
                {
                    HiddenScreen.isTitleTouched = false;
                }
                return true;
            }
        };
        scene.getChildByIndex(HiddenScreen.LAYER_BACKGROUND).attachChild(titlesprite);
        scene.registerTouchArea(titlesprite);

        titleString = "";
        final SecureRandom sr = new SecureRandom();
        // Picks one of five subtitle lines at random each time the scene is built.
        final int rand = sr.nextInt(5);
        if (rand == 0)
            titleString = "Only usefull if you know what to type !";
        else if (rand == 1)
            titleString = "Did you also find the hidden menu\nof the hidden menu ?";
        else if (rand == 2)
            titleString = "Did you try the Konami code in game ? :)";
        else if (rand == 3)
            titleString = "Sorry but our princess is in another castle !";
        else if (rand == 4)
            titleString = "- .... . -.-. .- -.- . .. ... .- .-.. .. .";

        // The subtitle sits 175% of the title height below the title's top and is centred on X
        // only.
        final Text txtText = new Text(0, txtTitle.getY() + ((175 * txtTitle.getHeightScaled()) / 100),
                MainActivity.GetInstance().mLevelTimeFont, titleString, titleString.length(), new TextOptions(
                        HorizontalAlign.CENTER), ihm.GetVBOM());
        final int paddingXtext = (int) (GlobalInformation.CAMERA_WIDTH - txtText.getWidthScaled()) / 2;
        txtText.setPosition(txtText.getX() + paddingXtext, txtText.getY());
        txtText.setColor(1f, 1f, 1f);

        scene.getChildByIndex(HiddenScreen.LAYER_TEXTS).attachChild(txtText);

        // Placed at 80% of the camera height, a third of the camera width wide and half as tall as
        // it is wide.
        final Sprite submitSprite = new Sprite(0, (GlobalInformation.CAMERA_HEIGHT * 80) / 100,
                (GlobalInformation.CAMERA_WIDTH * 33) / 100, (GlobalInformation.CAMERA_WIDTH * 33) / 200,
                ihm.mHiddenSubmitTextureRegion, ihm.GetVBOM())
        {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
                    final float pTouchAreaLocalY)
            {
                // Grows to 1.5 on press and returns to normal scale on any release, other non-move
                // action or move outside.
                if (pSceneTouchEvent.isActionDown())
                    setScale(1.5f);
                else if (pSceneTouchEvent.isActionUp() && (this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())))
                {
                    setScale(1f);

                    // This ID is set in GetLayout, so findViewById returns null here unless that
                    // edit text is in the view tree.
                    final EditText et = (EditText) ihm.findViewById(MainActivity.ViewIDs.CREATE_LEVEL_ET.getValue());
                    // Releasing submit alone does nothing; the title must be held at the same
                    // moment, which needs a second finger.
                    if (HiddenScreen.isTitleTouched)
                        HiddenScreen.process(et.getText().toString());
                }
                else if (!pSceneTouchEvent.isActionMove())
                {
                    setScale(1f);
                }
                else if (pSceneTouchEvent.isActionMove()
                        && (!this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())))
                {
                    setScale(1f);
                }
                return true;
            }
        };
        final int paddingXvalidateSprite = (int) (GlobalInformation.CAMERA_WIDTH - submitSprite.getWidthScaled()) / 2;
        submitSprite.setPosition(submitSprite.getX() + paddingXvalidateSprite, submitSprite.getY());
        scene.getChildByIndex(HiddenScreen.LAYER_BUTTONS).attachChild(submitSprite);
        scene.registerTouchArea(submitSprite);
        return scene;
    }

    /**
     * Only the first line selects the action, compared ignoring case but otherwise exactly, so
     * surrounding spaces stop a match; unknown or empty commands do nothing.
     */
    private static void process(final String command)
    {
        if (!command.isEmpty())
        {
            final String firstline = command.split("\n")[0];
            if (firstline.equalsIgnoreCase("level"))
            {
                HiddenScreen.createAndTestLevel(command);
            }
            else if (firstline.equalsIgnoreCase("livebox2001"))
            {
                // Runs the download on its own thread so the touch handler is not blocked, then
                // leaves this screen at once.
                final Thread t = new Thread(new doDownloadNLevels(250));
                t.start();
                ScreenManager.GetInstance().SetScreen(MainActivity.Screens.MENU);
            }
        }
    }

    /**
     * Everything after the keyword line becomes the level text, for example "level\nA\nB" gives
     * "A\nB\n", with a newline added after every kept line.
     */
    private static void createAndTestLevel(final String command)
    {
        String levelContent = "";
        final String[] lines = command.split("\n");
        for (int i = 1; i < lines.length; i++)
        {
            levelContent += lines[i] + "\n";
        }
        // If the parser rejects the text, nothing changes and no message is shown.
        if (PicrossParser.IsPicrossConsistent(levelContent))
        {
            // The id embeds the parsed size, and the same id names the file written next, so the
            // game screen is opened with this id and size already set.
            GlobalInformation.CurrentLevelId = "test_" + PicrossParser.GetSizeFromLevelContent(levelContent) + "_00000X";
            HiddenScreen.WriteTestLevelFile(GlobalInformation.CurrentLevelId, levelContent);
            GlobalInformation.SetLevelSize(PicrossParser.GetSizeFromLevelContent(levelContent));
            ScreenManager.GetInstance().SetScreen(MainActivity.Screens.GAME);
        }
    }

    /**
     * Writes the text to the app's private storage as id plus ".txt", replacing any file of that
     * name, using the platform default charset.
     */
    public static boolean WriteTestLevelFile(final String id, final String content)
    {
        boolean res = false;
        try
        {
            final FileOutputStream fos = MainActivity.GetInstance().openFileOutput(id + ".txt", Context.MODE_PRIVATE);
            try
            {
                fos.write(content.getBytes());
                fos.flush();
            } finally
            {
                // Closing in finally releases the stream even when write or flush throws; the
                // exception then reaches the catches below.
                fos.close();
            }
            // Reached only when write, flush and close all succeeded; any IOException is printed
            // and false is returned.
            res = true;
        } catch (final FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (final IOException e)
        {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * The screen has no HUD entities, so an empty list is returned.
     */
    public static ArrayList<Entity> GetHud()
    {
        final ArrayList<Entity> res = new ArrayList<Entity>();
        return res;
    }

    public static ArrayList<View> GetLayout(final RelativeLayout rl)
    {
        final ArrayList<View> res = new ArrayList<View>();
        final MainActivity ihm = MainActivity.GetInstance();

        final EditText et = new EditText(ihm);
        final RelativeLayout.LayoutParams etlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        etlp.addRule(RelativeLayout.CENTER_HORIZONTAL, MainActivity.ViewIDs.RL.getValue());
        // Sizes are fractions of the camera: 30% top margin, 50% height, 80% width and a text size
        // of 3% of the height in pixels.
        etlp.topMargin = (GlobalInformation.CAMERA_HEIGHT * 30) / 100;
        etlp.height = (GlobalInformation.CAMERA_HEIGHT * 50) / 100;
        et.setTextSize(TypedValue.COMPLEX_UNIT_PX, (GlobalInformation.CAMERA_HEIGHT * 3) / 100);
        et.setWidth((GlobalInformation.CAMERA_WIDTH * 80) / 100);
        // This ID is how the submit handler in GetScene reads the typed command.
        et.setId(MainActivity.ViewIDs.CREATE_LEVEL_ET.getValue());
        et.requestLayout();
        final Animation fadeIn = new AlphaAnimation(0, 1);
        // Fades the box in over one second after a one second delay.
        fadeIn.setStartOffset(1000);
        fadeIn.setDuration(1000);
        et.setAnimation(fadeIn);
        et.setLayoutParams(etlp);
        res.add(et);

        return res;
    }
}
