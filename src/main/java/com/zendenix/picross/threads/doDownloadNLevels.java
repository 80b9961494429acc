/*
 * Makes sure the list of validated server levels is loaded, then starts downloads for up to the
 * requested number of levels not yet installed. It retries loading the list up to ten times, five
 * seconds apart, showing progress toasts, and shows an error toast if every attempt fails. The
 * installed set is rebuilt from the downloaded level names of sizes 5, 10 and 15, and levels are
 * compared by MD5.
 */
package com.zendenix.picross.threads;

import android.os.Message;

import com.zendenix.picross.GlobalInformation;
import com.zendenix.picross.MainActivity;
import com.zendenix.picross.entities.RemotelyProcessedLevel;
import com.zendenix.picross.managers.AvailableLevelsManager;
import com.zendenix.picross.managers.DlLevelsManager;
import com.zendenix.picross.messages.MessageToastText;

import java.util.ArrayList;

public class doDownloadNLevels implements Runnable 
{
	private int nbDownload = 0;
	public doDownloadNLevels(int n)
	{
		nbDownload = n;
	}
	
	public void run() 
	{
		int count = 1;
		// Each pass sleeps 5 s even after a success, so the shortest path still waits 5 s and ten
		// failures take about 50 s.
		while(count <= 10 && DlLevelsManager.ValidatedLevels.size() == 0)
		{
			// Display a recurrent Toast info
			if(count > 1)
			{
				Message msg = Message.obtain();
				MessageToastText mtt = new MessageToastText("Connecting to server... (" + count + "/" + 10 + ")");
				msg.obj = mtt;
				MainActivity.GetInstance().receivedMsgHandler.sendMessage(msg);
			}
			
			// download list of available levels
			DlLevelsManager.GetValidatedLevels();
			count++;
			
			// wait 5 seconds
			try 
			{
				Thread.sleep(5000);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
		
		// no download possible, connection or server issue
		if(count > 10 && DlLevelsManager.ValidatedLevels.size() == 0)
		{
			// display an appropriate text
			Message msg = Message.obtain();
			MessageToastText mtt = new MessageToastText("Unable to reach server.\nAre you connected to internet?");
			msg.obj = mtt;
			MainActivity.GetInstance().receivedMsgHandler.sendMessage(msg);
		}
		else
		{
			// download the new level(s)
			int nbDownloadedCount = 0;
			ArrayList<RemotelyProcessedLevel> installedLevels = new ArrayList<RemotelyProcessedLevel>();
			ArrayList<String> tmpList = AvailableLevelsManager.GetAllAvailableDownloadedLevels(5);
			for(int i=0; i<tmpList.size(); i++)
			{
				// Names are split on '_', taking field 2 as the numeric id and field 3 as the MD5,
				// the same layout doInstallLevel uses for its "dl_size_id_md5" names.
				RemotelyProcessedLevel rpl = new RemotelyProcessedLevel(5, Integer.parseInt(tmpList.get(i).split("_")[2]), "", tmpList.get(i).split("_")[3]);
				installedLevels.add(rpl);
			}
			tmpList = AvailableLevelsManager.GetAllAvailableDownloadedLevels(10);
			for(int i=0; i<tmpList.size(); i++)
			{
				RemotelyProcessedLevel rpl = new RemotelyProcessedLevel(10, Integer.parseInt(tmpList.get(i).split("_")[2]), "", tmpList.get(i).split("_")[3]);
				installedLevels.add(rpl);
			}
			tmpList = AvailableLevelsManager.GetAllAvailableDownloadedLevels(15);
			for(int i=0; i<tmpList.size(); i++)
			{
				RemotelyProcessedLevel rpl = new RemotelyProcessedLevel(15, Integer.parseInt(tmpList.get(i).split("_")[2]), "", tmpList.get(i).split("_")[3]);
				installedLevels.add(rpl);
			}
			// Equal counts are taken to mean everything is installed, so nothing is downloaded.
			if(DlLevelsManager.ValidatedLevels.size() != installedLevels.size())
			{
				for(int i=0; i<nbDownload; i++)
				{
					for(int j=0; j<DlLevelsManager.ValidatedLevels.size(); j++)
					{
						boolean isAlreadyDl = false;
						for(int k=0; k<installedLevels.size(); k++)
						{
							if(DlLevelsManager.ValidatedLevels.get(j).MD5.equals(installedLevels.get(k).MD5))
							{
								isAlreadyDl = true;
								
							}
						}
						if(!isAlreadyDl)
						{
							String url = GlobalInformation.URL_LEVELS_DIRECTORY;
							url += DlLevelsManager.ValidatedLevels.get(j).MD5;
							Thread downloadThread = new Thread(new doGetRequestFromUrl(url, MainActivity.DownloadPurpose.DOWNLOAD_LEVEL));
							downloadThread.start();
							// Adding the level here stops later passes from starting it again; for
							// example, with 2 requested and 3 of 5 installed, both missing levels
							// start in the first pass and the count check returns.
							installedLevels.add(DlLevelsManager.ValidatedLevels.get(j));
							nbDownloadedCount++;
							if(nbDownloadedCount == nbDownload || installedLevels.size() == DlLevelsManager.ValidatedLevels.size())
								return;
						}
					}
				}
			}
		}
	}
}
