/*
 * Builds an AppListReply from a flat stream of start and end tags using three cursors:
 * currentLink, currentApp and currentScan. Each cursor is non-null only while its element is open.
 * startTag routes each tag to the innermost open element in a fixed order, and endTag files the
 * finished object in its parent and clears the cursor. parse publishes reply as result after
 * parseTags. AppDetailParser reads this package-private reply directly after parseTags.
 */
package com.zalmevik.hitv.hicloud.appstore.xml;

import com.zalmevik.hitv.hicloud.appstore.AppStoreRequest;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppScanInfo;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.Link;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.LinkType;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses a list of apps:
 * root: app_num (the total), bannerpic, links/link (index, name, type category|album) and
 * appinfos/appinfo, each with appid, appname, grade, iconurl, price, storetype, storename, pkname,
 * version (code), versionname, developer, downloadurl, packagesize, downloads, comments,
 * description, releasenote, updatedate, playmode, contentrating, upgradetype, ranktype,
 * paymentflag, passwordflag, orderstatus, keywordstart, keywordend, and repeated genre,
 * screenshot, permission and scaninfo (scanresult, scanerlogo) elements (their lists may be
 * wrapped in genres, screenshots, permissions and scaninfos).
 */
public class AppListParser extends AppStoreRequest {

	AppListReply reply = new AppListReply();
	AppInfo currentApp;
	Link currentLink;
	AppScanInfo currentScan;

	@Override
	public void parse() {
		parseTags();
		result = reply;
	}

	@Override
	protected void startTag(String name, XmlPullParser parser) throws Exception {
		// The order of these tests matters. Root fields come first. An open link then takes every
		// tag, so its name and type never reach an app. scaninfo is tested before the app fields,
		// so scan children are not read as app fields.
		if (name.equalsIgnoreCase("app_num")) {
			reply.setTotalCount(toInt(parser.nextText()));
		} else if (name.equalsIgnoreCase("bannerpic")) {
			reply.setBannerPic(parser.nextText().trim());
		} else if (name.equalsIgnoreCase("link")) {
			currentLink = new Link();
		} else if (currentLink != null) {
			if (name.equalsIgnoreCase("index")) {
				currentLink.setIndex(toInt(parser.nextText()));
			} else if (name.equalsIgnoreCase("name")) {
				currentLink.setName(parser.nextText().trim());
			} else if (name.equalsIgnoreCase("type")) {
				// The text is upper-cased before the LinkType lookup, so album is looked up as
				// ALBUM. A name that matches no constant makes valueOf throw
				// IllegalArgumentException.
				currentLink.setType(LinkType.valueOf(parser.nextText().trim().toUpperCase()));
			}
		} else if (name.equalsIgnoreCase("appinfo")) {
			currentApp = new AppInfo();
		} else if (name.equalsIgnoreCase("scaninfo")) {
			currentScan = new AppScanInfo();
		} else if (currentScan != null) {
			if (name.equalsIgnoreCase("scanresult")) {
				currentScan.setScanResult(parser.nextText().trim());
			} else if (name.equalsIgnoreCase("scanerlogo")) {
				currentScan.setScanerLogo(parser.nextText().trim());
			}
		} else if (currentApp != null) {
			readAppField(name, parser, currentApp);
		}
	}

	@Override
	protected void endTag(String name) {
		if (name.equalsIgnoreCase("link")) {
			reply.getLinks().add(currentLink);
			currentLink = null;
		} else if (name.equalsIgnoreCase("scaninfo")) {
			// A scaninfo must sit inside an appinfo, because the finished scan is added to
			// currentApp's list and that needs currentApp to be set.
			currentApp.getAppScanInfos().add(currentScan);
			currentScan = null;
		} else if (name.equalsIgnoreCase("appinfo")) {
			reply.getList().add(currentApp);
			currentApp = null;
		}
	}

	/** One leaf tag of an appinfo element into app. */
	private void readAppField(String name, XmlPullParser parser, AppInfo app) throws Exception {
		String tag = name.toLowerCase();
		// Wrapper elements contain child elements, and nextText throws XmlPullParserException on
		// such elements, so they are skipped here. Their genre, screenshot, permission and
		// scaninfo children arrive later as tags of their own.
		if (tag.equals("scaninfos") || tag.equals("genres") || tag.equals("screenshots") || tag.equals("permissions")) {
			return;
		}
		// Every other tag inside an appinfo, unknown ones included, has its text consumed here, so
		// such a tag must contain text only.
		String text = parser.nextText().trim();
		switch (tag) {
		case "appid": app.setId(toLong(text)); break;
		case "appname": app.setName(text); break;
		case "grade": app.setGrade(toInt(text)); break;
		case "iconurl": app.setPictureUrl(text); break;
		case "price": app.setPrice(toLong(text)); break;
		case "storetype": app.setStoreType(toInt(text)); break;
		case "storename": app.setStoreName(text); break;
		case "pkname": app.setPackageName(text); break;
		// The numeric version goes to setVersionCode and versionname goes to setVersion, so the
		// names cross over between the XML and the bean.
		case "version": app.setVersionCode(toInt(text)); break;
		case "versionname": app.setVersion(text); break;
		case "developer": app.setDeveloper(text); break;
		case "downloadurl": app.setDownloadUrl(text); break;
		case "packagesize": app.setPackageSize(toLong(text)); break;
		case "downloads": app.setDownloadNumber(toLong(text)); break;
		case "comments": app.setCommentsNumber(toLong(text)); break;
		case "description": app.setDescription(text); break;
		case "releasenote": app.setReleasenote(text); break;
		case "updatedate": app.setLastUpdateDate(text); break;
		case "playmode": app.setPlayMode(toInt(text)); break;
		case "contentrating": app.setContentRating(toInt(text)); break;
		case "upgradetype": app.setUpgradeType(toInt(text)); break;
		case "ranktype": app.setRankType(toInt(text)); break;
		// Only the exact text 1 sets a flag. For example, 1 gives true, while 0, true or an empty
		// element all give false.
		case "paymentflag": app.setPaymentFlag("1".equals(text)); break;
		case "passwordflag": app.setPasswordFlag("1".equals(text)); break;
		case "orderstatus": app.setOrderdStatus(text); break;
		case "keywordstart": app.setKeywordStartPos(toInt(text)); break;
		case "keywordend": app.setKeywordEndPos(toInt(text)); break;
		// Repeated elements append to the list, so three genre tags give three entries in the
		// order they were seen.
		case "genre": app.getGenres().add(text); break;
		case "screenshot": app.getScreenShots().add(text); break;
		case "permission": app.getPermissions().add(text); break;
		default: break;
		}
	}
}
