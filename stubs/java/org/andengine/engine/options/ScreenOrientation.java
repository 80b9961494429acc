// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.engine.options;

public enum ScreenOrientation
{
	PORTRAIT_FIXED
}
