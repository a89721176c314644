/*
 * Lets the signed-in user bind or unbind third-party blog accounts through the account service, in
 * one of two modes chosen in onCreate from the PlatformId extra. Without it, a background thread
 * loads the list of blogs with their bind status and icons, and a click on an entry starts a
 * BlogTask that either fetches an authorization URI or unbinds. With it, no list is shown and the
 * URI fetch starts at once, provided the Token extra is non-empty. BlogTask makes its service
 * calls off the UI thread and reports back through mHandler messages or onPostExecute. A fetched
 * URI is opened with WebActivity.authorize, and its onSuccess callback starts the bind step, which
 * reads the request token and secret stored by the URI step, so the two must run in that order.
 */
package com.zalmevik.hitv.hicloud.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Space;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.adapter.BlogAdapter;
import com.zalmevik.hitv.hicloud.account.common.AccountService;
import com.zalmevik.hitv.hicloud.account.common.ErrorcodeMap;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.InfoDialog;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.account.util.NetworkUtil;
import com.zalmevik.hitv.hicloud.bean.account.BlogInfo;
import com.zalmevik.hitv.hicloud.bean.account.BlogStatusReply;
import com.zalmevik.hitv.hicloud.bean.account.GetUriReply;
import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.account.StringReply;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.ArrayList;
import java.util.List;

public class BlogActivity extends Activity implements WebActivity.AuthListener {

	private static final String TAG = "BlogActivity";
	private static final int MSG_UPDATE = 0;
	private static final int MSG_UPDATE_PIC = 1;
	private static final int MSG_ERROR = 2;
	private static final int MSG_DISMISS = 3;
	private static final int MSG_SUCCESS = 4;
	private static final int MSG_BIND_SUCCESS = 5;
	private static final int MSG_UNBIND_SUCCESS = 6;
	private static final String CALLBACK = "weibo4android://OAuthSettingActivity";
	
	private static final int BLOG_STATUS_UNBIND = 0;
	private static final int BLOG_STATUS_BIND = 1;
	private static final int BIND_TYPE_GETURI = 0;
	private static final int BIND_TYPE_BIND = 1;
	private static final int BIND_TYPE_UNBIND = 2;
	
	private static final int REPLY_SUCCESS = 0;
	private static final int REPLY_FAIL = 1;
	private static final int REPLY_CANCEL = -1;
	ListView blogList;
	BlogAdapter mAdapter;
	AccountService mService;
	BlogStatusReply result;
	/**
	 * Filled by the BIND_TYPE_GETURI step of BlogTask and passed to bindBlog in the BIND_TYPE_BIND
	 * step.
	 */
	String reqToken, reqSecret;
	/**
	 * An adapter position, set on click and read by the handler and onSuccess; row views are found
	 * by subtracting getFirstVisiblePosition from it.
	 */
	int blogIndex = 0;//选中的微博索引号
	private String platformId;
	private String token;
	
	/**
	 * Starts at REPLY_CANCEL (-1); MSG_BIND_SUCCESS sets it to REPLY_SUCCESS and MSG_ERROR sets it
	 * to REPLY_FAIL, and onDestroy broadcasts the last value.
	 */
	int bindResult = REPLY_CANCEL;
	
	InfoDialog progress, dialog;
	
