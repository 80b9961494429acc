package com.zendenix.picross.threads;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts the form fields plus an MD5 of the level content; once the server accepts it, it records
 * the level locally as awaiting validation.
 */
public class doPostRequestFromUrl implements Runnable 
{
	private String url;
	private List<PostParams> lpp = new ArrayList<PostParams>();
	private String levelContent;
	private String size;
	private String name;
	
	public doPostRequestFromUrl(String url, List<PostParams> lpp, String lc, int s, String n)
	{
		this.url = url;
		// The caller's list is kept as is, so the MD5 field added in run is appended to it.
		this.lpp = lpp;
		this.levelContent = lc;
		this.size = String.valueOf(s);
		this.name = n;
	}

	public void run() 
	{
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(this.url);
		try 
		{
	        MessageDigest md = MessageDigest.getInstance("MD5");
	        md.update(this.levelContent.getBytes());
	        byte[] digest = md.digest();
	        StringBuffer levelContentMD5 = new StringBuffer();
	        for (byte b : digest) 
	        {
	            // Each byte is written in hex without padding, so 0x0A gives "a";
	            // doSaveToBeValidatedCreatedLevels must encode the same way for the hashes to
	            // match.
	            levelContentMD5.append(Integer.toHexString(b & 0xFF));
	        }
	        
	        lpp.add(new PostParams("MD5", levelContentMD5.toString()));
	        
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(lpp.size());
	        for(int i=0; i<lpp.size(); i++)
	        	nameValuePairs.add(new BasicNameValuePair(lpp.get(i).Name, lpp.get(i).Value));
	        
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Only the status line of the response is read; the client is then shut down.
			HttpResponse response = httpclient.execute(httppost);
			httpclient.getConnectionManager().shutdown();
			
			// keep track of the submitted level locally, once the server has taken it
			if(response.getStatusLine().getStatusCode() < 300)
				NotifyDownloadSucceeded();
			else
				NotifyDownloadFailed();
		} 
		catch (NoSuchAlgorithmException e) 
		{
			// Failures leave no local record, since NotifyDownloadFailed does nothing.
			NotifyDownloadFailed();
		}
		catch (ClientProtocolException e) 
		{
			NotifyDownloadFailed();
		} 
	    catch (IOException e) 
	    {
	    	NotifyDownloadFailed();
		}
	}
	
	private void NotifyDownloadSucceeded()
	{
		Thread thread = new Thread(new doSaveToBeValidatedCreatedLevels(levelContent, size, name));
		thread.start();
	}
	
	private void NotifyDownloadFailed()
	{
		
	}
}
