/*
 * Custom progress bar view that inflates one of two layouts, then on each setProgress resizes a
 * fill image inside an AbsoluteLayout to a width proportional to the percent and writes downloaded
 * and total megabytes into four text views. In type 1 the width comes from an attribute; in type 2
 * ProgressBarPreDrawListener copies the measured width in before each draw. onDraw replays the
 * stored size and progress once, and each setProgress is passed on to the ProgressListener if one
 * is set.
 */
package com.zalmevik.store.tv.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.CommonTools;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.StyleableIds;

import java.text.DecimalFormat;

public class HitvAppStore_ProgressBar2 extends LinearLayout {

	/**
	 * Formats megabyte values with at most two fraction digits and no trailing zeros, so 50.0
	 * becomes "50" and 1.256 becomes "1.26".
	 */
	DecimalFormat decimalFormat = new DecimalFormat("######.##");

	int progressBarWidth, progress, minWidth = 0, frontImageRes, backImageRes,
			fillHeight, hideProgressText, textColor, progressWidth, progressType;
	boolean enabled = true, drawn = false;
	/**
	 * Fill pixels per percent, progressBarWidth / 100; in type 2 it stays 0 until the pre-draw
	 * listener has measured the view.
	 */
	float pixelsPerPercent;
	long totalSize;
	LayoutInflater inflater;
	AbsoluteLayout progressLayout;
	ImageView frontImage, fillImage;
	TextView percentText, totalSizeText, separatorText, unitText;
	ProgressListener progressListener;
	String installText;

	public HitvAppStore_ProgressBar2(Context context, AttributeSet attrs) {
		super(context, attrs);

		DisplayMetrics metrics = new DisplayMetrics();
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		Activity activity = (Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		minWidth = context.getResources().getDimensionPixelSize(
				R.dimen.progressbar_width_min);

		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableIds.ScrollViewValue);

		frontImageRes = a.getResourceId(2, 0);
		backImageRes = a.getResourceId(3, 0);
		hideProgressText = a.getInteger(4, 0);
		// The attribute at index 6 picks the variant and defaults to 2 when absent; values other
		// than 1 or 2 inflate neither layout.
		progressType = a.getInteger(6, 2);
		HiLog.d("typePro====" + progressType);
		if (progressType == 1) {
			progressWidth = a.getInteger(5, 123);
			HiLog.d("progressWidth====" + progressWidth);
			// Converts the attribute width from dp to pixels with rounding, e.g. 123 at density
			// 2.0 gives (int)(246.0 + 0.5) = 246.
			progressBarWidth = (int) (progressWidth * metrics.density + 0.5f);

		} else if (progressType == 2) {
			getViewTreeObserver().addOnPreDrawListener(
					new ProgressBarPreDrawListener(this));

		}

		pixelsPerPercent = (float) progressBarWidth / 100;

		inflater = LayoutInflater.from(context);

		if (progressType == 1) {
			inflater.inflate(R.layout.progressbar_detail2, this, true);
			progressWidth = a.getInteger(5, 0);
		} else if (progressType == 2) {
			inflater.inflate(R.layout.hitvappstore_progressbar, this, true);
		}

		if (hideProgressText == 1) {
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.progress_linear);
			linearLayout.setVisibility(View.GONE);
		}

		HiLog.i("progressBar width,percent:" + progressBarWidth);

		progressLayout = (AbsoluteLayout) findViewById(R.id.AbsoluteLayout01);
		frontImage = (ImageView) findViewById(R.id.imageView01);
		frontImage.setBackgroundResource(frontImageRes);
		frontImage.invalidate();

		fillImage = (ImageView) findViewById(R.id.imageView02);
		fillImage.setBackgroundResource(backImageRes);

