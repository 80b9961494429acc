/*
 * Slides a title text across the screen on a repeating timer, either leftwards from the right edge
 * or rightwards from just off the left edge. It moves fast, slows down for a stretch, then speeds
 * up again. After covering twice the camera width, the text is put back at its start and the pass
 * repeats.
 */
package com.zendenix.picross.animations;

import com.zendenix.picross.GlobalInformation;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;

public class TitleMoveAnimation {
	
	final static float accelerationCoeff = 1.2f;
	/**
	 * Speeds are pixel steps per tick scaled to width: 15 and 0.25 on a 1080-wide camera.
	 */
	final static float fastSpeed = 15f * GlobalInformation.CAMERA_WIDTH / 1080;
	final static float slowSpeed = 0.25f * GlobalInformation.CAMERA_WIDTH / 1080;
	
	public static void addAnimation(final Scene scene, final Text text, final boolean doGoToLeft) {
		if (doGoToLeft)
			text.setPosition(GlobalInformation.CAMERA_WIDTH, text.getY());
		else
			text.setPosition(-text.getWidthScaled(), text.getY());
		
		scene.registerUpdateHandler(new TimerHandler(0.016f, true,
				new ITimerCallback() {
					// Distance covered in the current pass; it drives both the speed phases below
					// and the restart at twice the camera width.
					float pixelsMoved = 0;
					float curSpeed = fastSpeed;
					int count = 0;

					public void onTimePassed(final TimerHandler pTimerHandler) {
						
						if (doGoToLeft)
							text.setPosition(text.getX() - curSpeed, text.getY());
						else
							text.setPosition(text.getX() + curSpeed, text.getY());
						
						if (pixelsMoved > GlobalInformation.CAMERA_WIDTH*2) {
							
							// after enough loops, stop centered
							if (count++ == 10000000) {
								text.setPosition((GlobalInformation.CAMERA_WIDTH -  text.getWidthScaled()) / 2, text.getY());
								scene.unregisterUpdateHandler(pTimerHandler);
								return;
							}
							
							pixelsMoved = 0;
							if (doGoToLeft)
								text.setPosition(GlobalInformation.CAMERA_WIDTH, text.getY());
							else
								text.setPosition(-text.getWidthScaled(), text.getY());
						}
						
						// speed based on moved distance:
						// below 66% of the width : fast speed
						// up to 85% of the width : decelerate down to slowSpeed
						// beyond : accelerate back up to fastSpeed
						if (pixelsMoved < GlobalInformation.CAMERA_WIDTH*66/100) {
							curSpeed = fastSpeed;
							pixelsMoved += fastSpeed;
						}
						else if (pixelsMoved < GlobalInformation.CAMERA_WIDTH*85/100) {
							// Example on a 1080-wide camera: the speed falls 15, 12.5, 10.4, and
							// so on, dividing by 1.2 each tick until it is clamped at 0.25.
							curSpeed = curSpeed / accelerationCoeff;
							curSpeed = Math.max(curSpeed, slowSpeed);
							pixelsMoved += curSpeed;
						}
						else {
							// Grows by the same factor each tick, back up to the 15-pixel cap.
							curSpeed = curSpeed * accelerationCoeff;
							curSpeed = Math.min(curSpeed, fastSpeed);
							pixelsMoved+=curSpeed;
						}
						
						pTimerHandler.reset();
					}
				}));
	}
}
