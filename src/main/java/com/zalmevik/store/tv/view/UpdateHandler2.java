/*
 * Handler for Preview_HomepageRecomView that takes a slot image from message 4, with the bitmap in
 * obj and the slot position in arg1. It sets the image as that slot's background and schedules a
 * focus refresh for the slot. cacheMap holds a "0" or "1" string per position, so each position's
 * image is applied at most once. Messages that arrive while the view is hidden are ignored.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.zalmevik.hitv.logging.HiLog;

class UpdateHandler2 extends Handler {

	final Preview_HomepageRecomView owner;

	UpdateHandler2(Preview_HomepageRecomView owner) {
		this.owner = owner;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg) {
		// Only what == 4 is handled; every other message is ignored.
		switch (msg.what) {
		case 4:
			
			Bitmap picBmp = (Bitmap)msg.obj;
			BitmapDrawable bd = new BitmapDrawable(owner.getResources(), picBmp);
			int position = msg.arg1;
			// When hidden, the cache entry is left untouched, so a later image for the same
			// position can still be applied.
			if(owner.visible){
				String positionKey=String.valueOf(position);			
				// A missing or empty entry is treated as "0", meaning not yet applied.
				if("".equals(owner.cacheMap.get(positionKey)) || ((String)owner.cacheMap.get(positionKey))==null){
					owner.cacheMap.put(positionKey, "0");
				}
				// Example: the first image for position 3 finds no entry, stores "0", sets
				// recommendView2's background, then stores "1"; a second image for position 3 is
				// skipped.
				if("0".equals((String)owner.cacheMap.get(positionKey))){//只有使用次数0才更新
					HiLog.i("--zyl--mUpdateHandler--positionKey--"+position+"--picBmp--"+picBmp+" mapvalue:"+((String)owner.cacheMap.get(positionKey)));
					switch(position)
			        {	
			        // Positions 1 to 8 map to recommendView0 to recommendView7, and position 1
			        // alone uses the big magnify type.
			        case 1:		        	
			        	owner.recommendView0.setBackgroundDrawable(bd);
			        	owner.postDelayedFocus(owner.recommendView0, MagnifyType.TYPE_HOME_BIG, position);
			            break;
			        case 2:
			        	owner.recommendView1.setBackgroundDrawable(bd);
			        	owner.postDelayedFocus(owner.recommendView1, MagnifyType.TYPE_HOME_MIDDLE, position);
			            break;
			        case 3:
			        	owner.recommendView2.setBackgroundDrawable(bd);
			        	owner.postDelayedFocus(owner.recommendView2, MagnifyType.TYPE_HOME_MIDDLE, position);
			            break;
			        case 4:
			        	owner.recommendView3.setBackgroundDrawable(bd);
			        	// Small slots 4 to 8 also pass their companion recommendImage view,
			        	// together with the slot view, to loadImageAsync.
			        	owner.loadImageAsync(owner.recommendImage1, owner.recommendView3);
			        	owner.postDelayedFocus(owner.recommendView3, MagnifyType.TYPE_HOME_SMALL, position);
			            break;    
			        case 5:
			        	owner.recommendView4.setBackgroundDrawable(bd);
			        	owner.loadImageAsync(owner.recommendImage2, owner.recommendView4);
			        	owner.postDelayedFocus(owner.recommendView4, MagnifyType.TYPE_HOME_SMALL, position);
			            break;
			        case 6:
			        	owner.recommendView5.setBackgroundDrawable(bd);
			        	owner.loadImageAsync(owner.recommendImage3, owner.recommendView5);
			        	owner.postDelayedFocus(owner.recommendView5, MagnifyType.TYPE_HOME_SMALL, position);
			        	break;
			        case 7:
			        	owner.recommendView6.setBackgroundDrawable(bd);
			        	owner.loadImageAsync(owner.recommendImage4, owner.recommendView6);
			        	owner.postDelayedFocus(owner.recommendView6, MagnifyType.TYPE_HOME_SMALL, position);
			            break;
			        case 8:
			        	owner.recommendView7.setBackgroundDrawable(bd);
			        	owner.loadImageAsync(owner.recommendImage5, owner.recommendView7);
			        	owner.postDelayedFocus(owner.recommendView7, MagnifyType.TYPE_HOME_SMALL, position);
			            break;
			        // A position outside 1 to 8 sets no view, but it is still marked "1" below.
			        default:
			            break;
			        }
			        // mark this position as already updated
		              owner.cacheMap.put(positionKey, "1");
				}
			}
			break;
		}
	}

}
