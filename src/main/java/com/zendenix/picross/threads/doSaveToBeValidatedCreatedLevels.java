/*
 * Records a submitted level in the to-be-validated file as a "size:name:md5" line, using the MD5
 * hex of the level content. The whole file is read, an empty file is created first when nothing is
 * read, and the old text plus the new line is written back.
 */
package com.zendenix.picross.threads;

import com.zendenix.picross.managers.parsers.CreatedLevelsParser;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class doSaveToBeValidatedCreatedLevels implements Runnable 
{
	private String levelContent = "";
	private String size = "";
	private String name = "";

	public doSaveToBeValidatedCreatedLevels(String lc, String s, String n)
	{
		this.levelContent = lc;
		this.size = s;
		this.name = n;
	}
	
	public void run() 
	{
        MessageDigest md;
		try 
		{
			md = MessageDigest.getInstance("MD5");
	        md.update(this.levelContent.getBytes());
	        byte[] digest = md.digest();
	        StringBuffer levelContentMD5 = new StringBuffer();
	        for (byte b : digest) 
	        {
	            levelContentMD5.append(Integer.toHexString(b & 0xFF));
	        }
	        
	        String createdLevelFile = CreatedLevelsParser.ReadLevelsToBeValidatedFile();
			if(createdLevelFile.length() == 0)
				CreatedLevelsParser.CreateLevelsToBeValidatedEmptyFile();
	        
	        // Example: size "10" and name "Cat" add the line "10:Cat:" followed by the hex digest.
	        CreatedLevelsParser.WriteLevelsToBeValidatedFile(createdLevelFile + this.size + ":" + this.name + ":" + levelContentMD5.toString() + "\n");		
		} 
		catch (NoSuchAlgorithmException e) 
		{
			e.printStackTrace();
		}
	}
}
