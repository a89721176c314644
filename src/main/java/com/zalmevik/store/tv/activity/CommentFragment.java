/*
 * Handles the comment and grade tab of AppDetailActivity. onResume reads the host's appInfo and,
 * when the user is logged in, asks for the user's earlier grade. A click either sends the grade or
 * comment directly, or starts the sign-on flow when the user is not logged in. Replies come back
 * through GradeResultListener, UserGradeListener and CommentResultListener, which update this
 * fragment's fields, so those fields must exist (after onCreateView) before a reply can arrive.
 */
package com.zalmevik.store.tv.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;

import java.util.HashMap;

/**
 * Comment and grade tab. Writing a comment or grading the app needs a login first; the grade is
 * sent as twice the stars (0 to 10), the scale of AppInfo.getGrade().
 */
public class CommentFragment extends Fragment implements PreferenceManager.OnActivityDestroyListener,
		View.OnClickListener {
	/**
	 * Set in onCreate and used for toasts and the sign-on intent.
	 */
	Context context;
	private AppDetailActivity detailActivity;
	private AppInfo appInfo;
	/**
	 * Fetched again on every resume; the click handlers rely on onResume having run.
	 */
	private AppStoreServiceHandler serviceHandler;
	View rootView;
	LinearLayout mainLayout;
	LinearLayout progressLayout;
	RatingBar ratingBar;
	Button gradeButton;
	private Button commentButton;
	private EditText commentText;
	CommonResultReply gradeReply;
	/** False once the user's grade is known or sent, so the bar only shows it. */
	boolean canGrade = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept, so the views and the listeners set below are created only
		// once.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_appdetail_comment, container, false);
			mainLayout = (LinearLayout) rootView.findViewById(R.id.comment_main);
			progressLayout = (LinearLayout) rootView.findViewById(R.id.comment_progress);
			ratingBar = (RatingBar) rootView.findViewById(R.id.comment_rating);
			gradeButton = (Button) rootView.findViewById(R.id.comment_grade_button);
			commentButton = (Button) rootView.findViewById(R.id.comment_submit_button);
			commentText = (EditText) rootView.findViewById(R.id.comment_text);
			gradeButton.setOnClickListener(this);
			commentButton.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		serviceHandler = AppStoreServiceHandler.getInstance(HiAppStore.mApp);
		detailActivity = (AppDetailActivity) getActivity();
		appInfo = detailActivity.appInfo;
		// Login status 0 is what the code treats as logged in here and in onClick; any other value
		// leads to the sign-on intent.
		if (appInfo != null && HiAppStore.mApp.getLoginStatus() == 0) {
			refreshUserGrade();
		}
	}

	@Override
	public void onClick(View v) {
		// Any view other than the grade button counts as the comment button.
		boolean grade = v == gradeButton;
		if (HiAppStore.mApp.getLoginStatus() == 0) {
			if (grade) {
				loadUserGrade();
			} else {
				submitComment();
			}
		} else {
			// LoginWaitThread carries on with page 4 (grade) or 2 (comment) after the login.
			detailActivity.setPageIndex(grade ? 4 : 2);
			detailActivity.setLoginPending(true);
			Intent launchIntent = new Intent();
			launchIntent.setAction("com.zalmevik.hitv.hicloud.account.SIGNON.LIB");
			// Restricts the sign-on intent to this app's own package.
			launchIntent.setPackage(context.getPackageName());
			launchIntent.putExtra("BackAction", "com.zalmevik.hitv.hicloud.account.appdetail.SIGNON");
			launchIntent.putExtra("AppKey", CDEConst.AppKey);
			launchIntent.putExtra("AppSecret", CDEConst.AppSecret);
			startActivityForResult(launchIntent, 123);
		}
	}

	/** Sends the grade the bar shows; GradeResultListener handles the reply. */
	public void loadUserGrade() {
		// A rating of 0 means no star was chosen; canGrade stops a second send after the first
		// grade or after a known earlier grade.
		if (appInfo == null || !canGrade || ratingBar.getRating() == 0) {
			return;
		}
		// Locked before the request goes out, so a quick second click returns at the guard instead
		// of sending again.
		canGrade = false;
		ratingBar.setIsIndicator(true);
		mainLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		HashMap params = new HashMap();
		params.put("appId", String.valueOf(appInfo.getId()));
		// Stars are doubled and truncated: 3.5 stars become 7 and 5 stars become 10.
		params.put("grade", String.valueOf((int) (ratingBar.getRating() * 2)));
		serviceHandler.gradeApp(params, 0, new GradeResultListener(this));
	}

	/** Asks for the grade the user gave before; UserGradeListener shows it. */
	public void refreshUserGrade() {
		if (appInfo == null) {
			return;
		}
		HashMap params = new HashMap();
		params.put("appId", String.valueOf(appInfo.getId()));
		serviceHandler.getCustomerGrade(params, 0, new UserGradeListener(this));
	}

	/** Sends the typed comment; CommentResultListener handles the reply. An empty one is not sent. */
	public void submitComment() {
		// Trimmed, so input made only of spaces counts as empty and gets the same toast as a
		// missing appInfo.
		String comment = commentText.getText().toString().trim();
		if (appInfo == null || TextUtils.isEmpty(comment)) {
			Toast.makeText(context, R.string.comment_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// Stays disabled until onCommentSent, which stops duplicate sends while a request is
		// pending.
		commentButton.setEnabled(false);
		HashMap params = new HashMap();
		params.put("appId", String.valueOf(appInfo.getId()));
		params.put("comment", comment);
		serviceHandler.commentApp(params, 0, new CommentResultListener(this));
	}

	/** Clears the grade and the typed comment for the next app. */
	public void resetState() {
		canGrade = true;
		gradeReply = null;
		// The views exist only after onCreateView, so before that only the flags are reset.
		if (rootView != null) {
			ratingBar.setIsIndicator(false);
			ratingBar.setRating(0);
			// Brings back the button that UserGradeListener hides after it finds an earlier grade.
			gradeButton.setVisibility(View.VISIBLE);
			commentText.setText("");
			commentButton.setEnabled(true);
		}
	}

	/**
	 * CommentResultListener passes true only for result "0" with no error info; the button is
	 * re-enabled in both cases.
	 */
	final void onCommentSent(boolean sent) {
		commentButton.setEnabled(true);
		if (sent) {
			// The text is cleared only on success, so after a failure the user can send the same
			// comment again.
			commentText.setText("");
			Toast.makeText(context, R.string.comment_success, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, R.string.comment_fail, Toast.LENGTH_SHORT).show();
		}
	}

	public void onActivityDestroy() {
	}
}
