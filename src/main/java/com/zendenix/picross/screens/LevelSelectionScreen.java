/*
 * Builds the AndEngine scene for picking a level of the current grid size. The scene is a stack of
 * empty layer entities indexed by the LAYER_ constants, holding a size-dependent background, a
 * centered title with previous and next page arrows, and a grid of level icons for the current
 * page. Paging state lives in GlobalInformation's 1-based per-size page counters. An arrow tap
 * changes the counter and calls RedrawLevelIcons, which resets arrow visibility and fades out the
 * old icons; when the first icon's fade ends, DisplayLevelIcons builds the new page. GetScene must
 * run first, because the other methods find layers and arrows by child index.
 */
package com.zendenix.picross.screens;

import android.view.View;
import android.widget.RelativeLayout;

import com.zendenix.picross.GlobalInformation;
import com.zendenix.picross.MainActivity;
import com.zendenix.picross.animations.YIAnimation;
import com.zendenix.picross.entities.FinishedLevel;
import com.zendenix.picross.managers.AvailableLevelsManager;
import com.zendenix.picross.managers.FinishedLevelsManager;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;

public class LevelSelectionScreen {
	
	/**
	 * Each constant is the child index of a layer entity that GetScene attaches in this order, so
	 * BACKGROUND is 0, TOP is 6 and LAYER_COUNT is 7; every getChildByIndex call on the scene
	 * depends on this numbering.
	 */
	public static final int LAYER_BACKGROUND = 0;
	public static final int LAYER_TITLE = LAYER_BACKGROUND+1;
	public static final int LAYER_LEVELICONS = LAYER_TITLE+1;
	public static final int LAYER_DONEMARK = LAYER_LEVELICONS+1;
	public static final int LAYER_PREVPAGE = LAYER_DONEMARK+1;
	public static final int LAYER_NEXTPAGE = LAYER_PREVPAGE+1;
	public static final int LAYER_TOP = LAYER_NEXTPAGE+1;
	public static final int LAYER_COUNT = LAYER_TOP+1;

	// Returns an empty layout: this screen uses no Android views
	public static ArrayList<View> GetLayout(RelativeLayout rl)
	{
		ArrayList<View> res = new ArrayList<>();
		return res;
	}

