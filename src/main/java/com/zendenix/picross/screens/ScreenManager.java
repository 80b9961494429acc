/*
 * Keeps track of which game screen is showing and runs the transition between screens. SetScreen
 * records the previous and new screen, resets the camera, then chains three AndEngine modifiers on
 * the activity's loading overlay: the overlay slides in over the view, a short delay swaps in the
 * new screen's scene, and the overlay slides away again. The static IsAnimationRunning flag is
 * shared with those modifier callbacks so that only one transition runs at a time. GetViews gives
 * the Android views for the current screen, and GetInstance hands out the instance that Initialize
 * registered.
 */
package com.zendenix.picross.screens;

import android.view.View;
import android.widget.RelativeLayout;

import com.zendenix.picross.GlobalInformation;
import com.zendenix.picross.MainActivity;
import com.zendenix.picross.threads.doCleanRL;
import com.zendenix.picross.threads.doUpdateView;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.util.modifier.IModifier;

// ----------------------------------------------------------------------------
// ScreenManager takes care of what screen is currently displayed
// ----------------------------------------------------------------------------
public class ScreenManager 
{
	/**
	 * Set only by Initialize; the constructor leaves it null.
	 */
	private static ScreenManager 			INSTANCE 			= null;
	public static boolean 					IsVeryFirstScene 	= false;
	/**
	 * True from the start of a transition until the overlay finishes sliding out; while it is set,
	 * SetScreen returns before touching the camera or scenes.
	 */
	public static boolean 					IsAnimationRunning 	= false;
	/**
	 * Starts at SPLASH, for which GetViews returns null.
	 */
	private MainActivity.Screens 			mScreen 			= MainActivity.Screens.SPLASH;
	private MainActivity.Screens 			mPrevScreen;
	
// Basic get accessors 
// ----------------------------------------------------------------------------
	public MainActivity.Screens GetScreen() 	
	{
		return this.mScreen; 
	}
	public static ScreenManager GetInstance() 	
	{
		// Until Initialize has been called on some instance, every call builds a new object, so
		// the one returned must be initialized to become the shared instance.
		return ((INSTANCE == null) ? new ScreenManager() : INSTANCE);
	}
	
// Constructor with initialization
// ----------------------------------------------------------------------------
	private ScreenManager() 
	{ 
		ScreenManager.INSTANCE 	= null; 
		this.mScreen 			= MainActivity.Screens.SPLASH; 
	}
	
// Initializer, keeps things limited to only one object instance
// ----------------------------------------------------------------------------
	public void Initialize()
	{
		// Registers this object as the shared instance and resets the current screen to SPLASH.
		ScreenManager.INSTANCE 	= this; 
		this.mScreen 			= MainActivity.Screens.SPLASH; 
	}
	
// Previous screen accessor
// ----------------------------------------------------------------------------
	public MainActivity.Screens GetPreviousScreen()
	{
		return this.mPrevScreen;
	}
	
// Set screen: switch to the specified scene and apply appropriate transitions
// ----------------------------------------------------------------------------
	public void SetScreen(MainActivity.Screens screen)
	{
		// switch screens
		this.mPrevScreen = mScreen;
		// These are set before the busy check, and the scene is chosen from mScreen only when the
		// delay starts, so a request made while the overlay is still sliding in decides which
		// scene the running transition shows.
		mScreen = screen;
		final MainActivity ihm = MainActivity.GetInstance();
		
		// if an animation is already running, skip the new one
		if(IsAnimationRunning)
			return;
		else
			IsAnimationRunning = true;
		
		// apply startup parameters on current scene
		ihm.mCamera.setZoomFactor(1.0f);
		// Resets the zoom and centers the camera on the middle of the camera area so the next
		// scene starts unzoomed and unpanned; the HUD's children are then removed so items from
		// the old screen don't stay on top.
		ihm.mCamera.setCenter(GlobalInformation.CAMERA_WIDTH / 2, GlobalInformation.CAMERA_HEIGHT / 2);
		if(ihm.mCamera.getHUD()!=null)
			ihm.mCamera.getHUD().detachChildren();
		
		// clean up actual scene
		if(this.GetPreviousScreen() == MainActivity.Screens.CREATE_LEVEL || 
		   this.GetPreviousScreen() == MainActivity.Screens.HIDDEN)
		{
			// Leaving CREATE_LEVEL or HIDDEN posts a clean-up message to the activity's handler
			// from a worker thread.
			new Thread(new doCleanRL()).start();
		}
		
		// check if we have to perform the moving screen animation
		final boolean doOpenAnimation;
		// These three pairs (MENU after SPLASH, LEVEL_SELECTION after GAME, MENU after
		// CREATE_LEVEL) get a 0.015 s slide-out instead of 0.75 s; the slide-in still takes 0.75 s
		// in every case.
		if( ((mScreen == MainActivity.Screens.MENU) && 
		     (GetPreviousScreen() == MainActivity.Screens.SPLASH)) ||
			((mScreen == MainActivity.Screens.LEVEL_SELECTION) && 
		     (GetPreviousScreen() == MainActivity.Screens.GAME)) ||
			((mScreen == MainActivity.Screens.MENU) && 
		     (GetPreviousScreen() == MainActivity.Screens.CREATE_LEVEL)) )
		{
			doOpenAnimation = false;
		}
		else
		{
			doOpenAnimation = true;
		}
		
		// overlay slides in, then after a brief delay the scene is switched and the overlay slides out
		ihm.mLoadingBG.setVisible(true);
		// Runs when the slide-in ends: it queues a 0.10 s delay whose start swaps the scene and
		// whose end starts the slide-out. A full transition takes 0.75 + 0.10 + 0.75 = 1.6 s, or
		// 0.75 + 0.10 + 0.015 = 0.865 s for the quick cases.
		IEntityModifierListener pEntityModifierListener1 = new IEntityModifierListener()
		{
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
			{
				// next item in animation 
				IEntityModifierListener pEntityModifierListener2 = new IEntityModifierListener()
				{
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) 
					{
						// switch scene 
						Scene newScene = null;
						// Picks the scene for mScreen as it stands when the delay starts, not when
						// SetScreen was called.
						MainActivity.GetInstance().ReloadFonts();
						if(mScreen == MainActivity.Screens.MENU)
							newScene = MenuScreen.GetScene();
						else if(mScreen  == MainActivity.Screens.LEVEL_SELECTION)
							newScene = LevelSelectionScreen.GetScene();
						else if(mScreen  == MainActivity.Screens.GAME)
							newScene = GameScreen.GetScene();
						else if(mScreen  == MainActivity.Screens.MORE_LEVELS)
							newScene = MoreLevelsScreen.GetScene(); 
						else if(mScreen  == MainActivity.Screens.CREATE_LEVEL)
							newScene = CreateLevelScreen.GetScene(); 
						else if(mScreen  == MainActivity.Screens.OPTIONS)
							newScene = OptionsScreen.GetScene(); 
						else if(mScreen  == MainActivity.Screens.HIDDEN)
							newScene = HiddenScreen.GetScene(); 
						// The overlay must leave the old scene first, because AndEngine will not
						// attach an entity that already has a parent; attaching it to the new
						// scene keeps it drawn over that scene while it slides out.
						ihm.mLoadingBG.detachSelf();
						newScene.attachChild(ihm.mLoadingBG);
						ihm.mLoadingBG.setVisible(true);
							
						// other scene attribution
						ihm.mScene = newScene;
						ihm.getEngine().setScene(newScene);
						System.gc();
						
						// update the view in a separate thread
						new Thread(new doUpdateView()).start();
					}
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
					{
						// last item: overlay slides out
						IEntityModifierListener pEntityModifierListener3 = new IEntityModifierListener()
						{
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
							{
								// end of animation
								ihm.mLoadingBG.setVisible(false);
								// Clearing the flag here, at the very end, is what lets the next
								// SetScreen start a transition.
								IsAnimationRunning = false;
							}
						};
						
						// slide the overlay out, quickly if no opening animation is wanted
						float screenTime = 0.015f;
						if(doOpenAnimation)
							screenTime = 0.75f;
						// Continues in the same direction as the slide-in, moving from -0.25 to
						// 1.5 camera heights.
						ihm.mLoadingBG.registerEntityModifier(new SequenceEntityModifier(pEntityModifierListener3,
								new MoveYModifier(screenTime, -0.25f * GlobalInformation.CAMERA_HEIGHT, 1.50f * GlobalInformation.CAMERA_HEIGHT)));
					}
				};
				
				// brief delay before switching scene
				ihm.mLoadingBG.registerEntityModifier(new SequenceEntityModifier(pEntityModifierListener2,
						new DelayModifier(0.10f)));
			}
		};
		
