/*
 * Receives the report reply for ReportFragment: result "0" shows a success toast and sets
 * reported, while any other result shows a failure toast and clears submitting so the user can
 * send again.
 */
package com.zalmevik.store.tv.activity;

import android.widget.Toast;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;

class ReportResultListener implements DataRetrieveListener {
	final ReportFragment fragment;

	ReportResultListener(ReportFragment fragment) {
		this.fragment = fragment;
	}

	public void dataRetrieved(int taskId, Object obj) {
		CommonResultReply reportResult = (CommonResultReply) obj;
		HiLog.d("result===" + reportResult);
		// A null reply changes nothing, so submitting stays true with reported false and later
		// presses send nothing.
		if (reportResult != null) {
			HiLog.d("result.getResult()===" + reportResult.getResult());
			if ("0".equals(reportResult.getResult())) {
				Toast.makeText(fragment.context, R.string.report_success, Toast.LENGTH_SHORT).show();
				fragment.reported = true;
			} else {
				Toast.makeText(fragment.context, R.string.report_fail, Toast.LENGTH_SHORT).show();
				fragment.submitting = false;
			}
		}
	}
}
