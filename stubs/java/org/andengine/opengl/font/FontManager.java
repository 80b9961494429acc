// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.opengl.font;

import java.util.ArrayList;

/** Keeps the fonts that are loaded. */
public class FontManager
{
	private final ArrayList<Font> mFontsLoaded = new ArrayList<Font>();

	public synchronized void loadFont(final Font pFont)
	{
		if (!this.mFontsLoaded.contains(pFont))
			this.mFontsLoaded.add(pFont);
	}

	public synchronized void unloadFont(final Font pFont)
	{
		this.mFontsLoaded.remove(pFont);
	}
}
