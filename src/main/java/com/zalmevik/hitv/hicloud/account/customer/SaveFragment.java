/*
 * Shows a confirmation message with OK and Cancel buttons. The message is taken from the
 * constructor, and the two click listeners are read only in onCreateView, so both setters must be
 * called before the view is created.
 */
package com.zalmevik.hitv.hicloud.account.customer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.R;

public class SaveFragment extends Fragment {
	private View.OnClickListener mPositiveListener;
	private View.OnClickListener mNegativeListener;
	private CharSequence msg;
	
	public SaveFragment(){
		
	}
	
	/**
	 * The message is kept in a field, not in the fragment arguments.
	 */
	public SaveFragment(CharSequence msg){
		this.msg = msg;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.saveconfirm, container, false);
		v.findViewById(R.id.account_ok).setOnClickListener(mPositiveListener);
		v.findViewById(R.id.account_cancel).setOnClickListener(mNegativeListener);
		((TextView)v.findViewById(R.id.save_txt)).setText(msg);
		v.requestFocus();
		return v;
	}
	
	/**
	 * Has no effect on a view that is already inflated, because the button is wired only in
	 * onCreateView.
	 */
	public void setPositiveButton(View.OnClickListener l){
		mPositiveListener = l;
		
	}
	
	public void setNegativeButton(View.OnClickListener l){
		mNegativeListener = l;
	}
}
