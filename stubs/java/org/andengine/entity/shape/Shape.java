// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** An entity with an outline: a touch area that takes no touch unless a subclass says so. */
public abstract class Shape extends Entity implements ITouchArea
{
	private final VertexBufferObjectManager mVertexBufferObjectManager;

	public Shape(final float pX, final float pY, final VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY);
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mVertexBufferObjectManager; }

	/** Nothing is drawn, so blending changes nothing. */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction)
	{
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		return false;
	}
}
