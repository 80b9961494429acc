/*
 * Scrolls a text leftwards across the screen in an endless loop on a repeating timer, restarting
 * it at the right edge once it has fully left.
 */
package com.zendenix.picross.animations;

import com.zendenix.picross.GlobalInformation;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;

public class InfoBannerAnnimation {
	
	/**
	 * Pixel step per tick, scaled to screen width: 3 on a 1080-wide camera, computed from
	 * CAMERA_WIDTH when the class loads.
	 */
	final static float speed = 3f * GlobalInformation.CAMERA_WIDTH / 1080;
	
	public static void addAnimation(final Scene scene, final Text text) {
		text.setPosition(GlobalInformation.CAMERA_WIDTH, text.getY());
		scene.registerUpdateHandler(new TimerHandler(0.016f, true,
				new ITimerCallback() {
					float pixelsMoved = 0;

					public void onTimePassed(final TimerHandler pTimerHandler) {
						text.setPosition(text.getX() - speed, text.getY());
						
						if (text.getX() + text.getWidthScaled() <= 0) {
							pixelsMoved = 0;
							text.setPosition(GlobalInformation.CAMERA_WIDTH, text.getY());
						}
						
						pixelsMoved += speed;
						pTimerHandler.reset();
					}
				}));
	}
}
