/*
 * Builds the options screen as an AndEngine Scene: a full-screen background, section titles on
 * banner strips, a help button, a two-icon control-mode chooser, a mistake-notification checkbox,
 * and like, contact and credits buttons. GetScene first attaches one empty root Entity per layer,
 * then addresses each layer by index, so background sprites draw behind buttons and buttons behind
 * texts. Elements are stacked top-down, each Y derived from the element created before it, so
 * changing the creation order moves everything below. Touch handlers either post a Message to the
 * activity's receivedMsgHandler to open a pop-up, or write a GlobalInformation flag and start a
 * doUpdateOptions thread.
 */
package com.zendenix.picross.screens;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendenix.picross.GlobalInformation;
import com.zendenix.picross.MainActivity;
import com.zendenix.picross.messages.MessageDisplayContactPopUp;
import com.zendenix.picross.messages.MessageDisplayInfoPopUp;
import com.zendenix.picross.messages.MessageDisplayLikePopUp;
import com.zendenix.picross.threads.doUpdateOptions;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;

public class OptionsScreen {

	//Calque des différents groupes d'éléments
	public static final int LAYER_BACKGROUND		= 0;
	public static final int LAYER_BUTTONS_BG		= 1;
	public static final int LAYER_BUTTONS			= 2;
	public static final int LAYER_TEXTS				= 3;
	/**
	 * Sets how many root entities GetScene attaches; each LAYER_ constant is valid as a child
	 * index only while it stays below this count.
	 */
	public static final int LAYER_COUNT 			= 4;
	
