// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.input.sensor.acceleration;

/** Accelerometer values; the engine here reads no sensor, so none is ever sent. */
public class AccelerationData
{
}
