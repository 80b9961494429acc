// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.util;

/** Horizontal alignment of the lines of a Text. */
public enum HorizontalAlign
{
	LEFT, CENTER, RIGHT
}
