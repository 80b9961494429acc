// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

/**
 * A scroll detector measuring in surface (screen) pixels, so that moving the camera while
 * scrolling does not change the distances.
 */
public class SurfaceScrollDetector extends ScrollDetector
{
	public SurfaceScrollDetector(final IScrollDetectorListener pScrollDetectorListener)
	{
		super(pScrollDetectorListener);
	}

	@Override
	protected float getX(final TouchEvent pTouchEvent) { return pTouchEvent.getSurfaceX(); }

	@Override
	protected float getY(final TouchEvent pTouchEvent) { return pTouchEvent.getSurfaceY(); }
}
