/*
 * Subclass of HttpFileDownloader whose checkSaveStatus always returns true, with a main that
 * builds one and calls downloadBinaryFile directly.
 */
package com.zalmevik.hitv.test;

import com.zalmevik.hitv.http.HttpFileDownloader;

public class CustomizeHttpFileDownloader extends HttpFileDownloader {

	public CustomizeHttpFileDownloader(String urlPath, int id) {
		super(urlPath, id);
	}

	@Override
	public boolean checkSaveStatus() {
		return true;
	}
	
	
	
	
	public static void main(String[] args) {
		CustomizeHttpFileDownloader d = new CustomizeHttpFileDownloader("aa", 1);
		
		d.downloadBinaryFile("url", "targetDir", "fileName");
	}	
}
