/*
 * Sends GET, form-encoded POST and JSON POST requests through the shared client from
 * HttpClientPool and returns the response body as a string. A body is read only on status 200,
 * decoded with the given charset and then passed through CommonTools.decodeUnicode. Every other
 * outcome yields null, except that an empty URL yields "". GET and form POST retry themselves
 * recursively on IOException, up to HttpClientPool.RETRYTIMES times, unless the message matches
 * ignoreErrors. JSON POST does not retry.
 */
package com.zalmevik.hitv.http;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.CommonTools;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 使用HttpClient连接池，高效
 */

public class HttpClientHandler {

    /**
     * When an IOException message matches an entry here, as checked by CommonTools.isExist, the
     * retry step is skipped and null is returned at once.
     */
    public static String[] ignoreErrors = { "No route to host" };

    /**
     * 向指定URL发送GET方法的请求
     * 
     * @param url 发送请求的URL与参数
     * @param charset 字符集
     * @return String 所代表远程资源的响应
     */
    public static String getString(String url, String charset) {
        // Starting at 0 with RETRYTIMES 3, a request that keeps failing is sent four times: the
        // calls with counts 0, 1 and 2 each retry, and the call with count 3 does not.
        return getString(url, charset, 0);
    }

    /**
     * 向指定URL发送GET方法的请求带检错处理
     * 
     * @param url 发送请求的URL与参数
     * @param charset 字符集
     * @param retrytimes 重试次数
     * @return String 所代表远程资源的响应
     */
    private static String getString(String url, String charset, int retrytimes) {

        // Stays null on a non-200 status, on a missing entity, or on an exception that has no
        // successful retry.
        String result = null;
        HiLog.d("HttpClientHandler  request : " + url);
        if (url == null || url.equals("")) {
            return "";
        }
        HttpGet httpGet = new HttpGet(url);

        try {
            HttpResponse response = HttpClientPool.getHttpClient()
                    .execute(httpGet);
            int code = response.getStatusLine().getStatusCode();
            if (code == HttpStatus.SC_OK) {
                // Read the contents of the response
                HttpEntity entity = response.getEntity();
                if (entity == null) {
                    return result;
                }
                try {
                    result = EntityUtils.toString(entity, charset);
                    result = CommonTools.decodeUnicode(result);
                } finally {
                    // Consuming the entity in finally releases the pooled connection, even if
                    // reading or decoding throws.
                    entity.consumeContent();
                }

            } else {
                HiLog.e("error in request ,errorcode:" + code);
                // On a non-200 status the body is never read, so the request is aborted to free
                // its connection.
                httpGet.abort();
            }
        } catch (Exception e) {
            httpGet.abort();
            e.printStackTrace();
            HiLog.e("error in handle request ");
            // Only IOException leads to a retry. Other exceptions, such as a ParseException while
            // reading the entity, end with null.
            if (e instanceof IOException) {

                HiLog.i("error in getString:" + e.getMessage());
                if (!CommonTools.isExist(e.getMessage(),
                        HttpClientHandler.ignoreErrors, true)) {
                    if (retrytimes < HttpClientPool.RETRYTIMES) {
                        HiLog.v("try to retry times: " + retrytimes
                                + " connections:" + url);
                        // The retry result replaces null, so a later success is returned from the
                        // outermost call.
                        result = getString(url, charset, retrytimes + 1);
                    }
                }
            }
        }

        return result;
    }

    /**
     * 向指定URL发送POST方法的请求
     * 
     * @param url 发送请求的URL
     * @param charset 字符集
     * @return String 所代表远程资源的响应
     */
    public static String postString(String url, Map map, String charset) {
        return postString(url, map, charset, 0);
    }

    /**
     * 向指定URL发送POST方法的请求带检错处理
     * 
     * @param url 发送请求的URL与参数
     * @param charset 字符集
     * @param retrytimes 重试次数
     * @return String 所代表远程资源的响应
     */
    private static String postString(String url, Map map, String charset,
            int retrytimes) {

        String result = null;
        if (url == null || url.equals("")) {
            return "";
        }
        // Used only for the log line below. Keys and values are appended here without URL
        // encoding.
        StringBuilder postParameter = new StringBuilder();
        postParameter.append(url).append("?");
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        if (map != null && !map.isEmpty()) {
            // The casts need String keys and values. Any other type throws ClassCastException
            // here, outside the try blocks, so it reaches the caller.
            for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
                Map.Entry paramEntry = (Map.Entry) it.next();
                String paramKey = (String) paramEntry.getKey();
                String paramValue = (String) paramEntry.getValue();
                if (paramValue == null) {
                    // A null value is sent as an empty parameter ("key="), not left out.
                    paramValue = "";
                }
                formparams.add(new BasicNameValuePair(paramKey, paramValue));
                postParameter.append(paramKey).append("=").append(paramValue)
                        .append("&");
            }

        }

