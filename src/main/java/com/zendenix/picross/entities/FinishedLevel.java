/*
 * Pairs a level identifier with the score recorded for it.
 */
package com.zendenix.picross.entities;

public class FinishedLevel {
	public String LevelId = "";
	public int Score = 0;
	
	public FinishedLevel(String l, int s)
	{
		LevelId = l;
		Score = s;
	}
}
