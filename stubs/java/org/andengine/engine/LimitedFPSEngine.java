// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

/** An engine running a given number of frames per second. */
public class LimitedFPSEngine extends Engine
{
	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond)
	{
		super(pEngineOptions, pFramesPerSecond);
	}
}
