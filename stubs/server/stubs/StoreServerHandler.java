/*
 * Reads stubs/catalogue.txt once in the constructor, splitting each non-blank line that does not
 * start with # on '|' and filing it by its first field; handle then serves APK downloads,
 * generated PNGs, and every other path as an action answered by answer. For an action request it
 * first looks the token up in AccountStub's tokens while holding server.account, then builds the
 * XML while holding this handler, so the in-memory comments, grades and reports are read and
 * changed under that one lock. Most list actions pass the apps through sorted, then page, then
 * appList; because appList writes each app's packagesize through apk, the first listing of an app
 * already runs aapt and keeps the bytes on the App. A RuntimeException thrown while serving,
 * including a bad range or a failed aapt run, becomes a 500 reply that carries the exception text.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the store server (not the real one): answers every
 * cgi-bin/appstore_index.fcgi?action=... that AppStoreServiceImpl sends, in the XML that the parsers of
 * com.zalmevik.hitv.hicloud.appstore.xml read, computed from the catalogue file stubs/catalogue.txt:
 * search filters by the words, ranks sort, lists page (offset, expected_count), an unknown app or
 * topic id answers the error ERROR_NOT_FOUND, a token that the sign-in stand-in (AccountStub) did
 * not hand out answers ERROR_TOKEN (a request without a token is served). Posted comments (under the
 * signed-on user's name), grades and reports are kept in memory. A partner's zone (storetype) lists
 * the partner's apps. A category's app list includes its sub-categories' apps; GetAppCategoryList
 * answers the sub-categories of category_id, GetNaviCategoryList the top categories. A wrong payment
 * password answers ERROR_PAY_PASSWORD; orders of priced apps and payment passwords are otherwise
 * answered unpaid (ERROR_UNPAID). It serves each app's APK
 * under /store/apk/ (a small real APK with the app's package name and version, packaged by aapt
 * from a generated manifest in a temp dir when first needed) and the images under /store/img/ (solid
 * PNGs, one colour per picture).
 */
public class StoreServerHandler implements HttpHandler {

	static final String ERROR_NOT_FOUND = "100404";
	static final String ERROR_UNKNOWN_ACTION = "100400";
	static final String ERROR_UNPAID = "210003";
	static final String ERROR_TOKEN = "100028";
	/** the code that PaymentDialog reads as a wrong payment password */
	static final String ERROR_PAY_PASSWORD = "108";
	static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

	static class App {
		long id;
		String pkg, name, versionName, developer, date, description;
		int category, versionCode, downloads, grade, shots;
		long price;
		String[] genres;
		byte[] apk;
	}

	final List<String[]> categories = new ArrayList<String[]>();
	final List<String[]> topics = new ArrayList<String[]>();
	final List<App> apps = new ArrayList<App>();
	final List<String> hotwords = new ArrayList<String>();
	final List<String[]> partners = new ArrayList<String[]>();
	/** file names of the start-up pictures */
	final List<String> startup = new ArrayList<String>();
	/** ids of the apps queued for this TV on the web */
	List<String> web = new ArrayList<String>();
	/** app id to its comments: user, date, text */
	final Map<Long, List<String[]>> comments = new HashMap<Long, List<String[]>>();
	/** app id + token to the grade given */
	final Map<String, String> grades = new HashMap<String, String>();
	/** what is reported: action, app or device id, report */
	final List<String[]> reports = new ArrayList<String[]>();

	final StubServer server;

	public StoreServerHandler(StubServer server) throws IOException {
		this.server = server;
		for (String line : Files.readAllLines(new File("stubs/catalogue.txt").toPath(), StandardCharsets.UTF_8)) {
			if (line.startsWith("#") || line.trim().isEmpty()) {
				continue;
			}
			String[] f = line.split("\\|");
			if (f[0].equals("category")) {
				categories.add(f);
			} else if (f[0].equals("topic")) {
				topics.add(f);
			} else if (f[0].equals("hotword")) {
				hotwords.add(f[1]);
			} else if (f[0].equals("startup")) {
				startup.add(f[1]);
			} else if (f[0].equals("web")) {
				web = Arrays.asList(f[1].trim().split("\\s+"));
			} else if (f[0].equals("partner")) {
				partners.add(f);
			} else if (f[0].equals("comment")) {
				commentsOf(Long.parseLong(f[1])).add(new String[] {f[2], f[3], f[4]});
			} else if (f[0].equals("app")) {
				App a = new App();
				a.id = Long.parseLong(f[1]);
				a.pkg = f[2];
				a.name = f[3];
				a.category = Integer.parseInt(f[4]);
				a.versionCode = Integer.parseInt(f[5]);
				a.versionName = f[6];
				a.price = Long.parseLong(f[7]);
				a.downloads = Integer.parseInt(f[8]);
				a.grade = Integer.parseInt(f[9]);
				a.developer = f[10];
				a.genres = f[11].split(";");
				a.date = f[12];
				a.shots = Integer.parseInt(f[13]);
				a.description = f[14];
				apps.add(a);
			}
		}
	}

