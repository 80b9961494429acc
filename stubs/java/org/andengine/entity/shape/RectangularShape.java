// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.shape;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A shape covering (0, 0) to (width, height) in local coordinates; it scales about its centre. */
public abstract class RectangularShape extends Shape
{
	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pVertexBufferObjectManager);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() { return this.mWidth; }

	public float getHeight() { return this.mHeight; }

	public float getWidthScaled() { return this.mWidth * this.getScaleX(); }

	public float getHeightScaled() { return this.mHeight * this.getScaleY(); }

	@Override
	protected float getDefaultScaleCenterX() { return this.mWidth / 2; }

	@Override
	protected float getDefaultScaleCenterY() { return this.mHeight / 2; }

	@Override
	public boolean contains(final float pX, final float pY)
	{
		final float[] local = this.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}
}
