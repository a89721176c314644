/*
 * Debug logging gated on the tag's loggable level, plus file deletion retried for up to about a
 * second.
 */
package com.zalmevik.datareport.util;

import android.util.Log;

import java.io.File;

public class LogUtil2 {
	
	public static void logDebug(String tag,String msg)
	{
		
		
		// Messages are dropped unless the tag is loggable at DEBUG.
		boolean isLoggable = Log.isLoggable(tag, Log.DEBUG);
		
		if (isLoggable)
		{
	     	Log.d(tag,msg);
		}
		
	}
	
	public static void deleteFile(String filename)
	{	
		deleteFileWithRetry(filename);
		
	}
	
	 private static void deleteFileWithRetry(String filename) {
		
		try
		{
			File file = new File(filename);
			
			
			// Up to ten tries with a 100 ms sleep after each failure; a file that never goes,
			// including one that does not exist, costs the full wait and is left without error.
			for (int i = 0;i<10;i++)
			{
			                      
                if (file.delete())
                {
                	LogUtil2.logDebug("DataReport", " delete file success ...  " +file.getAbsolutePath());
                    break;
                }
				 
				Thread.sleep(100L);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	

}
