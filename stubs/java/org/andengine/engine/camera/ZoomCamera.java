// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.engine.camera;

/** A camera that magnifies the scene by its zoom factor about its centre. */
public class ZoomCamera extends Camera
{
	private volatile float mZoomFactor = 1;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight)
	{
		super(pX, pY, pWidth, pHeight);
	}

	public float getZoomFactor() { return this.mZoomFactor; }

	public void setZoomFactor(final float pZoomFactor) { this.mZoomFactor = pZoomFactor; }

	@Override
	protected float getZoom() { return this.mZoomFactor; }
}
