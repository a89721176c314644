/*
 * Upgrade dialog that shows a message, optional version and app-name labels, and a download
 * progress bar with a "downloaded/total M" text. The first constructor uses a fixed layout and
 * looks up only the message view, the two buttons and the icon. The second takes any layout and
 * also looks up the version, progress, name and notice views, which the matching setters need.
 * Message and name are stored by their setters and only written to the views in
 * onAttachedToWindow. Progress updates travel as message 3 through UpdateHandler, which reads the
 * infoBar, rateView and progress fields directly.
 */
package tv.quaritix.android.appupdate.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DecimalFormat;

import tv.quaritix.android.appupdate.UpgradeLayoutIds;
import tv.quaritix.android.appupdate.UpgradeViewIds;
import tv.quaritix.android.appupdate.download.DownloadTask2;
import tv.quaritix.android.appupdate.views.CommonInfoBar;

public class CustomDialog extends Dialog {
	private Context context;
	private String message;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the dialog, so
	 * progress refreshes run there.
	 */
	Handler handler = new UpdateHandler(this);
	/**
	 * Package-private so UpdateHandler case 1 can replace its text.
	 */
	TextView errorDesc;
	private Button continueButton;
	private Button exitButton;
	private ImageView iconView;
	private TextView localVersion;
	private TextView newVersion;
	/**
	 * 进度条
	 */
	CommonInfoBar infoBar;
	/**
	 * 下载进度
	 */
	TextView rateView;
	private TextView appNameView;
	private TextView forceIntro;
	private ImageView appIcon;
	ScrollView noticeScroll;
	private String appName;
	DownloadTask2 progress;

	/**
	 * With this constructor the version, progress, name and notice fields stay null.
	 */
	public CustomDialog(Context context, int theme) {
		super(context, theme);
		setContentView(UpgradeLayoutIds.appupg_def_dialog);

		this.context = context;

		errorDesc = (TextView) findViewById(UpgradeViewIds.errordesc);
		exitButton = (Button) findViewById(UpgradeViewIds.exit_ts);
		continueButton = (Button) findViewById(UpgradeViewIds.continue_ts);

		iconView = (ImageView) findViewById(UpgradeViewIds.icon);

		// Both buttons stay hidden until setContinueButton or setExitButton makes them visible.
		exitButton.setVisibility(View.INVISIBLE);
		continueButton.setVisibility(View.INVISIBLE);

		this.setCanceledOnTouchOutside(false);

	}
	
	/**
	 * A layout may lack some views; findViewById then gives null, which is why the button and
	 * later view uses are guarded.
	 */
	public CustomDialog(Context context, int theme, int layoutId) {
		super(context, theme);

		setContentView(layoutId);
		

		this.context = context;

		errorDesc = (TextView) findViewById(UpgradeViewIds.errordesc);
		exitButton = (Button) findViewById(UpgradeViewIds.exit_ts);
		continueButton = (Button) findViewById(UpgradeViewIds.continue_ts);

		iconView = (ImageView) findViewById(UpgradeViewIds.icon);

		if(exitButton != null)
			exitButton.setVisibility(View.INVISIBLE);
		if(continueButton != null)
			continueButton.setVisibility(View.INVISIBLE);


		localVersion = (TextView) findViewById(UpgradeViewIds.localversion);
		newVersion =(TextView) findViewById(UpgradeViewIds.newversion);
		infoBar = (CommonInfoBar) findViewById(UpgradeViewIds.scroll_bar);
		rateView = (TextView) findViewById(UpgradeViewIds.rate);
		appNameView = (TextView) findViewById(UpgradeViewIds.appname);
		forceIntro = (TextView) findViewById(UpgradeViewIds.forceintro);
		appIcon = (ImageView) findViewById(UpgradeViewIds.appicon);
		noticeScroll=(ScrollView)findViewById(UpgradeViewIds.notice);

		this.setCanceledOnTouchOutside(false);

	}

