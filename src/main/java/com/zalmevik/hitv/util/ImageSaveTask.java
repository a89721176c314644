/*
 * Saves a bitmap to a path as a PNG when run, and subclasses decide through checkStatus whether
 * the write may go ahead. run hands the stored bitmap and path to saveBitmapToFile. That method
 * rejects a null bitmap or an empty path, asks checkStatus, then writes the file and renames it
 * into place. Every failure is logged and swallowed, so callers get no result back.
 */
package com.zalmevik.hitv.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zalmevik.hitv.logging.HiLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class ImageSaveTask
    implements Runnable
{

    public ImageSaveTask(Bitmap bitmap, String fileName)
    {
        this.fileName = fileName;
        this.bitmap = bitmap;
    }

    /**
     * Called only after the bitmap and path pass their checks; returning false skips the write and
     * logs a low-space warning.
     */
    public abstract boolean checkStatus();

    @Override
    public void run()
    {
        saveBitmapToFile(bitmap, fileName);
    }

    String fileName;
    Bitmap bitmap;

    private void saveBitmapToFile(Bitmap bitmap, String filePath)
    {

        // The nesting has no braces: the first else pairs with the checkStatus test, and the last
        // else pairs with this null/empty test.
        if (bitmap != null && !TextUtils.isEmpty(filePath))
        if( checkStatus()){
			
            File file = new File(filePath);

			OutputStream out = null; // 文件输出流
            try {
                // PNG bytes go to a sibling ".tmp" file, which is renamed onto the target only
                // after compress succeeds; any existing file at the target is removed just before.
                File tmpFile = new File(filePath + ".tmp");
               
                out = new FileOutputStream(tmpFile);
                // A recycled bitmap returns without logging, and the finally block still closes
                // the stream.
                if (bitmap.isRecycled()) {
                    return;
                } else if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    HiLog.w("Image saved failed! " + filePath);
                    return;
                }
                if (file.exists())
                    file.delete();
                tmpFile.renameTo(new File(filePath));
                HiLog.i("Image saved.");
            } catch (Exception ex) {
                ex.printStackTrace();
                HiLog.w("Image saved failed! FileNotFoundException");
            } finally {
                // Runs on every exit from the try, including both early returns.
                try {
                	if(out != null){
	                	out.flush();
	                	out.close();
                	}
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            }else{
				HiLog.w("Low free space onsd, do not cache " + filePath);
			}
        else
            HiLog.w("trying to save null bitmap");
    }

    
}