	/**
	 * Assembles the whole screen from the current level size and page counter, then draws the
	 * first page of icons.
	 */
	public static Scene GetScene()
	{
		MainActivity ihm = MainActivity.GetInstance();
		Scene scene = ihm.GetNewScene();

        // Attaching LAYER_COUNT empty entities in order makes each child index equal its layer
        // constant, and later layers draw above earlier ones.
        for(int i = 0; i < LAYER_COUNT; i++) {
            scene.attachChild(new Entity());
        }


        Sprite bg;

        // Any size other than 15 or 10 falls back to the 5x5 background.
        if (GlobalInformation.GetLevelSize() == 15) {
            bg = new Sprite(0, 0, GlobalInformation.CAMERA_WIDTH, GlobalInformation.CAMERA_HEIGHT, ihm.mBackground15x15TextureRegion, ihm.getVertexBufferObjectManager());
        }
        else if (GlobalInformation.GetLevelSize() == 10) {
            bg = new Sprite(0, 0, GlobalInformation.CAMERA_WIDTH, GlobalInformation.CAMERA_HEIGHT, ihm.mBackground10x10TextureRegion, ihm.getVertexBufferObjectManager());
        }
        else {
            bg = new Sprite(0, 0, GlobalInformation.CAMERA_WIDTH, GlobalInformation.CAMERA_HEIGHT, ihm.mBackground5x5TextureRegion, ihm.getVertexBufferObjectManager());
        }
        scene.getChildByIndex(LAYER_BACKGROUND).attachChild(bg);

        final int levelsize = GlobalInformation.GetLevelSize();

        String titleString = "Select level\n"+levelsize+"x"+levelsize;
        // The title starts at x 0 and 5% of the camera height down; its x is centered on the next
        // lines once its width is known.
        Text txttitle = new Text(0, ((GlobalInformation.CAMERA_HEIGHT * 5) / 100), MainActivity.GetInstance().mChronoFont, titleString, titleString.length(), new TextOptions(HorizontalAlign.CENTER), MainActivity.GetInstance().getVertexBufferObjectManager());
        // Half the leftover width, e.g. a 480 wide camera and 200 wide title give a padding of
        // 140.
        final int paddingXtitle = (int)(GlobalInformation.CAMERA_WIDTH - txttitle.getWidthScaled())/2;
        txttitle.setPosition(txttitle.getX() + paddingXtitle, txttitle.getY());
        txttitle.setColor(1.0f, 1.0f, 1.0f);
        scene.getChildByIndex(LAYER_TITLE).attachChild(txttitle);

        // Spans the full width, starting 5% of the title height above the text and 110% of it
        // tall, so it overhangs the title by 5% at top and bottom; it sits in the background
        // layer, beneath the title.
        Sprite titleBgsprite = new Sprite(0, txttitle.getY() - 5.0f * txttitle.getHeightScaled() / 100.0f, GlobalInformation.CAMERA_WIDTH, 110.0f * txttitle.getHeightScaled() / 100.0f, ihm.mTitleBackgroundTextureRegion, ihm.getVertexBufferObjectManager());
        scene.getChildByIndex(LAYER_BACKGROUND).attachChild(titleBgsprite);

        final ArrayList<String> levels = AvailableLevelsManager.GetAllAvailableLevels(levelsize);

        // The arrow is half the title height wide and three quarters of it tall; its x and y are
        // offset below.
        final Sprite prevpage = new Sprite(0, txttitle.getY(), txttitle.getHeightScaled()/2.0f, 3.0f*txttitle.getHeightScaled()/4.0f, ihm.mPrevPageTextureRegion, ihm.getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // A hidden arrow stays registered as a touch area, so this check is what makes it
                // ignore touches. Pressing enlarges it, releasing inside commits, and any other
                // non-move event or a move off the arrow shrinks it back.
                if(this.isVisible()) {
                    if (pSceneTouchEvent.isActionDown()) {
                        this.setScale(1.25f);
                    } else if (pSceneTouchEvent.isActionUp() && this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                        this.setScale(1.0f);
                        // Only the counter of the current size changes, then the icon layer is
                        // rebuilt for the new page.
                        if (levelsize == 15) {
                            GlobalInformation._15x15_currentPage--;
                        } else if (levelsize == 10) {
                            GlobalInformation._10x10_currentPage--;
                        } else {
                            GlobalInformation._5x5_currentPage--;
                        }
                        RedrawLevelIcons(scene, true);
                    } else if (!pSceneTouchEvent.isActionMove()) {
                        this.setScale(1.0f);
                    } else if (pSceneTouchEvent.isActionMove() && !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                        this.setScale(1.0f);
                    }
                }
                // The touch is always reported as handled, even while the arrow is hidden.
                return true;
            }
        };
        // Two thirds of the free space left of the title, e.g. title x 140 and arrow width 20
        // leave 120, giving x 80 and a 40 gap to the title.
        int paddingXprevpage = (int)(2.0f*(txttitle.getX()-prevpage.getWidthScaled()) / 3.0f);
        // Centers the arrow vertically on the title's height.
        int paddingYprevpage = (int)(txttitle.getHeightScaled() - prevpage.getHeightScaled())/2;
        prevpage.setPosition(prevpage.getX() + paddingXprevpage, prevpage.getY()+paddingYprevpage);
        scene.registerTouchArea(prevpage);

        // On page 1 or below, the previous arrow starts hidden.
        if ((levelsize == 15 && GlobalInformation._15x15_currentPage <= 1) || (levelsize == 10 && GlobalInformation._10x10_currentPage <= 1) || (levelsize == 5 && GlobalInformation._5x5_currentPage <= 1)) {
            prevpage.setVisible(false);
        }
        scene.getChildByIndex(LAYER_PREVPAGE).attachChild(prevpage);

        // Picks the page counter for the current size, defaulting to the 5x5 one.
        int currentpage = GlobalInformation._5x5_currentPage;
        if (levelsize == 15)
        {
            currentpage = GlobalInformation._15x15_currentPage;
        }
        else if (levelsize == 10)
        {
            currentpage = GlobalInformation._10x10_currentPage;
        }

