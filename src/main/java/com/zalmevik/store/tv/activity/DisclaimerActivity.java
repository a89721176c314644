/*
 * Shows the scrollable disclaimer text and closes on the remote's confirm key, ignoring the first
 * confirm key-up after the page opens.
 */
package com.zalmevik.store.tv.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;

public class DisclaimerActivity extends BaseMainActivity{

	TextView contentText;
	Button agreeButton;
	
	boolean agreeEnabled;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclaimer);
		contentText = (TextView)findViewById(R.id.disclaimer_content_text);
		agreeButton = (Button)findViewById(R.id.disclaimer_agree);
		//加载滚动条,使能控制遥控器上下键可以滚动
		contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
		contentText.setText(R.string.disclaimer_content);
		
		// 忽略进入页面后的第一次“确定”键抬起
		agreeEnabled = true;
		//按钮按下时的监听,状态的切换
		agreeButton.setOnTouchListener(new DisclaimerTouchListener(this));
		
	}
	
	// 监听遥控器上的“确定”键
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// 判断是否是“确定”键
		if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER){
			// The first confirm key-up after opening only clears the flag; the second one closes
			// the page. For example, a held key released after entering closes nothing.
			if(!agreeEnabled){
				finish();
				HiLog.d("onKeyUp-gotoPortal()"+",关闭新手页和免责页");
			}
			agreeEnabled =false;
		}
		
		// Every key-up, confirm or not, is also passed on to the default handling.
		return super.onKeyUp(keyCode, event);
	}


}
