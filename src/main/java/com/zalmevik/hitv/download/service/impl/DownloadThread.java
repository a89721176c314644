/*
 * Downloads one byte range (a Part) of a DownloadTask on its own thread and writes it into the
 * task's save file at the same offset, so several threads can fill one file in parallel and a
 * stopped download can resume. run() goes through download(), which calls
 * doDownloadTheFileProcess(); when that throws, download() uses the exceptionType value recorded
 * at the failing step to choose between up to three recursive retries and marking the task failed.
 * Progress is stored through DownloadService as bytes arrive. When the summed currentLength of all
 * parts reaches the app size, downloadFinishProcess() marks the task FINISHED once, reads the
 * APK's package info, then saves, broadcasts and reports it. The DownloadTask and its Part list
 * are shared with the other part threads, and the task state is polled so the thread stops on
 * Pause or Finished.
 */
package com.zalmevik.hitv.download.service.impl;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.download.bean.Part;
import com.zalmevik.hitv.download.bean.state.Finished;
import com.zalmevik.hitv.download.bean.state.Pause;
import com.zalmevik.hitv.download.service.DownloadService;
import com.zalmevik.hitv.environment.EnvironmentService;
import com.zalmevik.hitv.http.HttpClientPool;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.CalculateDate;
import com.zalmevik.hitv.util.CommonTools;
import com.zalmevik.hitv.util.HiCommonService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

/**
 * One instance handles one part. The private exceptionType field is overwritten just before each
 * step that can throw, so after a failure it names that step. Values 0 to 7 are treated as
 * retryable network or I/O failures, and 11 to 16 as HTTP or stream errors that fail the task at
 * once. 8 is the neutral value that makes download() do nothing further.
 */
public class DownloadThread extends Thread {

	/**
	 * Bytes read in the current attempt of doDownloadTheFileProcess(); reset to 0 before each read
	 * loop and compared with the size of the requested range.
	 */
	long downloadCount = 0l;
	/**
	 * The part's currentLength at construction, before this thread adds any bytes.
	 */
	long initDownloadCount = 0l;
	// exception type
	private int exceptionType = 8;
	// 网络异常情况下的重试次数
	int networkErrorRetryNum = 0;
	// 下载文件结束时的标志
	boolean isFinish = false;
	// 用于记录某个文件段下载的字节数。如果该字节数大于downloadSaveUnitSize 则保存下载进度到数据库
	// 。防止频繁操作数据从而照成资源浪费。
	int downloadSizeUnit = 0;
	// 单位写入数据库数据大小，根据app的大小而定
	int downloadSaveUnitSize = 0;
	// 是否正在下载
	boolean isDownloading = false;

	private static final String TAG = "DownloadThread";

	/**
	 * The byte range this thread owns; its currentLength is advanced here, and isFinished() in
	 * every part thread sums it with the other parts.
	 */
	private Part part;// 任务块

	private DownloadTask resource;// 任务资源

	private DownloadService downloadService;

	private URL url;// 任务下载的地址

	/**
	 * Assigned only in downloadThreadProcess(); the HttpClient path leaves it null, so
	 * closeStream() skips the disconnect there.
	 */
	private HttpURLConnection urlConnection// 链接对象
			= null;

	private InputStream inputStream// 输入流
			= null;

	/**
	 * Opened on the first attempt and reset to null by closeStream(), so each retry reopens the
	 * file and seeks again.
	 */
	private RandomAccessFile randomFile;// 下载保存的文件

	/**
	 * Parses the task's download URL up front, so a malformed address fails in the caller before
	 * the thread is started; the connection and file are created later, on the running thread.
	 */
	public DownloadThread(DownloadService downloadService, DownloadTask resource, Part part)
			throws MalformedURLException {
		this.url = new URL(resource.getAppDownloadUrl());
		this.randomFile = null;
		this.part = part;
		// 记录线程开始时该分段已下载的长度
		this.initDownloadCount = part.getCurrentLength();
		this.resource = resource;
		this.downloadService = downloadService;
	}

	/**
	 * 获取任务资源
	 *
	 * @return 任务资源
	 */
	public DownloadTask getResource() {
		return resource;
	}

	@Override
	public void run() {
		download();
	}

