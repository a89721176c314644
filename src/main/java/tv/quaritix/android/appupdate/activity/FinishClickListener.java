/*
 * Click listener that only finishes the DependAppDialog it was built with.
 */
package tv.quaritix.android.appupdate.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	
	final DependAppDialog dialog;
	public FinishClickListener(DependAppDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.finish();
	}

}
