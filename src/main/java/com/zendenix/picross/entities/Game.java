/*
 * Singleton holding one puzzle: the static Cells grid of player state, the static mPicross
 * solution, the clue lists and the error count. LoadLevel parses a level and lays out the clue
 * texts, but it does not fill Cells. MarkCell, WriteCell and ClearCell each change a cell the same
 * way: they queue the old sprite on MainActivity.EntityToDetach, attach a new sprite to the layer
 * for the new state, and record LastAction, which ActiveCell reads to repeat the action while
 * dragging. A puzzle is finished when every cell's written flag equals the solution.
 */
package com.zendenix.picross.entities;

import com.zendenix.picross.GlobalInformation;
import com.zendenix.picross.MainActivity;
import com.zendenix.picross.managers.parsers.PicrossParser;
import com.zendenix.picross.screens.CreateLevelScreen;
import com.zendenix.picross.screens.GameScreen;
import com.zendenix.picross.screens.ScreenManager;
import com.zendenix.picross.threads.doShakeScreen;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;

public class Game {
	/**
	 * The most recent cell action. It is NOTHING after InitGame.
	 */
	public enum TLastAction
	{
		MARK(1),
		WRITE(2),
		CLEAR(3),
		NOTHING(4);
		
		private final int value;
		
		private TLastAction(int value)
		{
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	}
	private static Game mGame = null;
	/**
	 * Both grids are indexed [row][column] and are static, so they keep their contents across
	 * LoadLevel calls until InitGame clears them.
	 */
	public static ArrayList<ArrayList<Cell>> Cells = new ArrayList<ArrayList<Cell>>();
	private static ArrayList<ArrayList<Boolean>> mPicross = new ArrayList<ArrayList<Boolean>>();
	public static boolean IsMarkButtonPressed, IsWriteButtonPressed;
	public ActiveCell mActiveCell = null;
	public static TLastAction LastAction;
	public ArrayList<ArrayList<Integer>> RowNumbers = new ArrayList<ArrayList<Integer>>();
	public ArrayList<ArrayList<Integer>> ColNumbers = new ArrayList<ArrayList<Integer>>();
	private static String mLevelId;
	public int NbErrors = 0;
	public String ChronoText;
	
	private Game() { }
	
	/**
	 * Resets the input flags, the grids, the clues and the error count. LoadLevel replaces the
	 * clues and the solution but does not touch Cells or these flags.
	 */
	public void InitGame() {
		IsWriteButtonPressed = false;
		IsMarkButtonPressed = false;
		LastAction = TLastAction.NOTHING;
		Cells.clear();
		ColNumbers.clear();
		RowNumbers.clear();
		mPicross.clear();
		NbErrors = 0;
		mActiveCell = null;
	}
	
	/**
	 * Creates the single instance on the first call and returns the same one afterwards.
	 */
	public static Game GetInstance() {
		if(mGame == null) {
			mGame = new Game();
		}
		
		return mGame;
	}
	
	/**
	 * Row comes first. Indices outside the lists throw IndexOutOfBoundsException.
	 */
	public Cell GetCellAt(int x, int y)
	{
		return Cells.get(y).get(x);
	}
	
