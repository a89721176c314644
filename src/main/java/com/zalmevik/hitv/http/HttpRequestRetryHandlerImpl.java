/*
 * Decides for Apache HttpClient whether a request that failed with an IOException is sent again.
 * Checks run in order and the first match wins: a message that CommonTools.isExist finds in
 * HttpClientHandler.ignoreErrors stops retrying, as do more than three executions and an SSL
 * handshake failure, and every other exception retries.
 */
package com.zalmevik.hitv.http;

import com.zalmevik.hitv.util.CommonTools;

import java.io.IOException;
import java.net.SocketException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.protocol.HttpContext;

public class HttpRequestRetryHandlerImpl implements HttpRequestRetryHandler {
    public boolean retryRequest(IOException exception, int executionCount,HttpContext context) {
        boolean ret=false;
        System.out.println("error handled : "+exception.getMessage());
        // The ignore list is checked before the attempt count, so a matching message blocks a
        // retry even on the first execution.
        if(CommonTools.isExist(exception.getMessage(), HttpClientHandler.ignoreErrors,true)) ret= false;
        else if(executionCount>3) ret= false;
        else if (exception instanceof NoHttpResponseException) ret= true;
        else if(exception instanceof SSLHandshakeException) ret= false;
        else if (exception instanceof ConnectTimeoutException) ret= true;
        else if(exception instanceof IOException) ret= true;
        else if (exception instanceof SocketException)  ret= true;
        else if(!(((HttpRequest) context.getAttribute("http.request")) instanceof HttpEntityEnclosingRequest)) ret= true;
        return ret;
    }
}
