/*
 * Holds one name/value pair for a form POST.
 */
package com.zendenix.picross.threads;

public class PostParams 
{
	public String Name;
	public String Value;
	
	public PostParams(String n, String v)
	{
		Name = n;
		Value = v;
	}
}
