/*
 * A singleton SNS client. get sends one GET to the URL that buildActionUrl makes from an action
 * and the caller's map, and call reads that answer into a fresh bean of the expected type, so most
 * methods are one line naming the action and the bean. sharePic with a picture first runs a
 * FileUploadTask, which is given this uploader, the data, the info and the blog list; the share
 * request goes out only when the upload reports no error. getInstance shares one instance and
 * refreshes it with each later caller's info.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.sns.BlogList;
import com.zalmevik.hitv.hicloud.bean.sns.CommentList;
import com.zalmevik.hitv.hicloud.bean.sns.DelBlogCommentResult;
import com.zalmevik.hitv.hicloud.bean.sns.DesignCommentList;
import com.zalmevik.hitv.hicloud.bean.sns.FileFormatException;
import com.zalmevik.hitv.hicloud.bean.sns.ForwardBlogResult;
import com.zalmevik.hitv.hicloud.bean.sns.ProfileInfo;
import com.zalmevik.hitv.hicloud.bean.sns.ProfileList;
import com.zalmevik.hitv.hicloud.bean.sns.ShareResultInfo;
import com.zalmevik.hitv.hicloud.bean.sns.SpecifiedBlogCount;
import com.zalmevik.hitv.hicloud.bean.sns.UploadInfo;
import com.zalmevik.hitv.hicloud.bean.sns.UploaderParam;
import com.zalmevik.hitv.hicloud.bean.storage.StatusInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UpdateInfo;
import com.zalmevik.hitv.hicloud.http.HiCloudHttpClient;
import com.zalmevik.hitv.hicloud.parser.PsLogXmlParser;
import com.zalmevik.hitv.hicloud.service.HiCloudSNSService;
import com.zalmevik.hitv.http.HttpFileUploader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * The SNS service: every call is the SNS interface's action of the same name, answered in XML (read
 * into its bean) or handed back raw; a picture to share is first uploaded through FileUploadTask.
 */
public class BlogUploader extends HiCloudSNSService {
	/**
	 * Shared by all callers; volatile so that the double-checked creation in getInstance publishes
	 * a fully built instance.
	 */
	private static volatile BlogUploader instance;

	final String logTag = "BlogUploader";
	/** blog id to the file types (extensions) that blog takes */
	final HashMap blogFileTypes = new HashMap();

