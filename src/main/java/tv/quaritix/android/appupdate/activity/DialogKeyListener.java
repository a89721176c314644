/*
 * D-pad key listener that scrolls CustomDialog's notice view by 50 pixels per up or down press and
 * leaves every key for further handling.
 */
package tv.quaritix.android.appupdate.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final CustomDialog dialog;

    DialogKeyListener(CustomDialog dialog){
       this.dialog = dialog;
     }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode,
        KeyEvent event) {
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        int step = 50;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
          if (this.dialog.noticeScroll != null)
            this.dialog.noticeScroll.scrollBy(0, -step);// 每次向上滚动一格
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
          if (this.dialog.noticeScroll != null)
            this.dialog.noticeScroll.scrollBy(0, step);// 每次向下滚动一格
        }
      }
      // Returning false lets the dialog's default key handling, such as focus moves, still run.
      return false;
    }
}
