/*
 * A dialog whose clicked views report a choice to the ChoiceListener by their tag and then close
 * it.
 */
package com.zalmevik.store.tv.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class ListChoiceDialog extends Dialog implements View.OnClickListener {
    private ChoiceListener listener;
    private String[] items;

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag must be the index as text, e.g. "2" picks items[2]; a non-numeric tag throws
            // NumberFormatException.
            int which = Integer.parseInt(v.getTag().toString());
            listener.onItemSelected(which, items[which]);
        }
        dismiss();
    }

    protected ListChoiceDialog(Context context) {
        super(context);
    }
}
