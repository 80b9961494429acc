/*
 * Builds the main menu as an AndEngine scene and keeps two parts of it up to date afterwards.
 * GetScene attaches five empty layer entities first and then fills them by index. The title is
 * drawn as a grid of cells with number labels beside it, and three size buttons are each joined by
 * grey lines to a "finished/available" counter. More buttons open other screens, the store, or a
 * popup, and a banner shows AuthorMessage. UpdateLevelsFinished and UpdateAuthorMessage later look
 * up the tagged texts in the LAYER_LEVELSLEFT layer of MainActivity's mScene. Entry animations
 * depend on which screen ScreenManager reports as previous.
 */
package com.zendenix.picross.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendenix.picross.GlobalInformation;
import com.zendenix.picross.MainActivity;
import com.zendenix.picross.MainActivity.SceneTags;
import com.zendenix.picross.MainActivity.Screens;
import com.zendenix.picross.animations.InfoBannerAnnimation;
import com.zendenix.picross.animations.YIAnimation;
import com.zendenix.picross.managers.AvailableLevelsManager;
import com.zendenix.picross.managers.FinishedLevelsManager;
import com.zendenix.picross.messages.MessageDisplayRecyclePopup;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;

/**
 * Holds no instance state: every member is static, and the only state shared between calls is
 * AuthorMessage plus the scene that MainActivity keeps in mScene.
 */
public class MenuScreen {

	/**
	 * Shared mutable banner text; GetScene copies whatever value it holds when the scene is built,
	 * and UpdateAuthorMessage overwrites it, so a message received while another screen is shown
	 * appears the next time the menu is built.
	 */
	public static String AuthorMessage = "*** Internet required to read game news ***";

	/**
	 * Layer indices equal child positions because GetScene attaches LAYER_COUNT plain entities in
	 * order 0..4; children drawn later appear above earlier ones, so the background is at the
	 * bottom and LAYER_TOP above everything.
	 */
	public static final int LAYER_BACKGROUND = 0;
	public static final int LAYER_TITLE = 1;
	public static final int LAYER_LEVELSLEFT = 2;
	public static final int LAYER_BUTTONS = 3;
	public static final int LAYER_TOP = 4;
	/**
	 * Must stay one more than the highest layer index, or getChildByIndex on that layer finds no
	 * entity.
	 */
	public static final int LAYER_COUNT = 5;
	
	/**
	 * Returns a freshly built scene on every call; the layers must exist before anything else,
	 * since every later attach goes through getChildByIndex on them.
	 */
	public static Scene GetScene() {

		// Get main instance
		final MainActivity ihm = MainActivity.GetInstance();

		// Create a new scene
		final Scene scene = ihm.GetNewScene();

		// Create the layers
		for (int i = 0; i < MenuScreen.LAYER_COUNT; i++)
			scene.attachChild(new Entity());

		// Create the background sprite
		Sprite bg;

		// Stretched to the full camera size, so it covers the screen whatever the texture's own
		// proportions.
		bg = new Sprite(0, 0, GlobalInformation.CAMERA_WIDTH,
				GlobalInformation.CAMERA_HEIGHT,
				ihm.mMenuBackgroundTextureRegion, ihm.GetVBOM());

		scene.getChildByIndex(LAYER_BACKGROUND).attachChild(bg);
		
		// Draw the title
		drawTitle(scene);

		// Create text for levels unlocked
		// Compute the spacing for levels left
		Text _5left;
		Text _10left;
		Text _15left;

		// Never attached to the scene; it only measures the width of one "0" in the counter font,
		// which becomes the padding on each side of a counter along its underline.
		Text txtspacing = new Text(0, 0,
				MainActivity.GetInstance().mLevelsLeftFont, "0", 1,
				new TextOptions(HorizontalAlign.CENTER), ihm.GetVBOM());
		// With a digit width of, say, 12, each underline is the counter's width plus 24, and the
		// text starts 12 in from the line's start.
		float levelsLeftSpacing = txtspacing.getWidthScaled();
		String text;
		
		// 5x5
		text = FinishedLevelsManager.GetNumberOfFinishedLevels(5) + "/"
				+ AvailableLevelsManager.GetNumberOfAvailableLevels(5);
		// The centre-of-screen position is temporary: the text must exist first so its width can
		// size line l2, and it is moved onto that line afterwards. The capacity of 20 characters
		// bounds the "finished/available" strings that UpdateLevelsFinished can later set.
		_5left = new Text(GlobalInformation.CAMERA_WIDTH * 50 / 100,
				GlobalInformation.CAMERA_HEIGHT * 50 / 100,
				MainActivity.GetInstance().mLevelsLeftFont, text, 20,
				new TextOptions(HorizontalAlign.CENTER), ihm.GetVBOM());
		// The same colour values are repeated for every counter and connecting line, so changing
		// the look means editing each occurrence.
		_5left.setColor(0.70980394f, 0.7254902f, 0.7254902f);
		// The tag is how UpdateLevelsFinished finds this text again without keeping a reference.
		_5left.setTag(SceneTags.MENU_NB55FINISHED.getValue());
		scene.getChildByIndex(LAYER_LEVELSLEFT).attachChild(_5left);
		
		// Create the 5x5 button
		float buttonsWidth = GlobalInformation.CAMERA_WIDTH * 40 / 100;
		Sprite button55;
		button55 = new Sprite(0, GlobalInformation.CAMERA_HEIGHT * 57 / 100,
				buttonsWidth, buttonsWidth / 2,
				ihm.mMenuButton5x5TextureRegion, ihm.GetVBOM()) {
			// A press scales the sprite to 1.25, and that scale is the only record of the press. A
			// release acts only while the scale is still 1.25, so dragging off the button (which
			// resets it to 1) cancels the action. Comparing the float with == works because the
			// exact same literal is both set and tested. The 10x10, 15x15, more-levels, options,
			// star and recycle buttons below repeat this handler and differ only in the action.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// If the touch is inside the button begin action
				if (pSceneTouchEvent.isActionDown())
					setScale(1.25f);

				// If the touch was up and the button is in scale up execute
				// action
				else if (pSceneTouchEvent.isActionUp()
						&& getScaleX() == 1.25f) {
					setScale(1.0f);

					// The level size is stored before the screen switch, so it is already set when
					// the switch happens.
					GlobalInformation.SetLevelSize(5);
					ScreenManager.GetInstance().SetScreen(
							Screens.LEVEL_SELECTION);
				}

				// Any other event that is not a move returns scale to 1
				else if (!pSceneTouchEvent.isActionMove())
					setScale(1.0f);

				// If the touch moved outside the button return scale to 1
				else if (pSceneTouchEvent.isActionMove()
						&& !contains(pSceneTouchEvent.getX(),
								pSceneTouchEvent.getY()))
					setScale(1.0f);

				// Returning true marks every event in this area as handled, so no other touch
				// handler receives it.
				return true;
			};
		};
		// Splits the space left after two buttons into three equal gaps. With a width of 800 and
		// buttons 320 wide, (800 - 640) / 3 truncates to 53, so this button's left edge is at 53.
		int paddingXbutton55 = (int) (GlobalInformation.CAMERA_WIDTH - button55
				.getWidthScaled() * 2) / 3;
		button55.setPosition(button55.getX() + paddingXbutton55,
				button55.getY());
		scene.getChildByIndex(LAYER_BUTTONS).attachChild(button55);
		// Without this registration, onAreaTouched is never called for the sprite.
		scene.registerTouchArea(button55);

