// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.engine.handler.timer;

public interface ITimerCallback
{
	void onTimePassed(TimerHandler pTimerHandler);
}
