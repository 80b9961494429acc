// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.opengl.texture;

import java.util.ArrayList;

/** Keeps the textures that are loaded. */
public class TextureManager
{
	private final ArrayList<ITexture> mTexturesLoaded = new ArrayList<ITexture>();

	public synchronized void loadTexture(final ITexture pTexture)
	{
		if (!this.mTexturesLoaded.contains(pTexture))
			this.mTexturesLoaded.add(pTexture);
	}

	public synchronized void unloadTexture(final ITexture pTexture)
	{
		this.mTexturesLoaded.remove(pTexture);
	}
}
