/*
 * Receives icon bitmaps that LoadImageTask sends with what 3 and sets them on the display view's
 * icon. It then calls the refresh listener when one is set. Messages with any other code are
 * ignored.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.zalmevik.hitv.logging.HiLog;

class UpdateHandler extends Handler
  {
    UpdateHandler(final AppDisplayView AppDisplayView) {
 	  displayView = AppDisplayView;
    }
    
    final AppDisplayView displayView;

    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
      default:
        break;
      case 3:      	
        Bitmap icBmp = (Bitmap)msg.obj;
        displayView.icon.setImageBitmap(icBmp);
        
        if (displayView.refreshMagnifyListener != null) {
        	HiLog.i("-7-zyl--mUpdateHandler--mRefreshMagnify not null when download--");
        	displayView.refreshMagnifyListener.onRefresh();
        }
        
        HiLog.i("-7-mUpdateHandler--");
      }

    }
  }
