/*
 * Hosts the whole game in one AndEngine activity. It sizes a zoomable camera from the display and
 * builds a layout with the GL render surface under ordinary Android views. A timed splash sequence
 * then loads the remaining texture atlases and fonts before asking ScreenManager for the menu
 * screen. Worker threads are started at scene creation and on every resume to load local data and
 * fetch remote text. The handler receivedMsgHandler takes message objects and dispatches them by
 * type to view rebuilds, toasts, pop-ups and download handling. Screen classes share the static
 * GetInstance accessor, the public regions and fonts, and the EntityToDetach queue, while
 * game-screen touches drive pinch zoom and panning of the camera.
 */
package com.zendenix.picross;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.zendenix.picross.managers.DlLevelsManager;
import com.zendenix.picross.managers.FinishedLevelsManager;
import com.zendenix.picross.messages.MessageCleanRL;
import com.zendenix.picross.messages.MessageDisplayContactPopUp;
import com.zendenix.picross.messages.MessageDisplayInfoPopUp;
import com.zendenix.picross.messages.MessageDisplayLikePopUp;
import com.zendenix.picross.messages.MessageDisplayRecyclePopup;
import com.zendenix.picross.messages.MessageHideAdView;
import com.zendenix.picross.messages.MessageObjectDownloadFailed;
import com.zendenix.picross.messages.MessageObjectDownloadFinished;
import com.zendenix.picross.messages.MessageRefreshDownloadLevelsText;
import com.zendenix.picross.messages.MessageRequestLevelsFinishedUpdate;
import com.zendenix.picross.messages.MessageShowNameLevelEditText;
import com.zendenix.picross.messages.MessageToastText;
import com.zendenix.picross.messages.MessageUpdateView;
import com.zendenix.picross.screens.GameScreen;
import com.zendenix.picross.screens.MenuScreen;
import com.zendenix.picross.screens.MoreLevelsScreen;
import com.zendenix.picross.screens.ScreenManager;
import com.zendenix.picross.threads.doDownloadNLevels;
import com.zendenix.picross.threads.doGetRequestFromUrl;
import com.zendenix.picross.threads.doLoadAvailableLevels;
import com.zendenix.picross.threads.doLoadFinishedLevels;
import com.zendenix.picross.threads.doLoadOptions;
import com.zendenix.picross.threads.doUpdateValidatedDeletedLevels;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;

/**
 * The activity is its own listener for scrolling, pinch zooming, scene touches, ads and
 * acceleration, so GetNewScene can hand "this" straight to the detectors it builds. The two
 * acceleration callbacks and three of the five ad callbacks have empty bodies.
 */
public class MainActivity extends SimpleBaseGameActivity implements IAccelerationListener, ScrollDetector.IScrollDetectorListener, IOnSceneTouchListener, AdListener, PinchZoomDetector.IPinchZoomDetectorListener
{
    /*********************************************************************/
    /* Singleton */
    private static MainActivity mIhm = null;

    /**
     * Returns the instance stored by onSetContentView and stored again by onCreateScene. It is
     * null until the first of those runs, so code that calls this earlier gets null back.
     */
    public static MainActivity GetInstance()
    {
        return mIhm;
    }//GetInstance
    /*********************************************************************/
        
	/*========== Main Camera ==========*/
    public static final int  LAYER_BACKGROUND = 0;
    /**
     * Each layer index is one more than the one before: BACKGROUND 0, MARKEDCELLS 1, WRITTENCELLS
     * 2, ACTIVECELL 3, GRID 4, CONTROLS 5, FRONT 6 and COUNT 7. onReceiveAd finds the controls
     * layer with getChildByIndex(LAYER_CONTROLS), so the game scene's first children must be
     * attached in exactly this order for index 5 to be the right entity.
     */
    public static final int  LAYER_MARKEDCELLS = LAYER_BACKGROUND + 1;
    public static final int  LAYER_WRITTENCELLS = LAYER_MARKEDCELLS + 1;
    public static final int  LAYER_ACTIVECELL = LAYER_WRITTENCELLS + 1;
    public static final int  LAYER_GRID = LAYER_ACTIVECELL + 1;
    public static final int  LAYER_CONTROLS = LAYER_GRID + 1;
    public static final int  LAYER_FRONT = LAYER_CONTROLS + 1;
    public static final int  LAYER_COUNT = LAYER_FRONT + 1;
                                       
    /**
     * Snapshot of the camera centre, taken once in onCreateEngineOptions: for a 480x800 display
     * that is 240 and 400. Later zooming or panning through offsetCenter moves the camera but
     * never updates these two statics.
     */
    public static float CAMERA_CENTER_X = 0;
    public static float CAMERA_CENTER_Y = 0;
    /**
     * Created in onCreateEngineOptions as a ZoomCamera so the pinch callbacks can change its zoom
     * factor. The scroll callbacks move its centre, but only in pinch mode.
     */
    public ZoomCamera mCamera;
    
    /*========== Entity to detach array ==========*/
    public ArrayList<Entity>  EntityToDetach = new ArrayList<Entity>();
     
    /*========== Font ==========*/
    public Font mNumbersFont;
    /**
     * ReloadFonts fills all seven fonts. mNumbersFont is rebuilt on every call, while the six
     * below are created on the first call and then kept, so their sizes stay fixed at the camera
     * size of that first call.
     */
    public Font mTitleNumbersFont;
    public Font mChronoFont;
    public Font mLevel100Font;
    public Font mLevel1000Font;
    public Font mLevelsLeftFont;
    public Font mLevelTimeFont;
    /**
     * Typefaces read from assets once in ReloadFonts and reused by every font built afterwards, so
     * rebuilding the numbers font does not reread the font files.
     */
    private Typeface mFontTypeFaceMedium = null;
    private Typeface mFontTypeFaceLight = null;
    
    /*========== Vertex ==========*/
    private VertexBufferObjectManager mVBOM = null;
    
    /*========== Main Scene ==========*/
    public Scene mScene = new Scene();
    
    /*========== Joystick ==========*/
    public DigitalOnScreenControl mDigitalOnScreenControl;
    
    /*========== Splash Screen ==========*/
    private BitmapTextureAtlas                   mSplashScreenTextureAtlas;
    /**
     * The splash image is cut into a 5x5 grid inside a 740x740 atlas, which gives 25 frames of
     * 148x148 pixels. It is loaded in onCreateResources, ahead of everything in loadResources,
     * because onCreateScene needs it for the splash sprite before the other resources exist.
     */
    private ITiledTextureRegion                mSplashScreenTextureRegion;
    /**
     * Built during the splash sequence 1.5 screen heights tall and placed entirely above the
     * visible area, then hidden. Nothing in this class makes it visible afterwards.
     */
    public Sprite mLoadingBG;
    
    /*========== App Options icons ==========*/
    public BitmapTextureAtlas mOptIconsTextureAtlas;
    public ITextureRegion        mOptClick2ReadTextureRegion;
    public ITextureRegion mOptILikeTheGameTextureRegion;
    public ITextureRegion mOptContactAuthorTextureRegion;
    public ITextureRegion mOptCreditsTextureRegion;

    /*========== Checkboxes ==========*/
    public BitmapTextureAtlas mOptCheckboxesTextureAtlas;
    public ITextureRegion        mOptCheckboxesCheckedTextureRegion;
    public ITextureRegion        mOptCheckboxesUncheckedTextureRegion;

    /*========== Hidden Bitmap ==========*/
    public BitmapTextureAtlas mHiddenBitmapTextureAtlas;
    public ITextureRegion        mHiddenSubmitTextureRegion;
    
    /*========== Menu Buttons ==========*/
    public BitmapTextureAtlas mMenuButtonsTextureAtlas;
    public ITextureRegion        mMenuButton5x5TextureRegion;
    public ITextureRegion        mMenuButton10x10TextureRegion;
    public ITextureRegion        mMenuButton15x15TextureRegion;
    public ITextureRegion        mMenuMoreLevelsTextureRegion;
    
    public BitmapTextureAtlas  mMenuMiniButtonsTextureAtlas;
    public ITextureRegion        mMenuOptionsTextureRegion;
    public ITextureRegion        mMenuResetTimeTextureRegion;
    public ITextureRegion        mMenuStarPlusTextureRegion;
    
    /*========== Menu Background ==========*/
    public BitmapTextureAtlas mMenuBackgroundTextureAtlas;
    public ITextureRegion        mMenuBackgroundTextureRegion;
    
    /*========== GamePassed ==========*/
    public BitmapTextureAtlas mGameBlackPixelTextureAtlas;
    public ITextureRegion        mGameBlackPixelTextureRegion;
    
    /*========== Start background ==========*/
    public BitmapTextureAtlas mBackgroundLoadingTextureAtlas;
    public ITextureRegion        mBackgroundLoadingTextureRegion;
    
    /*========== More Levels Buttons ==========*/
    public ITextureRegion 	  mPrevPageTextureRegion;
    public ITextureRegion 	  mNextPageTextureRegion;
    public BitmapTextureAtlas mBitmapTextureAtlas;
    
    /*========== More Levels Button Icons ==========*/
    public ITextureRegion 	  mMLRetryTextureRegion;
    public ITextureRegion 	  mMLRetryingTextureRegion;
    public BitmapTextureAtlas mMLIconsTextureAtlas;
    
    /*========== More Levels Background ==========*/
    public BitmapTextureAtlas mMLBackgroundTextureAtlas;
    public ITextureRegion        mMLBackgroundTextureRegion;
    
    /*========== More Levels Google Play Icon ==========*/
    public BitmapTextureAtlas mMLIconGooglePlay;
    public ITextureRegion mMLIconGooglePlayTextureRegion;
    
    /*========== Create Levels Button Icons ==========*/
    public BitmapTextureAtlas mCLIconsTextureAtlas;
    public ITextureRegion        mCLIconPencilTextureRegion;
    public ITextureRegion        mCLIconEraserTextureRegion;
    public ITextureRegion        mCLIconBGTextureRegion;
    
    public BitmapTextureAtlas mCLIconsTextureAtlas2;
    public ITextureRegion        mCLIconPinchTextureRegion;
    
    /*========== List Levels Background ==========*/
    public BitmapTextureAtlas mBackground15x15TextureAtlas;
    public ITextureRegion        mBackground15x15TextureRegion;
    public ITextureRegion        mTitleBackgroundTextureRegion;
    
    public BitmapTextureAtlas mBackground10x10TextureAtlas;
    public ITextureRegion        mBackground10x10TextureRegion;
    public ITextureRegion        mTitleBackgroundSmallTextureRegion;
    
    public BitmapTextureAtlas mBackground5x5TextureAtlas;
    public ITextureRegion 	   mBackground5x5TextureRegion;
    
    public BitmapTextureAtlas mGameBackgroundTextureAtlas;
    public ITextureRegion 	   mGameBackgroundTextureRegion;
    
