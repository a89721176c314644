/*
 * Adapter for the share-message list, with one row per string in the fragment's shareItems. Each
 * row shows the text and a radio button that is checked only for the fragment's selectedIndex.
 * Rows are recycled through a ShareViewHolder stored as the view tag.
 */
package com.zalmevik.store.tv.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalmevik.store.tv.R;

 class ShareAdapter extends BaseAdapter
    {
    final ShareFragment fragment;
    public int getCount()
    {
        return fragment.shareItems.size();
    }

    public Object getItem(int i)
    {
        // Returns the position itself, boxed, not the row string.
        return Integer.valueOf(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ShareViewHolder viewholder;
        if(view == null)
        {
            view = fragment.inflater.inflate(R.layout.detail_share_item, null);
           viewholder = new ShareViewHolder(this);
            viewholder.contentText = (TextView)view.findViewById(R.id.tvShareContent);
            viewholder.radioButton = (RadioButton)view.findViewById(R.id.rbShare);
            viewholder.container = (LinearLayout)view.findViewById(R.id.linearShare);
            view.setTag(viewholder);
        } else
        {
            viewholder = (ShareViewHolder)view.getTag();
        }
        // Blocking descendant focus keeps D-pad focus on the row itself, so the radio button
        // inside never takes focus.
        viewholder.container.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        viewholder.contentText.setText((String)fragment.shareItems.get(i));
        // Checks the selected row and clears every other row, including recycled ones.
        viewholder.radioButton.setChecked(i == fragment.selectedIndex);
        return view;
    }

    public ShareAdapter(ShareFragment f, Context context)
    {
        super();
        fragment = f;

    }
}