	/**
	 * Used by checkFileFormat when the caller gives no list of types.
	 */
	static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "gif", "bmp"};

	protected BlogUploader(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	/**
	 * The first call builds the instance from its info; each later call keeps that instance and
	 * runs refresh with the new info.
	 */
	public static BlogUploader getInstance(HiSDKInfo hiSDKInfo) {
		if (instance == null) {
			synchronized (BlogUploader.class) {
				if (instance == null) {
					instance = new BlogUploader(hiSDKInfo);
				}
			}
		} else {
			instance.refresh(hiSDKInfo);
		}
		return instance;
	}

	/**
	 * Answer text of one action, read in getEncode(); the methods that hand back raw text return
	 * it as is.
	 */
	private String get(String action, HashMap param) {
		return HiCloudHttpClient.get(buildActionUrl(action, param), getEncode());
	}

	/**
	 * PsLogXmlParser fills the given bean from the answer; a read failure is logged and gives
	 * null, so callers of the typed methods must expect null.
	 */
	private <T extends BaseInfo> T call(String action, HashMap param, T bean) {
		try {
			return PsLogXmlParser.read(get(action, param), bean);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** true when the file's extension is one the blog takes (any picture type when types is null). */
	boolean checkFileFormat(File file, String[] types, String blogId) throws FileFormatException {
		// The extension is everything after the last dot: "Photo.JPG" gives "jpg" and "a.tar.gz"
		// gives "gz", while a name with no dot gives the whole name, since lastIndexOf returns -1.
		String name = file.getName().toLowerCase();
		String extension = name.substring(name.lastIndexOf('.') + 1);
		// The comparison ignores case, so the types may be given in either case.
		for (String type : types == null ? IMAGE_TYPES : types) {
			if (type.equalsIgnoreCase(extension)) {
				return true;
			}
		}
		// The method never returns false: a file of any other type ends in FileFormatException,
		// which names the file and the blog.
		throw new FileFormatException(file.getName() + " cannot be shared to blog " + blogId);
	}

	UploaderParam getUploaderParam() {
		// Takes no parameters of its own; the answer is read into an UploaderParam, or null on
		// failure.
		return call("getUploaderParam", new HashMap(), new UploaderParam());
	}

	HashMap buildUploaderParams(UploaderParam param) {
		HashMap params = new HashMap();
		// The map carries only the token of the current info.
		params.put("token", getHiSDKInfo().getToken());
		return params;
	}

	String upload(File file, HashMap params) {
		// Posts the file to the URL of the uploadFile action with these parameters and returns the
		// uploader's answer text.
		return HttpFileUploader.uploadFile(file, buildActionUrl("uploadFile", params));
	}

	@Override
	public ShareResultInfo sharePic(String blogText, String data, List list) throws FileFormatException, FileNotFoundException {
		// call() is invoked directly, so the upload runs in the caller's thread and finishes
		// before the share is sent.
		UploadInfo upload = new FileUploadTask(this, data, getHiSDKInfo(), list).call();
		// A missing upload result and an upload with error info both give an empty ShareResultInfo
		// carrying that error (null when there was no result), and no share request goes out.
		if (upload == null || upload.getErrorInfo() != null) {
			ShareResultInfo failed = new ShareResultInfo();
			failed.setErrorInfo(upload == null ? null : upload.getErrorInfo());
			return failed;
		}
		HashMap param = new HashMap();
		param.put("blogText", blogText);
		// Blog ids are joined by commas, so ["12", "34"] gives "12,34"; a null list gives an empty
		// value.
		param.put("blogIds", list == null ? "" : android.text.TextUtils.join(",", list));
		// The picture data is not in this map; the share goes through the map overload.
		return sharePic(param);
	}

	@Override
	public ShareResultInfo sharePic(HashMap param) {
		return call("sharePic", param, new ShareResultInfo());
	}

	@Override
	public ShareResultInfo shareWeb(HashMap param) {
		return call("shareWeb", param, new ShareResultInfo());
	}

	@Override
	public ShareResultInfo shareApp(HashMap param) {
		return call("shareApp", param, new ShareResultInfo());
	}

	@Override
	public ShareResultInfo shareVideoLink(String link, String blogText, String videoName, List filter, String videoDesc, String vid) {
		HashMap param = new HashMap();
		param.put("link", link);
		param.put("blogText", blogText);
		param.put("videoName", videoName);
		// The filter list is joined by commas like the blog ids of sharePic; null gives an empty
		// value.
		param.put("filter", filter == null ? "" : android.text.TextUtils.join(",", filter));
		param.put("videoDesc", videoDesc);
		param.put("vid", vid);
		return shareVideoLink(param);
	}

	@Override
	public ShareResultInfo shareVideoLink(HashMap param) {
		return call("shareVideoLink", param, new ShareResultInfo());
	}

	@Override
	public String upVideo(int pageNumber, String areaId, String topic, String subject) {
		HashMap param = new HashMap();
		// Numbers go in as text, like every other value of these maps.
		param.put("pageNumber", String.valueOf(pageNumber));
		param.put("areaId", areaId);
		param.put("topic", topic);
		param.put("subject", subject);
		// Unlike the bean calls, the answer text comes back unparsed.
		return get("upVideo", param);
	}

	@Override
	public String getFriendsSharedVideo(int pageNumber, int pageCount) {
		HashMap param = new HashMap();
		param.put("pageNumber", String.valueOf(pageNumber));
		param.put("pageCount", String.valueOf(pageCount));
		return get("getFriendsSharedVideo", param);
	}

	@Override
	public String getRecommendVideo(int pageNumber, int pageCount) {
		HashMap param = new HashMap();
		param.put("pageNumber", String.valueOf(pageNumber));
		param.put("pageCount", String.valueOf(pageCount));
		return get("getRecommendVideo", param);
	}

	@Override
	public String getVideoHits(int areaId, String eventTime, String type, String id) {
		HashMap param = new HashMap();
		param.put("areaId", String.valueOf(areaId));
		param.put("eventTime", eventTime);
		param.put("type", type);
		param.put("id", id);
		return get("getVideoHits", param);
	}

	/**
	 * The four list calls differ only by action; each answer is read into a new BlogList.
	 */
	@Override
	public BlogList getCollectionBlogList(HashMap param) {
		return call("getCollectionBlogList", param, new BlogList());
	}

	@Override
	public BlogList getBlogList(HashMap param) {
		return call("getBlogList", param, new BlogList());
	}

	@Override
	public BlogList getHotBlogList(HashMap param) {
		return call("getHotBlogList", param, new BlogList());
	}

	@Override
	public BlogList searchBlogList(HashMap param) {
		return call("searchBlogList", param, new BlogList());
	}

	/**
	 * Delete, cancel and batch cancel all report through a StatusInfo.
	 */
	@Override
	public StatusInfo deleteBlog(HashMap param) {
		return call("deleteBlog", param, new StatusInfo());
	}

	@Override
	public StatusInfo cancelBlog(HashMap param) {
		return call("cancelBlog", param, new StatusInfo());
	}

	@Override
	public StatusInfo batchCancelBlog(HashMap param) {
		return call("batchCancelBlog", param, new StatusInfo());
	}

	@Override
	public CommentList getCommentList(HashMap param) {
		return call("getCommentList", param, new CommentList());
	}

	@Override
	public DesignCommentList getDesignCommentList(HashMap param) {
		return call("getDesignCommentList", param, new DesignCommentList());
	}

	@Override
	public DelBlogCommentResult delBlogComment(HashMap param) {
		return call("delBlogComment", param, new DelBlogCommentResult());
	}

	@Override
	public ForwardBlogResult forwardBlog(HashMap param) {
		return call("forwardBlog", param, new ForwardBlogResult());
	}

	@Override
	public StatusInfo markBlogViewTimes(HashMap param) {
		return call("markBlogViewTimes", param, new StatusInfo());
	}

	/**
	 * Collecting answers with an UpdateInfo, unlike the StatusInfo of most other changes.
	 */
	@Override
	public UpdateInfo collectBlog(HashMap param) {
		return call("collectBlog", param, new UpdateInfo());
	}

	@Override
	public StatusInfo repostBlog(HashMap param) {
		return call("repostBlog", param, new StatusInfo());
	}

	@Override
	public SpecifiedBlogCount getSpecifiedBlogCount(HashMap param) {
		return call("getSpecifiedBlogCount", param, new SpecifiedBlogCount());
	}

	/**
	 * The profile calls read the picture list into a ProfileList and the settings into a
	 * ProfileInfo; saving a picture gives a StatusInfo.
	 */
	@Override
	public ProfileList getUserProfilePictureList(HashMap param) {
		return call("getUserProfilePictureList", param, new ProfileList());
	}

	@Override
	public ProfileInfo getUserProfileConf(HashMap param) {
		return call("getUserProfileConf", param, new ProfileInfo());
	}

	@Override
	public StatusInfo saveUserProfilePicture(HashMap param) {
		return call("saveUserProfilePicture", param, new StatusInfo());
	}
}
