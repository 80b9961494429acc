// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/**
 * A typeface at a size (in pixels). Text measures with it by a plain estimate: each character is
 * 0.45 x size wide (about the average advance of a proportional font's text) and a line is 1.2 x
 * size high.
 */
public class Font
{
	private static final float CHARACTER_WIDTH_FACTOR = 0.45f;
	private static final float LINE_HEIGHT_FACTOR = 1.2f;

	private final FontManager mFontManager;
	private final ITexture mTexture;
	private final float mSize;

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor)
	{
		this.mFontManager = pFontManager;
		this.mTexture = pTexture;
		this.mSize = pSize;
	}

	public void load()
	{
		this.mTexture.load();
		this.mFontManager.loadFont(this);
	}

	public void unload()
	{
		this.mTexture.unload();
		this.mFontManager.unloadFont(this);
	}

	public float getLineHeight() { return LINE_HEIGHT_FACTOR * this.mSize; }

	/** Estimated width of one line of text. */
	public float getTextWidth(final String pLine) { return CHARACTER_WIDTH_FACTOR * this.mSize * pLine.length(); }
}
