// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Changes the entity's alpha (0 transparent, 1 opaque) from one value to another over a duration in seconds. */
public class AlphaModifier extends SingleValueSpanEntityModifier
{
	public AlphaModifier(final float pDuration, final float pFromValue, final float pToValue)
	{
		super(pDuration, pFromValue, pToValue);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pValue)
	{
		pItem.setAlpha(pValue);
	}
}
