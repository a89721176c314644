package com.zalmevik.hitv.hicloud.account.login;

import android.app.Fragment;

/**
 * Base of the login and register fragments: the listener that gets the sign-on result.
 */
public class BaseFragment extends Fragment {
	protected SignonListener mSignonListener;

	public void setSignonListener(SignonListener listener) {
		mSignonListener = listener;
	}
}
