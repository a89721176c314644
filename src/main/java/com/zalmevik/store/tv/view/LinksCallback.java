package com.zalmevik.store.tv.view;

import java.util.List;

public interface LinksCallback {
    /**
     * Receives the first page's links only when that page came successfully from cache or from the
     * network.
     */
    public void onLinks(List items);
}
