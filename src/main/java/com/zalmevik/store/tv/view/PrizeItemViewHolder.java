/*
 * Holds one prize list row and finds its text view lazily on the first request. It caches the text
 * view so that later getView calls for a reused row skip findViewById.
 */
package com.zalmevik.store.tv.view;

import android.view.View;
import android.widget.TextView;

import com.zalmevik.store.tv.R;

class PrizeItemViewHolder
{
  private View itemView;
  private TextView textView;
  final PrizePromptDialog dialog;
  public PrizeItemViewHolder(PrizePromptDialog dialog, View itemView)
  {
	this.dialog = dialog;
    this.itemView = itemView;
  }

  public TextView getTextView()
  {
    if ((this.textView == null) && (this.itemView != null))
      this.textView = ((TextView)this.itemView.findViewById(R.id.prize_prompt_list_item_tv));
    return this.textView;
  }
}
