/*
 * Caches a tab row's name TextView so GridItemAdapter reuses it without another findViewById.
 */
package com.zalmevik.store.tv.activity;

import android.widget.TextView;

/**
 * ViewHolder
 */
class GridItemViewHolder {
    TextView nameView;
    final GridItemAdapter adapter;
    
    GridItemViewHolder(GridItemAdapter adapter) {
        this.adapter = adapter;
    }
    
}
