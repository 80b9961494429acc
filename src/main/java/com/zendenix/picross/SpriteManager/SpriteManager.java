/*
 * Scales a sprite in place, either to a target width or by a factor, optionally adjusts its
 * position, and returns the same sprite.
 */
package com.zendenix.picross.SpriteManager;

import org.andengine.entity.sprite.Sprite;

public class SpriteManager {

	public static Sprite GetResizedSprite(Sprite refSprite, float newWidth, Boolean hasToBeCentered)
	{
		// The ratio is taken against the unscaled width, so the result is newWidth wide whatever
		// scale the sprite had; width 50 and newWidth 200 give scale 4.
		float sizeRatio = newWidth / refSprite.getWidth();
		float previousScaledWidth = refSprite.getWidthScaled();
		float previousScaledHeight = refSprite.getHeightScaled();
		refSprite.setScale(sizeRatio);
		// Example: a square scaled from 100 to 200 moves x and y by +50.
		if (hasToBeCentered==false)
			refSprite.setPosition(refSprite.getX()+(refSprite.getWidthScaled()-previousScaledWidth)/2, refSprite.getY()+(refSprite.getHeightScaled()-previousScaledHeight)/2);
		return refSprite;
	}
	
	public static Sprite GetResizedSpriteByRatio(Sprite refSprite, float ratio, Boolean hasToBeCentered)
	{
		// The position is recorded before scaling and put back when hasToBeCentered is false.
		float previousX = refSprite.getX();
		float previousY = refSprite.getY();
		refSprite.setScale(ratio);
		if (hasToBeCentered==false)
			refSprite.setPosition(previousX,previousY);
		return refSprite;
	}
}