		// Create links from button to levels left
		Line l;
		// A diagonal from the button's top edge, a quarter of the way across, up to 4/12 of the
		// width and half the button height above it. With the button at x 53 and 320x160, it runs
		// from x 133 up to about x 160, 80 above the button.
		l = new Line(button55.getX() + button55.getWidthScaled() / 4, button55.getY(),
				button55.getX() + 4 * button55.getWidthScaled() / 12, button55.getY() - button55.getHeightScaled() / 2, 2, ihm.GetVBOM());
		l.setColor(0.70980394f, 0.7254902f, 0.7254902f);
		scene.getChildByIndex(LAYER_LEVELSLEFT).attachChild(l);
		Line l2;
		// The horizontal underline starts at the top of the diagonal and is as long as the
		// counter's width plus one digit width on each side.
		l2 = new Line(l.getX2(), l.getY2(), l.getX2() + _5left.getWidthScaled()+2*levelsLeftSpacing, l.getY2(), 2, ihm.GetVBOM());
		l2.setColor(0.70980394f, 0.7254902f, 0.7254902f);
		scene.getChildByIndex(LAYER_LEVELSLEFT).attachChild(l2);

		// Sits the counter one digit width in from the underline's start, with its bottom edge on
		// the underline.
		_5left.setPosition(l2.getX1() + levelsLeftSpacing, l.getY2() - _5left.getHeightScaled());
		
		// 10x10
		text = FinishedLevelsManager.GetNumberOfFinishedLevels(10) + "/"
				+ AvailableLevelsManager.GetNumberOfAvailableLevels(10);
		_10left = new Text(GlobalInformation.CAMERA_WIDTH * 50 / 100,
				GlobalInformation.CAMERA_HEIGHT * 50 / 100,
				MainActivity.GetInstance().mLevelsLeftFont, text, 20,
				new TextOptions(HorizontalAlign.CENTER), MainActivity
						.GetInstance().GetVBOM());
		_10left.setColor(0.70980394f, 0.7254902f, 0.7254902f);
		_10left.setTag(SceneTags.MENU_NB1010FINISHED.getValue());
		scene.getChildByIndex(LAYER_LEVELSLEFT).attachChild(_10left);		

