/*
 * Draws a horizontal progress bar by stretching a nine-patch image from the left edge to a width
 * proportional to progress over maxProgress.
 */
package tv.quaritix.android.appupdate.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import tv.quaritix.android.appupdate.UpgradeDrawableIds;

public class CommonInfoBar extends View {

    private NinePatch progressPatch;

    /**
     * current progress.
     */
    public long progress;

    /**
     * max progress. The image will be compressed to fit the max progress.
     */
    public long maxProgress;

    private int[] windowLocation;

    public CommonInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Bitmap bit = BitmapFactory.decodeResource(getResources(), UpgradeDrawableIds.upg_progress_fg);
        progressPatch = new NinePatch(bit, bit.getNinePatchChunk(), null);
        windowLocation = new int[2];
        getLocationInWindow(windowLocation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until maxProgress is positive, which also avoids dividing by zero.
        if (maxProgress > 0) {
            // Each progress unit spans width/maxProgress pixels, so a 400px view with maxProgress
            // 200 gives step 2, and progress 50 fills to x=100.
            float step = this.getWidth() * 1f / maxProgress;
            // The bar is 17 pixels tall, with its top at the window offset recorded in the
            // constructor.
            RectF rectF = new RectF(0, windowLocation[1] + 0, step * progress,
                    windowLocation[1] + 17 + 0);
            progressPatch.draw(canvas, rectF);
        }
    }
}
