/*
 * superCategoryView always gets the fixed column string. currentCategoryView gets the link's name
 * only when the list holds exactly one link of category type, and is cleared otherwise.
 */
package com.zalmevik.store.tv.activity;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.Link;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.LinkType;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.view.LinksCallback;

import java.util.List;

class ZoneLinkCallback implements LinksCallback {

    final GameSoftwareListActivity activity;

    ZoneLinkCallback(GameSoftwareListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLinks(List linkList) {
        activity.superCategoryView.setText(R.string.column);
        // Two or more links clear the label even when the first one is a category.
        if (linkList != null && linkList.size() == 1
                && ((Link) linkList.get(0)).getType() == LinkType.CATEGORY) {
            activity.currentCategoryView.setText(((Link) linkList.get(0))
                    .getName());

            HiLog.d("专区名："
                    + ((Link) linkList.get(0)).getName());
        } else {
            activity.currentCategoryView.setText("");
            HiLog.d("专区名为空");
        }

    }

}
