/*
 * Downloads one file over HTTP into saveDir, resuming from a partial .tmp file and renaming it to
 * the final name once every byte is written. run first makes a GET without a range to learn the
 * full length, then a ranged GET from the current offset, and copies the body in chunks of at most
 * 1024 bytes while status stays 0. pause sets status to 3 to stop the loop, and errors set it to
 * 4. On failure the shared retryTask is scheduled one second later to broadcast errorCode.
 */
package tv.quaritix.android.appupdate.download;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import tv.quaritix.android.appupdate.UpgradeManager;
import tv.quaritix.android.appupdate.util.ApkInstaller;

public class DownloadTask2 implements Runnable {
	
	Context context;
	
	public static final String[] STATUS_NAMES = {"Downloading", "Paused", "Complete", "Cancelled", "Error"};
	
	/**
	 * 0 while downloading, 2 when complete, 3 after pause, 4 on error; the copy loop runs only at
	 * 0.
	 */
	private int status;
	private int versionCode;
	/**
	 * Stays -1 until run's first connection reports the full length, and is set only once per
	 * object.
	 */
	private long totalSize;
	private long downloadedBytes;
	private URL url;
	private String saveDir;
	/**
	 * Static, so each new DownloadTask2 replaces the instance for all of them, and it always wraps
	 * the most recently built task.
	 */
	public static TimerTask retryTask;
	/**
	 * Stays -1 until a failure: 2 for connection, response or read failures, 0 for an IOException
	 * raised after a chunk was read, while it is being written.
	 */
	int errorCode = -1;
	private boolean forceRun = false;
	
	/**
	 * 构造函数
	 * @param url 下载地址
	 */
	public DownloadTask2(Context context, String saveDir, URL url, int versionCode) {
		this.saveDir = saveDir;
		this.url = url;
		this.versionCode = versionCode;
		this.totalSize = -1;
		this.downloadedBytes = 0;
		this.status = 0;
		this.context = context;
		retryTask = new RetryBroadcastTask(this);
	}

	/** 
	 * @return 文件的大小，以字节为单位
	 */
	public long getTotalSize() {
		return totalSize;
	}

	/**
	 * @return the downloadedBytes
	 */
	public long getDownloadedBytes() {
		return downloadedBytes;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}
	
	/**
	 * 暂停下载
	 */
	public void pause() {
		status = 3;
		logStatus();
	}
	
	/**
	 * Throws a plain Exception rather than an IOException, so run's second catch handles it and
	 * sets errorCode 2.
	 */
	private void fail(String message) throws Exception {
		status = 4;
		logStatus();
		throw new Exception(message);
	}
	
	/**
	 * Used only in the completion log line; it takes the last URL path segment without the version
	 * suffix.
	 */
	private String buildFilePath(java.net.URL url) {
		String urlFile = url.getFile();
		return saveDir + urlFile.substring(urlFile.lastIndexOf("/")+1);
	}
	
	private String getTempFilePath(){
	    String   fileName = url.toString().substring(url.toString().lastIndexOf("/")+1,url.toString().length()); 
        if (fileName.lastIndexOf(".") == -1) {
            fileName += "_" + versionCode;
        } else {
            String title = fileName.substring(0, fileName.lastIndexOf("."));
            String extention = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
            fileName = title + "_" + versionCode + "." + extention;
        }
        return saveDir + fileName + ".tmp"; 
	}
	
	private String getFinalFilePath(){
	    String   fileName = url.toString().substring(url.toString().lastIndexOf("/")+1,url.toString().length()); 
        if (fileName.lastIndexOf(".") == -1) {
            fileName += "_" + versionCode;
        } else {
            String title = fileName.substring(0, fileName.lastIndexOf("."));
            String extention = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
            fileName = title + "_" + versionCode + "." + extention;
        }
        return saveDir + fileName; 
    }
	
	/**
	 * 开始下载
	 */
	public void start(boolean force) {
	    // run executes on the caller's thread, so start blocks until the download ends or fails.
	    this.forceRun = force;
	    run();
	}
	
