// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/** A texture of a given size that regions are placed on. */
public class BitmapTextureAtlas implements ITexture
{
	private final TextureManager mTextureManager;
	private final int mWidth;
	private final int mHeight;
	private boolean mLoadedToHardware;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions)
	{
		this.mTextureManager = pTextureManager;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public int getWidth() { return this.mWidth; }

	@Override
	public int getHeight() { return this.mHeight; }

	@Override
	public void load()
	{
		this.mTextureManager.loadTexture(this);
		this.mLoadedToHardware = true;
	}

	@Override
	public void unload()
	{
		this.mTextureManager.unloadTexture(this);
		this.mLoadedToHardware = false;
	}

	@Override
	public boolean isLoadedToHardware() { return this.mLoadedToHardware; }
}
