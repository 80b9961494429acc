/*
 * Holds size, numeric id, name and an MD5 string for one level, all public fields.
 */
package com.zendenix.picross.entities;

public class RemotelyProcessedLevel {
	public int Size = 0;
	public int Id = 0;
	public String Name = "";
	public String MD5 = "";
	
	public RemotelyProcessedLevel(int size, int id, String name, String md5)
	{
		Size = size;
		Id = id;
		Name = name;
		MD5 = md5;
	}
}
