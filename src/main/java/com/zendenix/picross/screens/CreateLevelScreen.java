/*
 * Builds the level-editor screen for a square picross grid and carries the drawn level through
 * naming and upload. GetScene stacks LAYER_COUNT empty entities as layers addressed by the LAYER_
 * constants, then fills them with the background, the title, the grid cells from displayGrid and
 * three bottom buttons; the shared Game.Cells list records which cells are written. The validate
 * button calls unZoomAndCenterPicross, which goes on only when at least one cell is written: it
 * clears the editing widgets, shrinks the drawing and then shows the naming page through
 * displayNameLevelText. That page's validate button reads the EditText built by GetLayout and
 * passes a valid name to submitLevel, which turns the grid into text and posts it on a background
 * thread. The static flags IsInWriteMode and IsNameLevelTextAlreadyDisplayed are shared across
 * these steps and reset by GetScene.
 */
package com.zendenix.picross.screens;

import static com.zendenix.picross.GlobalInformation.BOX_SIZE;
import static com.zendenix.picross.GlobalInformation.CAMERA_HEIGHT;
import static com.zendenix.picross.GlobalInformation.CAMERA_WIDTH;
import static com.zendenix.picross.GlobalInformation.SizeOfLevelToCreate;
import static com.zendenix.picross.GlobalInformation.gridYOffset;

import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zendenix.picross.GlobalInformation;
import com.zendenix.picross.MainActivity;
import com.zendenix.picross.entities.Cell;
import com.zendenix.picross.entities.Game;
import com.zendenix.picross.threads.PostParams;
import com.zendenix.picross.threads.doPostRequestFromUrl;
import com.zendenix.picross.threads.doShowNameLevelEditText;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;

public class CreateLevelScreen 
{
	/**
	 * Set true by the pencil button and false by the eraser button; GetScene restores true each
	 * time the screen is built.
	 */
	public static Boolean IsInWriteMode = true;
	/**
	 * Guards displayNameLevelText so the naming page is built once, even though every written
	 * cell's animation calls it when it finishes.
	 */
	private static Boolean IsNameLevelTextAlreadyDisplayed = false;
	
	/**
	 * Indexes of the layer entities that GetScene attaches in this order; children are drawn in
	 * attach order, so higher indexes draw above lower ones. unZoomAndCenterPicross uses the same
	 * indexes to choose which layers to clear.
	 */
	public static final int LAYER_BACKGROUND = 0;
	public static final int LAYER_TITLE = LAYER_BACKGROUND + 1;
	public static final int LAYER_GRID = LAYER_TITLE + 1;
	public static final int LAYER_EMPTY_CELL = LAYER_GRID + 1;
	public static final int LAYER_WRITTEN_CELL = LAYER_EMPTY_CELL + 1;
	public static final int LAYER_ICON_BG = LAYER_WRITTEN_CELL + 1;
	public static final int LAYER_ICON = LAYER_ICON_BG + 1;
	public static final int LAYER_COUNT = LAYER_ICON + 1;
	
	public static Scene GetScene()
	{
		final MainActivity ihm = MainActivity.GetInstance();
		final Scene scene = ihm.GetNewScene();
		
		// The grid starts 17% down the screen, leaving room for the title; the touch handlers and
		// the button placement all read this shared value.
		gridYOffset = GlobalInformation.CAMERA_HEIGHT * 17 / 100;
		
		IsInWriteMode = true;
		IsNameLevelTextAlreadyDisplayed = false;

		// The layers must exist before anything below calls getChildByIndex with a LAYER_
		// constant.
		for(int i = 0; i < LAYER_COUNT; i++)
		{
			Entity e = new Entity();
			scene.attachChild(e);
		}
		
		Sprite bg = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, ihm.mMLBackgroundTextureRegion, ihm.GetVBOM());
		scene.getChildByIndex(LAYER_BACKGROUND).attachChild(bg);
		
		String titleString = "Draw your level";
		final Text txtTitleDownload = new Text(0, 0, MainActivity.GetInstance().mChronoFont, titleString, titleString.length(), new TextOptions(HorizontalAlign.CENTER), MainActivity.GetInstance().GetVBOM());
		//Location
		int paddingXtitle = ((int) (CAMERA_WIDTH - txtTitleDownload.getWidthScaled()))/2;
		int paddingYtitle = ((int) (txtTitleDownload.getHeightScaled())/2);
		// Centres the title horizontally and drops it by half its own height.
		txtTitleDownload.setPosition(txtTitleDownload.getX() + paddingXtitle, txtTitleDownload.getY() + paddingYtitle);
		//Color
		txtTitleDownload.setColor(1, 1, 1);
		scene.getChildByIndex(LAYER_TITLE).attachChild(txtTitleDownload);
		
