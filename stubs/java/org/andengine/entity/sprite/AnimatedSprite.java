// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A sprite showing one tile of a tiled region at a time; animate cycles through all of them. */
public class AnimatedSprite extends Sprite
{
	private final ITiledTextureRegion mTiledTextureRegion;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private long mFrameDurationMillis;
	private float mAnimationSeconds;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		this(pX, pY, pTiledTextureRegion.getWidth(), pTiledTextureRegion.getHeight(), pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTiledTextureRegion = pTiledTextureRegion;
	}

	/** Shows each tile for pFrameDurationEach milliseconds, looping for ever. */
	public void animate(final long pFrameDurationEach)
	{
		this.mFrameDurationMillis = Math.max(1, pFrameDurationEach);
		this.mAnimationSeconds = 0;
		this.mCurrentTileIndex = 0;
		this.mAnimationRunning = true;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed)
	{
		if (this.mAnimationRunning)
		{
			this.mAnimationSeconds += pSecondsElapsed;
			final long frames = (long) (this.mAnimationSeconds * 1000 / this.mFrameDurationMillis + 0.0001f);
			this.mCurrentTileIndex = (int) (frames % Math.max(1, this.mTiledTextureRegion.getTileCount()));
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
