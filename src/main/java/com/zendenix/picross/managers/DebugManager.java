/*
 * Prints diagnostics to standard output: how many views sit under the layout found by
 * MainActivity.ViewIDs.RL, counted recursively, plus Java heap in use and native heap allocated,
 * both in kilobytes.
 */
package com.zendenix.picross.managers;

import android.os.Debug;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zendenix.picross.MainActivity;

public class DebugManager {
	
	public static void DisplayMonitoring(MainActivity ihm){
		int nbChild = 0;
		
		// Number of backgroundlayout child -----------------------
		RelativeLayout rl = (RelativeLayout) ihm.findViewById(MainActivity.ViewIDs.RL.getValue());
		// The count includes rl itself.
		nbChild = getNbChildRecursive(rl);
		System.out.println("RPA : Total child views of RelativeLayoutBackground : " + nbChild);
		
		
        // Memory -------------------------------------------------
        System.out.println("RPA : Allocated VM memory : " + ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())/1024L) + "KB");
        System.out.println("RPA : Native allocated memory : " + (Debug.getNativeHeapAllocatedSize()/1024L) + "KB");

	}
	

	private static int getNbChildRecursive(View v){
		// Starts at 1 to count v itself; only RelativeLayout and ScrollView children are descended
		// into, so other containers count as one view. A RelativeLayout holding a ScrollView with
		// one child gives 1 + (1 + 1) = 3.
		int res = 1;
		
		if(v instanceof RelativeLayout){
			for(int i = 0; i < ((RelativeLayout)v).getChildCount(); i++){
				res += getNbChildRecursive(((RelativeLayout)v).getChildAt(i));
			}
		}else if(v instanceof ScrollView){
			for(int i = 0; i < ((ScrollView)v).getChildCount(); i++){
				res += getNbChildRecursive(((ScrollView)v).getChildAt(i));
			}
		}
		
		return res;
	}

}