	public void setBackgroundImage(Drawable drawable) {
		// A null drawable leaves the layout's own background.
		if (drawable != null) {
			LinearLayout back = (LinearLayout) findViewById(UpgradeViewIds.upg_dialog_bg);
			back.setBackgroundDrawable(drawable);
		}
	}

	public void setIconResource(int resourceId) {
		iconView.setImageResource(resourceId);
	}

	public void setAppIconResource(int resourceId) {
		appIcon.setImageResource(resourceId);
	}

	public void setAppIconDrawable(Drawable drawable) {
		appIcon.setImageDrawable(drawable);
	}

	/**
	 * Only 2 shows the notice; any other value uses GONE, so it takes no space.
	 */
	public void setForceIntroVisible(int IsForce) {
		if (IsForce == 2) {
			forceIntro.setVisibility(View.VISIBLE);
		} else {
			forceIntro.setVisibility(View.GONE);
		}
	}

	/**
	 * Always two decimals, e.g. 2.5 gives "2.50" and 0 gives "0.00".
	 */
	String formatSize(double sizeInM){
		DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
		String p=decimalFormat.format(sizeInM);//format 返回的是字符串
		return p;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * When progress is set, the bar restarts at 0 with the total as maximum. The text uses the raw
	 * quotient, e.g. 2500000 bytes gives "0M/2.5M", until UpdateHandler reformats it.
	 */
	@Override
	public void onAttachedToWindow() {

		errorDesc.setText(message);
		if (appNameView != null) {
			appNameView.setText(appName);
		}
		if (progress != null && rateView != null ) {
			Log.i("AppUpdate-CustomDialog",
					"getDouble="
							+ (formatSize(((double) progress.getTotalSize() / (double)1000000))));
			String pt = 0 + "M" + "/" + progress.getTotalSize()/(double)1000000 + "M";
			rateView.setText(pt);
			infoBar.maxProgress = progress.getTotalSize();

			infoBar.progress = 0L;

			infoBar.postInvalidate();

		}

		// The exit button gets initial focus when it exists.
		if (exitButton != null)
			exitButton.requestFocus();

		// The notice scroll cannot take focus, so D-pad up/down keys reach DialogKeyListener,
		// which scrolls it instead.
		if (noticeScroll != null) {
			noticeScroll.setFocusable(false);
			noticeScroll.setFocusableInTouchMode(false);
			noticeScroll.setSelected(false);
		}

		setOnKeyListener(new DialogKeyListener(this));

		super.onAttachedToWindow();
	}

	/**
	 * The handler reads dialog.progress rather than msg.obj, so this field must be set before
	 * sending. sendMessage only queues, so the view update runs later on the handler's looper.
	 */
	public void setProgress(DownloadTask2 progress) {
		this.progress = progress;
		Message msg = new Message();
		msg.obj = progress;
		msg.what = 3;
		handler.sendMessage(msg);

	}
	

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The description replaces any earlier setMessage text and is shown on attach. localVersion is
	 * looked up only by the second constructor.
	 */
	public void setVersions(String version, String newVersion,
			String description) {

		this.localVersion.setText(version);
		if(this.newVersion!=null&&newVersion!=null)
			this.newVersion.setText(newVersion);
		this.message = description;
	}

	public void setContinueButton(String text,
			android.view.View.OnClickListener listener) {
		continueButton.setVisibility(View.VISIBLE);
		continueButton.setText(text);
		continueButton.setOnClickListener(listener);
	}

	public void setExitButton(String text,
			android.view.View.OnClickListener listener) {
		if(exitButton != null){
			exitButton.setVisibility(View.VISIBLE);
			exitButton.setText(text);
			exitButton.setOnClickListener(listener);
		}
		
		
	}

	/**
	 * Back-key down clicks the continue button even while it is invisible, and the event still
	 * goes to the default handling afterwards.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && this.continueButton != null) {
				this.continueButton.performClick();
			}
		}
		return super.dispatchKeyEvent(event);
	}

}
