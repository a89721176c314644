package com.zalmevik.store.tv.activity;

import android.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalmevik.store.tv.R;

/**
 * Item click listener of the tab list on the app detail page, switching the shown fragment.
 */
class AppTabItemClickListener implements AdapterView.OnItemClickListener {

    /** Enclosing instance to deal with. */
    private final AppDetailActivity activity;

    /**
     * Constructor taking an instance to deal with.
     * @param inInstance an instance to deal with
     */
    AppTabItemClickListener(AppDetailActivity inInstance) {
        activity = inInstance;
    }

    /** OnItemClick listener for AdapterView. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 使用ListView的item，获取到底层控件
        // Underground view, get it from ListView item.
        activity.tabGrid.requestFocus(); // 强制物理View获得焦点
        TextView textDropDownMenu = (TextView) view.findViewById(R.id.tvName);

        // Only switch when another tab is selected.
        if (activity.currentTextView == null || !activity.currentTextView.equals(textDropDownMenu)) {
            activity.currentTextView = textDropDownMenu;

            // 设置文字颜色
            // Set the font color.
            activity.updateFocusColor();

            activity.previousTextView = activity.currentTextView;
            activity.scrollBar.setProgress(position, activity.tabCount);
            activity.transaction = activity.fragmentManager.beginTransaction();

            // detach the tab shown now, so that we could show a new tab then
            // 显示tab之前，将已经点开的tab隐藏
            if (null != activity.currentFragment) {
                activity.transaction.detach(activity.currentFragment);
            }
            activity.currentFragment =
                    activity.fragmentManager.findFragmentByTag("fragment" + position);

            if (activity.reloadTabs && position == 1) {
                activity.reloadTabs = false;
                RelatedAppsFragment relatedAppsFragment = (RelatedAppsFragment) activity.currentFragment;
                if (null != relatedAppsFragment) {
                    relatedAppsFragment.setInitialized(false);
                }
            }

            if (null == activity.currentFragment) // 选中的tab不存在
            {
                activity.currentFragment =
                        Fragment.instantiate(activity.context, ((Class) activity.fragmentClasses.get(
                            position)).getName());
                activity.transaction.add(R.id.linearFragment, activity.currentFragment,
                    "fragment" + position);
            } else {
                activity.transaction.attach(activity.currentFragment);
            }

            activity.fragmentMap.put("fragment" + position, activity.currentFragment);
            activity.transaction.commit();
        }
    }

}
