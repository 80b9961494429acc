/*
 * Builds and runs the in-game screen of a picross puzzle on top of the Game singleton and the
 * GlobalInformation settings. GetScene creates six layer entities and a background, loads the
 * level, then calls DrawGrid, which rebuilds Game.Cells, draws the grid lines, sets a fresh camera
 * HUD with either finger-mode tool icons or stick-mode buttons, and starts a countdown through
 * AddChronometer. Input goes one of two ways: per-cell touch sprites apply the selected finger
 * tool, or a digital stick moves an active cell that two on-screen buttons write or mark.
 * DisplayPicrossFinished and DisplayErrorPenalty change the live scene held by MainActivity, and
 * the two banner callbacks find controls again by their scene tags to move them. GetLayout
 * supplies the Android views laid over the game surface.
 */
package com.zendenix.picross.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.zendenix.picross.GlobalInformation;
import com.zendenix.picross.MainActivity;
import com.zendenix.picross.MainActivity.SceneTags;
import com.zendenix.picross.MainActivity.Screens;
import com.zendenix.picross.MainActivity.ViewIDs;
import com.zendenix.picross.entities.ActiveCell;
import com.zendenix.picross.entities.Cell;
import com.zendenix.picross.entities.Game;
import com.zendenix.picross.managers.DlLevelsManager;
import com.zendenix.picross.managers.FinishedLevelsManager;
import com.zendenix.picross.managers.parsers.PicrossParser;
import com.zendenix.picross.messages.MessageHideAdView;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class GameScreen
{
	/**
	 * Indexes into the scene's children. GetScene attaches one empty Entity per index in this
	 * order, so a later layer draws above an earlier one; everything else is attached to a layer
	 * by one of these indexes.
	 */
	public static final int LAYER_BACKGROUND = 0;
	public static final int LAYER_MARKED_CELLS = LAYER_BACKGROUND + 1;
	public static final int LAYER_EMPTY_CELLS = LAYER_MARKED_CELLS + 1;
	public static final int LAYER_WRITTEN_CELLS = LAYER_EMPTY_CELLS + 1;
	public static final int LAYER_ACTIVE_CELL = LAYER_WRITTEN_CELLS + 1;
	public static final int LAYER_GRID = LAYER_ACTIVE_CELL + 1;
	public static final int LAYER_CONTROLS = LAYER_GRID + 1;
	/**
	 * Count of layer entities GetScene creates. GetScene and DisplayPicrossFinished both loop over
	 * indexes 0 to LAYER_COUNT-1.
	 */
	public static final int LAYER_COUNT = 6;
	
	/**
	 * Row and column of the cell where the current finger drag began, recorded on action down.
	 * Move events act only on cells that share this row or column. GetScene resets both to -1 so a
	 * new scene starts with no anchor.
	 */
	private static int CurrentLineTouched = -1;
	private static int CurrentColTouched = -1;
	
	public static Scene GetScene()
	{
		MainActivity ihm = MainActivity.GetInstance();
		final Scene scene = ihm.GetNewScene();

		// Layers creation
		for (int i=0; i<LAYER_COUNT; ++i)
		{
			// The layers must exist before the background, the level and the grid, because all of
			// those are attached through getChildByIndex with the layer constants.
			scene.attachChild(new Entity());
		}
		
		CurrentLineTouched = -1;
		CurrentColTouched = -1;
		
		// Add background
		Sprite bg = new Sprite(-GlobalInformation.CAMERA_WIDTH/4, -GlobalInformation.CAMERA_HEIGHT/4, 1.5f*GlobalInformation.CAMERA_WIDTH, 1.5f*GlobalInformation.CAMERA_HEIGHT, ihm.mGameBackgroundTextureRegion, ihm.GetVBOM());
		scene.getChildByIndex(LAYER_BACKGROUND).attachChild(bg);
		
		// Load Picross level.
		final Game game = Game.GetInstance();
		// InitGame runs before LoadLevel, and DrawGrid comes after both. DrawGrid sizes everything
		// from GlobalInformation.GetLevelSize and GetMaxNumbers and clears and refills Game.Cells.
		game.InitGame();
		game.LoadLevel(GlobalInformation.CurrentLevelId, scene);
		DrawGrid(game, scene);

		// Digital stick
		if (!GlobalInformation.IsControlledByFinger)
		{
			// The stick is created only in stick mode, with its base's bottom edge on the bottom
			// of the camera. Each change event from the listener moves the active cell by one
			// BOX_SIZE.
			ihm.mDigitalOnScreenControl = new DigitalOnScreenControl(0, GlobalInformation.CAMERA_HEIGHT - ihm.mOnScreenControlBaseTextureRegion.getHeight(), ihm.mCamera, ihm.mOnScreenControlBaseTextureRegion, ihm.mOnScreenControlKnobTextureRegion, 0.15f, ihm.GetVBOM(), new BaseOnScreenControl.IOnScreenControlListener()
			{
				@Override
				public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY)
				{
					// X is tested before Y, so a diagonal value moves the cell sideways only. Each
					// branch first checks the grid index, which keeps the cell inside the grid.
					// For example, with level size 10 and GetX() at 9, a value of 1 does nothing.
					// The values are compared exactly against 1 and -1.
					if ((pValueX == 1) && (game.mActiveCell.GetX() < GlobalInformation.GetLevelSize()-1))
					{
						game.mActiveCell.SetPosition(game.mActiveCell.GetSprite().getX() + GlobalInformation.BOX_SIZE, game.mActiveCell.GetSprite().getY());
					}
					else if ((pValueX == -1) && (game.mActiveCell.GetX() > 0))
					{
						game.mActiveCell.SetPosition(game.mActiveCell.GetSprite().getX() - GlobalInformation.BOX_SIZE, game.mActiveCell.GetSprite().getY());
					}
					else if ((pValueY == 1) && (game.mActiveCell.GetY() < GlobalInformation.GetLevelSize()-1))
					{
						// A positive Y adds BOX_SIZE to the sprite's y, which moves the cell one
						// row down the screen.
						game.mActiveCell.SetPosition(game.mActiveCell.GetSprite().getX(), game.mActiveCell.GetSprite().getY() + GlobalInformation.BOX_SIZE);
					}
					else if ((pValueY == -1) && (game.mActiveCell.GetY() > 0))
					{
						game.mActiveCell.SetPosition(game.mActiveCell.GetSprite().getX(), game.mActiveCell.GetSprite().getY() - GlobalInformation.BOX_SIZE);
					}
				}
			});
			// Alpha blending is set so that the 0.5 alpha on the next line turns the base
			// translucent.
			ihm.mDigitalOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			ihm.mDigitalOnScreenControl.getControlBase().setAlpha(0.5f);
			ihm.mDigitalOnScreenControl.getControlBase().setScaleCenter(0, 128);
			// Base and knob use the same factor, 2 * CAMERA_HEIGHT / 1208, so the control grows
			// linearly with camera height. A 604-pixel-high camera gives a scale of exactly 1.
			ihm.mDigitalOnScreenControl.getControlBase().setScale(2 * (float)(GlobalInformation.CAMERA_HEIGHT) / 1208);
			ihm.mDigitalOnScreenControl.getControlKnob().setScale(2 * (float)(GlobalInformation.CAMERA_HEIGHT) / 1208);
			// Position is computed from the knob's current scale and the camera size. The
			// setScaleCenter call above changes where this scaled base ends up on screen.
			ihm.mDigitalOnScreenControl.getControlBase().setPosition((128 * ihm.mDigitalOnScreenControl.getControlKnob().getScaleX() * GlobalInformation.CAMERA_WIDTH / 800)/4 - GlobalInformation.CAMERA_WIDTH*5/100, GlobalInformation.CAMERA_HEIGHT*96/100 - (384 * ihm.mDigitalOnScreenControl.getControlKnob().getScaleY() * 1280/GlobalInformation.CAMERA_HEIGHT)/4);
			// With no downloadable levels, GetLayout adds no banner view, and the base moves down
			// by 2% of camera height. The B button in DrawGrid gets the same shift, so the two
			// stay aligned.
			if(!DlLevelsManager.IsThereDownloadableLevels())
			{
				ihm.mDigitalOnScreenControl.getControlBase().setPosition(ihm.mDigitalOnScreenControl.getControlBase().getX(), ihm.mDigitalOnScreenControl.getControlBase().getY() + GlobalInformation.CAMERA_HEIGHT*2/100);
			}
			// The base was moved after the control was built, so the knob is re-centered on the
			// base's new position.
			ihm.mDigitalOnScreenControl.refreshControlKnobPosition();
			// Without registering the base as a touch area, the stick would never see a touch.
			// CallbackReceiveAddWithStick later moves this same base.
			scene.registerTouchArea(ihm.mDigitalOnScreenControl.getControlBase());
			scene.getChildByIndex(LAYER_GRID).attachChild(ihm.mDigitalOnScreenControl);
		}
		return scene;
	}
	
	/**
	 * Rebuilds the playing field for the level already loaded. It fills Game.Cells as rows (index
	 * y) of cells (index x), so a cell is read as Cells.get(y).get(x). In finger mode it registers
	 * one touch sprite per cell; in stick mode it creates the active cell. It then draws the
	 * lines, installs a new HUD with the controls and starts the chronometer. The scene must
	 * already hold its LAYER_COUNT layers.
	 */
	public static void DrawGrid(final Game game, final Scene scene)
	{
		MainActivity ihm = MainActivity.GetInstance();
		// A disabled finger state left over from an earlier grid would otherwise block drags on
		// this one.
		GlobalInformation.IsFingerDisabled = false;
		// Cleared first so that rows from an earlier level do not stay in front of the new ones.
		Game.Cells.clear();
		for(int y=0; y<GlobalInformation.GetLevelSize(); ++y)
		{
			ArrayList<Cell> cellRow = new ArrayList<Cell>();
			for(int x=0; x<GlobalInformation.GetLevelSize(); ++x)
			{
				Cell cell = new Cell(x, y, ihm.mEmptyCellTextureRegion, ihm.GetVBOM(), scene, GlobalInformation.GetMaxNumbers());
				// Box position is (offset + index + GetMaxNumbers) * BOX_SIZE. The first
				// GetMaxNumbers boxes hold the clues, and stick mode adds one more box as the
				// offset. For example, in finger mode with 3 clue boxes, BOX_SIZE 40 and x = 2,
				// the left edge is (0+2+3)*40 = 200.
				Sprite sprite = new Sprite(((GlobalInformation.IsControlledByFinger ? 0 : 1) + x + GlobalInformation.GetMaxNumbers())*GlobalInformation.BOX_SIZE, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + y + GlobalInformation.GetMaxNumbers())*GlobalInformation.BOX_SIZE, GlobalInformation.BOX_SIZE, GlobalInformation.BOX_SIZE, ihm.mWrittenCellTextureRegion, ihm.GetVBOM())
				{
					@Override
                    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
					{
						// These sprites are registered only in finger mode, and the check here
						// keeps the handler inert otherwise.
						if (GlobalInformation.IsControlledByFinger)
						{
							// In pinch mode the raw event is also passed to the activity's scene
							// touch handler. Processing then continues below, where the write,
							// mark and clear branches act only if one of those tools is selected.
							if (GlobalInformation.IsInPinchMode())
							{
								ihm.onSceneTouchEvent(ihm.mScene, pSceneTouchEvent);
							}
							// IsFingerMoving is cleared on every event and set again only by a
							// move that passes the checks below.
							GlobalInformation.IsFingerMoving = false;
							// Cell index comes from the scene coordinate, not from this sprite.
							// Dividing by BOX_SIZE and subtracting the clue boxes gives it, with
							// no stick offset because this path runs only in finger mode. For
							// example, with BOX_SIZE 40, 3 clue boxes and a touch at x = 215:
							// 215/40 truncates to 5, and 5 - 3 gives column 2.
							int x = (int)(pSceneTouchEvent.getX()/GlobalInformation.BOX_SIZE) - GlobalInformation.GetMaxNumbers();
							int y = (int)(pSceneTouchEvent.getY()/GlobalInformation.BOX_SIZE) - GlobalInformation.GetMaxNumbers();
							// A touch that leaves the view or is cancelled re-enables the finger
							// and is consumed without editing any cell.
							if ((pSceneTouchEvent.isActionOutside()) || (pSceneTouchEvent.isActionCancel()))
							{
								GlobalInformation.IsFingerDisabled = false;
								return true;
							}
							// A press counts only when it falls inside this sprite. It becomes the
							// drag anchor and applies the selected tool once.
							if (pSceneTouchEvent.isActionDown() && contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
							{
								CurrentColTouched = x;
								CurrentLineTouched = y;
								GlobalInformation.IsFingerDisabled = false;
								if (GlobalInformation.GetFingerWrite())
								{
									// Write, mark and clear are mutually ordered, so if more than
									// one GetFinger flag were true, write would win, then mark.
									game.WriteCell(x, y, scene);
								}
								else if (GlobalInformation.GetFingerMark())
								{
									game.MarkCell(x, y, scene);
								}
								else if (GlobalInformation.GetFingerClear())
								{
									game.ClearCell(x, y, scene);
								}
							}
							else if (pSceneTouchEvent.isActionMove() && !GlobalInformation.IsFingerDisabled)
							{
								// A drag runs the same tool over each cell the finger passes, but
								// only while IsFingerDisabled is false.
								GlobalInformation.IsFingerMoving = true;
								// The drag stays on the anchor's row or column. With the anchor at
								// column 2, row 4, moving onto (2,7) edits that cell, while moving
								// onto (3,7) is ignored.
								if ((x == CurrentColTouched) || (y == CurrentLineTouched))
								{
									if (GlobalInformation.GetFingerWrite())
									{
										game.WriteCell(x, y, scene);
									}
									else if (GlobalInformation.GetFingerMark())
									{
										game.MarkCell(x, y, scene);
									}
									else if (GlobalInformation.GetFingerClear())
									{
										game.ClearCell(x, y, scene);
									}
								}
							}
						}
                        // Every event is consumed, including those in stick mode or pinch mode, so
                        // nothing below this sprite receives it.
                        return true;
                    }
				};
				// In stick mode these sprites are never registered, so touching the grid does
				// nothing and all edits go through the A and B buttons.
				if (GlobalInformation.IsControlledByFinger)
				{
					scene.registerTouchArea(sprite);
				}
				scene.getChildByIndex(LAYER_GRID).attachChild(cell.GetSprite());
				// Cell sprites are static here, so they skip the scene's per-frame update pass.
				cell.GetSprite().setIgnoreUpdate(true);
				cellRow.add(cell);
			}
			Game.Cells.add(cellRow);
		}

		if (!GlobalInformation.IsControlledByFinger)
		{
			// Active cell creation
			game.mActiveCell = new ActiveCell(0, 0, ihm.mActiveCellTextureRegion, ihm.mArrowVTextureRegion, ihm.mArrowHTextureRegion, ihm.GetVBOM(), GlobalInformation.GetMaxNumbers());
			// The active cell is placed at grid (0,0) and animated with 200 ms per frame. Its two
			// arrow sprites share its layer so they draw above the written cells.
			game.mActiveCell.GetSprite().animate(200);
			scene.getChildByIndex(LAYER_ACTIVE_CELL).attachChild(game.mActiveCell.GetSprite());
			scene.getChildByIndex(LAYER_ACTIVE_CELL).attachChild(game.mActiveCell.GetArrowV());
			scene.getChildByIndex(LAYER_ACTIVE_CELL).attachChild(game.mActiveCell.GetArrowH());
		}

		// Draw the grid
		ArrayList<Line> lines = new ArrayList<Line>();
		// With off = stick ? 1 : 0, m = GetMaxNumbers, n = GetLevelSize and B = BOX_SIZE, the grid
		// spans (off+m)*B to (off+m+n)*B on both axes. For example, finger mode with m = 3, n = 5
		// and B = 40 gives 120 to 320. This line is the left edge of the row-clue strip, at x = 1.
		lines.add(new Line(1, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers())*GlobalInformation.BOX_SIZE, 1, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers() + GlobalInformation.GetLevelSize())*GlobalInformation.BOX_SIZE, ihm.GetVBOM()));
		// Vertical line at the grid's left edge, running from the top of the column-clue strip to
		// the grid's bottom.
		lines.add(new Line(((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers())*GlobalInformation.BOX_SIZE, 1, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers())*GlobalInformation.BOX_SIZE, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers() + GlobalInformation.GetLevelSize())*GlobalInformation.BOX_SIZE, ihm.GetVBOM()));
		// Right edge of the grid, also running the full height.
		lines.add(new Line(((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers() + GlobalInformation.GetLevelSize())*GlobalInformation.BOX_SIZE, 1, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers() + GlobalInformation.GetLevelSize())*GlobalInformation.BOX_SIZE, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers() + GlobalInformation.GetLevelSize())*GlobalInformation.BOX_SIZE, ihm.GetVBOM()));
		// Vertical separators of the column clues area
		for(int x=GlobalInformation.GetMaxNumbers(); x<GlobalInformation.GetMaxNumbers()+GlobalInformation.GetLevelSize()+1; ++x)
		{
			lines.add(new Line(((GlobalInformation.IsControlledByFinger ? 0 : 1) + x)*GlobalInformation.BOX_SIZE, 1, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + x)*GlobalInformation.BOX_SIZE, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers())*GlobalInformation.BOX_SIZE, ihm.GetVBOM()));
		}
		// Top of the column-clue strip, at y = 1, across the grid's width.
		lines.add(new Line(((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers())*GlobalInformation.BOX_SIZE, 1, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers() + GlobalInformation.GetLevelSize())*GlobalInformation.BOX_SIZE, 1, ihm.GetVBOM()));
		// Line at the grid's top edge, running from x = 1 so it also closes the bottom of the
		// column-clue strip.
		lines.add(new Line(1, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers())*GlobalInformation.BOX_SIZE, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers() + GlobalInformation.GetLevelSize())*GlobalInformation.BOX_SIZE, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers())*GlobalInformation.BOX_SIZE, ihm.GetVBOM()));
		// Bottom edge, running from x = 1 so it spans both the row-clue strip and the grid.
		lines.add(new Line(1, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers() + GlobalInformation.GetLevelSize())*GlobalInformation.BOX_SIZE, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers() + GlobalInformation.GetLevelSize())*GlobalInformation.BOX_SIZE, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers() + GlobalInformation.GetLevelSize())*GlobalInformation.BOX_SIZE, ihm.GetVBOM()));
		// Horizontal separators of the row clues area
		for(int y=GlobalInformation.GetMaxNumbers(); y<GlobalInformation.GetMaxNumbers()+GlobalInformation.GetLevelSize()+1; ++y)
		{
			// Row separators drawn across the row-clue strip only, from index m to m+n inclusive.
			lines.add(new Line(1, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + y)*GlobalInformation.BOX_SIZE, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers())*GlobalInformation.BOX_SIZE, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + y)*GlobalInformation.BOX_SIZE, ihm.GetVBOM()));
		}
		// Green lines every 5 cells
		for(int y=0; y<GlobalInformation.GetLevelSize(); ++y)
		{
			// Green guide lines go at every fifth interior row. y > 0 and y < n leave out the
			// outer edges. For example, n = 15 gives lines after rows 5 and 10, and n = 5 gives
			// none.
			if(y > 0 && y % 5 == 0)
			{
				Line line = new Line(((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers())*GlobalInformation.BOX_SIZE, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + (GlobalInformation.GetMaxNumbers() + y))*GlobalInformation.BOX_SIZE, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers() + GlobalInformation.GetLevelSize())*GlobalInformation.BOX_SIZE, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + (GlobalInformation.GetMaxNumbers() + y))*GlobalInformation.BOX_SIZE, ihm.GetVBOM());
				line.setColor(Color.GREEN);
				lines.add(line);
			}
		}
		for(int x=0; x<GlobalInformation.GetLevelSize(); ++x)
		{
			if(x > 0 && x % 5 == 0)
			{
				Line line = new Line(((GlobalInformation.IsControlledByFinger ? 0 : 1) + (GlobalInformation.GetMaxNumbers() + x))*GlobalInformation.BOX_SIZE, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers())*GlobalInformation.BOX_SIZE, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + (GlobalInformation.GetMaxNumbers() + x))*GlobalInformation.BOX_SIZE, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers() + GlobalInformation.GetLevelSize())*GlobalInformation.BOX_SIZE, ihm.GetVBOM());
				line.setColor(Color.GREEN);
				lines.add(line);
			}
		}
		// All lines go on LAYER_GRID above the cell layers and skip per-frame updates, since they
		// never move.
		for (Line line : lines)
		{
			line.setIgnoreUpdate(true);
			scene.getChildByIndex(LAYER_GRID).attachChild(line);
		}
		
		// Draw the control buttons
		final HUD hud = new HUD();
		ihm.mCamera.setHUD(hud);
		if (!GlobalInformation.IsControlledByFinger)
		{
			// Write button, a square 13% of camera height wide, acting on the active cell's grid
			// position. The centre coordinates given here are replaced by the setPosition call
			// after the block.
			Sprite btA = new Sprite(GlobalInformation.CAMERA_WIDTH/2, GlobalInformation.CAMERA_HEIGHT/2, GlobalInformation.CAMERA_HEIGHT*13/100, GlobalInformation.CAMERA_HEIGHT*13/100, ihm.mButtonATextureRegion, ihm.GetVBOM())
			{
				@Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					// A press enlarges the button to 1.25, raises IsWriteButtonPressed and writes
					// once. Any other non-move event, such as up, cancel or outside, restores
					// scale and flag. Dragging off the button only restores the scale, so the flag
					// stays raised until the finger lifts.
					if (pSceneTouchEvent.isActionDown())
					{
						this.setScale(1.25f);
						Game.IsWriteButtonPressed = true;
						game.WriteCell(game.mActiveCell.GetX(), game.mActiveCell.GetY(), scene);
					}
					else if(!pSceneTouchEvent.isActionMove())
					{
						this.setScale(1);
						Game.IsWriteButtonPressed = false;
					}
					else if(pSceneTouchEvent.isActionMove() && !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
					{
						this.setScale(1);
					}
                    return true;
                }
			};
			btA.setPosition(GlobalInformation.CAMERA_WIDTH*75/100, GlobalInformation.CAMERA_HEIGHT*70/100);
			// Tags are how CallbackReceiveAddWithStick finds the A and B buttons later by scanning
			// every scene layer.
			btA.setTag(SceneTags.GAME_WRITEBUTTON.getValue());
			scene.registerTouchArea(btA);
			scene.getChildByIndex(LAYER_GRID).attachChild(btA);

			// Mark button; same press and release handling as the write button, with
			// IsMarkButtonPressed and MarkCell.
			Sprite btB = new Sprite(GlobalInformation.CAMERA_WIDTH/2, GlobalInformation.CAMERA_HEIGHT/2, GlobalInformation.CAMERA_HEIGHT*13/100, GlobalInformation.CAMERA_HEIGHT*13/100, ihm.mButtonBTextureRegion, ihm.GetVBOM())
			{
				@Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						this.setScale(1.25f);
						Game.IsMarkButtonPressed = true;
						game.MarkCell(game.mActiveCell.GetX(), game.mActiveCell.GetY(), scene);
					}
					else if(!pSceneTouchEvent.isActionMove())
					{
						this.setScale(1);
						Game.IsMarkButtonPressed = false;
					}
					else if(pSceneTouchEvent.isActionMove() && !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
					{
						this.setScale(1);
					}
                    return true;
                }
			};
			btB.setPosition(GlobalInformation.CAMERA_WIDTH*55/100, GlobalInformation.CAMERA_HEIGHT*78/100);
			// Same 2% downward shift as the stick base when no banner is added, keeping B level
			// with it.
			if(!DlLevelsManager.IsThereDownloadableLevels())
			{
				btB.setPosition(btB.getX(), btB.getY() + GlobalInformation.CAMERA_HEIGHT*2/100);
			}
			btB.setTag(SceneTags.GAME_MARKBUTTON.getValue());
			scene.registerTouchArea(btB);
			scene.getChildByIndex(LAYER_GRID).attachChild(btB);
		}
		else
		{
			// Finger mode puts a row of four tool icons on the HUD, centred at 20%, 40%, 60% and
			// 80% of camera width, with a highlight sprite behind the selected one. Because they
			// sit on the HUD, they stay put while the camera zooms or pans.
			int paddingXbuttonWrite, paddingXbuttonMark;
			// Top of the icon row is the camera height minus 30% of its width. For an 800x1280
			// camera that is 1280 - 240 = 1040, and the 136-pixel icons end at 1176.
			float iconButtonDistanceTo = GlobalInformation.CAMERA_HEIGHT - GlobalInformation.CAMERA_WIDTH*30/100;
			// Highlight is 20% of width against the icons' 17%, so it overhangs each side by 1.5%
			// of width (12 pixels at 800). It starts fully transparent, and its tag lets
			// AddChronometer and the banner callback find it.
			final Sprite iconBGsprite = new Sprite(0, 0, GlobalInformation.CAMERA_WIDTH*20/100, GlobalInformation.CAMERA_WIDTH*20/100, ihm.mCLIconBGTextureRegion, ihm.GetVBOM());
			iconBGsprite.setTag(SceneTags.GAME_ICONBG.getValue());
			iconBGsprite.setAlpha(0.0f);
			// Background thread that polls ScreenManager.IsAnimationRunning every 100 ms and makes
			// the highlight opaque once it turns false. HUD items therefore appear only after the
			// screen transition. An interrupt only prints the trace, and polling continues.
			Runnable waitForAnimationBG = new Runnable()
			{
				@Override
                public void run() //method implemented from the parent interface-Runnable
				{
					while(ScreenManager.IsAnimationRunning)
					{
						try
						{
	                        Thread.sleep(100);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
					iconBGsprite.setAlpha(1.0f);
                }
            };
            new Thread(waitForAnimationBG).start();
			hud.attachChild(iconBGsprite);
			
			// Pencil icon; its y fixes the row for the other three icons, and its x is set right
			// after.
			final Sprite writeSprite = new Sprite(0, iconButtonDistanceTo, GlobalInformation.CAMERA_WIDTH*17/100, GlobalInformation.CAMERA_WIDTH*17/100, ihm.mCLIconPencilTextureRegion, ihm.GetVBOM())
			{
				@Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						// Press centres the highlight horizontally on this icon and keeps its y,
						// then selects the write tool that the cell sprites read on every touch.
						iconBGsprite.setPosition((int)(this.getX() + this.getWidthScaled()/2.0f - iconBGsprite.getWidthScaled()/2.0f), iconBGsprite.getY());
						GlobalInformation.SetFingerWrite();
					}
		            return true;
		        }
			};
			// Icon is centred at 20% of width; at 800 that is 160 - 68 = 92.
			paddingXbuttonWrite = (int)(GlobalInformation.CAMERA_WIDTH*20/100 - writeSprite.getWidthScaled()/2.0f);
			writeSprite.setPosition(paddingXbuttonWrite, writeSprite.getY());
			writeSprite.setTag(SceneTags.GAME_WRITEBUTTON.getValue());
			writeSprite.setAlpha(0.0f);
			Runnable waitForAnimationWrite = new Runnable()
			{
				@Override
                public void run() //method implemented from the parent interface-Runnable
				{
					while(ScreenManager.IsAnimationRunning)
					{
						try
						{
	                        Thread.sleep(100);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
					writeSprite.setAlpha(1.0f);
                }
            };
            new Thread(waitForAnimationWrite).start();
			hud.attachChild(writeSprite);
			// Registered on the HUD rather than the scene, since the icon is a HUD child.
			hud.registerTouchArea(writeSprite);
			
			final Sprite markSprite = new Sprite(0, writeSprite.getY(), GlobalInformation.CAMERA_WIDTH*17/100, GlobalInformation.CAMERA_WIDTH*17/100, ihm.mMarkIconTextureRegion, ihm.GetVBOM())
			{
				@Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						iconBGsprite.setPosition((int)(this.getX() + this.getWidthScaled()/2.0f - iconBGsprite.getWidthScaled()/2.0f), iconBGsprite.getY());
						GlobalInformation.SetFingerMark();
					}
		            return true;
		        }
			};
			// Centred at 40% of width; at 800 that is 320 - 68 = 252.
			paddingXbuttonMark = (int)(GlobalInformation.CAMERA_WIDTH*40/100 - markSprite.getWidthScaled()/2.0f);
			markSprite.setPosition(paddingXbuttonMark, markSprite.getY());
			markSprite.setTag(SceneTags.GAME_MARKBUTTON.getValue());
			markSprite.setAlpha(0.0f);
			Runnable waitForAnimationMark = new Runnable()
			{
				@Override
                public void run() //method implemented from the parent interface-Runnable
				{
					while(ScreenManager.IsAnimationRunning)
					{
						try
						{
	                        Thread.sleep(100);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
					markSprite.setAlpha(1.0f);
                }
            };
            new Thread(waitForAnimationMark).start();
			hud.attachChild(markSprite);
			hud.registerTouchArea(markSprite);
			
			final Sprite clearSprite = new Sprite(0, writeSprite.getY(), GlobalInformation.CAMERA_WIDTH*17/100, GlobalInformation.CAMERA_WIDTH*17/100, ihm.mCLIconEraserTextureRegion, ihm.GetVBOM())
			{
				@Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						iconBGsprite.setPosition((int)(this.getX() + this.getWidthScaled()/2.0f - iconBGsprite.getWidthScaled()/2.0f), iconBGsprite.getY());
						GlobalInformation.SetFingerClear();
					}
		            return true;
		        }
			};
			// Centred at 60% of width.
			int paddingXbuttonClear = (int)(GlobalInformation.CAMERA_WIDTH*60/100 - clearSprite.getWidthScaled()/2.0f);
			clearSprite.setPosition(paddingXbuttonClear, clearSprite.getY());
			clearSprite.setTag(SceneTags.GAME_CLEARBUTTON.getValue());
			clearSprite.setAlpha(0.0f);
			Runnable waitForAnimationClear = new Runnable()
			{
				@Override
                public void run() //method implemented from the parent interface-Runnable
				{
					while(ScreenManager.IsAnimationRunning)
					{
						try
						{
	                        Thread.sleep(100);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
					clearSprite.setAlpha(1.0f);
                }
            };
            new Thread(waitForAnimationClear).start();
			hud.attachChild(clearSprite);
			hud.registerTouchArea(clearSprite);
			
			final Sprite pinchSprite = new Sprite(0, writeSprite.getY(), GlobalInformation.CAMERA_WIDTH*17/100, GlobalInformation.CAMERA_WIDTH*17/100, ihm.mCLIconPinchTextureRegion, ihm.GetVBOM())
			{
				@Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						iconBGsprite.setPosition((int)(this.getX() + this.getWidthScaled()/2.0f - iconBGsprite.getWidthScaled()/2.0f), iconBGsprite.getY());
						// Pinch mode makes the cell sprites forward their events to the activity's
						// scene touch handler.
						GlobalInformation.SetFingerPinch();
					}
		            return true;
		        }
			};
			// Centred at 80% of width.
			int paddingXbuttonPinch = (int)(GlobalInformation.CAMERA_WIDTH*80/100 - pinchSprite.getWidthScaled()/2.0f);
			pinchSprite.setPosition(paddingXbuttonPinch, pinchSprite.getY());
			pinchSprite.setTag(SceneTags.GAME_PINCHBUTTON.getValue());
			pinchSprite.setAlpha(0.0f);
			Runnable waitForAnimationPinch = new Runnable()
			{
				@Override
                public void run() //method implemented from the parent interface-Runnable
				{
					while(ScreenManager.IsAnimationRunning)
					{
						try
						{
	                        Thread.sleep(100);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
					pinchSprite.setAlpha(1.0f);
                }
            };
            new Thread(waitForAnimationPinch).start();
			hud.attachChild(pinchSprite);
			hud.registerTouchArea(pinchSprite);
			
			// Starting highlight follows the tool already selected and is centred on that icon on
			// both axes. If none of the four checks holds, it stays at its initial (0,0).
			if (GlobalInformation.GetFingerWrite())
			{
				iconBGsprite.setPosition(writeSprite.getX() + writeSprite.getWidthScaled()/2.0f - iconBGsprite.getWidthScaled()/2.0f, writeSprite.getY() + writeSprite.getHeightScaled()/2.0f - iconBGsprite.getHeightScaled()/2.0f);
			}
			else if (GlobalInformation.GetFingerMark())
			{
				iconBGsprite.setPosition(markSprite.getX() + markSprite.getWidthScaled()/2.0f - iconBGsprite.getWidthScaled()/2.0f, writeSprite.getY() + writeSprite.getHeightScaled()/2.0f - iconBGsprite.getHeightScaled()/2.0f);
			}
			else if (GlobalInformation.GetFingerClear())
			{
				iconBGsprite.setPosition(clearSprite.getX() + clearSprite.getWidthScaled()/2.0f - iconBGsprite.getWidthScaled()/2.0f, writeSprite.getY() + writeSprite.getHeightScaled()/2.0f - iconBGsprite.getHeightScaled()/2.0f);
			}
			else if (GlobalInformation.IsInPinchMode())
			{
				iconBGsprite.setPosition(pinchSprite.getX() + pinchSprite.getWidthScaled()/2.0f - iconBGsprite.getWidthScaled()/2.0f, writeSprite.getY() + writeSprite.getHeightScaled()/2.0f - iconBGsprite.getHeightScaled()/2.0f);
			}
		}
		// Add a chronometer to control the gaming time.
		AddChronometer(30*60, scene, hud);
	}

	/**
	 * Switches the live scene to the end-of-level view. It resets the camera, empties the HUD,
	 * hides the ad, and records the result for non-test ids. It then hides everything except the
	 * written cells and removes all touch handling. Finally it fades in the title, a "finished"
	 * line and a share button, and slides the written-cells layer between the two texts.
	 * Game.Cells must be non-empty, because its first cell gives the grid's top.
	 */
	public static void DisplayPicrossFinished(String levelid)
	{
		final MainActivity ihm = MainActivity.GetInstance();
		// Zoom 1 and a centred camera make the camera-based coordinates used for the texts below
		// match the screen.
		ihm.mCamera.setZoomFactor(1);
		ihm.mCamera.setCenter(GlobalInformation.CAMERA_WIDTH/2, GlobalInformation.CAMERA_HEIGHT/2);  
		ihm.mCamera.getHUD().detachChildren();
		// Hiding the ad view is posted as a message to the activity's handler rather than done
		// here.
		Message msg = Message.obtain();
        msg.obj = new MessageHideAdView();
        MainActivity.GetInstance().receivedMsgHandler.sendMessage(msg);
        
        // Si on est pas en mode test (on ne stocke pas les réussites en mode test)
        if(!levelid.startsWith("test_"))
        {
			// Stored time is LevelTimer, the seconds left on the countdown, which the timer stops
			// decrementing once the puzzle is finished.
			FinishedLevelsManager.AddFinishedLevel(GlobalInformation.CurrentLevelId, GlobalInformation.LevelTimer);
        }

        // on cache tout + on ne peut plus cliquer
		for(int i=0; i<LAYER_COUNT; ++i)
		{
			// Cache les éléments (sauf les cellules cochées, qu'on déplacera après)
			if(i != LAYER_WRITTEN_CELLS)
			{
				// Every layer except LAYER_WRITTEN_CELLS is hidden, so the solved picture is all
				// that remains of the grid.
				for(int j=0; j<ihm.mScene.getChildByIndex(i).getChildCount(); ++j)
				{
					ihm.mScene.getChildByIndex(i).getChildByIndex(j).setVisible(false);
				}
			}
			// Supprime les touches
			for(int j=0; j<ihm.mScene.getChildByIndex(i).getChildCount(); ++j)
			{
				// Layer children that are touch areas are unregistered one by one.
				if(ihm.mScene.getChildByIndex(i).getChildByIndex(j) instanceof ITouchArea)
				{
					ihm.mScene.unregisterTouchArea((ITouchArea)ihm.mScene.getChildByIndex(i).getChildByIndex(j));
				}
			}
		}
		// The cells' hit areas are registered without being attached to a layer, so the loop above
		// misses them: every touch area goes, or a tap on the grid would still write, mark or clear.
		ihm.mScene.clearTouchAreas();
		
		String title = PicrossParser.GetTitle(levelid);
		// Text buffer is sized to the title's length.
		Text txtName = new Text(0, 0, ihm.mChronoFont, title, title.length(), new TextOptions(HorizontalAlign.CENTER), ihm.GetVBOM());
		// Horizontal centring: padding = (camera width - text width) / 2.
		int padding = (int) ((GlobalInformation.CAMERA_WIDTH - txtName.getWidthScaled()) / 2);
		txtName.setPosition(txtName.getX() + padding, GlobalInformation.CAMERA_HEIGHT*75/100);
		txtName.setAlpha(0.0f);
		// Alpha is set to 0 first so the text stays hidden through the 1.5 s delay before the 3 s
		// fade-in.
		txtName.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1.5f), new FadeInModifier(3)));
		ihm.mScene.getChildByIndex(LAYER_GRID).attachChild(txtName);
		
		String congrat = "Level " + PicrossParser.GetLevelNumberFromId(GlobalInformation.CurrentLevelId) + " finished";
		Text txtCongrat = new Text(0, 0, ihm.mChronoFont, congrat, congrat.length(), new TextOptions(HorizontalAlign.CENTER), ihm.GetVBOM());
		int paddingCongrat = (int) ((GlobalInformation.CAMERA_WIDTH - txtCongrat.getWidthScaled()) / 2);
		// Level line sits at 5% of camera height, with the same delay and fade as the title.
		txtCongrat.setPosition(txtCongrat.getX() + paddingCongrat, GlobalInformation.CAMERA_HEIGHT*5/100);
		txtCongrat.setAlpha(0.0f);
		txtCongrat.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1.5f), new FadeInModifier(3)));
		ihm.mScene.getChildByIndex(LAYER_GRID).attachChild(txtCongrat);
		
		// Offset is half of the clue-area width plus the stick column. For example, finger mode
		// with 4 clue boxes and BOX_SIZE 40 gives 80.
		float XPadding = ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers())*GlobalInformation.BOX_SIZE/2.0f;
		// Grid's top is read from the sprite of cell (0,0).
		float gridTopY = (int)Game.Cells.get(0).get(0).GetSprite().getY();
		float congratBottomY = (int)(txtCongrat.getY()+txtCongrat.getHeightScaled());
		float gridPixelSize = GlobalInformation.GetLevelSize()*GlobalInformation.BOX_SIZE;
		// Grid top is placed so the grid is centred between the bottom of the level line and the
		// top of the title. For example, with the level line ending at 100, the title at 960 and a
		// 400-pixel grid: 100 + 430 - 200 = 330, and YPadding is 330 minus the current top.
		float gridCenterY = congratBottomY + ((txtName.getY() - congratBottomY)/2) - (gridPixelSize/2);
		float YPadding = gridCenterY-gridTopY;
		// The whole written-cells layer moves rather than each cell, so every written cell keeps
		// its place relative to the others. Both moves last 1 s and run together.
		ihm.mScene.getChildByIndex(LAYER_WRITTEN_CELLS).registerEntityModifier(new ParallelEntityModifier(new MoveXModifier(1, ihm.mScene.getChildByIndex(LAYER_WRITTEN_CELLS).getX(), ihm.mScene.getChildByIndex(LAYER_WRITTEN_CELLS).getX() - XPadding),
				new MoveYModifier(1, ihm.mScene.getChildByIndex(LAYER_WRITTEN_CELLS).getY(), ihm.mScene.getChildByIndex(LAYER_WRITTEN_CELLS).getY() + YPadding)));
		
		// Share button is 16% of width, with its top 130% of the title's height below the title's
		// top.
		Sprite buttonShare = new Sprite(0, txtName.getY()+130*txtName.getHeightScaled()/100, GlobalInformation.CAMERA_WIDTH*16/100, GlobalInformation.CAMERA_WIDTH*16/100, ihm.mSocialShareTextureRegion, ihm.GetVBOM())
		{
			@Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Sharing fires on release only while the button is still enlarged. A drag off the
				// button resets the scale, which cancels it. The exact comparison with 1.25f holds
				// because the press sets that same literal.
				if (pSceneTouchEvent.isActionDown())
				{
		    		this.setScale(1.25f);
				}
				else if(pSceneTouchEvent.isActionUp() && this.getScaleX() == 1.25f)
				{
					this.setScale(1);
					// Message gives the level number, its size as NxN, and the time left as mm:ss.
					// LevelTimer 754, for example, gives 754/60 = 12 and 754%60 = 34, shown as
					// "12:34".
					String text = "I just finished level " + PicrossParser.GetLevelNumberFromId(GlobalInformation.CurrentLevelId) + " picross ";
					text += "(" + PicrossParser.GetSize(GlobalInformation.CurrentLevelId) + "x" + PicrossParser.GetSize(GlobalInformation.CurrentLevelId) + ") ";
					text += "with " + (GlobalInformation.LevelTimer/60 < 10 ? "0" + Integer.toString(GlobalInformation.LevelTimer/60) : Integer.toString(GlobalInformation.LevelTimer/60)) + ":" 
									+ (GlobalInformation.LevelTimer%60 < 10 ? "0" + Integer.toString(GlobalInformation.LevelTimer%60) : Integer.toString(GlobalInformation.LevelTimer%60)) + " left!\n";
					text += "Challenge me at http://share.example/picross";
					Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
					// Add data to the intent, the receiving app will decide
					// what to do with it.
					myIntent.putExtra(Intent.EXTRA_SUBJECT, "Picross");
					myIntent.putExtra(Intent.EXTRA_TEXT, text);
					myIntent.setType("text/plain");
					try
					{
						// A chooser lets the user pick the app that receives the text. With no app
						// to handle it, ActivityNotFoundException is swallowed and nothing
						// happens.
						ihm.startActivity(Intent.createChooser(myIntent, "Share your score"));
					}
					catch (ActivityNotFoundException ex)
					{
						
					}
				}
				else if(!pSceneTouchEvent.isActionMove())
				{
					this.setScale(1);
				}
				else if(pSceneTouchEvent.isActionMove() && !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
				{
					this.setScale(1);
				}
                return true;
            }
		};
		// Centred horizontally like the texts.
		int paddingXbuttonShare = (int)((GlobalInformation.CAMERA_WIDTH - buttonShare.getWidthScaled()) / 2);
		buttonShare.setPosition(buttonShare.getX() + paddingXbuttonShare, buttonShare.getY());
		ihm.mScene.getChildByIndex(LAYER_GRID).attachChild(buttonShare);
		// Registered after the clearTouchAreas call above, so this button stays touchable.
		ihm.mScene.registerTouchArea(buttonShare);
		
        // Quick 0.1 s fade-out hides the button, then it waits 1.5 s and fades in over 3 s, about
        // 0.1 s behind the two texts.
        buttonShare.registerEntityModifier(new SequenceEntityModifier(new FadeOutModifier(0.1f), new DelayModifier(1.5f), new FadeInModifier(3)));
	}
	
	/**
	 * Shows a penalty badge that fades from 1 to 0 while growing from scale 1 to 4 over 3 s.
	 * Penalty 120 and 240 each select their own texture; any other value, including 0 or a
	 * negative one, uses the third.
	 */
	public static void DisplayErrorPenalty(int penalty)
	{
		MainActivity ihm = MainActivity.GetInstance();
		ITextureRegion itr;
		if(penalty == 120)
			itr = ihm.mGameTimePenalty2TextureRegion;
		else if(penalty == 240)
			itr =  ihm.mGameTimePenalty4TextureRegion;
		else
			itr =  ihm.mGameTimePenalty8TextureRegion;
		
		// Square badge 25% of camera width, centred horizontally with its top at half the camera
		// height.
		final Sprite penaltySprite = new Sprite(0, 0, GlobalInformation.CAMERA_WIDTH*25/100, GlobalInformation.CAMERA_WIDTH*25/100, itr, ihm.GetVBOM());
		int paddingX = (int) ((GlobalInformation.CAMERA_WIDTH - penaltySprite.getWidthScaled()) / 2);
		penaltySprite.setPosition(penaltySprite.getX() + paddingX, GlobalInformation.CAMERA_HEIGHT/2);
		
        ihm.mScene.getChildByIndex(LAYER_GRID).attachChild(penaltySprite);
        ihm.mScene.registerTouchArea(penaltySprite);
        
        final ParallelEntityModifier pem = new ParallelEntityModifier(new AlphaModifier(3, 1.0f, 0.0f), new ScaleModifier(3, 1.0f, 4.0f));
        penaltySprite.registerEntityModifier(pem);
	}
	
	/**
	 * Starts the level countdown from time seconds; DrawGrid passes 30*60, which shows as "30:00".
	 * The display goes on the HUD above the tool icons when a highlight sprite exists (finger
	 * mode), otherwise on the grid layer just below the grid. A 1 s repeating timer on the scene
	 * counts down, stops at zero or when the puzzle is solved, and on timeout leaves for level
	 * selection.
	 */
	private static void AddChronometer(final int time, final Scene scene, final HUD hud)
	{
		final MainActivity ihm = MainActivity.GetInstance();
		final Game game = Game.GetInstance();
		GlobalInformation.LevelTimer = time;
		Sprite iconBG = null;
		// Highlight is found by tag on the camera's HUD, which DrawGrid has just replaced, so
		// stick mode finds nothing and iconBG stays null.
		for(int i=0; i<ihm.mCamera.getHUD().getChildCount(); ++i)
		{
			if(ihm.mCamera.getHUD().getChildByIndex(i).getTag() == SceneTags.GAME_ICONBG.getValue())
			{
				iconBG = (Sprite) ihm.mCamera.getHUD().getChildByIndex(i);
			}
		}
		// Minutes and seconds are zero-padded to two digits each: 1800 gives "30:00" and 65 gives
		// "01:05".
		game.ChronoText = (GlobalInformation.LevelTimer/60 < 10 ? "0" + Integer.toString(GlobalInformation.LevelTimer/60) : Integer.toString(GlobalInformation.LevelTimer/60)) + ":" + (GlobalInformation.LevelTimer%60 < 10 ? "0" + Integer.toString(GlobalInformation.LevelTimer%60) : Integer.toString(GlobalInformation.LevelTimer%60));
		// Text starts just below the grid, at (off + m + n) * BOX_SIZE, with a character capacity
		// of GetLevelSize().
		final Text txt = new Text(0, ((GlobalInformation.IsControlledByFinger ? 0 : 1) + GlobalInformation.GetMaxNumbers() + GlobalInformation.GetLevelSize()) * GlobalInformation.BOX_SIZE, MainActivity.GetInstance().mChronoFont, game.ChronoText, GlobalInformation.GetLevelSize(), new TextOptions(HorizontalAlign.CENTER), MainActivity.GetInstance().GetVBOM());
		if(iconBG == null)
		{
			// Stick mode keeps the text centred below the grid.
			txt.setPosition((GlobalInformation.CAMERA_WIDTH - txt.getWidthScaled()) / 2, txt.getY());
		}
		else
		{
			// Finger mode puts the text's bottom on the top of the highlight, right above the icon
			// row.
			txt.setPosition((GlobalInformation.CAMERA_WIDTH - txt.getWidthScaled()) / 2, iconBG.getY()-txt.getHeightScaled());
		}
		txt.setTag(SceneTags.GAME_CHRONO.getValue());
		if(!GlobalInformation.IsControlledByFinger)
		{
			scene.getChildByIndex(LAYER_GRID).attachChild(txt);
		}
		else
		{
			// Finger mode hides the text until the screen animation ends, using the same polling
			// thread as the icons, and adds it to the HUD.
			txt.setAlpha(0.0f);
			Runnable waitForAnimationCHRONO = new Runnable()
			{
				@Override
                public void run() //method implemented from the parent interface-Runnable
				{
					while(ScreenManager.IsAnimationRunning)
					{
						try
						{
	                        Thread.sleep(100);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
					txt.setAlpha(1.0f);
                }
            };
            Thread th = new Thread(waitForAnimationCHRONO);
            th.start();
            hud.attachChild(txt);
		}
		ITimerCallback timer = new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				// Clamped so the display never shows a negative time. A tick after the picross
				// is solved takes no second off, so LevelTimer keeps the time saved.
				if(!game.IsPicrossFinished())
					GlobalInformation.LevelTimer -= 1;
				if(GlobalInformation.LevelTimer < 0)
				{
					GlobalInformation.LevelTimer = 0;
				}
				game.ChronoText = (GlobalInformation.LevelTimer/60 < 10 ? "0" + Integer.toString(GlobalInformation.LevelTimer/60) : Integer.toString(GlobalInformation.LevelTimer/60)) + ":" + (GlobalInformation.LevelTimer%60 < 10 ? "0" + Integer.toString(GlobalInformation.LevelTimer%60) : Integer.toString(GlobalInformation.LevelTimer%60));
				// ChronoText is refreshed on every tick, including ticks after the puzzle is
				// solved, and the text shows it.
				txt.setText("" + game.ChronoText);
				// On arrête le chrono s'il est dépassé ou que le picross est terminé
				if((GlobalInformation.LevelTimer <= 0) || (game.IsPicrossFinished()))
				{
					// Unregistering the handler stops further ticks; the reset below then has no
					// effect on a stopped handler.
					scene.unregisterUpdateHandler(pTimerHandler);
				}
				// Si le temps est écoulé, on retour au menu de sélection (on ne fait pas ça en mode test)
				if((GlobalInformation.LevelTimer <= 0) && (!GlobalInformation.CurrentLevelId.startsWith("test_")))
				{
					// Test levels skip this, so their clock stops at 00:00 and the game screen
					// stays.
					ScreenManager.GetInstance().SetScreen(Screens.LEVEL_SELECTION);
				}
				pTimerHandler.reset();
			}
		};
		// Interval is 1 s with auto-reset on, registered on the scene, so ticks run only while
		// that scene is updated.
		scene.registerUpdateHandler(new TimerHandler(1.0f, true, timer));
	}

	/**
	 * Moves the finger-mode HUD row up by the banner's height. The six HUD items are found by tag,
	 * and nothing moves unless all six are present. diff puts the highlight's top at camera height
	 * minus banner height minus 110% of the highlight's height, and every icon moves by the same
	 * amount. For example, height 1280, banner 100 and highlight 160 give a target of 1004; with
	 * the highlight at 1028, everything rises by 24.
	 */
	public static void CallbackReceiveAddWithoutStick(int bannerHeight)
	{
		MainActivity ihm = MainActivity.GetInstance();
		Sprite iconBG = null;
		Sprite btnWrite = null;
		Sprite btnMark = null;
		Sprite btnClear = null;
		Sprite btnPinch = null;
		Text txtChrono = null;
		for(int i=0; i<ihm.mCamera.getHUD().getChildCount(); ++i)
        {
            if(ihm.mCamera.getHUD().getChildByIndex(i).getTag() == SceneTags.GAME_ICONBG.getValue())
            {
            	iconBG = (Sprite) ihm.mCamera.getHUD().getChildByIndex(i);
            }
            else if(ihm.mCamera.getHUD().getChildByIndex(i).getTag() == SceneTags.GAME_WRITEBUTTON.getValue())
            {
            	btnWrite = (Sprite) ihm.mCamera.getHUD().getChildByIndex(i);
            }
            else if(ihm.mCamera.getHUD().getChildByIndex(i).getTag() == SceneTags.GAME_MARKBUTTON.getValue())
            {
            	btnMark = (Sprite) ihm.mCamera.getHUD().getChildByIndex(i);
            }
            else if(ihm.mCamera.getHUD().getChildByIndex(i).getTag() == SceneTags.GAME_CLEARBUTTON.getValue())
            {
            	btnClear = (Sprite) ihm.mCamera.getHUD().getChildByIndex(i);
            }
            else if(ihm.mCamera.getHUD().getChildByIndex(i).getTag() == SceneTags.GAME_PINCHBUTTON.getValue())
            {
            	btnPinch = (Sprite) ihm.mCamera.getHUD().getChildByIndex(i);
            }
            else if(ihm.mCamera.getHUD().getChildByIndex(i).getTag() == SceneTags.GAME_CHRONO.getValue())
            {
            	txtChrono = (Text) ihm.mCamera.getHUD().getChildByIndex(i);
            }
        }
        if((btnWrite != null) && (btnMark != null) && (btnClear != null) && (btnPinch != null) && (txtChrono != null) && (iconBG != null))
        {
        	float diff = iconBG.getY() - (GlobalInformation.CAMERA_HEIGHT - bannerHeight - 110*iconBG.getHeightScaled()/100);
        	iconBG.setPosition(iconBG.getX(), iconBG.getY()-diff);
            btnWrite.setPosition(btnWrite.getX(), btnWrite.getY()-diff);
            btnMark.setPosition(btnMark.getX(), btnMark.getY()-diff);
            btnClear.setPosition(btnClear.getX(), btnClear.getY()-diff);
            btnPinch.setPosition(btnPinch.getX(), btnPinch.getY()-diff);
            // Chronometer is placed with its bottom on the pinch icon's new top, not shifted by
            // diff.
            txtChrono.setPosition(txtChrono.getX(), btnPinch.getY()-txtChrono.getHeightScaled());
        }
	}

	/**
	 * Stick-mode counterpart. It scans every scene layer for the mark button and an entity tagged
	 * GAME_BANNERTEXT. A banner text y of 0 is treated the same as not found.
	 */
	public static void CallbackReceiveAddWithStick(int bannerHeight)
	{
		MainActivity ihm = MainActivity.GetInstance();
		Sprite btnMark = null;
		float bannerTextGetY = 0;
		for (int layer=0; layer<ihm.mScene.getChildCount(); ++layer)
		{
			for (int i=0; i<ihm.mScene.getChildByIndex(layer).getChildCount(); ++i)
	        {
	            if(ihm.mScene.getChildByIndex(layer).getChildByIndex(i).getTag() == SceneTags.GAME_MARKBUTTON.getValue())
	            {
	            	btnMark = (Sprite) ihm.mScene.getChildByIndex(layer).getChildByIndex(i);
	            }
	            else if(ihm.mScene.getChildByIndex(layer).getChildByIndex(i).getTag() == SceneTags.GAME_BANNERTEXT.getValue())
	            {
	            	bannerTextGetY = ((Text) ihm.mScene.getChildByIndex(layer).getChildByIndex(i)).getY();
	            }
	        }
		}
        // Only acts when the mark button's bottom reaches below the banner text's top.
        if((btnMark != null) && (bannerTextGetY != 0) && ((btnMark.getY() + btnMark.getHeightScaled()) > bannerTextGetY))
        {
        	// Mark button's bottom is placed on the banner text's top.
        	btnMark.setPosition(btnMark.getX(), bannerTextGetY-btnMark.getHeightScaled());
        	for (int layer=0; layer<ihm.mScene.getChildCount(); ++layer)
    		{
    			for (int i=0; i<ihm.mScene.getChildByIndex(layer).getChildCount(); ++i)
    	        {
    	            if(ihm.mScene.getChildByIndex(layer).getChildByIndex(i).getTag() == SceneTags.GAME_WRITEBUTTON.getValue())
    	            {
    	            	Sprite writeBT = (Sprite) ihm.mScene.getChildByIndex(layer).getChildByIndex(i);
    	            	// Write button's top is placed half its own height above the mark button's
    	            	// new top, keeping the two staggered.
    	            	writeBT.setPosition(writeBT.getX(), btnMark.getY()-writeBT.getHeightScaled()/2);
    	            }
    	        }
    		}
        	// Stick base is placed using its unscaled width as the vertical distance above the
        	// banner text, and the knob is then re-centred on it.
        	ihm.mDigitalOnScreenControl.getControlBase().setPosition(ihm.mDigitalOnScreenControl.getControlBase().getX(), bannerTextGetY - ihm.mDigitalOnScreenControl.getControlBase().getWidth());
			ihm.mDigitalOnScreenControl.refreshControlKnobPosition();
        }
	}
	
	/**
	 * Returns the Android views to lay over the game surface. The list is empty when there are no
	 * downloadable levels or the level id starts with "test_". Otherwise it holds one banner ad
	 * view: bottom-centred, loading a new request, reporting to the activity as listener, and
	 * carrying the ADVIEW id so it can be found again.
	 */
	public static ArrayList<View> GetLayout(RelativeLayout rl)
	{
		ArrayList<View> res = new ArrayList<View>();
		// Same condition under which GetScene and DrawGrid leave the stick and the B button
		// without their 2% downward shift.
		if((DlLevelsManager.IsThereDownloadableLevels()) && (!GlobalInformation.CurrentLevelId.startsWith("test_")))
		{
			MainActivity ihm = MainActivity.GetInstance();
			AdView adView = new AdView(ihm, AdSize.BANNER, "YOUR_AD_UNIT_ID");
			adView.refreshDrawableState();
			adView.setVisibility(View.VISIBLE);
			AdRequest newRequest = new AdRequest();
			adView.loadAd(newRequest);
			// Activity receives the ad's events; the Callback methods above take a banner height,
			// which lets them move controls clear of the ad.
			adView.setAdListener(ihm);
			adView.setId(ViewIDs.ADVIEW.getValue());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			adView.setLayoutParams(params);
			res.add(adView);
		}
		return res;
	}
}
