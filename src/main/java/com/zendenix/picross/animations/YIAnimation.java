/*
 * Uncovers the screen with four black quadrilaterals, one per quarter, attached to a layer of the
 * scene, each driven by its own repeating timer. Every tick, each shape's centre corner is pulled
 * along the diagonal toward its outer corner, with a step that grows geometrically, so the covered
 * area shrinks. Once a step exceeds half the camera width, the shape is hidden, added to
 * MainActivity's EntityToDetach, and its timer is unregistered.
 */
package com.zendenix.picross.animations;

import com.zendenix.picross.GlobalInformation;
import com.zendenix.picross.MainActivity;
import com.zendenix.picross.Polygon;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;

public class YIAnimation {
	
	public static void addAnimationToScene(final Scene scene, final int layer)
	{
		// Supplies the vertex buffer manager for the shapes and the EntityToDetach collection that
		// finished shapes are added to.
		final MainActivity ihm = MainActivity.GetInstance();
		
		// Each shape lists its outer screen corner first and the screen-centre corner at index 2,
		// the only vertex the timers move; the halves use integer division, so an odd size rounds
		// the centre down.
		final float[] vertexXno = {0, GlobalInformation.CAMERA_WIDTH/2, 			GlobalInformation.CAMERA_WIDTH/2, 0}; // left
		final float[] vertexYno = {0, 0, 											GlobalInformation.CAMERA_HEIGHT/2, GlobalInformation.CAMERA_HEIGHT/2};// left
		final float[] vertexXne = {GlobalInformation.CAMERA_WIDTH, GlobalInformation.CAMERA_WIDTH, 	GlobalInformation.CAMERA_WIDTH/2, GlobalInformation.CAMERA_WIDTH/2}; // right
		final float[] vertexYne = {0, GlobalInformation.CAMERA_HEIGHT/2, 				GlobalInformation.CAMERA_HEIGHT/2, 0};// right
		
		final float[] vertexXso = {0, 0, GlobalInformation.CAMERA_WIDTH/2, GlobalInformation.CAMERA_WIDTH/2}; // left
		final float[] vertexYso = {GlobalInformation.CAMERA_HEIGHT, GlobalInformation.CAMERA_HEIGHT/2, GlobalInformation.CAMERA_HEIGHT/2, GlobalInformation.CAMERA_HEIGHT};// left
		final float[] vertexXse = {GlobalInformation.CAMERA_WIDTH, 	GlobalInformation.CAMERA_WIDTH/2, 	   GlobalInformation.CAMERA_WIDTH/2, GlobalInformation.CAMERA_WIDTH}; // right
		final float[] vertexYse = {GlobalInformation.CAMERA_HEIGHT, GlobalInformation.CAMERA_HEIGHT, 		GlobalInformation.CAMERA_HEIGHT/2, GlobalInformation.CAMERA_HEIGHT/2}; // right
		
		// NO
		final Polygon polygonNO = new Polygon(0, 0, vertexXno, vertexYno, ihm.GetVBOM());
		polygonNO.setColor(0,0,0);
		// The scene must already have a child at index layer to hold the shapes.
		scene.getChildByIndex(layer).attachChild(polygonNO);
		
		scene.registerUpdateHandler(new TimerHandler(0.016f, true,
				new ITimerCallback() {
					float passedTime = 0;

					public void onTimePassed(final TimerHandler pTimerHandler) {
						// The y offset is the x offset times height/width, so the vertex follows
						// the diagonal: on a 1080x1920 camera an x step of 5 is a y step of about
						// 8.9, and at passedTime 540 the vertex lands exactly on (0,0).
						float screenRatio = (float) GlobalInformation.CAMERA_HEIGHT / GlobalInformation.CAMERA_WIDTH;
						// Rebuilt from the original arrays every tick, so passedTime is an
						// absolute offset, not added to the previous frame.
						float[] vertexX1tmp = new float[]{vertexXno[0],vertexXno[1],vertexXno[2]-passedTime,vertexXno[3]};
						float[] vertexY1tmp = new float[]{vertexYno[0],vertexYno[1],vertexYno[2]-passedTime*screenRatio,vertexYno[3]};
						
						// if animation is finished
						if (passedTime > GlobalInformation.CAMERA_WIDTH/2) {
							polygonNO.setVisible(false);
							ihm.EntityToDetach.add(polygonNO);
							scene.unregisterUpdateHandler(pTimerHandler);
						}
						
						polygonNO.updateVertices(vertexX1tmp, vertexY1tmp);
						// Zero is replaced by 5 rather than multiplied, since 0 times 1.047 stays
						// 0; the first tick therefore draws the full quarter.
						if (passedTime == 0)
							passedTime = 5;
						else
							passedTime *= 1.047f;
						
						pTimerHandler.reset();
					}
				}));
		
		// NE
		final Polygon polygonNE = new Polygon(0, 0, vertexXne, vertexYne, ihm.GetVBOM());
		polygonNE.setColor(0,0,0);
		scene.getChildByIndex(layer).attachChild(polygonNE);
		
		scene.registerUpdateHandler(new TimerHandler(0.016f, true,
				new ITimerCallback() {
					float passedTime = 0;

					public void onTimePassed(final TimerHandler pTimerHandler) {
						float screenRatio = (float) GlobalInformation.CAMERA_HEIGHT / GlobalInformation.CAMERA_WIDTH;
						float[] vertexX1tmp = new float[]{vertexXne[0],vertexXne[1],vertexXne[2]+passedTime,vertexXne[3]};
						// Same scheme, with x growing and y shrinking toward (CAMERA_WIDTH, 0).
						float[] vertexY1tmp = new float[]{vertexYne[0],vertexYne[1],vertexYne[2]-passedTime*screenRatio,vertexYne[3]};
						
						// if animation is finished
						if (passedTime > GlobalInformation.CAMERA_WIDTH/2) {
							polygonNE.setVisible(false);
							ihm.EntityToDetach.add(polygonNE);
							scene.unregisterUpdateHandler(pTimerHandler);
						}
						
						polygonNE.updateVertices(vertexX1tmp, vertexY1tmp);
						if (passedTime == 0)
							passedTime = 5;
						else
							passedTime *= 1.047f;
						
						pTimerHandler.reset();
					}
				}));
		
		
		// SO
		final Polygon polygonSO = new Polygon(0, 0, vertexXso, vertexYso, ihm.GetVBOM());
		polygonSO.setColor(0,0,0);
		scene.getChildByIndex(layer).attachChild(polygonSO);
		
		scene.registerUpdateHandler(new TimerHandler(0.016f, true,
				new ITimerCallback() {
					float passedTime = 0;

					public void onTimePassed(final TimerHandler pTimerHandler) {
						float screenRatio = (float) GlobalInformation.CAMERA_HEIGHT / GlobalInformation.CAMERA_WIDTH;
						float[] vertexX1tmp = new float[]{vertexXso[0],vertexXso[1],vertexXso[2]-passedTime,vertexXso[3]};
						// Here x shrinks and y grows, toward (0, CAMERA_HEIGHT).
						float[] vertexY1tmp = new float[]{vertexYso[0],vertexYso[1],vertexYso[2]+passedTime*screenRatio,vertexYso[3]};
						
						// if animation is finished
						if (passedTime > GlobalInformation.CAMERA_WIDTH/2) {
							polygonSO.setVisible(false);
							ihm.EntityToDetach.add(polygonSO);
							scene.unregisterUpdateHandler(pTimerHandler);
						}
						
						polygonSO.updateVertices(vertexX1tmp, vertexY1tmp);
						if (passedTime == 0)
							passedTime = 5;
						else
							passedTime *= 1.047f;
						
						pTimerHandler.reset();
					}
				}));
		
		
		// SE
		final Polygon polygonSE = new Polygon(0, 0, vertexXse, vertexYse, ihm.GetVBOM());
		polygonSE.setColor(0,0,0);
		scene.getChildByIndex(layer).attachChild(polygonSE);
		
		scene.registerUpdateHandler(new TimerHandler(0.016f, true,
				new ITimerCallback() {
					float passedTime = 0;

					public void onTimePassed(final TimerHandler pTimerHandler) {
						float screenRatio = (float) GlobalInformation.CAMERA_HEIGHT / GlobalInformation.CAMERA_WIDTH;
						float[] vertexX1tmp = new float[]{vertexXse[0],vertexXse[1],vertexXse[2]+passedTime,vertexXse[3]};
						// Both coordinates grow, toward (CAMERA_WIDTH, CAMERA_HEIGHT).
						float[] vertexY1tmp = new float[]{vertexYse[0],vertexYse[1],vertexYse[2]+passedTime*screenRatio,vertexYse[3]};
						
						// if animation is finished
						if (passedTime > GlobalInformation.CAMERA_WIDTH/2) {
							polygonSE.setVisible(false);
							ihm.EntityToDetach.add(polygonSE);
							scene.unregisterUpdateHandler(pTimerHandler);
						}
						
						polygonSE.updateVertices(vertexX1tmp, vertexY1tmp);
						if (passedTime == 0)
							passedTime = 5;
						else
							passedTime *= 1.047f;
						
						pTimerHandler.reset();
					}
				}));
	}
}
