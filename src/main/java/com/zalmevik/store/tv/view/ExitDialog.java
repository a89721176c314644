/*
 * Shows a title-less dialog asking the user to confirm quitting the store, with its message built
 * from string resources. The confirm button, pressed by click or by an Enter or DPAD-center
 * key-down, calls AppUtils.onExit, notifies any ExitDialogListener and dismisses. Cancel only
 * dismisses. The constructor builds every view, so setListener only has to be called before the
 * user confirms.
 */
package com.zalmevik.store.tv.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.crashreport.AppUtils;

/**
 * 自定义退出确认对话框
 */

public class ExitDialog extends Dialog implements android.view.View.OnClickListener,View.OnKeyListener{

	TextView messageView;
	Button cancelButton;
	Button sureButton;
	boolean enabled = true;
	Context context;
	ExitDialogListener listener;
	
	public ExitDialog(Context context, int theme) {
		super(context, theme);
		initViews(context);
	}
	
	public void setListener(ExitDialogListener listener){
		this.listener =listener;
	}

	//初始化界面上显示的内容
	public void initViews(Context context) {
		// setupContent must run first, because the findViewById calls below only find the buttons
		// after the layout is set.
		setupContent();
		this.context = context;
		//确定按钮
		sureButton = (Button) this
				.findViewById(R.id.button_sure);
		sureButton.setOnClickListener(this);
		sureButton.setOnKeyListener(this);
		//取消按钮
		cancelButton = (Button) this
				.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(this);
		cancelButton.setOnKeyListener(this);
		this.setCanceledOnTouchOutside(false);
		
		messageView = (TextView) this
				.findViewById(R.id.commondialog_message);
		
		String appname = context
				.getString(R.string.app_store_name);
		String description = context
				.getString(R.string.hitvappstore_quit_description);
		// The description string is a format whose placeholder is filled with the app name.
		messageView.setText(String.format(description, appname));
		
	}

	@Override
	public void onClick(View v) {
		if (v.equals(sureButton)) {
			AppUtils.onExit(this.context);
			if(listener!=null){
				listener.onConfirm();
			}
			dismiss();
		} else if (v.equals(cancelButton)) {
			this.dismiss();
		}
	}
	
	//支持遥控器对按钮的选择
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning true consumes the key. Enter, DPAD center and Back are consumed, so Back does
		// nothing while a button has focus; other keys fall through to default handling.
		boolean change =true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:
			// Only key-down acts, so one press does not trigger the action again on key-up.
			if(event.getAction()==KeyEvent.ACTION_DOWN){
				 if (v.equals(sureButton)) {
				AppUtils.onExit(this.context);
				if(listener!=null){
					listener.onConfirm();
				}
				dismiss();
				 } else if (v.equals(cancelButton)) {
				this.dismiss();
			}
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			break;
		default:
			change = false;
			break;
		}
		return change;
	}


	void setupContent() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.exitdialog);
	}
	
	@Override
	public void show() {
		super.show();
		// Focus starts on cancel, so pressing Enter right away closes the dialog without exiting.
		cancelButton.requestFocus();
	}

}