	/**
	 * 执行下载。网络异常时最多重试3次，其他错误则将任务置为失败
	 */
	private void download() {
		// Failures are not rethrown: the catch logs, closes whatever is open, and leaves
		// exceptionType as it was at the failing step for the finally block. A retry is a
		// recursive call made from inside finally, so each attempt adds a stack frame.
		// networkErrorRetryNum allows three retries after the first failure, four attempts in all,
		// unless a successful read in between resets it to 0.
		try {
			doDownloadTheFileProcess();
		} catch (Exception e) {
			isFinish = false;
			isDownloading = false;
			print("Thread:" + part.getPartName() + "ExceptionType:" + exceptionType + " " + e.toString()
					+ "downloadState:" + resource.getState().toString());
			try {
				closeStream(inputStream, urlConnection, randomFile);
			} catch (Exception e1) {
				e1.printStackTrace();
				print("error in close stream");
			}
			e.printStackTrace();
		} finally {
			// A paused task is left as it is, with no retry and no error code, whatever failed.
			if (resource.getState() instanceof Pause) {
				print("target status changed and pause download process!!!!!!!!!!!!!!!!");
			} else {
				switch (exceptionType) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					// Example: the first timeout makes the count 1 and the third makes it 3, and
					// both are retried; the fourth makes it 4, which falls through to
					// downloadErrProcess().
					networkErrorRetryNum++;
					print("Network Error Exception Happens in downloadThreadProcess(), exceptionType is "
							+ exceptionType + ",networkErrorRetryNum is" + networkErrorRetryNum);
					if (networkErrorRetryNum <= 3) {
						print("Thread:" + part.getPartName() + "...wait for 0s to try again(NetWork Error Retry)!!!");
						// The new attempt asks for a fresh token and recomputes the range from the
						// part's currentLength, so bytes already counted are not requested again.
						download();
						break;
					}
					if (!(resource.getState() instanceof Pause)) {
						downloadErrProcess();
					}
					break;
				// Server and stream errors are not retried.
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
					if (!(resource.getState() instanceof Pause)) {
						downloadErrProcess();
					}
					break;
				// Covers 8, the value left after a normal finish or a return without error.
				default:
					break;
				}
			}
			print("--------------????????DownloadTask(appName:" + resource.getAppName()
					+ ") thread finished!!!!____________________?????????");
		}
	}

	/**
	 * 当有新请求或者下载异常重试的时候，需要重新获取token，并替换到url中
	 *
	 * @param oldURL 原下载地址
	 * @return 带有新token的下载地址；无新token或url中没有token参数时返回原地址
	 * @throws MalformedURLException
	 */
	public URL getUrlWithNewToken(URL oldURL) throws MalformedURLException {
		// Fetches a token from the remote service on every call; when CommonTools.isEmpty reports
		// it empty, the old URL is returned unchanged. The offset 7 is the length of both markers
		// "&token=" and "?token=", so indexOfToken + 7 is where the token value starts. Example:
		// for ".../a?id=3&token=abc&v=1" and new token "xyz", oldToken is cut at the next "&" to
		// "abc", and the result is ".../a?id=3&token=xyz&v=1". A URL ending in "&token=" just gets
		// the new token appended.
		String oldURLStr = oldURL.toString();
		String newToken = HiCommonService.getInstance().getRemoteService().getNewToken();
		if (CommonTools.isEmpty(newToken)) {
			print("new Token is null:" + oldURLStr);
			return oldURL;
		}

		int indexOfToken = oldURLStr.indexOf("&token=");
		print("before replace:" + oldURLStr + " newToken:" + newToken + " index: " + indexOfToken);
		// The "&token=" form is searched first, so it wins when both forms are present.
		if (indexOfToken == -1) {
			indexOfToken = oldURLStr.indexOf("?token=");
		}
		if (indexOfToken != -1) {
			String oldToken = oldURLStr.substring(indexOfToken + 7);
			if (CommonTools.isEmpty(oldToken)) {
				oldURLStr = oldURLStr + newToken;
			} else {
				int indexOfSuffix = oldToken.indexOf("&");
				if (indexOfSuffix != -1) {
					oldToken = oldToken.substring(0, indexOfSuffix);
				}
				print("after subString oldToken:" + oldToken);
				oldURLStr = oldURLStr.substring(0, indexOfToken + 7) + newToken
						+ oldURLStr.substring(indexOfToken + 7 + oldToken.length());
			}
			print("after replace:" + oldURLStr);
			return new URL(oldURLStr);
		}
		return oldURL;
	}

	/**
	 * Held in fields so closeStream() can abort the request and consume the entity, even when
	 * called from download()'s catch block.
	 */
	HttpGet request= null;
	HttpEntity entity = null;
	/**
	 * One attempt: refresh the token, request the remaining range of the part, and stream it into
	 * the file at the matching offset. It then saves progress and finishes the task if every part
	 * is complete. exceptionType brackets each step so that download() can classify a throw.
	 */
	private void doDownloadTheFileProcess() throws Exception {
		resource.setErrorCode(0);
		exceptionType = 8;
		// 根据token的时效性，每次请求都需要重新获取一下token值。
		exceptionType = 1;
		url = getUrlWithNewToken(url);
		exceptionType = 8;

		isDownloading = true;
		long spendTime = CalculateDate.today().getTime();
		// Resumes after the bytes already counted. Example: a part with begin 1000, length 500 and
		// currentLength 200 asks for bytes 1200-1499. Once currentLength reaches 500, startPos
		// exceeds endPos and the else branch handles the finished part.
		long startPos = part.getBegin() + part.getCurrentLength();
		long endPos = part.getBegin() + part.getLength() - 1;
		print("doDownloadTheFile_test begin:" + startPos + " end:" + endPos);
		if (startPos <= endPos) {

			exceptionType = 1;
			DefaultHttpClient httpClient = HttpClientPool.getMultiHttpClient();


			print("before request the download url is："+url.toString()+" begin:" + startPos + " end:" + endPos);
			request = new HttpGet(url.toString());
			BasicHeader range = new BasicHeader("Range", "bytes=" + startPos + "-" + endPos);
			request.addHeader(range);
			print("before response the download url is："+request.getURI().toString());
			// The client comes from the shared pool; a connection failure throws here while
			// exceptionType is 1, so it is retried.
			HttpResponse response=httpClient.execute(request);
			print("after response the download url is："+request.getURI().toString());
			
			//logger response headers
    		Header[] reHeaders=response.getAllHeaders();
    		for(int i=0;i<reHeaders.length;i++)
    		{
    			print(reHeaders[i].getName()+" "+reHeaders[i].getValue());
    		}
			// 206 is the normal answer to a Range header; 200 means the server sent the whole
			// file, which is handled by skipping below.
			int responseCode = response.getStatusLine().getStatusCode();
			if (responseCode == HttpStatus.SC_OK
					|| responseCode == HttpStatus.SC_PARTIAL_CONTENT) {
				entity = response.getEntity();// 获取响应实体
				inputStream = entity.getContent();
				// Type 11 makes this failure final rather than retried.
				if (inputStream == null) {
					isDownloading = false;
					// 关闭响应的InputStream使Connection被释放
					closeStream(inputStream, null, randomFile);
					exceptionType = 11;
					print("error stream is null");
					throw new RuntimeException("stream is null");
				}
				// A 200 answer carries the whole file, so the bytes before startPos are skipped.
				if (responseCode == HttpStatus.SC_OK) {
					long toSkip = startPos;
					while (toSkip > 0) {
						long skipped = inputStream.skip(toSkip);
						if (skipped <= 0) {
							// A skip that makes no progress would loop forever, so it is raised as
							// an IOException while exceptionType is still 1 and is retried.
							throw new IOException("skip failed");
						}
						toSkip -= skipped;
					}
				}
			} else {
				exceptionType = 11;
				// Only a 408 timeout is reclassified as retryable; every other status, 404 and 500
				// included, fails the task.
				if (responseCode == HttpStatus.SC_REQUEST_TIMEOUT) {
					exceptionType = 1;
				}
				print("network error responseCode is："+responseCode);
				throw new Exception();
			}


			// Opening the file runs under type 5, which downloadErrProcess() maps to error code
			// 18.
			if (randomFile == null) {
				// 打开并创建随机访问文件。"rw"访问模式支持这个文件其进行读取与写入
				exceptionType = 5;
				randomFile = new RandomAccessFile(resource.getSaveFile(), "rw");
				print("***创建RandomAccessFile:" + resource.getSaveFile().getName());
			}
			// 初始化到该文件的FilePointer 设置到下载的地方，这是用于解决断点下载等问题
			exceptionType = 2;
			// Seeking to the absolute offset lets parts written by different threads land in their
			// own region of one file.
			randomFile.seek(startPos);
			byte buffer[] = new byte[EnvironmentService.getDownloadBufferSize(resource.getAppSize())];
			downloadSizeUnit = 0;
			// 更新数据库中的数据。根据app的大小决定更新的时机。
			downloadSaveUnitSize = EnvironmentService.getDownloadSaveUnitSize(resource.getAppSize());
			int len = 0;
			print("begin to read stream");
			downloadCount = 0;
			// realCount is endPos - startPos + 1, 300 for the range 1200-1499. Once downloadCount
			// reaches it, the part's length is recorded as fully downloaded.
			long realCount = endPos - startPos + 1;

			// 在read的过程中，将文件的位置保存到数据库中。暂停或完成时停止读取
			while (true) {
				// Checked before every read, so pausing, or another thread finishing the task,
				// stops this loop within one buffer.
				if (resource.getState() instanceof Pause || resource.getState() instanceof Finished) {
					print("pause begin to close stream");
					closeStream(inputStream, null, randomFile);
					isDownloading = false;
					break;
				}
				exceptionType = 1;
				len = inputStream.read(buffer);
				if (networkErrorRetryNum > 0) {// 只要读一下内存操作单元成功，即证明网络通畅，需要将错误重试次数归为0
					networkErrorRetryNum = 0;
					print("is.read() succ, clear retryNum to 0!");
				}
				if (len <= 0) {// 读取内容完毕。
					isDownloading = false;
					break;
				} else {
					part.setCurrentLength(part.getCurrentLength() + len);
					downloadSizeUnit += len;
					exceptionType = 5;
					randomFile.write(buffer, 0, len);
					// Example: with a save unit of 512 and 300-byte reads, progress is stored
					// after the second read (600 bytes). The counter then goes back to 0, so the
					// 88 bytes over the unit are not carried into the next count.
					if (downloadSizeUnit >= downloadSaveUnitSize) {
						downloadService.updateDownloadingThreadSize(part.getTaskId(), part.getBegin(), part.getCurrentLength());
						downloadSizeUnit = 0;
					}

					downloadCount += len;
					// Setting currentLength to the part's length keeps the recorded value at most
					// the part's length, even if the last read went past realCount.
					if (downloadCount >= realCount) {
						print("*** download finish,set this part length " + downloadCount + "realCount: " + realCount
							+ "begin: " + startPos + "end: " + endPos);
						// 已读到分段末尾，将当前长度设为分段长度
						part.setCurrentLength(part.getLength());
						isDownloading = false;
						break;
					}
				}

			}

			exceptionType = 0;
			closeStream(inputStream, null, randomFile);
			print("spend time " + (CalculateDate.today().getTime() - spendTime));
			// Saved after every loop exit, covering bytes below the save unit and the pause case.
			downloadService.updateDownloadingThreadSize(part.getTaskId(), part.getBegin(), part.getCurrentLength());
			// 判断执行完read+write 后是否已经下载完毕
			print("*** download finish! begin:" + part.getBegin() + " current: " + part.getCurrentLength() + " length:" + part.getLength()
				+ " state:" + resource.getState().toString());
			isDownloading = false;

			// Reset to the neutral value, so when this method returns normally, download()'s
			// finally neither retries nor fails the task.
			exceptionType = 8;
			// Each part thread checks the sum over all parts, so the thread that adds the last
			// bytes triggers the finish; downloadFinishProcess() guards against a second run.
			if (isFinished(resource.getAppSize())) {
				downloadFinishProcess();
			} else {
				if (resource.getThreadSize() == 1) {
					print("*****!!! Download process haven't finished yet!!! Maybe App Size Error!");
				}
				return;
			}
		} else {
			if (isFinished(resource.getAppSize())) {
				downloadFinishProcess();
				print("------------DownloadTask finished, exit!(appName:" + resource.getAppName() + ")");
				print("------------DownloadTask status:" + resource.getState().getStateValue());
			} else {
				if (resource.getThreadSize() == 1) {
					// With a single thread there is no other part to wait for, so the task is
					// finished even though the summed length is below the app size.
					downloadFinishProcess();
					print("*****!!! Download process haven't finished yet!!! Maybe App Size Error!");
				} else {
					// 多线程下载时本分段已完成，等待其他线程
					print("This thread is finished. wait other thread download.");
				}
				return;
			}
		}

	}


	/**
	 * download process
	 *
	 * @throws IOException
	 */
	private void downloadThreadProcess() throws IOException {
		// Another attempt path, using HttpURLConnection with 6 s connect and 8 s read timeouts. It
		// classifies HTTP errors by status code and saves progress as it reads. Pause is checked
		// at entry and up to three times per buffer, and each exit closes the connection, stream
		// and file.
		long spendTime = CalculateDate.today().getTime();
		print("**********=========downloadThreadProcess work......  NetWork Error RetryNum:" + networkErrorRetryNum);
		if (resource.getState() instanceof Pause) {
			closeStream(inputStream, urlConnection, randomFile);
			print("******!!!!!!!!!downloadTask(appName:" + resource.getAppName() + ")'s status is PAUSE, return from downloadThreadProcess!");
			return;
		}
		// 设置此分段下载的开始位置
		long startPos = part.getBegin() + part.getCurrentLength();
		// 设置此分段下载的结束位置
		long endPos = part.getBegin() + part.getLength() - 1;
		// The part is already complete; only the task-wide check remains.
		if (startPos > endPos){
			// 若已经下载了的话直接结束本次下载
			closeStream(inputStream, urlConnection, randomFile);
			isFinish = true;
			if (isFinished(resource.getAppSize())) {
				downloadFinishProcess();
				print("------------DownloadTask finished, exit!(appName:" + resource.getAppName() + ")");
				print("------------DownloadTask status:" + resource.getState().getStateValue());
			} else {
				if (resource.getThreadSize() == 1) {
					print("*****!!! Download process haven't finished yet!!! Maybe App Size Error!");
				}
			}
			return;
		}

		print("==================DownloadThread begin to connect to the remoteServer!=====================");

		// 打开一个连接
		exceptionType = 1;
		urlConnection = (HttpURLConnection) url.openConnection();
		urlConnection.setConnectTimeout(6000);// 设置超时间为6秒
		urlConnection.setReadTimeout(8000);
		urlConnection.setRequestMethod("GET");
		urlConnection.setRequestProperty("Accept-Language", "zh-CN");
		urlConnection.setRequestProperty("Referer", url.toString());
		urlConnection.setRequestProperty("Charset", "UTF-8");
		urlConnection.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
		urlConnection.setRequestProperty("Connection", "Keep-Alive");
		urlConnection.connect();
		printResponseHeader(urlConnection);
		// 获取与此 URL 连接关联的响应代码。
		int responseCode = urlConnection.getResponseCode();
		print("***!!!!!ResponseCode from server when connect to download!!!!! resPonseCode:" + responseCode);
		// Statuses map to error types: 401 to 12, 500 to 14, 404 to 11, 503 to 15, 416 to 13, and
		// anything else to 16. All of these fall in the range that download() fails without retry.
		if (responseCode != HttpStatus.SC_OK && responseCode != HttpStatus.SC_PARTIAL_CONTENT) {
			switch (responseCode) {
			case HttpStatus.SC_UNAUTHORIZED:
				exceptionType = 12;
				print("-----get authenticationFail response from server when connect to download");
				break;
			case HttpStatus.SC_INTERNAL_SERVER_ERROR:
				exceptionType = 14;
				print("-----get serviceInternalError response from server when connect to download");
				break;
			case HttpStatus.SC_NOT_FOUND:
				exceptionType = 11;
				print("-----get requestFileNotExist response from server when connect to download");
				break;
			case HttpStatus.SC_SERVICE_UNAVAILABLE:
				exceptionType = 15;
				print("-----get serviceTemporailynouse response from server when connect to download");
				break;
			case HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE:
				exceptionType = 13;
				print("-----get fileOverSize response from server when connect to download");
				break;
			default:
				exceptionType = 16;
				print("-----get httpResponseOtherError response from server when connect to download");
				break;
			}
			throw new IOException("ErrorResponse:" + responseCode);
		}

		inputStream = urlConnection.getInputStream();

		exceptionType = 2;
		byte buffer[] = new byte[EnvironmentService.getDownloadBufferSize(resource
				.getAppSize())];
		int saveNum = 1;
		int readNum = 1;
		int len;
		// These locals shadow the fields of the same names, so this method leaves the fields
		// untouched.
		int downloadSizeUnit = 0;
		int downloadSaveUnitSize = EnvironmentService.getDownloadSaveUnitSize(resource.getAppSize());

		if (randomFile == null) {
			// 打开并创建随机访问文件。"rw"访问模式支持这个文件其进行读取与写入
			randomFile = new RandomAccessFile(resource.getSaveFile(), "rw");
			print("***创建RandomAccessFile:" + resource.getSaveFile().getName());
		}

		// 初始化到该文件的FilePointer 设置到下载的地方，这是用于解决断点下载等问题
		print("begin seek: begin(" + startPos + ")");
		randomFile.seek(startPos);
		print("seek end!");

		exceptionType = 3;

		if (!(resource.getState() instanceof Pause)) {
			// 不断对inputStream对象调用read函数，直到当前线程下载的文件段下载完毕才停止。
			while (true) {
				len = inputStream.read(buffer);
				// End of stream is taken as the part being complete, and the part's full length is
				// stored as progress rather than the counted bytes.
				if (len == -1) {
					exceptionType = 7;
					closeStream(inputStream, urlConnection, randomFile);
					exceptionType = 8;
					print("______________download spend time:" + (CalculateDate.today().getTime() - spendTime));
					// 并更新数据库中的数据。
					isFinish = true;
					downloadService.updateDownloadingThreadSize(part.getTaskId(), part.getBegin(), part.getLength());

					if (isFinished(resource.getAppSize())) {
						downloadFinishProcess();
					} else {
						if (resource.getThreadSize() == 1) {
							print("*****!!! Download process haven't finished yet!!! Maybe App Size Error!");
						}
					}
					return;
				}
				exceptionType = 4;
				if (networkErrorRetryNum > 0) {// 只要读一下内存操作单元成功，即证明网络通畅，需要将错误重试次数归为0
					networkErrorRetryNum = 0;
					print("is.read() succ, clear retryNum to 0!");
				}
				if (resource.getState() instanceof Pause) {
					print("target status changed while read data from Internet222!!!!!!!!!!!!!!!!");
					closeStream(inputStream, urlConnection, randomFile);
					return;
				}

				exceptionType = 5;
				randomFile.write(buffer, 0, len);
				exceptionType = 6;
				part.setCurrentLength(part.getCurrentLength() + len);

				if (resource.getState() instanceof Pause) {
					print("target status changed while read data from Internet333!!!!!!!!!!!!!!!!");
					closeStream(inputStream, urlConnection, randomFile);
					return;
				}
				downloadSizeUnit += len;
				if (downloadSizeUnit >= downloadSaveUnitSize) {
					downloadService.updateDownloadingThreadSize(part.getTaskId(),part.getBegin(), part.getCurrentLength());
					print("******Download Broken position save succ!(saveNum:" + saveNum + ",currentLength:"
						+ part.getCurrentLength() + ")");
					// Here the overshoot is carried: with a unit of 512 and 300-byte reads, the
					// save after 600 bytes leaves 88 toward the next one.
					downloadSizeUnit = downloadSizeUnit - downloadSaveUnitSize;
					saveNum++;
				}
				readNum++;
				if (resource.getState() instanceof Pause) {
					print("target status changed while read data from Internet333!!!!!!!!!!!!!!!!");
	                closeStream(inputStream, urlConnection, randomFile);
	                return;
	            }
				exceptionType = 3;
			}
		}
		print("target status changed while read data from Internet111!!!!!!!!!!!!!!!!");
		closeStream(inputStream, urlConnection, randomFile);
	}

	/**
	 * download finish process
	 */
	private void downloadFinishProcess() {
		// The check and the state change happen under the task's lock. When several part threads
		// arrive together, only the first sees a non-FINISHED state and runs the saving, broadcast
		// and report. Any exception in that work is logged and not rethrown, so the caller sees a
		// normal return.
		boolean isFinished;
		synchronized (resource) {
			isFinished = resource.getState().equals(DownloadContext.FINISHED);
			if (!isFinished) {
				resource.setState(DownloadContext.FINISHED);
			}
		}
		try {
			if (!isFinished) {
				print("******The whole download process finished!");
				// 更新下载状态。修改downloadTask的属性
				resource.setState(DownloadContext.FINISHED);
				print("DownloadTask appid:" + resource.getAppId() + " appName:" + resource.getAppName()
					+ " download Finish!");
				print("Its DownloadStatusValue is:" + resource.getState().getStateValue());
				// 设置下载结束时间
				resource.setEndDate(CalculateDate.today().getTime());
				resource.setErrorCode(0);

				// The APK path is savePath joined with fileName; if no package info comes back,
				// the task keeps its previous apkVersion and package name.
				PackageInfo packageInfo = HiCommonService.getInstance().getAppService().getPackageInfoFromApkFile(HiCommonService.getInstance().getContext(),
					resource.getSavePath() + File.separator + resource.getFileName());
				if (packageInfo != null) {
					int versionCode = packageInfo.versionCode;
					print("***!!!get downloaded app's apkVersion:" + versionCode);
					resource.setApkVersion(String.valueOf(versionCode));
					resource.setAppPackName(packageInfo.packageName);
					print("*****!!!!!!!!!update downloadTask(" + resource.getAppName() + ") versionCode to "
						+ versionCode + " successfully!");
				}

				// 存储下载结果到数据库
				downloadService.updateAllDownloadStatus(resource);
				downloadService.getDownloadContext().addDownloadTask(resource);

				// 发送下载完成通知
				Intent intent = new Intent();
				intent.setAction(DownloadContext.DOWNLOADFINISHEDBROADCAST);
				intent.putExtra("TaskId", resource.getTaskId());
				intent.putExtra("AppId", resource.getAppId());
				intent.putExtra("AppName", resource.getAppName());
				intent.putExtra("AppVersion", resource.getAppVersion());
				intent.putExtra("IconCachePath", resource.getIconCachePath());
				intent.putExtra("AppSize", resource.getAppSize());
				intent.putExtra("AppPackName", resource.getAppPackName());

				intent.putExtra("ApkVersion", resource.getApkVersion());
				intent.putExtra("AppIconUrl", resource.getAppIconUrl());
				intent.putExtra("AppSavePath", resource.getSavePath());

				intent.putExtra("AppFileName", resource.getFileName());
			    intent.putExtra("Developer", resource.getDeveloper());

				intent.putExtra("SubscriberId", resource.getSubscriberId());
				intent.putExtra("GenreInfo", resource.getGenreInfo());

				// Any downloadType other than 1 is sent as 0.
				if (resource.getDownloadType() == 1) {
					intent.putExtra("AppDownloadType", 1);
				} else {
					intent.putExtra("AppDownloadType", 0);
				}
				intent.putExtra("SessionId", resource.getSessionId());
				HiCommonService.getInstance().getContext().sendBroadcast(intent);

				print("****SEND DOWNLOAD FINISHED BROADCAST!!!****:" + resource.getAppName() + " id:" + resource.getAppId());

				downloadService.reportDownloadFinish(resource);
			}
		} catch (Exception e) {
			e.printStackTrace();
			print("******!!!!!!!!!Exception happened in downloadFinishProcess function! " + e.toString());
		}
	}

    /**
     * download error process
     */
    private void downloadErrProcess() {
        // Pause or Finished means the failure came from a stopped or already completed task, so
        // only the error code is cleared. Otherwise the task becomes FAILED and exceptionType is
        // mapped to a code: 1, 3 and 11 to 16 give 5; 0, 4, 6 and 7 give 6; 2 gives 3; 5 gives 18;
        // anything else gives 9. The failure is reported before the status and code are stored.
        if (resource.getState() instanceof Pause || resource.getState() instanceof Finished) {
            print("******Exception happened,but no need to set status  " + resource.getState().toString());
            resource.setErrorCode(0);
        } else {
            resource.setState(DownloadContext.FAILED);
            print("******Exception happened  and set status to failed" + exceptionType);
            // 将异常类型转换为错误码
            switch (exceptionType) {
                case 0:
                    resource.setErrorCode(6);
                    break;
                case 1:
                    resource.setErrorCode(5);
                    break;
                case 2:
                    resource.setErrorCode(3);
                    break;
                case 3:
                    resource.setErrorCode(5);
                    break;
                case 4:
                    resource.setErrorCode(6);
                    break;
                case 5:
                    resource.setErrorCode(18);
                    break;
                case 6:
                    resource.setErrorCode(6);
                    break;
                case 7:
                    resource.setErrorCode(6);
                    break;
                case 11:
                    resource.setErrorCode(5);
                    break;
                case 12:
                    resource.setErrorCode(5);
                    break;
                case 13:
                    resource.setErrorCode(5);
                    break;
                case 14:
                    resource.setErrorCode(5);
                    break;
                case 15:
                    resource.setErrorCode(5);
                    break;
                case 16:
                    resource.setErrorCode(5);
                    break;
                default:
                    resource.setErrorCode(9);
                    break;
            }

            downloadService.reportDownloadFailed(resource);

            downloadService.updateDownloadStatus(resource.getTaskId(), resource.getState().getStateValue(),
                    resource.getErrorCode(), null);

            print("***retry " + networkErrorRetryNum + " times and download fail, change downloadTask state to failed! ErrorCode:" + resource.getErrorCode());
        }
    }

    /**
     * Close the input stream
     *
     * @param inputStream      input stream
     * @param urlConnection    the connection
     * @param randomFileAccess random access file
     */
    private void closeStream(InputStream inputStream, HttpURLConnection urlConnection, RandomAccessFile randomFileAccess) {
        // Releases the Apache request and entity fields first, then the connection and stream
        // passed in. The file closed is the randomFile field, which is then set to null so the
        // next attempt reopens it. IOExceptions from consuming or closing are only printed.
        if(request!=null){
			request.abort();
        	request = null;
		}
        if(entity != null){
			try {
				entity.consumeContent();
			} catch (IOException e) {
				e.printStackTrace();
			}
			entity = null;
		}
        if (urlConnection != null) {
            urlConnection.disconnect();
        }
        if (inputStream != null) {
            try {
                inputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (randomFile != null) {
            try {
                randomFile.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            // 置空，重试时重新打开文件
            randomFile = null;
        }
    }

    /**
     * Sums currentLength over every part of the task, including those owned by other threads, and
     * compares the total with the given size. Example: three parts at 400, 400 and 200 with
     * appSize 1000 give 1000 and return true; any shortfall returns false.
     */
    private boolean isFinished(long appSize) {
        long downloadTotal = 0;
        for (Part bean : (List<Part>) resource.getParts()) {
            downloadTotal = downloadTotal + bean.getCurrentLength();// 统计文件真实下载大小
        }
        print(resource.getAppName() + "   RealDownload Size:" + downloadTotal + " AppSize from EpgService:" + appSize);
        return (downloadTotal >= appSize);// 文件下载完毕返回真
    }

    /*
     * 判断保存文件的实际大小是否不小于已记录的下载长度
     */
    private boolean isSuitableWriteDatabase() {
        // The file length is read only while randomFile is open; otherwise realFileLength stays 0
        // and the result is true only when no progress is recorded. A failure while reading the
        // length is printed and gives false.
        boolean isComplete = false;
        long realFileLength = 0;
        long dbFileLength = 0;
        for (Part bean : (List<Part>) resource.getParts()) {
            dbFileLength = dbFileLength + bean.getCurrentLength();// 统计已记录的下载长度
        }
        try {
            if (randomFile != null) {
                realFileLength = resource.getSaveFile().length();// 获取文件大小
            }

            if (realFileLength >= dbFileLength) {
                print("sizedownCount true:" + realFileLength + " " + dbFileLength);
                isComplete = true;
            } else {
                print("sizedownCount false:" + realFileLength + " " + dbFileLength);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isComplete;
    }

    /**
     * Prefixes every log line with the part name, so output from parallel part threads can be told
     * apart.
     */
    private void print(String string) {
        String thread = part.getPartName();
        HiLog.i(TAG, "Thread:" + thread + string, 1);
    }

    /**
     * 输出Http响应Response Header
     * @param conn
     *            Http链接
     * @return Http响应Header Map<String, String>
     */
    public static Map getHttpResponseHeader(HttpURLConnection conn) {
        // Walks header indexes from 0 until getHeaderField returns null. Index 0 may be the status
        // line, with a null key. A repeated header name keeps only its last value, at the position
        // where the LinkedHashMap first saw it.
        Map header = new LinkedHashMap();
        int i = 0;
        while (true) {
            String headerValue = conn.getHeaderField(i);
            if (headerValue == null) {
                break;
            }
            header.put(conn.getHeaderFieldKey(i), headerValue);
            i++;
        }
        return header;
    }

    /**
     * 输出Http响应Response Header
     *
     * @param conn
     *            Http链接
     */
    public void printResponseHeader(HttpURLConnection conn) {
        // An entry with a null key, such as the status line, is logged as its value alone.
        Map header = getHttpResponseHeader(conn);
        for (Map.Entry entry : (Set<Map.Entry>) header.entrySet()) {
            String key = entry.getKey() != null ? (String) entry.getKey() + ":" : "";
            print(key + (String) entry.getValue());
        }
    }
}