		// The strip starts 10% of the title height above the title and is 120% as tall, so it
		// frames the text on both sides; it goes on the background layer so it draws under the
		// title.
		final Sprite titlFeedbackSprite = new Sprite(0, txtTitleDownload.getY()-10*txtTitleDownload.getHeightScaled()/100, CAMERA_WIDTH, 120*txtTitleDownload.getHeightScaled()/100, ihm.mTitleBackgroundSmallTextureRegion, ihm.GetVBOM());
		scene.getChildByIndex(LAYER_BACKGROUND).attachChild(titlFeedbackSprite);
		
		displayGrid(scene);
		
		//Ajout des 3 boutons
		//Pinceau en bas a gauche
		final Sprite iconBGsprite = new Sprite(CAMERA_WIDTH/4 - (CAMERA_WIDTH*20/100)/2, CAMERA_HEIGHT-(((CAMERA_HEIGHT-CAMERA_WIDTH-gridYOffset) + (CAMERA_WIDTH*20/100))/2), CAMERA_WIDTH*20/100, CAMERA_WIDTH*20/100, ihm.mCLIconBGTextureRegion, ihm.GetVBOM());
		// The highlight is 20% of the width against 15% for the icons and is centred on the same
		// point, so it frames the selected tool; it starts under the pencil to match the default
		// write mode.
		scene.getChildByIndex(LAYER_ICON_BG).attachChild(iconBGsprite);	
		
