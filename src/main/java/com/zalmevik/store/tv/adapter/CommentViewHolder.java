/*
 * Caches a comment row's views so getView skips repeated findViewById lookups.
 */
package com.zalmevik.store.tv.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
	TextView content;
	TextView nameDate;
	ImageView author;
}