	/** The app's APK, packaged on first use. */
	static synchronized byte[] apk(App a) {
		if (a.apk == null) {
			try {
				a.apk = buildApk(a);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return a.apk;
	}

	/** Packages a manifest-only APK of the app with aapt. */
	static byte[] buildApk(App a) throws IOException {
		File dir = Files.createTempDirectory("stub-apk").toFile();
		File manifest = new File(dir, "AndroidManifest.xml");
		File apk = new File(dir, a.pkg + ".apk");
		Files.write(manifest.toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + a.pkg
				+ "\" android:versionCode=\"" + a.versionCode + "\" android:versionName=\"" + a.versionName + "\">\n"
				+ "<application android:label=\"" + a.name + "\" />\n</manifest>\n").getBytes(StandardCharsets.UTF_8));
		try {
			Process p = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I", FRAMEWORK,
					"-F", apk.getPath()).redirectErrorStream(true).start();
			String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
			if (p.waitFor() != 0) {
				throw new IOException("aapt failed: " + out);
			}
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		byte[] bytes = Files.readAllBytes(apk.toPath());
		apk.delete();
		manifest.delete();
		dir.delete();
		return bytes;
	}

	List<String[]> commentsOf(long appId) {
		List<String[]> list = comments.get(appId);
		if (list == null) {
			list = new ArrayList<String[]>();
			comments.put(appId, list);
		}
		return list;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.startsWith("/store/apk/")) {
				for (App a : apps) {
					if (path.equals("/store/apk/" + a.pkg + "_" + a.versionCode + ".apk")) {
						// a download part asks for its byte slice, "Range: bytes=FROM-TO" (TO included)
						byte[] apk = apk(a);
						String range = ex.getRequestHeaders().getFirst("Range");
						if (range != null && range.startsWith("bytes=")) {
							String[] r = range.substring(6).split("-", -1);
							int from = Integer.parseInt(r[0].trim());
							int to = r[1].trim().isEmpty() ? apk.length - 1 : Math.min(Integer.parseInt(r[1].trim()), apk.length - 1);
							ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + apk.length);
							send(ex, 206, "application/vnd.android.package-archive", java.util.Arrays.copyOfRange(apk, from, to + 1));
						} else {
							send(ex, 200, "application/vnd.android.package-archive", apk);
						}
						return;
					}
				}
				send(ex, 404, "text/plain", "no such apk".getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/store/img/")) {
				send(ex, 200, "image/png", png(path));
			} else {
				Map<String, String> p = params(ex);
				String base = "http://" + ex.getRequestHeaders().getFirst("Host");
				String xml;
				String token = p.get("token");
				boolean known;
				synchronized (server.account) {
					known = server.account.tokens.containsKey(token);
				}
				synchronized (this) {
					xml = token != null && !token.isEmpty() && !token.equals("null") && !known
							? error(ERROR_TOKEN, "invalid token") : answer(p.get("action"), p, base);
				}
				send(ex, 200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The XML answer of one action. */
	String answer(String action, Map<String, String> p, String base) {
		String a = action == null ? "" : action;
		switch (a) {
		case "GetAppSearchList": {
			String words = p.getOrDefault("keyword", "").toLowerCase(Locale.ROOT).trim();
			List<App> found = new ArrayList<App>();
			for (App app : apps) {
				String text = (app.name + " " + app.pkg + " " + app.developer + " " + String.join(" ", app.genres))
						.toLowerCase(Locale.ROOT);
				boolean all = true;
				for (String w : words.split("\\s+")) {
					all &= text.contains(w);
				}
				if (all) {
					found.add(app);
				}
			}
			return appList(page(found, p), found.size(), base, words, null);
		}
		case "GetAppPreset":
			// the catalogue names no apps preset on the TV by its maker
			return appList(new ArrayList<App>(), 0, base, null, null);
		case "GetAppPromotionList":
		case "GetPossibleFavor":
			return appList(page(sorted(apps, 2), p), apps.size(), base, null, null);
		case "GetAppTopDown":
			return appList(page(sorted(apps, 3), p), apps.size(), base, null, null);
		case "GetAppNewArrival":
			return appList(page(sorted(apps, 1), p), apps.size(), base, null, null);
		case "GetAppRank": {
			List<App> out = new ArrayList<App>();
			List<Integer> types = new ArrayList<Integer>();
			for (String t : p.getOrDefault("sorttype", "4").split("\\*")) {
				for (App app : page(sorted(apps, Integer.parseInt(t.trim())), p)) {
					out.add(app);
					types.add(Integer.parseInt(t.trim()));
				}
			}
			return appList(out, apps.size(), base, null, types);
		}
		case "GetRelatedApp": {
			App app = app(p.get("appId"));
			if (app == null) {
				return error(ERROR_NOT_FOUND, "no such app");
			}
			List<App> related = new ArrayList<App>();
			for (App other : apps) {
				if (other.category == app.category && other != app) {
					related.add(other);
				}
			}
			return appList(page(related, p), related.size(), base, null, null);
		}
		case "GetAppCatContentList":
		case "GetAppCatContentTotal": {
			// a storetype other than 0 is a partner's zone: its apps, of the category when one is asked for
			String[] cat = find(categories, p.get("category_id"));
			String store = p.getOrDefault("storetype", "0");
			String[] partner = find(partners, store);
			if (store.equals("0") ? cat == null : partner == null || cat == null && p.containsKey("category_id")) {
				return error(ERROR_NOT_FOUND, "no such category");
			}
			List<App> in = new ArrayList<App>();
			for (App app : sorted(apps, toInt(p.get("sorttype"), 3))) {
				if ((cat == null || within(app.category, cat[1]))
						&& (partner == null || Arrays.asList(partner[3].split(" ")).contains(String.valueOf(app.id)))) {
					in.add(app);
				}
			}
			if (a.equals("GetAppCatContentTotal")) {
				return "<root><result>" + in.size() + "</result></root>";
			}
			return appList(page(in, p), in.size(), base, null, null).replace("<appinfos>", "<links>"
					+ (partner != null ? link(0, partner[2], "category") : link(0, "Store", "category") + link(1, cat[2], "category"))
					+ "</links><appinfos>");
		}
		case "GetAppTopicContent": {
			String[] topic = find(topics, p.get("topicid"));
			if (topic == null) {
				return error(ERROR_NOT_FOUND, "no such topic");
			}
			List<App> in = new ArrayList<App>();
			for (String id : topic[3].split(" ")) {
				in.add(app(id));
			}
			return appList(page(in, p), in.size(), base, null, null).replace("<appinfos>", "<bannerpic>" + base
					+ "/store/img/topic/" + topic[1] + ".png</bannerpic><links>" + link(0, topic[2], "album")
					+ "</links><appinfos>");
		}
		case "GetAppDetailInfo": {
			App app = app(p.get("appId"));
			AccountStub.User user = user(p);
			return app == null ? error(ERROR_NOT_FOUND, "no such app")
					: appList(Collections.singletonList(app), 1, base, null, null).replace("</paymentflag>", "</paymentflag><passwordflag>"
							+ (user != null && !user.payPassword.isEmpty() ? 1 : 0) + "</passwordflag>");
		}
		case "GetAppLatestVersion":
		case "upgrade_app":
		case "GetUpgradeInfo":
		case "CS_GetAppPackageInfo": {
			List<App> in = new ArrayList<App>();
			Matcher m = Pattern.compile("[A-Za-z_]\\w*(\\.[A-Za-z_]\\w*)+").matcher(
					p.getOrDefault("appPkList", "") + " " + p.getOrDefault("packagename", ""));
			while (m.find()) {
				for (App app : apps) {
					if (app.pkg.equals(m.group())) {
						in.add(app);
					}
				}
			}
			return appList(in, in.size(), base, null, null);
		}
		case "GetAppInfoFromWeb": {
			List<App> queued = new ArrayList<App>();
			for (App app : apps) {
				if (web.contains(String.valueOf(app.id))) {
					queued.add(app);
				}
			}
			return appList(queued, queued.size(), base, null, null);
		}
		case "GetAppCategoryList":
		case "GetNaviCategoryList": {
			// the navigation lists the top categories, a category list the sub-categories of category_id
			String[] parent = find(categories, p.get("category_id"));
			if (a.equals("GetAppCategoryList") && parent == null) {
				return error(ERROR_NOT_FOUND, "no such category");
			}
			List<String[]> list = new ArrayList<String[]>();
			for (String[] c : categories) {
				if (parentOf(c).equals(a.equals("GetNaviCategoryList") ? "" : parent[1])) {
					list.add(c);
				}
			}
			StringBuilder sb = new StringBuilder("<root><category_num>" + list.size() + "</category_num><categorys>");
			for (String[] c : page(list, p)) {
				int n = 0, subs = 0;
				for (App app : apps) {
					n += within(app.category, c[1]) ? 1 : 0;
				}
				for (String[] sub : categories) {
					subs += parentOf(sub).equals(c[1]) ? 1 : 0;
				}
				sb.append("<category><categoryid>").append(c[1]).append("</categoryid><categoryname>").append(esc(c[2]))
						.append("</categoryname><categoryicon>").append(base).append("/store/img/category/").append(c[1])
						.append(".png</categoryicon><categorypromotionPic>").append(base).append("/store/img/promotion/")
						.append(c[1]).append(".png</categorypromotionPic><subCategory>").append(subs).append("</subCategory><appNum>").append(n)
						.append("</appNum><listMode>").append(c[3]).append("</listMode></category>");
			}
			return sb.append("</categorys></root>").toString();
		}
		case "GetAppTopicList": {
			StringBuilder sb = new StringBuilder("<root><List><Num>" + topics.size() + "</Num>");
			for (String[] t : topics) {
				sb.append("<TopicInfo><TopicId>").append(t[1]).append("</TopicId><TopicName>").append(esc(t[2]))
						.append("</TopicName><TopicAppNum>").append(t[3].split(" ").length).append("</TopicAppNum><TopicPictureUrl>")
						.append(base).append("/store/img/topic/").append(t[1]).append(".png</TopicPictureUrl><TopicIconUrl>")
						.append(base).append("/store/img/topicicon/").append(t[1]).append(".png</TopicIconUrl></TopicInfo>");
			}
			return sb.append("</List></root>").toString();
		}
		case "GetAppMixedPromotionList":
		case "GetAppPromotionByPos":
			return recommends(p.getOrDefault("columncode", "index"), base);
		case "GetAppComments": {
			App app = app(p.get("appId"));
			if (app == null) {
				return error(ERROR_NOT_FOUND, "no such app");
			}
			List<String[]> list = commentsOf(app.id);
			StringBuilder sb = new StringBuilder("<root><comment_num>" + list.size() + "</comment_num><comments>");
			int i = 0;
			for (String[] c : page(list, p)) {
				sb.append("<comment><commentid>").append(++i).append("</commentid><content>").append(esc(c[2]))
						.append("</content><createdby>").append(esc(c[0])).append("</createdby><createddate>").append(c[1])
						.append("</createddate><thumbsup>0</thumbsup><thumbsdown>0</thumbsdown></comment>");
			}
			return sb.append("</comments></root>").toString();
		}
		case "AppComments":
		case "Grade": {
			App app = app(p.get("appId"));
			if (app == null) {
				return error(ERROR_NOT_FOUND, "no such app");
			}
			if (a.equals("AppComments")) {
				AccountStub.User user = user(p);
				commentsOf(app.id).add(0, new String[] {user == null ? "" : user.loginName,
						String.valueOf(System.currentTimeMillis() / 1000), p.getOrDefault("comment", "")});
			} else {
				grades.put(app.id + "/" + p.get("token"), p.get("grade"));
			}
			return "<root><result>0</result></root>";
		}
		case "FetchGradeLevel": {
			App app = app(p.get("appId"));
			return app == null ? error(ERROR_NOT_FOUND, "no such app")
					: "<root><result>" + grades.getOrDefault(app.id + "/" + p.get("token"), "0") + "</result></root>";
		}
		case "OrderAppReq":
		case "CheckPaymentPassWord": {
			App app = app(p.get("appId"));
			if (app == null) {
				return error(ERROR_NOT_FOUND, "no such app");
			}
			AccountStub.User user = user(p);
			if (a.equals("OrderAppReq") && "1".equals(p.get("checkflag"))
					&& (user == null || !user.payPassword.equals(p.get("password")))) {
				return error(ERROR_PAY_PASSWORD, "wrong payment password");
			}
			return app.price == 0 && a.equals("OrderAppReq") ? "<root><result>0</result></root>"
					: error(ERROR_UNPAID, "not paid");
		}
		case "AppReport":
		case "GetOperationOfAppFromWeb": {
			App app = app(p.get("appId"));
			if (app == null) {
				return error(ERROR_NOT_FOUND, "no such app");
			}
			reports.add(new String[] {a, String.valueOf(app.id), p.getOrDefault("reportop", p.get("optype"))});
			return "<root><result>0</result></root>";
		}
		case "ReportDeviceInfo":
			reports.add(new String[] {a, p.get("dev_id"), p.get("deviceinfo")});
			return "<root><result>0</result></root>";
		case "GetHotSearchKey":
			return "<root><hotwords>" + items(hotwords, "hotword") + "</hotwords></root>";
		case "GetAllGenres": {
			List<String> genres = new ArrayList<String>();
			for (App app : apps) {
				for (String g : app.genres) {
					if (!genres.contains(g)) {
						genres.add(g);
					}
				}
			}
			return "<root><genres>" + items(genres, "genre") + "</genres></root>";
		}
		case "GetAppDesc": {
			App app = app(p.get("appId"));
			return app == null ? error(ERROR_NOT_FOUND, "no such app")
					: "<root><descs><desc>" + esc(app.description) + "</desc></descs></root>";
		}
		case "GetPartner": {
			StringBuilder sb = new StringBuilder("<root><partners>");
			for (String[] f : partners) {
				sb.append("<partner><partnerid>").append(f[1]).append("</partnerid><partnername>").append(esc(f[2]))
						.append("</partnername></partner>");
			}
			return sb.append("</partners></root>").toString();
		}
		case "GetStartupPic": {
			StringBuilder sb = new StringBuilder("<root><pictures>");
			for (String name : startup) {
				sb.append("<picture><picturename>").append(esc(name)).append("</picturename><pictureurl>").append(base)
						.append("/store/img/startup/").append(name).append("</pictureurl></picture>");
			}
			return sb.append("</pictures></root>").toString();
		}
		case "GetSysConfig":
			return "<root></root>";
		case "AppStoreGetServiceList":
			return "<root><FunctionUrl><AppStore>" + base + "/cgi-bin/appstore_index.fcgi</AppStore></FunctionUrl></root>";
		default:
			return error(ERROR_UNKNOWN_ACTION, "unknown action " + a);
		}
	}

	/** The apps sorted: 1 newest, 2 best graded, 3 most downloaded, else by downloads times grade. */
	List<App> sorted(List<App> in, final int sortType) {
		List<App> out = new ArrayList<App>(in);
		Collections.sort(out, new Comparator<App>() {
			public int compare(App x, App y) {
				switch (sortType) {
				case 1: return y.date.compareTo(x.date);
				case 2: return y.grade - x.grade;
				case 3: return y.downloads - x.downloads;
				default: return y.downloads * y.grade - x.downloads * x.grade;
				}
			}
		});
		return out;
	}

	/** The page of list that offset and expected_count ask for. */
	static <T> List<T> page(List<T> list, Map<String, String> p) {
		int from = Math.min(Math.max(toInt(p.get("offset"), 0), 0), list.size());
		int count = toInt(p.get("expected_count"), list.size());
		return list.subList(from, Math.min(list.size(), from + Math.max(count, 0)));
	}

	String appList(List<App> list, int total, String base, String words, List<Integer> rankTypes) {
		StringBuilder sb = new StringBuilder("<root><app_num>" + total + "</app_num><appinfos>");
		for (int i = 0; i < list.size(); i++) {
			App a = list.get(i);
			sb.append("<appinfo><appid>").append(a.id).append("</appid><appname>").append(esc(a.name))
					.append("</appname><grade>").append(a.grade).append("</grade><iconurl>").append(base).append("/store/img/icon/")
					.append(a.id).append(".png</iconurl><price>").append(a.price).append("</price><storetype>0</storetype><pkname>")
					.append(a.pkg).append("</pkname><version>").append(a.versionCode).append("</version><versionname>")
					.append(a.versionName).append("</versionname><developer>").append(esc(a.developer))
					.append("</developer><downloadurl>").append(base).append("/store/apk/").append(a.pkg).append("_")
					.append(a.versionCode).append(".apk</downloadurl><packagesize>").append(apk(a).length)
					.append("</packagesize><downloads>").append(a.downloads).append("</downloads><comments>")
					.append(commentsOf(a.id).size()).append("</comments><description>").append(esc(a.description))
					.append("</description><releasenote>Version ").append(a.versionName).append("</releasenote><updatedate>")
					.append(a.date).append("</updatedate><playmode>1</playmode><paymentflag>").append(a.price > 0 ? 1 : 0)
					.append("</paymentflag>");
			if (rankTypes != null) {
				sb.append("<ranktype>").append(rankTypes.get(i)).append("</ranktype>");
			}
			int pos = words == null ? -1 : a.name.toLowerCase(Locale.ROOT).indexOf(words);
			if (pos >= 0 && !words.isEmpty()) {
				sb.append("<keywordstart>").append(pos).append("</keywordstart><keywordend>").append(pos + words.length())
						.append("</keywordend>");
			}
			sb.append("<genres>").append(items(java.util.Arrays.asList(a.genres), "genre")).append("</genres><screenshots>");
			for (int s = 1; s <= a.shots; s++) {
				sb.append("<screenshot>").append(base).append("/store/img/shot/").append(a.id).append("_").append(s)
						.append(".png</screenshot>");
			}
			sb.append("</screenshots><scaninfos><scaninfo><scanresult>0</scanresult><scanerlogo>").append(base)
					.append("/store/img/scaner/1.png</scanerlogo></scaninfo></scaninfos></appinfo>");
		}
		return sb.append("</appinfos></root>").toString();
	}

	/**
	 * Recommendations of a column: "topic" gives the topics (type 33), a category id gives that
	 * category's apps (with its sub-categories'), any other column the apps by grade (type 30).
	 */
	String recommends(String column, String base) {
		StringBuilder sb = new StringBuilder("<root><recommends>");
		int pos = 0;
		if (column.equals("topic")) {
			for (String[] t : topics) {
				sb.append(recommend(Integer.parseInt(t[1]), t[2], 33, ++pos, base + "/store/img/topic/" + t[1] + ".png",
						t[3].split(" ").length, "", 0));
			}
		} else {
			for (App a : sorted(apps, 2)) {
				if (!column.matches("\\d+") || within(a.category, column)) {
					sb.append(recommend((int) a.id, a.name, 30, ++pos, base + "/store/img/promotion/app" + a.id + ".png", 1,
							a.pkg, a.versionCode));
				}
			}
		}
		return sb.append("</recommends></root>").toString();
	}

	static String recommend(int id, String name, int type, int pos, String picture, int count, String pkg, int version) {
		return "<recommend><id>" + id + "</id><name>" + esc(name) + "</name><objectcount>" + count
				+ "</objectcount><pictureurl>" + picture + "</pictureurl><playmode>1</playmode><positioncode>" + pos
				+ "</positioncode><recommendtype>" + type + "</recommendtype><pkname>" + pkg + "</pkname><version>"
				+ version + "</version></recommend>";
	}

	static String link(int index, String name, String type) {
		return "<link><index>" + index + "</index><name>" + esc(name) + "</name><type>" + type + "</type></link>";
	}

	static String items(List<String> list, String tag) {
		StringBuilder sb = new StringBuilder();
		for (String s : list) {
			sb.append("<").append(tag).append(">").append(esc(s)).append("</").append(tag).append(">");
		}
		return sb.toString();
	}

	static String error(String code, String name) {
		return "<root><error_code>" + code + "</error_code><error_name>" + esc(name) + "</error_name></root>";
	}

	/** The user signed on with the request's token, or null. */
	AccountStub.User user(Map<String, String> p) {
		synchronized (server.account) {
			return server.account.users.get(server.account.tokens.get(p.get("token")));
		}
	}

	App app(String id) {
		for (App a : apps) {
			if (String.valueOf(a.id).equals(id)) {
				return a;
			}
		}
		return null;
	}

	/** A category line's parent id, "" for a top category. */
	static String parentOf(String[] category) {
		return category.length > 4 ? category[4] : "";
	}

	/** Whether the category is the one of that id or one of its sub-categories. */
	boolean within(int category, String id) {
		for (String[] c = find(categories, String.valueOf(category)); c != null; c = find(categories, parentOf(c))) {
			if (c[1].equals(id)) {
				return true;
			}
		}
		return false;
	}

	static String[] find(List<String[]> rows, String id) {
		for (String[] r : rows) {
			if (r[1].equals(id)) {
				return r;
			}
		}
		return null;
	}

	static int toInt(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** A 64x64 PNG in one colour taken from the picture's path. */
	static byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** The query's and the form body's parameters. */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<String, String>();
		decode(ex.getRequestURI().getRawQuery(), p);
		decode(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
		return p;
	}

	static void decode(String form, Map<String, String> into) throws UnsupportedEncodingException {
		if (form == null) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