	@SuppressWarnings("resource")
	@Override
	public void run() {
	    File dir = new File(saveDir);
	     if (!dir.exists()) {
	         dir.mkdirs();
	     }
	     String finishedFilePath = getFinalFilePath();
	     File finishedFile = new File(finishedFilePath);
	     String tmpPath = getTempFilePath();
	     File tmpFile = new File(tmpPath);
	     // A finished file from an earlier run short-circuits everything: there is no network
	     // call, and status goes straight to 2.
	     if(finishedFile.exists()){
	         log("!!!!!!DownloadFile(Path:"+finishedFilePath+") From URL("+url+") download Finished last time... return Directly!");
	         totalSize = downloadedBytes = finishedFile.length();
	         status = 2;
	         return;
	     }

	     // The .tmp length is the resume offset; 4096 bytes on disk means the request below starts
	     // at byte 4096.
	     if(tmpFile.exists()){
	         //from server, need download Continue
	         long existingBytes = tmpFile.length();
	         log("!!!!!!Tmp File(Path:"+tmpPath+") is exist, last download's action hasn't finished. BorkenPoint:"+existingBytes);
	         this.downloadedBytes = existingBytes;
	     }else{
	         log("!!!!!!Tmp File(Path:"+tmpPath+") is not exist, it is a new download action.");
	         this.downloadedBytes = 0;
	     }
	     HttpURLConnection conn = null;
	     RandomAccessFile file = null;
	     InputStream stream = null;
	     boolean read_flag = false;

		try {
		    conn = (HttpURLConnection) url.openConnection();
		    read_flag = false;
		    conn.setConnectTimeout(6000);
            conn.setReadTimeout(8000); 
            conn.setRequestMethod("GET");  
            conn.setRequestProperty("Accept-Language", "zh-CN");  
            conn.setRequestProperty("Referer", this.url.toString()); 
            conn.setRequestProperty("Charset", "UTF-8");
            // This first request has no Range header, so its Content-Length is the full file size;
            // it must answer 200 with a length of at least 1.
            long fileDownloadTotalSize = 0;
            conn.connect();
            if(conn.getResponseCode()!=200){
                fail("ResponseCode from server connect Error");
            }else{
                fileDownloadTotalSize = (long)conn.getContentLength();
                log("fileDownloadTotalSize from connect url is:" + fileDownloadTotalSize);
                if(fileDownloadTotalSize < 1){
                    fail("fileDownloadTotalSize from server connect Error");
                }
            }
            conn.disconnect();
		    
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(6000);
	        conn.setReadTimeout(8000); 
	        conn.setRequestMethod("GET");  
	        conn.setRequestProperty("Accept-Language", "zh-CN");  
	        conn.setRequestProperty("Referer", this.url.toString()); 
	        conn.setRequestProperty("Charset", "UTF-8");
	        // With 4096 bytes saved of a 10000-byte file this asks for bytes=4096-9999; if the
	        // .tmp already holds all 10000 it becomes bytes=10000-9999.
	        conn.setRequestProperty("Range", "bytes=" + this.downloadedBytes + "-" + (fileDownloadTotalSize-1));

			conn.connect();
            log("responseCode from connect url is:" + conn.getResponseCode());
            if(conn.getResponseCode()!=200 && conn.getResponseCode()!=206){
                fail("ResponseCode from server connect Error");
            }
            // A 200 means the server sent the whole file despite the range, so writing restarts at
            // offset 0 instead of appending.
            if(conn.getResponseCode()==200){
                this.downloadedBytes = 0;
            }
            int contentLength = conn.getContentLength();
            log("contentLength from connect url is:" + contentLength);
            if(contentLength < 1){
                fail("ContentLength from server connect Error");
            }
            if (this.totalSize == -1) {
                this.totalSize = fileDownloadTotalSize;
                logStatus();
            }
			// "rw" opens or creates the .tmp file without truncating it, and seek places the new
			// bytes after the kept ones.
			file = new RandomAccessFile(tmpPath, "rw");
			file.seek(this.downloadedBytes);
			stream = conn.getInputStream();
			read_flag = false;
			while (status == 0) {
				/*
				 * 这里是一个典型的循环，当用户没有取消，同时文件还未下载完成时，循环；
				 * 先读取一块数据，由于读取是阻塞的，所以，这里不用担心CPU会被一直占用； 如果没有数据的时候，线程会被挂起，当有数据的时候，会被自动唤醒
				 */

				/* 读出流到缓冲区 */
				byte[] buffer;
				// The buffer never exceeds the bytes left: with 300 left it is 300 bytes, and with
				// 0 left it is empty, which ends the loop below.
				if (totalSize - downloadedBytes > 1024) {
					buffer = new byte[1024];
				} else {
					buffer = new byte[(int) (totalSize - downloadedBytes)];
				}
				if (status == 3) {
					break;
				}
				
				// read_flag is false across the blocking read and true only once data has arrived,
				// which decides errorCode if an IOException follows.
				read_flag = false;
				int read = stream.read(buffer);
				if (read == -1 || buffer.length == 0) {
					break;
				}
				read_flag = true;
				/* 写出到文件 */
				file.write(buffer, 0, read);
				downloadedBytes += read;
				// Runs after every chunk and may set status to 4, which ends the loop without
				// renaming the .tmp file.
				checkStorageSpace();
			}
			
			// At 3 the partial .tmp file stays on disk, so a later run resumes from it.
			if(status == 3){
               	file.close();
            }else{
            	// Only a loop that ended with status still 0, at end of stream or with no bytes
            	// left, counts as complete.
            	if (status == 0) {
    				status = 2;
                    logStatus();
                    /* 下载完成 */
    				downloadedBytes = totalSize;
    				log(buildFilePath(this.url)+ "...Download Task Finished....." + url.toString());
    				file.close();
    				
    				File tmppFile = new File(tmpPath);
                    File finishedFile1 = new File(getFinalFilePath());
                    // The rename happens after the close, and the final name is what the early
                    // return at the top of run checks.
                    tmppFile.renameTo(finishedFile1);
    			}
            }			
		} catch (IOException e) {
			if(read_flag == false)
			    errorCode = 2;
			else if(read_flag)
			    errorCode = 0;
			if (status != 4) {
				status = 4;
				logStatus();
			}
			log("Exception Happened in downloading process: " + e.getMessage());
			try {
               // Each retry uses a new Timer and fires one second later; any exception from
               // scheduling is discarded.
               new Timer().schedule(retryTask, 1000);
           } catch (Exception ignored) {
               
           }
			return;
		} catch (Exception e) {
			if (status != 4) {
				status = 4;
				logStatus();
			}
			log("Exception Happened in downloading process: " + e.getMessage());
			try {
				errorCode = 2;
				new Timer().schedule(retryTask, 1000);
			} catch (Exception ignored) {

			}
		}finally {
			// Closes the file again even after the explicit close calls above.
			if (file != null) {
				try {
					file.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Checks for room for the whole totalSize, not just the bytes left; on a shortage it
	 * broadcasts error 1 on the same action RetryBroadcastTask uses and sets status 4.
	 */
	private void checkStorageSpace() {
        if (!hasEnoughSpace(totalSize)) {
            Intent intent = new Intent();
            intent.setAction("com.zalmevik.hicloud.update.startdownload"+context.getPackageName()); 
            intent.putExtra("packagename", context.getPackageName()); 
            intent.putExtra("error", 1); 
            context.sendBroadcast(intent);    
            status = 4;
        }
    }

    /**
     * Storage type 1 checks internal space and 2 external space; any other value leaves enough
     * false, so the download stops after its first chunk.
     */
    private boolean hasEnoughSpace(long size) {
        boolean enough = false;
        switch (UpgradeManager.getInstance().getSettings().getStorageType()) {
            case 1:
                enough = ApkInstaller.hasEnoughInternalSpace(size);
                break;

            case 2:
                enough = ApkInstaller.hasEnoughExternalSpace(size);
                break;

            default:
                break;
        }

        return enough;
    }

    private void logStatus() {
		log("---------DownloadTask's Status change to " + this.status);
	}
	
	public void log(String msg) {
		Log.i("AppUpdate- Download", msg);
	}
}
