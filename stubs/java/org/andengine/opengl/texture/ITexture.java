// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.opengl.texture;

public interface ITexture
{
	int getWidth();

	int getHeight();

	void load();

	void unload();

	boolean isLoadedToHardware();
}
