// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Text in a font. It holds at most the given number of characters, not counting whitespace: a
 * longer text throws, as the engine's buffers have no room for it. Its size is the font's
 * estimate: the longest line's width by the number of lines times the line height (so never 0
 * wide for non-empty text).
 */
public class Text extends RectangularShape
{
	private final Font mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public CharSequence getText() { return this.mText; }

	public void setText(final CharSequence pText)
	{
		int characters = 0;
		for (int i = 0; pText != null && i < pText.length(); i++)
			if (!Character.isWhitespace(pText.charAt(i)))
				characters++;
		if (characters > this.mCharactersMaximum)
			throw new IllegalArgumentException("Text needs " + characters + " characters, holds " + this.mCharactersMaximum);
		this.mText = pText == null ? "" : pText;
		final String[] lines = this.mText.toString().split("\n", -1);
		float width = 0;
		for (final String line : lines)
			width = Math.max(width, this.mFont.getTextWidth(line));
		this.mWidth = width;
		this.mHeight = lines.length * this.mFont.getLineHeight();
	}

	@Override
	public String toString() { return "Text[" + this.mText + "]"; }
}
