/*
 * Sets two category labels on the activity from a link list. superCategoryView always gets the
 * fixed column string. currentCategoryView gets the name of the first link when that link is an
 * album, and is cleared otherwise.
 */
package com.zalmevik.store.tv.activity;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.Link;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.LinkType;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.view.LinksCallback;

import java.util.List;

class AlbumLinkCallback implements LinksCallback {

    final GameSoftwareListActivity activity;

    AlbumLinkCallback(GameSoftwareListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLinks(List linkList) {
        activity.superCategoryView.setText(R.string.column);
        // Only element 0 is read. A null or empty list, or a first link of any other type, takes
        // the else branch.
        if (linkList != null && linkList.size() > 0
                && ((Link) linkList.get(0)).getType() == LinkType.ALBUM) {
            activity.currentCategoryView.setText(((Link) linkList.get(0))
                    .getName());

            HiLog.d("列表传来的专题名："
                    + ((Link) linkList.get(0)).getName());
        } else {
            activity.currentCategoryView.setText("");
        }
    }
}
