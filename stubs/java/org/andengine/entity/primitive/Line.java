// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A line from (x1, y1) to (x2, y2); its position is (x1, y1), so moving it moves both ends. It
 * contains the points within half its width (at least 1) of the segment.
 */
public class Line extends Shape
{
	private static final float LINE_WIDTH_DEFAULT = 1;

	private final float mDeltaX;
	private final float mDeltaY;
	private final float mLineWidth;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		this(pX1, pY1, pX2, pY2, LINE_WIDTH_DEFAULT, pVertexBufferObjectManager);
	}

	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth, final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX1, pY1, pVertexBufferObjectManager);
		this.mDeltaX = pX2 - pX1;
		this.mDeltaY = pY2 - pY1;
		this.mLineWidth = pLineWidth;
	}

	public float getX1() { return this.getX(); }

	public float getY1() { return this.getY(); }

	public float getX2() { return this.getX() + this.mDeltaX; }

	public float getY2() { return this.getY() + this.mDeltaY; }

	@Override
	protected float getDefaultScaleCenterX() { return this.mDeltaX / 2; }

	@Override
	protected float getDefaultScaleCenterY() { return this.mDeltaY / 2; }

	@Override
	public boolean contains(final float pX, final float pY)
	{
		final float[] local = this.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		final float lengthSquared = this.mDeltaX * this.mDeltaX + this.mDeltaY * this.mDeltaY;
		float t = lengthSquared == 0 ? 0 : (local[0] * this.mDeltaX + local[1] * this.mDeltaY) / lengthSquared;
		t = Math.max(0, Math.min(1, t));
		final float dx = local[0] - t * this.mDeltaX;
		final float dy = local[1] - t * this.mDeltaY;
		final float halfWidth = Math.max(1, this.mLineWidth / 2);
		return dx * dx + dy * dy <= halfWidth * halfWidth;
	}
}
