// Plain stand-in for the AndEngine engine (written for this project, draws nothing).
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * An activity hosting the engine. onCreate calls onCreateEngineOptions, onCreateEngine,
 * onSetContentView, onCreateResources and onCreateScene, then sets that scene on the engine.
 * onResume starts the engine and calls onResumeGame; onPause calls onPauseGame and stops it.
 */
public abstract class SimpleBaseGameActivity extends Activity implements IRendererListener
{
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;

	public abstract EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources();

	public abstract Scene onCreateScene();

	public Engine onCreateEngine(final EngineOptions pEngineOptions)
	{
		return new Engine(pEngineOptions);
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		this.onSetContentView();
		// Resources and the scene are made here at once, on the UI thread, unlike AndEngine, which
		// makes them only after its GL surface has been created.
		this.onCreateResources();
		this.mEngine.setScene(this.onCreateScene());
	}

	protected void onSetContentView()
	{
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);
		this.setContentView(this.mRenderSurfaceView, SimpleBaseGameActivity.createSurfaceViewLayoutParams());
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		this.mEngine.start();
		this.onResumeGame();
	}

	@Override
	protected void onPause()
	{
		this.onPauseGame();
		this.mEngine.stop();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		if (this.mEngine != null)
			this.mEngine.stop();
		super.onDestroy();
	}

	public void onResumeGame() { }

	public void onPauseGame() { }

	public Engine getEngine() { return this.mEngine; }

	public TextureManager getTextureManager() { return this.mEngine.getTextureManager(); }

	public FontManager getFontManager() { return this.mEngine.getFontManager(); }

	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mEngine.getVertexBufferObjectManager(); }

	public static FrameLayout.LayoutParams createSurfaceViewLayoutParams()
	{
		final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		return layoutParams;
	}
}
