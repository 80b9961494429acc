// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.engine.options;

public class TouchOptions
{
	private boolean mNeedsMultiTouch;

	public boolean needsMultiTouch() { return this.mNeedsMultiTouch; }

	/** Without multi-touch, the engine only passes on the touches of the first pointer. */
	public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch)
	{
		this.mNeedsMultiTouch = pNeedsMultiTouch;
		return this;
	}
}