	/**
	 * With a stick, marking a marked cell clears it; with a finger, it leaves the cell as it is.
	 * While a finger is moving, written cells are skipped.
	 */
	public void MarkCell(int x, int y, Scene scene)
	{
		if(x < GlobalInformation.GetLevelSize()
		&& y < GlobalInformation.GetLevelSize()
		&& x >= 0 && y >= 0)
		{
			// En déplacement au doigt, une case écrite n'est pas marquée
			if(!GlobalInformation.IsControlledByFinger || !GlobalInformation.IsFingerMoving || !Cells.get(y).get(x).IsWritten)
			{
				// Si la case n'était pas marquée
				if(!Cells.get(y).get(x).IsMarked)
				{
					// The old sprite is only queued for detaching. The new one goes on the layer
					// of its state.
					MainActivity.GetInstance().EntityToDetach.add(Cells.get(y).get(x).GetSprite());
					// This Cell only builds a sprite at the right place. Its state is dropped, and
					// the flags change on the existing Cell.
					Cell c = new Cell(x, y,
							MainActivity.GetInstance().mMarkedCellTextureRegion,
							MainActivity.GetInstance().GetVBOM(),
							scene,
							GlobalInformation.GetMaxNumbers());
					Cells.get(y).get(x).IsMarked = true;
					Cells.get(y).get(x).IsWritten = false;
					Cells.get(y).get(x).SetSprite(c.GetSprite());
					scene.getChildByIndex(GameScreen.LAYER_MARKED_CELLS).attachChild(c.GetSprite());
					LastAction = TLastAction.MARK;
				}
				// Si elle était déjà marquée et que l'on ne contrôle pas au doigt
				else if(!GlobalInformation.IsControlledByFinger) {
					ClearCell(x, y, scene);
				}
				
				// Marking a cell clears its written flag. This can only complete the puzzle if a
				// wrong write was accepted, which happens only when DoNotifyOnError is off.
				if(!GlobalInformation.DoNotifyOnError && IsPicrossFinished()) {
					GameScreen.DisplayPicrossFinished(mLevelId);
				}
			}
		}
	}
	
	/**
	 * Does nothing once the puzzle is finished. With DoNotifyOnError on, a write the solution
	 * rejects costs time, shakes the screen and marks the cell instead.
	 */
	public void WriteCell(int x, int y, Scene scene)
	{
		if(!IsPicrossFinished()
		&& x < GlobalInformation.GetLevelSize()
		&& y < GlobalInformation.GetLevelSize()
		&& x >= 0 && y >= 0)
		{
			if(!GlobalInformation.IsControlledByFinger || !GlobalInformation.IsFingerMoving || !Cells.get(y).get(x).IsMarked)
			{
				if(!Cells.get(y).get(x).IsWritten)
				{
					// With notification off, every write is accepted, right or wrong.
					if(CheckWriteIsOK(x, y) || !GlobalInformation.DoNotifyOnError)
					{
						MainActivity.GetInstance().EntityToDetach.add(Cells.get(y).get(x).GetSprite());
						Cell c = new Cell(x, y,
								MainActivity.GetInstance().mWrittenCellTextureRegion,
								MainActivity.GetInstance().GetVBOM(),
								scene,
								GlobalInformation.GetMaxNumbers());
						Cells.get(y).get(x).IsWritten = true;
						Cells.get(y).get(x).IsMarked = false;
						Cells.get(y).get(x).SetSprite(c.GetSprite());
						scene.getChildByIndex(GameScreen.LAYER_WRITTEN_CELLS).attachChild(c.GetSprite());
						LastAction = TLastAction.WRITE;
						
						if(IsPicrossFinished()) {
							GameScreen.DisplayPicrossFinished(mLevelId);
						}
					}
					else
					{
						// Levels whose id starts with "test_" add no error and lose no time.
						if(!GlobalInformation.CurrentLevelId.startsWith("test_")) {
							NbErrors++;
							
							// Calcul exponentiel du temps à retirer
							int timePenalty = (int) Math.min(480.0,
									                         60.0 * Math.pow(2.0, NbErrors));
							GlobalInformation.LevelTimer -= timePenalty;
							GameScreen.DisplayErrorPenalty(timePenalty);
							// On bloque l'utilisation du doigt après une erreur
							if(GlobalInformation.IsControlledByFinger) {
								GlobalInformation.IsFingerDisabled = true;
							}
						} 
						
						// The shake runs on its own thread, so this call does not wait for it.
						Thread t = new Thread(new doShakeScreen());
						t.start();
						// The refused cell is marked; a cell already marked stays marked, since
						// MarkCell would clear it in stick mode.
						if(!Cells.get(y).get(x).IsMarked)
							MarkCell(x, y, scene);
						
						// A timer below zero leaves the level and returns to level selection.
						if(GlobalInformation.LevelTimer < 0 && !GlobalInformation.CurrentLevelId.startsWith("test_")) {
							ScreenManager.GetInstance().SetScreen(MainActivity.Screens.LEVEL_SELECTION);
						}
					}
				}
				else if(!GlobalInformation.IsControlledByFinger) {
					ClearCell(x, y, scene);
				}
			}
		}
	}
	
