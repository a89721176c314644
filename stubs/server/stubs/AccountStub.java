package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Plain stand-in of the sign-in (account) server and of billing, not a rebuild of either. It
 * answers AccountServiceImpl's and RechargeServiceImpl's calls (aaa/*, cam/user/*, cam/share/*,
 * pay/*) in the XML that AccountReplyParser and RechargeParser read: app codes, sign-on with the
 * password signature checked, register (a taken name, mobile or e-mail refused), tokens checked on
 * every call that carries one, the profile, balance and SNS bindings (one platform) of a seeded user
 * "demo" (password "demo123", payment password "123456", verified mobile 13800000000). Billing
 * answers unpaid: every deposit and payment is refused. No SMS or mail goes out; the mobile and
 * password-reset code is always 123456 (the app takes no code under six characters). The field
 * checks (validate_*) refuse a value that another user holds.
 */
public class AccountStub implements HttpHandler {
	static final String INVALID_TOKEN = "100028";
	static final String WRONG_PASSWORD = "202012";
	static final String UNKNOWN_USER = "202011";
	static final String APP_CODE_EXPIRED = "202017";
	static final String NAME_TAKEN = "201010";
	static final String EMAIL_TAKEN = "201011";
	static final String NICKNAME_TAKEN = "201014";
	static final String MOBILE_TAKEN = "201505";
	static final String UNPAID = "210003";
	static final String VERIFY_CODE = "123456";

	static class User {
		String loginName, password, nickName, email = "", mobilePhone = "", payPassword = "";
		double balance;
		/** registerType: 0 registered by login name, 1 by mobile, 2 by e-mail */
		int id, registerType;
		boolean mobileVerified, emailVerified;
		/** Bound third-party platform ids to the bound account's name. */
		final Map<String, String> blogs = new HashMap<String, String>();
	}

	final Map<String, User> users = new HashMap<String, User>();
	/** Issued tokens to their user's login name ("" for a sign-on without a user). */
	final Map<String, String> tokens = new HashMap<String, String>();
	/** Devices with a signed-on user: the SSO session's token. */
	final Map<String, String> sessions = new HashMap<String, String>();
	final Map<String, Boolean> appCodes = new HashMap<String, Boolean>();

	public AccountStub() {
		User demo = addUser("demo", "demo123");
		demo.nickName = "Demo";
		demo.email = "demo@example.com";
		demo.mobilePhone = "13800000000";
		demo.mobileVerified = true;
		demo.balance = 12.5;
		demo.payPassword = "123456";
	}

	User addUser(String loginName, String password) {
		User u = new User();
		u.loginName = loginName;
		u.password = password;
		u.nickName = loginName;
		u.id = 1000 + users.size();
		users.put(loginName, u);
		return u;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		read(p, ex.getRequestURI().getRawQuery());
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) body.write(buf, 0, n);
		read(p, body.toString("UTF-8"));
		String[] parts = ex.getRequestURI().getPath().split("/");
		String action = parts.length < 2 ? "" : parts[parts.length - 2] + "/" + parts[parts.length - 1];
		String xml;
		synchronized (this) {
			xml = answer(action, p);
		}
		byte[] out = xml.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	static void read(Map<String, String> p, String form) throws IOException {
		if (form == null || form.length() == 0) return;
		for (String kv : form.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	String answer(String action, Map<String, String> p) {
		String token = p.get("accessToken");
		User user = token == null ? null : users.get(tokens.get(token));
		switch (action) {
		case "aaa/app_signon": {
			if (empty(p.get("appKey"))) return error("100001", "unknown application");
			String session = p.get("deviceId") == null ? null : sessions.get(p.get("deviceId"));
			if (session != null && tokens.containsKey(session)) {
				User u = users.get(tokens.get(session));
				return reply(2, "token", session, "tokenExpireTime", "3600", "loginName", u.loginName,
						"subscriberId", "" + u.id, "customerId", "" + u.id);
			}
			String code = UUID.randomUUID().toString();
			appCodes.put(code, Boolean.TRUE);
			return reply(0, "code", code);
		}
		case "aaa/signon": {
			if (!appCodes.containsKey(p.get("appCode"))) return error(APP_CODE_EXPIRED, "app code expired");
			String name = p.get("loginName");
			if (empty(name)) return signedOn(null, p);
			User u = users.get(name);
			if (u == null) return error(UNKNOWN_USER, "no such user");
			if (empty(p.get("signature")) || !p.get("signature").equals(signature(name, p.get("timeStamp"), u.password))) {
				return error(WRONG_PASSWORD, "wrong password");
			}
			return signedOn(u, p);
		}
		case "user/register": {
			if (!appCodes.containsKey(p.get("appCode"))) return error(APP_CODE_EXPIRED, "app code expired");
			String name = "1".equals(p.get("registType")) ? p.get("mobilePhone") : "2".equals(p.get("registType")) ? p.get("email") : p.get("loginName");
			if (empty(name)) return error("201005", "no name");
			if (taken(null, p.get("mobilePhone"), u -> u.mobilePhone)) return error(MOBILE_TAKEN, "mobile taken");
			if (taken(null, p.get("email"), u -> u.email)) return error(EMAIL_TAKEN, "e-mail taken");
			if (users.containsKey(name)) return error(NAME_TAKEN, "name taken");
			User u = addUser(name, p.get("password"));
			u.email = value(p.get("email"));
			u.mobilePhone = value(p.get("mobilePhone"));
			u.registerType = "1".equals(p.get("registType")) ? 1 : "2".equals(p.get("registType")) ? 2 : 0;
			return signedOn(u, p);
		}
		case "aaa/refresh_token":
			return token != null && tokens.containsKey(token) ? reply(0, "token", token, "tokenExpireTime", "3600") : error(INVALID_TOKEN, "invalid token");
		case "aaa/logout":
			if (token == null || !tokens.containsKey(token)) return error(INVALID_TOKEN, "invalid token");
			tokens.remove(token);
			sessions.values().remove(token);
			return reply(0);
		}
		if (token == null || !tokens.containsKey(token)) return error(INVALID_TOKEN, "invalid token");
		User named = users.get(p.get("loginName"));
		switch (action) {
		case "user/validate_loginName":
			return named != null ? error(NAME_TAKEN, "name taken") : reply(0);
		case "user/get_contactInfo":
			return named == null ? error(UNKNOWN_USER, "no such user")
					: reply(0, "email", named.email, "emailVerified", named.emailVerified ? "1" : "0", "mobilePhone", named.mobilePhone, "mobileVerified", named.mobileVerified ? "1" : "0");
		case "user/validate_email":
			return taken(user, p.get("email"), u -> u.email) ? error(EMAIL_TAKEN, "e-mail taken") : reply(0);
		case "user/validate_mobile":
			return taken(user, p.get("mobilePhone"), u -> u.mobilePhone) ? error(MOBILE_TAKEN, "mobile taken") : reply(0);
		case "user/validate_nickname":
			return taken(user, p.get("nickName"), u -> u.nickName) ? error(NICKNAME_TAKEN, "nickname taken") : reply(0);
		case "user/retrieve_pin":
		case "user/retrieve_pin_bymobile":
			return named == null ? error(UNKNOWN_USER, "no such user") : reply(0);
		case "user/change_pwd_bycheckCode":
			if (named == null) return error(UNKNOWN_USER, "no such user");
			if (!VERIFY_CODE.equals(p.get("checkCode"))) return error("201507", "wrong code");
			named.password = p.get("newPwd");
			return reply(0);
		}
		if (action.startsWith("pay/")) {
			return action.equals("pay/get_recharge_properties")
					? "<response><status>0</status><planContent></planContent><maxAmount>5000000</maxAmount><minAmount>1000</minAmount></response>"
					: "<response><status>1</status><error_code>" + UNPAID + "</error_code><error_name>unpaid</error_name></response>";
		}
		if (user == null) return error(INVALID_TOKEN, "invalid token");
		switch (action) {
		case "user/get_customer_info":
			return reply(0, "loginName", user.loginName, "name", user.loginName, "nickName", user.nickName, "email", user.email,
					"emailVerified", user.emailVerified ? "1" : "0", "mobilePhone", user.mobilePhone, "mobileVerified", user.mobileVerified ? "1" : "0",
					"registerType", "" + user.registerType);
		case "user/update_customer":
			if (p.containsKey("nickName")) user.nickName = p.get("nickName");
			if (p.containsKey("email")) user.email = p.get("email");
			if (p.containsKey("mobilePhone") && !p.get("mobilePhone").equals(user.mobilePhone)) {
				user.mobilePhone = p.get("mobilePhone");
				user.mobileVerified = false;
			}
			return reply(0);
		case "user/ask_check_mobile":
			return empty(user.mobilePhone) ? error("201058", "no mobile phone") : reply(0);
		case "user/check_mobile":
			if (!VERIFY_CODE.equals(p.get("checkCode"))) return error("201507", "wrong code");
			user.mobileVerified = true;
			return reply(0);
		case "user/ask_check_email":
			return reply(0);
		case "user/get_balance":
			return reply(0, "balance", "" + user.balance);
		case "user/change_pwd":
			if (p.containsKey("oldPwd") && !p.get("oldPwd").equals(user.password)) return error(WRONG_PASSWORD, "wrong password");
			user.password = p.get("newPwd");
			return reply(0);
		case "user/deposit_phone_card":
		case "user/deposit_phone_speech":
			return error(UNPAID, "unpaid");
		case "share/get_binderList":
		case "share/get_list": {
			String bound = user.blogs.get("1");
			return "<response><reply>0</reply><list><item><blogId>1</blogId><blogName>Weibo</blogName><status>" + (bound == null ? 0 : 1)
					+ "</status><userName>" + escape(bound) + "</userName></item></list></response>";
		}
		case "share/get_uri":
			return reply(0, "uri", "http://127.0.0.1/authorize?mblogId=" + p.get("mblogId"), "reqToken", "rt" + p.get("mblogId"), "reqSecret", "rs");
		case "share/bind":
			if (empty(p.get("verifyCode")) || !("rt" + p.get("mblogId")).equals(p.get("requestToken"))) return error("201603", "not authorized");
			user.blogs.put(p.get("mblogId"), user.loginName + "@weibo");
			return reply(0, "result", user.loginName + "@weibo");
		case "share/unbind":
			return user.blogs.remove(p.get("mblogId")) == null ? error("201604", "not bound") : reply(0);
		}
		return error("999", "not answered by the stand-in");
	}

	/** Whether a user other than the asking one holds the value. */
	boolean taken(User asking, String value, java.util.function.Function<User, String> field) {
		for (User u : users.values()) {
			if (u != asking && !empty(value) && value.equals(field.apply(u))) return true;
		}
		return false;
	}

	String signedOn(User u, Map<String, String> p) {
		String token = UUID.randomUUID().toString();
		tokens.put(token, u == null ? "" : u.loginName);
		if (u != null && p.get("deviceId") != null) sessions.put(p.get("deviceId"), token);
		int id = u == null ? 0 : u.id;
		return reply(0, "token", token, "tokenCreateTime", "" + System.currentTimeMillis() / 1000, "tokenExpireTime", "3600",
				"subscriberId", "" + id, "customerId", "" + id);
	}

	/** AccountServiceImpl's sign-on signature: md5(loginName + timeStamp) ciphered with md5(password). */
	static String signature(String loginName, String timeStamp, String password) {
		if (empty(loginName) || empty(timeStamp) || empty(password)) return "";
		byte[] key = md5(password), data = md5(loginName + timeStamp);
		char[] box = new char[256];
		for (int i = 0; i < 256; i++) box[i] = (char) i;
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + box[i] + (char) key[i % key.length]) % 256;
			char t = box[i];
			box[i] = box[j];
			box[j] = t;
		}
		for (int k = 0, x = 0, y = 0; k < data.length; k++) {
			x = (x + 1) % 256;
			y = (y + box[x]) % 256;
			data[k] = (byte) (data[k] ^ box[(box[x] + box[y]) % 256]);
		}
		return SDKUtil.bytesToString(data);
	}

	static byte[] md5(String s) {
		try {
			return MessageDigest.getInstance("MD5").digest(s.getBytes());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	static String value(String s) {
		return s == null ? "" : s;
	}

	static String error(String code, String name) {
		return "<response><reply>1</reply><error><error_code>" + code + "</error_code><error_name>" + name
				+ "</error_name></error></response>";
	}

	static String reply(int reply, String... kv) {
		StringBuilder b = new StringBuilder("<response><reply>").append(reply).append("</reply>");
		for (int i = 0; i < kv.length; i += 2) {
			b.append('<').append(kv[i]).append('>').append(escape(kv[i + 1])).append("</").append(kv[i]).append('>');
		}
		return b.append("</response>").toString();
	}

	static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;");
	}
}
