/*
 * Builds the level URL by appending the given MD5 to the levels directory URL and starts a
 * separate thread that fetches it for DOWNLOAD_LEVEL; the result comes back later as a handler
 * message.
 */
package com.zendenix.picross.threads;

import com.zendenix.picross.GlobalInformation;
import com.zendenix.picross.MainActivity;

public class doDownloadLevel implements Runnable 
{
	private String levelMD5 = "";
	public doDownloadLevel(String md5)
	{
		levelMD5 = md5;
	}
	
	public void run() 
	{
		// download the new level
		String url = GlobalInformation.URL_LEVELS_DIRECTORY;
		url += levelMD5;
		Thread thread = new Thread(new doGetRequestFromUrl(url, MainActivity.DownloadPurpose.DOWNLOAD_LEVEL));
		thread.start();
	}
}
