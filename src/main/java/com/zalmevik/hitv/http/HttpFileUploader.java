/*
 * Sends one file to a URL as a single-part multipart/form-data POST and returns the server's
 * response body as text. uploadFile opens an HttpURLConnection, writes the part header (field name
 * "img", plus the file's own name), streams the file in 1 KB chunks, closes the body with the
 * final boundary, then reads the reply only when the status is 200. It returns null for a null
 * file, for any non-200 status, or when an exception is caught; exceptions are logged and not
 * rethrown.
 */
package com.zalmevik.hitv.http;

import com.zalmevik.hitv.logging.HiLog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

// 上传流程：
// 1.创建HttpURLConnection实例，设置请求头、不使用缓存
// 2.写入multipart头部，然后循环读出文件内容保存到buffer中，调用dos.write(buffer, 0, len)往服务端写
// 3.读取完毕后，在内容结尾添上 "\r\n" + "--" + boundary + "--" + "\r\n"
// 4.从HttpURLConnection获取输入流，输入流中的信息就是服务器端返回给客户端的响应信息
// 服务器的返回信息就是“result”

public class HttpFileUploader {

	public static String uploadFile(File uploadFile, String requestURL) {
		String result = null; // 服务器返回的响应内容
		// Each call gets a fresh UUID as its boundary, and the same value must appear in the
		// Content-Type header and in every delimiter line written below.
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
		String PREFIX = "--", LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data"; // 内容类型
		
		URL url=null;
		HttpURLConnection conn=null;
		DataOutputStream dos=null;
		InputStream input=null;
		try{
			url = new URL(requestURL);
		    HiLog.d("HttpFileUploader", "begin to connect  ");			
			conn=(HttpURLConnection)url.openConnection();
			conn.setReadTimeout(10*1000); // 读取超时
			conn.setConnectTimeout(10*1000);
			conn.setDoInput(true); //允许输入
			conn.setDoOutput(true); // 允许输出
			conn.setUseCaches(false); // 不允许使用缓存		
			conn.setRequestMethod("POST"); // 请求方式
			conn.setRequestProperty("Charset", "utf-8");//设置编码
			conn.setRequestProperty("connection", "keep-alive"); // Connection:
																	// keep-alive
			
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";"+"boundary="+BOUNDARY);			
			// With no file the method returns null before any body is written; the finally block
			// still runs and disconnects.
			if (uploadFile != null) {
				dos = new DataOutputStream(conn.getOutputStream());
			} else {// 未指定文件
				return null;
			}
			
			// 所有的文件都是以流的方式上传
			final StringBuffer stringBuffer = new StringBuffer();
			// 第一行
			stringBuffer.append(PREFIX).append(BOUNDARY).append(LINE_END);
			// 第二行
			stringBuffer.append(
					"Content-Disposition: form-data; name=\"img\"; filename=\"" + uploadFile.getName() + "\"" + LINE_END);
			// 第三行
			stringBuffer.append("Content-Type: application/octet-stream; charset=").append("utf-8").append(LINE_END);
			// 第四行
			stringBuffer.append(LINE_END);
			// The four header lines go out before any file bytes, and the empty fourth line (a
			// lone CRLF) marks where the part content begins.
			dos.write(stringBuffer.toString().getBytes());
			// 开始写文件内容
			InputStream is = new FileInputStream(uploadFile);
			try {
			byte[] bytes = new byte[1024];
			int len = 0;
			// read fills up to 1024 bytes per pass, and only len of them are written, so a short
			// last chunk adds no leftover bytes from the previous pass.
			while ((len = is.read(bytes)) != -1) {
				dos.write(bytes, 0, len);
				HiLog.d("HttpFileUploader", "upload   "+len);

			}
			} finally {
				is.close();
			}
			// This CRLF and the line below form the closing delimiter: for boundary b the body
			// ends with \r\n--b--\r\n after the last file byte.
			dos.write(LINE_END.getBytes());
						
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END)
					.getBytes();
			dos.write(end_data);
			// flush pushes any buffered body bytes to the connection before the status code is
			// requested.
			dos.flush();
			// 得到响应码
			int res = conn.getResponseCode();
			
			
			HiLog.d("HttpFileUploader", "response code:"+res);
			if (res == 200) {
				HiLog.d("HttpFileUploader", "request success");
				input = conn.getInputStream();
				StringBuffer responseBody = new StringBuffer();
				int ch;
				// Each byte read is appended as one char, one byte at a time, until the stream
				// reports -1.
				while ((ch = input.read()) != -1) {
					responseBody.append((char) ch);
				}
				result = responseBody.toString();
				HiLog.d("HttpFileUploader", "result : " + result);
			} else {
				HiLog.d("HttpFileUploader", "request error");
			}
		}catch(MalformedURLException e){
			e.printStackTrace();
			HiLog.d("HttpFileUploader", "URL: "+e.toString());
		}catch(FileNotFoundException e){
			e.printStackTrace();
			HiLog.d("HttpFileUploader", "File: "+e.toString());
		}catch(IOException e){
			e.printStackTrace();
			HiLog.d("HttpFileUploader", "IO: "+e.toString());
		}catch(Exception e){
			e.printStackTrace();
			HiLog.d("HttpFileUploader", "Exception: "+e.toString());
		}finally{
			// Runs on every path, including the early null return; each resource is released only
			// if it was created.
			if (conn != null) {
				conn.disconnect();
				HiLog.d("HttpFileUploader", "conn.disconnect() end");
			}
			if(dos!= null){
				try {
					dos.close();
					HiLog.d("HttpFileUploader", "dos.close() end");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(input!= null){
				try {
					input.close();
					HiLog.d("HttpFileUploader", "input.close() end");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
