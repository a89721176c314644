/*
 * Shows one row for each finished download. setTask displays the task's name and version and
 * starts a thread for the icon. The install and delete buttons each take clicks and have their own
 * key listener, and the row itself has focus and directional-key listeners. A click on install
 * calls the app service and reports the known failures in a toast. A click on delete asks for
 * confirmation first, through the shared dialog manager.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.R;

/**
 * One row in the app-manage list for a finished download: install it or delete it.
 */
public class AppManage_ItemDownloaded extends LinearLayout implements View.OnClickListener {

	Context context;
	DownloadTask task;
	View background;
	ImageView appIcon;
	TextView appName;
	private TextView appVersion;
	Button installButton;
	Button deleteButton;
	Bitmap icon;
	/** Row focused. */
	boolean selected;
	/** The row's focusIndex in the list. */
	int listIndex;
	/** 0 install highlighted, 1 delete highlighted, 2 row unfocused. */
	int focusedButton = 2;
	Handler handler = new IconLoadHandler(this);

	public AppManage_ItemDownloaded(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.appmanage_downloaded, this, true);
		background = findViewById(R.id.itemBackground);
		appIcon = (ImageView) findViewById(R.id.appmanage_item_appicon);
		appName = (TextView) findViewById(R.id.appmanage_item_appname);
		appVersion = (TextView) findViewById(R.id.appmanage_item_appversion);
		installButton = (Button) findViewById(R.id.appmanage_item_installbutton);
		deleteButton = (Button) findViewById(R.id.appmanage_item_deletebutton);
		installButton.setOnClickListener(this);
		installButton.setOnKeyListener(new ConfirmKeyListener(this));
		deleteButton.setOnClickListener(this);
		deleteButton.setOnKeyListener(new ActionKeyListener(this));
		setOnFocusChangeListener(new ItemFocusListener(this));
		setOnKeyListener(new ItemDirectionalKeyListener(this, context));
	}

	public void setTask(DownloadTask task) {
		// The task must be set before getAppId, getPackageName or an install is called, since each
		// of them reads it.
		this.task = task;
		appName.setText(task.getAppName());
		appVersion.setText(task.getAppVersion());
		new IconDownloadThread(this).start();
	}

	public long getAppId() {
		return task.getAppId();
	}

	public String getPackageName() {
		return task.getAppPackName();
	}

	@Override
	public void onClick(View v) {
		if (v == installButton)
			installApp();
		else if (v == deleteButton)
			showDeleteDialog();
	}

	/**
	 * Installs the downloaded package; results 1 and 2 (bad path, missing file) are told in a
	 * toast.
	 */
	public void installApp() {
		// Any result other than 1 or 2 shows no toast.
		int result = HiCommonService.getInstance().getAppService().appInstall(context, task);
		if (result == 1)
			Toast.makeText(context, R.string.error_install_errorpath, Toast.LENGTH_LONG).show();
		else if (result == 2)
			Toast.makeText(context, R.string.error_install_filenotexist, Toast.LENGTH_LONG).show();
	}

	public void showDeleteDialog() {
		// The deletion itself is left to DeleteDialogListener, which holds this row.
		DialogManager.getInstance(context).showCommonDialog(new DeleteDialogListener(this), R.string.warn,
				R.string.sure_delete_downloaded);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// The drawable needs a positive intrinsic width and height, because createBitmap throws
		// for a zero or negative size. Non-opaque drawables get ARGB_8888 to keep their alpha;
		// opaque ones get RGB_565, at two bytes a pixel instead of four.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		// A drawable paints only inside its bounds, so without this it would draw nothing into the
		// bitmap.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}
}
