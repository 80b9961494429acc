/*
 * Holds the lists of validated and deleted remote levels as shared static state. The two Get
 * methods only start a thread running doGetRequestFromUrl with a purpose tag; the Update methods
 * rebuild a list from newline-separated response text. IsThereDownloadableLevels compares the
 * validated count with the downloaded counts from AvailableLevelsManager.
 */
package com.zendenix.picross.managers;

import com.zendenix.picross.GlobalInformation;
import com.zendenix.picross.MainActivity;
import com.zendenix.picross.entities.RemotelyProcessedLevel;
import com.zendenix.picross.threads.doGetRequestFromUrl;
import com.zendenix.picross.threads.doInstallLevel;

import java.util.ArrayList;

public class DlLevelsManager {
	
	public static ArrayList<RemotelyProcessedLevel> ValidatedLevels = new ArrayList<RemotelyProcessedLevel>();
	public static ArrayList<RemotelyProcessedLevel> DeletedLevels = new ArrayList<RemotelyProcessedLevel>();
	
	
	public static boolean IsThereDownloadableLevels(){
		boolean res = false;
		
		// Number of downloadable levels = all downloadable levels - number of downloaded levels for each resolution
		int nbDownloadableLevels = DlLevelsManager.ValidatedLevels.size();

		// Only sizes 5, 10 and 15 are subtracted, and counts are compared rather than ids. With 12
		// validated and 4, 3 and 2 downloaded, 12 - 9 = 3 > 0 gives true.
		nbDownloadableLevels -= AvailableLevelsManager.GetNumberOfAvailableDownloadedLevels(5);
		nbDownloadableLevels -= AvailableLevelsManager.GetNumberOfAvailableDownloadedLevels(10);
		nbDownloadableLevels -= AvailableLevelsManager.GetNumberOfAvailableDownloadedLevels(15);

		if(nbDownloadableLevels > 0){
			res = true;
		}
		
		return res;
	}
	

	public static void GetValidatedLevels() {
		
		Thread t = new Thread(new doGetRequestFromUrl(GlobalInformation.URL_VALIDATED_LEVELS, MainActivity.DownloadPurpose.GET_VALIDATED_LEVELS));
		t.start();

	}


	public static void UpdateValidatedLevels(String s){
		// Clearing first makes each response replace the list instead of appending to it.
		ValidatedLevels.clear();
		
		String[] levels = s.split("\n");
		
		// For each level
		for(int i = 0; i < levels.length; i++){
			String curElt = levels[i];
			// Lines without exactly four colon-separated fields, such as a blank trailing line,
			// are skipped. "10:7:Cat:ab12" becomes size 10, id 7, name Cat, hash ab12; a
			// non-numeric size or id makes parseInt throw.
			if(curElt.split(":").length == 4){
				String curEltSize = curElt.split(":")[0];
				String curEltId = curElt.split(":")[1];
				String curEltName = curElt.split(":")[2];
				String curEltMD5 = curElt.split(":")[3];
				
				ValidatedLevels.add(new RemotelyProcessedLevel(Integer.parseInt(curEltSize), Integer.parseInt(curEltId), curEltName, curEltMD5));
			}
		}
	}
	

	public static void GetDeletedLevels() {
		
		Thread t = new Thread(new doGetRequestFromUrl(GlobalInformation.URL_DELETED_LEVELS, MainActivity.DownloadPurpose.GET_DELETED_LEVELS));
		t.start();
		
	}


	public static void UpdateDeletedLevels(String s){
		// Same line format and skipping rule as the validated list.
		DeletedLevels.clear();
		
		String[] levels = s.split("\n");
		
		// For each level
		for(int i = 0; i < levels.length; i++){
			String curElt = levels[i];
			if(curElt.split(":").length == 4){
				String curEltSize = curElt.split(":")[0];
				String curEltId = curElt.split(":")[1];
				String curEltName = curElt.split(":")[2];
				String curEltMD5 = curElt.split(":")[3];
				
				DeletedLevels.add(new RemotelyProcessedLevel(Integer.parseInt(curEltSize), Integer.parseInt(curEltId), curEltName, curEltMD5));
			}
		}
	}
	

	public static void InstallLevel(String levelContent) {
	
		// Installation runs on its own thread, so this returns before the level is installed.
		Thread t = new Thread(new doInstallLevel(levelContent));
		t.start();
	
	}

}
