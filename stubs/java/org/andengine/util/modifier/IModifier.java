// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.util.modifier;

/**
 * Something that changes an item over time. onUpdate is given the seconds that passed and returns
 * how many of them it used (less than given once it finishes).
 */
public interface IModifier<T>
{
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	/** Told when a modifier starts (its first update) and when it finishes. */
	interface IModifierListener<T>
	{
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
