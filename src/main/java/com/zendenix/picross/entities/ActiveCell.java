/*
 * A cursor sprite on the puzzle grid, with one arrow sprite marking its row and one marking its
 * column in the clue margin; moving it can also apply the current action to the cell under it.
 * Grid column pX sits at pixel (maxNumbers + pX + 1) * BOX_SIZE, which leaves maxNumbers boxes for
 * clues plus one box for the arrows. SetPosition reads Game's static button flags and LastAction,
 * so holding a button while moving repeats the last action on each cell it reaches.
 */
package com.zendenix.picross.entities;

import com.zendenix.picross.GlobalInformation;
import com.zendenix.picross.MainActivity;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ActiveCell {
	private AnimatedSprite mSprite;
	private Sprite mArrowV;
	private Sprite mArrowH;
	private int mMaxNumbers;
	
	public ActiveCell(int pX, int pY,
			ITiledTextureRegion pTiledTextureRegion,
			ITextureRegion pArrowVTextureRegion,
			ITextureRegion pArrowHTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			int maxNumbers) {
		
		mMaxNumbers = maxNumbers;
		
		// Example: with maxNumbers 3 and pX 2, the cursor's left edge is at 6 * BOX_SIZE, the
		// first three boxes being clues and the fourth the arrow lane.
		mSprite = new AnimatedSprite((mMaxNumbers+pX+1)*GlobalInformation.BOX_SIZE,
									 (mMaxNumbers+pY+1)*GlobalInformation.BOX_SIZE,
									 GlobalInformation.BOX_SIZE,
									 GlobalInformation.BOX_SIZE,
									 pTiledTextureRegion, pVertexBufferObjectManager);
		// The vertical arrow stays in the arrow lane at x = maxNumbers * BOX_SIZE and follows only
		// the cursor's row.
		mArrowV = new Sprite(mMaxNumbers*GlobalInformation.BOX_SIZE,
									 (mMaxNumbers+pY+1)*GlobalInformation.BOX_SIZE,
									 GlobalInformation.BOX_SIZE,
									 GlobalInformation.BOX_SIZE,
									 pArrowVTextureRegion, pVertexBufferObjectManager);
		// The horizontal arrow stays in the arrow row at y = maxNumbers * BOX_SIZE and follows
		// only the cursor's column.
		mArrowH = new Sprite((mMaxNumbers+pX+1)*GlobalInformation.BOX_SIZE,
									 mMaxNumbers*GlobalInformation.BOX_SIZE,
									 GlobalInformation.BOX_SIZE,
									 GlobalInformation.BOX_SIZE,
									 pArrowHTextureRegion, pVertexBufferObjectManager);
	}
	
	public void SetPosition(float x, float y)
	{
		Game game = Game.GetInstance(); 
		MainActivity ihm = MainActivity.GetInstance();
		
		mSprite.setPosition(x, y);
		mArrowV.setPosition(mMaxNumbers*GlobalInformation.BOX_SIZE,
							y);
		mArrowH.setPosition(x,
				            mMaxNumbers*GlobalInformation.BOX_SIZE);
		
		// Coordonnées dans la grille, après la zone des nombres et la ligne des flèches
		int gridX = (int) ((x / ((int)GlobalInformation.BOX_SIZE)) - mMaxNumbers - 1);
		int gridY = (int) ((y / ((int)GlobalInformation.BOX_SIZE)) - mMaxNumbers - 1);
		Cell curCell = game.GetCellAt(gridX, gridY);
		
		// The mark button is checked first. A held CLEAR clears only non-empty cells, and a held
		// MARK marks only empty cells, so sweeping over a written cell leaves it written.
		if(Game.IsMarkButtonPressed)
		{
			if(Game.LastAction == Game.TLastAction.CLEAR && (curCell.IsMarked || curCell.IsWritten)) {
				game.ClearCell(gridX,
						       gridY,
						       ihm.mScene);
			}
			if(Game.LastAction == Game.TLastAction.MARK && !curCell.IsMarked && !curCell.IsWritten) {
				game.MarkCell(gridX,
						      gridY,
						      ihm.mScene);
			}
		}
		else if(Game.IsWriteButtonPressed)
		{
			// Same rule for the write button: CLEAR empties non-empty cells, and WRITE fills only
			// empty cells.
			if(Game.LastAction == Game.TLastAction.CLEAR && (curCell.IsMarked || curCell.IsWritten)) {
				game.ClearCell(gridX,
				    		   gridY,
				    		   ihm.mScene);
			}
			if(Game.LastAction == Game.TLastAction.WRITE && !curCell.IsMarked && !curCell.IsWritten) {
				game.WriteCell(gridX,
						       gridY,
						       ihm.mScene);
			}
		}
	}
	
	public AnimatedSprite GetSprite() { return mSprite; }
	public Sprite GetArrowV() { return mArrowV; }
	public Sprite GetArrowH() { return mArrowH; }
	/**
	 * Grid column of the cursor, recovered from its pixel position with the same offset the
	 * constructor adds.
	 */
	public int GetX() { return ((int) (mSprite.getX() / ((int)GlobalInformation.BOX_SIZE))) - (mMaxNumbers+1); }
	public int GetY() { return ((int) (mSprite.getY() / ((int)GlobalInformation.BOX_SIZE))) - (mMaxNumbers+1); }
}
