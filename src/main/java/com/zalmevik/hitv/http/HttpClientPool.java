/*
 * Holds one lazily built DefaultHttpClient on a ThreadSafeClientConnManager for HttpClientHandler
 * to share. The static block prepares the HTTP parameters and the http/https scheme registry
 * before either is built. getHttpClient creates the client and manager on first use and closes
 * expired connections on each call. getMultiHttpClient makes a new client on the same manager each
 * time. shutdown clears both so that the next getHttpClient builds them again.
 */
package com.zalmevik.hitv.http;

import com.zalmevik.hitv.logging.HiLog;

import org.apache.http.HttpVersion;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientPool {

    /**
     * HttpClientHandler compares its retry count against this, giving at most four attempts per
     * request.
     */
    public final static int RETRYTIMES = 3;
    /** Set the timeout in milliseconds until a connection is established. */
    private static final int CONNECT_TIMEOUT = 20 * 1000;
    /** Set the default socket timeout (SO_TIMEOUT) in milliseconds. */
    private static final int READ_TIMEOUT = 20 * 1000;
    private static final int MAX_REDIRECTS = 5;

    private static HttpParams httpParams = null;
    private static DefaultHttpClient client = null;
    private static SchemeRegistry schemeRegistry = null;

    /**
     * Created on demand by getCm and reset to null by shutdown.
     */
    private static ThreadSafeClientConnManager cm = null;
    static {

        // 设置一些基本参数
        httpParams = new BasicHttpParams();
        // Both timeouts are 20,000 ms, so a single stalled attempt can wait up to 20 s to connect
        // and 20 s per read.
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, READ_TIMEOUT);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        // 每个路由最大连接数
        ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
                new ConnPerRouteBean(100));
        // 连接池中总共最大个数
        ConnManagerParams.setMaxTotalConnections(httpParams, 200);

        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams
                .setUserAgent(
                        httpParams,
                        "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83)"
                                + "AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
        // With expect-continue off, POST bodies go out with the headers instead of waiting for a
        // 100 Continue reply.
        HttpProtocolParams.setUseExpectContinue(httpParams, false);

        // 设置我们的HttpClient支持HTTP和HTTPS两种模式
        schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));

    }

    /**
     * The null check is repeated under the class lock so that only one manager is created. The
     * synchronized callers already hold that lock, and the inner block simply re-enters it.
     */
    private static ThreadSafeClientConnManager getCm() {
        if (cm == null) {
            synchronized (HttpClientPool.class) {
                if (cm == null) {
                    cm = new ThreadSafeClientConnManager(httpParams,
                            schemeRegistry);
                }
            }
        }

        return cm;
    }

    public static synchronized DefaultHttpClient getHttpClient() {

        if (client == null) {
            synchronized (HttpClientPool.class) {
                if (client == null) {

                    // 多连接的线程安全的管理器
                    client = new DefaultHttpClient(getCm(), httpParams);
                    client.setHttpRequestRetryHandler(new HttpRequestRetryHandlerImpl());
                    setClientRedirectParams(client);
                }
            }

        }
        // cm is non-null here, because building the client calls getCm and shutdown clears cm and
        // client together.
        cm.closeExpiredConnections();
        return client;

    }

    /**
     * Each call returns a new client, but all of them share one manager, so the limits of 100
     * connections per route and 200 in total apply across all of them.
     */
    public static synchronized DefaultHttpClient getMultiHttpClient() {

        DefaultHttpClient client = new DefaultHttpClient(getCm(), httpParams);
        client.setHttpRequestRetryHandler(new HttpRequestRetryHandlerImpl());
        setClientRedirectParams(client);
        HiLog.v("total clients in pool : " + getCm().getConnectionsInPool());
        cm.closeExpiredConnections();
        return client;
    }

    /**
     * 自动连接重定向。
     */
    private static void setClientRedirectParams(DefaultHttpClient client) {

        // Redirects are followed automatically, up to MAX_REDIRECTS (5) hops. Past that limit, the
        // client's execute call throws.
        client.getParams().setParameter("http.protocol.handle-redirects", true);
        client
                .getParams()
                .setIntParameter("http.protocol.max-redirects", MAX_REDIRECTS);
        client.getParams().setParameter(
                "http.protocol.allow-circular-redirects", false);

    }

    /**
     * 所有connections无效，并release 所有资源
     */
    public static synchronized void shutdown() {
        // After this, clients returned earlier by getMultiHttpClient still refer to the manager
        // that was shut down. Only new getHttpClient calls get a fresh one.
        if (HttpClientPool.cm != null) {
            cm.shutdown();
            cm = null;
            client = null;
            HiLog.v("rlease all connections done !");
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // The class has no instance fields, so collecting any instance shuts down the class-wide
        // manager. cm and client are left set here.
        if (cm != null) {
            cm.shutdown();
            HiLog.v("rlease all connections done !");
        }
    }
}
