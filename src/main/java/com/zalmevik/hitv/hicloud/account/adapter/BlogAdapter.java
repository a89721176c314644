/*
 * Turns a list of BlogInfo objects into blog_item rows, each showing the blog name, a picture, a
 * bind or unbind button and a user name. setList supplies the blogs together with a parallel list
 * of bitmaps matched by position. getCount stays 0 until setList is called.
 */
package com.zalmevik.hitv.hicloud.account.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.bean.account.BlogInfo;

import java.util.List;

public class BlogAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private Context context;

	private List mList;
	
	private List mMaps;

	public BlogAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Both lists are indexed by the same position. maps may be shorter than list, but getView
	 * reads it whenever list is set, so it must not be null then.
	 */
	public void setList(List list,List maps) {
		this.mList = list;
		this.mMaps = maps;
	}
	
	public List getMaps(){
		return mMaps;
	}

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (mList == null)  return null;

		CellHolder holder = null;
		// Holder pattern: the child views are looked up once per inflated row and reused through
		// the tag when the row is recycled.
		if (convertView == null) {
			holder = new CellHolder();
			convertView = inflater.inflate(R.layout.blog_item, null);
			holder.blogName = (TextView) convertView.findViewById(R.id.blog_name);
			holder.status = (Button) convertView.findViewById(R.id.blog_button);
			holder.pic = (ImageView) convertView.findViewById(R.id.blog_img);
			holder.userName = (TextView) convertView.findViewById(R.id.blog_user);
			convertView.setTag(holder);
		} else {
			holder = (CellHolder) convertView.getTag();
		}

		BlogInfo blog = (BlogInfo) mList.get(position);

		holder.blogName.setText(blog.getBlogName());
		// A missing or null bitmap falls back to the default image. For example, with 3 blogs and
		// 2 bitmaps, row 2 shows default_blog.
		if(mMaps.size() > position && mMaps.get(position)!= null){
			holder.pic.setImageBitmap((Bitmap)mMaps.get(position));
		}else{
			holder.pic.setImageResource(R.drawable.default_blog);
		}

		// The button carries its row position so a click handler can tell which blog was pressed.
		holder.status.setTag(Integer.valueOf(position));
		// Status 0 shows the bind label and clears the user name. Any other status shows unbind
		// together with the bound user name.
		if (blog.getStatus() == 0) {
			holder.status.setText(context.getString(R.string.blog_bind));
			holder.userName.setText(null);
		} else {
			holder.status.setText(context.getString(R.string.blog_unbind));
			holder.userName.setText(blog.getUserName());
		}
		
		return convertView;
	}

	static class CellHolder {
		public TextView blogName;
		
		public Button status;
		
		public ImageView pic;
		
		public TextView userName;
	}

}