		final Sprite pencilSprite = new Sprite(0, 0, CAMERA_WIDTH*15/100, CAMERA_WIDTH*15/100, ihm.mCLIconPencilTextureRegion, ihm.GetVBOM()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				// Acts on press only: switches to write mode and slides the highlight to the
				// first-quarter column, keeping its height.
				if(pSceneTouchEvent.isActionDown())
				{
					IsInWriteMode = true;
					iconBGsprite.setPosition((int)(CAMERA_WIDTH/4 - iconBGsprite.getWidthScaled()/2f), iconBGsprite.getY());
				}
				return true;
			}
		};
		int paddingXpencil = (int) (CAMERA_WIDTH/4 - pencilSprite.getWidthScaled()/2f);
		// The band below the grid is CAMERA_HEIGHT minus CAMERA_WIDTH minus gridYOffset, which
		// takes the grid as about one screen width tall, and this centres the icon in that band.
		// With an 800 by 480 camera, an offset of 136 and an icon height of 72, the band is 184
		// tall and y = 800 - (184+72)/2 = 672. The icon then spans 672 to 744, around the band's
		// centre at 708.
		int paddingYpencil = (int) (CAMERA_HEIGHT-(((CAMERA_HEIGHT-CAMERA_WIDTH-gridYOffset) + pencilSprite.getHeightScaled())/2f));
		pencilSprite.setPosition(pencilSprite.getX() + paddingXpencil, pencilSprite.getY() + paddingYpencil);
		scene.getChildByIndex(LAYER_ICON).attachChild(pencilSprite);
		// Registering is what makes onAreaTouched fire for this sprite.
		scene.registerTouchArea(pencilSprite);
		
		//Gomme en bas au centre
		final Sprite eraserSprite = new Sprite(0, 0, CAMERA_WIDTH*15/100, CAMERA_WIDTH*15/100, ihm.mCLIconEraserTextureRegion, ihm.GetVBOM()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				// Same as the pencil, but it switches to erase mode and moves the highlight to the
				// middle column.
				if(pSceneTouchEvent.isActionDown())
				{
					IsInWriteMode = false;
					iconBGsprite.setPosition((int)(CAMERA_WIDTH*2/4 - iconBGsprite.getWidthScaled()/2f), iconBGsprite.getY());
				}
				return true;
			}
		};
		int paddingXeraser = (int) (CAMERA_WIDTH*2/4 - eraserSprite.getWidthScaled()/2f);
		int paddingYeraser = (int) (CAMERA_HEIGHT-(((CAMERA_HEIGHT-CAMERA_WIDTH-gridYOffset) + eraserSprite.getHeightScaled())/2f));
		eraserSprite.setPosition(eraserSprite.getX() + paddingXeraser, eraserSprite.getY() + paddingYeraser);
		scene.getChildByIndex(LAYER_ICON).attachChild(eraserSprite);
		scene.registerTouchArea(eraserSprite);
		
		//Validate en bas a droite
		final Sprite validateSprite = new Sprite(0, 0, CAMERA_WIDTH*15/100, CAMERA_WIDTH*15/100, ihm.mGreenTickTextureRegion, ihm.GetVBOM()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				// The button doubles in size while pressed. Only a release still inside its bounds
				// runs the action; any other non-move event, or a move that leaves the sprite,
				// restores normal size and cancels.
				if(pSceneTouchEvent.isActionDown())
				{
					setScale(2f);
				}
				else if(pSceneTouchEvent.isActionUp() && contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
				{
					setScale(1f);
					unZoomAndCenterPicross();
				}
				else if(!pSceneTouchEvent.isActionMove())
				{
					setScale(1f);
				}
				else if(pSceneTouchEvent.isActionMove() && !contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
				{
					setScale(1f);
				}
				return true;
			}
		};
		// Third-quarter column, with the same vertical centring as the other two icons.
		int paddingXvalidate = (int) (CAMERA_WIDTH*3/4 - validateSprite.getWidthScaled()/2f);
		int paddingYvalidate = (int) (CAMERA_HEIGHT-(((CAMERA_HEIGHT-CAMERA_WIDTH-gridYOffset) + validateSprite.getHeightScaled())/2f));
		validateSprite.setPosition(validateSprite.getX() + paddingXvalidate, validateSprite.getY() + paddingYvalidate);
		scene.getChildByIndex(LAYER_ICON).attachChild(validateSprite);
		scene.registerTouchArea(validateSprite);
		
		return scene;
	}
	
	/**
	 * Returns an empty list, so this screen adds no HUD entities.
	 */
	public static ArrayList<Entity> GetHud()
	{
		ArrayList<Entity> res = new ArrayList<Entity>();
		
		return res;
	}
	
	private static void unZoomAndCenterPicross()
	{
		//Checks if it is not an empty level
		Boolean IsEmpty = true;
		// The IsEmpty condition in both loops stops the scan at the first written cell. If nothing
		// is written, the whole method does nothing, so an empty level can never reach naming or
		// submission.
		for(int j = 0; j < SizeOfLevelToCreate && IsEmpty; j++)
		{
			for(int i = 0; i < SizeOfLevelToCreate && IsEmpty; i++)
			{
				if(Game.GetInstance().Cells.get(j).get(i).IsWritten)
				{
					IsEmpty = false;
				}
			}
		}
		if(!IsEmpty)
		{		
			final MainActivity ihm = MainActivity.GetInstance();
			
			//Detach useless objects
			for(int i = 0; i < LAYER_COUNT; i++)
			{
				// The background, title and written-cell layers stay on screen. Every other
				// layer's children are queued in EntityToDetach rather than detached here, so the
				// child indexes stay stable while this loop runs.
				if(i == LAYER_WRITTEN_CELL || i == LAYER_TITLE || i == LAYER_BACKGROUND)
				{
					//nothing
				}
				//Clears the screen except for the background, the title and the written cells
				else
				{
					for(int j = 0; j < ihm.mScene.getChildByIndex(i).getChildCount(); j++)
					{
						ihm.EntityToDetach.add((Entity) ihm.mScene.getChildByIndex(i).getChildByIndex(j)); //queued to be detached from the scene
					}
				}
				//Clears the touches areas
				for(int j = 0; j < ihm.mScene.getChildByIndex(i).getChildCount(); j++)
				{
					// Touch areas are unregistered on every layer, including the kept ones, so
					// grid cells and buttons stop reacting during the transition.
					ihm.mScene.unregisterTouchArea((ITouchArea) ihm.mScene.getChildByIndex(i).getChildByIndex(j));
				}
			}
			
			for(int i = 0; i < ihm.mScene.getChildByIndex(LAYER_WRITTEN_CELL).getChildCount(); i++)
			{
				Entity curEntity = (Entity) ihm.mScene.getChildByIndex(LAYER_WRITTEN_CELL).getChildByIndex(i);
				// Expanded, newX = x/2 + CAMERA_WIDTH/4 - w/4. The x/2 + CAMERA_WIDTH/4 part maps
				// the grid's 0..CAMERA_WIDTH span onto the middle half, and the w/4 term offsets
				// for the half-size scale. With a width of 480 and cells of 48, a cell at x=432
				// gets newX = 216 + 120 - 12 = 324.
				float newX = curEntity.getX() - (((Sprite) curEntity).getWidthScaled()/4f + (CAMERA_WIDTH/4 + (curEntity.getX() - CAMERA_WIDTH)/2f));
				// Same mapping vertically, still based on CAMERA_WIDTH, then raised by a further
				// 5% of the screen height on the next line.
				float newY = curEntity.getY() - (((Sprite) curEntity).getWidthScaled()/4f + (CAMERA_WIDTH/4 + (curEntity.getY() - CAMERA_WIDTH)/2f));
				newY -= CAMERA_HEIGHT*5/100;
				
				IEntityModifier.IEntityModifierListener pEntityModifierListenerOut = new IEntityModifier.IEntityModifierListener() 
				{
					@Override
					public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pEntity) 
					{
						
					}
					@Override
					public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pEntity) 
					{
						displayNameLevelText(); 
					}
				};  
				// Scale to half and move run together over 1.5 seconds; each cell's listener calls
				// displayNameLevelText when its animation ends, and the flag there makes only the
				// first call take effect.
				curEntity.registerEntityModifier(new ParallelEntityModifier(pEntityModifierListenerOut, new ScaleModifier(1.5f, 1, 0.5f), new MoveXModifier(1.5f, curEntity.getX(), newX), new MoveYModifier(1.5f, curEntity.getY(), newY)));
			}
			
			// The original title is child 0 of the title layer; it fades out over the same 1.5
			// seconds and is queued for detachment only once it is invisible.
			final IEntity title = ihm.mScene.getChildByIndex(LAYER_TITLE).getChildByIndex(0);
			IEntityModifier.IEntityModifierListener pEntityModifierListenerOut = new IEntityModifier.IEntityModifierListener() 
			{
				@Override
				public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pEntity) 
				{
					
				}
				@Override
				public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pEntity) 
				{
					ihm.EntityToDetach.add((Entity) title); 
				}
			};  
			title.registerEntityModifier(new ParallelEntityModifier(pEntityModifierListenerOut, new AlphaModifier(1.5f, 1, 0)));
		}
	}
	
	private static void displayNameLevelText()
	{
		// The flag is checked and set before anything is built, so the later animation-finish
		// calls return at once.
		if(!IsNameLevelTextAlreadyDisplayed)
		{
			IsNameLevelTextAlreadyDisplayed = true;
			final MainActivity ihm = MainActivity.GetInstance();
			
			Thread uiThread = new Thread(new doShowNameLevelEditText());
			uiThread.start();
			
			//Title of this page
			String titleString = "Name your level";
			final Text txtTitleNameLevel = new Text(0, 0, MainActivity.GetInstance().mChronoFont, titleString, titleString.length(), new TextOptions(HorizontalAlign.CENTER), MainActivity.GetInstance().GetVBOM());
			//Location
			int paddingXtitle = ((int) (CAMERA_WIDTH - txtTitleNameLevel.getWidthScaled()))/2;
			int paddingYtitle = ((int) (txtTitleNameLevel.getHeightScaled())/2);
			txtTitleNameLevel.setPosition(txtTitleNameLevel.getX() + paddingXtitle, txtTitleNameLevel.getY() + paddingYtitle);
			//Color
			txtTitleNameLevel.setColor(1, 1, 1);
			// Added after the old title, so it sits at index 1 of the title layer while the old
			// one is still fading.
			ihm.mScene.getChildByIndex(LAYER_TITLE).attachChild(txtTitleNameLevel);
			
			final Sprite titlFeedbackSprite = new Sprite(0, txtTitleNameLevel.getY()-10*txtTitleNameLevel.getHeightScaled()/100, CAMERA_WIDTH, 120*txtTitleNameLevel.getHeightScaled()/100, ihm.mTitleBackgroundSmallTextureRegion, ihm.GetVBOM());
			ihm.mScene.getChildByIndex(LAYER_BACKGROUND).attachChild(titlFeedbackSprite);
			
			//Validate button
			final Sprite validateSprite = new Sprite(0, 0, CAMERA_WIDTH*15/100, CAMERA_WIDTH*15/100, ihm.mGreenTickTextureRegion, ihm.GetVBOM()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					if(pSceneTouchEvent.isActionDown())
					{
						setScale(1.5f);
					}
					else if(pSceneTouchEvent.isActionUp() && contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
					{
						setScale(1f);
						// The name comes from the EditText found by the ID that GetLayout assigns;
						// a name shorter than 3 or longer than 16 characters is ignored without
						// feedback, and the page stays open.
						RelativeLayout rl = (RelativeLayout) ihm.findViewById(MainActivity.ViewIDs.RL.getValue());
						EditText et = (EditText) rl.findViewById(MainActivity.ViewIDs.CREATE_LEVEL_ET.getValue());
						if(et.getText().toString().length() >= 3 && et.getText().toString().length() <= 16)
							submitLevel(et.getText().toString());
					}
					else if(!pSceneTouchEvent.isActionMove())
					{
						setScale(1f);
					}
					else if(pSceneTouchEvent.isActionMove() && !contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
					{
						setScale(1f);
					}
					return true;
				}
			};
			// Fixed screen fractions place the tick just right of the name field, which GetLayout
			// centres at half the screen width, spanning 25% to 75%.
			int paddingXvalidateSprite = CAMERA_WIDTH*77/100;
			int paddingYvalidateSprite = CAMERA_HEIGHT*53/100;
			validateSprite.setPosition(validateSprite.getX() + paddingXvalidateSprite, validateSprite.getY() + paddingYvalidateSprite);
			// The icon layer's earlier children were queued for detachment before this runs, so
			// these new ones are not part of that queue.
			ihm.mScene.getChildByIndex(LAYER_ICON).attachChild(validateSprite);
			ihm.mScene.registerTouchArea(validateSprite);
			
			String textString = "Name length must be between\n3 and 16 characters.\n";
			textString += "Ensure you are connected to internet.\n\n\n";
			textString += "When validated, this level will be playable.\nFive other levels will also be downloaded.";
			final Text txtTextNameLevel = new Text(0, 0, ihm.mLevelTimeFont, textString, textString.length(), new TextOptions(HorizontalAlign.CENTER), MainActivity.GetInstance().GetVBOM());
			txtTextNameLevel.setColor(1, 0, 0);
			int paddingXtext = ((int) (CAMERA_WIDTH - txtTextNameLevel.getWidthScaled()))/2;
			int paddingYtext = CAMERA_HEIGHT*65/100;
			txtTextNameLevel.setPosition(txtTextNameLevel.getX() + paddingXtext, txtTextNameLevel.getY() + paddingYtext);
			txtTextNameLevel.setColor(1, 1, 1);
			ihm.mScene.getChildByIndex(LAYER_ICON).attachChild(txtTextNameLevel);
		}
	}
	
	/**
	 * A name containing ':' makes the method return without doing anything. Otherwise it builds a
	 * "title:" line, a "size:" line, then one text row per grid row.
	 */
	private static void submitLevel(String levelName)
	{
		//':' is the key separator of the level format
		if(!levelName.contains(":"))
		{
			//Converting the level to the text format sent to the server
			String levelString = "title:" + levelName + "\n";
			levelString += "size:" + GlobalInformation.SizeOfLevelToCreate + "\n";
			// The outer index walks the Game.Cells rows in the order displayGrid built them; a
			// written cell becomes '8' and a blank one a space. For size 2 with only the top-left
			// cell written, the rows are "8 " and "  ", each followed by a newline.
			for(int i = 0; i < SizeOfLevelToCreate; i++)
			{
				String line = "";
				for(int j = 0; j < SizeOfLevelToCreate; j++)
				{
					if(Game.GetInstance().Cells.get(i).get(j).IsWritten)
					{
						line += 8;
					}
					else
					{
						line += " ";
					}
				}
				levelString += line + "\n";
			}
			List<PostParams> lpp = new ArrayList<PostParams>();
			lpp.add(new PostParams("level", levelString));
			// The post runs on a new thread, and the screen switches to the menu straight away
			// without waiting for the result.
			doPostRequestFromUrl doDL = new doPostRequestFromUrl(GlobalInformation.URL_SUBMIT_LEVEL, lpp, levelString, GlobalInformation.SizeOfLevelToCreate, levelName);
			Thread t = new Thread(doDL);
			t.start();
			
			ScreenManager.GetInstance().SetScreen(MainActivity.Screens.MENU);
		}
	}
	
	private static void displayGrid(final Scene scene)
	{
		// BOX_SIZE uses integer division, so the grid can be narrower than the screen: a width of
		// 480 and size 7 give cells of 68 and a grid 476 wide.
		final MainActivity ihm = MainActivity.GetInstance();
		
		//Initialisation of the grid variables
		BOX_SIZE = CAMERA_WIDTH / SizeOfLevelToCreate;
		// Cells is rebuilt from scratch; each inner list is one row j, indexed by column i.
		Game.GetInstance().Cells.clear();
		
		//Adding all the cells on the grid
		for(int j = 0; j < SizeOfLevelToCreate; j++)
		{
			ArrayList<Cell> cellRow = new ArrayList<Cell>();
			for(int i = 0; i < SizeOfLevelToCreate; i++)
			{
				final Cell c = new Cell(i, j, 0);
				// The sprite is created one cell right and down, then moved back one cell in x and
				// to gridYOffset plus j cells in y, so it ends at column i, row j.
				final Sprite s = new Sprite((i + 1) * BOX_SIZE, (j + 1) * BOX_SIZE, BOX_SIZE, BOX_SIZE, ihm.mEmptyCellTextureRegion, ihm.GetVBOM())
				{
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
					{
						// A release inside the cell acts on this cell. A drag instead works out
						// the column and row under the finger from the touch position, BOX_SIZE
						// and gridYOffset, so one drag can paint across many cells.
						if(pSceneTouchEvent.isActionUp() && contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
						{
							Game.GetInstance().CellTouchedCreationMode(c.GetX(), c.GetY(), scene);
						}
						else if(pSceneTouchEvent.isActionMove())
						{
							Game.GetInstance().CellTouchedCreationMode((int) (pSceneTouchEvent.getX() / BOX_SIZE), (int) ((pSceneTouchEvent.getY()-gridYOffset) / BOX_SIZE), scene);
						}
						return true;
					}
				};
				c.SetSprite(s);
				c.GetSprite().setPosition(c.GetSprite().getX() - BOX_SIZE, gridYOffset+ j * BOX_SIZE);
				scene.getChildByIndex(LAYER_EMPTY_CELL).attachChild(c.GetSprite());
				scene.registerTouchArea(c.GetSprite());
				
				cellRow.add(c);
			}
			Game.GetInstance().Cells.add(cellRow);
		}
		
		//Drawing the grid
		final ArrayList<Line> lines = new ArrayList<Line>();
		// The left border is drawn at x=1, then verticals at each multiple of BOX_SIZE up to the
		// right edge, then horizontals from top to bottom, making 2*size+2 lines.
		Line l = new Line(1, gridYOffset, 1, SizeOfLevelToCreate*BOX_SIZE+gridYOffset, ihm.GetVBOM());
		lines.add(l);
		for(int i = 1; i <= SizeOfLevelToCreate; i++)
		{
			l = new Line(i*BOX_SIZE, gridYOffset, i*BOX_SIZE, SizeOfLevelToCreate*BOX_SIZE+gridYOffset, ihm.GetVBOM());
			lines.add(l);
		}
		for(int i = 0; i <= SizeOfLevelToCreate; i++)
		{
			l = new Line(1, gridYOffset+i*BOX_SIZE, CAMERA_WIDTH, gridYOffset+i*BOX_SIZE, ihm.GetVBOM());
			lines.add(l);
		}
		for(int i = 0; i < lines.size(); i++)
		{
			scene.getChildByIndex(LAYER_GRID).attachChild(lines.get(i));
		}
	}
	
	/**
	 * Builds the Android EditText for the level name: centred horizontally, 55% down, text 3% of
	 * the screen height in pixels, half the screen width wide, hidden at first, and given the
	 * CREATE_LEVEL_ET ID that the naming validate button looks up.
	 */
	public static ArrayList<View> GetLayout(RelativeLayout rl)
	{
		ArrayList<View> res = new ArrayList<View>();
		
		final MainActivity ihm = MainActivity.GetInstance();
		
		EditText et = new EditText(ihm);
		RelativeLayout.LayoutParams etlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		etlp.addRule(RelativeLayout.CENTER_HORIZONTAL, MainActivity.ViewIDs.RL.getValue());
		etlp.topMargin = CAMERA_HEIGHT*55/100;
		et.setTextSize(TypedValue.COMPLEX_UNIT_PX, CAMERA_HEIGHT*3/100);
		et.setSingleLine(true);
		et.setWidth(CAMERA_WIDTH*50/100);
		et.setId(MainActivity.ViewIDs.CREATE_LEVEL_ET.getValue());
		et.setVisibility(RelativeLayout.INVISIBLE);
		et.setLayoutParams(etlp);
		res.add(et);
		
		return res;
	}
}
