/*
 * Fills main_item rows, each an icon and a label, from two parallel arrays of drawable and string
 * resource IDs. setDataList sets both arrays, and the row count follows the icon array. Until
 * then, getCount returns 0.
 */
package com.zalmevik.hitv.hicloud.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.R;

public class MainAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private Context mContext;

	private int[] img_data;

	private int[] text_data;

	public MainAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		// The count comes from the icon array alone, so the text array must be at least as long.
		// For example, 4 icons with 3 texts fails when row 3 is bound.
		return img_data == null ? 0 : img_data.length;
	}

	public Object getItem(int position) {
		// Returns the resolved label text, not the resource ID.
		return mContext.getResources().getString(text_data[position]);
	}

	public void setDataList(int[] imgs, int[] texts) {
		img_data = imgs;
		text_data = texts;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (img_data == null || text_data == null)
			return null;

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing parent with attachToRoot set to false keeps the row's layout params without
			// adding it to the list.
			convertView = mInflater.inflate(R.layout.main_item, parent, false);

			holder.name = (TextView) convertView.findViewById(R.id.main_text);
			holder.pic = (ImageView) convertView.findViewById(R.id.main_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.pic.setImageResource(img_data[position]);
		holder.name.setText(mContext.getResources().getString(
				text_data[position]));
		// Every bound row is enabled again, so a recycled view never carries over a disabled
		// state.
		convertView.setEnabled(true);

		return convertView;
	}

	static final class ViewHolder {
		ImageView pic;
		
		TextView name;
	}

}