	/**
	 * Runs on the main thread, so every view and dialog change is made here while background code
	 * only posts messages; messages that arrive after finish() are dropped.
	 */
	Handler mHandler = new Handler(){
    	public void handleMessage(final Message msg){
    		if(isFinishing())
    			return;
    		switch(msg.what){
    		case MSG_UPDATE://更新列表
    			if(progress != null)
    				progress.dismiss();
    			// More than 6 entries caps the list at a fixed 580-pixel height: 7 entries gets
    			// 580, while 6 keeps the layout's own height.
    			if(result.getBlogList().size() > 6){
    				ViewGroup.LayoutParams lp = blogList.getLayoutParams();
    				lp.height = 580;
    				blogList.setLayoutParams(lp);
    			}
    			// The bitmap list starts empty and MSG_UPDATE_PIC appends to it in arrival order,
    			// which matches the order in which getBlogList sends the icons from its single
    			// thread.
    			mAdapter.setList(result.getBlogList(), new ArrayList<Bitmap>());
    			blogList.setAdapter(mAdapter);
    			blogList.requestFocus();
    			// Click handling is installed only once the adapter is set, and setButtonAction
    			// returns early on an empty adapter.
    			setButtonAction();
				break;
    		case MSG_UPDATE_PIC:
    			//更新条目图标
    			if(progress != null)
    				progress.dismiss();
    			mAdapter.getMaps().add((Bitmap)msg.obj);
    			mAdapter.notifyDataSetChanged();
    			break;
    		case MSG_SUCCESS://获取页面成功
    			dialog.setImg(R.drawable.success);
    			dialog.setMsg((String)msg.obj);
    			dialog.show();
    			// MSG_DISMISS closes the dialog after 2000 ms and may also finish the activity.
    			mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
    			break;
    		case MSG_BIND_SUCCESS:
    			//更新条目
    			progress.dismiss();
				if(blogList != null){//若没关闭
					// Converts the adapter position to a child index among the visible rows;
					// getChildAt returns null for a row scrolled out of view, hence the check
					// before re-enabling the row disabled on click.
					int pos = blogIndex - blogList.getFirstVisiblePosition();
					View temp = blogList.getChildAt(pos);
					if(temp != null)
						temp.setEnabled(true);
					BlogInfo info = result.getBlogList().get(blogIndex);
					info.setStatus(BLOG_STATUS_BIND);
					// msg.obj holds the user name returned by bindBlog.
					info.setUserName((String)msg.obj);
					mAdapter.notifyDataSetChanged();
					blogList.setSelection(blogIndex);
				}
				dialog.setImg( R.drawable.success);
				dialog.setMsg(R.string.bind_success);
    			dialog.show();
    			mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
    			bindResult = REPLY_SUCCESS;
    			break;
    		case MSG_UNBIND_SUCCESS:
    			progress.dismiss();
				int pos = blogIndex - blogList.getFirstVisiblePosition();
				View temp = blogList.getChildAt(pos);
				if(temp != null)
					temp.setEnabled(true);
				BlogInfo info = result.getBlogList().get(blogIndex);
				info.setStatus(BLOG_STATUS_UNBIND);
				mAdapter.notifyDataSetChanged();
				blogList.setSelection(blogIndex);
				dialog.setImg( R.drawable.success);
				dialog.setMsg((String)msg.obj);
    			dialog.show();
    			mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
    			break;
    		case MSG_ERROR:
    			//提示获取页面失败
    			if(progress != null)
    				progress.dismiss();
	    		// arg1 carries the blog id from BlogTask; getBlogList errors leave it at 0, so no
	    		// row is re-enabled for them.
	    		int index = msg.arg1;
	    		if(blogList != null && index != 0){//若没关闭
	    			View v = blogList.getChildAt(blogIndex - blogList.getFirstVisiblePosition());
	    			if(v != null)
	    				v.setEnabled(true);
	    			blogList.setSelection(blogIndex);
	    		}
				dialog.setImg( R.drawable.failed);
				dialog.setMsg((String)msg.obj);
    			dialog.show();
    			mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
    			bindResult = REPLY_FAIL;
    			break;
    		case MSG_DISMISS:
    			if(dialog != null && dialog.isShowing()){
    				dialog.dismiss();
    			}
    			// With no list (direct-platform mode) or no rows shown, the screen closes with the
    			// dialog, e.g. after a failed list load or any result in direct mode.
    			if(blogList == null){//没有列表时直接关闭
    				finish();
    			}else if(blogList.getChildCount() == 0){
    				finish();
    			}
    			break;
    		default:
    			break;
    		}
    	}
	};
	/**
	 * The click handler disables the row, shows progress and, by the entry's status, starts either
	 * the URI fetch (unbound) or the unbind (bound); the row is re-enabled when the task reports
	 * back.
	 */
	final void setButtonAction(){
		if(mAdapter.getCount() == 0)
			return;
		blogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				view.setEnabled(false);
				progress.show(true);
				// Remembered so that the handler and onSuccess can update this entry later.
				blogIndex = position;
				if(result.getBlogList().get(blogIndex).getStatus() == BLOG_STATUS_UNBIND){
					MyLog.d(TAG, ">>>绑定微博"+blogIndex);
					new BlogTask(BlogActivity.this, BIND_TYPE_GETURI, result.getBlogList().get(blogIndex).getBlogId())
						.execute("");
				}else{
					MyLog.d(TAG, ">>>解除绑定微博"+blogIndex);
					new BlogTask(BlogActivity.this, BIND_TYPE_UNBIND, result.getBlogList().get(blogIndex).getBlogId())
					.execute("");
				}
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mService = Global.getAccountService();
		Bundle extra = getIntent().getExtras();
		// Extras are optional; without them platformId stays null and list mode is used.
		if(extra != null){
			platformId = extra.getString("PlatformId");
			token = extra.getString("Token");
		}
		if(TextUtils.isEmpty(platformId)){//未指定平台，显示微博列表
			setContentView(R.layout.blog_bind);
			blogList = (ListView)findViewById(R.id.blog_list);
			mAdapter = new BlogAdapter(this);
			// getBinders and the icon downloads are blocking network calls, so they run on a plain
			// thread.
			new Thread(){
				@Override
				public void run() {
					getBlogList();
				}
			}.start();
		}else{//不显示第三方微博列表，直接执行第三方微博登录操作
			if(TextUtils.isEmpty(token)){
				//没有token需要退出
				finish();
				return;
			}
			// An empty Space keeps the window blank while the authorization flow runs.
			setContentView(new Space(this));
			// platformId must parse as an int, and it serves as the blog id sent to getUri.
			new BlogTask(this, BIND_TYPE_GETURI, Integer.parseInt(platformId))
				.execute("");
		}
		// Results reach these dialogs only through mHandler or onPostExecute, both on the main
		// thread, so they are set up before any result is handled.
		progress = new InfoDialog(this);
		progress.setMsg(R.string.waiting);
		progress.setCancelable(false);
		progress.setCanceledOnTouchOutside(false);
		progress.show(true);
		
		dialog = new InfoDialog(BlogActivity.this);
		
	}
	
