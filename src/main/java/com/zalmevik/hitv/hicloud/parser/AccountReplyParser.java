/*
 * Parses each account answer in two steps. First, read walks the XML once with the platform pull
 * parser and collects leaf text into a Fields table. Then a parse method builds a fresh bean, lets
 * fill set the reply code and optional error, and copies its own keys across. Conversion to
 * numbers happens only while copying, so a field whose text is not a number makes the parse method
 * throw NumberFormatException rather than IOException. The package's other parsers reuse read,
 * Fields and fill for their own answers.
 */
package com.zalmevik.hitv.hicloud.parser;

import android.util.Xml;

import com.zalmevik.hitv.hicloud.bean.account.AppCodeReply;
import com.zalmevik.hitv.hicloud.bean.account.AppCodeSSO;
import com.zalmevik.hitv.hicloud.bean.account.BalanceReply;
import com.zalmevik.hitv.hicloud.bean.account.BillDetailReply;
import com.zalmevik.hitv.hicloud.bean.account.BillListReply;
import com.zalmevik.hitv.hicloud.bean.account.BillReply;
import com.zalmevik.hitv.hicloud.bean.account.BlogAccessInfo;
import com.zalmevik.hitv.hicloud.bean.account.BlogInfo;
import com.zalmevik.hitv.hicloud.bean.account.BlogStatusReply;
import com.zalmevik.hitv.hicloud.bean.account.ChargeListReply;
import com.zalmevik.hitv.hicloud.bean.account.ConsumptionDetailReply;
import com.zalmevik.hitv.hicloud.bean.account.ContactInfo;
import com.zalmevik.hitv.hicloud.bean.account.CustomerInfo;
import com.zalmevik.hitv.hicloud.bean.account.GetUriReply;
import com.zalmevik.hitv.hicloud.bean.account.OrderPasswordStatus;
import com.zalmevik.hitv.hicloud.bean.account.PicList;
import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;
import com.zalmevik.hitv.hicloud.bean.account.StringReply;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the account server's XML replies into the account beans. A reply is one root element whose
 * leaf children are fields (reply, error_code, error_name, token, ...); list replies repeat an
 * item element with leaf children. An empty answer (no connection) gives null, a malformed one
 * an IOException.
 */
public class AccountReplyParser {

	/** Leaf fields outside items, and the items' fields in order. */
	static class Fields {
		/**
		 * Field name to trimmed text; a name seen twice keeps the last value, since put
		 * overwrites.
		 */
		final Map<String, String> values = new HashMap<String, String>();
		/**
		 * One map per item element, in document order; fields inside an item land here and never
		 * in values.
		 */
		final List<Map<String, String>> items = new ArrayList<Map<String, String>>();

		String get(String key) {
			return get(values, key);
		}

		/**
		 * A missing key reads as the empty string, so get never returns null and a missing field
		 * looks the same as an empty element.
		 */
		static String get(Map<String, String> m, String key) {
			String v = m.get(key);
			return v == null ? "" : v;
		}

		/**
		 * Empty text gives 0 and anything else goes to Integer.parseInt: "42" gives 42, while
		 * "abc" or a value past the int range throws NumberFormatException.
		 */
		static int getInt(Map<String, String> m, String key) {
			String v = get(m, key);
			return v.length() == 0 ? 0 : Integer.parseInt(v);
		}

		int getInt(String key) {
			return getInt(values, key);
		}

		/**
		 * Same rule as getInt but with Long.parseLong, for values such as tokenCreateTime that may
		 * exceed the int range.
		 */
		long getLong(String key) {
			String v = get(key);
			return v.length() == 0 ? 0 : Long.parseLong(v);
		}

		/**
		 * True only for "1" or "true" in any case; "0", "yes" and an absent field all give false.
		 */
		boolean getBoolean(String key) {
			String v = get(key);
			return "1".equals(v) || "true".equalsIgnoreCase(v);
		}
	}

