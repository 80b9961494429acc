// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.modifier;

/** Alpha from 0 to 1. */
public class FadeInModifier extends AlphaModifier
{
	public FadeInModifier(final float pDuration)
	{
		super(pDuration, 0, 1);
	}
}
