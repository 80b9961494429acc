// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

/**
 * Base of the entity modifiers: it tells its listener onModifierStarted on its first update and
 * onModifierFinished once a subclass calls setFinished.
 */
public abstract class EntityModifier implements IEntityModifier
{
	/** Frame times are whole milliseconds; a float sum this close to a duration counts as reaching it. */
	protected static final float EPSILON = 0.0001f;

	private final ArrayList<IEntityModifierListener> mListeners = new ArrayList<IEntityModifierListener>();
	private boolean mStarted;
	private boolean mFinished;

	protected EntityModifier(final IEntityModifierListener pEntityModifierListener)
	{
		if (pEntityModifierListener != null)
			this.mListeners.add(pEntityModifierListener);
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final IEntity pItem)
	{
		if (this.mFinished)
			return 0;
		if (!this.mStarted)
		{
			this.mStarted = true;
			this.onModifierStarted(pItem);
			for (final IEntityModifierListener listener : this.mListeners)
				listener.onModifierStarted(this, pItem);
		}
		final float used = this.onManagedUpdate(pSecondsElapsed, pItem);
		if (this.mFinished)
		{
			for (final IEntityModifierListener listener : this.mListeners)
				listener.onModifierFinished(this, pItem);
		}
		return used;
	}

	@Override
	public boolean isFinished() { return this.mFinished; }

	protected void setFinished() { this.mFinished = true; }

	/** Called once, before the first update. */
	protected void onModifierStarted(final IEntity pItem) { }

	/** Runs the modifier for up to pSecondsElapsed and returns the seconds it used. */
	protected abstract float onManagedUpdate(float pSecondsElapsed, IEntity pItem);
}
