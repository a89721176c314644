/*
 * Shows one ranked app as a row: an icon on the left, and to its right two single-line texts, the
 * name over the ranking figure. The constructor builds the row in code and opens a picture cache.
 * setAppDisplayInfo fills both texts at once and hands the icon load to the caller's queue as a
 * task. The app last set is kept so that getAppDisplayInfo can return it, and a refresh listener
 * can be stored for later use.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevik.cde.store.common.BlockThreadQueue;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.crashreport.AppUtils;
import com.zalmevik.store.tv.crashreport.PresetImageDownloader;

/**
 * One app of the ranking preview: its icon, its name and the figure its ranking is sorted by
 * (1 latest: version, 2 high praise: grade, 3 most downloaded: downloads, 4 comprehensive: none).
 */
public class AppDisplayView extends LinearLayout {

	Context context;
	ImageView icon;
	private TextView nameText;
	private TextView infoText;
	private AppInfo appInfo;
	PresetImageDownloader picCache;
	OnRefreshListener refreshMagnifyListener;
	Handler handler = new UpdateHandler(this);

	public AppDisplayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setGravity(Gravity.CENTER_VERTICAL);
		setFocusable(true);
		setBackgroundResource(R.drawable.app_display_bg_no_focus);
		int size = getResources().getDimensionPixelSize(R.dimen.app_display_icon_size);
		icon = new ImageView(context);
		addView(icon, new LayoutParams(size, size));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		// The gap between icon and texts is a sixth of the icon size; a 96-pixel icon leaves 16
		// pixels.
		texts.setPadding(size / 6, 0, 0, 0);
		nameText = new TextView(context);
		nameText.setSingleLine(true);
		infoText = new TextView(context);
		infoText.setSingleLine(true);
		texts.addView(nameText);
		texts.addView(infoText);
		// Zero width with weight 1 lets the text column take all the width left after the icon.
		addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		picCache = new PresetImageDownloader(AndroidUtil.getPicCachePath());
	}

	public void setAppDisplayInfo(AppInfo info, BlockThreadQueue queue, int rankType) {
		appInfo = info;
		nameText.setText(info.getName());
		// Any rank type outside 1 to 3 clears the figure, so a reused row shows no stale value.
		if (rankType == 1)
			infoText.setText(info.getVersion());
		else if (rankType == 2)
			infoText.setText(String.valueOf(info.getGrade()));
		else if (rankType == 3)
			infoText.setText(AppUtils.formatDownloadCount(context, info.getDownloadNumber()));
		else
			infoText.setText("");
		queue.executeTask(new LoadImageTask(this, info.getPictureUrl()));
	}

	public AppInfo getAppDisplayInfo() {
		return appInfo;
	}

	public void setRefreshMagnifyListener(OnRefreshListener listener) {
		refreshMagnifyListener = listener;
	}
}
