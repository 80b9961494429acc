// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Changes the entity's x position from one value to another over a duration in seconds. */
public class MoveXModifier extends SingleValueSpanEntityModifier
{
	public MoveXModifier(final float pDuration, final float pFromValue, final float pToValue)
	{
		super(pDuration, pFromValue, pToValue);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pValue)
	{
		pItem.setX(pValue);
	}
}