	/**
	 * Clears the cell and replaces its sprite even if it was already empty. Clearing a wrongly
	 * written cell can complete a puzzle played with notification off, so the finish check runs
	 * only then.
	 */
	public void ClearCell(int x, int y, Scene scene)
	{
		if(x < GlobalInformation.GetLevelSize()
		&& y < GlobalInformation.GetLevelSize()
		&& x >= 0 && y >= 0)
		{
			MainActivity.GetInstance().EntityToDetach.add(Cells.get(y).get(x).GetSprite());
			Cell c = new Cell(x, y,
					MainActivity.GetInstance().mEmptyCellTextureRegion,
					MainActivity.GetInstance().GetVBOM(),
					scene,
					GlobalInformation.GetMaxNumbers());
			Cells.get(y).get(x).IsMarked = false;
			Cells.get(y).get(x).IsWritten = false;
			Cells.get(y).get(x).SetSprite(c.GetSprite());
			scene.getChildByIndex(GameScreen.LAYER_EMPTY_CELLS).attachChild(c.GetSprite());
			LastAction = TLastAction.CLEAR;
			
			if(!GlobalInformation.DoNotifyOnError && IsPicrossFinished()) {
				GameScreen.DisplayPicrossFinished(mLevelId);
			}
		}
	}
	
