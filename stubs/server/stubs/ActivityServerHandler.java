package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the activity (promotion) server, served under /activity/: a plain stand-in, not the real
 * server. It answers the store's three activity actions (api/getDevConfig, api/getIndex, api/getRemindInfo)
 * in the XML that ActivityConfigParser, ActivityListParser and ActivityRemindParser read, built from the small
 * table below, and serves the promotion pages (page/...) that call the app's `himarket` JavaScript bridge.
 * The reminders tell a signed-on user (a request with an access token that AccountStub handed out) the awards of
 * the activities that have one.
 */
public class ActivityServerHandler implements HttpHandler {

	final StubServer server;

	public ActivityServerHandler(StubServer server) {
		this.server = server;
	}

	/** name, template position code, the page's bridge calls, the award a participant has won ("" for none) */
	static final String[][] ACTIVITIES = {
		{"Game week", "1", "himarket.details('com.example.chess', 0)", "100 points"},
		{"New apps", "2", "himarket.search('racer')", ""},
		{"Top albums", "3", "himarket.album(true, 1, 2)", ""},
	};

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/activity/page/";
		String body;
		String type = "text/xml; charset=UTF-8";
		int status = 200;
		if (path.endsWith("/api/getDevConfig")) {
			body = "<root><resultCode>0</resultCode><showActivity>1</showActivity></root>";
		} else if (path.endsWith("/api/getIndex")) {
			StringBuilder sb = new StringBuilder("<root><resultCode>0</resultCode>");
			sb.append("<centerUrl>").append(base).append("center</centerUrl>");
			sb.append("<historyUrl>").append(base).append("history</historyUrl><activityInfoList>");
			for (int i = 0; i < ACTIVITIES.length; i++) {
				sb.append("<activityInfo><activityName>").append(ACTIVITIES[i][0]).append("</activityName>")
						.append("<activityUrl>").append(base).append(i).append("</activityUrl>")
						.append("<templatePosNum>").append(ACTIVITIES[i][1]).append("</templatePosNum>")
						.append("<activityPicture></activityPicture></activityInfo>");
			}
			body = sb.append("</activityInfoList></root>").toString();
		} else if (path.endsWith("/api/getRemindInfo")) {
			String token = StoreServerHandler.params(exchange).get("accessToken");
			boolean signedOn;
			synchronized (server.account) {
				signedOn = server.account.tokens.containsKey(token);
			}
			StringBuilder sb = new StringBuilder("<root><resultCode>0</resultCode><rewardInfoList>");
			for (int i = 0; signedOn && i < ACTIVITIES.length; i++) {
				if (!ACTIVITIES[i][3].isEmpty()) {
					sb.append("<rewardInfo><prompt>").append(ACTIVITIES[i][0]).append(": you have won </prompt><award>")
							.append(ACTIVITIES[i][3]).append("</award></rewardInfo>");
				}
			}
			body = sb.append("</rewardInfoList></root>").toString();
		} else if (path.contains("/page/")) {
			type = "text/html; charset=UTF-8";
			body = page(path.substring(path.lastIndexOf('/') + 1));
		} else {
			status = 404;
			body = "<root><errorCode>404</errorCode><errorDesc>unknown action</errorDesc></root>";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** A promotion page: an activity's page, the personal centre or the history, each with its bridge calls. */
	static String page(String name) {
		String title;
		String call;
		if (name.matches("\\d+") && Integer.parseInt(name) < ACTIVITIES.length) {
			title = ACTIVITIES[Integer.parseInt(name)][0];
			call = ACTIVITIES[Integer.parseInt(name)][2];
		} else if (name.equals("center")) {
			title = "Personal centre";
			call = "himarket.manage(1)";
		} else {
			title = "Activity history";
			call = "himarket.toast('No activities ended yet')";
		}
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body>"
				+ "<h1>" + title + "</h1><p>Token: <span id=\"token\"></span></p>"
				+ "<button onclick=\"" + call + "\">Go</button>"
				+ "<script>document.getElementById('token').textContent = himarket.getToken();</script>"
				+ "</body></html>";
	}
}
