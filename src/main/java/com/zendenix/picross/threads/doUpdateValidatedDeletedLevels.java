package com.zendenix.picross.threads;

import android.os.Message;

import com.zendenix.picross.GlobalInformation;
import com.zendenix.picross.MainActivity;
import com.zendenix.picross.entities.RemotelyProcessedLevel;
import com.zendenix.picross.managers.DlLevelsManager;
import com.zendenix.picross.managers.parsers.CreatedLevelsParser;
import com.zendenix.picross.messages.MessageToastText;
import com.zendenix.picross.screens.MoreLevelsScreen;
import com.zendenix.picross.screens.ScreenManager;

import java.util.ArrayList;

public class doUpdateValidatedDeletedLevels implements Runnable{
	@Override
	public void run() {
		GlobalInformation.IsSynchronizingToServer = true;
		DlLevelsManager.GetValidatedLevels();
		DlLevelsManager.GetDeletedLevels();
		try {
			// Lists are read only after this fixed 10 s wait.
			Thread.sleep(10000);
		} 
		catch (InterruptedException e) {
			e.printStackTrace();
			// An interrupt does not end the attempt; a later branch sets this flag again.
			GlobalInformation.IsSynchronizedToServer=false;
		}
		int count = 2;
		// Retries while the validated list is empty: the deleted list may be empty on the server.
		// At most three attempts, about 30 s in all.
		while(count <= 3 && DlLevelsManager.ValidatedLevels.size()==0)
		{
			// The first attempt is silent; retries show 2/3 and 3/3.
			Message msg = Message.obtain();
			msg.obj = new MessageToastText("Connecting to server... (" + count + "/3)");
			MainActivity.GetInstance().receivedMsgHandler.sendMessage(msg);
			DlLevelsManager.GetValidatedLevels();
			DlLevelsManager.GetDeletedLevels();
			try {Thread.sleep(10000);} 
			catch (InterruptedException e) {
				e.printStackTrace();
				GlobalInformation.IsSynchronizedToServer=false;
			}
			count++;
		}
		// This is true only when the validated list is non-empty, because the loop ends with count
		// at most 3 only then.
		if(count <= 3 || DlLevelsManager.ValidatedLevels.size()!=0)
		{
			GlobalInformation.IsSynchronizingToServer = false;
			GlobalInformation.IsSynchronizedToServer = true;
			// If we are currently on the more levels screen then refresh the retry button
			if(ScreenManager.GetInstance().GetScreen()== MainActivity.Screens.MORE_LEVELS)
			{
				MoreLevelsScreen.DisplayRetryButton(MainActivity.GetInstance().mScene);
			}
			
			ArrayList<RemotelyProcessedLevel> createdLevels = CreatedLevelsParser.GetCreatedLevelsAsList();
			ArrayList<Integer> idsToRemove = new ArrayList<Integer>();
			for (int i = 0; i < createdLevels.size(); i++)
			{
				int j = 0;
				while(j<DlLevelsManager.ValidatedLevels.size())
				{
					// Each matching validated entry starts both downloads again, duplicates
					// included.
					if(createdLevels.get(i).MD5.equals(DlLevelsManager.ValidatedLevels.get(j).MD5))
					{	
						//We download and put the validated level into the locally created ones
						Thread t = new Thread(new doDownloadLevel(createdLevels.get(i).MD5));
						t.start();
						Message msg = Message.obtain();
						msg.obj = new MessageToastText("Created level has been validated!\nInstalling...");
						MainActivity.GetInstance().receivedMsgHandler.sendMessage(msg);
						
						//And we add 5 new levels into the main directory
						t = new Thread(new doDownloadNLevels(5));
						t.start();
					}
					j++;
				}
				j=0;
				while(j<DlLevelsManager.DeletedLevels.size())
				{
					if(createdLevels.get(i).MD5.equals(DlLevelsManager.DeletedLevels.get(j).MD5))
					{
						// Index i refers to createdLevels as read above and is added once per
						// matching deleted entry.
						idsToRemove.add(i);
					}
					j++;
				}

			}
			if(!idsToRemove.isEmpty())
			{
				CreatedLevelsParser.CreateNewFileWithoutIndexes(idsToRemove);
			}
		}
		else 
		{
			Message msg = Message.obtain();
			msg.obj = new MessageToastText("Unable to reach server.\nAre you connected to internet?");
			MainActivity.GetInstance().receivedMsgHandler.sendMessage(msg);
			GlobalInformation.IsSynchronizingToServer = false;
			// If we are currently on the more levels screen then refresh the retry button
			if(ScreenManager.GetInstance().GetScreen() == MainActivity.Screens.MORE_LEVELS)
			{
				MoreLevelsScreen.DisplayRetryButton(MainActivity.GetInstance().mScene);
			}
			GlobalInformation.IsSynchronizedToServer = false;
		}
	}
}
