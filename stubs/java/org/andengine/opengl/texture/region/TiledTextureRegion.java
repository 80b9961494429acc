// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** A region of columns x rows equal tiles. */
public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion
{
	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows)
	{
		super(pTexture, pTextureX, pTextureY, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	@Override
	public float getWidth() { return super.getWidth() / this.mTileColumns; }

	@Override
	public float getHeight() { return super.getHeight() / this.mTileRows; }
}
