// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.input.touch;

import android.view.MotionEvent;

/**
 * One pointer's touch, in the coordinates of the scene it is offered to. The MotionEvent it came
 * from (if any) keeps the surface coordinates.
 */
public class TouchEvent
{
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_OUTSIDE = MotionEvent.ACTION_OUTSIDE;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;

	private final int mAction;
	private final float mX;
	private final float mY;
	private final int mPointerID;
	private final MotionEvent mMotionEvent;

	public TouchEvent(final int pAction, final float pX, final float pY, final int pPointerID, final MotionEvent pMotionEvent)
	{
		this.mAction = pAction;
		this.mX = pX;
		this.mY = pY;
		this.mPointerID = pPointerID;
		this.mMotionEvent = pMotionEvent;
	}

	public int getAction() { return this.mAction; }

	public float getX() { return this.mX; }

	public float getY() { return this.mY; }

	public int getPointerID() { return this.mPointerID; }

	public boolean isActionDown() { return this.mAction == ACTION_DOWN; }

	public boolean isActionUp() { return this.mAction == ACTION_UP; }

	public boolean isActionMove() { return this.mAction == ACTION_MOVE; }

	public boolean isActionCancel() { return this.mAction == ACTION_CANCEL; }

	public boolean isActionOutside() { return this.mAction == ACTION_OUTSIDE; }

	/** The surface x of this pointer in its MotionEvent, or getX() without one. */
	public float getSurfaceX()
	{
		final int index = this.mMotionEvent == null ? -1 : this.mMotionEvent.findPointerIndex(this.mPointerID);
		return index < 0 ? this.mX : this.mMotionEvent.getX(index);
	}

	/** The surface y of this pointer in its MotionEvent, or getY() without one. */
	public float getSurfaceY()
	{
		final int index = this.mMotionEvent == null ? -1 : this.mMotionEvent.findPointerIndex(this.mPointerID);
		return index < 0 ? this.mY : this.mMotionEvent.getY(index);
	}

	@Override
	public String toString()
	{
		return "TouchEvent[action=" + this.mAction + ", x=" + this.mX + ", y=" + this.mY + ", pointer=" + this.mPointerID + "]";
	}
}
