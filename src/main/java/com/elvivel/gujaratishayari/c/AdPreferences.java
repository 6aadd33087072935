/*
 * Stores one integer counter under the key AdInterstial in the private Pref_Gujju preferences; a
 * missing value reads as 0.
 */
package com.elvivel.gujaratishayari.c;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPreferences 
{
	public static int getAdInterstitialCount(Context context) 
	{				
		SharedPreferences sp = context.getSharedPreferences("Pref_Gujju", 0);
		return sp.getInt("AdInterstial", 0);		
	}
	
	public static void setAdInterstitialCount(Context context, int count) 
	{				
		SharedPreferences.Editor editor = context.getSharedPreferences("Pref_Gujju", 0).edit();
        editor.putInt("AdInterstial", count);
        // apply writes to disk in the background, but the next get already sees the new value.
        editor.apply();
	}
}