        /** Log the request parameters */
        try {
            // Builds the form entity twice only to log it. Any failure here is printed and the
            // request still goes ahead.
            String paramstr = EntityUtils.toString(new UrlEncodedFormEntity(
                    formparams, charset));
            String decodeRequest = URLDecoder.decode(EntityUtils
                    .toString(new UrlEncodedFormEntity(formparams, charset)),
                    "UTF-8");
            HiLog.d("HttpClientHandler  request : " + url + " postParameter:"
                    + postParameter.toString() + " EntityUtils:" + paramstr
                    + " decode:" + decodeRequest);
        } catch (ParseException e1) {
            e1.printStackTrace();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        DefaultHttpClient httpclient = HttpClientPool.getHttpClient();
        HttpPost httpPost = new HttpPost(url);
        // form表单方式post请求
        try {
            // An unsupported charset throws UnsupportedEncodingException, which is an IOException,
            // so it goes through the retry path as well.
            httpPost.setEntity(new UrlEncodedFormEntity(formparams, charset));
            HttpResponse response = httpclient.execute(httpPost);
            int code = response.getStatusLine().getStatusCode();
            if (code == HttpStatus.SC_OK) {
                // Read the contents of the response
                HttpEntity entity = response.getEntity();
                if (entity == null) {
                    // A missing entity returns null directly; the finally below is then not
                    // involved, since no entity exists to consume.
                    return null;
                }
                try {
                    result = EntityUtils.toString(entity, charset);
                    result = CommonTools.decodeUnicode(result);
                } finally {
                    entity.consumeContent();
                }
            } else {
                HiLog.e("error in request ,errorcode:" + code);
                httpPost.abort();
            }

        } catch (Exception e) {
            httpPost.abort();
            e.printStackTrace();
            HiLog.e("error in handle request" + httpPost.getURI().toString());
            if (e instanceof IOException) {

                if (!CommonTools.isExist(e.getMessage(),
                        HttpClientHandler.ignoreErrors, true)) {
                    if (retrytimes < HttpClientPool.RETRYTIMES) {
                        HiLog.v("try to retry post times: " + retrytimes
                                + " connections:" + url);
                        // The retry sends the same map again, so the form body is rebuilt and
                        // logged on each attempt.
                        result = postString(url, map, charset, retrytimes + 1);
                    }
                }

            }

        }

        return result;

    }

    /**
     * 向指定URL发送JSON方法的POST请求
     * 
     * @param url 发送请求的URL
     * @param paramJsonstr 发送请求的JSON数据
     * @param charset 字符集
     */
    public static String postJsonString(String url, String paramJsonstr,
            String charset) {

        String result = null;
        if (url == null || url.equals("")) {
            return "";
        }
        StringBuilder postParameter = new StringBuilder();
        // Used only for logging; the JSON is sent as the entity, not in the URL.
        postParameter.append(url).append("?").append(paramJsonstr);

        HiLog.d("HttpClientHandler  request : " + url + " postjsonParameter:"
                + postParameter.toString());

        DefaultHttpClient httpclient = HttpClientPool.getHttpClient();
        HttpPost httppost = new HttpPost(url);

        // json方式的post请求
        try {
            StringEntity stringEntity = new StringEntity(paramJsonstr, charset);
            // Replaces the text/plain type that the StringEntity constructor sets, so the header
            // reads only application/json, while the bytes are still encoded with charset.
            stringEntity.setContentType("application/json");
            httppost.setEntity(stringEntity);
            // 发送请求
            HttpResponse response = httpclient.execute(httppost);
            int code = response.getStatusLine().getStatusCode();
            if (code == HttpStatus.SC_OK) {
                // Read the contents of the response
                HttpEntity entity = response.getEntity();
                if (entity == null) {
                    return null;
                }
                try {
                    result = EntityUtils.toString(entity, charset);
                    result = CommonTools.decodeUnicode(result);
                } finally {
                    entity.consumeContent();
                }
            } else {
                HiLog.e("error in request ,errorcode:" + code);
                httppost.abort();
            }

        } catch (Exception e) {
            // No retry here: any failure, including a null paramJsonstr rejected by StringEntity,
            // gives null.
            httppost.abort();
            e.printStackTrace();
            HiLog.e("error in handle request");

        }

        return result;

    }
}
