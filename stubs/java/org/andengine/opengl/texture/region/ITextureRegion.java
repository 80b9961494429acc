// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** A rectangle of a texture. */
public interface ITextureRegion
{
	ITexture getTexture();

	float getTextureX();

	float getTextureY();

	float getWidth();

	float getHeight();
}
