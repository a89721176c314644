package com.zalmevik.store.tv.activity;

import android.view.View;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;

/**
 * Reply of getCustomerGrade: a result above 0 is the grade (0 to 10) the user already gave, shown
 * on the bar, which then takes no new grade.
 */
class UserGradeListener implements DataRetrieveListener {
	final CommentFragment fragment;

	UserGradeListener(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void dataRetrieved(int requestId, Object data) {
		CommonResultReply reply = (CommonResultReply) data;
		if (reply == null || reply.getErrorInfo() != null || reply.getResult() == null) {
			return;
		}
		int grade;
		try {
			grade = Integer.parseInt(reply.getResult().trim());
		} catch (NumberFormatException e) {
			return;
		}
		if (grade > 0) {
			fragment.canGrade = false;
			fragment.ratingBar.setRating(grade / 2f);
			fragment.ratingBar.setIsIndicator(true);
			fragment.gradeButton.setVisibility(View.INVISIBLE);
		}
	}
}
