// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.input.sensor.acceleration;

public interface IAccelerationListener
{
	void onAccelerationAccuracyChanged(AccelerationData pAccelerationData);

	void onAccelerationChanged(AccelerationData pAccelerationData);
}