		percentText = (TextView) findViewById(R.id.textView01);
		totalSizeText = (TextView) findViewById(R.id.textView02);
		separatorText = (TextView) findViewById(R.id.textView03);
		unitText = (TextView) findViewById(R.id.textView04);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory
				.decodeResource(context.getResources(), frontImageRes, options);
		textColor = context.getResources().getColor(
				R.color.hitvappstore_progressbar_textcolor);
		// Only the bounds of the front drawable are decoded; its height times density becomes the
		// fill height, e.g. 10 at density 1.5 gives 15.
		fillHeight = (int) (options.outHeight * (1.0f) * metrics.density);

		installText = context.getString(R.string.appDetail_installapp);
		setWillNotDraw(false);
		a.recycle();
	}

	public ProgressListener getProgressListener() {
		return progressListener;
	}

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public void setInstallStatus(String message) {
		if (HiAppStore.PERMISSION == PackageManager.PERMISSION_GRANTED) {
			percentText.setText(message);
			totalSizeText.setText("");
			separatorText.setText("");
			unitText.setText("");
			fillImage.invalidate();
		}
	}

	public void resetText() {
		percentText.setText("0");
		totalSizeText.setText("0");
		separatorText.setText("MB/");
		unitText.setText("MB");
	}

	public void applyTextColor() {
		percentText.setTextColor(textColor);
		totalSizeText.setTextColor(textColor);
		separatorText.setTextColor(textColor);
		unitText.setTextColor(textColor);
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
		// Bytes to megabytes in double arithmetic, e.g. 52428800 gives 50.0, shown as "50".
		totalSizeText.setText(decimalFormat.format(totalSize / (1024 * 1024d)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only on the first draw are the stored totalSize and progress pushed into the views
		// again, so values set before layout are redone with the width the pre-draw listener has
		// just measured.
		if (!drawn) {
			drawn = true;
			if (progress >= 0) {
				resetText();
				setTotalSize(totalSize);
				setProgress(progress);
			}
		}
		super.onDraw(canvas);
	}

	public void setProgress(int progress) {
		if (progress >= 100) {
			progress = 100;
		}
		this.progress = progress;

		// 已下载的大小（MB）
		String percentTextStr = decimalFormat.format(totalSize
				* ((double) progress / (100 * 1024 * 1024)));
		int width = (int) (pixelsPerPercent * progress);
		// Any non-zero progress gets at least minWidth, e.g. 300 px wide at 1 percent gives 3,
		// raised to minWidth; progress 0 keeps width 0.
		if (progress > 0 && width <= minWidth) {
			width = minWidth;
		}

		// Downloaded MB is totalSize * progress / (100 * 1048576); e.g. 52428800 bytes at 40 gives
		// 20.0, shown as "20".
		percentText.setText(percentTextStr);
		HiLog.d("tmp_width====" + fillImage.getWidth() + " progress:"
				+ progress + " progressbarMinWidth:" + minWidth);

		AbsoluteLayout.LayoutParams para = new AbsoluteLayout.LayoutParams(
				width, fillHeight, 0, 0);
		// The new params at (0,0) take effect by removing and re-adding fillImage when
		// progressLayout already holds it, or by adding it when it does not.
		if (progressLayout.equals(fillImage.getParent())) {
			progressLayout.removeView(fillImage);
			progressLayout.addView(fillImage, para);
		} else {
			progressLayout.addView(fillImage, para);
		}

		// At 100 with permission granted the install label replaces the numbers; below 100 the
		// separator and unit are restored if that branch or setInstallStatus emptied them.
		if (100 == progress) {
			if (HiAppStore.PERMISSION == PackageManager.PERMISSION_GRANTED) {
				percentText.setText(installText);
				totalSizeText.setText("");
				separatorText.setText("");
				unitText.setText("");
			}
		} else {
			if (CommonTools.isEmpty(separatorText.getText().toString())) {
				separatorText.setText("MB/");
			}
			if (CommonTools.isEmpty(unitText.getText().toString())) {
				unitText.setText("MB");
			}
		}

		fillImage.invalidate();
		if (progressListener != null) {
			progressListener.onProgress(progress);
		}
	}
}
