/*
 * Shows the phone number passed as the "number" argument inside the codesent text, drawn larger
 * and in the common red color, above a Next button. The Next click listener may be set before or
 * after the view is inflated: setOnNext stores it, and onCreateView attaches any stored listener
 * to the new button.
 */
package com.zalmevik.hitv.hicloud.account.customer;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.R;

public class CodeFragment extends Fragment{
	private View.OnClickListener mOnNext;
	private Button mNext;
	
	/**
	 * Stores the listener for a later onCreateView and also attaches it at once if the button
	 * already exists.
	 */
	public void setOnNext(View.OnClickListener l){
		mOnNext = l;
		if(mNext != null){
			mNext.setOnClickListener(l);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.codenext, container, false);
		mNext = (Button)v.findViewById(R.id.code_sent_btn);
		if(mOnNext != null){
			mNext.setOnClickListener(mOnNext);
		}
		TextView tv = (TextView)v.findViewById(R.id.code_sent_tv);
		String phone = getArguments().getString("number");
		String text = getString(R.string.codesent, phone);
		// The spans cover the first place the phone number occurs in the formatted text, so the
		// codesent string must contain its argument.
		int index = text.indexOf(phone);
		Spannable span = new SpannableString(text);
		span.setSpan(new AbsoluteSizeSpan(43), index, index + phone.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_red)), index, index + phone.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		tv.setText(span);
		v.requestFocus();
		return v;
	}
}
