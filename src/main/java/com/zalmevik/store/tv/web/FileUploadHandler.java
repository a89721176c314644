/*
 * Receives an APK posted as multipart form data, saves it under the app download folder, checks it
 * and hands it to an installer. handle parses the headers and copies the file part to disk. It
 * then validates the file's size, the free space and the archive contents, and logs the outcome
 * through sendWebLog. Finally it either starts an InstallThread for a silent install or opens the
 * system installer. sendUploadResult produces the reply: a short resource string for
 * XMLHttpRequest callers, or a full HTML page for plain form posts.
 */
package com.zalmevik.store.tv.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.FileUtils;
import android.os.Handler;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.crashreport.DataReporter;
import com.zalmevik.store.tv.crashreport.TaskExecutor;

import org.apache.commons.fileupload.MultipartStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class FileUploadHandler implements HttpRequestHandler {
	private static final long[] TIMINGS = {0L, 100L, 200L, 200L, 100L, 300L};
	Context		     context				= null;
	private boolean	 enabled			= true;
	private String	 charset			= "ASCII";
	/**
	 * Bound to the Looper of the thread that constructs this handler; InstallThread posts its
	 * result toast through it.
	 */
	Handler		     handler			= new Handler();
	private boolean	uploaded	= false;

	public FileUploadHandler(Context context) {
        super();
        this.context  = context;
    }

    /**
     * An AJAX caller gets the uploadsucess or uploadfalse string, with status 500 on failure. A
     * form post gets success.html or failed.html and keeps the default status even on failure.
     */
    private void sendUploadResult(boolean bajax, boolean success, HttpResponse response) {
        if(bajax) {
            HttpEntity body = new EntityTemplate(new UploadResultWriter(this, success));
            response.setHeader("Content-Type", "text/html");
            if(!success)
                response.setStatusCode(500); 
            response.setEntity(body);
        } else {
            HttpEntity body = new EntityTemplate(new UploadPageWriter(this, success));
            response.setHeader("Content-Type", "text/html");
            response.setEntity(body);
        }
    }
    /**
     * this HttpRequestHandler processes all requests from a html form with enctype="multipart/form-data", which can upload files.
     */
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
            throws HttpException, IOException {
        boolean bAjax = false;
		HiLog.d("web", "开始上传文件");
        String message = request.getRequestLine().getUri();
        Uri uri = Uri.parse(message);

        String method = request.getRequestLine().getMethod();
        Header[] headers = request.getAllHeaders();
        String boundary = "";
        long length = -1;
        // Each header is checked in order. A value containing "boundary=" yields everything after
        // it, so "multipart/form-data; boundary=XyZ" gives "XyZ". Otherwise a value containing
        // XMLHttpRequest marks the request as AJAX. Otherwise Content-Length is parsed, and a
        // non-numeric value throws NumberFormatException out of handle.
        for( int i=0; i < headers.length; i++ )
        {
            HiLog.d("Message Header: " + headers[i].getName() + " :" + headers[i].getValue() );

            String header = headers[i].getValue();
            if(header.contains("boundary=")) {
                boundary = header.substring(header.indexOf("boundary=")+"boundary=".length());
            }
            else if(header.indexOf("XMLHttpRequest")!= -1)
                bAjax = true;
            else if(headers[i].getName().equalsIgnoreCase("Content-Length"))
                length = Long.parseLong(headers[i].getValue());
        }

        // Stays false for any request that is not a POST with a body, so such requests get the
        // failure reply.
        boolean success = false;
        if (method.equals("POST") && request instanceof HttpEntityEnclosingRequest) {
            HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
            InputStream content = entity.getContent();

            // Parts are read with a 1024-byte buffer. skipPreamble returns false when no first
            // boundary is found; the loop below is then skipped and no file is written.
            MultipartStream multipartStream = new MultipartStream(content, boundary.getBytes(), 1024, null);
            boolean uploaded = multipartStream.skipPreamble();

            String path = AndroidUtil.getAppDownloadPath();
            // A random name keeps uploads apart. The file exists on disk only if a part with a
            // filename is read.
            File file = new File(path + "/" + UUID.randomUUID() + ".apk");

            while (uploaded) {
                String header = multipartStream.readHeaders();
                HiLog.d("multipartStream header:" + header);

                OutputStream stream;
                // Only parts whose headers carry filename= go to the APK file, which is opened
                // without append, so a later file part replaces an earlier one. Plain form fields
                // are read into memory and dropped.
                stream = header.contains("filename=") ? new FileOutputStream(file, false) : new ByteArrayOutputStream();
                try {
                    multipartStream.readBodyData(stream);
                    stream.flush();
                } finally {
                    stream.close();
                }
                // readBoundary returns false after the closing boundary, which ends the loop.
                uploaded = multipartStream.readBoundary();
            }
            HiLog.d("boundry:" + boundary);

            //判断上传的文件是否有效
            if (file.length() <= 0 || length <= 0
                    || (file.length() * 2) > AndroidUtil.getAvailableMemorySize(path)
                    || getArchivePackageInfo(this.context, file.getAbsolutePath()) == null) {
                this.sendUploadResult(bAjax, false, response);
                // Logged before the delete because sendWebLog reads the package name and version
                // from the file itself.
                sendWebLog(file, 0, this.context);
                file.delete();
                return; 

            }
            // Result 1 is logged as soon as the file passes the checks, before installation is
            // attempted.
            sendWebLog(file, 1, this.context);

			HiLog.d("AbsolutePath setPermissions:"
					+ this.context.getFilesDir().getAbsolutePath());
			Uri apkUri = Uri.fromFile(file);
			// 509 decimal equals 0775, which gives other users read and execute access to the
			// saved APK.
			FileUtils.setPermissions(file.getAbsolutePath(), 509, -1, // octal
																		// 775
					-1); // -1 just skips

            // When the permission flag is granted, the install runs silently on an InstallThread;
            // otherwise the system installer is opened, which needs FLAG_ACTIVITY_NEW_TASK when
            // started from a non-Activity context. In both branches success only means the file
            // was handed on, not that the install finished.
            if (HiAppStore.PERMISSION == PackageManager.PERMISSION_GRANTED) {
                TaskExecutor.execute(new InstallThread(this, file, this.context));
                success = true;
            } else {
                Intent promptInstall = new Intent(Intent.ACTION_VIEW).setDataAndType(apkUri,
                        "application/vnd.android.package-archive");
                promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(promptInstall);
                success = true;
            }

            HiLog.d("Incoming entity content (bytes): " + file.length());
        }
        HiLog.d("Message URI: " + message);
        HiLog.d("Message method: " + method+ " length:");

        this.sendUploadResult(bAjax, success, response);
    }

    /**
     * Builds one pipe-separated record and passes it to DataReporter. Its fields are: log type
     * 1.1, event 1007, UTC time, and the uploaded package's name and version (empty when the file
     * cannot be parsed). Then come this app's name and version, the result flag (0 rejected, 1
     * accepted), two empty fields, time zone, local IP, device id and a final 1.
     */
    public void sendWebLog(File file, int webLog, Context context) {
        long utcTime = AndroidUtil.getCurrentUTCTime();
        PackageManager pm = context.getPackageManager();

        // The archive is read through HiAppStore.context, while the app's own package info comes
        // from the context argument.
        PackageInfo packInfo = getArchivePackageInfo(HiAppStore.context,
                file.getAbsolutePath());
        String tPID = "";
        String tVersion = "";
        if (packInfo != null) {
            tPID = packInfo.packageName;
            tVersion = packInfo.versionName;
        }

        String pid = "";
        String version = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            pid = packageInfo.packageName;
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        double logType = 1.1;
        final int webEvent = 1007;
        String webLogInfo = logType + "|" + webEvent + "|" + utcTime + "|"
                + tPID + "|" + tVersion + "|" + pid + "|" + version + "|"
                + webLog + "|" + "|" + "|" + HiAppStore.mApp.getTimeZone()
                + "|" + CDEConst.LocalIpAddress + "|" + CDEConst.DEVICEID
                + "|1";
        DataReporter.getInstance(context).reportLog(webLogInfo);
        HiLog.d("web,weblog=" + webLogInfo);
    }

    /**
     * Returns null both when the package manager cannot parse the file and when the lookup throws;
     * the exception is only logged. Callers treat null as an invalid APK.
     */
    final PackageInfo getArchivePackageInfo(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            HiLog.e("!!!!!!***Cannot get packInfo from APK, exception:" + e.toString());
        }
        return packInfo;
    }

}
