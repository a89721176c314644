/*
 * When a tab in the detail page's selector is selected, it updates the highlighted label and
 * scroll bar and swaps the fragment shown in linearFragment. Fragments are tagged "fragment" plus
 * position: the current one is detached, and the tagged one is reattached if the manager has it or
 * else created from fragmentClasses at that position, all in one committed transaction that
 * fragmentMap records.
 */
package com.zalmevik.store.tv.activity;

import android.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;

/**
 * 选项切换的监听器
 */
class TabSelectedListener implements AdapterView.OnItemSelectedListener {
    final AppDetailActivity detailActivity;
    
    TabSelectedListener(AppDetailActivity activity) {
        detailActivity = activity;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        HiLog.d("onItemSelected====" + position);
        TextView viewTv = null;
        if (view != null) {
            viewTv = (TextView) view.findViewById(R.id.tvName);
            // Selecting the same label again does nothing, so the current tab's fragment is not
            // detached and reattached.
            if (detailActivity.currentTextView == null || !detailActivity.currentTextView.equals(viewTv)) {
            	detailActivity.currentTextView = viewTv;
                detailActivity.updateFocusColor();
                // previousTextView is set after updateFocusColor, so that call still sees the old
                // previous label.
                detailActivity.previousTextView = detailActivity.currentTextView;
                
            	detailActivity.scrollBar.setProgress(position, detailActivity.tabCount);
            	detailActivity.transaction = detailActivity.fragmentManager.beginTransaction();
                if (detailActivity.currentFragment != null) {
                    detailActivity.transaction.detach(detailActivity.currentFragment);
                }
                HiLog.d("mFragment1====" + detailActivity.currentFragment);
                detailActivity.currentFragment = detailActivity.fragmentManager.findFragmentByTag("fragment" + position);
                HiLog.d("mFragment2====" + detailActivity.currentFragment);
                if (detailActivity.currentFragment == null) {
                    detailActivity.currentFragment = Fragment.instantiate(detailActivity.context, ((Class) detailActivity.fragmentClasses.get(position)).getName());
                    detailActivity.transaction.add(R.id.linearFragment, detailActivity.currentFragment, "fragment" + position);
                } else {
                    detailActivity.transaction.attach(detailActivity.currentFragment);
                }
                HiLog.d("flagThird====" + detailActivity.reloadTabs + "------position--" + position);
                // Only when reloadTabs is set and tab 1 is shown is the fragment cast to
                // RelatedAppsFragment and marked uninitialized; clearing the flag makes this
                // happen once per reload.
                if (detailActivity.reloadTabs && position == 1 && detailActivity.currentFragment != null) {
                	detailActivity.reloadTabs = false;
                    RelatedAppsFragment relate = (RelatedAppsFragment) detailActivity.currentFragment;
                    relate.setInitialized(false);
                }
                detailActivity.fragmentMap.put("fragment" + position, detailActivity.currentFragment);
                detailActivity.transaction.commit();
            }
        }
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
