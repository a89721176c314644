/*
 * Feeds a list of Bitmaps to an AdapterView, one pic_item view per entry. setList only replaces
 * the list and does not call notifyDataSetChanged.
 */
package com.zalmevik.hitv.hicloud.account.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.activity.BaseActivity;

import java.util.List;

/**
 * Grid of the profile pictures (bitmaps) to choose a head picture from.
 */
public class HeadAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List mList;

	public HeadAdapter(BaseActivity activity) {
		inflater = LayoutInflater.from(activity);
	}

	public void setList(List list) {
		mList = list;
	}

	public int getCount() {
		// A list that was never set reads as empty.
		return mList == null ? 0 : mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is, and only its image is replaced below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pic_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.head_img)).setImageBitmap((Bitmap) mList.get(position));
		return convertView;
	}
}
