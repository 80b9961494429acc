// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Runs its modifiers one after the other; time left over when one finishes goes to the next in
 * the same update (a next one given no time left is started, which sets its start value).
 */
public class SequenceEntityModifier extends EntityModifier
{
	private final IEntityModifier[] mEntityModifiers;
	private int mCurrentIndex;

	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers)
	{
		this(null, pEntityModifiers);
	}

	public SequenceEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers)
	{
		super(pEntityModifierListener);
		this.mEntityModifiers = pEntityModifiers;
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem)
	{
		float secondsLeft = pSecondsElapsed;
		while (this.mCurrentIndex < this.mEntityModifiers.length)
		{
			final IEntityModifier current = this.mEntityModifiers[this.mCurrentIndex];
			secondsLeft -= current.onUpdate(secondsLeft, pItem);
			if (!current.isFinished())
				break;
			this.mCurrentIndex++;
		}
		if (this.mCurrentIndex >= this.mEntityModifiers.length)
			this.setFinished();
		return pSecondsElapsed - Math.max(0, secondsLeft);
	}
}
