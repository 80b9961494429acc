// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

/**
 * Follows the first pointer that goes down: its first move tells onScrollStarted, later moves
 * onScroll, and its up (or cancel) onScrollFinished, each with the distance moved since the
 * previous event of that pointer. A disabled detector ignores touches; a down of the followed
 * pointer (its up having come while disabled) starts following it afresh.
 */
public class ScrollDetector
{
	private final IScrollDetectorListener mScrollDetectorListener;
	private boolean mEnabled = true;
	private int mPointerID = -1;
	private boolean mScrolling;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener)
	{
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	public void setEnabled(final boolean pEnabled) { this.mEnabled = pEnabled; }

	/** The x the distances are measured in: the scene x here. */
	protected float getX(final TouchEvent pTouchEvent) { return pTouchEvent.getX(); }

	protected float getY(final TouchEvent pTouchEvent) { return pTouchEvent.getY(); }

	public boolean onTouchEvent(final TouchEvent pTouchEvent)
	{
		if (!this.mEnabled)
			return false;
		final int pointerID = pTouchEvent.getPointerID();
		if (pTouchEvent.isActionDown())
		{
			// The followed pointer going down again starts a new scroll (its up came while disabled).
			if (this.mPointerID == -1 || this.mPointerID == pointerID)
			{
				this.mPointerID = pointerID;
				this.mScrolling = false;
				this.mLastX = this.getX(pTouchEvent);
				this.mLastY = this.getY(pTouchEvent);
			}
			return true;
		}
		if (pointerID != this.mPointerID)
			return false;
		final float x = this.getX(pTouchEvent);
		final float y = this.getY(pTouchEvent);
		final float distanceX = x - this.mLastX;
		final float distanceY = y - this.mLastY;
		this.mLastX = x;
		this.mLastY = y;
		if (pTouchEvent.isActionMove())
		{
			if (!this.mScrolling)
			{
				this.mScrolling = true;
				this.mScrollDetectorListener.onScrollStarted(this, pointerID, distanceX, distanceY);
			}
			else
			{
				this.mScrollDetectorListener.onScroll(this, pointerID, distanceX, distanceY);
			}
		}
		else if (pTouchEvent.isActionUp() || pTouchEvent.isActionCancel() || pTouchEvent.isActionOutside())
		{
			if (this.mScrolling)
				this.mScrollDetectorListener.onScrollFinished(this, pointerID, distanceX, distanceY);
			this.mScrolling = false;
			this.mPointerID = -1;
		}
		return true;
	}

	public interface IScrollDetectorListener
	{
		void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}
}
