// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/** Counts frames and seconds; it logs nothing here. */
public class FPSLogger implements IUpdateHandler
{
	private int mFrames;
	private float mSecondsElapsed;

	@Override
	public void onUpdate(final float pSecondsElapsed)
	{
		this.mFrames++;
		this.mSecondsElapsed += pSecondsElapsed;
	}

	@Override
	public void reset()
	{
		this.mFrames = 0;
		this.mSecondsElapsed = 0;
	}
}
