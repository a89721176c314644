/*
 * Drives an on-screen search keypad for a TV remote. Letter, digit, delete and search keys edit a
 * shared StringBuffer, and the typed text is shown at a fixed 30dip size. Three panes share the
 * screen and only one is visible at a time: popular items on a plain start, a recommend pane, and
 * a results pane that queries by keyword. onCreate must find the keyboard, the panes and
 * searchTextView before initViewDisplay runs, because that call may load results at once. Key,
 * touch and focus handling is delegated to listener classes that are constructed with this
 * activity.
 */
package com.zalmevik.store.tv.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.crashreport.AppUtils;
import com.zalmevik.store.tv.crashreport.DataReporter;
import com.zalmevik.store.tv.view.HitvStoreScrollView;
import com.zalmevik.store.tv.view.KeyboardFocusView;

import java.util.HashMap;

public class SearchActivity extends BaseMainActivity {
	KeyboardFocusView keyboardFocusView;

	HitvStoreScrollView popularListView;
	HitvStoreScrollView recommendListView;
	HitvStoreScrollView resultListView;

	private View keyboardView;
	private View popularView;
	private View recommendView;
	private View resultView;

	private Button letterAButton;
	private Button letterBButton;
	private Button letterCButton;
	private Button letterDButton;
	private Button letterEButton;
	private Button letterFButton;
	private Button letterGButton;
	private Button letterHButton;
	private Button letterIButton;
	private Button letterJButton;
	private Button letterKButton;
	private Button letterLButton;
	private Button letterMButton;
	private Button letterNButton;
	private Button letterOButton;
	private Button letterPButton;
	private Button letterQButton;
	private Button letterRButton;
	private Button letterSButton;
	private Button letterTButton;
	private Button letterUButton;
	private Button letterVButton;
	private Button letterWButton;
	private Button letterXButton;
	private Button letterYButton;
	private Button letterZButton;

	private Button digit1Button;
	private Button digit2Button;
	private Button digit3Button;
	private Button digit4Button;
	private Button digit5Button;
	private Button digit6Button;
	private Button digit7Button;
	private Button digit8Button;
	private Button digit9Button;
	private Button digit0Button;

	private ImageButton deleteButton;

	private Button downButton;

	private TextView searchTextView;
	TextView resultTitle;

	private Context activityContext;

	/**
	 * Holds the query typed so far. handleKeyTag trims its last character on delete and reads the
	 * whole of it on search, and initViewDisplay seeds it from an incoming query.
	 */
	StringBuffer searchBuffer;

