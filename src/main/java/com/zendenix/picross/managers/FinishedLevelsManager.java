package com.zendenix.picross.managers;

import android.content.Context;
import android.os.Message;

import com.zendenix.picross.MainActivity;
import com.zendenix.picross.entities.FinishedLevel;
import com.zendenix.picross.messages.MessageRequestLevelsFinishedUpdate;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Mirrors finishedlevels.txt in private storage, one "levelid=timeleft" line per level.
 * FinishedLevelsList holds the same entries.
 */
public class FinishedLevelsManager {
	
	public static ArrayList<FinishedLevel> FinishedLevelsList = new ArrayList<FinishedLevel>();
	
	public static int GetNumberOfFinishedLevels(int size){
		int res = 0;
		
		for(int i = 0; i < FinishedLevelsList.size(); i++){
			// Compares the second "_" field of the id by prefix, so "base_10_3" counts for size
			// 10.
			if(FinishedLevelsList.get(i).LevelId.split("_")[1].startsWith("" + size)){
				res++;
			}
		}
		
		return res;
	}
	
	
	public static String ReadFinishedLevelsFile(){
		String res = "";

		// Each byte becomes one char, so only single-byte text reads back unchanged.
		StringBuffer fileContent = new StringBuffer("");
		int content;
		
		try {
			FileInputStream fis = MainActivity.GetInstance().openFileInput("finishedlevels.txt");
			
			while (true){
				content = fis.read();
				if (content != -1){
					// Convert to char and append it
					fileContent.append((char) content);
				}else{
					break;
				}
			} 
			
			fis.close();
			
			res =  new String(fileContent);
			
		} catch (FileNotFoundException e) {
			// A missing file yields "" and creates an empty file, which also clears the list and
			// notifies the UI.
			CreateEmptyFile();
		} catch (IOException e) {
			e.printStackTrace();
	    }
		
		return res;
	}
	

	public static boolean WriteFinishedLevelsFile(String s){
		boolean res = false;
		
		FileOutputStream fos;
		try {
			// MODE_PRIVATE replaces the whole file. Any write error makes this return false.
			fos = MainActivity.GetInstance().openFileOutput("finishedlevels.txt", Context.MODE_PRIVATE);
			fos.write(s.getBytes());
			fos.flush();
			fos.close();
			res = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return res;
	}
	
	
	public static boolean CreateEmptyFile(){
		
		// Reset the levels list
		FinishedLevelsList.clear();
		// Send the message for a levels finished update
		Message msg = Message.obtain();
		msg.obj = new MessageRequestLevelsFinishedUpdate();
		MainActivity.GetInstance().receivedMsgHandler.sendMessage(msg);
		
		return WriteFinishedLevelsFile("");
	}
	
	
	/**
	 * Keeps the highest time left per level. An equal or lower score changes nothing.
	 */
	public static void AddFinishedLevel(String levelid, int timeleft){

		// Adding the level score to the global file
		// Adding the level score to THE list
		Boolean found = false;
		// UpdateFinishedLevel replaces FinishedLevelsList with a new list, so this loop keeps
		// iterating the old one without a concurrent modification error.
		for(FinishedLevel fl : FinishedLevelsList){
			if(fl.LevelId.equals(levelid)){
				// The level is found in the finished list
				found = true;
				
				// If the new score is better, we update it in list and file
				if(timeleft > fl.Score){
					UpdateFinishedLevel(levelid, timeleft);
				}
			}
		}
		
		// if the level is not found, we add it in list and file
		if(!found){
			// Adding the level score...
			// ... to the global file
			String linetoAdd = levelid + "=" + timeleft + "\n";
			// The file is read back and rewritten whole with the new line appended.
			WriteFinishedLevelsFile(ReadFinishedLevelsFile() + linetoAdd);
			
			// ... to THE list
			FinishedLevelsList.add(new FinishedLevel(levelid, timeleft));
			
			// Send the message for a levels finished update
			Message msg = Message.obtain();
			msg.obj = new MessageRequestLevelsFinishedUpdate();
			MainActivity.GetInstance().receivedMsgHandler.sendMessage(msg);
		}

	}
	

	public static void UpdateFinishedLevel(String levelid, int timeleft) {
		String fullfile = FinishedLevelsManager.ReadFinishedLevelsFile();
		String newfile = "";
		
		FinishedLevelsList = new ArrayList<FinishedLevel>();
		
		// Every line must be "id=score" with a numeric score, or this throws.
		String[] finishedLevelsElts = fullfile.split("\n");

		// For each level
		for(int i = 0; i < finishedLevelsElts.length; i++){
			String curElt = finishedLevelsElts[i];
			String curEltId = curElt.split("=")[0];
			String curEltScore = curElt.split("=")[1];

			// Updating the score
			if(curEltId.equals(levelid)){
				curEltScore = String.valueOf(timeleft);
			}
			
			// Adding to the file the full line (level update or not)
			newfile += curEltId + "=" + curEltScore + "\n";
			
			// Adding the finished level to the corresponding list
			FinishedLevelsList.add(new FinishedLevel(curEltId, Integer.parseInt(curEltScore)));
		}		
		
		// Write the file
		FinishedLevelsManager.WriteFinishedLevelsFile(newfile);
	}
	

	public static void LoadFinishedLevelsFile() {
		String s = FinishedLevelsManager.ReadFinishedLevelsFile();
		
		// Empty means a missing or empty file. Both cases leave an empty list and an empty file.
		if(s.length() == 0){
			// The file is empty, create a new one
			FinishedLevelsManager.CreateEmptyFile();
		}else{
			FinishedLevelsList = new ArrayList<FinishedLevel>();
			String[] finishedLevelsElts = s.split("\n");
			
			// For each level
			for(int i = 0; i < finishedLevelsElts.length; i++){
				String curElt = finishedLevelsElts[i];
				String curEltId = curElt.split("=")[0];
				String curEltScore = curElt.split("=")[1];
				
				FinishedLevelsList.add(new FinishedLevel(curEltId, Integer.parseInt(curEltScore)));
			}
		}
	}

	
	
}
