// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions
{
	private final HorizontalAlign mHorizontalAlign;

	public TextOptions(final HorizontalAlign pHorizontalAlign)
	{
		this.mHorizontalAlign = pHorizontalAlign;
	}
}