    /*========== Buttons ==========*/
    public ITextureRegion       mButtonATextureRegion;
    public ITextureRegion       mButtonBTextureRegion;
    public ITextureRegion       mSocialShareTextureRegion;
    public BitmapTextureAtlas   mButtonsTextureAtlas;
    
    /*========== Stick ==========*/
    public BitmapTextureAtlas   mOnScreenControlBaseTextureAtlas;
    public ITextureRegion        mOnScreenControlBaseTextureRegion;
    public BitmapTextureAtlas   mOnScreenControlKnobTextureAtlas;
    public ITextureRegion        mOnScreenControlKnobTextureRegion;
    
    /*========== Finger ==========*/
    public BitmapTextureAtlas  mOptFingerTextureAtlas;
    public ITextureRegion         mOptFingerTextureRegion;
    
    /*========== Game Textures ==========*/
    public BitmapTextureAtlas mGameBitmapTextureAtlas;
    public ITiledTextureRegion mActiveCellTextureRegion;
    public ITextureRegion mEmptyCellTextureRegion;
    public ITextureRegion mWrittenCellTextureRegion;
    public ITextureRegion mMarkedCellTextureRegion;
    public ITextureRegion mArrowVTextureRegion;
    public ITextureRegion mArrowHTextureRegion;
    
    /*========== Time Penalty ==========*/
    public BitmapTextureAtlas      mGameTimePenaltyTextureAtlas;
    public ITextureRegion        mGameTimePenalty2TextureRegion;
    public ITextureRegion        mGameTimePenalty4TextureRegion;
    public ITextureRegion        mGameTimePenalty8TextureRegion;
    public ITextureRegion        mMarkIconTextureRegion;
    public ITextureRegion           mGreenTickTextureRegion;
    public BitmapTextureAtlas      mTickGreenTextureAtlas;
    
    /*========== Level Icons ==========*/
    public BitmapTextureAtlas mLevelIconTextureAtlas;
    public ITextureRegion mLevelIconTextureRegion;
    
    /*========== Pinch Mode ==========*/
    private SurfaceScrollDetector mScrollDetector;
    private PinchZoomDetector mPinchZoomDetector;
    /**
     * The camera zoom captured when a pinch starts in pinch mode. Each later pinch update
     * multiplies this starting value by the gesture's total factor, so updates never compound on
     * one another.
     */
    private float mPinchZoomStartedCameraZoomFactor;
    
    /*========== Toast ==========*/
    private Toast myToast;

