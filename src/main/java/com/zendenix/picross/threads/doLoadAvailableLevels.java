/*
 * Loads every available level through AvailableLevelsManager on the thread that runs it.
 */
package com.zendenix.picross.threads;

import com.zendenix.picross.managers.AvailableLevelsManager;

public class doLoadAvailableLevels implements Runnable 
{
	public void run() 
	{
		AvailableLevelsManager.LoadAllAvailableLevels();
	}
}