	/**
	 * Null, empty or whitespace-only input returns null without parsing, which is how each parse
	 * method passes a missing answer through as null.
	 */
	static Fields read(String xml) throws IOException {
		if (xml == null || xml.trim().length() == 0) {
			return null;
		}
		Fields fields = new Fields();
		// item is the open item's map, name is the most recent start tag, and text holds its
		// characters; text is null until the first start tag and again after each end tag.
		Map<String, String> item = null;
		String name = null;
		StringBuilder text = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			// Trace: <r><reply>1</reply><item><blogId>3</blogId></item></r> gives values {reply=1}
			// and items [{blogId=3}]. The root r is skipped by the depth test, and item's own end
			// tag closes the map.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					name = parser.getName();
					text = new StringBuilder();
					// The map joins items at the start tag, so an item with no fields still counts
					// as an entry.
					if ("item".equals(name)) {
						item = new HashMap<String, String>();
						fields.items.add(item);
					}
				} else if (event == XmlPullParser.TEXT && text != null) {
					// Text is collected only while a start tag's builder is live; characters that
					// follow a child's end tag inside a parent are dropped, because text is then
					// null.
					text.append(parser.getText());
				} else if (event == XmlPullParser.END_TAG) {
					// Only an element with no child elements is a field.
					if ("item".equals(parser.getName())) {
						// Any item end tag resets item, so fields after it go back to values.
						item = null;
					} else if (text != null && parser.getName().equals(name) && parser.getDepth() > 1) {
						(item != null ? item : fields.values).put(name, text.toString().trim());
					}
					// Clearing text at every end tag is what makes a parent's end tag find null
					// and get skipped. An empty element such as <error_code/> still stores "",
					// because its start tag created a builder.
					text = null;
				}
			}
		} catch (XmlPullParserException e) {
			// Malformed XML surfaces as an IOException carrying the parser's message, so callers
			// handle one checked exception type.
			throw new IOException(e.getMessage());
		}
		return fields;
	}

	/** Fills reply and error; the error is set only when the server names one. */
	static <T extends ReplyInfo> T fill(T reply, Fields f) {
		// A missing reply element gives 0.
		reply.setReply(f.getInt("reply"));
		if (f.values.containsKey("error_code")) {
			ErrorInfo error = new ErrorInfo();
			error.setErrorCode(f.get("error_code"));
			error.setErrorName(f.get("error_name"));
			reply.setError(error);
		}
		return reply;
	}

	public static ReplyInfo parseReplyInfo(String data) throws IOException {
		Fields f = read(data);
		return f == null ? null : fill(new ReplyInfo(), f);
	}

	public static StringReply parseStringReply(String data) throws IOException {
		Fields f = read(data);
		if (f == null) return null;
		StringReply reply = fill(new StringReply(), f);
		reply.setResult(f.get("result"));
		return reply;
	}

	public static AppCodeReply parseAppCodeReply(String data) throws IOException {
		Fields f = read(data);
		return f == null ? null : fillAppCode(new AppCodeReply(), f);
	}

	/**
	 * Shared by AppCodeReply and AppCodeSSO, so the SSO answer gets the same code and
	 * signatureVerified handling before its own keys are copied.
	 */
	private static <T extends AppCodeReply> T fillAppCode(T reply, Fields f) {
		fill(reply, f);
		reply.setCode(f.get("code"));
		reply.setSignatureVerified(f.getInt("signatureVerified"));
		return reply;
	}

	/** Reply 0: no SSO session (code is an app code), 2: signed on (token, login name), 1: error. */
	public static AppCodeSSO parseAppCodeSSO(String data) throws IOException {
		Fields f = read(data);
		if (f == null) return null;
		AppCodeSSO reply = fillAppCode(new AppCodeSSO(), f);
		reply.setToken(f.get("token"));
		reply.setTokenCreateTime(f.getLong("tokenCreateTime"));
		reply.setTokenExpireTime(f.getInt("tokenExpireTime"));
		reply.setLoginName(f.get("loginName"));
		reply.setSubscriberId(f.getInt("subscriberId"));
		reply.setCustomerId(f.getInt("customerId"));
		return reply;
	}

	public static SignonReplyInfo parseSignonReplyInfo(String data) throws IOException {
		Fields f = read(data);
		if (f == null) return null;
		SignonReplyInfo reply = fill(new SignonReplyInfo(), f);
		reply.setToken(f.get("token"));
		reply.setTokenCreateTime(f.getLong("tokenCreateTime"));
		reply.setTokenExpireTime(f.getInt("tokenExpireTime"));
		reply.setSubscriberId(f.getInt("subscriberId"));
		reply.setCustomerId(f.getInt("customerId"));
		reply.setSignatureVerified(f.getInt("signatureVerified"));
		return reply;
	}

	public static CustomerInfo parseCustomerInfo(String data) throws IOException {
		Fields f = read(data);
		if (f == null) return null;
		CustomerInfo info = fill(new CustomerInfo(), f);
		info.setLoginName(f.get("loginName"));
		info.setName(f.get("name"));
		info.setNickName(f.get("nickName"));
		info.setEmail(f.get("email"));
		info.setEmailVerified(f.getBoolean("emailVerified"));
		info.setMobilePhone(f.get("mobilePhone"));
		info.setMobileVerified(f.getBoolean("mobileVerified"));
		info.setPhoneNumber(f.get("phoneNumber"));
		info.setIdType(f.getInt("idType"));
		info.setIdNumber(f.get("idNumber"));
		info.setPicUrl(f.get("picUrl"));
		info.setRegisterType(f.getInt("registerType"));
		return info;
	}

	public static ContactInfo parseContactInfo(String data) throws IOException {
		Fields f = read(data);
		if (f == null) return null;
		ContactInfo info = fill(new ContactInfo(), f);
		info.setEmail(f.get("email"));
		info.setEmailVerified(f.getBoolean("emailVerified"));
		info.setMobilePhone(f.get("mobilePhone"));
		info.setMobileVerified(f.getBoolean("mobileVerified"));
		return info;
	}

	public static BalanceReply parseBalanceReply(String data) throws IOException {
		Fields f = read(data);
		if (f == null) return null;
		BalanceReply reply = fill(new BalanceReply(), f);
		String balance = f.get("balance");
		// Balance is parsed as a double, so "12.50" gives 12.5; empty text gives 0 and non-numeric
		// text throws NumberFormatException.
		reply.setBalance(balance.length() == 0 ? 0 : Double.parseDouble(balance));
		return reply;
	}

	public static BillReply parseBillReply(String data) throws IOException {
		Fields f = read(data);
		if (f == null) return null;
		BillReply reply = fill(new BillReply(), f);
		reply.setBillId(f.get("billId"));
		return reply;
	}

	public static BillListReply parseBillListReply(String data) throws IOException {
		Fields f = read(data);
		if (f == null) return null;
		BillListReply reply = fill(new BillListReply(), f);
		// The bill list is the item maps exactly as read, keyed by each item's element names, with
		// no per-field conversion.
		reply.setBillList(f.items);
		return reply;
	}

	public static BillDetailReply parseBillDetailReply(String data) throws IOException {
		Fields f = read(data);
		// Bill detail, charge list, consumption detail and order password answers read only reply
		// and error; no other element of them reaches the bean.
		return f == null ? null : fill(new BillDetailReply(), f);
	}

	public static ChargeListReply parseChargeListReply(String data) throws IOException {
		Fields f = read(data);
		return f == null ? null : fill(new ChargeListReply(), f);
	}

	public static ConsumptionDetailReply parseConsumptionDetailReply(String data) throws IOException {
		Fields f = read(data);
		return f == null ? null : fill(new ConsumptionDetailReply(), f);
	}

	public static OrderPasswordStatus parseOrderPasswordStatus(String data) throws IOException {
		Fields f = read(data);
		return f == null ? null : fill(new OrderPasswordStatus(), f);
	}

	public static GetUriReply parseGetUriReply(String data) throws IOException {
		Fields f = read(data);
		if (f == null) return null;
		GetUriReply reply = fill(new GetUriReply(), f);
		reply.setUri(f.get("uri"));
		reply.setReqToken(f.get("reqToken"));
		reply.setReqSecret(f.get("reqSecret"));
		return reply;
	}

	public static BlogAccessInfo parseBlogAccessInfo(String data) throws IOException {
		Fields f = read(data);
		if (f == null) return null;
		BlogAccessInfo info = fill(new BlogAccessInfo(), f);
		info.setAccessToken(f.get("accessToken"));
		info.setExpireIn(f.getLong("expireIn"));
		info.setUserId(f.get("userId"));
		info.setUserName(f.get("userName"));
		info.setName(f.get("name"));
		info.setSnsInfoEx(f.get("snsInfoEx"));
		info.setBindCustomer(f.getInt("bindCustomer"));
		return info;
	}

	public static BlogStatusReply parseBlogStatusReply(String data) throws IOException {
		Fields f = read(data);
		if (f == null) return null;
		BlogStatusReply reply = fill(new BlogStatusReply(), f);
		List<BlogInfo> blogs = new ArrayList<BlogInfo>();
		for (Map<String, String> m : f.items) {
			BlogInfo blog = new BlogInfo();
			blog.setBlogId(Fields.getInt(m, "blogId"));
			blog.setBlogName(Fields.get(m, "blogName"));
			blog.setBlogIcon(Fields.get(m, "blogIcon"));
			blog.setStatus(Fields.getInt(m, "status"));
			blog.setUserName(Fields.get(m, "userName"));
			String fileTypes = Fields.get(m, "fileTypes");
			// The empty check matters because "".split(",") yields one empty string. "jpg,png"
			// gives two entries, and split drops trailing empty entries.
			blog.setFileTypes(fileTypes.length() == 0 ? new String[0] : fileTypes.split(","));
			blogs.add(blog);
		}
		reply.setBlogList(blogs);
		return reply;
	}

	/** The binder list has the blog list's form. */
	public static BlogStatusReply parseBinderList(String data) throws IOException {
		return parseBlogStatusReply(data);
	}

	/** The picture list holds the pictures' URLs. */
	public static PicList parsePicList(String data) throws IOException {
		Fields f = read(data);
		if (f == null) return null;
		PicList reply = fill(new PicList(), f);
		List<String> urls = new ArrayList<String>();
		for (Map<String, String> m : f.items) {
			// An item without picUrl still adds "", so the list keeps one entry per item.
			urls.add(Fields.get(m, "picUrl"));
		}
		reply.setPicInfoList(urls);
		return reply;
	}
}
