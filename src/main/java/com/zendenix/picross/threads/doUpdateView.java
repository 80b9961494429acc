/*
 * Runnable that asks the main activity's handler to refresh the view by posting it a
 * MessageUpdateView.
 */
package com.zendenix.picross.threads;

import android.os.Message;

import com.zendenix.picross.MainActivity;
import com.zendenix.picross.messages.MessageUpdateView;

public class doUpdateView implements Runnable {

	@Override
	public void run() {
		// Takes a Message from Android's pool instead of allocating a new one.
		Message msg = Message.obtain();
		msg.obj = new MessageUpdateView();
		MainActivity.GetInstance().receivedMsgHandler.sendMessage(msg);
	}
}
