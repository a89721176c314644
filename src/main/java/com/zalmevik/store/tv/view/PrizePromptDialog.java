/*
 * Shows a prize list with confirm and cancel buttons, driven by a TV remote. On key release, left
 * or right swaps the hand-drawn highlight between the buttons and records the choice in
 * focusIndex. Center or enter then confirms or cancels, and a touch click does the same on the
 * button clicked. Confirming opens ActivityDetailActivity with the url extra when the url is not
 * empty, and both choices dismiss the dialog.
 */
package com.zalmevik.store.tv.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.activity.ActivityDetailActivity;

import java.util.List;

public class PrizePromptDialog extends Dialog implements View.OnClickListener{
	Context context;
	List prizes;
	private String url;
	
	private Button sureButton;
	private Button cancelButton;
	private ListView prizeList;
	
	private final int sureIndex = 0;
	private final int cancelIndex = 1;
	
	/**
	 * Starts at sureIndex, so pressing enter before any left or right press confirms.
	 */
	private int focusIndex = 0;
	
	public PrizePromptDialog(Context context, List prizes, String url) {
		super(context, R.style.cde_dialogStyle);
		setContentView(R.layout.activity_area_prize_prompt);
		this.context = context;
		this.prizes = prizes;
		this.url = url;
		
		sureButton = (Button) findViewById(R.id.prize_dialog_button_sure);
		cancelButton = (Button) findViewById(R.id.prize_dialog_button_cancel);
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		// The buttons take no focus; their highlight comes only from the backgrounds and colors
		// set in dispatchKeyEvent, which track focusIndex.
		sureButton.setFocusable(false);
		cancelButton.setFocusable(false);
		
		// The list gets an adapter only when there is at least one prize; with null or empty
		// prizes it stays unset.
		if(this.prizes != null && this.prizes.size() > 0){
			prizeList = (ListView)findViewById(R.id.prize_prompt_lv);
			prizeList.setAdapter(new PrizePromptAdapter(this));
		}
	}
	
	@Override
	public void onClick(View v) {		
		// Only a touch-mode click on the confirm button can open the detail page; any other click
		// just dismisses.
		if (v.isInTouchMode() && v.equals(sureButton)) {
			HiLog.d("CEXX ---> to PersonalCenter");
			if(!TextUtils.isEmpty(url)) {
				Intent intent = new Intent(context,ActivityDetailActivity.class);
				intent.putExtra("url", url);
				context.startActivity(intent);
			}
		}
		dismiss();
		
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		HiLog.d("CEXX ---> action : " + action);
		HiLog.d("CEXX ---> keyCode : " + keyCode);
		// Acting on ACTION_UP alone means one press toggles or confirms once, not once for the
		// down event and again for the up event.
		if(action == KeyEvent.ACTION_UP) {

			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				
				// left and right toggle the highlighted button
				if(focusIndex == sureIndex) {
					sureButton.setBackgroundResource(R.drawable.unclicked_button);
					cancelButton.setBackgroundResource(R.drawable.clicked_button);
					
					sureButton.setTextColor(context.getResources().getColor(R.color.unfocused_color));
					cancelButton.setTextColor(context.getResources().getColor(R.color.focused_color));
					
					focusIndex = cancelIndex;
						
				}else if(focusIndex==cancelIndex) {
					sureButton.setBackgroundResource(R.drawable.clicked_button);
					cancelButton.setBackgroundResource(R.drawable.unclicked_button);
					
					sureButton.setTextColor(context.getResources().getColor(R.color.focused_color));
					cancelButton.setTextColor(context.getResources().getColor(R.color.unfocused_color));
					
					focusIndex = sureIndex;
				}
			}else if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
				if(focusIndex == sureIndex) {
					HiLog.d("CEXX ---> to PersonalCenter");
					if(!TextUtils.isEmpty(url)) {
						Intent intent = new Intent(context,ActivityDetailActivity.class);
						intent.putExtra("url", url);
						context.startActivity(intent);
					}
				}
				dismiss();
			}
		}
		// Every event still goes to the base dialog, so back and other keys keep their default
		// handling.
		return super.dispatchKeyEvent(event);
	}

}