	/**
	 * On the background thread, posts MSG_UPDATE first so the text rows appear, then downloads
	 * each icon in turn and posts one MSG_UPDATE_PIC per entry, null when an entry has no icon
	 * URL. A null result is shown as a timeout message, and a non-zero reply has its error code
	 * mapped to a string resource.
	 */
	final void getBlogList(){
		result = mService.getBinders();
		Message msg = mHandler.obtainMessage();
		if(result != null && result.getReply() == 0){
			msg.what = MSG_UPDATE;
			mHandler.sendMessage(msg);
			if(result.getBlogList().size() > 0){
				List<BlogInfo> list = result.getBlogList();
				int size = list.size();
				BlogInfo info = null;
				String url = "";
				Bitmap b = null;
				for(int index = 0 ; index < size ; index++){
					info = list.get(index);
					url = info.getBlogIcon();
					if(!SDKUtil.isEmpty(url))
						b = NetworkUtil.downloadBinaryFile(url, url.substring(url.lastIndexOf('/')+1)); //文件名
					else
						b = null;
					msg = mHandler.obtainMessage(MSG_UPDATE_PIC);
					msg.arg1 = index;
					msg.obj = b;
					mHandler.sendMessage(msg);
				}
				
			}
		}else{
			msg.what = MSG_ERROR;
			if(result == null)//获取失败，提示网络问题
				msg.obj = getString(R.string.sockettimeout);
			else{
				msg.obj = getString(ErrorcodeMap.getErrorcode(result.getError().getErrorCode()));
				MyLog.e(TAG, ">>>>获取微博列表失败:"+result.getError().getErrorName());
			}
			mHandler.sendMessage(msg);
		}
	}
	/**
	 * Left empty: a cancelled or failed authorization leaves bindResult and the dialogs as they
	 * are.
	 */
	@Override
	public void onCancel() {
		
	}

	@Override
	public void onError() {
		
	}

	/**
	 * Called from WebActivity with the redirect URI, whose query string becomes params[0] of the
	 * bind step; the blog id comes from the selected entry in list mode, otherwise from
	 * platformId.
	 */
	@Override
	public void onSuccess(String uri) {
		String query = Uri.parse(uri).getQuery();
		MyLog.v(TAG, "绑定微博>>>onSuccess, "+query);
		
		int blogId;
		if(TextUtils.isEmpty(platformId) && result != null && result.getBlogList() != null 
				&& result.getBlogList().get(blogIndex) != null)
			blogId = result.getBlogList().get(blogIndex).getBlogId();
		else
			blogId = Integer.parseInt(platformId);
		progress.show(true);
		new BlogTask(this, BIND_TYPE_BIND, blogId)
			.execute(query);
	}
	
