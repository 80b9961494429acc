/*
 * Builds the AndEngine scene for the more-levels screen. It has a download section (per-size
 * counts of downloadable levels, an info text and a store button), a retry button for server sync,
 * and a level generator section with 5x5, 10x10 and 15x15 buttons. GetScene first attaches five
 * empty Entity layers whose indexes are the LAYER constants, and every other method reaches into a
 * scene through those indexes. After a sync attempt, DisplayRetryButton and RefreshDownloadText
 * can be called again to swap the retry sprite, or to replace the failure message with counts and
 * add the missing download widgets.
 */
package com.zendenix.picross.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.zendenix.picross.GlobalInformation;
import com.zendenix.picross.MainActivity;
import com.zendenix.picross.managers.AvailableLevelsManager;
import com.zendenix.picross.managers.DlLevelsManager;
import com.zendenix.picross.threads.doUpdateValidatedDeletedLevels;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;

public class MoreLevelsScreen 
{
	/**
	 * Indexes of the child entities that GetScene attaches. AndEngine draws children in attach
	 * order by default, so the background layer sits under the text and buttons.
	 */
	public static final int LAYER_BACKGROUND = 0;
	public static final int LAYER_BUTTONS = 1;
	public static final int LAYER_TEXT_DOWNLOAD = 2;
	public static final int LAYER_RETRY_BUTTON = 3;
	public static final int LAYER_GOOGLE_BUTTON = 4;
	/**
	 * Must stay one more than the highest layer index, because GetScene creates exactly this many
	 * layers.
	 */
	public static final int LAYER_COUNT = 5;	
	
