package com.zalmevik.store.tv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevik.store.tv.grid.AppInfoHolder;

/**
 * Focus listener shared by the column containers of one row. It reports which column gained or
 * lost focus and records the view in the owning adapter.
 */
class RankFocusListener implements View.OnFocusChangeListener {

    AppInfoHolder[] appHolders;
    int rowIndex;
    RelativeLayout rootLayout;
    LinearLayout rowLayout;

    RelativeLayout listItemContainer;
    ImageView upperItem0Image1;
    ImageView upperItem0Image2;
    ImageView upperItem0Image3;
    ImageView upperItem0Image4;
    TextView upperItem0Text;

    RelativeLayout extraContainer;
    ImageView upperItem1Image1;
    ImageView upperItem1Image2;
    ImageView upperItem1Image3;
    ImageView upperItem1Image4;
    TextView upperItem1Text;

    RelativeLayout extraContainer2;
    ImageView upperItem2Image1;
    ImageView upperItem2Image2;
    ImageView upperItem2Image3;
    ImageView upperItem2Image4;
    TextView upperItem2Text;

    RelativeLayout lastContainer;
    ImageView upperItem3Image1;
    ImageView upperItem3Image2;
    ImageView upperItem3Image3;
    ImageView upperItem3Image4;
    TextView upperItem3Text;

    RelativeLayout firstContainer;
    ImageView upperItem4Image1;

    RelativeLayout secondContainer;
    ImageView lowerItem0Image1;
    ImageView lowerItem0Image2;
    ImageView lowerItem0Image3;
    ImageView lowerItem0Image4;
    TextView lowerItem0Text;

    RelativeLayout thirdContainer;
    ImageView lowerItem1Image1;
    ImageView lowerItem1Image2;
    ImageView lowerItem1Image3;
    ImageView lowerItem1Image4;
    TextView lowerItem1Text;

    RelativeLayout fourthContainer;
    ImageView lowerItem2Image1;
    ImageView lowerItem2Image2;
    ImageView lowerItem2Image3;
    ImageView lowerItem2Image4;
    TextView lowerItem2Text;

    RelativeLayout fifthContainer;
    ImageView lowerItem3Image1;
    ImageView lowerItem3Image2;
    ImageView lowerItem3Image3;
    ImageView lowerItem3Image4;
    TextView lowerItem3Text;

    RelativeLayout sixthContainer;
    ImageView lowerItem4Image1;
    ImageView lowerItem4Image2;
    ImageView lowerItem4Image3;
    ImageView lowerItem4Image4;
    TextView lowerItem4Text;

    final AppListAdapter owner;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
       // Nothing is reported, and placeholderView is not updated, until the adapter has both a
       // listener and a list view.
       if (owner.listener == null || owner.listView == null) {
            return;
        }
        if (hasFocus) {
            if (secondContainer != null) {
                if (view.equals(secondContainer)) {
                    //滚动控制
                    if (owner.placeholderView != null && !owner.placeholderView.equals(secondContainer)) {
                        owner.listener.onReset();
                        owner.listView.smoothScrollBy(-300, 0);
                    }
                }
            }
        }
        //获得焦点的列序号,不是列容器时为-1
        int focusType = -1;
        // Upper and lower containers share a column index, from listItemContainer/secondContainer
        // as 0 to firstContainer/sixthContainer as 4. A null container never matches because
        // equals(null) is false.
        if (view.equals(listItemContainer) || view.equals(secondContainer)) {
            focusType = 0;
        } else if (view.equals(extraContainer) || view.equals(thirdContainer)) {
            focusType = 1;
        } else if (view.equals(extraContainer2) || view.equals(fourthContainer)) {
            focusType = 2;
        } else if (view.equals(lastContainer) || view.equals(fifthContainer)) {
            focusType = 3;
        } else if (view.equals(firstContainer) || view.equals(sixthContainer)) {
            focusType = 4;
        }
        // The suffix is "_2" for extraContainer2 or fourthContainer, and "_-1" for any other view.
        String sortTypeId = "_" + focusType;
        owner.listener.onFocusChanged(view, hasFocus, sortTypeId);
        // Set on both gain and loss, so the scroll check above compares against the last view
        // passed through here.
        owner.placeholderView = view;

  }

    RankFocusListener(AppListAdapter this$0) {
        owner = this$0;
    }
}
