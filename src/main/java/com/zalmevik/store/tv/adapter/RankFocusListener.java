/*
 * Focus listener for the column containers of an AppListAdapter row: it maps the focused view to a
 * column number and reports it through the adapter's listener. The view fields are filled in by
 * the caller. onFocusChange compares against the container fields and reads the adapter's listener
 * and listView. It also reads and writes the adapter's placeholderView, so the last view to change
 * focus is remembered across calls and across listeners that share the same adapter.
 */
package com.zalmevik.store.tv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevik.store.tv.grid.AppInfoHolder;

class RankFocusListener implements View.OnFocusChangeListener {

    AppInfoHolder[] tabItems;
    int focusIndex;
    RelativeLayout listHeaderContainer;
    LinearLayout listContainer;

    RelativeLayout listItemContainer;
    ImageView listIcon1;
    ImageView listIcon2;
    ImageView listIcon3;
    ImageView listIcon4;
    TextView listTitle;

    RelativeLayout extraContainer;
    ImageView extraIcon1;
    ImageView extraIcon2;
    ImageView extraIcon3;
    ImageView extraIcon4;
    TextView extraTitle;

    RelativeLayout extraContainer2;
    ImageView extraIcon5;
    ImageView extraIcon6;
    ImageView extraIcon7;
    ImageView extraIcon8;
    TextView extraTitle2;

    RelativeLayout lastContainer;
    ImageView lastIcon1;
    ImageView lastIcon2;
    ImageView lastIcon3;
    ImageView firstIcon;
    TextView lastTitle;

    RelativeLayout firstContainer;
    ImageView firstBadge;

    RelativeLayout secondContainer;
    ImageView secondIcon1;
    ImageView secondIcon2;
    ImageView secondIcon3;
    ImageView secondIcon4;
    TextView secondTitle;

    RelativeLayout thirdContainer;
    ImageView thirdIcon1;
    ImageView thirdIcon2;
    ImageView thirdIcon3;
    ImageView thirdIcon4;
    TextView thirdTitle;

    RelativeLayout fourthContainer;
    ImageView fourthIcon1;
    ImageView fourthIcon2;
    ImageView fourthIcon3;
    ImageView fourthIcon4;
    TextView fourthTitle;

    RelativeLayout fifthContainer;
    ImageView fifthIcon1;
    ImageView fifthIcon2;
    ImageView fifthIcon3;
    ImageView fifthIcon4;
    TextView fifthTitle;

    RelativeLayout sixthContainer;
    ImageView sixthIcon1;
    ImageView sixthIcon2;
    ImageView sixthIcon3;
    ImageView sixthIcon4;
    TextView sixthTitle;

    final AppListAdapter owner;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
       // Until the adapter has both a listener and a list view, nothing is reported and no view is
       // remembered.
       if (owner.listener == null || owner.listView == null) {
            return;
        }
        if (hasFocus) {
            if (secondContainer != null) {
                // The reset and the scroll by -300 happen only when secondContainer gains focus
                // while the remembered view is some other view. With no remembered view yet, for
                // example on the first focus change, nothing scrolls.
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
        // Two containers share each column number, for example extraContainer and thirdContainer
        // both give 1. A container field left null never matches, because view.equals(null) is
        // false.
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
        // For example, focus on fourthContainer gives "_2", and any view that is not a column
        // container gives "_-1". The listener is called on both focus gain and focus loss.
        String sortTypeId = "_" + focusType;
        owner.listener.onFocusChanged(view, hasFocus, sortTypeId);
        // The view is recorded on loss as well as on gain, so the scroll check compares against
        // whichever view changed focus last.
        owner.placeholderView = view;

  }

    RankFocusListener(AppListAdapter this$0) {
        owner = this$0;
    }
}
