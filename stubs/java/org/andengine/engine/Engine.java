// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Runs the game's time and touches; draws nothing.
 *
 * Time: while started, the engine runs one frame every 1/fps seconds of SystemClock.uptimeMillis
 * on the main looper (frame n at start + round(n * 1000 / fps) ms), so Robolectric's
 * ShadowLooper.idleFor runs game time exactly. A frame passes the milliseconds elapsed since the
 * previous frame, in seconds, to the engine's update handlers, then the current scene, then the
 * camera (its HUD).
 *
 * Touch: each MotionEvent pointer (down, pointer down, move for every pointer, up, pointer up,
 * cancel, outside) becomes a TouchEvent, offered first to the camera's HUD in surface coordinates,
 * then, if the HUD did not take it, to the scene in scene coordinates (the camera's centre and
 * zoom applied). Surface coordinates are camera pixels: the surface maps 1:1 to the camera size.
 */
public class Engine
{
	private static final int FPS_DEFAULT = 60;

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final int mFramesPerSecond;
	private Scene mScene;

	private boolean mRunning;
	private long mStartMillis;
	private long mFrameCount;
	private long mLastFrameMillis;
	private final Runnable mFrameRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			Engine.this.onFrame();
		}
	};

	public Engine(final EngineOptions pEngineOptions)
	{
		this(pEngineOptions, FPS_DEFAULT);
	}

	protected Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond)
	{
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
		this.mFramesPerSecond = Math.max(1, pFramesPerSecond);
	}

	public Camera getCamera() { return this.mCamera; }

	public TextureManager getTextureManager() { return this.mTextureManager; }

	public FontManager getFontManager() { return this.mFontManager; }

	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mVertexBufferObjectManager; }

	public Scene getScene() { return this.mScene; }

	public void setScene(final Scene pScene) { this.mScene = pScene; }

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return this.mUpdateHandlers.remove(pUpdateHandler); }

	// ===== Time =====

	public void start()
	{
		if (this.mRunning)
			return;
		this.mRunning = true;
		this.mStartMillis = SystemClock.uptimeMillis();
		this.mLastFrameMillis = this.mStartMillis;
		this.mFrameCount = 0;
		this.scheduleNextFrame();
	}

	public void stop()
	{
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrameRunnable);
	}

	private void scheduleNextFrame()
	{
		long next = this.mStartMillis + Math.round((this.mFrameCount + 1) * 1000.0 / this.mFramesPerSecond);
		final long now = SystemClock.uptimeMillis();
		if (next <= now)
		{
			// Late (real time went by): count frames again from now.
			this.mStartMillis = now;
			this.mFrameCount = 0;
			next = now + Math.round(1000.0 / this.mFramesPerSecond);
		}
		this.mHandler.postAtTime(this.mFrameRunnable, next);
	}

	private void onFrame()
	{
		if (!this.mRunning)
			return;
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - this.mLastFrameMillis) / 1000f;
		this.mLastFrameMillis = now;
		this.mFrameCount++;
		this.scheduleNextFrame();
		this.onUpdate(secondsElapsed);
	}

	/** One frame: engine update handlers, the scene, then the camera's HUD. */
	public void onUpdate(final float pSecondsElapsed)
	{
		for (final IUpdateHandler handler : this.mUpdateHandlers.toArray(new IUpdateHandler[0]))
		{
			if (this.mUpdateHandlers.contains(handler))
				handler.onUpdate(pSecondsElapsed);
		}
		final Scene scene = this.mScene;
		if (scene != null)
			scene.onUpdate(pSecondsElapsed);
		this.mCamera.onUpdate(pSecondsElapsed);
	}

	// ===== Touch =====

	/** Called by the RenderSurfaceView with its touches; they are ignored while the engine is stopped. */
	public boolean onTouch(final MotionEvent pMotionEvent)
	{
		if (!this.mRunning)
			return false;
		final boolean multiTouch = this.mEngineOptions.getTouchOptions().needsMultiTouch();
		final int actionIndex = pMotionEvent.getActionIndex();
		switch (pMotionEvent.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				this.dispatch(pMotionEvent, actionIndex, TouchEvent.ACTION_DOWN, multiTouch);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				this.dispatch(pMotionEvent, actionIndex, TouchEvent.ACTION_UP, multiTouch);
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < pMotionEvent.getPointerCount(); i++)
					this.dispatch(pMotionEvent, i, TouchEvent.ACTION_MOVE, multiTouch);
				break;
			case MotionEvent.ACTION_CANCEL:
				for (int i = 0; i < pMotionEvent.getPointerCount(); i++)
					this.dispatch(pMotionEvent, i, TouchEvent.ACTION_CANCEL, multiTouch);
				break;
			case MotionEvent.ACTION_OUTSIDE:
				this.dispatch(pMotionEvent, actionIndex, TouchEvent.ACTION_OUTSIDE, multiTouch);
				break;
			default:
				return false;
		}
		return true;
	}

	private void dispatch(final MotionEvent pMotionEvent, final int pPointerIndex, final int pAction, final boolean pMultiTouch)
	{
		final int pointerID = pMotionEvent.getPointerId(pPointerIndex);
		if (!pMultiTouch && pointerID != 0)
			return;
		final float surfaceX = pMotionEvent.getX(pPointerIndex);
		final float surfaceY = pMotionEvent.getY(pPointerIndex);

		final HUD hud = this.mCamera.getHUD();
		if (hud != null && hud.onSceneTouchEvent(new TouchEvent(pAction, surfaceX, surfaceY, pointerID, pMotionEvent)))
			return;

		final Scene scene = this.mScene;
		if (scene != null)
		{
			final float[] sceneCoordinates = this.mCamera.convertSurfaceToSceneCoordinates(surfaceX, surfaceY);
			scene.onSceneTouchEvent(new TouchEvent(pAction, sceneCoordinates[0], sceneCoordinates[1], pointerID, pMotionEvent));
		}
	}
}
