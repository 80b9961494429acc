// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Calls its callback each time its interval has passed. Without auto reset it calls back once,
 * until reset() is called. Frame times are whole milliseconds, so a sum that misses the interval
 * by float rounding only (less than 0.1 ms) counts as reached.
 */
public class TimerHandler implements IUpdateHandler
{
	private static final float EPSILON = 0.0001f;

	private final float mTimerSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mTimerCallback;
	private float mTimerSecondsElapsed;
	private boolean mTimerCallbackTriggered;

	public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback)
	{
		this.mTimerSeconds = pTimerSeconds;
		this.mAutoReset = pAutoReset;
		this.mTimerCallback = pTimerCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed)
	{
		if (this.mAutoReset)
		{
			this.mTimerSecondsElapsed += pSecondsElapsed;
			if (this.mTimerSeconds <= 0)
			{
				this.mTimerSecondsElapsed = 0;
				this.mTimerCallback.onTimePassed(this);
				return;
			}
			// The callback may call reset(), which sets the elapsed time back to 0 and ends the loop.
			while (this.mTimerSecondsElapsed >= this.mTimerSeconds - EPSILON)
			{
				this.mTimerSecondsElapsed = Math.max(0, this.mTimerSecondsElapsed - this.mTimerSeconds);
				this.mTimerCallback.onTimePassed(this);
			}
		}
		else if (!this.mTimerCallbackTriggered)
		{
			this.mTimerSecondsElapsed += pSecondsElapsed;
			if (this.mTimerSecondsElapsed >= this.mTimerSeconds - EPSILON)
			{
				this.mTimerCallbackTriggered = true;
				this.mTimerCallback.onTimePassed(this);
			}
		}
	}

	@Override
	public void reset()
	{
		this.mTimerCallbackTriggered = false;
		this.mTimerSecondsElapsed = 0;
	}
}
