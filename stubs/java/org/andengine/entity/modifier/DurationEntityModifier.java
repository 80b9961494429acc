// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** A modifier that lasts a number of seconds, told the fraction done (0 to 1) on each update. */
public abstract class DurationEntityModifier extends EntityModifier
{
	private final float mDuration;
	private float mSecondsElapsed;

	protected DurationEntityModifier(final float pDuration)
	{
		super(null);
		this.mDuration = pDuration;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem)
	{
		final float remaining = this.mDuration - this.mSecondsElapsed;
		if (pSecondsElapsed >= remaining - EPSILON)
		{
			this.mSecondsElapsed = this.mDuration;
			this.onSetFraction(pItem, 1);
			this.setFinished();
			return Math.max(0, Math.min(pSecondsElapsed, remaining));
		}
		this.mSecondsElapsed += pSecondsElapsed;
		this.onSetFraction(pItem, this.mSecondsElapsed / this.mDuration);
		return pSecondsElapsed;
	}

	/** pFraction is exactly 1 on the last update. */
	protected abstract void onSetFraction(IEntity pItem, float pFraction);
}
