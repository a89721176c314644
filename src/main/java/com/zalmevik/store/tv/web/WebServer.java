/*
 * Runs a small single-threaded HTTP server on a background daemon thread that serves the bundled
 * web pages and accepts APK uploads. The constructor restores or sets the port, builds the
 * response interceptors and registers handlers for the home page, assets and uploads. getInstance
 * creates the shared instance, and startServer starts its thread once. run binds a server socket,
 * searching upward for a free port if needed, then accepts connections and serves one request each
 * while running is true.
 */
package com.zalmevik.store.tv.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.hitv.logging.HiLog;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.http.HttpException;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

public class WebServer extends Thread {

	/**
	 * Volatile so the double-checked locking in getInstance cannot hand out a partly built server.
	 */
	private static volatile WebServer instance = null;

	private boolean running = false;
	private DefaultHttpServerConnection connection;
	private Context context = null;
	private int port = 0;

	private BasicHttpProcessor processor = null;
	private BasicHttpContext httpContext = null;
	private HttpService httpService = null;
	private HttpRequestHandlerRegistry handlerRegistry = null;
	SharedPreferences preferences = null;
	FileUploadHandler fallbackHandler;

	private WebServer(Context context) {
		super("AndWebServer");

		this.setContext(context);

		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);

		// 0 means no port was saved yet, so 22345 is stored and used; run may later replace it
		// with the port it actually binds.
		this.port = this.preferences.getInt("prefServerPort", 0);
		if (this.port == 0) {
			SharedPreferences.Editor editor = this.preferences.edit();
			editor.putInt("prefServerPort", 22345);
			editor.commit();
			this.port = 22345;
		}

		this.processor = new BasicHttpProcessor();
		this.httpContext = new BasicHttpContext();

		// Set up the HTTP protocol processor
		this.processor.addInterceptor(new ResponseDate());
		// The interceptors add the Date, Server, Content-Length or Transfer-Encoding, and
		// Connection headers to every response.
		this.processor.addInterceptor(new ResponseServer());
		this.processor.addInterceptor(new ResponseContent());
		this.processor.addInterceptor(new ResponseConnControl());

		// Set up the HTTP service
		this.httpService = new HttpService(this.processor, new DefaultConnectionReuseStrategy(), new DefaultHttpResponseFactory());

		this.handlerRegistry = new HttpRequestHandlerRegistry();
		this.handlerRegistry.register("/", new HomePageHandler(context));
		this.handlerRegistry.register("/*", new AssetHandler(context));
		Log.d("web", "开始定义请求");
		this.fallbackHandler = new FileUploadHandler(context);
		this.handlerRegistry.register("/fallback*", fallbackHandler);

		this.httpService.setHandlerResolver(this.handlerRegistry);
	}

	public static WebServer getInstance() {

		if (instance == null) {
			synchronized (WebServer.class) {
				if (instance == null) {
					instance = new WebServer(HiAppStore.context);
					// Set before the thread is started, since a thread's daemon flag cannot be
					// changed once it runs. The flag lets the process exit without stopping the
					// server.
					instance.setDaemon(true); 
				}
			}
		}
		return instance;
	}

	public void run() {

		// Thread's own run does nothing here because the server was built without a Runnable
		// target.
		super.run();

		ServerSocket serversocket = null;
		boolean portChanged = false;
		// start listening on port
		int bindPending = 1;
		try {
			// Each failed bind tries the next port, and reaching 49151 wraps to 8080. From the
			// default 22345, the search covers 22345 to 49150 and then continues from 8080.
			while(this.port < 49151 && bindPending != 0) {
				try {
					serversocket = new ServerSocket(this.port);
					bindPending = 0;
				} catch(Exception e) {
					e.printStackTrace();
					this.port++;
					if(this.port == 49151)
						this.port = 8080;
					portChanged = true;
				}
			}

			// The port that finally bound is saved so the next start tries it first.
			if(portChanged) {
				SharedPreferences.Editor editor = this.preferences.edit();
				editor.putInt("prefServerPort", this.port);
				editor.commit();
			}

			HiLog.d("webserver, Port=" + this.port);
			serversocket.setReuseAddress(true);

			// listen for incoming connections
			while (this.running) {
				Socket socket = null;
				try {
					socket = serversocket.accept();

					this.connection = new DefaultHttpServerConnection();
					this.connection.bind(socket, new BasicHttpParams());

					// Exactly one request is read per connection. The shutdown and the socket
					// close in finally end the connection even when the client asked for
					// keep-alive.
					this.httpService.handleRequest(this.connection, this.httpContext);
					this.connection.shutdown();
				} 
				catch (IOException e) {
					// Errors from one connection are printed, and the loop continues with the next
					// accept.
					e.printStackTrace();
				} catch (HttpException e) {
					e.printStackTrace();
				} finally {
					if (socket != null) {
						try {
							socket.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

			serversocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * start the server if it is not already running
	 */
	public synchronized void startServer() {
		// The running check stops a second call from calling start again, which Thread forbids.
		// The same flag keeps the accept loop in run going.
		if (!this.running) {
			this.running = true;
			super.start();
		}
	}


	public void setContext(Context context) {
		this.context = context;
	}
}
