package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the update server (a plain stand-in, not the real server), served under /upgrade/:
 * answers the update library's check (upgrade/check_app_upgrade?packageName=&versionCode=) from the
 * store stand-in's catalogue: the catalogue's version when it is newer than the caller's, with the
 * URL of its APK on the store stand-in, else updateFlag 0. It answers in the XML that
 * UpgradeReplyParser reads.
 */
public class UpdateServerHandler implements HttpHandler {

	final StoreServerHandler store;

	public UpdateServerHandler(StoreServerHandler store) {
		this.store = store;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = StoreServerHandler.params(ex);
		StringBuilder sb = new StringBuilder("<root><reply>0</reply>");
		StoreServerHandler.App app = null;
		for (StoreServerHandler.App a : store.apps) {
			if (a.pkg.equals(p.get("packageName"))) {
				app = a;
			}
		}
		if (app != null && app.versionCode > StoreServerHandler.toInt(p.get("versionCode"), 0)) {
			sb.append("<updateFlag>1</updateFlag><versionCode>").append(app.versionCode)
					.append("</versionCode><versionName>").append(app.versionName)
					.append("</versionName><desc>").append(StoreServerHandler.esc(app.description))
					.append("</desc><downloadUrl>http://").append(ex.getRequestHeaders().getFirst("Host"))
					.append("/store/apk/").append(app.pkg).append("_").append(app.versionCode)
					.append(".apk</downloadUrl><size>").append(StoreServerHandler.apk(app).length).append("</size>");
		} else {
			sb.append("<updateFlag>0</updateFlag>");
		}
		StoreServerHandler.send(ex, 200, "text/xml; charset=UTF-8", sb.append("</root>").toString().getBytes(StandardCharsets.UTF_8));
	}
}
