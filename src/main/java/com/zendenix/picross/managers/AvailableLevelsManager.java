package com.zendenix.picross.managers;

import android.os.Message;

import com.zendenix.picross.MainActivity;
import com.zendenix.picross.messages.MessageRequestLevelsFinishedUpdate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Keeps the sorted ids of level files without their ".txt" extension: "base_" ones from the assets
 * levels folder and "dl_" ones from the app's files folder.
 */
public class AvailableLevelsManager {
	
    private static ArrayList<String> baseLevelsList = new ArrayList<String>();
    private static ArrayList<String> dlLevelsList = new ArrayList<String>();

	public static synchronized void AddDownloadedLevel(String id){
		// Add the downloaded level to the list of downloaded levels
		dlLevelsList.add(id);
		
		// Sort the list
		Collections.sort(dlLevelsList, new Comparator<String>() {
	        @Override
	        public int compare(String s1, String s2) {
	            return s1.compareTo(s2);
	        }
	    });
		
		// Check if there is no duplicates
		for(int i = dlLevelsList.size() - 2; i >= 0 ; i--){
			if (dlLevelsList.get(i).equals(dlLevelsList.get(i + 1))){
				dlLevelsList.remove(i + 1);
			}			
		}
		
		// Send the message for a levels finished update
		Message msg = Message.obtain();
		// Tells the UI, through the main activity's handler, that the level lists changed.
		msg.obj = new MessageRequestLevelsFinishedUpdate();
		MainActivity.GetInstance().receivedMsgHandler.sendMessage(msg);
	}
	
	public static int GetNumberOfAvailableDownloadedLevels(int size){
		int res = 0;
		
		for(int i = 0; i < dlLevelsList.size(); i++){
			// This is a prefix match, so size 10 counts every id starting with "dl_10".
			if(dlLevelsList.get(i).startsWith("dl_" + size)){
				res++;
			}
		}

		return res;
	}


    public static int GetNumberOfAvailableLevels(int size) {    	
        return GetAllAvailableLevels(size).size();
    }

    
	/**
	 * Base ids come first, then downloaded ones, each group in its sorted order.
	 */
	public static ArrayList<String> GetAllAvailableLevels(int size){
		ArrayList<String> res = new ArrayList<String>();
		
		// Get all available "base" levels for this level's size
		for(int i = 0; i < baseLevelsList.size(); i++){
			if(baseLevelsList.get(i).startsWith("base_" + size)){
				res.add(baseLevelsList.get(i));
			}
		}
		
		// Get all available "dl" levels for this level's size
		for(int i = 0; i < dlLevelsList.size(); i++){
			if(dlLevelsList.get(i).startsWith("dl_" + size)){
				res.add(dlLevelsList.get(i));
			}
		}

		return res;
	}
	
	
	public static ArrayList<String> GetAllAvailableDownloadedLevels(int size){
		ArrayList<String> res = new ArrayList<String>();
		
		// Get all available "dl" levels for this level's size
		for(int i = 0; i < dlLevelsList.size(); i++){
			if(dlLevelsList.get(i).startsWith("dl_" + size)){
				res.add(dlLevelsList.get(i));
			}
		}

		return res;
	}

	
	public static void LoadAllAvailableLevels(){
		baseLevelsList = LoadAllAvailableBaseLevels();
		dlLevelsList = LoadAllAvailableDownloadedLevels();
	}
	

    /**
     * Takes the third "_"-separated part as a number, so "base_10_007" gives "7". Null gives "",
     * and a missing or non-numeric third part throws.
     */
    public static String GetLevelNumberFromId(String id) {
        String res = "";
        
        if(id != null){
        	res = String.valueOf(Integer.parseInt(id.split("_")[2]));
        }

        return res;
    }
    

	private static ArrayList<String> LoadAllAvailableBaseLevels()
	{
		ArrayList<String> result = new ArrayList<String>();

		try {
		    // Get all files in assets + levels folder (asset available levels)
		    String[] list = MainActivity.GetInstance().getAssets().list("levels");
		    for (int i = 0; i < list.length; i++) {
		    	if(list[i].startsWith("base_")){
		        	// replace removes every ".txt" in the name, not only the extension.
		        	result.add(list[i].replace(".txt", ""));
		    	}
		    }
		} catch (IOException e) {
		    // Do nothing
		}

        // Plain string order, so "base_10_10" sorts before "base_10_2".
        Collections.sort(result, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });
		
		return result;
	}


	private static ArrayList<String> LoadAllAvailableDownloadedLevels()
	{
		ArrayList<String> result = new ArrayList<String>();

		// Get all files in files folder for level .txt files
	    File[] subFiles = MainActivity.GetInstance().getFilesDir().listFiles();
	    
	    // listFiles returns null when the folder cannot be listed, and the list then stays empty.
	    if (subFiles != null)
	    {
	    	for (File file : subFiles)
	    	{
	    		if (file.getName().startsWith("dl_")) {
	    			// Storing the available level in the corresponding list, after removing the .txt file
	    			result.add(file.getName().replace(".txt", ""));
	    		}
	    	}
	    } 
	    
		Collections.sort(result, new Comparator<String>() {
			@Override
			public int compare(String s1, String s2) {
				return s1.compareTo(s2);
			}
		});
		
		return result;
	}

}
