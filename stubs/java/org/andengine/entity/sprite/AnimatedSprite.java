// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A sprite showing the tiles of a tiled region in turn; nothing is drawn, so no tile is kept. */
public class AnimatedSprite extends Sprite
{
	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/** Would show each tile for pFrameDurationEach milliseconds; there is nothing to show. */
	public void animate(final long pFrameDurationEach)
	{
	}
}
