/*
 * Manages four rotating report log files named in ReportGlobals: it sizes them, picks the next one
 * to write, records which exist and copies them. readReportFile builds an upload payload by
 * gzipping a file's lines, encrypting the result with CryptoUtil and mapping the bytes to a
 * String. reportBySize starts a ReportBySizeTask thread, guarded by sizeReportAllowed, once a file
 * reaches bufferSize.
 */
package com.zalmevik.datareport.report;

import android.content.Context;

import com.zalmevik.report.state.ReportGlobals;
import com.zalmevik.datareport.util.LogUtil2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.zip.GZIPOutputStream;

public class ReportFileStore {
	/**
	 * Returns 0 for a missing file, -1 on an open or read error, and otherwise available() on a
	 * fresh stream, which is the file's byte length.
	 */
	public int getFileLength(String path) {
		File reportFile = new File(path);
		int size = 0;
		if (!reportFile.exists()) {
		} else {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(reportFile);
				size = fis.available();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				size = -1;
			} catch (IOException e) {
				e.printStackTrace();
				 size = -1;
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}

		}
		return size;
	}
	
	/**
	 * Missing files measure 0 and errors measure -1, so both count as having room. With bufferSize
	 * 5120, sizes of 5120 and then 300 return index 1.
	 */
	public int pickOldestReportIndex(){
		// use the first file that is still below the buffer size
		for(int i = 0; i <4; i ++){
			int size = getFileLength(ReportGlobals.reportPaths[i]);
			if(size < ReportGlobals.bufferSize){
				return i;
			}
		}
		// all files are full: reuse the index of the least recently modified one
		long[] averageTimes = new long[4];
		for(int index = 0;index < 4 ; index++){
			File file = new File(ReportGlobals.reportPaths[index]);
			averageTimes[index] = file.lastModified();
			LogUtil2.logDebug("DataReport","file lastmodifitime "+averageTimes[index]);
		}
		// Ties go to the lowest index, because the scan below returns the first match; that file
		// is deleted so writing restarts from empty.
		long smallTime = averageTimes[0];
	    for(int temp=0;temp<4; temp++)
	    {
	        if(averageTimes[temp]<smallTime)
	        {
	        	smallTime=averageTimes[temp];
	        }
	       
	    }
	    for(int j=0;j<4; j++)
	    {
	        if(smallTime==averageTimes[j])
	        {
	        	LogUtil2.deleteFile(ReportGlobals.reportPaths[j]);
	        	return j;
	        }
	    }
		return -1;
	}
	
	/**
	 * Sets entries of reportFileExists to true, never back to false, and returns true if any of
	 * the four files exists.
	 */
	public boolean reportFilesExist(){
		boolean exist = false;
		File writeFile1 = null;
		File writeFile2 = null;
		File writeFile3 = null;
		File writeFile4 = null;
		writeFile1 = new File(ReportGlobals.report1Path);
		writeFile2 = new File(ReportGlobals.report2Path);
		writeFile3 = new File(ReportGlobals.report3Path);
		writeFile4 = new File(ReportGlobals.report4Path);
		try {
			if (!writeFile1.exists()) {
				LogUtil2.logDebug("DataReport","write file one not exist ");
			} else {
				ReportGlobals.reportFileExists[0] = true;
				exist = true;
			}
			if (!writeFile2.exists()) {
				LogUtil2.logDebug("DataReport","write file two not exist ");
			} else {
				ReportGlobals.reportFileExists[1] = true;
				exist = true;
			}
			if (!writeFile3.exists()) {
				LogUtil2.logDebug("DataReport","write file three not exist ");
			} else {
				ReportGlobals.reportFileExists[2] = true;
				exist = true;
			}
			if (!writeFile4.exists()) {
				LogUtil2.logDebug("DataReport", "write file four not exist ");
			} else {
				ReportGlobals.reportFileExists[3] = true;
				exist = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} 
		return exist;
	}
	
	public boolean copyFile(File source, File dest) {
		// returns true only when the copy succeeded
		FileOutputStream fos = null;
		FileInputStream fis = null;
		boolean success = false;
		try {
			if (!source.exists()) {
				LogUtil2.logDebug("DataReport",
						"copyFile file not exist : " + source.getAbsolutePath());
			} else {
				if (!dest.exists()) {
					dest.createNewFile();
				}
				fis = new FileInputStream(source);
				// FileOutputStream truncates dest, so an existing file is overwritten rather than
				// appended to.
				fos = new FileOutputStream(dest);
				byte[] buffer = new byte[ReportGlobals.bufferSize];
				int temp = 0;
				while ((temp = fis.read(buffer)) != -1) {
					fos.write(buffer, 0, temp);
				}
				fos.flush();
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return success;
	}

		/**
		 * Returns null when the file is missing, the payload is empty, or any step throws,
		 * including encryption returning null, because new String then throws.
		 */
		public  String readReportFile(String fileName) {
			InputStream in = null;
			byte[] bytes = null;
			String data = null;
			byte[] encodeB = null;
			InputStream finalStream = null;
			
			try {
				in = new FileInputStream(fileName);
				finalStream = gzipStream(in);
				// On the in-memory gzip stream available() is the whole compressed size, so one
				// read fills the array.
				int length = availableBytes(finalStream);
				if (length > 0) {
					bytes = new byte[length];
					finalStream.read(bytes);
					encodeB = CryptoUtil.encrypt(bytes);
					// ISO-8859-1 maps each byte to one char and back, so the ciphertext bytes
					// survive the String conversion.
					data = new String(encodeB,"ISO-8859-1");
				}
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return data;
			} catch (Exception e) {
				e.printStackTrace();
				return data;
			}finally {
				if(in != null){
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return data;
		}
		
		public int availableBytes(InputStream in){
			int fileSize = 0;
			try {
				fileSize = in.available();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return fileSize;
		}

	/**
	 * Rewrites the UTF-8 input line by line into gzip, ending each line, the last included, with
	 * '\n', so "\r\n" becomes "\n"; the input stream is closed here.
	 */
	public static InputStream gzipStream(InputStream inst) throws IOException {
		String encoding = "UTF-8";
		InputStreamReader isr = new InputStreamReader(inst, encoding);
		BufferedReader bufReader = new BufferedReader(isr);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzout = new GZIPOutputStream(out);
		OutputStreamWriter writer = new OutputStreamWriter(gzout, encoding);

		String line = bufReader.readLine();
		while (line != null) {
			writer.write(line);
			line = bufReader.readLine();
			writer.write('\n');
		}
		bufReader.close();
		isr.close();
		// Closing the writer first finishes the gzip trailer; calling toByteArray before that
		// would return an incomplete archive.
		writer.close();
		gzout.close();
		out.close();
		InputStream finalInst = new ByteArrayInputStream(out.toByteArray());

		return finalInst;
	}
	
	public static void startLocalSwitchLoad(Context context){
		// The preference write in LocalSwitchLoader then runs off the caller's thread.
		new Thread(new LocalSwitchLoader(context)).start();
	}
	
	/**
	 * option indexes reportFileNames and must be 0..3. With bufferSize 5120, a 6000-byte file
	 * starts one task if the guard is set.
	 */
	public void reportBySize(int option){
		if (option < 4 && option > -1) {
			String fileName = ReportGlobals.reportFileNames[option];
			if(null != fileName){
				File reportFile = new File(ReportGlobals.logDir,fileName);
				FileInputStream is = null;
				try {
					is = new FileInputStream(reportFile);
					int count = is.available();
					if(count >= ReportGlobals.bufferSize){
						LogUtil2.logDebug("DataReport", "reportBySize status : " + ReportGlobals.sizeReportAllowed);
						// Clearing the guard first means later calls that see false start no task
						// until ReportBySizeTask sets it back.
						if(ReportGlobals.sizeReportAllowed){
							ReportGlobals.sizeReportAllowed = false;
							LogUtil2.logDebug("DataReport", "reportBySize count is : " + count);
							new Thread(new ReportBySizeTask()).start();
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				} finally{
					if(is != null){
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}else{
			LogUtil2.logDebug("DataReport", "reportBySize input para error... ");
		}
		
	}

}
