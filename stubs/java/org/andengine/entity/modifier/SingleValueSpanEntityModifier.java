// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Moves one value of the entity linearly from a start to an end value, reached exactly at the end. */
public abstract class SingleValueSpanEntityModifier extends DurationEntityModifier
{
	private final float mFromValue;
	private final float mToValue;

	protected SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue)
	{
		super(pDuration);
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
	}

	@Override
	protected void onModifierStarted(final IEntity pItem)
	{
		this.onSetValue(pItem, this.mFromValue);
	}

	@Override
	protected void onSetFraction(final IEntity pItem, final float pFraction)
	{
		this.onSetValue(pItem, pFraction >= 1 ? this.mToValue : this.mFromValue + (this.mToValue - this.mFromValue) * pFraction);
	}

	protected abstract void onSetValue(IEntity pItem, float pValue);
}
