// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.opengl.texture.region;

/** A region cut into equal tiles; getWidth and getHeight give the size of one tile. */
public interface ITiledTextureRegion extends ITextureRegion
{
}