    /**
     * Set false by onResumeGame and true by onPauseGame. ProcessToastText reads it to drop text
     * toasts while the game is paused.
     */
    private boolean IsGamePaused = false;
    /*************************************************************************/
    /*                                      ON CREATE ENGINE OPTIONS                                                  */
    /*************************************************************************/
   	@Override
	public EngineOptions onCreateEngineOptions() 
	{	
		// Reads the display metrics so the camera matches the physical pixel size, for example
		// 720x1280. These values become GlobalInformation.CAMERA_WIDTH and CAMERA_HEIGHT.
		// IsLowDef, the font sizes, the splash layout and the scroll bounds in this class all read
		// them, so this must run before any of those.
		final DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        
		/*===== Set camera size =====*/
		GlobalInformation.CAMERA_HEIGHT = displaymetrics.heightPixels;
		GlobalInformation.CAMERA_WIDTH = displaymetrics.widthPixels;
		mCamera = new ZoomCamera(0,0,GlobalInformation.CAMERA_WIDTH,GlobalInformation.CAMERA_HEIGHT);
		// The centre is read right after construction, while the camera still spans exactly the
		// screen, so it equals half the width and half the height.
		CAMERA_CENTER_X = mCamera.getCenterX();
		CAMERA_CENTER_Y = mCamera.getCenterY();
        // Fullscreen with a fixed portrait orientation. The ratio policy uses the same width and
        // height as the camera, so the render surface keeps the display's aspect ratio.
        EngineOptions eo = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(GlobalInformation.CAMERA_WIDTH,GlobalInformation.CAMERA_HEIGHT), mCamera);
        // Multi-touch is required for PinchZoomDetector to see a second pointer. Without it, the
        // pinch callbacks used on the game screen would never start.
        eo.getTouchOptions().setNeedsMultiTouch(true);
        return eo;
	}//onCreateEngineOptions
    /*************************************************************************/
    
    /*************************************************************************/
    /*                                      ON CREATE RESOURCES                                                       */
    /*************************************************************************/
	@Override
	public void onCreateResources() 
	{
        /* Load splash screen textures */
        this.mSplashScreenTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 740, 740, TextureOptions.BILINEAR);
        // The last two arguments, 5 columns and 5 rows, split the asset into the 25 frames that
        // the splash sprite cycles through. The atlas is loaded immediately so the frames are
        // ready when onCreateScene builds that sprite.
        this.mSplashScreenTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mSplashScreenTextureAtlas, this, "gfx/andengine animation.png", 0, 0, 5, 5);
        this.mSplashScreenTextureAtlas.load();
	}//onCreateResources
	/*************************************************************************/
	
	/*************************************************************************/
    /*                                      LOAD RESOURCES                                                            */
    /*************************************************************************/
    private void loadResources()
    {
        /*======================================= LOAD APP CREDITS ===========================================================*/
    	mOptIconsTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), IsLowDef()?256:512, IsLowDef()?512:1024, TextureOptions.BILINEAR);
    	// Every atlas in this method follows the same pattern when IsLowDef is true (screen width
    	// 500 or less). It picks the _sd asset variant, halves the atlas sides and halves the
    	// offsets. Here, the four option images are stacked 128 pixels apart in a 256x512 atlas
    	// instead of 256 pixels apart in 512x1024. Each offset must leave room for the image
    	// placed before it, or the images would overlap in the atlas.
    	mOptClick2ReadTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mOptIconsTextureAtlas, this, "gfx/clicktoread"+(IsLowDef()?"_sd":"")+".png", 0, 0);
    	mOptILikeTheGameTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mOptIconsTextureAtlas, this, "gfx/ilikethisgame"+(IsLowDef()?"_sd":"")+".png", 0, IsLowDef()?128:256);
        mOptContactAuthorTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mOptIconsTextureAtlas, this, "gfx/contactauthor"+(IsLowDef()?"_sd":"")+".png", 0, IsLowDef()?256:512);
        mOptCreditsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mOptIconsTextureAtlas, this, "gfx/credits"+(IsLowDef()?"_sd":"")+".png", 0, IsLowDef()?384:768);    
        mOptIconsTextureAtlas.load();
        
        /*======================================= LOAD OPTION FINGER ===========================================================*/
        mOptFingerTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
        // A single image at the origin of a fixed 128x128 atlas, the same at every resolution.
        mOptFingerTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mOptFingerTextureAtlas, this, "gfx/finger-icon.png", 0, 0);
        mOptFingerTextureAtlas.load();
        
        /*======================================= LOAD OPTION CHECKBOXES ===========================================================*/
        mOptCheckboxesTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 256, 128, TextureOptions.BILINEAR);
        mOptCheckboxesCheckedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mOptCheckboxesTextureAtlas, this, "gfx/checkbox-checked.png", 0, 0);
        // The checked and unchecked images sit side by side, 128 pixels apart, in a 256x128 atlas,
        // so each must be at most 128 pixels square.
        mOptCheckboxesUncheckedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mOptCheckboxesTextureAtlas, this, "gfx/checkbox-unchecked.png", 128, 0);
        mOptCheckboxesTextureAtlas.load();
        
        /*======================================= LOAD HIDDEN BEM ===========================================================*/
        mHiddenBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), IsLowDef()?256:512, IsLowDef()?128:256, TextureOptions.BILINEAR);
        // The submit image alone fills the origin of an atlas that is 512x256 in high definition
        // or 256x128 in low definition.
        mHiddenSubmitTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mHiddenBitmapTextureAtlas, this, "gfx/submit"+(IsLowDef()?"_sd":"")+".png", 0, 0);
        mHiddenBitmapTextureAtlas.load();
        
        /*======================================= LOAD MENU BUTTONS ===========================================================*/
        mMenuButtonsTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), IsLowDef()?256:512, IsLowDef()?512:1024, TextureOptions.BILINEAR);
        // The three grid-size buttons and the more-levels button are stacked vertically at y 0,
        // 256, 512 and 768 in high definition. In low definition they sit at y 0, 128, 256 and
        // 384.
        mMenuButton5x5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuButtonsTextureAtlas, this, "gfx/55button"+(IsLowDef()?"_sd":"")+".png", 0, 0);
        mMenuButton10x10TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuButtonsTextureAtlas, this, "gfx/1010button"+(IsLowDef()?"_sd":"")+".png", 0, IsLowDef()?128:256);
        mMenuButton15x15TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuButtonsTextureAtlas, this, "gfx/1515button"+(IsLowDef()?"_sd":"")+".png", 0, IsLowDef()?256:512);
        mMenuMoreLevelsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuButtonsTextureAtlas, this, "gfx/morelevels"+(IsLowDef()?"_sd":"")+".png", 0, IsLowDef()?384:768); 
        mMenuButtonsTextureAtlas.load();
        
        /*======================================= LOAD MENU MINI BUTTONS ===========================================================*/
        mMenuMiniButtonsTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 128, 384, TextureOptions.BILINEAR);
        // These mini buttons have no _sd variant. Their three 128-pixel slots are stacked at y 0,
        // 128 and 256 in a 128x384 atlas at every resolution.
        mMenuOptionsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuMiniButtonsTextureAtlas, this, "gfx/options.png", 0, 0);
        mMenuResetTimeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuMiniButtonsTextureAtlas, this, "gfx/resettime.png", 0, 128);
        mMenuStarPlusTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuMiniButtonsTextureAtlas, this, "gfx/star.png", 0, 256);
        mMenuMiniButtonsTextureAtlas.load();
        
        /*======================================= LOAD MENU BACKGROUND ===========================================================*/
        mMenuBackgroundTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 512, 1024, TextureOptions.BILINEAR);
        // The atlas stays 512x1024 at both resolutions; only the file name changes with IsLowDef.
        mMenuBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMenuBackgroundTextureAtlas, this, "gfx/background_menu"+(IsLowDef()?"_sd":"")+".png", 0, 0);
        mMenuBackgroundTextureAtlas.load();
        
        /*======================================= LOAD GAME PASSED BACKGROUND ===========================================================*/
        mGameBlackPixelTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1, 1, TextureOptions.BILINEAR);
        // A one-pixel atlas holding a one-pixel image.
        mGameBlackPixelTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBlackPixelTextureAtlas, this, "gfx/blackpixel.png", 0, 0);
        mGameBlackPixelTextureAtlas.load();
        
        /*======================================= LOAD MORE LEVELS BACKGROUND ===========================================================*/
        mMLBackgroundTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 512, 1024, TextureOptions.BILINEAR);
        // Same arrangement as the menu background: a fixed 512x1024 atlas and a file chosen by
        // IsLowDef.
        mMLBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMLBackgroundTextureAtlas, this, "gfx/background_morelevels"+(IsLowDef()?"_sd":"")+".png", 0, 0);
        mMLBackgroundTextureAtlas.load();
        
        /*======================================= LOAD MORE LEVELS ICONS ===========================================================*/
        mMLIconsTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), IsLowDef()?256:512, IsLowDef()?256:512, TextureOptions.BILINEAR);
        // The retry and retrying images are stacked vertically, 256 pixels apart in a 512x512
        // atlas, or 128 apart in 256x256.
        mMLRetryTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMLIconsTextureAtlas, this, "gfx/retry"+(IsLowDef()?"_sd":"")+".png", 0, 0);
        mMLRetryingTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMLIconsTextureAtlas, this, "gfx/retrying"+(IsLowDef()?"_sd":"")+".png", 0, IsLowDef()?128:256);
        mMLIconsTextureAtlas.load();
        
        /*======================================= LOAD CREATE LEVELS ICONS ===========================================================*/
        mCLIconsTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), IsLowDef()?512:1024, IsLowDef()?128:256, TextureOptions.BILINEAR);
        // Pencil, eraser and icon background sit in a row at x 0, 256 and 512 in a 1024x256 atlas.
        // In low definition they sit at x 0, 128 and 256 in 512x128.
        mCLIconPencilTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCLIconsTextureAtlas, this, "gfx/Pencil-icon"+(IsLowDef()?"_sd":"")+".png", 0, 0);
        mCLIconEraserTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCLIconsTextureAtlas, this, "gfx/Eraser-icon"+(IsLowDef()?"_sd":"")+".png", IsLowDef()?128:256, 0);
        mCLIconBGTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCLIconsTextureAtlas, this, "gfx/iconBG"+(IsLowDef()?"_sd":"")+".png", IsLowDef()?256:512, 0);
        mCLIconsTextureAtlas.load();
        
        mCLIconsTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        // The pinch icon has its own 256x256 atlas and no _sd variant, so it is the same image at
        // every resolution.
        mCLIconPinchTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCLIconsTextureAtlas2, this, "gfx/iconPinch.png", 0, 0);
        mCLIconsTextureAtlas2.load();
        
        /*======================================= LOAD GOOGLE PLAY ICONS ===========================================================*/
        mMLIconGooglePlay = new BitmapTextureAtlas(this.getTextureManager(), 172, 60, TextureOptions.BILINEAR);
        // The atlas is exactly 172x60, so the image placed at its origin can be at most that size.
        mMLIconGooglePlayTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMLIconGooglePlay, this, "gfx/getitongoogleplay.png", 0, 0);
        mMLIconGooglePlay.load();
        
        /*======================================= LOAD LIST LEVELS BACKGROUND ===========================================================*/
        mBackground15x15TextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 512, 1024, TextureOptions.BILINEAR);
        // The background takes the top of the atlas and the title strip starts at y=800. The
        // background must therefore be at most 800 pixels tall and the title at most 224, or the
        // two would overlap inside the 1024-pixel-tall atlas. Only the title has an _sd variant.
        mBackground15x15TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackground15x15TextureAtlas, this, "gfx/background_15x15.png", 0, 0);
        mTitleBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackground15x15TextureAtlas, this, "gfx/title_bg"+(IsLowDef()?"_sd":"")+".png", 0, 800);
        mBackground15x15TextureAtlas.load();
        
        mBackground10x10TextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 512, 1024, TextureOptions.BILINEAR);
        mBackground10x10TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackground10x10TextureAtlas, this, "gfx/background_10x10.png", 0, 0);
        // Same layout as the 15x15 atlas: background at the origin and the small title strip from
        // y=800.
        mTitleBackgroundSmallTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackground10x10TextureAtlas, this, "gfx/title_bg_small"+(IsLowDef()?"_sd":"")+".png", 0, 800);
        mBackground10x10TextureAtlas.load();
        
        // A fixed 480x800 atlas at every resolution, with no _sd variant.
        mBackground5x5TextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 480, 800, TextureOptions.BILINEAR);
        mBackground5x5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackground5x5TextureAtlas, this, "gfx/background_5x5.png", 0, 0);
        mBackground5x5TextureAtlas.load();

        mGameBackgroundTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), IsLowDef()?480:614, IsLowDef()?800:1024, TextureOptions.BILINEAR);
        // The atlas is 614x1024 in high definition or 480x800 in low definition, sized to the
        // chosen background file.
        mGameBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBackgroundTextureAtlas, this, "gfx/background_game"+(IsLowDef()?"_sd":"")+".png", 0, 0);
        mGameBackgroundTextureAtlas.load();
        
        /*======================================= LOAD JOYSTICK ===========================================================*/
        mOnScreenControlBaseTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
        // The joystick base gets a 128x128 atlas and the knob below gets 64x64. Both use the same
        // files at every resolution.
        mOnScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mOnScreenControlBaseTextureAtlas, this, "gfx/onscreen_control_base.png", 0, 0);
        mOnScreenControlBaseTextureAtlas.load();

        mOnScreenControlKnobTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR);
        mOnScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mOnScreenControlKnobTextureAtlas, this, "gfx/onscreen_control_knob.png", 0, 0);
        mOnScreenControlKnobTextureAtlas.load();
        
        /*======================================= LOAD BUTTONS ===========================================================*/
        mButtonsTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 384, 128, TextureOptions.BILINEAR);
        // Buttons A and B and the share icon occupy three 128-pixel slots in a row at x 0, 128 and
        // 256 of a 384x128 atlas.
        mButtonATextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonsTextureAtlas, this, "gfx/buttonA.png", 0, 0);
        mButtonBTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonsTextureAtlas, this, "gfx/buttonB.png", 128, 0);
        mSocialShareTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonsTextureAtlas, this, "gfx/social-share.png", 256, 0);
        mButtonsTextureAtlas.load();
       
        /*======================================= LOAD GAME TEXTURES ===========================================================*/
        mGameBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 224, 160, TextureOptions.BILINEAR);
        // The active cell is split into 2 frames side by side at the origin. The empty, written
        // and marked cells and the vertical arrow are stacked at x=64 in 32-pixel steps (y 0, 32,
        // 64, 96), and the horizontal arrow sits at (96,0). All of them must fit in the 224x160
        // atlas without overlapping.
        this.mActiveCellTextureRegion  = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mGameBitmapTextureAtlas, this , "gfx/active_cell.png", 0, 0, 2, 1);
        mEmptyCellTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas, this, "gfx/empty_cell.png", 64, 0);
        mWrittenCellTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas, this, "gfx/written_cell.png", 64, 32);
        mMarkedCellTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas, this, "gfx/marked_cell.png", 64, 64);
        mArrowVTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas, this, "gfx/arrow_v.png", 64, 96);
        mArrowHTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameBitmapTextureAtlas, this, "gfx/arrow_h.png", 96, 0);
        mGameBitmapTextureAtlas.load();
        
        /*======================================= LOAD GAME TIME PENALTY ===========================================================*/
        mGameTimePenaltyTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        // The three penalty images and the mark icon fill a 2x2 grid of 128-pixel slots in a
        // 256x256 atlas: (0,0), (128,0), (0,128) and (128,128).
        mGameTimePenalty2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameTimePenaltyTextureAtlas, this, "gfx/minus2.png", 0, 0);
        mGameTimePenalty4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameTimePenaltyTextureAtlas, this, "gfx/minus4.png", 128, 0);
        mGameTimePenalty8TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameTimePenaltyTextureAtlas, this, "gfx/minus8.png", 0, 128);
        mMarkIconTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGameTimePenaltyTextureAtlas, this, "gfx/mark.png", 128, 128);
        mGameTimePenaltyTextureAtlas.load();
        
        /*======================================= LOAD LOADING ===========================================================*/
		mBackgroundLoadingTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), IsLowDef()?240:480, IsLowDef()?400:800, TextureOptions.BILINEAR);
        // The atlas is 480x800 in high definition or 240x400 in low definition, one image at the
        // origin.
        mBackgroundLoadingTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundLoadingTextureAtlas, this, "gfx/loading"+(IsLowDef()?"_sd":"")+".png", 0, 0);
        mBackgroundLoadingTextureAtlas.load();
        
        /*======================================= LOAD MORE LEVELS BUTTONS ===========================================================*/
        mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), IsLowDef()?128:256, IsLowDef()?64:128, TextureOptions.BILINEAR);
        // The previous-page and next-page images sit side by side, 128 pixels apart in a 256x128
        // atlas, or 64 apart in 128x64.
        mPrevPageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, "gfx/prevpage"+(IsLowDef()?"_sd":"")+".png", 0, 0);
        mNextPageTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, "gfx/nextpage"+(IsLowDef()?"_sd":"")+".png", IsLowDef()?64:128, 0);
        mBitmapTextureAtlas.load();
        
        /*======================================= LEVEL ICON ===========================================================*/
        mLevelIconTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), IsLowDef()?128:256, IsLowDef()?128:256, TextureOptions.BILINEAR);
        // One image in a square atlas of 256, or 128 in low definition.
        mLevelIconTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelIconTextureAtlas, this, "gfx/level_icon"+(IsLowDef()?"_sd":"")+".png", 0, 0);
        mLevelIconTextureAtlas.load();

        /*======================================= LEVEL TICK GREEN =====================================================*/
        mTickGreenTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), IsLowDef()?64:128, IsLowDef()?64:128, TextureOptions.BILINEAR);
        // One image in a square atlas of 128, or 64 in low definition.
        mGreenTickTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTickGreenTextureAtlas, this, "gfx/tickgreen"+(IsLowDef()?"_sd":"")+".png", 0, 0);
        mTickGreenTextureAtlas.load();
        
        /*======================================= LOAD FONTS ===========================================================*/
        ReloadFonts();
    }//loadResources
    /*************************************************************************/
    
    /*************************************************************************/
    /*                                      RELOAD FONTS                                                              */
    /*************************************************************************/
    public void ReloadFonts()
    {
    	/*===== Get typefaces =====*/
        if (mFontTypeFaceMedium == null)
            mFontTypeFaceMedium = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Medium.ttf");
        // Both typeface checks only read the asset on the first call; later calls reuse the cached
        // typefaces.
        if (mFontTypeFaceLight == null)
            mFontTypeFaceLight = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Light.ttf");
        
        /*===== Golbal font =====*/
        final ITexture fontTextureNumbers = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
        if (mNumbersFont != null)
        {
            mNumbersFont.unload();
            mNumbersFont = null;
        }
        // On low-definition screens where GetMaxNumbers is 6 or more, the medium weight is used;
        // in every other case the light weight is used. In the Font constructor, true turns on
        // antialiasing and -1 is the packed ARGB int for opaque white. The same two arguments
        // recur in the fonts below.
        mNumbersFont = new Font(this.getFontManager(), fontTextureNumbers, IsLowDef() && GlobalInformation.GetMaxNumbers()>=6?mFontTypeFaceMedium:mFontTypeFaceLight, 0.83f*GlobalInformation.BOX_SIZE, true, -1);
        mNumbersFont.load();
        
        /*===== Title numbers =====*/
        if (mTitleNumbersFont == null)
        {
        	final ITexture fontTextureTitleNumbers = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
        	// Sized from the screen width rather than the height: a 480-pixel-wide screen gives
        	// about 14.7 and a 1080-pixel-wide screen about 33. Low-definition screens use the
        	// medium weight.
        	mTitleNumbersFont = new Font(this.getFontManager(), fontTextureTitleNumbers, IsLowDef()?mFontTypeFaceMedium:mFontTypeFaceLight, (GlobalInformation.CAMERA_WIDTH/32.75f), true, -1);    	
            mTitleNumbersFont.load();
        }
        
        /*===== Chrono font =====*/
        if (mChronoFont == null)
        {
            final ITexture fontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 768, 1024, TextureOptions.BILINEAR);
            // 7% of the camera height, so an 800-pixel-tall screen gives a 56-pixel font. Its
            // 768x1024 atlas is the largest of the font textures.
            mChronoFont = new Font(this.getFontManager(), fontTextureChrono, mFontTypeFaceLight, GlobalInformation.CAMERA_HEIGHT*7/100, true, -1);
            mChronoFont.load();
        }
        
        /*===== Level font (100 levels)=====*/
        if (mLevel100Font == null)
        {
            final ITexture fontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 768, TextureOptions.BILINEAR);
            // 5% of the camera height, which is 40 on an 800-pixel screen.
            mLevel100Font = new Font(this.getFontManager(), fontTextureChrono, mFontTypeFaceLight, GlobalInformation.CAMERA_HEIGHT*5/100, true, -1);
            mLevel100Font.load();
        }
        
        /*===== Level font (1000 levels) =====*/
        if (mLevel1000Font == null)
        {
            final ITexture fontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 768, TextureOptions.BILINEAR);
            // 4% of the camera height, which is 32 on an 800-pixel screen.
            mLevel1000Font = new Font(this.getFontManager(), fontTextureChrono, mFontTypeFaceLight, GlobalInformation.CAMERA_HEIGHT*4/100, true, -1);
            mLevel1000Font.load();
        }
        
        /*===== Level font (levels left) =====*/
        if (mLevelsLeftFont == null)
        {
            final ITexture fontTextureLevelsLeft = new BitmapTextureAtlas(this.getTextureManager(), 192, 512, TextureOptions.BILINEAR);
            // 3% of the camera height, which is 24 on an 800-pixel screen.
            mLevelsLeftFont = new Font(this.getFontManager(), fontTextureLevelsLeft, mFontTypeFaceLight, GlobalInformation.CAMERA_HEIGHT*3/100, true, -1);
            mLevelsLeftFont.load();
        }
        
        /*===== Level font (level time) =====*/
        if (mLevelTimeFont == null)
        {
            final ITexture fontTextureLevelTime = new BitmapTextureAtlas(this.getTextureManager(), 256, 512, TextureOptions.BILINEAR);
            // The same 3% size as the levels-left font, but with its own 256x512 atlas and Font
            // object.
            mLevelTimeFont = new Font(this.getFontManager(), fontTextureLevelTime, mFontTypeFaceLight, GlobalInformation.CAMERA_HEIGHT*3/100, true, -1);
            mLevelTimeFont.load();
        }
    }//ReloadFonts
    /*************************************************************************/
    
    /*************************************************************************/
    /*                                      ON RESUME GAME                                                        */
    /*************************************************************************/
    @Override
    public void onResumeGame() 
    {
    	// The pause flag is cleared first, so toasts that reach ProcessToastText after resuming
    	// are shown again.
    	IsGamePaused = false;
    	
    	/*===== Launch new download thread =====*/
    	/* If "new levels validated" then update validated levels
    	   If "new levels deleted" then update deleted levels */
    	Thread t1 = new Thread(new doUpdateValidatedDeletedLevels());
    	// Every resume starts a fresh validated/deleted-levels update thread and an author-message
    	// request. The method returns without waiting for either thread.
    	t1.start();
    	
    	/* Get message from author */
    	Thread t2 = new Thread(new doGetRequestFromUrl(GlobalInformation.URL_AUTHORMESSAGE,DownloadPurpose.MESSAGE));
    	t2.start();
    	
    	super.onResumeGame();
    }//onResumeGame
    /*************************************************************************/
    
    /*************************************************************************/
    /*                                      ON PAUSE GAME                                                          */
    /*************************************************************************/
    @Override
    public void onPauseGame()
    {
    	// Setting the flag before the engine pauses stops text toasts from then on. System.gc only
    	// asks the runtime for a collection; it does not force one.
    	IsGamePaused = true;

    	/*===== Call Garbage Collector =====*/
        System.gc();
        
        super.onPauseGame();
    }//onPauseGame
    /*************************************************************************/

    /*************************************************************************/
    /*                                     ON CREATE ENGINE                                                          */
    /*************************************************************************/
    @Override
    public Engine onCreateEngine(EngineOptions pEngineOptions)
    {
    	/*===== Engine limited to 60 FPS =====*/
        // The engine never updates more than 60 times per second.
        return new LimitedFPSEngine(pEngineOptions, GlobalInformation.FRAMERATE);
    }//onCreateEngine
    /*************************************************************************/
    
    /*************************************************************************/
    /*                                       GET VBOM                                                                    */
    /*************************************************************************/
    public VertexBufferObjectManager GetVBOM()
    {
    	// Holds null until onCreateScene stores the engine's vertex buffer object manager, so
    	// anything built with it has to be created from onCreateScene onwards.
    	return mVBOM;
    }//GetVBOM
    /*************************************************************************/
    
	/*************************************************************************/
    /*                                       ON CREATE SCENE                                                           */
    /*************************************************************************/
	@Override
	public Scene onCreateScene()
	{
		/*===== FPS Logging =====*/
		this.mEngine.registerUpdateHandler(new FPSLogger()); 
        
		/*===== Get MainActivity instance =====*/
		mIhm = this;
		// mIhm and mVBOM are set before the scene, splash sprite and rectangle below are built,
		// since those use GetVBOM().
		mVBOM = this.getVertexBufferObjectManager();
        
        /*===== Create main scene =====*/
        mScene = GetNewScene();
	    
	    /*===== Keep opengl context if possible when application is in background =====*/
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
        	mRenderSurfaceView.setPreserveEGLContextOnPause(true);
        
        /*===== Launch new download thread =====*/
        /* Server validated levels: fetched by onResumeGame, which follows at start */
		/* Load finished levels */
        Thread t2 = new Thread(new doLoadFinishedLevels());
		// These four threads start together with no ordering between them, so none may rely on
		// another having finished.
		t2.start();
		
		/* Load available levels */
		Thread t3 = new Thread(new doLoadAvailableLevels());
		t3.start();
		
		/* Get message from author */
		Thread t4 = new Thread(new doGetRequestFromUrl(GlobalInformation.URL_AUTHORMESSAGE,DownloadPurpose.MESSAGE));
		t4.start();
		
		/* Load game options */
		Thread t5 = new Thread(new doLoadOptions());
		// The options-loading thread is the last of the four started here. Like the others, it
		// runs while the splash animation plays.
		t5.start();
	    
    	/*===== Splash screen sprite =====*/
	    AnimatedSprite splashSprite = new AnimatedSprite(0.0f, 0.0f, GlobalInformation.CAMERA_WIDTH*40/100, GlobalInformation.CAMERA_WIDTH*40/100, this.mSplashScreenTextureRegion, GetVBOM());
		// Centres the square splash sprite, whose side is 40% of the screen width. On a 480x800
		// screen it is 192x192 at x=144, y=304.
		final float x = (GlobalInformation.CAMERA_WIDTH - splashSprite.getWidthScaled()) / 2;
		final float y = (GlobalInformation.CAMERA_HEIGHT - splashSprite.getHeightScaled()) / 2;
		splashSprite.setPosition(x, y);
		// 80 ms per frame over the 25 frames makes one animation loop last 2 seconds.
		splashSprite.animate(80);
		mScene.attachChild(splashSprite);
		mScene.registerTouchArea(splashSprite);
        
		/*===== Start switch to menu anim =====*/
		final Rectangle rect = new Rectangle(0,0,GlobalInformation.CAMERA_WIDTH,GlobalInformation.CAMERA_HEIGHT, GetVBOM());
        // An opaque black rectangle covering the whole screen. It is attached after the splash
        // sprite, so it draws on top and hides the sprite until its first fade.
        rect.setColor(0, 0, 0);
        // The splash transition is three modifier sequences on this one rectangle, each started
        // from the previous one's finish callback. First wait 1 s, then fade the black cover out
        // over 1 s. Next wait 5 s while resources load. Last, fade the cover back in over 1 s and
        // switch to the menu, about 8 seconds in all.
        IEntityModifier.IEntityModifierListener pEntityModifierListener1 = new IEntityModifier.IEntityModifierListener() 
        {
        	@Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
            {
            	IEntityModifier.IEntityModifierListener pEntityModifierListener2 = new IEntityModifier.IEntityModifierListener() 
                {
                	@Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
                    {
                		// Runs as soon as the 5-second wait starts, while the splash animation
                		// still shows through the now-transparent rectangle. The menu switch only
                		// comes after this wait and the fade back to black, so loadResources has
                		// returned before SetScreen(MENU) runs.
                		loadResources();
        				
        				// The loading background is 1.5 screen heights tall and its bottom edge
        				// sits at y=0, just above the visible area. On an 800-pixel screen it
        				// spans y=-1200 to 0.
        				mLoadingBG = new Sprite(0,-1.5f*GlobalInformation.CAMERA_HEIGHT,GlobalInformation.CAMERA_WIDTH,1.5f*GlobalInformation.CAMERA_HEIGHT,mBackgroundLoadingTextureRegion, GetVBOM());
        				mLoadingBG.setVisible(false);
        				mScene.attachChild(mLoadingBG);
                    }

                	@Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
                    {
                		IEntityModifier.IEntityModifierListener pEntityModifierListener3 = new IEntityModifier.IEntityModifierListener() 
                        {
                			@Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }

                			@Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                            {
                				// The screen switches only once the rectangle is fully opaque
                				// again, so the change happens behind a black cover.
                				ScreenManager.GetInstance().SetScreen(Screens.MENU);
                            }
                        };

                        // AlphaModifier takes duration, start alpha and end alpha, so (1,0,1)
                        // brings the rectangle from transparent to opaque in one second.
                        SequenceEntityModifier sem2 = new SequenceEntityModifier(pEntityModifierListener3,
                        		new AlphaModifier(1,0,1));                       				
                        rect.registerEntityModifier(sem2);
                    }
                };
                
                // The 5-second delay is what gives loadResources time to finish while the splash
                // keeps animating.
                SequenceEntityModifier sem1 = new SequenceEntityModifier(pEntityModifierListener2,
    					new DelayModifier(5));

                rect.registerEntityModifier(sem1);
            }           
        };
        
        // (1,1,0) fades the cover from opaque to transparent over one second, after a one-second
        // delay during which the screen stays black.
        SequenceEntityModifier sem = new SequenceEntityModifier(pEntityModifierListener1,
        		new DelayModifier(1),
				new AlphaModifier(1,1,0)); 
                
        rect.registerEntityModifier(sem);
        mScene.attachChild(rect);

        // The engine starts on this scene, so the splash sprite and black rectangle are the first
        // things drawn.
        return mScene;
	}//onCreateScene
	/*************************************************************************/
	
    /*************************************************************************/
    /*                                       GET NEW SCENE                                                             */
    /*************************************************************************/
	public Scene GetNewScene()
	{
		// Each scene built here gets the detach handler and touch binding. Only a scene built
		// while the current screen is GAME also gets pinch and scroll handling.
		Scene res = new Scene();
		
		/*===== Events management =====*/
		res.registerUpdateHandler(new IUpdateHandler() 
		{
            @Override
            public void reset() { }
    
            @Override
            public void onUpdate(final float pSecondsElapsed) 
            {
            	/*===== Detach entity =====*/
            	if (!EntityToDetach.isEmpty())
            	{
            		// Entities queued in EntityToDetach are removed here, in the scene's update
            		// step, rather than where they were queued. Removing them in the middle of a
            		// touch or modifier callback could disturb the engine while it is walking the
            		// scene.
            		for (Entity e : EntityToDetach)
            		{
            			// Touch areas are unregistered from the mScene field, not from the scene
            			// being built, so this acts on whichever scene is current when the update
            			// runs. A detached entity left registered could still be hit-tested.
            			if (e instanceof ITouchArea)
            				mScene.unregisterTouchArea((ITouchArea) e);
            			e.detachSelf();
            		}
            		
            		// The list is cleared after the loop rather than during it, because removing
            		// from an ArrayList while a for-each walks it throws
            		// ConcurrentModificationException.
            		EntityToDetach.clear();
            	}
            }
        });
		
		/*===== Binding touched object =====*/
		res.setTouchAreaBindingOnActionDownEnabled(true);
		// With binding on, the area that received the down event keeps receiving move events even
		// after the finger leaves it. This keeps drags on buttons and the joystick attached to
		// them.
		res.setTouchAreaBindingOnActionMoveEnabled(true);
		
		/*===== Allow pinch mode using this listener =====*/
		if (ScreenManager.GetInstance().GetScreen() == Screens.GAME)
		{
			// Front-to-back traversal gives the topmost touch area the first chance to take a
			// touch.
			res.setOnAreaTouchTraversalFrontToBack();
			res.setOnSceneTouchListener(this);
			// These detectors exist only on game-screen scenes, and this activity is set as the
			// scene-touch listener only here. That is why onSceneTouchEvent can use them without
			// null checks.
			mScrollDetector = new SurfaceScrollDetector(this);
			mPinchZoomDetector = new PinchZoomDetector(this);
		}
        		
		return res;
	}//GetNewScene
	/*************************************************************************/
	
	/*************************************************************************/
    /*                                       ON SET CONTENT VIEW                                                   */
    /*************************************************************************/
    @Override
    protected void onSetContentView()
    {
    	/*===== Create RelativeLayout =====*/
    	myToast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		// The relative layout is the root of the whole window: the render surface and every
		// Android view that a screen supplies go into it.
		RelativeLayout relativeLayout = new RelativeLayout(this);
		FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// The RL id is how CleanRL, UpdateViews, HideAdView and ShowNameLevelEditText find this
		// layout again later.
		relativeLayout.setId(ViewIDs.RL.getValue());
		relativeLayout.setLayoutParams(relativeLayoutLayoutParams);
		// Stored before ScreenManager is initialised, so code reached from Initialize and GetViews
		// can already use GetInstance.
		mIhm = this;
		
		/*===== Initialize ScreenManager =====*/
		ScreenManager.GetInstance().Initialize();
		
		/*===== Get views linked with MainScene ======*/
		ArrayList<View> views = ScreenManager.GetInstance().GetViews(relativeLayout);
		
		/*===== Instantiate and set the OpenGL GLSurafceView =====*/
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The engine renders into this surface, and the activity receives the surface callbacks.
		this.mRenderSurfaceView.setRenderer(mEngine, this);

		/*===== Create GLSurfaceView layout parameters and center it =====*/
		final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(SimpleBaseGameActivity.createSurfaceViewLayoutParams());
		// The engine's surface layout parameters are wrapped and centred, so any leftover space
		// from the ratio policy is split evenly around the surface.
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		/*===== Add GLSurfaceView to the relative layout =====*/
		this.mRenderSurfaceView.setId(ViewIDs.SURFACE_RENDER.getValue());
		// The surface is added before the other views, so in this relative layout the views added
		// afterwards draw above it. Its SURFACE_RENDER id is what CleanRL and UpdateViews check to
		// keep it through their removals.
		relativeLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);

		/*===== Add other views to the relative layout =====*/
		if (ScreenManager.GetInstance().GetScreen() != Screens.SPLASH)
		{
			// On the splash screen the collected views are not added. They reach the layout later
			// only through UpdateViews, which asks ScreenManager for them again.
			for (View v : views)
				relativeLayout.addView(v, v.getLayoutParams());
		}
		
		setContentView(relativeLayout, relativeLayoutLayoutParams);
		
    	/*===== Start Full Screen on the OS start =====*/
		toogleFullScreen();
    }//onSetContentView
	/*************************************************************************/
    
	/*************************************************************************/
    /*                            ON WINDOW FOCUS CHANGED                                                        */
    /*************************************************************************/
    @Override
    public synchronized void onWindowFocusChanged(boolean pHasWindowFocus)
    {
          // Full-screen mode is reapplied every time the window regains focus. Non-sticky
          // immersive mode is cleared as soon as the user reveals the system bars.
          super.onWindowFocusChanged(pHasWindowFocus);

          if(pHasWindowFocus) 
          {
        	  /* Change Fullscreen mode on focus change */
        	  toogleFullScreen();
          }
    }//onWindowFocusChanged
	/*************************************************************************/
    
    /*************************************************************************/
    /*                            TOOGLE FULL SCREEN                                                               */
    /*************************************************************************/
    private void toogleFullScreen()
    {
        // The flags are set only on API 21 and later; on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= 21)
        {
            View v = getWindow().getDecorView();
            
            // Hides the status bar and lays content out beneath it. Immersive mode keeps the bars
            // hidden until the user swipes them back in.
            if (v != null)
            	v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
		                                       |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		                                       |View.SYSTEM_UI_FLAG_LAYOUT_STABLE
		                                       |View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }//toogleFullScreen
    /*************************************************************************/
    
    /*************************************************************************/
    /*                    SHOW NAME LEVEL EDIT TEXT                                                               */
    /*************************************************************************/
    private void ShowNameLevelEditText()
    {
		/*===== Generate "define name level" edit text =====*/
		MainActivity ihm = MainActivity.GetInstance();
        // Both lookups must find their view, so this works only when the current screen's views
        // include the CREATE_LEVEL_ET edit text.
        RelativeLayout  rl = (RelativeLayout) ihm.findViewById(ViewIDs.RL.getValue());	
		EditText et = (EditText) rl.findViewById(ViewIDs.CREATE_LEVEL_ET.getValue());
		et.setVisibility(View.VISIBLE);
		// The text box was hidden until now, so a new layout pass is requested to size and place
		// it.
		et.requestLayout();
    }//ShowNameLevelEditText
    /*************************************************************************/
    
    /*************************************************************************/
    /*                          PROCESS DOWNLOAD FAILED                                                         */
    /*************************************************************************/
    private void ProcessDownloadFailed(MessageObjectDownloadFailed modf)
    {
    	/*===== Show String if cannot download the level =====*/
    	if (modf.purpose == DownloadPurpose.DOWNLOAD_LEVEL)
    	{
    		// Only a failed level download is reported to the user; failed validated-levels,
    		// deleted-levels and message requests pass silently. Unlike ProcessToastText, this
    		// toast is shown even while IsGamePaused is true.
    		myToast.setText("Cannot download level.\n You must be connected to internet.");
        	myToast.show();
    	}
    }//ProcessDownloadFailed
    /*************************************************************************/
    
    /*************************************************************************/
    /*                          PROCESS DOWNLOAD FINISHED                                                    */
    /*************************************************************************/
    private void ProcessDownloadFinished(MessageObjectDownloadFinished modf)
    {
    	/*===== Update validated levels =====*/    	
    	if (modf.purpose == DownloadPurpose.GET_VALIDATED_LEVELS)
    	{
    		// Each purpose hands the downloaded text to its own consumer. A finished download
    		// whose purpose matches none of the four branches is ignored.
    		DlLevelsManager.UpdateValidatedLevels(modf.text);
    	}
    	/*===== Update deleted levels =====*/
    	else if (modf.purpose == DownloadPurpose.GET_DELETED_LEVELS)
    	{
    		DlLevelsManager.UpdateDeletedLevels(modf.text);
    	}
    	/*===== Download level =====*/
    	else if (modf.purpose == DownloadPurpose.DOWNLOAD_LEVEL)
    	{
    		DlLevelsManager.InstallLevel(modf.text);
    	}
    	/*===== Update author message =====*/
    	else if (modf.purpose == DownloadPurpose.MESSAGE)
    	{
    		// The author message goes straight to the menu screen's static updater, whichever
    		// screen is showing.
    		MenuScreen.UpdateAuthorMessage(modf.text);
    	}
    }//ProcessDownloadFinished
    /*************************************************************************/
    
    /*************************************************************************/
    /*                                     CLEAN RL                                                                          */
    /*************************************************************************/
    private void CleanRL()
    {
    	// Clears every view the screens added to the layout and keeps only the render surface.
    	// Nothing happens when the layout can't be found.
    	MainActivity ihm = MainActivity.GetInstance();
        RelativeLayout  rl = (RelativeLayout) ihm.findViewById(ViewIDs.RL.getValue());
        
        if (rl != null)
        {
	        // The loop runs from the last child down, because removing a view shifts the indices
	        // of those after it. With children [surface, A, B], i=2 removes B, i=1 removes A, and
	        // i=0 keeps the surface. A forward loop would skip the view that slides into the freed
	        // index.
	        for (int i=rl.getChildCount()-1; i>=0; i--)
	        {
	        	if (rl.getChildAt(i).getId() != ViewIDs.SURFACE_RENDER.getValue())
	        		rl.removeView(rl.getChildAt(i));
	        }
        }
    }//CleanRL
    /*************************************************************************/
    
    /*************************************************************************/
    /*                                     UPDATE VIEWS                                                                 */
    /*************************************************************************/
    private void UpdateViews()
    {
		MainActivity ihm = MainActivity.GetInstance();
		RelativeLayout rl = (RelativeLayout) ihm.findViewById(ViewIDs.RL.getValue());
			
		// Runs backwards for the same reason as CleanRL. It keeps the loading view as well as the
		// render surface, so a loading image stays on screen while the other views are replaced.
		for (int i=rl.getChildCount()-1; i>=0; i--)
	    {
			if (rl.getChildAt(i).getId() != ViewIDs.LOADING.getValue() && rl.getChildAt(i).getId() != ViewIDs.SURFACE_RENDER.getValue())
	    		rl.removeViewAt(i);
	    }
			
		// ScreenManager is asked for the current screen's views again, and they are added above
		// the surviving surface and loading view.
		ArrayList<View> views = ScreenManager.GetInstance().GetViews(rl);
			
		for (View v : views)
			rl.addView(v, v.getLayoutParams());
    }//UpdateViews
    /*************************************************************************/
    
    /*************************************************************************/
    /*                                     RECEIVE MESSAGE                                                           */
    /*************************************************************************/
    public Handler receivedMsgHandler = new Handler()
    {
        // A Handler created without a Looper argument binds to the thread that creates it. Field
        // initialisers run while the activity is constructed on the main thread, so these messages
        // are handled there, where views, toasts and dialogs may be changed.
        @Override
        public void handleMessage(Message msg)
        {
        	/*==================== UPDATE VIEWS ====================*/
        	/* Remove all views and add views again */
        	if (msg.obj instanceof MessageUpdateView)
        	{
        		// The runtime type of msg.obj is checked in a fixed order and only the first
        		// matching branch runs. A message whose obj is null or of any other type is
        		// dropped without effect.
        		UpdateViews();
        	}
        	
			/*=======================================================*/
			/*  Show Level Name Edit Text                         */
        	/*=======================================================*/
			else if (msg.obj instanceof MessageShowNameLevelEditText)
			{
				ShowNameLevelEditText();
			}
			
			/*=======================================================*/
			/*  Clean RL                                                      */
        	/*=======================================================*/
			else if (msg.obj instanceof MessageCleanRL)
			{
				CleanRL();
			}
			
			/*=======================================================*/
			/* Download Failed                                        */
        	/*=======================================================*/
			else if (msg.obj instanceof MessageObjectDownloadFailed)
			{
				ProcessDownloadFailed((MessageObjectDownloadFailed)msg.obj);
			}
			
			/*=======================================================*/
			/* Download Finished                                    */
        	/*=======================================================*/
			else if (msg.obj instanceof MessageObjectDownloadFinished)
			{
				ProcessDownloadFinished((MessageObjectDownloadFinished)msg.obj);
			}
			
			/*=======================================================*/
			/* Toast Text                                               */
        	/*=======================================================*/
			else if (msg.obj instanceof MessageToastText)
			{
				ProcessToastText(((MessageToastText)msg.obj).Text);
			}
			
			/*=======================================================*/
			/* Refresh Download Levels Text                     */
        	/*=======================================================*/
			else if (msg.obj instanceof MessageRefreshDownloadLevelsText)
			{
				// The current scene is passed in so the more-levels screen can update its download
				// text in place.
				MoreLevelsScreen.RefreshDownloadText(mScene);
			}
			
			/*=======================================================*/
			/* Display InfoPopUp                                    */
        	/*=======================================================*/
			else if (msg.obj instanceof MessageDisplayInfoPopUp)
			{
				DisplayInfoPopUp(((MessageDisplayInfoPopUp)msg.obj).Title, ((MessageDisplayInfoPopUp)msg.obj).Text);
			}
		
			/*=======================================================*/
			/* Display LikePopUp                                        */
        	/*=======================================================*/
			else if (msg.obj instanceof MessageDisplayLikePopUp)
			{
				DisplayLikePopUp();
			}
			
			/*=======================================================*/
			/* Display ContactPopUp                                     */
	    	/*=======================================================*/
			else if (msg.obj instanceof MessageDisplayContactPopUp)
			{
				DisplayContactPopUp();
			}
			
			/*=======================================================*/
			/*  Request levels finished update                  */
        	/*=======================================================*/
			else if (msg.obj instanceof MessageRequestLevelsFinishedUpdate)
			{
				RequestLevelsFinishedUpdate();
			}
			
			/*=======================================================*/
			/*  Display recycle popup                              */
        	/*=======================================================*/
			else if (msg.obj instanceof MessageDisplayRecyclePopup)
			{
				DisplayRecyclePopup();
			}
			/*=======================================================*/
			/*  Hide Ad View                                          */
        	/*=======================================================*/
			else if (msg.obj instanceof MessageHideAdView)
			{
				HideAdView();
			}
		}

		// INVISIBLE hides the ad but keeps its space in the layout, unlike GONE, so the other
		// views do not move.
		private void HideAdView()
		{
			/* Hide Ad View */
			AdView av = null;
	        // The ad view is hidden only when both the layout and the ad view are found; otherwise
	        // nothing happens.
	        RelativeLayout rl = (RelativeLayout) findViewById(ViewIDs.RL.getValue());

	        if (rl != null)
	        	av = (AdView) rl.findViewById(ViewIDs.ADVIEW.getValue());
	        
	        if (av != null)
	        {
	        	av.setVisibility(View.INVISIBLE);
	        }
		}

		// Asks for confirmation before resetting the timers of finished levels. Only the Yes
		// button acts.
		private void DisplayRecyclePopup()
		{
			/*=======================================================*/
			/*  Display Recycle Box                                  */
        	/*=======================================================*/	
			String msg = "Are you sure you want to clear the timers of finished levels ?";
			msg += "\n\nNOTE :\nDownloaded levels will NOT be deleted and will still be playable.";
			
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

			// setCancelable(false) means the back key cannot dismiss the dialog, so the user must
			// pick Yes or No.
			builder.setMessage(msg).setCancelable(false).setTitle("Reset timers ?").setPositiveButton("Yes", new DialogInterface.OnClickListener()
			{
			    public void onClick(final DialogInterface dialog, final int id)
			    {
			    	// Replacing the finished-levels data with an empty file is the whole reset;
			    	// downloaded levels are left untouched, as the message says.
			    	FinishedLevelsManager.CreateEmptyFile();
			    }
			}).setNegativeButton("No", new DialogInterface.OnClickListener()
			{
			    public void onClick(final DialogInterface dialog, final int id)
			    {
			        dialog.cancel();
			    }
			});
			final AlertDialog alert = builder.create();
			alert.setIcon(R.drawable.icon);
			alert.show();        					
		}

		// The count is refreshed only while the menu is showing. On other screens the request is
		// dropped.
		private void RequestLevelsFinishedUpdate()
		{
			/*===== Update finished levels count if the menu is displayed =====*/
			if (ScreenManager.GetInstance().GetScreen() == Screens.MENU)
			{
				MenuScreen.UpdateLevelsFinished();
			}
		}

		// runOnUiThread runs the block at once when already on the UI thread and posts it there
		// otherwise, so the dialog is always built on the UI thread.
		private void DisplayContactPopUp()
		{
			MainActivity.this.runOnUiThread(new Runnable()
			{
	            public void run()
	            {
	            	String htmltext = "I am an independant developper and I only understand the following languages :<br>";
	            	htmltext += "\t\u2022Fran\u00e7ais<br>\t\u2022English<br>\t\u2022Espa\u00f1ol<br><br>";
	            	htmltext += "If you can write in one of these languages you'll get an answer much faster.<br>";
	            	htmltext += "If you expericence game crash please send a report (even without any description).<br><br>";
	            	htmltext += "Thanks for your understanding.";
	            	
	            	TextView tv = new TextView(MainActivity.this);
	            	// LinkMovementMethod makes any links in the HTML text clickable inside the
	            	// dialog.
	            	tv.setMovementMethod(LinkMovementMethod.getInstance());
	            	// A fixed light text colour for the dialog's dark background.
	            	tv.setTextColor(getResources().getColor(android.R.color.primary_text_dark_nodisable));
	            	tv.setText(Html.fromHtml(htmltext));
	            	
	            	AlertDialog.Builder mBuildDialog = new AlertDialog.Builder(MainActivity.this);
	                mBuildDialog.setTitle("Support request")
	                .setView(tv)
	                .setPositiveButton("OK, I understand", new DialogInterface.OnClickListener()
	      	        {
	                    public void onClick(DialogInterface dialog, int id)
	                    {
	                    	PackageInfo pInfo;
	            			// A send intent pre-filled with a recipient and a subject. The body
	            			// below records the device model, OS release, SDK level and app
	            			// version to help with support requests.
	            			Intent myIntent1 = new Intent(android.content.Intent.ACTION_SEND);
	            			myIntent1.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"picrossdev@mail.example"} );
	            			myIntent1.putExtra(android.content.Intent.EXTRA_SUBJECT, "Report about Picross");
	            			
	            			try
	            			{
	            				// The app version is read from the package manager. If the package
	            				// can't be found, the same body is written with "???" in place of
	            				// the version.
	            				pInfo = getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0);		            				            				
	            				myIntent1.putExtra(android.content.Intent.EXTRA_TEXT, "Description of the problem:\n\n\n\n\nDevice type: " + android.os.Build.MODEL + "\nOS Version: " + android.os.Build.VERSION.RELEASE + "\nSDK Version: " +
            		                	  			android.os.Build.VERSION.SDK_INT + "\nApp Version: " + pInfo.versionName);
	            			}
	    	        		catch (PackageManager.NameNotFoundException e)
	    	        		{
	    	        			myIntent1.putExtra(android.content.Intent.EXTRA_TEXT, "Description of the problem:\n\n\n\n\nDevice type: " + android.os.Build.MODEL + "\nOS Version: " + android.os.Build.VERSION.RELEASE + "\nSDK Version: " +
        		                	  			android.os.Build.VERSION.SDK_INT + "\nApp Version: ???");
	    	        		}
	            			
	            			// The plain-text type lets the chooser list every app that can send
	            			// plain text.
	            			myIntent1.setType("text/plain");
	            			 
	            			try
	            			{
	            				// When no app can handle the intent, the exception is caught and
	            				// the tap does nothing.
	            				startActivity(Intent.createChooser(myIntent1, "Send email to PicrossDev"));
	            			}
	            			catch (ActivityNotFoundException e)
	            			{
	            			    /* No application can send the e-mail */
	            			}
	                    }
	      	        })
	                .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
	                {
	                    public void onClick(DialogInterface dialog,int id)
	                    {
	                        dialog.cancel();
	                    }
	                });
	                
	                final AlertDialog myDialog = mBuildDialog.create();
	                // The launcher icon is used here, while the exit, recycle and info dialogs use
	                // R.drawable.icon.
	                myDialog.setIcon(R.drawable.ic_launcher);
	                myDialog.show();
	            }
			});
		}

		private void DisplayLikePopUp()
		{
			MainActivity.this.runOnUiThread(new Runnable()
			{
	            public void run()
	            {
	            	String htmltext = "Liked this game? Great !<br><br>";
	            	htmltext += "From here you can:<br>";
	            	htmltext += "\t\u2022Share it with your friends (e-mail, facebook, twitter, ...)<br>\t\u2022Rate the game on the store<br><br>";
	            	htmltext += "This will encourage me creating other games.";
	            	
	            	TextView tv = new TextView(MainActivity.this);
	            	tv.setMovementMethod(LinkMovementMethod.getInstance());
	            	tv.setTextColor(getResources().getColor(android.R.color.primary_text_dark_nodisable));
	            	tv.setText(Html.fromHtml(htmltext));
	            	
	            	AlertDialog.Builder mBuildDialog = new AlertDialog.Builder(MainActivity.this);
	                mBuildDialog.setTitle("Thank you :-)")
	                .setView(tv)
	                .setPositiveButton("Share it!", new DialogInterface.OnClickListener()
	      	        {
	                    public void onClick(DialogInterface dialog, int id)
	                    {
	                    	// A plain-text share intent with a subject and a short message. The
	                    	// chooser lets the user pick the app.
	                    	Intent myIntent1 = new Intent(android.content.Intent.ACTION_SEND);
		            		myIntent1.putExtra(android.content.Intent.EXTRA_SUBJECT, "Picross");
		            		myIntent1.putExtra(android.content.Intent.EXTRA_TEXT,"I like this puzzle/picross game and I think you should try it too. \nhttp://picross.example/get");
		            		myIntent1.setType("text/plain");
	                    	
		            		try
		            		{
		            		    // As in the contact dialog, a missing handler is swallowed and the
		            		    // tap does nothing.
		            		    startActivity(Intent.createChooser(myIntent1, "Share Picross"));
		            		}
		            		catch (ActivityNotFoundException e)
		            		{
		            		    /* No application can share the text */
		            		}
	                    }
	      	        })
	                .setNegativeButton("Rate it!", new DialogInterface.OnClickListener()
	                {
	                    // The negative button carries the rate action, so both buttons do
	                    // something and neither merely closes the dialog.
	                    public void onClick(DialogInterface dialog,int id)
	                    {
	                    	String url2 = "market://details?id=com.example.picross";
		            		Intent myIntent2 = new Intent(Intent.ACTION_VIEW);
		            		myIntent2.setData(Uri.parse(url2));
		            		// Opens the store page through a market: URI; with no store app, nothing happens.
		            		try
		            		{
		            		    startActivity(myIntent2);
		            		}
		            		catch (ActivityNotFoundException e)
		            		{
		            		    /* No application can open the store page */
		            		}
	                    }
	                });
	                
	                final AlertDialog myDialog = mBuildDialog.create();
	                myDialog.setIcon(R.drawable.ic_launcher);
	                myDialog.show();
	            }
			});
		}

		private void ProcessToastText(String text)
		{
			// One Toast object is reused, so a new text replaces the one on screen instead of
			// stacking toasts. Nothing is shown while the game is paused.
			if (!IsGamePaused)
			{
				myToast.setText(text);
				myToast.show();
			}
		}
    };
    /*************************************************************************/
    
    /*************************************************************************/
    /*                                     ON KEY DOWN                                                                */
    /*************************************************************************/
    @Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent)
    {
    	// res starts true, so while ScreenManager.IsAnimationRunning every key, back included, is
    	// consumed and ignored until the screen animation ends.
    	boolean res = true;
    	
    	if (!ScreenManager.IsAnimationRunning)
    	{
	        // Back moves one level up. Menu asks to exit; level selection, more levels, options
	        // and hidden return to the menu; game returns to level selection; create level returns
	        // to more levels. The splash screen has no branch, so back does nothing there.
	        if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN)
	        {
	        	ScreenManager sm = ScreenManager.GetInstance();
	        	
	            if (sm.GetScreen() == Screens.MENU)
	            {
	            	showExitDialog();
	            }
	            else if (sm.GetScreen() == Screens.LEVEL_SELECTION)
	            {
	            	sm.SetScreen(Screens.MENU);
	            }
	            else if (sm.GetScreen() == Screens.GAME)
	            {
	            	sm.SetScreen(Screens.LEVEL_SELECTION);
	            }
	            else if (sm.GetScreen() == Screens.MORE_LEVELS)
	            {
	            	sm.SetScreen(Screens.MENU);
	            }
	            else if (sm.GetScreen() == Screens.CREATE_LEVEL)
	            {
	            	sm.SetScreen(Screens.MORE_LEVELS);
	            }
	            else if (sm.GetScreen() == Screens.OPTIONS)
	            {
	            	sm.SetScreen(Screens.MENU);
	            }
	            else if (sm.GetScreen() == Screens.HIDDEN)
	            {
	            	sm.SetScreen(Screens.MENU);
	            }
	        }
	        else
	        {
	        	// Keys other than a back press go to the base activity, and its return value is
	        	// passed on.
	        	res = super.onKeyDown(pKeyCode, pEvent);
	        }
    	}
    	
    	return res;
    }//onKeyDown
    /*************************************************************************/
    
    /*************************************************************************/
    /*                                    SHOW EXIT DIALOG                                                      */
    /*************************************************************************/
    public void showExitDialog()
    {
        // The dialog can't be cancelled with back. Yes finishes the activity and No simply closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
        .setCancelable(false)
        .setTitle("EXIT")
        .setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            public void onClick(final DialogInterface dialog, final int id)
            {
                MainActivity.this.finish();
            }
        })
        .setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(final DialogInterface dialog, final int id)
            {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.setIcon(R.drawable.icon);
        alert.show();
    }//showExitDialog
	/*************************************************************************/
    
    /*************************************************************************/
    /*                                    DISPLAY INFO POP UP                                                     */
    /*************************************************************************/
    private void DisplayInfoPopUp(String title, String text)
    {
    	// The singleton serves as the context here, while the other dialogs use MainActivity.this.
    	AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.GetInstance());
    	TextView tv = new TextView(MainActivity.GetInstance());
    	tv.setMovementMethod(LinkMovementMethod.getInstance());
    	tv.setTextColor(MainActivity.GetInstance().getResources().getColor(android.R.color.primary_text_dark_nodisable));
    	// The text is parsed as HTML and LinkMovementMethod makes its links clickable, so callers
    	// may pass markup and links.
    	tv.setText(Html.fromHtml(text));
    	// The only button is Close, and the dialog can't be cancelled with back, so Close is the
    	// only way to dismiss it.
    	builder.setView(tv).setCancelable(false).setTitle(title).setNegativeButton("Close", new DialogInterface.OnClickListener()
    	{
    	public void onClick(DialogInterface dialog, int id)
    	{
    	dialog.cancel();
    	}
    	});
    	AlertDialog alert = builder.create();
    	alert.setIcon(R.drawable.icon);
    	alert.show();
    }
	/*************************************************************************/
    
    /*************************************************************************/
    /*                                    IS LOW DEF                                                               */
    /*************************************************************************/
    public boolean IsLowDef()
    {
    	// True for screens 500 pixels wide or less, so 480 gives true and 720 gives false. Every
    	// resolution choice in loadResources and ReloadFonts depends on this result.
    	return (GlobalInformation.CAMERA_WIDTH <= 500);
    }//IsLowDef
	/*************************************************************************/
    
    /*************************************************************************/
    /*                                    GET RESIZED BITMAP                                                         */
    /*************************************************************************/
    public Bitmap GetResizedBitmap(String s,int w, int h)
    {
    	InputStream open;
    	
		try 
		{
			open = this.getAssets().open(s);
			Bitmap res = BitmapFactory.decodeStream(open);
			open.close();
			// Decodes the asset at its full size, closes the stream, then scales to w by h with
			// filtering. Asking for 64x64 from a 256x256 file returns a new 64x64 bitmap.
			return Bitmap.createScaledBitmap(res, w, h, true);
		} 	
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		// Returns null when the asset can't be opened or read, so callers must check the result
		// before using it.
		return null;
    }//GetResizedBitmap
	/*************************************************************************/
    
    /*************************************************************************/
    /*                               ON SCENE TOUCH EVENT                                                            */
    /*************************************************************************/
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{
		// The pinch detector always sees the event first. While it reports zooming, scrolling is
		// switched off, so a two-finger pinch does not also pan the camera.
		this.mPinchZoomDetector.onTouchEvent(pSceneTouchEvent);
		
		if (this.mPinchZoomDetector.isZooming())
		{
			this.mScrollDetector.setEnabled(false);
		}
		else 
		{
			if (pSceneTouchEvent.isActionDown())
			{
				// Scrolling is switched back on only at the next finger-down after a pinch ends,
				// so leftover moves from the pinch don't turn into a pan.
				this.mScrollDetector.setEnabled(true);
			}
			
			this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		}
			
		// Always returns true, marking every scene touch as handled.
		return true;
	}//onSceneTouchEvent
	/*************************************************************************/
    
    /*************************************************************************/
    /*                                   ON ACCELERATION ACCURACY CHANGED                                         */
    /*************************************************************************/
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) 
	{

	}//onAccelerationAccuracyChanged
	/*************************************************************************/
    
    /*************************************************************************/
    /*                                      ON ACCELERATION CHANGED                                                 */
    /*************************************************************************/
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) 
	{
		
	}//onAccelerationChanged
	/*************************************************************************/

    /*************************************************************************/
    /*                                     ON DISMISS SCREEN                                                         */
    /*************************************************************************/
	@Override
	public void onDismissScreen(Ad pAd) 
	{
		/*===== Start a download of new levels =====*/
		Thread t = new Thread(new doDownloadNLevels(10));
		// Closing an ad screen starts a background download of 10 new levels.
		t.start();
	}//onDismissScreen
	/*************************************************************************/
    
    /*************************************************************************/
    /*                                 ON FAILED TO RECEIVE AD                                                    */
    /*************************************************************************/
	@Override
	public void onFailedToReceiveAd(Ad pAd, AdRequest.ErrorCode pErrorCode) 
	{
		
	}//onFailedToReceiveAd
	/*************************************************************************/
    
    /*************************************************************************/
    /*                                 ON LEAVE APPLICATION                                                        */
    /*************************************************************************/
	@Override
	public void onLeaveApplication(Ad pAd)
	{
		
	}//onLeaveApplication
	/*************************************************************************/
    
    /*************************************************************************/
    /*                                       ON PRESENT SCREEN                                                         */
    /*************************************************************************/
	@Override
	public void onPresentScreen(Ad pAd) 
	{
		
	}//onPresentScreen
	/*************************************************************************/
    
    /*************************************************************************/
    /*                                       ON RECEIVE AD                                                                */
    /*************************************************************************/
	@Override
	public void onReceiveAd(Ad pAd)
	{
		if (ScreenManager.GetInstance().GetScreen() == Screens.GAME)
		{
			// The banner height is 50 dp converted to pixels with the screen density: a density of
			// 2.0 gives 100 pixels.
			int bannerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
			String txt = "";
	        Text txtName = new Text(0,0,mLevel1000Font,txt,txt.length(),new TextOptions(HorizontalAlign.CENTER), GetVBOM());
	        // Centres the text and places it just above the banner. With a 1280-pixel screen and a
	        // 100-pixel banner, its top is at 1180 minus 90% of the text height.
	        txtName.setPosition((GlobalInformation.CAMERA_WIDTH-txtName.getWidthScaled())/2, GlobalInformation.CAMERA_HEIGHT-bannerHeight-90*txtName.getHeightScaled()/100);
	        // The GAME_BANNERTEXT tag, value 6, lets other code find this text among the layer's
	        // children.
	        txtName.setTag(SceneTags.GAME_BANNERTEXT.getValue());
			// Index LAYER_CONTROLS, 5, picks the controls layer, which depends on the game scene
			// attaching its layers in constant order.
			mScene.getChildByIndex(LAYER_CONTROLS).attachChild(txtName);
			
			// Which GameScreen callback receives the banner height depends on whether the game is
			// controlled by finger or by stick.
			if (!GlobalInformation.IsControlledByFinger)
			{
				GameScreen.CallbackReceiveAddWithStick(bannerHeight);
			}
			else
			{
				GameScreen.CallbackReceiveAddWithoutStick(bannerHeight);
			}
		}
	}//onReceiveAd
	/*************************************************************************/

    /*************************************************************************/
    /*                              ON PINCH ZOOM STARTED                                                         */
    /*************************************************************************/
	@Override
	public void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent)
	{
		// The zoom is captured only in pinch mode; otherwise the pinch gesture leaves the camera
		// untouched.
		if (GlobalInformation.IsInPinchMode())
		{
			this.mPinchZoomStartedCameraZoomFactor = this.mCamera.getZoomFactor();
		}
	}//onPinchZoomStarted
	/*************************************************************************/

    /*************************************************************************/
    /*                                    ON PINCH ZOOM                                                             */
    /*************************************************************************/
	@Override
	public void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor)
	{
		if (GlobalInformation.IsInPinchMode())
		{
			// The new zoom is the start zoom times the gesture factor, clamped to between 1 and 2.
			// Starting at 1.5, a factor of 1.6 gives 2.4, clamped to 2. A factor of 0.5 gives
			// 0.75, clamped to 1.
			this.mCamera.setZoomFactor(Math.max(1, Math.min(2, this.mPinchZoomStartedCameraZoomFactor * pZoomFactor)));
		}
	}//onPinchZoom
	/*************************************************************************/

    /*************************************************************************/
    /*                              ON PINCH ZOOM FINISHED                                                      */
    /*************************************************************************/
	@Override
	public void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor)
	{
		if (GlobalInformation.IsInPinchMode())
		{
			// The final factor is applied with the same clamp, so the zoom left after the gesture
			// always lies between 1 and 2.
			this.mCamera.setZoomFactor(Math.max(1, Math.min(2, this.mPinchZoomStartedCameraZoomFactor * pZoomFactor)));
		}
	}//onPinchZoomFinished
	/*************************************************************************/

    /*************************************************************************/
    /*                               ON SCROLL STARTED                                                            */
    /*************************************************************************/
	@Override
	public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY)
	{
		if (GlobalInformation.IsInPinchMode())
		{
			final float zoomFactor = this.mCamera.getZoomFactor();
			
			// The finger distance is divided by the zoom and its sign flipped, so the scene
			// follows the finger. A 100-pixel drag to the right at zoom 2 moves the centre 50
			// units left.
			float offsetX = -pDistanceX/zoomFactor;
			float offsetY = -pDistanceY/zoomFactor;
			
			// The move is applied only if the new centre stays strictly inside the middle half of
			// the screen on both axes. For a 480x800 screen that means x between 120 and 360 and y
			// between 200 and 600. One axis out of range cancels the whole offset, including the
			// other axis.
			if(mCamera.getCenterX() + offsetX > GlobalInformation.CAMERA_WIDTH*0.25 && mCamera.getCenterX()+offsetX < GlobalInformation.CAMERA_WIDTH*0.75
				&& mCamera.getCenterY() + offsetY > GlobalInformation.CAMERA_HEIGHT*0.25 && mCamera.getCenterY()+offsetY < GlobalInformation.CAMERA_HEIGHT*0.75
				)
			{	
			this.mCamera.offsetCenter(offsetX, offsetY);
			}
		}	
	}//onScrollStarted
	/*************************************************************************/

    /*************************************************************************/
    /*                                       ON SCROLL                                                                 */
    /*************************************************************************/
	@Override
	public void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) 
	{
		if (GlobalInformation.IsInPinchMode())
		{
			final float zoomFactor = this.mCamera.getZoomFactor();
			
			// The same offset rule as onScrollStarted: the negated distance divided by the current
			// zoom.
			float offsetX = -pDistanceX/zoomFactor;
			float offsetY = -pDistanceY/zoomFactor;
			
			// The same middle-half bounds, checked before each step of the drag.
			if(mCamera.getCenterX() + offsetX > GlobalInformation.CAMERA_WIDTH*0.25 && mCamera.getCenterX()+offsetX < GlobalInformation.CAMERA_WIDTH*0.75
				&& mCamera.getCenterY() + offsetY > GlobalInformation.CAMERA_HEIGHT*0.25 && mCamera.getCenterY()+offsetY < GlobalInformation.CAMERA_HEIGHT*0.75
				)
			{	
			this.mCamera.offsetCenter(offsetX, offsetY);
			}
		}
	}//onScroll
	/*************************************************************************/
	
    /*************************************************************************/
    /*                               ON SCROLL FINISHED                                                           */
    /*************************************************************************/
	@Override
	public void onScrollFinished(ScrollDetector pScollDetector,int pPointerID, float pDistanceX, float pDistanceY)
	{
		if (GlobalInformation.IsInPinchMode())
		{
			final float zoomFactor = this.mCamera.getZoomFactor();
			
			// The last movement of the drag follows the same offset rule as the earlier steps.
			float offsetX = -pDistanceX/zoomFactor;
			float offsetY = -pDistanceY/zoomFactor;
			
			// The same bounds check, so the final step can't move the centre outside the middle
			// half either.
			if(mCamera.getCenterX() + offsetX > GlobalInformation.CAMERA_WIDTH*0.25 && mCamera.getCenterX()+offsetX < GlobalInformation.CAMERA_WIDTH*0.75
				&& mCamera.getCenterY() + offsetY > GlobalInformation.CAMERA_HEIGHT*0.25 && mCamera.getCenterY()+offsetY < GlobalInformation.CAMERA_HEIGHT*0.75
				)
			{	
			this.mCamera.offsetCenter(offsetX, offsetY);
			}
		}	
	}//onScrollFinished
	/*************************************************************************/
    
    /*************************************************************************/
    /*                              DOWNLOAD PURPOSE                                                              */
    /*************************************************************************/
    public enum DownloadPurpose
    {
    	/**
    	 * Labels each request so that ProcessDownloadFinished and ProcessDownloadFailed can route
    	 * its result. Those methods compare the enum constants themselves, not the int values.
    	 */
    	GET_VALIDATED_LEVELS(1),
    	GET_DELETED_LEVELS(2),
    	DOWNLOAD_LEVEL(3),
    	MESSAGE(4);
    	
    	private final int value;

        private DownloadPurpose(final int value)
        {
            this.value = value;
        }

        /**
         * Returns the int given to the constant, 1 to 4.
         */
        public int getValue()
        {
            return this.value;
        }
    }
    /*************************************************************************/
    
    /*************************************************************************/
    /*                                      SCENE TAGS                                                                   */
    /*************************************************************************/
    public enum SceneTags
    {
    	/**
    	 * Values used as entity tags through setTag. onReceiveAd tags its banner text with
    	 * GAME_BANNERTEXT, 6. The numbers run 1 to 12 without repeats, so each tag identifies one
    	 * kind of entity.
    	 */
    	MENU_NB55FINISHED(1),
    	MENU_NB1010FINISHED(2),
    	MENU_NB1515FINISHED(3),
    	MENU_MESSAGE(4),
    	GAME_MARKBUTTON(5),
    	GAME_BANNERTEXT(6),
    	GAME_WRITEBUTTON(7),
    	GAME_STICK(8),
    	GAME_ICONBG(9),
    	GAME_CLEARBUTTON(10),
    	GAME_PINCHBUTTON(11),
    	GAME_CHRONO(12);
    	
    	private final int value;

        private SceneTags(final int value)
        {
            this.value = value;
        }

        /**
         * Returns the tag number that setTag receives.
         */
        public int getValue()
        {
            return this.value;
        }
    }
    /*************************************************************************/
    
    /*************************************************************************/
    /*                                        SCREENS                                                                     */
    /*************************************************************************/
    public enum Screens
    {
    	/**
    	 * The screens ScreenManager can report as current. onKeyDown maps each of them, except
    	 * SPLASH, to the screen that back leads to.
    	 */
    	MENU(1),
    	LEVEL_SELECTION(2),
    	GAME(3),
    	SPLASH(4),
    	MORE_LEVELS(5),
    	CREATE_LEVEL(6),
    	OPTIONS(7),
    	HIDDEN(8);
    	
    	private final int value;

        private Screens(final int value)
        {
            this.value = value;
        }

        /**
         * Returns the int given to the constant, 1 to 8.
         */
        public int getValue()
        {
            return this.value;
        }
    }
    /*************************************************************************/
    
    /*************************************************************************/
    /*                                       VIEW IDS                                                                     */
    /*************************************************************************/
    public enum ViewIDs
    {
    	/**
    	 * Used as Android view ids with setId and findViewById. RL and SURFACE_RENDER identify the
    	 * root layout and the render surface, and LOADING marks the view that UpdateViews keeps.
    	 * All twelve values differ from one another, as they must for each lookup to find the
    	 * intended view.
    	 */
    	RL(1),
    	ADVIEW(2),
    	PROPOSAL(3),
    	RESUME_MESSAGE_IV(4),
    	RESUME_MESSAGE_TV(5),
    	LOADING(6),
    	SURFACE_RENDER(7),
    	_5X5(100),
    	_10X10(101),
    	_15X15(102),
    	CREATE_LEVEL_ET(1000),
    	CREATE_LEVEL_BUTTON(1001);
    	
    	private final int value;

        private ViewIDs(final int value)
        {
            this.value = value;
        }

        /**
         * Returns the id number passed to setId and findViewById.
         */
        public int getValue()
        {
            return this.value;
        }
    }
    /*************************************************************************/
}//MainActivity
