/*
 * Holds the text, radio button and container of one share row, so ShareAdapter looks them up once
 * per inflated view.
 */
package com.zalmevik.store.tv.activity;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

 class ShareViewHolder
    {

         TextView contentText;
         RadioButton radioButton;
        final ShareAdapter adapter;

         LinearLayout container;

         ShareViewHolder(ShareAdapter shareAdapter)
        {
            super();
            this.adapter = shareAdapter;
        }
    }