	/**
	 * Creation mode is bounded by SizeOfLevelToCreate and uses no clue offset. Write mode fills
	 * only empty cells and erase mode empties only written cells. New sprites go on the written or
	 * empty cell layer of CreateLevelScreen.
	 */
	public void CellTouchedCreationMode(int x, int y, Scene scene)
	{
		if(x < GlobalInformation.SizeOfLevelToCreate
		&& y < GlobalInformation.SizeOfLevelToCreate
		&& x >= 0 && y >= 0)
		{
			if(CreateLevelScreen.IsInWriteMode)
			{
				if(!Cells.get(y).get(x).IsWritten)
				{
					final MainActivity ihm = MainActivity.GetInstance();
					ihm.EntityToDetach.add(Cells.get(y).get(x).GetSprite());
					
					// maxNumbers 0 and no sprite: the sprite is built by hand below.
					final Cell c = new Cell(x, y, 0);
					// The initial position is (x+1, y+1) boxes. The setPosition call below moves
					// it one box left and sets y to gridYOffset + y * BOX_SIZE; for example, x = 2
					// ends at 2 * BOX_SIZE.
					Sprite s = new Sprite(GlobalInformation.BOX_SIZE * (x+1),
							              GlobalInformation.BOX_SIZE * (y+1),
							              GlobalInformation.BOX_SIZE, 
							              GlobalInformation.BOX_SIZE,
							              ihm.mWrittenCellTextureRegion,
							              ihm.GetVBOM()) {
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
			                float pTouchAreaLocalX,
			                float pTouchAreaLocalY) {
							// A release inside this sprite toggles the same cell again, since c
							// holds its fixed coordinates. A move turns scene coordinates into
							// grid indices after removing gridYOffset, so dragging paints
							// whichever cell is under the finger; indices outside the grid fail
							// the bounds check.
							if(pSceneTouchEvent.isActionUp() && this.contains(pSceneTouchEvent.getX(),
			    							  pSceneTouchEvent.getY()))
			    			{
								Game.GetInstance().CellTouchedCreationMode(c.GetX(),
			    								   						    c.GetY(),
			    								   						    ihm.mScene);
			    			}
							// Si on touche et qu'on fait un mouvement
			    			else if(pSceneTouchEvent.isActionMove())
			    			{
			    				Game.GetInstance().CellTouchedCreationMode((int) (pSceneTouchEvent.getX()/GlobalInformation.BOX_SIZE),
			    								                          		   (int) ((pSceneTouchEvent.getY() - GlobalInformation.gridYOffset)/GlobalInformation.BOX_SIZE),
			    								                          		   ihm.mScene);
			    			}

							// Returning true consumes every touch that reaches this sprite.
							return true;
						};
					};
					c.SetSprite(s);
					c.GetSprite().setPosition(c.GetSprite().getX() - GlobalInformation.BOX_SIZE,
							                  GlobalInformation.gridYOffset+y*GlobalInformation.BOX_SIZE);
					
					scene.registerTouchArea(c.GetSprite());
					
					Cells.get(y).get(x).IsWritten = true;
					Cells.get(y).get(x).IsMarked = false;
					Cells.get(y).get(x).SetSprite(c.GetSprite());
					scene.getChildByIndex(CreateLevelScreen.LAYER_WRITTEN_CELL).attachChild(c.GetSprite());
				}
			}
			else
			{
				// Erase mode: only written cells change, and they go back to an empty sprite with
				// the same touch handling.
				if(Cells.get(y).get(x).IsWritten)
				{
					final MainActivity ihm = MainActivity.GetInstance();
					ihm.EntityToDetach.add(Cells.get(y).get(x).GetSprite());
					
					final Cell c = new Cell(x, y, 0);
					Sprite s = new Sprite(GlobalInformation.BOX_SIZE * (x+1),
							              GlobalInformation.BOX_SIZE * (y+1),
							              GlobalInformation.BOX_SIZE, 
							              GlobalInformation.BOX_SIZE,
							              ihm.mEmptyCellTextureRegion,
							              ihm.GetVBOM()) {
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
			                float pTouchAreaLocalX,
			                float pTouchAreaLocalY) {
							if(pSceneTouchEvent.isActionUp() && this.contains(pSceneTouchEvent.getX(),
			    							  pSceneTouchEvent.getY()))
			    			{
								Game.GetInstance().CellTouchedCreationMode(c.GetX(),
			    								   						    c.GetY(),
			    								   						    ihm.mScene);
			    			}
							// Si on touche et qu'on fait un mouvement
			    			else if(pSceneTouchEvent.isActionMove())
			    			{
			    				Game.GetInstance().CellTouchedCreationMode((int) (pSceneTouchEvent.getX()/GlobalInformation.BOX_SIZE),
			    								                          		   (int) ((pSceneTouchEvent.getY() - GlobalInformation.gridYOffset)/GlobalInformation.BOX_SIZE),
			    								                          		   ihm.mScene);
			    			}

							return true;
						};
					};
					c.SetSprite(s);
					c.GetSprite().setPosition(c.GetSprite().getX() - GlobalInformation.BOX_SIZE,
							                  GlobalInformation.gridYOffset+y*GlobalInformation.BOX_SIZE);
					
					scene.registerTouchArea(c.GetSprite());
					
					Cells.get(y).get(x).IsWritten = false;
					Cells.get(y).get(x).IsMarked = false;
					Cells.get(y).get(x).SetSprite(c.GetSprite());
					scene.getChildByIndex(CreateLevelScreen.LAYER_EMPTY_CELL).attachChild(c.GetSprite());
				}
			}
		}
	}
	
	public void LoadLevel(String id, Scene scene) {
		mLevelId = id;
		NbErrors = 0;
		// The parser updates mCurLevelMaxNumbers while it extracts, so it is reset before the
		// extract calls and read after them.
		PicrossParser.mCurLevelMaxNumbers = 0;
		RowNumbers = PicrossParser.ExtractRowNumbers(mLevelId);
		ColNumbers = PicrossParser.ExtractColNumbers(mLevelId);
		mPicross = PicrossParser.ExtractPicross(mLevelId);
		GlobalInformation.SetMaxNumbers(PicrossParser.mCurLevelMaxNumbers);
		MainActivity.GetInstance().ReloadFonts();
		
		String strNumbers;
		Text t;
		// Parcours des numbers de cases par ligne
		for(int i = 0 ; i < PicrossParser.GetSize(mLevelId) ; i++)
		{
			strNumbers = "";
			// Each row's clues are joined with two trailing spaces after each number, for example
			// "1  3  ".
			for (int curNb : RowNumbers.get(i))
			{
				strNumbers += Integer.toString(curNb) + "  ";
			}
			t = new Text(GlobalInformation.BOX_SIZE,
					     (GlobalInformation.GetMaxNumbers()+i + (GlobalInformation.IsControlledByFinger ? 0 : 1)) * GlobalInformation.BOX_SIZE,
					     MainActivity.GetInstance().mNumbersFont,
					     strNumbers,
					     GlobalInformation.GetLevelSize(),
					     new TextOptions(HorizontalAlign.CENTER),
					     MainActivity.GetInstance().GetVBOM());
			// The text moves so that its right edge falls at maxNumbers * BOX_SIZE: it starts at
			// BOX_SIZE, (maxNumbers - 1) boxes are added and its width is subtracted.
			t.setPosition(t.getX() + (GlobalInformation.GetMaxNumbers()-1)*GlobalInformation.BOX_SIZE - t.getWidthScaled(),
					      t.getY());
			scene.getChildByIndex(GameScreen.LAYER_GRID).attachChild(t);
		}
		
		// Parcours des numbers de cases par colonne
		for(int j = 0 ; j < PicrossParser.GetSize(mLevelId) ; j++)
		{
			strNumbers = "";
			// Column clues are stacked one per line, bottom edge at maxNumbers * BOX_SIZE.
			for(int i = 0 ; i < ColNumbers.get(j).size() ; i++)
			{
				strNumbers += Integer.toString(ColNumbers.get(j).get(i));
				
				//On ne va pas à la ligne au dernier nombre à afficher
				if(i != ColNumbers.get(j).size()-1)
					strNumbers += "\n";
			}
			t = new Text((GlobalInformation.GetMaxNumbers()+j + (GlobalInformation.IsControlledByFinger ? 0 : 1)) * GlobalInformation.BOX_SIZE,
					     GlobalInformation.BOX_SIZE,
					     MainActivity.GetInstance().mNumbersFont,
					     strNumbers,
					     GlobalInformation.GetLevelSize(),
					     new TextOptions(HorizontalAlign.CENTER),
					     MainActivity.GetInstance().GetVBOM());
			
			//Centrage sous la colonne.
			int xOffset = (int) (GlobalInformation.BOX_SIZE - t.getWidthScaled());
			// Integer halving centres the text in its box; a 10-pixel gap gives an offset of 5.
			xOffset = xOffset / 2;
			t.setPosition(t.getX() + xOffset,
					      t.getY() + (GlobalInformation.GetMaxNumbers()-1)*GlobalInformation.BOX_SIZE - t.getHeightScaled());
			scene.getChildByIndex(GameScreen.LAYER_GRID).attachChild(t);
		}
	}
	
	/**
	 * The Boolean from the solution grid is unboxed wherever the caller uses it as a condition.
	 */
	private Boolean CheckWriteIsOK(int x, int y)
	{
		return mPicross.get(y).get(x);
	}
	
	public boolean IsPicrossFinished()
	{
		// Pas besoin de vérifier la fin d'un niveau à écrire
		if(ScreenManager.GetInstance().GetScreen() == MainActivity.Screens.CREATE_LEVEL) {
			return false;
		}
		
		for (int y = 0 ; y < GlobalInformation.GetLevelSize() ; y++)
		{
			for(int x = 0 ; x < GlobalInformation.GetLevelSize() ; x++)
			{
				// A marked cell counts as not written, so marks on empty solution cells never
				// block completion.
				if(Cells.get(y).get(x).IsWritten != mPicross.get(y).get(x))
				{
					return false;
				}
			}
		}
		
		return true;
	}
}
