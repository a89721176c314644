/*
 * Applies downloaded images to a Preview_AlbumView on the handler's thread. It acts only on
 * messages with what 2, and only while the album view is visible: obj carries the bitmap, arg1 the
 * position key and arg2 the request id. A bitmap whose request id is not the view's current
 * pageRequestId is dropped. loadedPages records each key as "1" once its image is applied, so
 * later images for that key under the same request are skipped.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.zalmevik.hitv.logging.HiLog;

class AlbumUpdateHandler extends Handler {
	   final Preview_AlbumView albumView;
	   
	   AlbumUpdateHandler(Preview_AlbumView albumView){
		   this.albumView = albumView;
	   }

		@Override
		public void handleMessage(Message message) {
			if (!albumView.visible)
				return;
			switch (message.what) {
			case 2:/* 后台推荐图加载回来，如果这个时候离开了这个page页，不进行处理 */

				Bitmap picBmp = (Bitmap) message.obj;
				BitmapDrawable bitmapDrawable = new BitmapDrawable(albumView.getResources(),picBmp);
				
				int positionKey = message.arg1;
				int requestId = message.arg2;
				String key;
				// A mismatched id means the image belongs to an earlier page request, so it is
				// discarded.
				if (requestId == albumView.pageRequestId) {

					key = String.valueOf(positionKey);
					// A null or empty entry is normalised to "0", meaning not yet applied.
					// Example: the first image for key 4 finds null, sets "0", is drawn and marked
					// "1"; a second image for key 4 is then skipped.
					if (("").equals(albumView.loadedPages.get(key))
							|| albumView.loadedPages.get(key) == null) {
						albumView.loadedPages.put(key,"0");
					}
					if ("0".equals(albumView.loadedPages.get(key))) {
						HiLog.i("--album--mUpdateHandler--positionKey--"
								+ positionKey + "--picBmp--" + picBmp
								+ " mapvalue:"
								+ albumView.loadedPages.get(key));
						// Keys 1 to 10 each map to one preview view; keys 4, 5, 7 and 10 also
						// rebuild a reflection from that view. Any other key draws nothing but is
						// still marked "1".
						switch (positionKey) {
						case 1:
							albumView.previewView1.setBackgroundDrawable(bitmapDrawable);
							albumView.onImageLoaded(albumView.previewView1, 2, positionKey);
							break;
						case 2:
							albumView.previewView2.setBackgroundDrawable(bitmapDrawable);
							albumView.onImageLoaded(albumView.previewView2, 3, positionKey);
							break;
						case 3:
							albumView.previewView3.setBackgroundDrawable(bitmapDrawable);
							albumView.onImageLoaded(albumView.previewView3, 3, positionKey);
							break;
						case 4:
							albumView.previewView4.setBackgroundDrawable(bitmapDrawable);
							albumView.onImageLoaded(albumView.previewView4, 3, positionKey);
							albumView.loadReflection(albumView.reflectionView1, albumView.previewView4, 2);
							break;
						case 5:
							albumView.previewView5.setBackgroundDrawable(bitmapDrawable);
							albumView.onImageLoaded(albumView.previewView5, 3, positionKey);
							albumView.loadReflection(albumView.reflectionView2, albumView.previewView5, 2);
							break;
						case 6:
							albumView.previewView6.setBackgroundDrawable(bitmapDrawable);
							albumView.onImageLoaded(albumView.previewView6, 3, positionKey);
							break;
						case 7:
							albumView.previewView7.setBackgroundDrawable(bitmapDrawable);
							albumView.onImageLoaded(albumView.previewView7, 2, positionKey);
							albumView.loadReflection(albumView.reflectionView3, albumView.previewView7, 4);
							break;
						case 8:
							albumView.previewView8.setBackgroundDrawable(bitmapDrawable);
							albumView.onImageLoaded(albumView.previewView8, 3, positionKey);
							break;
						case 9:
							albumView.previewView9.setBackgroundDrawable(bitmapDrawable);
							albumView.onImageLoaded(albumView.previewView9, 3, positionKey);
							break;
						case 10:
							albumView.previewView10.setBackgroundDrawable(bitmapDrawable);
							albumView.onImageLoaded(albumView.previewView10, 3, positionKey);
							albumView.loadReflection(albumView.reflectionView4, albumView.previewView10, 2);
							break;
						default:
							break;
						}
						// Marked only after drawing, so this key's entry blocks repeats for the
						// current request.
						albumView.loadedPages.put(key, "1");
					}
				}
			default:
				break;
			}
		}
	}
