// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

/**
 * The part of the scene shown on the surface, by its centre and size. A surface point (x, y)
 * shows the scene point (centerX + (x - width / 2) / zoom, centerY + (y - height / 2) / zoom),
 * the zoom factor being 1 here. It carries the HUD, which it updates each frame.
 */
public class Camera
{
	private final float mWidth;
	private final float mHeight;
	private volatile float mCenterX;
	private volatile float mCenterY;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight)
	{
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mCenterX = pX + pWidth / 2;
		this.mCenterY = pY + pHeight / 2;
	}

	public float getWidth() { return this.mWidth; }

	public float getHeight() { return this.mHeight; }

	public float getCenterX() { return this.mCenterX; }

	public float getCenterY() { return this.mCenterY; }

	public void setCenter(final float pCenterX, final float pCenterY)
	{
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	public void offsetCenter(final float pX, final float pY)
	{
		this.setCenter(this.mCenterX + pX, this.mCenterY + pY);
	}

	public HUD getHUD() { return this.mHUD; }

	public void setHUD(final HUD pHUD) { this.mHUD = pHUD; }

	/** The factor the scene is magnified by: 1 for a plain camera. */
	protected float getZoom() { return 1; }

	public float[] convertSurfaceToSceneCoordinates(final float pSurfaceX, final float pSurfaceY)
	{
		final float zoom = this.getZoom();
		return new float[] { this.mCenterX + (pSurfaceX - this.mWidth / 2) / zoom, this.mCenterY + (pSurfaceY - this.mHeight / 2) / zoom };
	}

	public void onUpdate(final float pSecondsElapsed)
	{
		if (this.mHUD != null)
			this.mHUD.onUpdate(pSecondsElapsed);
	}
}
