package com.zalmevik.hitv.hicloud.bean.appstore;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of apps (AppInfo), the total the server holds, the page's banner picture and the
 * category/album links (Link) of the list.
 */
public class AppListReply extends AppStoreDataReply {

	private static final long serialVersionUID = 1L;

	private List list;
	private int totalCount;
	private String bannerPic;
	private List links;

	/** Never null: an empty list is made on first use. */
	public List getList() {
		if (list == null) {
			list = new ArrayList();
		}
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public String getBannerPic() {
		return bannerPic;
	}

	public void setBannerPic(String bannerPic) {
		this.bannerPic = bannerPic;
	}

	/** Never null: an empty list is made on first use. */
	public List getLinks() {
		if (links == null) {
			links = new ArrayList();
		}
		return links;
	}

	public void setLinks(List links) {
		this.links = links;
	}
}
