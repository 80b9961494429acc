// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

/** Something a scene offers touches to: contains takes scene coordinates. */
public interface ITouchArea
{
	boolean contains(float pX, float pY);

	float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);

	/** Returns true when the touch is taken (consumed). */
	boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