	public boolean isNetWorkAvailable(){
		return NetworkUtil.isNetWorkAvailable(BlogActivity.this);
	}
	//退出时广播绑定结果
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Bundle extra = this.getIntent().getExtras();
		if(extra != null){
			String action = extra.getString("ResultAction");
			if(!TextUtils.isEmpty(platformId) && !TextUtils.isEmpty(action)){
				Intent intent = new Intent(action);
				intent.putExtra("Reply", bindResult);//0代表绑定成功
				intent.putExtra("PlatformId", platformId);//返回绑定的第三方微博
				sendBroadcast(intent);
			}
		}
	}

	/**绑定微博异步线程*/
	static class BlogTask extends AsyncTask<String, Void, String>{
		/**
		 * Every result goes back through this activity's mHandler or fields.
		 */
		final BlogActivity activity;
		private int type;
		/**
		 * The blog or platform id sent to the service, also copied into arg1 of error messages.
		 */
		private int id;
		
		public BlogTask(BlogActivity activity, int type, int id){
			this.activity = activity;
			this.type = type;
			this.id = id;
		}
		@Override
		public String doInBackground(String... params) {
			Message msg;
			switch(type){
			case BIND_TYPE_GETURI://获取授权URL
				// The service token comes from the global sign-on info, not from the Token extra.
				GetUriReply replyUri = activity.mService.getUri(Global.getSignonInfo().getToken(), id, CALLBACK);
				if(replyUri != null && replyUri.getReply() == 0){//获取成功
					activity.reqToken = replyUri.getReqToken();
					activity.reqSecret = replyUri.getReqSecret();
					return replyUri.getUri();
				}else{//获取失败
					msg = activity.mHandler.obtainMessage(MSG_ERROR);
					msg.arg1 = id;
					if(replyUri == null)
						msg.obj = activity.getString(R.string.sockettimeout);
					else{
						msg.obj = activity.getString(ErrorcodeMap.getErrorcode(replyUri.getError().getErrorCode()));
						
						MyLog.e(TAG, ">>>获取绑定URL错误:"+replyUri.getError().getErrorName());
					}
					activity.mHandler.sendMessage(msg);
				}
				break;
			case BIND_TYPE_BIND:
				// params[0] is the query string from onSuccess; reqToken and reqSecret must
				// already be set by the URI step.
				StringReply reply = activity.mService.bindBlog(Global.getSignonInfo().getToken(), id,params[0], activity.reqToken, activity.reqSecret);
				activity.reqSecret = null;
				activity.reqSecret = null;
				if(reply != null && reply.getReply() == 0){
					msg = activity.mHandler.obtainMessage(MSG_BIND_SUCCESS);
					msg.obj = reply.getResult();//用户名
				}else{
					msg = activity.mHandler.obtainMessage(MSG_ERROR);
					msg.arg1 = id;
					if(reply == null){
						msg.obj = activity.getString(R.string.sockettimeout);
					}else{
						String error = reply.getError().getErrorCode();
						msg.obj = activity.getString(ErrorcodeMap.getErrorcode(error));
						MyLog.e(TAG, ">>>>>绑定微博失败"+error);
					}
				}
				activity.mHandler.sendMessage(msg);
				break;
			case BIND_TYPE_UNBIND://解除绑定
				ReplyInfo rep = activity.mService.unbindBlog(Global.getSignonInfo().getToken(), id);
				if(rep != null && rep.getReply() == 0){
					msg = activity.mHandler.obtainMessage(MSG_UNBIND_SUCCESS);
					msg.obj = activity.getString(R.string.unbind_success);
				}else{
					msg = activity.mHandler.obtainMessage(MSG_ERROR);
					msg.arg1 = id;
					if(rep == null){
						msg.obj = activity.getString(R.string.sockettimeout);
					}else{
						msg.obj = activity.getString(R.string.unbind_failed);
						MyLog.e(TAG, ">>>>解除绑定微博失败"+rep.getError().getErrorName());
					}
				}
				activity.mHandler.sendMessage(msg);
				break;
			default:
				break;
			}
			return null;
		}
		/** 在doInBackground后运行 */
		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			// onPostExecute runs on the main thread, so views are touched directly from here on.
			if(result == null)
				return;
			
			if(activity.dialog != null && activity.dialog.isShowing()){
				activity.dialog.dismiss();
			}
			switch(type){
			case BIND_TYPE_GETURI:
				//绑定微博
				if(activity.blogList != null && activity.blogList.getChildCount() >= activity.blogIndex - activity.blogList.getFirstVisiblePosition()){
					activity.blogList.getChildAt(activity.blogIndex - activity.blogList.getFirstVisiblePosition()).setEnabled(true);
				}
				activity.progress.dismiss();
				// Opens the authorization URI with this activity as the AuthListener, so its
				// onSuccess continues the bind.
				WebActivity.authorize(activity, result, activity);
				break;
			default:
				break;
			}
		}
	}
}
