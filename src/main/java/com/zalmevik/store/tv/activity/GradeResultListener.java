/*
 * Handles the reply to a rating submission for CommentFragment by writing straight into that
 * fragment's fields. It first swaps the progress view for the main layout and stores the reply in
 * gradeReply. It then picks one of four outcomes: no reply, an error object, a missing result, or
 * a result code. Only result "0" shows a success toast, locks the rating bar, clears canGrade and
 * hides the grade button. Every other outcome resets the rating to 0 and keeps the bar editable;
 * all of them except a null reply also set canGrade and show a failure dialog.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;
import android.widget.Toast;

import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;

class GradeResultListener implements DataRetrieveListener {
	final CommentFragment owner;

	GradeResultListener(CommentFragment commentFragment) {
		owner = commentFragment;
	}

	public void dataRetrieved(int taskId, Object obj) {
		owner.mainLayout.setVisibility(View.VISIBLE);
		owner.progressLayout.setVisibility(View.GONE);
		owner.gradeReply = (CommonResultReply) obj;
		// A null reply only resets the bar; unlike the other failure paths, it leaves canGrade as
		// it was and shows no dialog.
		if (owner.gradeReply == null) {
			HiLog.d("submitGrade == null");
			owner.ratingBar.setIsIndicator(false);
			owner.ratingBar.setRating(0);
		} else if (owner.gradeReply.getErrorInfo() == null) {
			if (owner.gradeReply.getResult() == null) {
				HiLog.d("submitGrade.getResult() == null");
				DialogManager.getInstance(owner.context).showCommonDialog(
						owner.context.getResources().getString(R.string.common_name), owner.context.getResources()
								.getString(R.string.appDetail_GradeAppFailed));
				owner.ratingBar.setIsIndicator(false);
				owner.ratingBar.setRating(0);
				owner.canGrade = true;
			} else if (owner.gradeReply.getResult().equals("0")) {
				Toast.makeText(owner.context, R.string.appDetail_GradeAppSuccess, Toast.LENGTH_SHORT).show();
				owner.ratingBar.setIsIndicator(true);
				owner.canGrade = false;
				owner.gradeButton.setVisibility(View.INVISIBLE);
			} else {
				DialogManager.getInstance(owner.context).showCommonDialog(
						owner.context.getResources().getString(R.string.common_name), owner.context.getResources()
								.getString(R.string.appDetail_GradeAppFailed));
				owner.ratingBar.setIsIndicator(false);
				owner.canGrade = true;
				owner.ratingBar.setRating(0);
			}
		} else {
			HiLog.d("submitGrade.getErrorInfo() != null");
			owner.ratingBar.setIsIndicator(false);
			owner.canGrade = true;
			owner.ratingBar.setRating(0);
			// Here the dialog text is the server's error name instead of the fixed failure string
			// used above.
			DialogManager.getInstance(owner.context).showCommonDialog(
					owner.context.getResources().getString(R.string.common_name), owner.gradeReply.getErrorInfo()
							.getErrorName());
		}
	}
}
