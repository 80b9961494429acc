/*
 * Holds one grid square's marked and written flags together with the sprite currently showing it.
 * The game constructor places the sprite with the same column formula as ActiveCell, but leaves
 * out the arrow box under finger control. The creation constructor builds no sprite, and its
 * caller supplies one through SetSprite.
 */
package com.zendenix.picross.entities;

import com.zendenix.picross.GlobalInformation;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Cell {
	/**
	 * Game sets these two flags together, so at most one of them is true.
	 */
	public boolean IsMarked = false;
	public boolean IsWritten = false;
	private int x;
	private int y;
	private Sprite mSprite;
	private int mMaxNumbers;
	
	/* Constructeur pour la création de niveaux */
	public Cell(int pX, int pY, int maxNumbers)
	{
		this.x = pX;
		this.y = pY;
		mMaxNumbers = maxNumbers;
	}
	
	/* Constructeur pour le jeu */
	public Cell(int pX, int pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			Scene scene, int maxNumbers)
	{
		this.x = pX;
		this.y = pY;
		mMaxNumbers = maxNumbers;
		
		// Example: with maxNumbers 3 and pX 2, x is 5 * BOX_SIZE under finger control and 6 *
		// BOX_SIZE otherwise.
		this.mSprite = new Sprite((pX+mMaxNumbers + (GlobalInformation.IsControlledByFinger ? 0 : 1)) * GlobalInformation.BOX_SIZE,
				(mMaxNumbers+pY + (GlobalInformation.IsControlledByFinger ? 0 : 1)) * GlobalInformation.BOX_SIZE,
				GlobalInformation.BOX_SIZE, 
				GlobalInformation.BOX_SIZE,
				pTextureRegion,
				pVertexBufferObjectManager);
	}
	
	public void SetSprite(Sprite s) {
		mSprite = s;
	}
	
	public Sprite GetSprite() {
		return mSprite;
	}
	
	public int GetX() {
		return x;
	}
	
	public int GetY() {
		return y;
	}
}
