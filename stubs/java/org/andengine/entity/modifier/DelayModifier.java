// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Changes nothing; it only lasts its duration (useful in a sequence or with a listener). */
public class DelayModifier extends DurationEntityModifier
{
	public DelayModifier(final float pDuration)
	{
		super(pDuration);
	}

	@Override
	protected void onSetFraction(final IEntity pItem, final float pFraction) { }
}