	/**
	 * Builds the scene from top to bottom. Later widgets take their Y from earlier ones, so moving
	 * a block shifts everything placed below it.
	 */
	public static Scene GetScene() 
	{
		MainActivity ihm = MainActivity.GetInstance();
		
		final Scene scene = ihm.GetNewScene();
		// These layers must exist before any getChildByIndex call below or in DisplayRetryButton,
		// otherwise the index lookups fail.
		for(int i=0;i<LAYER_COUNT;i++)
		{
			scene.attachChild(new Entity());
		}
		
		Sprite backgroundSprite = new Sprite(0,0,GlobalInformation.CAMERA_WIDTH,GlobalInformation.CAMERA_HEIGHT,ihm.mMLBackgroundTextureRegion,ihm.GetVBOM());
		scene.getChildByIndex(LAYER_BACKGROUND).attachChild(backgroundSprite);
		
		String titleString = "Download levels";
		Text txtTitleDownload = new Text(0,0,MainActivity.GetInstance().mChronoFont,titleString,titleString.length(),new TextOptions(HorizontalAlign.CENTER),MainActivity.GetInstance().GetVBOM());
		// The cast binds before the division, so centering uses integer math: a 301-wide text on
		// an 800-wide camera gives (int)499 / 2 = 249.
		int paddingXtitle = (int)(GlobalInformation.CAMERA_WIDTH - txtTitleDownload.getWidthScaled()) / 2;
		int paddingYtitle = (int)(txtTitleDownload.getHeightScaled()  / 2);
		txtTitleDownload.setPosition(txtTitleDownload.getX() + paddingXtitle, txtTitleDownload.getY()+paddingYtitle);
		txtTitleDownload.setColor(1, 1, 1);		
		scene.getChildByIndex(LAYER_BUTTONS).attachChild(txtTitleDownload);
		
		// The band starts 10% of the title height above the title and is 120% as tall, so it
		// overhangs the title by 10% on both top and bottom.
		final Sprite titleDlBgsprite = new Sprite(0,txtTitleDownload.getY()-10*txtTitleDownload.getHeightScaled()/100,GlobalInformation.CAMERA_WIDTH,120*txtTitleDownload.getHeightScaled()/100,ihm.mTitleBackgroundSmallTextureRegion,ihm.GetVBOM());
		scene.getChildByIndex(LAYER_BACKGROUND).attachChild(titleDlBgsprite);
		
		// GetDownloadText reads and changes ihm.mScene, the scene stored on the activity, not the
		// scene being built here.
		titleString = GetDownloadText();
		
		// The capacity of 1500 characters lets RefreshDownloadText later call setText with a
		// longer string than the one shown now.
		Text txtTextDownload = new Text(0,4.75f*GlobalInformation.CAMERA_HEIGHT/100,MainActivity.GetInstance().mLevelTimeFont,titleString,1500,new TextOptions(HorizontalAlign.CENTER),MainActivity.GetInstance().GetVBOM());
		int paddingXtext = (int)(GlobalInformation.CAMERA_WIDTH - txtTextDownload.getWidthScaled()) / 2;
		int paddingYtext = (int) (3*txtTitleDownload.getHeightScaled() / 2);
		txtTextDownload.setPosition(txtTextDownload.getX() + paddingXtext, txtTextDownload.getY()+paddingYtext);
		txtTextDownload.setColor(1, 1, 1);		
		scene.getChildByIndex(LAYER_TEXT_DOWNLOAD).attachChild(txtTextDownload);
		
		Text txtTextDownload0;
		// When the server list could not be read, the info text and store button are skipped. The
		// alias keeps txtTextDownload0 assigned on both paths.
		if(!titleString.equals("Unable to get levels list from server."))
		{
			titleString = "You can download :\n";
			titleString += "- 5 levels when you create a validated level\n";
			titleString += "- 10 levels if interested by the ad banner\n";
			titleString += "- all the levels with the full game :";
	
			txtTextDownload0 = new Text(GlobalInformation.CAMERA_WIDTH*5/100,txtTextDownload.getY()+90*txtTextDownload.getHeightScaled()/100,MainActivity.GetInstance().mLevelTimeFont,titleString,1500,new TextOptions(HorizontalAlign.LEFT),MainActivity.GetInstance().GetVBOM());
			txtTextDownload0.setColor(1, 1, 1);
			
			scene.getChildByIndex(LAYER_TEXT_DOWNLOAD).attachChild(txtTextDownload0);
		}
		else
		{
			txtTextDownload0 = txtTextDownload;
		}
		
		float buttonsWidth = 33*GlobalInformation.CAMERA_WIDTH/100;
		
		// titleString is either the info text or still the failure message, so this test gives the
		// same answer as the one above.
		if(!titleString.equals("Unable to get levels list from server."))
		{		
			// Height is 60/172 of the width and the gap above is 1500/17200 of the width. With an
			// 800-wide camera, buttonsWidth is 33*800/100 = 264, the height is about 92.1 and the
			// gap about 23.0.
			Sprite buttonGP = new Sprite((GlobalInformation.CAMERA_WIDTH - buttonsWidth)/2,txtTextDownload0.getY()+txtTextDownload0.getHeightScaled()+1500*buttonsWidth/17200,buttonsWidth,60*buttonsWidth/172,ihm.mMLIconGooglePlayTextureRegion,ihm.GetVBOM()){
				@Override
				public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	
					// Pressing grows the button. Release inside it acts, any other non-move event
					// resets the size, and a move outside the button also resets it. Returning
					// true consumes the event on every path.
					if(pSceneTouchEvent.isActionDown())
					{
						setScale(1.25f);
					}
					else if(pSceneTouchEvent.isActionUp() && this.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY()))
					{
						setScale(1f);
						
						// ACTION_VIEW with a market URI asks the store app to open the page. If no
						// activity handles it, the exception is swallowed and the tap does
						// nothing.
						String url = "market://details?id=com.example.picrossfull";
						Intent myIntent = new Intent(Intent.ACTION_VIEW);
						myIntent.setData(Uri.parse(url));
							
						try
						{
							MainActivity.GetInstance().startActivity(myIntent);
						}
						catch (ActivityNotFoundException e)
						{
							/* No application can open the store page */
						}
					}
					else if(!pSceneTouchEvent.isActionMove())
					{
						setScale(1f);
					}
					else if(pSceneTouchEvent.isActionMove() && !this.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY()))
					{
						setScale(1f);
					}
					
					return true;
				}				
			};
			scene.getChildByIndex(LAYER_GOOGLE_BUTTON).attachChild(buttonGP);
			scene.registerTouchArea(buttonGP);
		}

		// Needs the LAYER_RETRY_BUTTON layer created above.
		DisplayRetryButton(scene);
		
		titleString = "Level generator";
		Text txtTitleGenerator = new Text(0,48.5f*GlobalInformation.CAMERA_HEIGHT/100,MainActivity.GetInstance().mChronoFont,titleString,titleString.length(),new TextOptions(HorizontalAlign.CENTER),MainActivity.GetInstance().GetVBOM());
		
		// With no downloadable levels, the download block is shorter, so the generator title drops
		// by 5% of the camera height.
		if(!DlLevelsManager.IsThereDownloadableLevels())
			txtTitleGenerator.setY(txtTitleGenerator.getY() + 5*GlobalInformation.CAMERA_HEIGHT/100);
		
		int paddingXgenerator = (int)(GlobalInformation.CAMERA_WIDTH - txtTitleGenerator.getWidthScaled()) / 2;
		int paddingYgenerator = (int)(txtTitleGenerator.getHeightScaled());
		txtTitleGenerator.setPosition(txtTitleGenerator.getX() + paddingXgenerator, txtTitleGenerator.getY()+paddingYgenerator);
		txtTitleGenerator.setColor(1, 1, 1);		
		scene.getChildByIndex(LAYER_BUTTONS).attachChild(txtTitleGenerator);
		
		Sprite titleRetryBgsprite = new Sprite(0,txtTitleGenerator.getY()-10*txtTitleGenerator.getHeightScaled()/100,GlobalInformation.CAMERA_WIDTH,120*txtTitleGenerator.getHeightScaled()/100,ihm.mTitleBackgroundSmallTextureRegion,ihm.GetVBOM());
		scene.getChildByIndex(LAYER_BACKGROUND).attachChild(titleRetryBgsprite);
		
		
		// The button is half as tall as it is wide. It sits below the generator title with a gap
		// of 0.33 of its own height.
		Sprite button55 = new Sprite(0,txtTitleGenerator.getY()+txtTitleGenerator.getHeightScaled()+0.33f*buttonsWidth/2,buttonsWidth,buttonsWidth/2,ihm.mMenuButton5x5TextureRegion,ihm.GetVBOM()){
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1.25f);
				}
				else if(pSceneTouchEvent.isActionUp() && this.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY()))
				{
					setScale(1f);
					
					// The size is stored before SetScreen, so the value is in place when the
					// screen changes.
					GlobalInformation.SizeOfLevelToCreate = 5;
					ScreenManager.GetInstance().SetScreen(MainActivity.Screens.CREATE_LEVEL);
				}
				else if(!pSceneTouchEvent.isActionMove())
				{
					setScale(1f);
				}
				else if(pSceneTouchEvent.isActionMove() && !this.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY()))
				{
					setScale(1f);
				}
				
				return true;
			}				
		};
		
		// Splits the width left over by two buttons into three equal gaps: (800 - 2*264) / 3 = 90,
		// so this button starts at x = 90.
		int paddingXbutton55 = (int)(GlobalInformation.CAMERA_WIDTH - 2*button55.getWidthScaled()) / 3;
		button55.setPosition(button55.getX() + paddingXbutton55, button55.getY());
		scene.getChildByIndex(LAYER_BUTTONS).attachChild(button55);
		scene.registerTouchArea(button55);
		
		
		
		Sprite button1010 = new Sprite(0,button55.getY(),buttonsWidth,buttonsWidth/2,ihm.mMenuButton10x10TextureRegion,ihm.GetVBOM()){
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1.25f);
				}
				else if(pSceneTouchEvent.isActionUp() && this.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY()))
				{
					setScale(1f);
					
					GlobalInformation.SizeOfLevelToCreate = 10;
					ScreenManager.GetInstance().SetScreen(MainActivity.Screens.CREATE_LEVEL);
				}
				else if(!pSceneTouchEvent.isActionMove())
				{
					setScale(1f);
				}
				else if(pSceneTouchEvent.isActionMove() && !this.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY()))
				{
					setScale(1f);
				}
				
				return true;
			}				
		};
		
		// Places the second button halfway between the first gap and the right edge: (800 + 90) /
		// 2 = 445. Its right edge is then 709, leaving a right gap of 91 that roughly matches the
		// left gap of 90.
		int paddingXbutton1010 = (GlobalInformation.CAMERA_WIDTH + paddingXbutton55) / 2;
		button1010.setPosition(button1010.getX() + paddingXbutton1010, button1010.getY());
		scene.getChildByIndex(LAYER_BUTTONS).attachChild(button1010);
		scene.registerTouchArea(button1010);		
		
		
		
		// The third row starts 1.15 row heights below the first, leaving a gap of 15% of the
		// button height, and is centered alone.
		Sprite button1515 = new Sprite(0,button1010.getY()+1.15f*button1010.getHeightScaled(),buttonsWidth,buttonsWidth/2,ihm.mMenuButton15x15TextureRegion,ihm.GetVBOM()){
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if(pSceneTouchEvent.isActionDown())
				{
					setScale(1.25f);
				}
				else if(pSceneTouchEvent.isActionUp() && this.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY()))
				{
					setScale(1f);
					
					GlobalInformation.SizeOfLevelToCreate = 15;
					ScreenManager.GetInstance().SetScreen(MainActivity.Screens.CREATE_LEVEL);
				}
				else if(!pSceneTouchEvent.isActionMove())
				{
					setScale(1f);
				}
				else if(pSceneTouchEvent.isActionMove() && !this.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY()))
				{
					setScale(1f);
				}
				
				return true;
			}				
		};
		
		int paddingXbutton1515 = (int)(GlobalInformation.CAMERA_WIDTH - button1515.getWidthScaled()) / 2;
		button1515.setPosition(button1515.getX() + paddingXbutton1515, button1515.getY());
		scene.getChildByIndex(LAYER_BUTTONS).attachChild(button1515);
		scene.registerTouchArea(button1515);
		
		return scene;
	}
	/**
	 * Queues any existing retry sprite for detach through the activity's EntityToDetach list
	 * rather than detaching it at once. If synchronized, it refreshes the counts; otherwise it
	 * adds a retry sprite, or a retrying one while a sync runs.
	 */
	public static void DisplayRetryButton(Scene scene)
	{
		MainActivity ihm = MainActivity.GetInstance();
		
		if(scene.getChildByIndex(LAYER_RETRY_BUTTON).getChildCount() > 0)
		{
			// Only the first child is queued, so the layer is expected to hold at most one retry
			// sprite.
			ihm.EntityToDetach.add((Entity) scene.getChildByIndex(LAYER_RETRY_BUTTON).getChildByIndex(0));
		}
		
		if(GlobalInformation.IsSynchronizedToServer)
		{
			RefreshDownloadText(scene);
		}
		else
		{
			ITextureRegion itr = ihm.mMLRetryTextureRegion;
			
			if(GlobalInformation.IsSynchronizingToServer)
				itr = ihm.mMLRetryingTextureRegion;
			
			Sprite retrySprite = new Sprite(0,25*GlobalInformation.CAMERA_HEIGHT/100,GlobalInformation.CAMERA_WIDTH*33/100,GlobalInformation.CAMERA_WIDTH*33/200,itr,ihm.GetVBOM()){
				@Override
				public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	
					if(pSceneTouchEvent.isActionDown())
					{
						setScale(1.25f);
					}
					else if(pSceneTouchEvent.isActionUp() && this.getScaleX() == 1.25f && !GlobalInformation.IsSynchronizingToServer)
					{
						setScale(1f);
						
						// The flag is set before the redraw, so the rebuilt sprite uses the
						// retrying texture and is not registered for touches. The sprite handling
						// this event is queued for detach.
						GlobalInformation.IsSynchronizingToServer = true;
						DisplayRetryButton(MainActivity.GetInstance().mScene);
						// The sync runs on its own thread, not the one delivering touch events.
						Thread t = new Thread(new doUpdateValidatedDeletedLevels());
						t.start();
					}
					else if(!pSceneTouchEvent.isActionMove())
					{
						setScale(1f);
					}
					else if(pSceneTouchEvent.isActionMove() && !this.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY()))
					{
						setScale(1f);
					}
					
					return true;
				}				
			};
			
			// Centered horizontally at 25% of the camera height. The vertical padding is zero.
			int paddingX = (int)(GlobalInformation.CAMERA_WIDTH - retrySprite.getWidthScaled()) / 2;
			int paddingY = 0;
			retrySprite.setPosition(retrySprite.getX() + paddingX, retrySprite.getY()+paddingY);
			scene.getChildByIndex(LAYER_RETRY_BUTTON).attachChild(retrySprite);
			// A sprite shown while syncing is never registered, so it ignores touches until
			// DisplayRetryButton rebuilds it.
			if(!GlobalInformation.IsSynchronizingToServer)
				scene.registerTouchArea(retrySprite);
		}
	}

	/**
	 * The screen adds no HUD entities, so the list is empty.
	 */
	public static ArrayList<Entity> GetHud()
	{
		ArrayList<Entity> res = new ArrayList<Entity>();
		return res;
	}
	
	
	/**
	 * Returns an Android banner view only when downloadable levels exist, otherwise an empty list.
	 * The banner is anchored bottom-center of the given layout's coordinate rules, and the
	 * activity listens to its ad events.
	 */
	public static ArrayList<View> GetLayout(RelativeLayout rl)
	{
		ArrayList<View> res = new ArrayList<View>();

		if(DlLevelsManager.IsThereDownloadableLevels())
		{
	        AdView adView = new AdView(MainActivity.GetInstance(), AdSize.BANNER, "YOUR_AD_UNIT_ID");
	        adView.refreshDrawableState();

		    adView.setVisibility(View.VISIBLE);
		    
			// Initiate a generic request to load it with an ad
		    AdRequest adRequest = new AdRequest();
		    adView.loadAd(adRequest);
		    adView.setAdListener(MainActivity.GetInstance());
		    // The fixed id from ViewIDs lets other code find this view in the layout.
		    adView.setId(MainActivity.ViewIDs.ADVIEW.getValue());
		    
		    RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
		            RelativeLayout.LayoutParams.WRAP_CONTENT,
		            RelativeLayout.LayoutParams.WRAP_CONTENT);
		    adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		    adViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		    adView.setLayoutParams(adViewLayoutParams);
	
		    
		    res.add(adView);
		}
		
		return res;
	}
	
	/**
	 * Builds one line per grid size with the count of validated levels not yet available locally,
	 * or returns the failure message.
	 */
	private static String GetDownloadText()
	{
		String res = "";
		
		// -1 marks "no list". The first loop iteration raises all three to 0, so an empty
		// ValidatedLevels leaves them at -1 and yields the failure message.
		int nb5available = -1;
		int nb10available = -1;
		int nb15available = -1;
		
		for(int i = 0;i < DlLevelsManager.ValidatedLevels.size();i++)
		{
			if(i == 0)
			{
				nb5available++;
				nb10available++;
				nb15available++;
			}
			
			if(DlLevelsManager.ValidatedLevels.get(i).Size == 5)
				nb5available++;
			else if(DlLevelsManager.ValidatedLevels.get(i).Size == 10)
				nb10available++;
			
			if(DlLevelsManager.ValidatedLevels.get(i).Size == 15)
				nb15available++;
		}
		
		// Subtracts levels already downloaded. For example, 3 validated 5x5 levels with 2
		// available leaves 1, shown as "5x5 : 1 downloadable level". A result below 0 for any size
		// also leads to the failure message.
		nb5available -= AvailableLevelsManager.GetNumberOfAvailableDownloadedLevels(5);
		nb10available -= AvailableLevelsManager.GetNumberOfAvailableDownloadedLevels(10);
		nb15available -= AvailableLevelsManager.GetNumberOfAvailableDownloadedLevels(15);
		
		if(nb5available > -1 && nb10available > -1 && nb15available > -1)
		{
			// A count of 0 prints "no", and the plural "s" is added only above 1.
			res += "5x5 : " + (nb5available > 0 ? nb5available : "no") + " downloadable level" + (nb5available > 1 ? "s" : "") + "\n";
			res += "10x10 : " + (nb10available > 0 ? nb10available : "no") + " downloadable level" + (nb10available > 1 ? "s" : "") + "\n";
			res += "15x15 : " + (nb15available > 0 ? nb15available : "no") + " downloadable level" + (nb15available > 1 ? "s" : "") + "\n";
			
			MainActivity ihm = MainActivity.GetInstance();
			// Once counts are known, every retry sprite on the activity's current scene is queued
			// for detach.
			for(int i = 0;i < ihm.mScene.getChildByIndex(LAYER_RETRY_BUTTON).getChildCount();i++)
			{
				ihm.EntityToDetach.add((Entity) ihm.mScene.getChildByIndex(LAYER_RETRY_BUTTON).getChildByIndex(i));
			}
		}
		else
		{
			res += "Unable to get levels list from server.";
		}
		
		return res;
	}
	
	/**
	 * Does nothing unless the more-levels screen is current and the first child of the text layer
	 * is a Text. The first check keeps a scene belonging to another screen from being edited by
	 * its layer indexes.
	 */
	public static void RefreshDownloadText(Scene scene)
	{
		if(ScreenManager.GetInstance().GetScreen() != MainActivity.Screens.MORE_LEVELS)
			return;
		
		if(!(scene.getChildByIndex(LAYER_TEXT_DOWNLOAD).getChildByIndex(0) instanceof Text))
			return;
		
		Text text = (Text) scene.getChildByIndex(LAYER_TEXT_DOWNLOAD).getChildByIndex(0);
		
		if(text != null)
		{
			// The text's width changes with its content, so it is re-centered horizontally after
			// setText.
			text.setText(GetDownloadText());
			int paddingXtext = (int)(GlobalInformation.CAMERA_WIDTH - text.getWidthScaled()) / 2;
			text.setPosition(paddingXtext, text.getY());
		}
		
		// In the failure layout GetScene attached only the count text to this layer, so the info
		// text is added below the refreshed counts.
		if(scene.getChildByIndex(LAYER_TEXT_DOWNLOAD).getChildCount() != 2)
		{
			String titleString = "";
			
			titleString = "You can download :\n";
			titleString += "- 5 levels when you create a validated level\n";
			titleString += "- 10 levels if interested by the ad banner\n";
			titleString += "- all the levels with the full game :";
	
			Text txtTextDownload0 = new Text(GlobalInformation.CAMERA_WIDTH*5/100,text.getY()+90*text.getHeightScaled()/100,MainActivity.GetInstance().mLevelTimeFont,titleString,1500,new TextOptions(HorizontalAlign.LEFT),MainActivity.GetInstance().GetVBOM());
			txtTextDownload0.setColor(1, 1, 1);
			
			scene.getChildByIndex(LAYER_TEXT_DOWNLOAD).attachChild(txtTextDownload0);
			
			// The store button is added only if the store layer is still empty, which keeps it
			// from being attached twice.
			if(scene.getChildByIndex(LAYER_GOOGLE_BUTTON).getChildCount() <= 0)
			{
				float buttonsWidth = 33*GlobalInformation.CAMERA_WIDTH/100;
				
				Sprite buttonGP = new Sprite((GlobalInformation.CAMERA_WIDTH - buttonsWidth)/2,txtTextDownload0.getY()+txtTextDownload0.getHeightScaled()+1500*buttonsWidth/17200,buttonsWidth,60*buttonsWidth/172,MainActivity.GetInstance().mMLIconGooglePlayTextureRegion,MainActivity.GetInstance().GetVBOM()){
					@Override
					public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		
						if(pSceneTouchEvent.isActionDown())
						{
							setScale(1.25f);
						}
						else if(pSceneTouchEvent.isActionUp() && this.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY()))
						{
							setScale(1f);
							
							String url = "market://details?id=com.example.picrossfull";
							Intent myIntent = new Intent(Intent.ACTION_VIEW);
							myIntent.setData(Uri.parse(url));
								
							try
							{
								MainActivity.GetInstance().startActivity(myIntent);
							}
							catch (ActivityNotFoundException e)
							{
								/* No application can open the store page */
							}
						}
						else if(!pSceneTouchEvent.isActionMove())
						{
							setScale(1f);
						}
						else if(pSceneTouchEvent.isActionMove() && !this.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY()))
						{
							setScale(1f);
						}
						
						return true;
					}				
				};
				scene.getChildByIndex(LAYER_GOOGLE_BUTTON).attachChild(buttonGP);
				scene.registerTouchArea(buttonGP);
			}
		}
	}
}