	/**
	 * 页面开始显示的时间 毫秒
	 */
	long startTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_main);
		activityContext = this;
		searchTextView = (TextView) findViewById(R.id.search_text_view);
		// Created before initKeyboard, which appends searchTextView's current text to it; with the
		// order reversed, that append would throw a NullPointerException.
		searchBuffer = new StringBuffer();

		keyboardView = findViewById(R.id.search_keyboard_view);
		keyboardFocusView = (KeyboardFocusView) findViewById(R.id.keyboard_focus_key);
		HiLog.i("--zyl--SearchActivity onCreate--");
		// initKeyboard needs keyboardView and searchTextView already looked up, so it runs after
		// both lookups.
		initKeyboard();
		popularView = findViewById(R.id.search_popular_view);
		popularListView = (HitvStoreScrollView) popularView
				.findViewById(R.id.search_popular_list_view);
		recommendView = findViewById(R.id.search_recommend_view);
		recommendListView = (HitvStoreScrollView) recommendView
				.findViewById(R.id.search_recommend_list_view);
		resultView = findViewById(R.id.search_result_view);
		resultTitle = (TextView) resultView
				.findViewById(R.id.search_result_title);
		resultListView = (HitvStoreScrollView) resultView
				.findViewById(R.id.search_result_list_view);

		// Runs last because it may call showSearchResults, which touches all three panes and
		// resultTitle.
		initViewDisplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViewDisplay() {
		// A non-null SEARCH_WORDS extra means the caller supplied a query; null falls back to the
		// popular pane.
		String fromAnyapp = getIntent().getStringExtra(CDEConst.SEARCH_WORDS);
		if (fromAnyapp == null) {
			HiLog.i("--zyl--initViewDisplay--");
			showPopularView();
		} else {
			HiLog.i("--zyl--initViewDisplay---from 3 fang tiaozhuan--");
			// Seeding the buffer as well as the view lets later delete and search keys carry on
			// from the passed query.
			searchBuffer.append(fromAnyapp);
			setSearchText(fromAnyapp);
			showSearchResults(fromAnyapp);
		}
	}

	/**
	 * Looks up every keypad button under keyboardView and binds focus listeners to all 38 keys.
	 * The 36 letter and digit buttons get keypad listeners built with the button itself, while
	 * delete and down get listeners told apart by integer tags.
	 */
	private void initKeyboard() {
		letterAButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_a);
		letterBButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_b);
		letterCButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_c);
		letterDButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_d);
		letterEButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_e);
		letterFButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_f);
		letterGButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_g);
		letterHButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_h);
		letterIButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_i);
		letterJButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_j);
		letterKButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_k);
		letterLButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_l);
		letterMButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_m);
		letterNButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_n);
		letterOButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_o);
		letterPButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_p);
		letterQButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_q);
		letterRButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_r);
		letterSButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_s);
		letterTButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_t);
		letterUButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_u);
		letterVButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_v);
		letterWButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_w);
		letterXButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_x);
		letterYButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_y);
		letterZButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_z);

		digit0Button = (Button) keyboardView.findViewById(R.id.keyboard_btn_0);
		digit1Button = (Button) keyboardView.findViewById(R.id.keyboard_btn_1);
		digit2Button = (Button) keyboardView.findViewById(R.id.keyboard_btn_2);
		digit3Button = (Button) keyboardView.findViewById(R.id.keyboard_btn_3);
		digit4Button = (Button) keyboardView.findViewById(R.id.keyboard_btn_4);
		digit5Button = (Button) keyboardView.findViewById(R.id.keyboard_btn_5);
		digit6Button = (Button) keyboardView.findViewById(R.id.keyboard_btn_6);
		digit7Button = (Button) keyboardView.findViewById(R.id.keyboard_btn_7);
		digit8Button = (Button) keyboardView.findViewById(R.id.keyboard_btn_8);
		digit9Button = (Button) keyboardView.findViewById(R.id.keyboard_btn_9);

		deleteButton = (ImageButton) keyboardView
				.findViewById(R.id.keyboard_btn_del);

		downButton = (Button) keyboardView.findViewById(R.id.keyboard_btn_down);

		// Copies whatever the text view shows at inflation into the buffer, so the buffer and the
		// display start out matching.
		searchBuffer.append(searchTextView.getText());
		bindFocusListener(letterAButton, false);
		bindFocusListener(letterBButton, false);
		bindFocusListener(letterCButton, false);
		bindFocusListener(letterDButton, false);
		bindFocusListener(letterEButton, false);

		bindFocusListener(letterFButton, false);
		bindFocusListener(letterGButton, false);
		bindFocusListener(letterHButton, false);
		bindFocusListener(letterIButton, false);
		bindFocusListener(letterJButton, false);

		bindFocusListener(letterKButton, false);
		bindFocusListener(letterLButton, false);
		bindFocusListener(letterMButton, false);
		bindFocusListener(letterNButton, false);
		bindFocusListener(letterOButton, false);

		bindFocusListener(letterPButton, false);
		bindFocusListener(letterQButton, false);
		bindFocusListener(letterRButton, false);
		bindFocusListener(letterSButton, false);
		bindFocusListener(letterTButton, false);

		bindFocusListener(letterUButton, false);
		bindFocusListener(letterVButton, false);
		bindFocusListener(letterWButton, false);
		bindFocusListener(letterXButton, false);
		bindFocusListener(letterYButton, false);

		bindFocusListener(letterZButton, false);
		bindFocusListener(digit1Button, false);
		bindFocusListener(digit2Button, false);
		bindFocusListener(digit3Button, false);
		bindFocusListener(digit4Button, false);

		bindFocusListener(digit5Button, false);
		bindFocusListener(digit6Button, false);
		bindFocusListener(digit7Button, false);
		bindFocusListener(digit8Button, false);
		bindFocusListener(digit9Button, false);

		bindFocusListener(digit0Button, false);
		bindFocusListener(downButton, false);
		// deleteButton is the only key whose SearchFocusListener is given flag true.
		bindFocusListener(deleteButton, true);
		bindButtonListeners(letterAButton);
		bindButtonListeners(letterBButton);
		bindButtonListeners(letterCButton);
		bindButtonListeners(letterDButton);
		bindButtonListeners(letterEButton);

		bindButtonListeners(letterFButton);
		bindButtonListeners(letterGButton);
		bindButtonListeners(letterHButton);
		bindButtonListeners(letterIButton);
		bindButtonListeners(letterJButton);

		bindButtonListeners(letterKButton);
		bindButtonListeners(letterLButton);
		bindButtonListeners(letterMButton);
		bindButtonListeners(letterNButton);
		bindButtonListeners(letterOButton);

		bindButtonListeners(letterPButton);
		bindButtonListeners(letterQButton);
		bindButtonListeners(letterRButton);
		bindButtonListeners(letterSButton);
		bindButtonListeners(letterTButton);

		bindButtonListeners(letterUButton);
		bindButtonListeners(letterVButton);
		bindButtonListeners(letterWButton);
		bindButtonListeners(letterXButton);
		bindButtonListeners(letterYButton);

		bindButtonListeners(letterZButton);
		bindButtonListeners(digit0Button);
		bindButtonListeners(digit1Button);
		bindButtonListeners(digit2Button);
		bindButtonListeners(digit3Button);

		bindButtonListeners(digit4Button);
		bindButtonListeners(digit5Button);
		bindButtonListeners(digit6Button);
		bindButtonListeners(digit7Button);
		bindButtonListeners(digit8Button);

		bindButtonListeners(digit9Button);

		// Tags 1 and 2 are the keyTag values that handleKeyTag switches on: 1 deletes and 2
		// searches. The listeners for these two keys are built with only the activity and not the
		// button.
		deleteButton.setTag(1);
		bindViewListeners(deleteButton);
		downButton.setTag(2);
		bindViewListeners(downButton);

		HiLog.i("--zyl--SearchActivity initKeyboard--");
	}

	/**
	 * Shows only the popular pane and loads it from offset 0. expected_count 3 * 20 becomes the
	 * string "60", and -1L + "" becomes "-1".
	 */
	private void showPopularView() {
		popularView.setVisibility(View.VISIBLE);
		recommendView.setVisibility(View.INVISIBLE);
		resultView.setVisibility(View.INVISIBLE);

		HiLog.i("--zyl--getPopularSearchView--");
		HashMap<String, String> popularParams = new HashMap<String, String>();
		popularParams.put("offset", 0 + "");
		popularParams.put("expected_count", 3 * 20 + "");
		popularParams.put("navigation", -1L + "");
		popularListView.setupGrid(11, 3);
		popularListView.load(popularParams, 10, "", -1);

	}

	/**
	 * Sends the same request as the popular pane, but into recommendListView, with a
	 * SearchRecommendListener attached before load.
	 */
	final void showRecommendView() {
		popularView.setVisibility(View.INVISIBLE);
		recommendView.setVisibility(View.VISIBLE);
		resultView.setVisibility(View.INVISIBLE);

		HiLog.i("--zyl--getSearchRecommendView--");
		HashMap<String, String> popularParams = new HashMap<String, String>();
		popularParams.put("offset", 0 + "");
		popularParams.put("expected_count", 3 * 20 + "");
		popularParams.put("navigation", -1L + "");
		recommendListView.setCountListener(new SearchRecommendListener(this));
		recommendListView.setupGrid(11, 3);
		recommendListView.load(popularParams, 10, "", -1);
	}

	/**
	 * Switches to the results pane and queries by keyword with sorttype 0, costtype 0 and
	 * searchtype 1, again asking for 60 items from offset 0. resultTitle is hidden on every call,
	 * and the count listener gets this searchText. The grid here is 7 by 3 against 11 by 3 for the
	 * other panes, and load gets 0 where they pass 10.
	 */
	void showSearchResults(String searchText) {
		popularView.setVisibility(View.INVISIBLE);
		recommendView.setVisibility(View.INVISIBLE);
		resultTitle.setVisibility(View.INVISIBLE);
		resultView.setVisibility(View.VISIBLE);

		HiLog.i("--zyl--getSearchResultView--searchText==" + searchText);
		HashMap<String, String> resultParams = new HashMap<String, String>();
		resultParams.put("keyword", searchText);
		resultParams.put("offset", 0 + "");
		resultParams.put("expected_count", 3 * 20 + "");
		resultParams.put("sorttype", 0 + "");
		resultParams.put("costtype", 0 + "");
		resultParams.put("searchtype", 1 + "");
		resultParams.put("navigation", -1L + "");
		resultListView.setCountListener(new SearchResultListener(this,
				searchText));
		resultListView.setupGrid(7, 3);
		resultListView.load(resultParams, 0, "", -1);

	}

	private void bindFocusListener(View view, boolean flag) {
		view.setOnFocusChangeListener(new SearchFocusListener(this, flag));
	}

	/**
	 * Each letter and digit button gets its own touch and key listener instances, holding both the
	 * activity and that button.
	 */
	private void bindButtonListeners(Button button) {
		button.setOnTouchListener(new SearchKeyPadTouchListener(this, button));

		button.setOnKeyListener(new SearchKeyPadKeyListener(this, button));
	}

	private void bindViewListeners(View button) {
		button.setOnKeyListener(new SearchKeyListener(this));
		button.setOnTouchListener(new SearchTouchListener(this));
	}

	/**
	 * Tag 1 removes the last character and redisplays the buffer; an empty buffer is left alone,
	 * so repeated deletes stop at length 0. Tag 2 searches only for non-empty text, so pressing it
	 * with nothing typed keeps the current pane. Any other tag is ignored. Example: buffer "ABC"
	 * with tag 1 becomes "AB", and "AB" is shown.
	 */
	void handleKeyTag(int keyTag) {
		switch (keyTag) {
		case 1:// del
			if (searchBuffer != null && searchBuffer.length() > 0) {
				HiLog.i("--zyl7--del--22222222221");
				searchBuffer.deleteCharAt(searchBuffer.length() - 1);
				setSearchText(searchBuffer.toString());
				HiLog.i("--zyl--mOnClickListener---TAG_DELETE--");
			}
			break;
		case 2:// search
			String searchText = searchBuffer.toString();
			if (!TextUtils.isEmpty(searchText)) {
				HiLog.i("--zyl7--search--6666666666666");
				HiLog.i("--zyl--mOnClickListener---TAG_SEARCH--");
				showSearchResults(searchText);
			}
			break;
		}
	}

	/**
	 * Wraps the whole string in a 30 AbsoluteSizeSpan, where true means dip units rather than
	 * pixels. An empty string gives a span from 0 to 0. str is dereferenced, so it must not be
	 * null.
	 */
	void setSearchText(String str) {
		SpannableString ss = new SpannableString(str);
		ss.setSpan(new AbsoluteSizeSpan(30, true), 0, str.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		searchTextView.setText(ss);

	}

	@Override
	protected void onStart() {
		// Recorded before super.onStart so that onStop can work out how long the page was shown.
		startTime = AndroidUtil.getCurrentUTCTime();
		super.onStart();
	}

	@Override
	protected void onStop() {
		// type is always the string "-1", so in the check below only startTime != 0 can stop the
		// report.
		String type = String.valueOf(-1L);
		long stayTime = AndroidUtil.getCurrentUTCTime() - startTime;
		String zoneTime = HiAppStore.mApp.getTimeZone();
		String userId = HiAppStore.mApp.getLoginName();
		String ip = CDEConst.LocalIpAddress;
		String deviceId = CDEConst.DEVICEID;
		// Pipe-separated record: 1.1, 1005, start time, stay time, type, two zeros, package name,
		// version name, time zone, login name, IP and device ID. Example: a start at 1000 and a
		// stop at 6000 put 5000 in the stay-time field.
		String logInfo = 1.1 + "|" + 1005 + "|"
				+ startTime + "|" + stayTime + "|" + type + "|" + 0 + "|" + 0
				+ "|" + HiAppStore.mApp.getPackageName() + "|"
				+ AppUtils.getAppVersionName() + "|" + zoneTime + "|" + userId
				+ "|" + ip + "|" + deviceId;
		if (!TextUtils.isEmpty(type) && startTime != 0) {
			DataReporter.getInstance(this).reportLog(logInfo);
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HiLog.i("--zyl--onDestroy--");
		// All three list views were found in onCreate, and each is destroyed whether or not its
		// pane was ever shown.
		popularListView.destroy();
		recommendListView.destroy();
		resultListView.destroy();
	}

}
