package com.zalmevik.store.tv.crashreport;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;

/**
 * Snapshots of views, and the blurred and mirrored copies that the previews show under and
 * behind their tiles.
 */
public class BitmapUtil {

	/**
	 * Draws the view into a new bitmap of its size; null while the view has no size.
	 */
	public static Bitmap viewToBitmap(View view) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0)
			return null;
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Blurs by scaling down by the radius and back up with filtering.
	 */
	public static Bitmap blur(Bitmap source, float radius) {
		if (source == null)
			return null;
		int w = Math.max(1, (int) (source.getWidth() / Math.max(1f, radius)));
		int h = Math.max(1, (int) (source.getHeight() / Math.max(1f, radius)));
		Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
		Bitmap blurred = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
		if (small != blurred)
			small.recycle();
		return blurred;
	}

	public static Bitmap createReflection(View view, float ratio) {
		return createReflection(viewToBitmap(view), ratio);
	}

	/**
	 * The bottom 1/ratio of the source, mirrored upside down and fading out; bigger tiles pass a
	 * bigger ratio so that all reflections come out about as high.
	 */
	public static Bitmap createReflection(Bitmap source, float ratio) {
		if (source == null)
			return null;
		int width = source.getWidth();
		int height = Math.max(1, (int) (source.getHeight() / Math.max(1f, ratio)));
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		Bitmap reflection = Bitmap.createBitmap(source, 0, source.getHeight() - height, width, height, matrix, false);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(reflection, 0, 0, null);
		Paint paint = new Paint();
		paint.setShader(new LinearGradient(0, 0, 0, height, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, 0, width, height, paint);
		reflection.recycle();
		return result;
	}
}
