/*
 * Shakes the camera by nudging its center in place: five rounds of a step along y, a step back, a
 * step along x and a step back. Each step moves CAMERA_HEIGHT/200 and pauses 33 ms, about 660 ms
 * in all. Every move is undone by the next, so the center ends where it started. A static flag
 * drops requests that arrive while a shake is running.
 */
package com.zendenix.picross.threads;

import com.zendenix.picross.GlobalInformation;
import com.zendenix.picross.MainActivity;

public class doShakeScreen implements Runnable 
{
	/**
	 * Shared by all instances, so a shake started from another thread while one is running returns
	 * at once.
	 */
	private static boolean IsScreenShaking = false;
	public void run() 
	{
		if(IsScreenShaking)
			return;
		else
			IsScreenShaking = true;
		
		for(int i=0;i<5;i++)
		{
			MainActivity.GetInstance().mCamera.setCenter(MainActivity.GetInstance().mCamera.getCenterX(), MainActivity.GetInstance().mCamera.getCenterY() + GlobalInformation.CAMERA_HEIGHT/200.0f);
        	try 
        	{
    			Thread.sleep(33);
    		} 
        	catch (InterruptedException e) 
    		{
    			e.printStackTrace();
    		}
    		MainActivity.GetInstance().mCamera.setCenter(MainActivity.GetInstance().mCamera.getCenterX(), MainActivity.GetInstance().mCamera.getCenterY() - GlobalInformation.CAMERA_HEIGHT/200.0f);
        	try 
        	{
    			Thread.sleep(33);
    		} 
        	catch (InterruptedException e) 
    		{
    			e.printStackTrace();
    		}
    		// The sideways step also uses the camera height, so both axes move by the same amount.
    		MainActivity.GetInstance().mCamera.setCenter(MainActivity.GetInstance().mCamera.getCenterX() + GlobalInformation.CAMERA_HEIGHT/200.0f, MainActivity.GetInstance().mCamera.getCenterY());
        	try 
        	{
    			Thread.sleep(33);
    		} 
        	catch (InterruptedException e) 
    		{
    			e.printStackTrace();
    		}
    		MainActivity.GetInstance().mCamera.setCenter(MainActivity.GetInstance().mCamera.getCenterX() - GlobalInformation.CAMERA_HEIGHT/200.0f, MainActivity.GetInstance().mCamera.getCenterY());
        	try 
        	{
    			Thread.sleep(33);
    		} 
        	catch (InterruptedException e) 
    		{
    			e.printStackTrace();
    		}
		}
		
		IsScreenShaking = false;
	}
}
