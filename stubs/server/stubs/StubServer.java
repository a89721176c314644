package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Host of the servers' stand-ins: one JDK HttpServer on 127.0.0.1 that serves every stand-in by
 * path (each area registers its handler below, one line each). The app reaches it through the
 * system property store.server (host:port), which SDKUtil.serverDomain and HiCloudHttpClient read.
 * Run: java -cp target/classes:target/test-classes stubs.StubServer [port] (from the project's root).
 */
public class StubServer {

	public static final String PROPERTY = "store.server";

	private static StubServer shared;

	final HttpServer server;
	final AccountStub account = new AccountStub();

	public StubServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		StoreServerHandler store = new StoreServerHandler(this);
		server.createContext("/cgi-bin/", store);
		server.createContext("/store/", store);
		server.createContext("/aaa/", account);
		server.createContext("/cam/", account);
		server.createContext("/pay/", account);
		ActivityServerHandler activity = new ActivityServerHandler(this);
		server.createContext("/activityportal/", activity);
		server.createContext("/activity/", activity);
		server.createContext("/upgrade/", new UpdateServerHandler(store));
		LogServerHandler log = new LogServerHandler();
		server.createContext("/log/", log);
		server.createContext("/ps/", log);
	}

	/** host:port of the running server. */
	public String getAddress() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * For tests: starts one server for the whole JVM (on a free port) and sets store.server to it.
	 */
	public static synchronized StubServer startShared() throws IOException {
		if (shared == null) {
			shared = new StubServer(0);
			shared.start();
		}
		System.setProperty(PROPERTY, shared.getAddress());
		return shared;
	}

	public static void main(String[] args) throws IOException {
		StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		stub.start();
		System.out.println(PROPERTY + "=" + stub.getAddress());
	}
}
