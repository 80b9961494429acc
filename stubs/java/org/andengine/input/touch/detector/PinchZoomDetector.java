// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.input.touch.detector;

import java.util.ArrayList;

import org.andengine.input.touch.TouchEvent;

/**
 * Watches the first two pointers down, in surface pixels. When the second one goes down it tells
 * onPinchZoomStarted; each move then tells onPinchZoom with the zoom factor, the current distance
 * between the two fingers over their distance at the start; when one of them goes up (or is
 * cancelled) it tells onPinchZoomFinished with the last factor.
 */
public class PinchZoomDetector
{
	private final IPinchZoomDetectorListener mPinchZoomDetectorListener;
	private final ArrayList<float[]> mPointers = new ArrayList<float[]>(); // {id, x, y}
	private boolean mZooming;
	private float mStartDistance;
	private float mZoomFactor = 1;

	public PinchZoomDetector(final IPinchZoomDetectorListener pPinchZoomDetectorListener)
	{
		this.mPinchZoomDetectorListener = pPinchZoomDetectorListener;
	}

	public boolean isZooming() { return this.mZooming; }

	public boolean onTouchEvent(final TouchEvent pTouchEvent)
	{
		final int pointerID = pTouchEvent.getPointerID();
		final float[] pointer = this.find(pointerID);
		if (pTouchEvent.isActionDown())
		{
			if (pointer == null)
				this.mPointers.add(new float[] { pointerID, pTouchEvent.getSurfaceX(), pTouchEvent.getSurfaceY() });
			if (!this.mZooming && this.mPointers.size() >= 2)
			{
				this.mStartDistance = this.distance();
				if (this.mStartDistance > 0)
				{
					this.mZooming = true;
					this.mZoomFactor = 1;
					this.mPinchZoomDetectorListener.onPinchZoomStarted(this, pTouchEvent);
				}
			}
		}
		else if (pTouchEvent.isActionMove())
		{
			if (pointer != null)
			{
				pointer[1] = pTouchEvent.getSurfaceX();
				pointer[2] = pTouchEvent.getSurfaceY();
				if (this.mZooming && this.isZoomPointer(pointer))
				{
					this.mZoomFactor = this.distance() / this.mStartDistance;
					this.mPinchZoomDetectorListener.onPinchZoom(this, pTouchEvent, this.mZoomFactor);
				}
			}
		}
		else if (pointer != null)
		{
			if (this.mZooming && this.isZoomPointer(pointer))
			{
				this.mZooming = false;
				this.mPinchZoomDetectorListener.onPinchZoomFinished(this, pTouchEvent, this.mZoomFactor);
			}
			this.mPointers.remove(pointer);
		}
		return true;
	}

	private float[] find(final int pPointerID)
	{
		for (final float[] pointer : this.mPointers)
			if ((int) pointer[0] == pPointerID)
				return pointer;
		return null;
	}

	private boolean isZoomPointer(final float[] pPointer)
	{
		return this.mPointers.indexOf(pPointer) < 2;
	}

	private float distance()
	{
		final float dx = this.mPointers.get(0)[1] - this.mPointers.get(1)[1];
		final float dy = this.mPointers.get(0)[2] - this.mPointers.get(1)[2];
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public interface IPinchZoomDetectorListener
	{
		void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent);

		void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);

		void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);
	}
}
