// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Turns the entity by a number of degrees from the rotation it has when the modifier starts. */
public class RotationByModifier extends DurationEntityModifier
{
	private final float mRotation;
	private float mFromRotation;

	public RotationByModifier(final float pDuration, final float pRotation)
	{
		super(pDuration);
		this.mRotation = pRotation;
	}

	@Override
	protected void onModifierStarted(final IEntity pItem)
	{
		this.mFromRotation = pItem.getRotation();
	}

	@Override
	protected void onSetFraction(final IEntity pItem, final float pFraction)
	{
		pItem.setRotation(this.mFromRotation + this.mRotation * pFraction);
	}
}
