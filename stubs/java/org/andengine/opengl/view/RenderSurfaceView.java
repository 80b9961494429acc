// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

/** The engine's surface: a plain View (nothing is drawn) that passes its touches to the engine. */
public class RenderSurfaceView extends View
{
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext)
	{
		super(pContext);
	}

	public void setRenderer(final Engine pEngine, final IRendererListener pRendererListener)
	{
		this.mEngine = pEngine;
	}

	/** There is no GL context to keep. */
	public void setPreserveEGLContextOnPause(final boolean pPreserveOnPause)
	{
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent)
	{
		if (this.mEngine == null)
			return super.onTouchEvent(pMotionEvent);
		this.mEngine.onTouch(pMotionEvent);
		return true;
	}
}
