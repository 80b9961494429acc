// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An on-screen stick: a base sprite at (x, y) and a knob sprite, both children of this HUD (which
 * stays at 0, 0). The base takes touches (register it as a touch area where the touches arrive):
 * a down or move puts the knob under the finger (within the base), an up, cancel or outside puts
 * it back in the centre. While the knob is held, every pTimeBetweenUpdates seconds after the
 * press (time runs while this entity is updated) the listener is told the control values, unless
 * they are both 0.
 */
public abstract class BaseOnScreenControl extends HUD
{
	private final Camera mCamera;
	private final Sprite mControlBase;
	private final Sprite mControlKnob;
	private final float mTimeBetweenUpdates;
	private final IOnScreenControlListener mOnScreenControlListener;

	/** Knob offset from the base centre, in base sizes: -0.5 to 0.5 on each axis. */
	private float mKnobRelativeX;
	private float mKnobRelativeY;
	private boolean mPressed;
	private float mSecondsSinceUpdate;

	public BaseOnScreenControl(final float pX, final float pY, final Camera pCamera, final ITextureRegion pControlBaseTextureRegion, final ITextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdates, final VertexBufferObjectManager pVertexBufferObjectManager, final IOnScreenControlListener pOnScreenControlListener)
	{
		this.mCamera = pCamera;
		this.mTimeBetweenUpdates = pTimeBetweenUpdates;
		this.mOnScreenControlListener = pOnScreenControlListener;

		this.mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion, pVertexBufferObjectManager)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				return BaseOnScreenControl.this.onControlBaseTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.mControlKnob = new Sprite(0, 0, pControlKnobTextureRegion, pVertexBufferObjectManager);
		this.attachChild(this.mControlBase);
		this.attachChild(this.mControlKnob);
		this.registerTouchArea(this.mControlBase);
		this.refreshControlKnobPosition();

		this.registerUpdateHandler(new IUpdateHandler()
		{
			@Override
			public void onUpdate(final float pSecondsElapsed)
			{
				BaseOnScreenControl.this.onTimePassed(pSecondsElapsed);
			}

			@Override
			public void reset() { }
		});
	}

	public Camera getCamera() { return this.mCamera; }

	public Sprite getControlBase() { return this.mControlBase; }

	public Sprite getControlKnob() { return this.mControlKnob; }

	/** Puts the knob's centre at its place on the base (the base centre when released). */
	public void refreshControlKnobPosition()
	{
		final Sprite base = this.mControlBase;
		final float[] scene = base.convertLocalCoordinatesToSceneCoordinates(base.getWidth() * (0.5f + this.mKnobRelativeX), base.getHeight() * (0.5f + this.mKnobRelativeY));
		final float[] local = this.convertSceneCoordinatesToLocalCoordinates(scene[0], scene[1]);
		this.mControlKnob.setPosition(local[0] - this.mControlKnob.getWidth() / 2, local[1] - this.mControlKnob.getHeight() / 2);
	}

	private boolean onControlBaseTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove())
		{
			if (pSceneTouchEvent.isActionDown())
				this.mSecondsSinceUpdate = 0;
			this.mPressed = true;
			this.mKnobRelativeX = Math.max(-0.5f, Math.min(0.5f, pTouchAreaLocalX / this.mControlBase.getWidth() - 0.5f));
			this.mKnobRelativeY = Math.max(-0.5f, Math.min(0.5f, pTouchAreaLocalY / this.mControlBase.getHeight() - 0.5f));
		}
		else
		{
			this.mPressed = false;
			this.mKnobRelativeX = 0;
			this.mKnobRelativeY = 0;
		}
		this.refreshControlKnobPosition();
		return true;
	}

	private void onTimePassed(final float pSecondsElapsed)
	{
		if (!this.mPressed)
			return;
		this.mSecondsSinceUpdate += pSecondsElapsed;
		while (this.mPressed && this.mSecondsSinceUpdate >= this.mTimeBetweenUpdates - 0.0001f)
		{
			this.mSecondsSinceUpdate = Math.max(0, this.mSecondsSinceUpdate - this.mTimeBetweenUpdates);
			final float[] values = this.getControlValues(2 * this.mKnobRelativeX, 2 * this.mKnobRelativeY);
			if (values[0] != 0 || values[1] != 0)
				this.mOnScreenControlListener.onControlChange(this, values[0], values[1]);
			if (this.mTimeBetweenUpdates <= 0)
				break;
		}
	}

	/** The values told to the listener, from the knob offset (-1 to 1 on each axis). */
	protected abstract float[] getControlValues(float pKnobX, float pKnobY);

	public interface IOnScreenControlListener
	{
		void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
	}
}
