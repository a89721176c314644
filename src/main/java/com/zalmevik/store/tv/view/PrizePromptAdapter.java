/*
 * Turns the dialog's prize list into rows that show each reward's prompt followed by its award,
 * with the award in a dark red. Rows are reused through the PrizeItemViewHolder stored in the
 * view's tag. The prize list passed to the ArrayAdapter super constructor is the same list getView
 * reads from dialog.prizes, so both see one data set.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.RewardInfo;
import com.zalmevik.store.tv.R;

class PrizePromptAdapter extends ArrayAdapter{
	private LayoutInflater inflater;
	final PrizePromptDialog dialog;
	public PrizePromptAdapter(PrizePromptDialog dia) {
		super(dia.context, R.layout.activity_area_prize_prompt_list_item,dia.prizes);
		dialog = dia;
		inflater = (LayoutInflater) dialog.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = convertView;
		PrizeItemViewHolder holder;
		if (item == null) {
			item = inflater.inflate(
			          R.layout.activity_area_prize_prompt_list_item, null);			
			holder = new PrizeItemViewHolder(dialog,item);
			item.setTag(holder);
		}
		else {
			holder = (PrizeItemViewHolder) item.getTag();
		}
		
		// Cleared before any check, so a null reward or a missing or empty prompt or award shows a
		// blank row rather than stale text from a reused view.
		holder.getTextView().setText("");
		if(dialog.prizes != null){
			RewardInfo rewardInfo = (RewardInfo)dialog.prizes.get(position);
			if(rewardInfo != null){
				String prompt = rewardInfo.getPrompt();
				String award = rewardInfo.getAward();
				// If prompt or award is null or empty, the text view is left empty.
				if(prompt != null && award != null && prompt.length() > 0 && award.length() > 0){
					// the award part is shown in its own color
					String str = prompt + award;
					SpannableString ss = new SpannableString(str);
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#710404"));
					// Example: prompt "Win " (4 chars) and award "TV" (2 chars) give a span from 4
					// to 6 over "Win TV". Exclusive at both ends, so it covers exactly the award.
					ss.setSpan(colorSpan, prompt.length(), prompt.length() + award.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.getTextView().setText(ss);
				}
			}
		}
		
		return item;
	}
}
