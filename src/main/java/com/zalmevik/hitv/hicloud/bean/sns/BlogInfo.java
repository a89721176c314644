/*
 * Groups the parts of one blog entry: base and extended info, a raw media list, and separate parts
 * for video, app and web page blogs. Nothing here enforces that only one of those three parts is
 * set, and each getter returns whatever was stored, possibly null.
 */
package com.zalmevik.hitv.hicloud.bean.sns;

import java.io.Serializable;
import java.util.List;

/**
 * 博客列表对象<br>
 */
public class BlogInfo implements Serializable {

	/**
	 * Java serialization of a BlogInfo also needs every non-null object referenced by its fields
	 * to be serializable.
	 */
	private static final long serialVersionUID = -4873168175014536358L;

	// 博文基本信息
	private BlogMetaInfo blogMetaInfo;
	// 博文扩展信息
	private BlogExternInfo blogExternInfo;
	// 媒体信息
	private List mediaInfos;
	// 视频博客信息
	private VideoBlogInfo videoBlogInfo;
	// 应用博客信息
	private AppBlogInfo appBlogInfo;
	// 网页博客信息
	private WebPageBlogInfo webPageBlogInfo;

	public BlogMetaInfo getBlogMetaInfo() {
		return blogMetaInfo;
	}

	public void setBlogMetaInfo(BlogMetaInfo blogMetaInfo) {
		this.blogMetaInfo = blogMetaInfo;
	}

	public BlogExternInfo getBlogExternInfo() {
		return blogExternInfo;
	}

	public void setBlogExternInfo(BlogExternInfo blogExternInfo) {
		this.blogExternInfo = blogExternInfo;
	}

	public List getMediaInfos() {
		return mediaInfos;
	}

	public void setMediaInfos(List mediaInfos) {
		this.mediaInfos = mediaInfos;
	}

	public VideoBlogInfo getVideoBlogInfo() {
		return videoBlogInfo;
	}

	public void setVideoBlogInfo(VideoBlogInfo videoBlogInfo) {
		this.videoBlogInfo = videoBlogInfo;
	}

	public AppBlogInfo getAppBlogInfo() {
		return appBlogInfo;
	}

	public void setAppBlogInfo(AppBlogInfo appBlogInfo) {
		this.appBlogInfo = appBlogInfo;
	}

	public WebPageBlogInfo getWebPageBlogInfo() {
		return webPageBlogInfo;
	}

	public void setWebPageBlogInfo(WebPageBlogInfo webPageBlogInfo) {
		this.webPageBlogInfo = webPageBlogInfo;
	}

}
