// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.engine.options.resolutionpolicy;

/** Keeps the surface at this width to height ratio; here nothing to do (the surface maps 1:1 to the camera). */
public class RatioResolutionPolicy
{
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio)
	{
	}
}
