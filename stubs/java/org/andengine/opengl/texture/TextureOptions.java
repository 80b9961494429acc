// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.opengl.texture;

/** Texture filtering; kept only. */
public class TextureOptions
{
	public static final TextureOptions BILINEAR = new TextureOptions();
}