	//Génération de la Scene
	public static Scene GetScene()
	{
		// The activity singleton supplies every font, texture region, the VBO manager and the
		// message handler used below, so its resources must already be loaded before GetScene is
		// called.
		MainActivity ihm = MainActivity.GetInstance();
		Scene scene = ihm.GetNewScene();

		// Initialisations
		for (int scene_i=0; scene_i<LAYER_COUNT; ++scene_i)
		{
			// Children are attached in loop order, so child index i is layer i, and attach order
			// is also draw order: layer 0 is drawn first, layer 3 last.
			scene.attachChild(new Entity()); // Ajout d'une entitée Root par couche
		}
		
		Sprite background = new Sprite(0, 0, GlobalInformation.CAMERA_WIDTH, GlobalInformation.CAMERA_HEIGHT, ihm.mMLBackgroundTextureRegion, ihm.GetVBOM());
		scene.getChildByIndex(LAYER_BACKGROUND).attachChild(background);
		
		String titleString = "How to play ?"; 
	    // The text capacity is exactly the string length, which is enough because these labels
	    // never change after creation.
	    Text txtTitleDownload = new Text(0, 0, MainActivity.GetInstance().mChronoFont, titleString, titleString.length(), new TextOptions(HorizontalAlign.CENTER), MainActivity.GetInstance().GetVBOM());
	    // Centers horizontally: the cast applies to the difference before the integer division,
	    // e.g. width 480 and text width 201.5 give (int)278.5 = 278, then 278/2 = 139.
	    int paddingXtitle = (int) (GlobalInformation.CAMERA_WIDTH - txtTitleDownload.getWidthScaled())/2;
	    int paddingYtitle = (int) (txtTitleDownload.getHeightScaled()/3);
	    // The text was created at (0,0), so adding the paddings simply sets its position to
	    // (paddingX, a third of its own height).
	    txtTitleDownload.setPosition(txtTitleDownload.getX()+paddingXtitle, txtTitleDownload.getY()+paddingYtitle);
	    txtTitleDownload.setColor(1, 1, 1);
	    scene.getChildByIndex(LAYER_BUTTONS).attachChild(txtTitleDownload);
    	
 	    // The banner starts 10% of the title height above the title and is 120% of that height
 	    // tall, so it also overhangs 10% below; with a 60 px title it starts 6 px higher and is 72
 	    // px tall. It sits on the background layer, so it is drawn behind the title.
 	    Sprite titleO2sprite = new Sprite(0, txtTitleDownload.getY()-10*txtTitleDownload.getHeightScaled()/100, GlobalInformation.CAMERA_WIDTH, 120*txtTitleDownload.getHeightScaled()/100, ihm.mTitleBackgroundSmallTextureRegion, ihm.GetVBOM());
 	    scene.getChildByIndex(LAYER_BACKGROUND).attachChild(titleO2sprite);

 	    titleString = "What is a picross ?\nWhat do these numbers mean ?";
 	    // Created at the title's Y and then pushed down by 4/3 of the title height; a title at
 	    // y=20 and 60 px high puts this text at y=100, leaving a 20 px gap below the title.
 	    Text txtTextDownload = new Text(0, txtTitleDownload.getY(), MainActivity.GetInstance().mLevelTimeFont, titleString, titleString.length(), new TextOptions(HorizontalAlign.CENTER), ihm.GetVBOM());
	    int paddingXtext = (int) (GlobalInformation.CAMERA_WIDTH - txtTextDownload.getWidthScaled())/2;
	    int paddingYtext = (int) (4*txtTitleDownload.getHeightScaled()/3);
	    txtTextDownload.setPosition(txtTextDownload.getX()+paddingXtext, txtTextDownload.getY()+paddingYtext);
	    txtTextDownload.setColor(1, 1, 1);
	    scene.getChildByIndex(LAYER_TEXTS).attachChild(txtTextDownload);

 	    // Placed 110% of the text height below the text's top; both sides derive from CAMERA_WIDTH
 	    // (33% wide, 15% tall) so the button keeps its aspect whatever the screen height.
 	    Sprite buttonO2 = new Sprite(0, txtTextDownload.getY()+110* txtTextDownload.getHeightScaled()/100, GlobalInformation.CAMERA_WIDTH*33/100,GlobalInformation.CAMERA_WIDTH*30/200, ihm.mOptClick2ReadTextureRegion, ihm.GetVBOM()){
 		   @Override
 		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
 		        // Press feedback: down enlarges to 1.25; up fires the action only if the scale is
 		        // still 1.25, i.e. the finger never left the button, since a move outside or any
 		        // other non-move event resets the scale to 1. Returning true consumes every event.
 		        if(pSceneTouchEvent.isActionDown()) {
 		        	//appuyé
	    			this.setScale(1.25f);
 		        } else if(pSceneTouchEvent.isActionUp() && this.getScaleX() == 1.25f) {
 		        	//relaché
 		        	this.setScale(1f);
 		        	// The help text is HTML, built by concatenation and passed to the info pop-up
 		        	// with its own title.
 		        	String htmltext = "<h1><b>How to play ?</b></h1>";
 					htmltext = htmltext + "- You have 30 minutes to discover the monogram hidden in each level.<br>";
 					htmltext = htmltext + "- For each mistake, you loose time : 2 minutes for the first one, 4 minutes for the second one, and then 8 minutes.<br><br>";
 					htmltext = htmltext + "- '3' means that 3 consecutive blocks in the row/column are part of the monogram.<br>";
 					htmltext = htmltext + "- '5 2' means that 5 consecutive blocks and then 2 consecutive blocks (separated by at least 1 empty block) in the row/column are part of the monogram.<br><br><br>";
 					htmltext = htmltext + "<h1><b>Tips</b></h1>";
 					htmltext = htmltext + "- Mark with the red cross each block that cannot be part of the monogram, it will help you a lot!<br>";
 					htmltext = htmltext + "- If you notice symmetry in the numbers, it may signify that the monogram is also symmectric.<br>";
 					htmltext = htmltext + "- Use your logic, all the picrosses are doable :)<br>";
 		        	// The scene never opens the dialog itself: it takes a pooled Message, puts the
 		        	// pop-up description in obj, and lets the activity's handler act on it.
 		        	Message msg = Message.obtain();
 					MessageDisplayInfoPopUp modf = new MessageDisplayInfoPopUp("How to play?", htmltext);
 					msg.obj = modf;
 		        	ihm.receivedMsgHandler.sendMessage(msg);
 		        } else if (!(pSceneTouchEvent.isActionMove())) {
 		        	this.setScale(1f);
 		        } else if (pSceneTouchEvent.isActionMove() && !(this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))) {
 		        	this.setScale(1f);
 		        }
 		        return true;
 		    }
 		};
 		// Centered with the same formula as the title; getWidthScaled is read while the scale is
 		// still 1.
 		int paddingXbuttonO2 = (int) (GlobalInformation.CAMERA_WIDTH - buttonO2.getWidthScaled())/2;
	    buttonO2.setPosition(buttonO2.getX()+paddingXbuttonO2, buttonO2.getY());
	    scene.getChildByIndex(LAYER_BUTTONS).attachChild(buttonO2);
	    // Attaching only draws the sprite; registering the touch area is what makes onAreaTouched
	    // get called.
	    scene.registerTouchArea(buttonO2);
	    
 	    String feedbackString = "Control Mode"; 
 	    // Starts at the help button's bottom edge and reuses the title's top margin (a third of
 	    // the title height) as its gap.
 	    Text txtFeedback = new Text(0, buttonO2.getY()+buttonO2.getHeightScaled(), MainActivity.GetInstance().mChronoFont, feedbackString, feedbackString.length(), new TextOptions(HorizontalAlign.CENTER), ihm.GetVBOM());
 	    int paddingXfeedback = (int) (GlobalInformation.CAMERA_WIDTH - txtFeedback.getWidthScaled())/2;
 	    txtFeedback.setPosition(txtFeedback.getX()+paddingXfeedback, txtFeedback.getY()+paddingYtitle);
 	    txtFeedback.setColor(1, 1, 1);
 	    scene.getChildByIndex(LAYER_BUTTONS).attachChild(txtFeedback);
     	
  	    // Same banner pattern as the first title: 10% above the text, 120% of its height tall.
  	    Sprite titlFeedbackSprite = new Sprite(0, txtFeedback.getY()-10*txtFeedback.getHeightScaled()/100, GlobalInformation.CAMERA_WIDTH, 120*txtFeedback.getHeightScaled()/100, ihm.mTitleBackgroundSmallTextureRegion, ihm.GetVBOM());
  	    scene.getChildByIndex(LAYER_BACKGROUND).attachChild(titlFeedbackSprite);

  	    // Highlight square, 20% of the width, on the buttons-background layer behind the icons. It
  	    // is created at (0,0) and gets its real position near the end of GetScene; the two icon
  	    // handlers capture it to move it.
  	    Sprite iconBGsprite = new Sprite(0, 0, GlobalInformation.CAMERA_WIDTH*20/100, GlobalInformation.CAMERA_WIDTH*20/100, ihm.mCLIconBGTextureRegion, ihm.GetVBOM());
 	    scene.getChildByIndex(LAYER_BUTTONS_BG).attachChild(iconBGsprite);

 	    // The icon row starts 140% of the banner height below the banner's top. Icons are 17% of
 	    // the width, smaller than the 20% highlight, which shows as a 1.5% border on each side.
 	    Sprite knobSprite = new Sprite(0, titlFeedbackSprite.getY()+140*titlFeedbackSprite.getHeightScaled()/100, GlobalInformation.CAMERA_WIDTH*17/100,GlobalInformation.CAMERA_WIDTH*17/100, ihm.mOnScreenControlBaseTextureRegion, ihm.GetVBOM()){
  		   @Override
  		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
  		        if(pSceneTouchEvent.isActionDown()) {
  		        	// Only X changes: both icons share one Y, so the Y set at startup still fits.
  		        	// Each press sets the flag, then starts a new thread running doUpdateOptions.
  		        	iconBGsprite.setPosition((int)(this.getX()+this.getWidthScaled()/2-iconBGsprite.getWidthScaled()/2), iconBGsprite.getY());
  		        	GlobalInformation.IsControlledByFinger = false;
 		        	Thread t = new Thread(new doUpdateOptions());
 		        	t.start();
  		        }  
  		        return true;
  		    }
  		};
  	 	// Centers the icon at 33% of the width (x = 0.33W minus half its width); the hand icon
  	 	// uses 66%, so the two sit symmetrically around the middle.
  	 	int paddingXbuttonKnob = (int) (GlobalInformation.CAMERA_WIDTH*33/100 - knobSprite.getWidthScaled()/2);
  	    knobSprite.setPosition(paddingXbuttonKnob, knobSprite.getY());
  	    scene.getChildByIndex(LAYER_BUTTONS).attachChild(knobSprite);
  	    scene.registerTouchArea(knobSprite);  

 	    // Reuses the knob's Y so both choices are on one row.
 	    Sprite handSprite = new Sprite(0, knobSprite.getY(), GlobalInformation.CAMERA_WIDTH*17/100,GlobalInformation.CAMERA_WIDTH*17/100, ihm.mOptFingerTextureRegion, ihm.GetVBOM()){
  		   @Override
  		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
  		        if(pSceneTouchEvent.isActionDown()) {
  		        	// Same as the knob handler, with the flag set to true.
  		        	iconBGsprite.setPosition((int)(this.getX()+this.getWidthScaled()/2-iconBGsprite.getWidthScaled()/2), iconBGsprite.getY());
  		        	GlobalInformation.IsControlledByFinger = true;
 		        	Thread t = new Thread(new doUpdateOptions());
 		        	t.start();
  		        }  
  		        return true;
  		    }
  		};
  	 	int paddingXbuttonHand = (int) (GlobalInformation.CAMERA_WIDTH*66/100 - handSprite.getWidthScaled()/2);
  	    handSprite.setPosition(paddingXbuttonHand, handSprite.getY());
  	    scene.getChildByIndex(LAYER_BUTTONS).attachChild(handSprite);
  	    scene.registerTouchArea(handSprite);  

  	    // The checkbox is two overlapping sprites at one spot; the checked one is drawn on top. It
  	    // is hidden by shifting it CAMERA_WIDTH to the right, off-screen, and shown by shifting it
  	    // back, which reveals the unchecked one beneath or covers it. Its size derives from
  	    // CAMERA_HEIGHT, unlike the icons.
  	    Sprite checkboxcheckedSprite = new Sprite(0, knobSprite.getY(), GlobalInformation.CAMERA_HEIGHT*3/100,GlobalInformation.CAMERA_HEIGHT*3/100, ihm.mOptCheckboxesCheckedTextureRegion, ihm.GetVBOM()){
   		   @Override
   		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
   		        if(pSceneTouchEvent.isActionDown()) {
   		        	GlobalInformation.DoNotifyOnError = true;
   		        	// The shift is relative and always exactly CAMERA_WIDTH, so the opposite shift
   		        	// in the unchecked handler restores the exact same X.
   		        	this.setX(this.getX()+GlobalInformation.CAMERA_WIDTH);
  		        	Thread t = new Thread(new doUpdateOptions());
  		        	t.start();
   		        }  
   		        return true;
   		    }
   		};
  		// The touch area moves with the sprite, so while shifted off-screen it cannot be touched.
  		scene.registerTouchArea(checkboxcheckedSprite); 
  	        
  		Sprite checkboxuncheckedSprite = new Sprite(0, knobSprite.getY(), GlobalInformation.CAMERA_HEIGHT*3/100,GlobalInformation.CAMERA_HEIGHT*3/100, ihm.mOptCheckboxesUncheckedTextureRegion, ihm.GetVBOM()){
    		   @Override
    		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    		        if(pSceneTouchEvent.isActionDown()) {
    		        	GlobalInformation.DoNotifyOnError = false;
    		        	// Brings the checked sprite back over this one, so a visible checked box
    		        	// means DoNotifyOnError is false, matching the classic mode label. The
    		        	// captured sprite must be declared before this one.
    		        	checkboxcheckedSprite.setX(checkboxcheckedSprite.getX() - GlobalInformation.CAMERA_WIDTH);
   		        	Thread t = new Thread(new doUpdateOptions());
   		        	t.start();
    		        }  
    		        return true;
    		    }
    		};

     	   // Attach order sets stacking: the unchecked sprite goes first so the checked one is
     	   // drawn above it.
     	   scene.getChildByIndex(LAYER_BUTTONS).attachChild(checkboxuncheckedSprite); 
         scene.getChildByIndex(LAYER_BUTTONS).attachChild(checkboxcheckedSprite); 
         scene.registerTouchArea(checkboxuncheckedSprite);
         
         String classicmodeString = "classic mode (no mistake notification)"; 
         // Placed 130% of the icon height below the icons' top, leaving a gap of 30% of an icon's
         // height under the row.
         Text txtClassicMode = new Text(0, handSprite.getY()+130*handSprite.getHeightScaled()/100, ihm.mLevelTimeFont, classicmodeString, classicmodeString.length(), new TextOptions(HorizontalAlign.CENTER), MainActivity.GetInstance().GetVBOM());
 	    int paddingXclassicmode = (int) (GlobalInformation.CAMERA_WIDTH - txtClassicMode.getWidthScaled())/2;
	    txtClassicMode.setPosition(txtClassicMode.getX()+paddingXclassicmode, txtClassicMode.getY());
	    txtClassicMode.setColor(1, 1, 1);
	    scene.getChildByIndex(LAYER_BUTTONS).attachChild(txtClassicMode);

	    // Needs the label's centered X, so it runs after the label is positioned: the box goes
	    // left of the label with a gap of a third of its width, e.g. label x 100 and box width 24
	    // give x 68, right edge 92, gap 8.
	    checkboxcheckedSprite.setPosition(txtClassicMode.getX()-4*checkboxcheckedSprite.getWidthScaled()/3, txtClassicMode.getY());
	    // setPosition with an entity copies that entity's X and Y, so the two sprites overlap
	    // exactly.
	    checkboxuncheckedSprite.setPosition(checkboxcheckedSprite);

	    // Applies the stored flag, which must come after the base position is set because this
	    // offsets it.
	    if (GlobalInformation.DoNotifyOnError)
	    	checkboxcheckedSprite.setX(checkboxcheckedSprite.getX()+GlobalInformation.CAMERA_WIDTH);
	    
	    // Centers the highlight on the selected icon on both axes: x = iconX + iconW/2 -
	    // highlightW/2, e.g. icon at 100, 80 wide, highlight 96 wide gives 92.
	    if (!GlobalInformation.IsControlledByFinger)
	    	iconBGsprite.setPosition((int)(knobSprite.getX()+knobSprite.getWidthScaled()/2-iconBGsprite.getWidthScaled()/2), (int)(knobSprite.getY()+knobSprite.getHeightScaled()/2-iconBGsprite.getHeightScaled()/2));
	    else  	
	    	iconBGsprite.setPosition((int)(handSprite.getX()+handSprite.getWidthScaled()/2-iconBGsprite.getWidthScaled()/2), (int)(handSprite.getY()+handSprite.getHeightScaled()/2-iconBGsprite.getHeightScaled()/2));

 	    String creditsString = "Feedback & Credits"; 
  	    // Placed two label heights below the classic mode label's top.
  	    Text txtCredits = new Text(0, txtClassicMode.getY()+200*txtClassicMode.getHeightScaled()/100, ihm.mChronoFont, creditsString, creditsString.length(), new TextOptions(HorizontalAlign.CENTER), MainActivity.GetInstance().GetVBOM());
  	    int paddingXcredits = (int) (GlobalInformation.CAMERA_WIDTH - txtCredits.getWidthScaled())/2;
  	    txtCredits.setPosition(txtCredits.getX()+paddingXcredits, txtCredits.getY());
  	    txtCredits.setColor(1, 1, 1);
  	    scene.getChildByIndex(LAYER_BUTTONS).attachChild(txtCredits);
      	
   	    // Same banner pattern but 125% of the text height tall.
   	    Sprite titlCreditssprite = new Sprite(0, txtCredits.getY()-10*txtCredits.getHeightScaled()/100, GlobalInformation.CAMERA_WIDTH, 125*txtCredits.getHeightScaled()/100, ihm.mTitleBackgroundSmallTextureRegion, ihm.GetVBOM());
   	    scene.getChildByIndex(LAYER_BACKGROUND).attachChild(titlCreditssprite);

   	    // Starts 120% of the banner height below the banner's top.
   	    Sprite buttonLike = new Sprite(0, titlCreditssprite.getY()+120*titlCreditssprite.getHeightScaled()/100, GlobalInformation.CAMERA_WIDTH*33/100,GlobalInformation.CAMERA_WIDTH*30/200, ihm.mOptILikeTheGameTextureRegion, ihm.GetVBOM()){
   		   @Override
   		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
   		        if(pSceneTouchEvent.isActionDown()) {
   		        	//appuyé
   	    			this.setScale(1.25f);
   		        } else if(pSceneTouchEvent.isActionUp() && this.getScaleX() == 1.25f) {
   		        	//relaché
   		        	this.setScale(1f);
   	        	Message msg = Message.obtain();
   				// The like pop-up takes no parameters; its content is left to the receiving side.
   				MessageDisplayLikePopUp modf = new MessageDisplayLikePopUp();
   				msg.obj = modf;
   	        	ihm.receivedMsgHandler.sendMessage(msg); 
   		        } else if (!(pSceneTouchEvent.isActionMove())) {
   		        	this.setScale(1f);
   		        } else if (pSceneTouchEvent.isActionMove() && !(this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))) {
   		        	this.setScale(1f);
   		        }
   		        return true;
   		    }
   		};
   		// Centered at one third of the width, while the contact button sits at three quarters.
   		int paddingXbuttonLike = (int) (GlobalInformation.CAMERA_WIDTH/3 - buttonLike.getWidthScaled()/2);
   	    buttonLike.setPosition(buttonLike.getX()+paddingXbuttonLike, buttonLike.getY());
   	    scene.getChildByIndex(LAYER_BUTTONS).attachChild(buttonLike);
   	    scene.registerTouchArea(buttonLike);

   	    // Shares the like button's Y, forming one row.
   	    Sprite buttonContact = new Sprite(0, buttonLike.getY(), GlobalInformation.CAMERA_WIDTH*33/100,GlobalInformation.CAMERA_WIDTH*30/200, ihm.mOptContactAuthorTextureRegion, ihm.GetVBOM()){
  		   @Override
  		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
  		        if(pSceneTouchEvent.isActionDown()) {
  		        	//appuyé
  	    			this.setScale(1.25f);
  		        } else if(pSceneTouchEvent.isActionUp() && this.getScaleX() == 1.25f) {
  		        	//relaché
  		        	this.setScale(1f);
	        	Message msg = Message.obtain();
				MessageDisplayContactPopUp modf = new MessageDisplayContactPopUp();
				msg.obj = modf;
	        	ihm.receivedMsgHandler.sendMessage(msg); 
  		        } else if (!(pSceneTouchEvent.isActionMove())) {
  		        	this.setScale(1f);
  		        } else if (pSceneTouchEvent.isActionMove() && !(this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))) {
  		        	this.setScale(1f);
  		        }
  		        return true;
  		    }
  		};
  		// Center at 75% of the width: x = 0.75W minus half the button's width.
  		int paddingXbuttonContact = (int) (GlobalInformation.CAMERA_WIDTH*3/4 - buttonContact.getWidthScaled()/2);
  	    buttonContact.setPosition(buttonContact.getX()+paddingXbuttonContact, buttonContact.getY());
  	    scene.getChildByIndex(LAYER_BUTTONS).attachChild(buttonContact);
  	    scene.registerTouchArea(buttonContact);

  	    // Starts 90% of the contact button's height below its top and is centered horizontally.
  	    Sprite buttonCredits = new Sprite(0, buttonContact.getY()+90*buttonContact.getHeightScaled()/100, GlobalInformation.CAMERA_WIDTH*33/100,GlobalInformation.CAMERA_WIDTH*30/200, ihm.mOptCreditsTextureRegion, ihm.GetVBOM()){
  		   @Override
  		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
  		        if(pSceneTouchEvent.isActionDown()) {
  		        	//appuyé
  	    			this.setScale(1.25f);
  		        } else if(pSceneTouchEvent.isActionUp() && this.getScaleX() == 1.25f) {
  		        	//relaché
  		        	this.setScale(1f);
  		        	
  		        	// Credits text is HTML with links, shown through the same info pop-up message
  		        	// type as the help text.
  		        	String htmltext = "<h1><b>Icons</b></h1>";
  					htmltext = htmltext + "- 'Free Retro Style Social Icons' by <a href=http://www.designbolts.com/>DesignBolts</a>.<br>";
  					htmltext = htmltext + "- 'Social Bookmark Icons' by <a href=http://icons.yootheme.com/>YOOtheme</a>.<br>";
					htmltext = htmltext + "- 'Metro Style Icons' by <a href=http://www.visualpharm.com>VisualPharm</a>.<br>";
  					htmltext = htmltext + "<h1><b>Level design</b></h1>";
  					htmltext = htmltext + "Thanks to PlayerAlpha, PlayerBravo, PlayerCharlie, PlayerDelta, PlayerEcho, PlayerFoxtrot, PlayerGolf, PlayerHotel, PlayerIndia, PlayerJuliet, PlayerKilo, PlayerLima, PlayerMike, PlayerNovember and PlayerOscar from <a href=http://www.hanjie-star.com/>http://www.hanjie-star.com</a>.<br>";
  					htmltext = htmltext + "<h1><b>Game engine</b></h1>";
  					htmltext = htmltext + "<a href=\"http://www.andengine.org\">Andengine</a>, provided by Sam Sample.<br>";
  					
  		        	Message msg = Message.obtain();
  					MessageDisplayInfoPopUp modf = new MessageDisplayInfoPopUp("Credits", htmltext);
  					msg.obj = modf;
  		        	ihm.receivedMsgHandler.sendMessage(msg); 	
  		        } else if (!(pSceneTouchEvent.isActionMove())) {
  		        	this.setScale(1f);
  		        } else if (pSceneTouchEvent.isActionMove() && !(this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))) {
  		        	this.setScale(1f);
  		        }
  		        return true;
  		    }
  		};
  	 	int paddingXbuttonCredits = (int) (GlobalInformation.CAMERA_WIDTH - buttonCredits.getWidthScaled())/2;
  	    buttonCredits.setPosition(buttonCredits.getX()+paddingXbuttonCredits, buttonCredits.getY());
  	    scene.getChildByIndex(LAYER_BUTTONS).attachChild(buttonCredits);
  	    scene.registerTouchArea(buttonCredits);
		// All touch areas are registered on this scene, so they respond only while it is the
		// active scene.
		return scene;
	}

	//Positionnement des sprites pour chaque HUD
	public static ArrayList<Entity> GetHud()
	{
		// A new empty list on each call: this screen adds no HUD entities.
		ArrayList<Entity> res = new ArrayList<Entity>();
		return res;
	}
	
	//Positionnement des RelativeLayout pour chaque DialogFragment (PopUp)
	public static ArrayList<View> GetLayout(RelativeLayout rl)
	{
		// A new empty list on each call: this screen places no Android views into the given
		// layout.
		ArrayList<View> res = new ArrayList<View>();
		return res;
	}
}
