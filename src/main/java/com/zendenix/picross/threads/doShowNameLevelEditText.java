/*
 * Posts a MessageShowNameLevelEditText to the activity's handler, so showing the level-name field
 * is handled there, not on this thread.
 */
package com.zendenix.picross.threads;

import android.os.Message;

import com.zendenix.picross.MainActivity;
import com.zendenix.picross.messages.MessageShowNameLevelEditText;

public class doShowNameLevelEditText implements Runnable 
{
	public void run() 
	{
		Message msg = Message.obtain();
		MessageShowNameLevelEditText msnlet = new MessageShowNameLevelEditText();
		msg.obj = msnlet;
		MainActivity.GetInstance().receivedMsgHandler.sendMessage(msg);
	}
}
