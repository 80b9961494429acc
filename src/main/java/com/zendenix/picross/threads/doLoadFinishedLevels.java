/*
 * Loads the finished-levels file through FinishedLevelsManager on the running thread.
 */
package com.zendenix.picross.threads;

import com.zendenix.picross.managers.FinishedLevelsManager;

public class doLoadFinishedLevels implements Runnable 
{
	public void run() 
	{
		FinishedLevelsManager.LoadFinishedLevelsFile();
	}
}
