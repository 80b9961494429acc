/*
 * Saves a downloaded level to app-private storage under a name built from its size, id and MD5,
 * then notifies the UI and the level managers. The id is left-padded with zeros to six characters.
 * The stored name minus ".txt" is what gets registered as a downloaded level.
 */
package com.zendenix.picross.threads;

import android.content.Context;
import android.os.Message;

import com.zendenix.picross.MainActivity;
import com.zendenix.picross.managers.AvailableLevelsManager;
import com.zendenix.picross.managers.parsers.CreatedLevelsParser;
import com.zendenix.picross.managers.parsers.PicrossParser;
import com.zendenix.picross.messages.MessageRefreshDownloadLevelsText;
import com.zendenix.picross.messages.MessageToastText;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class doInstallLevel implements Runnable 
{
	private String levelContent = "";
	public doInstallLevel(String lc)
	{
		levelContent = lc;
	}
	public void run() 
	{
		String levelSize = String.valueOf(PicrossParser.GetSizeFromLevelContent(levelContent));
		String levelId = PicrossParser.GetIdFromLevelContent(levelContent);
		String levelMD5 = PicrossParser.GetMD5FromLevelContent(levelContent);
		// Example: size 10, id "42" and MD5 m give "dl_10_000042_m.txt".
		while(levelId.length() != 6)
		{
			levelId = "0" + levelId;
		}
		String levelFilename = "dl_" + levelSize + "_" + levelId + "_" + levelMD5 + ".txt";

		// install level in internal memory
		install(levelFilename, levelContent);	
	}
	
	private void install(String levelFilename, String levelContent)
	{
		// install the level file
		FileOutputStream fos;
		try 
		{
			// MODE_PRIVATE replaces any existing file of the same name.
			fos = MainActivity.GetInstance().openFileOutput(levelFilename,Context.MODE_PRIVATE);
			fos.write(levelContent.getBytes());
			fos.flush();
			fos.close();
			Message msg = Message.obtain();
			MessageToastText mtt = new MessageToastText("New level(s) installed!");
			msg.obj = mtt;
			MainActivity.GetInstance().receivedMsgHandler.sendMessage(msg);
			CreatedLevelsParser.CreateNewFileWithoutLevelContent(levelContent);
			msg = Message.obtain();
			MessageRefreshDownloadLevelsText mrdlt = new MessageRefreshDownloadLevelsText();
			msg.obj = mrdlt;
			MainActivity.GetInstance().receivedMsgHandler.sendMessage(msg);
			AvailableLevelsManager.AddDownloadedLevel(levelFilename.replace(".txt", ""));
		} 
		catch (FileNotFoundException e) 
		{
			// On a write failure no toast, refresh message or registration happens; the error is
			// only printed.
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
}
