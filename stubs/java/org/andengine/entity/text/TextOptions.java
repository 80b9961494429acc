// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions
{
	public TextOptions(final HorizontalAlign pHorizontalAlign)
	{
	}
}
