/*
 * Opens the app detail screen when a grid item is clicked. It reads the item's app id from the
 * scroll view's adapter and sends it as an extra, along with the view's source key and its load
 * time.
 */
package com.zalmevik.store.tv.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalmevik.store.tv.activity.AppDetailActivity;

class AppItemClickListener implements AdapterView.OnItemClickListener {
    final HitvStoreScrollView scrollView;

    AppItemClickListener(HitvStoreScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        Intent intent = new Intent(scrollView.context,
                AppDetailActivity.class);
        Bundle data = new Bundle();
        // When the adapter reports 0 for this position, no intent is started and the click does
        // nothing.
        if (0 != scrollView.appAdapter.getAppId(position)) {
            data.putLong("appId", scrollView.appAdapter.getAppId(position));
            data.putString("navigation", scrollView.sourceKey);
            data.putLong("category_id", scrollView.loadTime);
            intent.putExtras(data);
            scrollView.context.startActivity(intent);
        }
    }

}
