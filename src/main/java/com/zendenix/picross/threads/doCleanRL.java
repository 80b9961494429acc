/*
 * Posts a MessageCleanRL to the activity's handler, so the clean-up is handled there rather than
 * on this thread.
 */
package com.zendenix.picross.threads;

import android.os.Message;

import com.zendenix.picross.MainActivity;
import com.zendenix.picross.messages.MessageCleanRL;

public class doCleanRL implements Runnable 
{
	public doCleanRL()
	{
	}
	public void run() 
	{	
		Message msg = Message.obtain();
		MessageCleanRL mcrl = new MessageCleanRL();
		msg.obj = mcrl;
		MainActivity.GetInstance().receivedMsgHandler.sendMessage(msg);
	}
}
