/*
 * Checks connectivity and downloads files as bitmaps through one shared static downloader.
 * InitDownloader must run before either downloadBinaryFile overload, since it creates the
 * downloader over the cache directory and sets the target folder to the app's files directory.
 */
package com.zalmevik.hitv.hicloud.account.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalmevik.hitv.http.HttpFileDownloader;

public class NetworkUtil 
{
	private static HttpFileDownloader downloader;
	private static String filePath;
	public static boolean isNetWorkAvailable(Context context) 
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();        
		// False both when there is no active network and when one exists but is not connected.
		return (info != null && info.isConnected());
	}
	
	public static void InitDownloader(Context context)
	{
		downloader = new HttpFileDownloader(context.getCacheDir().getAbsolutePath());
		filePath = context.getFilesDir().getAbsolutePath();
	}
	
	public static Bitmap downloadBinaryFile(String urlStr, String name)
	{
		return downloader.downloadBinaryFile(urlStr, filePath, name);
	}
	
	public static Bitmap downloadBinaryFile(String urlStr)
	{
		// The file name is the text after the last '/', so "img/b.png" saves as "b.png"; with no
		// '/', lastIndexOf gives -1 and the whole string is used.
		return downloader.downloadBinaryFile(urlStr, filePath, urlStr.substring(urlStr.lastIndexOf('/') + 1));
	}
}