		// slide the overlay in
		ihm.mLoadingBG.registerEntityModifier(new SequenceEntityModifier(pEntityModifierListener1,
				new MoveYModifier(0.75f, -1.50f * GlobalInformation.CAMERA_HEIGHT, -0.25f * GlobalInformation.CAMERA_HEIGHT)));
	}
	
// Android views of the current screen
// ----------------------------------------------------------------------------
	public ArrayList<View> GetViews(RelativeLayout relativeLayout)
	{
		// Returns the layout views built by the current screen's class, or null for SPLASH or any
		// screen not listed.
		return (mScreen == MainActivity.Screens.MENU)
				? MenuScreen.GetLayout(relativeLayout)
				: (mScreen == MainActivity.Screens.LEVEL_SELECTION)
				? LevelSelectionScreen.GetLayout(relativeLayout)
				: (mScreen == MainActivity.Screens.GAME)
				? GameScreen.GetLayout(relativeLayout)
				: (mScreen == MainActivity.Screens.MORE_LEVELS)
				? MoreLevelsScreen.GetLayout(relativeLayout)
				: (mScreen == MainActivity.Screens.CREATE_LEVEL)
				? CreateLevelScreen.GetLayout(relativeLayout)	
				: (mScreen == MainActivity.Screens.OPTIONS)
				? OptionsScreen.GetLayout(relativeLayout)	
				: (mScreen == MainActivity.Screens.HIDDEN)
				? HiddenScreen.GetLayout(relativeLayout)	
				: null;
	}
	
	
}