		// Create the 10x10 button
		Sprite button1010;
		// Same y as the 5x5 button, so the two share a row.
		button1010 = new Sprite(0, button55.getY(), buttonsWidth,
				buttonsWidth / 2, ihm.mMenuButton10x10TextureRegion,
				ihm.GetVBOM()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// If the touch is inside the button begin action
				if (pSceneTouchEvent.isActionDown())
					setScale(1.25f);

				// If the touch was up and the button is in scale up execute
				// action
				else if (pSceneTouchEvent.isActionUp()
						&& getScaleX() == 1.25f) {
					setScale(1.0f);

					GlobalInformation.SetLevelSize(10);
					ScreenManager.GetInstance().SetScreen(
							Screens.LEVEL_SELECTION);
				}

				// Any other event that is not a move returns scale to 1
				else if (!pSceneTouchEvent.isActionMove())
					setScale(1.0f);

				// If the touch moved outside the button return scale to 1
				else if (pSceneTouchEvent.isActionMove()
						&& !contains(pSceneTouchEvent.getX(),
								pSceneTouchEvent.getY()))
					setScale(1.0f);

				return true;
			};
		};
		// Puts the right button's left edge at (W + pad) / 2, which equals pad + width + pad when
		// 3*pad + 2*width = W. With 800 and 53 this gives 426, leaving gaps of 53, 53 and 54.
		int paddingXbutton1010 = (GlobalInformation.CAMERA_WIDTH + paddingXbutton55) / 2;
		button1010.setPosition(button1010.getX() + paddingXbutton1010,
				button1010.getY());
		scene.getChildByIndex(LAYER_BUTTONS).attachChild(button1010);
		scene.registerTouchArea(button1010);

		Line l3;
		// Built from button55's width and y, which equal button1010's here because both buttons
		// share size and row; the diagonal ends at 7/12 of the width, further right than the 5x5
		// one.
		l3 = new Line(button1010.getX() + button55.getWidthScaled() / 2, button55.getY(),
				button1010.getX() + 7 * button1010.getWidthScaled() / 12, button1010.getY() - button1010.getHeightScaled()/2, 2, ihm.GetVBOM());
		l3.setColor(0.70980394f, 0.7254902f, 0.7254902f);
		scene.getChildByIndex(LAYER_LEVELSLEFT).attachChild(l3);
		Line l4;
		l4 = new Line(l3.getX2(), l3.getY2(), l3.getX2() + _10left.getWidthScaled()+2*levelsLeftSpacing, l3.getY2(), 2, ihm.GetVBOM());
		l4.setColor(0.70980394f, 0.7254902f, 0.7254902f);
		scene.getChildByIndex(LAYER_LEVELSLEFT).attachChild(l4);

		_10left.setPosition(l4.getX1() + levelsLeftSpacing, l3.getY2() - _10left.getHeightScaled());
		
		// 15x15
		text = FinishedLevelsManager.GetNumberOfFinishedLevels(15) + "/"
				+ AvailableLevelsManager.GetNumberOfAvailableLevels(15);
		_15left = new Text(GlobalInformation.CAMERA_WIDTH * 50 / 100,
				GlobalInformation.CAMERA_HEIGHT * 50 / 100,
				MainActivity.GetInstance().mLevelsLeftFont, text, 20,
				new TextOptions(HorizontalAlign.CENTER), MainActivity
						.GetInstance().GetVBOM());
		_15left.setColor(0.70980394f, 0.7254902f, 0.7254902f);
		_15left.setTag(SceneTags.MENU_NB1515FINISHED.getValue());
		scene.getChildByIndex(LAYER_LEVELSLEFT).attachChild(_15left);

		// Create the 15x15 button
		Sprite button1515;
		// Starts the second row 1.15 button heights below the first, so a 160-high button leaves a
		// 24-pixel gap between rows.
		button1515 = new Sprite(0, button1010.getY() + 1.15f
				* button1010.getHeightScaled(), buttonsWidth, buttonsWidth / 2,
				ihm.mMenuButton15x15TextureRegion, ihm.GetVBOM()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// If the touch is inside the button begin action
				if (pSceneTouchEvent.isActionDown())
					setScale(1.25f);

				// If the touch was up and the button is in scale up execute
				// action
				else if (pSceneTouchEvent.isActionUp()
						&& getScaleX() == 1.25f) {
					setScale(1.0f);

					GlobalInformation.SetLevelSize(15);
					ScreenManager.GetInstance().SetScreen(
							Screens.LEVEL_SELECTION);
				}

				// Any other event that is not a move returns scale to 1
				else if (!pSceneTouchEvent.isActionMove())
					setScale(1.0f);

				// If the touch moved outside the button return scale to 1
				else if (pSceneTouchEvent.isActionMove()
						&& !contains(pSceneTouchEvent.getX(),
								pSceneTouchEvent.getY()))
					setScale(1.0f);

				return true;
			};
		};
		// The same three-gap formula as the first row, so the second row lines up with the first.
		int paddingXbutton1515 = (int) (GlobalInformation.CAMERA_WIDTH - button1515
				.getWidthScaled() * 2) / 3;
		button1515.setPosition(button1515.getX() + paddingXbutton1515,
				button1515.getY());
		scene.getChildByIndex(LAYER_BUTTONS).attachChild(button1515);
		scene.registerTouchArea(button1515);

		Line l5;
		// A horizontal line at the button's vertical middle, from its centre to 1/12 of its width
		// past its right edge, into the gap between columns. With x 53 and width 320, it ends near
		// x 400.
		l5 = new Line(button1515.getX() + button1515.getWidthScaled() / 2, button1515.getY()+button1515.getHeightScaled()/2,
				button1515.getX() + 13 * button1515.getWidthScaled() / 12, button1515.getY() + button1515.getHeightScaled()/2, 2, ihm.GetVBOM());
		l5.setColor(0.70980394f, 0.7254902f, 0.7254902f);
		scene.getChildByIndex(LAYER_LEVELSLEFT).attachChild(l5);
		Line l6;
		// A vertical line rises from the end of l5 to the y of l4, so the 15x15 counter sits at
		// the same height as the 10x10 counter.
		l6 = new Line(l5.getX2(), l5.getY2(), l5.getX2(), l4.getY2(), 2, ihm.GetVBOM());
		l6.setColor(0.70980394f, 0.7254902f, 0.7254902f);
		scene.getChildByIndex(LAYER_LEVELSLEFT).attachChild(l6);
		Line l7;
		l7 = new Line(l6.getX2(), l6.getY2(), l6.getX2() + _15left.getWidthScaled()+2*levelsLeftSpacing, l6.getY2(), 2, ihm.GetVBOM());
		l7.setColor(0.70980394f, 0.7254902f, 0.7254902f);
		scene.getChildByIndex(LAYER_LEVELSLEFT).attachChild(l7);

		// l6's start x equals l5's end x and l7's start x, so the counter sits one digit width
		// along l7, resting on it.
		_15left.setPosition(l6.getX1() + levelsLeftSpacing, l7.getY2() - _15left.getHeightScaled());
		
		// More levels button
		Sprite buttonMoreLevels;
		// 256 * width / 512 is width / 2, the same proportion as the size buttons; this button
		// shares the second row with the 15x15 button.
		buttonMoreLevels = new Sprite(0, button1515.getY(), buttonsWidth,
				256 * buttonsWidth / 512, ihm.mMenuMoreLevelsTextureRegion,
				ihm.GetVBOM()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// If the touch is inside the button begin action
				if (pSceneTouchEvent.isActionDown())
					setScale(1.25f);

				// If the touch was up and the button is in scale up execute
				// action
				else if (pSceneTouchEvent.isActionUp()
						&& getScaleX() == 1.25f) {
					setScale(1.0f);

					ScreenManager.GetInstance().SetScreen(Screens.MORE_LEVELS);
				}

				// Any other event that is not a move returns scale to 1
				else if (!pSceneTouchEvent.isActionMove())
					setScale(1.0f);

				// If the touch moved outside the button return scale to 1
				else if (pSceneTouchEvent.isActionMove()
						&& !contains(pSceneTouchEvent.getX(),
								pSceneTouchEvent.getY()))
					setScale(1.0f);

				return true;
			};
		};
		
		// The same right-column formula as the 10x10 button.
		int paddingXbuttonMoreLevels = (GlobalInformation.CAMERA_WIDTH + paddingXbutton1515) / 2;
		buttonMoreLevels
				.setPosition(buttonMoreLevels.getX() + paddingXbuttonMoreLevels,
						buttonMoreLevels.getY());
		scene.getChildByIndex(LAYER_BUTTONS).attachChild(buttonMoreLevels);
		scene.registerTouchArea(buttonMoreLevels);


		// Create the options button
		Sprite buttonOptions;
		// Options, star and recycle are square icons half a button wide, so 160 at a width of 800.
		float buttonOptionsWidth = 0.50f * buttonsWidth;
		int paddingXbuttonOptions;
		int paddingYbuttonOptions;
		buttonOptions = new Sprite(0, 0, buttonOptionsWidth,
				buttonOptionsWidth, ihm.mMenuOptionsTextureRegion,
				ihm.GetVBOM() ) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// If the touch is inside the button begin action
				if (pSceneTouchEvent.isActionDown())
					setScale(1.25f);

				// If the touch was up and the button is in scale up execute
				// action
				else if (pSceneTouchEvent.isActionUp()
						&& getScaleX() == 1.25f) {
					setScale(1.0f);

					ScreenManager.GetInstance().SetScreen(Screens.OPTIONS);
				}

				// Any other event that is not a move returns scale to 1
				else if (!pSceneTouchEvent.isActionMove())
					setScale(1.0f);

				// If the touch moved outside the button return scale to 1
				else if (pSceneTouchEvent.isActionMove()
						&& !contains(pSceneTouchEvent.getX(),
								pSceneTouchEvent.getY()))
					setScale(1.0f);

				return true;
			};
		};
		// Centres the options icon horizontally; the int cast truncates half a pixel at most.
		paddingXbuttonOptions = (int) (GlobalInformation.CAMERA_WIDTH - buttonOptions
				.getWidthScaled()) / 2;
		// Puts the icon's top edge halfway between the top of the second row and the bottom of the
		// screen. With a height of 1280 and that row at 914, this gives 1280 - 183 = 1097.
		paddingYbuttonOptions = (int)(GlobalInformation.CAMERA_HEIGHT-(GlobalInformation.CAMERA_HEIGHT-button1515.getY())/2);
		buttonOptions.setPosition(buttonOptions.getX() + paddingXbuttonOptions, buttonOptions.getY() + paddingYbuttonOptions);
		scene.getChildByIndex(LAYER_BUTTONS).attachChild(buttonOptions);
		scene.registerTouchArea(buttonOptions);

		// Create author message banner
		float cellSize = GlobalInformation.CAMERA_WIDTH / 32.75f;
		Line l10 = new Line(1 * cellSize, 15 * cellSize, 32 * cellSize, 15 * cellSize, 2,
				ihm.GetVBOM());
		l10.setColor(1.0f, 1.0f, 1.0f);
		scene.getChildByIndex(LAYER_LEVELSLEFT).attachChild(l10);
		Line l11 = new Line(1 * cellSize, l10.getY1()+2.5f*cellSize, l10.getX2(), l10.getY1()+2.5f*cellSize, 2,
				ihm.GetVBOM());
		l11.setColor(1.0f, 1.0f, 1.0f);
		scene.getChildByIndex(LAYER_LEVELSLEFT).attachChild(l11);

		// The capacity of 400 characters is fixed here; UpdateAuthorMessage cuts longer messages.
		Text bannerInfo = new Text(0, 0, MainActivity.GetInstance()
				.mLevelsLeftFont, AuthorMessage, 400,
				new TextOptions(HorizontalAlign.LEFT), ihm.GetVBOM()) {
			// Acts on the press itself, with no scale feedback. If no installed app can handle the
			// store link, the ActivityNotFoundException is swallowed and the touch does nothing.
			@Override
			public boolean onAreaTouched(
					final TouchEvent pAreaTouchEvent, final float touchAreaLocalX,
					final float touchAreaLocalY) {

				if (pAreaTouchEvent.isActionDown()) {
					String url = "market://details?id=com.example.polygonwar";
			        Intent myIntent = new Intent(Intent.ACTION_VIEW);
			        myIntent.setData(Uri.parse(url));
			        try {
			        	ihm.startActivity(myIntent);
			        } catch (ActivityNotFoundException e) {
			        	// No application can open the store page
			        }
				}

				return true;
			};
		};
		// Starts at cell 33, just beyond the 32.75-cell width, so the text begins outside the
		// visible area; it sits a quarter cell below the top banner line.
		bannerInfo
				.setPosition(33 * cellSize, l10.getY1() + 0.25f * cellSize);
		// The tag lets UpdateAuthorMessage find the banner and replace its text while the menu is
		// showing.
		bannerInfo.setTag(SceneTags.MENU_MESSAGE.getValue());
		scene.getChildByIndex(LAYER_LEVELSLEFT).attachChild(bannerInfo);
		scene.registerTouchArea(bannerInfo);
		InfoBannerAnnimation.addAnimation(scene, bannerInfo);


		// Create the update button star
		Sprite buttonStar;
		int paddingXbuttonStar;
		int paddingYbuttonStar;
		buttonStar = new Sprite(0, 0, buttonOptionsWidth,
				buttonOptionsWidth, ihm.mMenuStarPlusTextureRegion,
				ihm.GetVBOM() ) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// If the touch is inside the button begin action
				if (pSceneTouchEvent.isActionDown())
					setScale(1.25f);

				// If the touch was up and the button is in scale up execute
				// action
				else if (pSceneTouchEvent.isActionUp()
						&& getScaleX() == 1.25f) {
					setScale(1.0f);
					String url = "market://details?id=com.example.picross";
			        Intent myIntent = new Intent(Intent.ACTION_VIEW);
			        myIntent.setData(Uri.parse(url));
			        try {
			        	ihm.startActivity(myIntent);
			        } catch (ActivityNotFoundException e) {
			        	// No application can open the store page
			        }
				}

				// Any other event that is not a move returns scale to 1
				else if (!pSceneTouchEvent.isActionMove())
					setScale(1.0f);

				// If the touch moved outside the button return scale to 1
				else if (pSceneTouchEvent.isActionMove()
						&& !contains(pSceneTouchEvent.getX(),
								pSceneTouchEvent.getY()))
					setScale(1.0f);

				return true;
			};
		};

		// Centres the star icon at a quarter of the width (200 - 80 = 120 at 800), on the same top
		// edge as the options icon.
		paddingXbuttonStar = (int) (25* GlobalInformation.CAMERA_WIDTH/100 - buttonStar
				.getWidthScaled()/2);
		paddingYbuttonStar = (int)(buttonOptions.getY());
		buttonStar.setPosition(buttonStar.getX() + paddingXbuttonStar, buttonStar.getY() + paddingYbuttonStar);
		scene.getChildByIndex(LAYER_BUTTONS).attachChild(buttonStar);
		scene.registerTouchArea(buttonStar);

		// Create the recycle button
		Sprite buttonRecycle;
		int paddingXbuttonRecycle;
		int paddingYbuttonRecycle;
		buttonRecycle = new Sprite(0, 0, buttonOptionsWidth,
				buttonOptionsWidth, ihm.mMenuResetTimeTextureRegion,
				ihm.GetVBOM() ) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// If the touch is inside the button begin action
				if (pSceneTouchEvent.isActionDown())
					setScale(1.25f);

				// If the touch was up and the button is in scale up execute
				// action
				else if (pSceneTouchEvent.isActionUp()
						&& getScaleX() == 1.25f) {
					setScale(1.0f);
			        // Instead of opening the popup inside the touch callback, this posts a message
			        // holding a MessageDisplayRecyclePopup to the activity's receivedMsgHandler.
			        Message msg;
					msg = Message.obtain();
					msg.obj = new MessageDisplayRecyclePopup();
					MainActivity.GetInstance().receivedMsgHandler.sendMessage(msg);
				}

				// Any other event that is not a move returns scale to 1
				else if (!pSceneTouchEvent.isActionMove())
					setScale(1.0f);

				// If the touch moved outside the button return scale to 1
				else if (pSceneTouchEvent.isActionMove()
						&& !contains(pSceneTouchEvent.getX(),
								pSceneTouchEvent.getY()))
					setScale(1.0f);

				return true;
			};
		};

		// Mirrors the star icon: its centre is at three quarters of the width, on the same top
		// edge as the options icon.
		paddingXbuttonRecycle = (int) (75 * GlobalInformation.CAMERA_WIDTH / 100
				- buttonRecycle.getWidthScaled() / 2);
		paddingYbuttonRecycle = (int) (buttonOptions.getY());
		buttonRecycle.setPosition(buttonRecycle.getX() + paddingXbuttonRecycle,
				buttonRecycle.getY() + paddingYbuttonRecycle);
		scene.getChildByIndex(LAYER_BUTTONS).attachChild(buttonRecycle);
		scene.registerTouchArea(buttonRecycle);


		
		// If previous screen was splash screen animate
		if (ScreenManager.GetInstance().GetPreviousScreen() == Screens.SPLASH)
			for (int i = 0; i < scene.getChildByIndex(LAYER_LEVELSLEFT).getChildCount(); i++) {
				// Only after the splash screen: everything in the counters layer that exists at
				// this point fades out over 0.5 s, stays hidden for 3 s, then fades back in over 3
				// s. This covers the counters, connecting lines, banner lines and banner text. The
				// cast holds because every child attached above is an Entity subclass.
				Entity curElt = (Entity) scene.getChildByIndex(LAYER_LEVELSLEFT)
						.getChildByIndex(i);
				curElt.registerEntityModifier(new SequenceEntityModifier(
						new AlphaModifier(0.5f, 1.0f, 0.0f), new DelayModifier(
								3.0f), new AlphaModifier(3.0f, 0.0f, 1.0f)));
			}
			
		// If previous screen was splash screen or level creation animate
		if (ScreenManager.GetInstance().GetPreviousScreen() == Screens.SPLASH
				|| ScreenManager.GetInstance().GetPreviousScreen() == Screens.CREATE_LEVEL)
			YIAnimation.addAnimationToScene(scene, LAYER_TOP);

		// Return the new scene
		return scene;
	}

	/**
	 * Must run while mScene is the menu scene built by GetScene, since it reads that scene's
	 * LAYER_LEVELSLEFT children. It scans each child and casts to Text only those whose tag
	 * matches one of the three counter tags. It rebuilds the same "finished/available" strings as
	 * GetScene.
	 */
	public static void UpdateLevelsFinished() {

		MainActivity ihm = MainActivity.GetInstance();

		// Update texts in the scene
		for (int i = 0; i < ihm.mScene.getChildByIndex(MenuScreen.LAYER_LEVELSLEFT).getChildCount(); i++) {
			Entity curElt = (Entity) ihm.mScene.getChildByIndex(
					MenuScreen.LAYER_LEVELSLEFT).getChildByIndex(i);

			if (curElt.getTag() == SceneTags.MENU_NB55FINISHED.getValue())
				((Text) curElt).setText(FinishedLevelsManager
						.GetNumberOfFinishedLevels(5)
						+ "/"
						+ AvailableLevelsManager.GetNumberOfAvailableLevels(5));
			else if (curElt.getTag() == SceneTags.MENU_NB1010FINISHED.getValue())
				((Text) curElt).setText(FinishedLevelsManager
						.GetNumberOfFinishedLevels(10)
						+ "/"
						+ AvailableLevelsManager.GetNumberOfAvailableLevels(10));
			else if (curElt.getTag() == SceneTags.MENU_NB1515FINISHED.getValue())
				((Text) curElt).setText(FinishedLevelsManager
						.GetNumberOfFinishedLevels(15)
						+ "/"
						+ AvailableLevelsManager.GetNumberOfAvailableLevels(15));
		}
	}

	/**
	 * Each line is read as "key:value" and only "version" and "message" are used; later lines
	 * overwrite earlier ones. A line with a second colon splits into more than two parts and is
	 * skipped, so a message cannot contain ':'. "message:" with an empty value also yields one
	 * part and is skipped. The version is read trimmed, so " 3" and "3\r" give 3. A message is cut
	 * to the banner's 400 characters.
	 */
	public static void UpdateAuthorMessage(String html) {

		// Splitting on "\n" alone leaves a "\r" at the end of each CRLF line. The version value is
		// trimmed, but a message value is stored with that "\r" included. Keys are not trimmed, so
		// "version " or " message" match nothing.
		String[] token = html.split("\n");
		int curLine;
		int version = 0;

		for (curLine = 0; curLine < token.length; curLine++) {

			String curElt = token[curLine];

			// String.split drops trailing empty parts: "message:hi:" still yields two parts and
			// sets "hi", and ":x" yields an empty key that matches nothing. A version value that
			// is not a number makes parseInt throw NumberFormatException, which leaves the method
			// before the version check and the scene update.
			if (curElt.split(":").length == 2) {
				
				String curEltTitle = curElt.split(":")[0];
				String curEltValue = curElt.split(":")[1];

				if (curEltTitle.equals("version"))
					version = Integer.parseInt(curEltValue.trim());
				else if (curEltTitle.equals("message"))
					AuthorMessage = curEltValue.length() > 400 ? curEltValue.substring(0, 400) : curEltValue;
								
			}
		}
		
		// With no version line, version stays 0, which a normal positive versionCode never falls
		// below. Otherwise the update notice replaces any parsed message, whatever order the lines
		// came in. If the package lookup fails, the stack trace is printed and the parsed message
		// is kept.
		MainActivity ihm = MainActivity.GetInstance();
		
		// Verify version code
		PackageInfo pInfo;
		try {
			pInfo = ihm.getPackageManager().getPackageInfo(ihm.getPackageName(), 0);

			if (pInfo.versionCode < version)
				AuthorMessage = "Game update available! Click the star icon to open the store.";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Update message in the scene
		if( ScreenManager.GetInstance().GetScreen() == Screens.MENU ) {

			// Reached only when the menu is the current screen; otherwise the new text waits in
			// AuthorMessage for the next GetScene. The null check covers a scene without a tagged
			// banner.
			Text text = (Text) ihm.mScene.getChildByIndex(MenuScreen.LAYER_LEVELSLEFT).getChildByTag(SceneTags.MENU_MESSAGE.getValue());
			if( text != null ) {
					text.setText(AuthorMessage);
			}
		}
	}

	// Affichage des cellules
	private static void drawTitle(final Scene scene) {

		// Each cell gets a delay 0.1 s larger than the one before, so on the splash entry the 63
		// cells appear one by one in call order. The cell at index n (from 0) waits about 0.1n s
		// extra, so the last one waits about 6.2 s.
		float startAnimTime = 0.00f;
		float delta = 0.1f;

		// Coordinate of the first cell
		int fcx = 9;
		int fcy = 6;

		// *** P ***

		_drawTitle_addCell(fcx, fcy, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx, fcy + 1, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx, fcy + 2, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx, fcy + 3, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx, fcy + 4, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx, fcy + 5, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 1, fcy, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 2, fcy, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 2, fcy + 1, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 2, fcy + 2, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 1, fcy + 2, startAnimTime, scene);
		startAnimTime += delta;

		// *** I ***

		_drawTitle_addCell(fcx + 4, fcy, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 4, fcy + 2, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 4, fcy + 3, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 4, fcy + 4, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 4, fcy + 5, startAnimTime, scene);
		startAnimTime += delta;

		// *** C ***

		_drawTitle_addCell(fcx + 6, fcy + 1, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 6, fcy + 2, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 6, fcy + 3, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 6, fcy + 4, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 6, fcy + 5, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 7, fcy + 1, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 7, fcy + 5, startAnimTime, scene);
		startAnimTime += delta;

		// *** R ***

		_drawTitle_addCell(fcx + 9, fcy + 1, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 9, fcy + 2, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 9, fcy + 3, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 9, fcy + 4, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 9, fcy + 5, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 10, fcy + 1, startAnimTime, scene);
		startAnimTime += delta;

		// *** O ***

		_drawTitle_addCell(fcx + 12, fcy + 1, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 12, fcy + 2, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 12, fcy + 3, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 12, fcy + 4, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 12, fcy + 5, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 14, fcy + 1, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 14, fcy + 2, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 14, fcy + 3, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 14, fcy + 4, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 14, fcy + 5, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 13, fcy + 1, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 13, fcy + 5, startAnimTime, scene);
		startAnimTime += delta;

		// *** S ***

		_drawTitle_addCell(fcx + 16, fcy + 1, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 16, fcy + 2, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 16, fcy + 3, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 16, fcy + 5, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 17, fcy + 1, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 17, fcy + 3, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 17, fcy + 5, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 18, fcy + 1, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 18, fcy + 3, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 18, fcy + 4, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 18, fcy + 5, startAnimTime, scene);
		startAnimTime += delta;

		// *** S ***

		_drawTitle_addCell(fcx + 20, fcy + 1, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 20, fcy + 2, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 20, fcy + 3, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 20, fcy + 5, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 21, fcy + 1, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 21, fcy + 3, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 21, fcy + 5, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 22, fcy + 1, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 22, fcy + 3, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 22, fcy + 4, startAnimTime, scene);
		startAnimTime += delta;
		_drawTitle_addCell(fcx + 22, fcy + 5, startAnimTime, scene);

		startAnimTime += delta;

		// *** GRILLES ***

		_drawTitle_addNumbers(fcx - 2, fcy + 0.5f, "3", scene);
		_drawTitle_addNumbers(fcx - 1, fcy + 0.5f, "1", scene);

		_drawTitle_addNumbers(fcx - 7, fcy + 1.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 6, fcy + 1.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 5, fcy + 1.5f, "2", scene);
		_drawTitle_addNumbers(fcx - 4, fcy + 1.5f, "2", scene);
		_drawTitle_addNumbers(fcx - 3, fcy + 1.5f, "3", scene);
		_drawTitle_addNumbers(fcx - 2, fcy + 1.5f, "3", scene);
		_drawTitle_addNumbers(fcx - 1, fcy + 1.5f, "3", scene);

		_drawTitle_addNumbers(fcx - 8, fcy + 2.5f, "3", scene);
		_drawTitle_addNumbers(fcx - 7, fcy + 2.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 6, fcy + 2.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 5, fcy + 2.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 4, fcy + 2.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 3, fcy + 2.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 2, fcy + 2.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 1, fcy + 2.5f, "1", scene);

		_drawTitle_addNumbers(fcx - 8, fcy + 3.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 7, fcy + 3.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 6, fcy + 3.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 5, fcy + 3.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 4, fcy + 3.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 3, fcy + 3.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 2, fcy + 3.5f, "3", scene);
		_drawTitle_addNumbers(fcx - 1, fcy + 3.5f, "3", scene);

		_drawTitle_addNumbers(fcx - 7, fcy + 4.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 6, fcy + 4.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 5, fcy + 4.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 4, fcy + 4.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 3, fcy + 4.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 2, fcy + 4.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 1, fcy + 4.5f, "1", scene);

		_drawTitle_addNumbers(fcx - 7, fcy + 5.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 6, fcy + 5.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 5, fcy + 5.5f, "2", scene);
		_drawTitle_addNumbers(fcx - 4, fcy + 5.5f, "1", scene);
		_drawTitle_addNumbers(fcx - 3, fcy + 5.5f, "3", scene);
		_drawTitle_addNumbers(fcx - 2, fcy + 5.5f, "3", scene);
		_drawTitle_addNumbers(fcx - 1, fcy + 5.5f, "3", scene);

		_drawTitle_addNumbers(fcx + 0.5f, fcy - 1, "6", scene);
		_drawTitle_addNumbers(fcx + 1.5f, fcy - 1, "1", scene);
		_drawTitle_addNumbers(fcx + 1.5f, fcy - 2, "1", scene);
		_drawTitle_addNumbers(fcx + 2.5f, fcy - 1, "3", scene);
		_drawTitle_addNumbers(fcx + 3.5f, fcy - 1, "0", scene);
		_drawTitle_addNumbers(fcx + 4.5f, fcy - 1, "4", scene);
		_drawTitle_addNumbers(fcx + 4.5f, fcy - 2, "1", scene);
		_drawTitle_addNumbers(fcx + 5.5f, fcy - 1, "0", scene);
		_drawTitle_addNumbers(fcx + 6.5f, fcy - 1, "5", scene);
		_drawTitle_addNumbers(fcx + 7.5f, fcy - 1, "1", scene);
		_drawTitle_addNumbers(fcx + 7.5f, fcy - 2, "1", scene);
		_drawTitle_addNumbers(fcx + 8.5f, fcy - 1, "0", scene);
		_drawTitle_addNumbers(fcx + 9.5f, fcy - 1, "5", scene);
		_drawTitle_addNumbers(fcx + 10.5f, fcy - 1, "1", scene);
		_drawTitle_addNumbers(fcx + 11.5f, fcy - 1, "0", scene);
		_drawTitle_addNumbers(fcx + 12.5f, fcy - 1, "5", scene);
		_drawTitle_addNumbers(fcx + 13.5f, fcy - 1, "1", scene);
		_drawTitle_addNumbers(fcx + 13.5f, fcy - 2, "1", scene);
		_drawTitle_addNumbers(fcx + 14.5f, fcy - 1, "5", scene);
		_drawTitle_addNumbers(fcx + 15.5f, fcy - 1, "0", scene);
		_drawTitle_addNumbers(fcx + 16.5f, fcy - 1, "1", scene);
		_drawTitle_addNumbers(fcx + 16.5f, fcy - 2, "3", scene);
		_drawTitle_addNumbers(fcx + 17.5f, fcy - 1, "1", scene);
		_drawTitle_addNumbers(fcx + 17.5f, fcy - 2, "1", scene);
		_drawTitle_addNumbers(fcx + 17.5f, fcy - 3, "1", scene);
		_drawTitle_addNumbers(fcx + 18.5f, fcy - 1, "3", scene);
		_drawTitle_addNumbers(fcx + 18.5f, fcy - 2, "1", scene);
		_drawTitle_addNumbers(fcx + 19.5f, fcy - 1, "0", scene);
		_drawTitle_addNumbers(fcx + 20.5f, fcy - 1, "1", scene);
		_drawTitle_addNumbers(fcx + 20.5f, fcy - 2, "3", scene);
		_drawTitle_addNumbers(fcx + 21.5f, fcy - 1, "1", scene);
		_drawTitle_addNumbers(fcx + 21.5f, fcy - 2, "1", scene);
		_drawTitle_addNumbers(fcx + 21.5f, fcy - 3, "1", scene);
		_drawTitle_addNumbers(fcx + 22.5f, fcy - 1, "3", scene);
		_drawTitle_addNumbers(fcx + 22.5f, fcy - 2, "1", scene);
	}

	/**
	 * Converts cell coordinates to pixels, with x shifted back half a cell and y down 1.5 cells,
	 * then centres the text in a cell-sized box. The capacity is exactly txt.length(), which is
	 * enough because the label is never changed afterwards.
	 */
	private static void _drawTitle_addNumbers(final float x, final float y, final String txt,
			final Scene scene) {

		float cellSize = GlobalInformation.CAMERA_WIDTH / 32.75f;

		Text number = new Text((x - 0.5f) * cellSize, (y + 1.5f) * cellSize,
				MainActivity.GetInstance().mTitleNumbersFont, txt, txt.length(),
				new TextOptions(HorizontalAlign.CENTER), MainActivity.GetInstance().GetVBOM());

		// Centring shifts by half the spare space: with a cell of 24.4 and a glyph 10 wide, x
		// moves right by 7.2.
		number.setPosition(number.getX()
				+ (cellSize - number.getWidthScaled()) / 2, number.getY()
				+ (cellSize - number.getHeightScaled()) / 2);

		// On the splash entry these labels fade with the same 0.5 s / 3 s / 3 s timing as the
		// counters, so both reappear together.
		scene.getChildByIndex(LAYER_TITLE).attachChild(number);

		if (ScreenManager.GetInstance().GetPreviousScreen() == Screens.SPLASH)
			number.registerEntityModifier(new SequenceEntityModifier(
					new AlphaModifier(0.5f, 1.0f, 0.0f),
					new DelayModifier(3.0f), new AlphaModifier(3.0f, 0.0f, 1.0f)));

	}

	/**
	 * x and y are grid coordinates before the 2-row shift. Only the cell at (13, 6) gets a touch
	 * area and a spin. With the origin at (9, 6), that is the detached top cell of the I, so
	 * moving the title origin leaves no cell matching it.
	 */
	private static void _drawTitle_addCell(int x, int y, final float delay,
			final Scene scene) {
		
		// Clone x and y for an anonymous inner class
		final int fx = x;
		// fy keeps the value before the shift, which the touch handler's (13, 6) test relies on,
		// and final copies are needed for the anonymous class to capture them.
		final int fy = y;
		final boolean IsIPoint = (x == 13 && y == 6);
		final Sprite cell;

		// Increment for title position
		y += 2;

		// Computed here as well because each title helper works from the same width / 32.75 grid.
		float cellSize = GlobalInformation.CAMERA_WIDTH / 32.75f;

		// Create the cell
		cell = new Sprite(
				x * cellSize,
				y * cellSize,
				cellSize,
				cellSize,
				MainActivity.GetInstance().mWrittenCellTextureRegion,
				MainActivity.GetInstance().GetVBOM() ) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (fx == 13 && fy == 6) {
					// If the touch is inside the button begin action
					if (pSceneTouchEvent.isActionDown())
						setScale(1.25f);

					// If the touch was released inside the cell execute
					// action
					else if (pSceneTouchEvent.isActionUp()
							&& contains(pSceneTouchEvent.getX(),
									pSceneTouchEvent.getY())) {
						setScale(1.0f);
						ScreenManager.GetInstance().SetScreen(Screens.HIDDEN);

					}

					// Any other event that is not a move returns scale to 1
					else if (!pSceneTouchEvent.isActionMove())
						setScale(1.0f);

					// If the touch moved outside the cell return scale to 1
					else if (pSceneTouchEvent.isActionMove()
							&& !contains(pSceneTouchEvent.getX(),
									pSceneTouchEvent.getY()))
						setScale(1.0f);
				}

				return true;
			};
		};

		scene.getChildByIndex(LAYER_TITLE).attachChild(cell);
		if( IsIPoint )
			scene.registerTouchArea(cell);

		// Rotate the I point
		if (IsIPoint) {
			// The rotation adds 45000 degrees over 1000 seconds, which is 45 degrees per second,
			// and stops turning after that time.
			float delayIPoint = 0.0f;

			if (ScreenManager.GetInstance().GetPreviousScreen() == Screens.SPLASH)
				delayIPoint = 0.0f;

			cell.registerEntityModifier(new SequenceEntityModifier(
					new DelayModifier(delayIPoint), new RotationByModifier(1000,
							45000)));
		}

		// Animate cell if previous screen was the splash screen
		if (ScreenManager.GetInstance().GetPreviousScreen() == Screens.SPLASH) {
			// On the splash entry each cell starts invisible at its final spot. After 1.75 s plus
			// its own delay, it jumps to the top middle of the screen and moves to its grid
			// position over 0.5 s while fading in over 0.1 s. For example, the cell with delay 0.2
			// begins moving about 2.05 s after the scene starts.
			final MoveXModifier moveX = new MoveXModifier(0.5f,
					GlobalInformation.CAMERA_WIDTH / 2, x * cellSize);
			final MoveYModifier moveY = new MoveYModifier(0.5f, 0,
					y * cellSize);

			// Create an event linked to modifier end
			IEntityModifier.IEntityModifierListener ieml = new IEntityModifier.IEntityModifierListener() {

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,
						IEntity pItem) {
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,
						IEntity pItem) {

					// Fires when the whole sequence (fade out, then delay) has finished, not after
					// its first step. moveX and moveY are created once and are used only in this
					// one run.
					cell.registerEntityModifier(new ParallelEntityModifier(
							new AlphaModifier(0.1f, 0.0f, 1.0f), moveX, moveY));
				}
			};

			cell.registerEntityModifier(new SequenceEntityModifier(ieml,
					new AlphaModifier(0.1f, 1.0f, 0.0f), new DelayModifier(1.75f
							+ delay)));
		}
	}

	/**
	 * Returns a new empty list on every call, so this screen supplies no HUD entities.
	 */
	public static ArrayList<Entity> GetHud()
	{		
		ArrayList<Entity> res = new ArrayList<Entity>();
		
		return res;
	}
	
	/**
	 * Returns a new empty list without using rl, so this screen adds no Android views.
	 */
	public static ArrayList<View> GetLayout(RelativeLayout rl)
	{		
		ArrayList<View> res = new ArrayList<View>();
		
		return res;
	}

}
