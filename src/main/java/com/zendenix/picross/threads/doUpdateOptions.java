/*
 * Runnable that, when run, has OptionsParser update the options file.
 */
package com.zendenix.picross.threads;

import com.zendenix.picross.managers.parsers.OptionsParser;

public class doUpdateOptions implements Runnable {

	@Override
	public void run() {
		OptionsParser.UpdateOptionFile();
	}
}
