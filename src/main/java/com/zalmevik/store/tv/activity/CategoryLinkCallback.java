/*
 * Scans every link in the list and picks category links by their index: index 0 names
 * superCategoryView and index 1 names currentCategoryView. A null list changes nothing, and a
 * label with no matching link keeps its previous text.
 */
package com.zalmevik.store.tv.activity;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.Link;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.LinkType;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.view.LinksCallback;

import java.util.List;

class CategoryLinkCallback implements LinksCallback {

    final GameSoftwareListActivity activity;

    CategoryLinkCallback(GameSoftwareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinks(List linkList) {
        if (linkList != null) {
            HiLog.d("分类mLink.size()=" + linkList.size());
            for (int i = 0; i < linkList.size(); i++) {
                Link tmpLink = (Link) linkList.get(i);
                HiLog.d("分类tmpLink.getIndex()="
                        + tmpLink.getIndex());
                // Each match overwrites the label. If several category links share index 0 or 1,
                // the last one in the list wins.
                if (tmpLink.getIndex() == 0
                        && tmpLink.getType() == LinkType.CATEGORY) {
                    activity.superCategoryView.setText(tmpLink
                            .getName());

                    HiLog.d("父分类名："
                            + tmpLink.getName());
                }
                if (tmpLink.getIndex() == 1
                        && tmpLink.getType() == LinkType.CATEGORY) {
                    activity.currentCategoryView.setText(tmpLink
                            .getName());

                    HiLog.d("子分类名："
                            + tmpLink.getName());
                }
            }
        }
    }
}
