// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.engine.handler;

/** Called once per engine frame with the seconds elapsed since the previous frame. */
public interface IUpdateHandler
{
	void onUpdate(float pSecondsElapsed);

	void reset();
}
