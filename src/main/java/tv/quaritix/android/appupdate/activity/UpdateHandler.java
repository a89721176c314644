/*
 * Handler that updates CustomDialog on its looper: message 1 replaces the message text with
 * msg.obj, and message 3 refreshes the progress text and bar from the dialog's progress field. Any
 * other code is ignored.
 */
package tv.quaritix.android.appupdate.activity;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
    final CustomDialog dialog;

    UpdateHandler(CustomDialog dialog)
    {
      this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what)
      {
      default:
        return;
      case 1:
        // msg.obj must be non-null here.
        this.dialog.errorDesc.setText(msg.obj.toString());
        return;
      case 3:
        long totalSize;
        // A negative total shows as 0 in the text only; the bar maximum below still takes the raw
        // value.
        if (this.dialog.progress.getTotalSize() >= 0) {
          totalSize = this.dialog.progress.getTotalSize();
        }
        else{
        	totalSize = 0;
        }

        // Example: 1234567 of 5000000 bytes gives "1.23M/5.00M".
        String rateText = this.dialog.formatSize(this.dialog.progress
            .getDownloadedBytes() / 1000000.0) + "M" + "/" + this.dialog.formatSize(totalSize / 1000000.0)
            + "M";
        this.dialog.rateView.setText(rateText);
        this.dialog.infoBar.maxProgress = this.dialog.progress.getTotalSize();
        this.dialog.infoBar.progress = this.dialog.progress.getDownloadedBytes();
        // postInvalidate asks the bar to redraw with the new fields.
        this.dialog.infoBar.postInvalidate();
        break;
      }
}
}
