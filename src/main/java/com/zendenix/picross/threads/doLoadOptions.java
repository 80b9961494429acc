/*
 * Loads the options file through OptionsParser on whichever thread runs it.
 */
package com.zendenix.picross.threads;

import com.zendenix.picross.managers.parsers.OptionsParser;

public class doLoadOptions implements Runnable 
{
	public void run() 
	{
		OptionsParser.LoadOptionFile();
	}
}
