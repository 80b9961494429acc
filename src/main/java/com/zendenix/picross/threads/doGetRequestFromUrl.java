/*
 * Fetches a URL on the thread running it and reports to the activity's handler. On success it
 * sends a download-finished message carrying the purpose and the body as text. When the URL is
 * malformed or any I/O error occurs, it sends a download-failed message carrying the purpose.
 */
package com.zendenix.picross.threads;

import android.os.Message;

import com.zendenix.picross.MainActivity;
import com.zendenix.picross.messages.MessageObjectDownloadFailed;
import com.zendenix.picross.messages.MessageObjectDownloadFinished;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class doGetRequestFromUrl implements Runnable 
{
	private String url;
	private MainActivity.DownloadPurpose purpose;
	
	public doGetRequestFromUrl(String url, MainActivity.DownloadPurpose dp)
	{
		this.url=url;
		purpose = dp;
	}

	public void run() 
	{
		// Perform the http client request
		String html = "";
		try 
		{
		    URL url = new URL(this.url);
		    URLConnection ucon = url.openConnection();
		    ucon.setRequestProperty("Content-Type", "text/html; charset=utf-8");
		    
		    InputStream is = ucon.getInputStream();
		    BufferedInputStream bis = new BufferedInputStream(is);

		    // Bytes are read one at a time, and the buffer grows past its 1024-byte start as
		    // needed.
		    ByteArrayBuffer baf = new ByteArrayBuffer(1024);
		    int current = 0;
		    while ((current = bis.read()) != -1) 
		    {
		        baf.append((byte) current);
		    }
		    // Closing the buffered stream also closes the connection's input stream; the bytes are
		    // then decoded with the platform default charset, since no charset is given.
		    bis.close();

		    /* Convert the Bytes read to a String. */
		    html = new String(baf.toByteArray());
		    Message msg = Message.obtain();
			MessageObjectDownloadFinished modf = new MessageObjectDownloadFinished(purpose, html);
			msg.obj = modf;
			MainActivity.GetInstance().receivedMsgHandler.sendMessage(msg);
		} 
		catch (MalformedURLException e) 
		{
			Message msg = Message.obtain();
			MessageObjectDownloadFailed modf = new MessageObjectDownloadFailed(purpose);
			msg.obj = modf;
			MainActivity.GetInstance().receivedMsgHandler.sendMessage(msg);
		}
		catch (IOException e) 
		{
			Message msg = Message.obtain();
			MessageObjectDownloadFailed modf = new MessageObjectDownloadFailed(purpose);
			msg.obj = modf;
			MainActivity.GetInstance().receivedMsgHandler.sendMessage(msg);
		}
	}
}
