/*
 * Handles a tap on a share row. It records the position as selectedIndex, checks only the tapped
 * row among the rows on screen, and keeps that button for resetSelection.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.zalmevik.store.tv.R;

 class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareFragment fragment;

    ShareItemClickListener(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    /**
     * getChildAt counts visible rows, so only on-screen children are updated, with row j
     * offset by the first visible position.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        fragment.selectedIndex = position;
        for(int j = 0; j < fragment.shareListView.getChildCount(); j++)
        {
            RadioButton radiobutton = (RadioButton)fragment.shareListView.getChildAt(j).findViewById(R.id.rbShare);
            // For example, with first visible position 3, child 2 is list position 5.
            if(fragment.shareListView.getFirstVisiblePosition() + j == position)
            {
                radiobutton.setChecked(true);
                fragment.checkedButton = radiobutton;
            } else
            {
                radiobutton.setChecked(false);
            }
        }

    }
}