        // Starts at the title's right edge and is moved right by the padding below.
        final Sprite nextpage = new Sprite(txttitle.getX() + txttitle.getWidthScaled(), txttitle.getY(), txttitle.getHeightScaled()/2.0f, 3.0f*txttitle.getHeightScaled()/4.0f, ihm.mNextPageTextureRegion, ihm.getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(this.isVisible()) {
                    if (pSceneTouchEvent.isActionDown()) {
                        this.setScale(1.25f);
                    } else if (pSceneTouchEvent.isActionUp() && this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                        this.setScale(1.0f);
                        if (levelsize == 15) {
                            GlobalInformation._15x15_currentPage++;
                        } else if (levelsize == 10) {
                            GlobalInformation._10x10_currentPage++;
                        } else {
                            GlobalInformation._5x5_currentPage++;
                        }
                        RedrawLevelIcons(scene, false);
                    } else if (!pSceneTouchEvent.isActionMove()) {
                        this.setScale(1.0f);
                    } else if (pSceneTouchEvent.isActionMove() && !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                        this.setScale(1.0f);
                    }
                }
                return true;
            }
        };
        // One third of the same free space, e.g. 120 gives 40, so the gap to the title mirrors the
        // previous arrow's gap on the left.
        int paddingXnextpage = (int)(1.0f*(txttitle.getX()-nextpage.getWidthScaled()) / 3.0f);
        int paddingYnextpage = (int)(txttitle.getHeightScaled() - nextpage.getHeightScaled())/2;
        nextpage.setPosition(nextpage.getX() + paddingXnextpage, nextpage.getY() + paddingYnextpage);
        scene.registerTouchArea(nextpage);
        scene.getChildByIndex(LAYER_NEXTPAGE).attachChild(nextpage);
        
        // Hidden when no level lies past this page, e.g. with 20 per page, page 2 and 40 levels,
        // 40 <= 40 hides it.
        if(levels.size() <= GlobalInformation.NumberOfLevelsPerPage * currentpage) {
        	nextpage.setVisible(false);
        }

        // Display level icons
        DisplayLevelIcons(scene);

        // The YIAnimation overlay goes on the top layer only when returning from the game screen.
        if(ScreenManager.GetInstance().GetPreviousScreen() == MainActivity.Screens.GAME) {
        	YIAnimation.addAnimationToScene(scene, LAYER_TOP);
        }
        
		return scene;
	}
	
	/**
	 * Adds the icons, numbers, ticks and times of the current page to the icon layer and registers
	 * their touch areas.
	 */
	private static void DisplayLevelIcons(Scene scene)
	{
		final int levelsize = GlobalInformation.GetLevelSize();
        final ArrayList<String> levels = AvailableLevelsManager.GetAllAvailableLevels(levelsize);

        MainActivity ihm = MainActivity.GetInstance();
        int curPage = GlobalInformation._5x5_currentPage;

        if (levelsize == 10)
        {
            curPage = GlobalInformation._10x10_currentPage;
        }
        else if (levelsize == 15)
        {
            curPage = GlobalInformation._15x15_currentPage;
        }

        // A half-open range of indices into levels, e.g. page 1 covers 0 up to
        // NumberOfLevelsPerPage exclusive.
        final int minlevel = GlobalInformation.NumberOfLevelsPerPage * (curPage - 1);
        final int maxlevel = GlobalInformation.NumberOfLevelsPerPage * curPage;
		

        //
        // Add new sprites
        //		
		for(int i = minlevel; i < maxlevel && i < levels.size(); i++) {

            // A final copy of the index for the icon's touch handler.
            final int findex = i;
            String levelTxtString = AvailableLevelsManager.GetLevelNumberFromId(levels.get(i));
            // An empty level number ends the whole page, not just this slot.
            if(levelTxtString.isEmpty())
                break;

            Font levelFont = ihm.mChronoFont;
            // Three and four character numbers get their own fonts; all others use the title font.
            if(levelTxtString.length()==3)
                levelFont = ihm.mLevel100Font;
            else if(levelTxtString.length()==4)
                levelFont = ihm.mLevel1000Font;

            final Text levelTxt = new Text(0, 0, levelFont, levelTxtString, levelTxtString.length(), new TextOptions(HorizontalAlign.CENTER), ihm.getVertexBufferObjectManager());
            // Slots lie in a grid of 5 columns, each 20% of the width, and rows 18% of the height
            // apart starting at 28%; e.g. slot 7 is column 2 at 40% and row 1 at 46%. The "xx:xx"
            // text sets a five character capacity and is only shown for finished levels.
            final Text timeTxt = new Text((((i-minlevel)%5)*20 + 0)*GlobalInformation.CAMERA_WIDTH/100, (((i-minlevel)/5)*18 + 28)*GlobalInformation.CAMERA_HEIGHT/100, ihm.mLevelTimeFont, "xx:xx", "xx:xx".length(), new TextOptions(HorizontalAlign.CENTER), ihm.getVertexBufferObjectManager());
            // A square tick 5% of the camera height per side.
            final Sprite tickSprite = new Sprite(GlobalInformation.CAMERA_WIDTH/2, GlobalInformation.CAMERA_HEIGHT/2, GlobalInformation.CAMERA_HEIGHT * 5/100, GlobalInformation.CAMERA_HEIGHT * 5/100, ihm.mGreenTickTextureRegion, ihm.getVertexBufferObjectManager());
			// A square icon 20% of the camera width per side, whose touches also scale its number
			// and tick.
			final Sprite levelSprite = new Sprite(GlobalInformation.CAMERA_WIDTH/2, GlobalInformation.CAMERA_HEIGHT/2, GlobalInformation.CAMERA_WIDTH * 20/100, GlobalInformation.CAMERA_WIDTH * 20/100, ihm.mLevelIconTextureRegion, ihm.getVertexBufferObjectManager()) {
				@Override
			    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			        if(pSceneTouchEvent.isActionDown()) {
			        	setScale(1.25f);
			        	levelTxt.setScale(1.25f);
			        	tickSprite.setScale(1.25f);
			        }
			        else if(pSceneTouchEvent.isActionUp() && this.getScaleX() == 1.25f) {
			        	this.setScale(1.0f);
			        	levelTxt.setScale(1.0f);
			        	tickSprite.setScale(1.0f);
			        	// The chosen id is stored before the screen switch so the game screen can
			        	// read it.
			        	GlobalInformation.CurrentLevelId = levels.get(findex);
			        	ScreenManager.GetInstance().SetScreen(MainActivity.Screens.GAME);
			        }
			        else if(!pSceneTouchEvent.isActionMove()) {
			        	this.setScale(1.0f);
			        	levelTxt.setScale(1.0f);
			        	tickSprite.setScale(1.0f);
			        }
			        else if(pSceneTouchEvent.isActionMove() && !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){
			        	this.setScale(1.0f);
			        	levelTxt.setScale(1.0f);
			        	tickSprite.setScale(1.0f);
			        }				        
			        return true;
			    }
			};
			levelSprite.setPosition((((i-minlevel)%5)*20 + 0)*GlobalInformation.CAMERA_WIDTH/100, (((i-minlevel)/5)*18 + 28)*GlobalInformation.CAMERA_HEIGHT/100);
			scene.registerTouchArea(levelSprite);
			scene.getChildByIndex(LAYER_LEVELICONS).attachChild(levelSprite);
			
			// Attach the level mark if the level is done
			for(FinishedLevel fl : FinishedLevelsManager.FinishedLevelsList)
			{			
				if(fl.LevelId.equals(levels.get(i)))
				{
					// The tick is placed at 61% of the icon width and at a fixed fraction of the
					// icon height.
					tickSprite.setPosition(levelSprite.getX() + ((61*levelSprite.getWidthScaled())/100), levelSprite.getY() + ((52*levelSprite.getHeightScaled())/256) + (0.53f*((204*levelSprite.getHeightScaled())/256)));
					scene.registerTouchArea(tickSprite);
					scene.getChildByIndex(LAYER_LEVELICONS).attachChild(tickSprite);
					// Formats the score seconds as zero-padded minutes and seconds, e.g. 125
					// becomes "02:05".
					String score = ((fl.Score/60 < 10) ? "0" + Integer.toString(fl.Score/60) : Integer.toString(fl.Score/60)) + ":" + ((fl.Score%60 < 10) ? "0" + Integer.toString(fl.Score%60) : Integer.toString(fl.Score%60));
					timeTxt.setText(score);
					// Centers the time under the icon.
					timeTxt.setPosition(levelSprite.getX() + (levelSprite.getWidthScaled()-timeTxt.getWidthScaled())/2, levelSprite.getY() + levelSprite.getHeightScaled());
					timeTxt.setColor(1.0f, 1.0f, 1.0f);
					scene.registerTouchArea(timeTxt);
					scene.getChildByIndex(LAYER_LEVELICONS).attachChild(timeTxt);
				}
			}

			// Centers the number on the icon, then shifts it down by 52/512 of the icon height.
			levelTxt.setPosition(levelSprite.getX() + (levelSprite.getWidthScaled()-levelTxt.getWidthScaled())/2, (levelSprite.getY() + (levelSprite.getHeightScaled()-levelTxt.getHeightScaled())/2) + ((52*levelSprite.getHeightScaled())/512));
			levelTxt.setColor(0.0f, 0.0f, 0.0f);
			scene.registerTouchArea(levelTxt);
			scene.getChildByIndex(LAYER_LEVELICONS).attachChild(levelTxt);
		}
	}
	
	/**
	 * Called after an arrow changes the page counter: it updates arrow visibility, then fades out
	 * the current icons and lets the fade's end draw the new page.
	 */
	private static void RedrawLevelIcons(Scene scene, Boolean hasGoneToPrev) {
		final int levelsize = GlobalInformation.GetLevelSize();
		final ArrayList<String> levels = AvailableLevelsManager.GetAllAvailableLevels(levelsize);
		
		int currentpage = GlobalInformation._5x5_currentPage;
        if (levelsize == 15)
        {
        	currentpage  = GlobalInformation._15x15_currentPage;
        }
        else if (levelsize == 10)
        {
        	currentpage  = GlobalInformation._10x10_currentPage;
        }

        // Each arrow is the single child GetScene attached to its layer.
        final Sprite prevpage = ((Sprite)scene.getChildByIndex(LAYER_PREVPAGE).getChildByIndex(0));
        if (currentpage > 1) {
        	prevpage.setVisible(true);
        }
        else {
        	prevpage.setVisible(false);
        }

        final Sprite nextpage = ((Sprite)scene.getChildByIndex(LAYER_NEXTPAGE).getChildByIndex(0));
        if(levels.size() <= GlobalInformation.NumberOfLevelsPerPage * currentpage) {
        	nextpage.setVisible(false);
        }
        else {
        	nextpage.setVisible(true);
        }
        
	    //animation out
	    for(int i = 0; i < scene.getChildByIndex(LAYER_LEVELICONS).getChildCount(); i++){

	    	final Entity curEntity = (Entity) scene.getChildByIndex(LAYER_LEVELICONS).getChildByIndex(i);

	        IEntityModifier.IEntityModifierListener pEntityModifierListenerOut = new IEntityModifier.IEntityModifierListener(){

				@Override
				public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
					
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> arg0,	IEntity arg1) {
				    // The faded entity is queued on MainActivity's EntityToDetach list rather than
				    // detached here, so child indices stay unchanged while the other fades finish.
				    MainActivity.GetInstance().EntityToDetach.add(curEntity);
				    // Once the first icon is done, draw the new page
				    if(curEntity == (Entity) scene.getChildByIndex(LAYER_LEVELICONS).getChildByIndex(0)){
				        DisplayLevelIcons(scene);
				    }
				}
			};
			
			// Over 1.5 seconds, alpha goes from 1 to 0 while scale grows from 1 to 2.
			curEntity.registerEntityModifier(new ParallelEntityModifier(pEntityModifierListenerOut, new AlphaModifier(1.5f, 1.0f, 0.0f), new ScaleModifier(1.5f, 1.0f, 2.0f)));
	    }
	}
	
}
