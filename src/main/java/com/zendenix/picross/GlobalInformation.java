/*
 * Holds the game's shared settings and mutable state as static fields: server URLs, screen size,
 * level paging, the current level's dimensions and the active finger tool. CAMERA_WIDTH must be
 * set and SetLevelSize called before SetMaxNumbers. SetMaxNumbers also reads the current level's
 * clue counts from PicrossParser and turns them into BOX_SIZE. The four finger setters switch
 * tools, and the getters read them back.
 */
package com.zendenix.picross;

import com.zendenix.picross.managers.parsers.PicrossParser;

public class GlobalInformation {

	// Programmer interface
	public final static String URL_STORE_REDUCED = "http://store.example/picross";
	/**
	 * Read once when the class loads, and the URLs below are built from it then, so setting the
	 * picross.server property later changes none of them.
	 */
	public final static String SERVER = System.getProperty("picross.server", "https://levels.example");
	public final static String URL_VALIDATED_LEVELS = SERVER + "/picross/validatedlevels.txt";
	public final static String URL_DELETED_LEVELS = SERVER + "/picross/deletedlevels.txt";
	public final static String URL_AUTHORMESSAGE = SERVER + "/picross/message.txt";
	public final static String URL_LEVELS_DIRECTORY = SERVER + "/picross/levels/";
	public final static String URL_SUBMIT_LEVEL = SERVER + "/picross/submit.php";
	public final static int DELAY_UPDATE_VALIDATED_DELETED_LEVELS = 30 * 60 * 1000; // Fetch the list of validated levels each 30min by default
	
	
	// All
	public static String CurrentLevelId;
	public static int CAMERA_WIDTH;
	public static int CAMERA_HEIGHT;
	/**
	 * Starts at the largest int, the neutral starting value for keeping a minimum.
	 */
	public static int LowestScore=Integer.MAX_VALUE;
	public static int LevelTimer;
	public static boolean IsControlledByFinger=true;
	public static boolean DoNotifyOnError = true;
	public static boolean IsSynchronizingToServer = false; // Set to true if the local levels on current device is being synchronized to the server
	public static boolean IsSynchronizedToServer = false; // Set to true if the local levels on current device is synchronized to the server 
	public static int NumberOfLevelsPerPage = 20;
	/**
	 * Current page for each grid size, counted from 1.
	 */
	public static int _15x15_currentPage = 1;
	public static int _10x10_currentPage = 1;
	public static int _5x5_currentPage = 1;
	
	//GameActivity
	public static float BOX_SIZE = GlobalInformation.CAMERA_WIDTH / 25;
	private static int mLevelSize;
	private static int mMaxNumbers;
	private static int mMaxColNumbers;
	private static int mMaxRowNumbers;
	private static boolean IsPinchMode=false;
	private static boolean IsFingerWriteEnabled=true;
	private static boolean IsFingerMarkEnabled=false;
	private static boolean IsFingerClearEnabled=false;
	public static boolean IsFingerDisabled=false;
	public static boolean IsFingerMoving=false;
	
	public static void SetLevelSize(int size)
	{
		mLevelSize = size;
	}
	
	public static void SetMaxNumbers(int max)
	{
		mMaxNumbers = max;
		
		// get current level max cols
		mMaxColNumbers = PicrossParser.mCurLevelMaxColNumbers;
		mMaxRowNumbers = PicrossParser.mCurLevelMaxRowNumbers;
		
		System.out.println("RPA : mMaxColNumbers="+mMaxColNumbers+", mMaxRowNumbers="+mMaxRowNumbers);
		
		// Without finger control, one extra cell of width is reserved.
		int keepspace = 0;
		if (IsControlledByFinger == false)
			keepspace = 1;
		
		// Example: a 1080-pixel camera, 5 clue numbers and a 15-wide level give 1080 / 20 = 54 per
		// box, or 1080 / 21 ≈ 51.4 with the extra cell; the cast keeps the division in float.
		BOX_SIZE = (float) GlobalInformation.CAMERA_WIDTH / (mMaxNumbers + mLevelSize + keepspace);
	}
	
	/**
	 * Each of the four setters turns one tool on and the other three off, so exactly one of write,
	 * mark, clear and pinch is active at a time; IsFingerDisabled and IsFingerMoving are separate
	 * and untouched.
	 */
	public static void SetFingerWrite()
	{
		IsFingerWriteEnabled=true;
		IsFingerMarkEnabled=false;
		IsFingerClearEnabled=false;
		IsPinchMode=false;
	}
	
	public static void SetFingerMark()
	{
		IsFingerWriteEnabled=false;
		IsFingerMarkEnabled=true;
		IsFingerClearEnabled=false;
		IsPinchMode=false;
	}
	
	public static void SetFingerClear()
	{
		IsFingerWriteEnabled=false;
		IsFingerMarkEnabled=false;
		IsFingerClearEnabled=true;
		IsPinchMode=false;
	}
	
	public static void SetFingerPinch()
	{
		IsFingerWriteEnabled=false;
		IsFingerMarkEnabled=false;
		IsFingerClearEnabled=false;
		IsPinchMode=true;
	}
	
	
	public static int GetLevelSize()
	{
		return mLevelSize;
	}
	public static int GetMaxNumbers()
	{
		return mMaxNumbers;
	}
	public static boolean GetFingerWrite()
	{
		return IsFingerWriteEnabled;
	}
	public static boolean GetFingerMark()
	{
		return IsFingerMarkEnabled;
	}
	public static boolean GetFingerClear()
	{
		return IsFingerClearEnabled;
	}
	public static boolean IsInPinchMode()
	{
		return IsPinchMode;
	}
	public static int SizeOfLevelToCreate=15;
	public static int gridYOffset = (GlobalInformation.CAMERA_HEIGHT *15) /  100;
	public static final int FRAMERATE = 60;
	
	public static final String BANNERID = "YOUR_BANNER_ID";
}
