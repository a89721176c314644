package com.zalmevik.store.tv.activity;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;

/**
 * Reply of a comment: result "0" without error info means it was taken.
 */
class CommentResultListener implements DataRetrieveListener {
	final CommentFragment fragment;

	CommentResultListener(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void dataRetrieved(int requestId, Object data) {
		CommonResultReply reply = (CommonResultReply) data;
		fragment.onCommentSent(reply != null && reply.getErrorInfo() == null && "0".equals(reply.getResult()));
	}
}
