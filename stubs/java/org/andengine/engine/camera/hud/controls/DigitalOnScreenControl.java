// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An on-screen stick with values -1, 0 or 1 on the dominant axis only (x wins a tie), and (0, 0)
 * while the knob is within a quarter of the base's half size from the centre.
 */
public class DigitalOnScreenControl extends BaseOnScreenControl
{
	private static final float DEAD_ZONE = 0.25f;

	public DigitalOnScreenControl(final float pX, final float pY, final Camera pCamera, final ITextureRegion pControlBaseTextureRegion, final ITextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdates, final VertexBufferObjectManager pVertexBufferObjectManager, final IOnScreenControlListener pOnScreenControlListener)
	{
		super(pX, pY, pCamera, pControlBaseTextureRegion, pControlKnobTextureRegion, pTimeBetweenUpdates, pVertexBufferObjectManager, pOnScreenControlListener);
	}

	@Override
	protected float[] getControlValues(final float pKnobX, final float pKnobY)
	{
		if (Math.max(Math.abs(pKnobX), Math.abs(pKnobY)) < DEAD_ZONE)
			return new float[] { 0, 0 };
		if (Math.abs(pKnobX) >= Math.abs(pKnobY))
			return new float[] { Math.signum(pKnobX), 0 };
		return new float[] { 0, Math.signum(pKnobY) };
	}
}
