/*
 * Shows a list of AppComments, one row each with the comment text and an author-and-date line.
 * setComments replaces the list by reference and refreshes the rows, and getView reuses rows
 * through a CommentViewHolder kept in the row's tag.
 */
package com.zalmevik.store.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppComments;
import com.zalmevik.hitv.util.CalculateDate;
import com.zalmevik.store.tv.R;

import java.sql.Date;
import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
    LayoutInflater LayoutInflater;
    ArrayList comments;
    int itemType;
    Context context;
    int selectedIndex = 0;
    int lastIndex    = 0;

    public CommentAdapter(Context context, int type) {
        this.context = context;
        itemType     = type;

        comments = new ArrayList();
        LayoutInflater = LayoutInflater.from(context);

    }

    /**
     * The list must hold AppComments entries, because getView casts each element to that type.
     */
    public void setComments(ArrayList list) {
        comments = list;
        notifyDataSetChanged();
    }
    public int getCount() {
        return comments.size();
    }

    /**
     * Returns the position itself rather than the comment.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * When the entry at this position is null, a recycled row keeps the texts of its previous
     * comment.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
    	CommentViewHolder holder;
    	
        if (convertView == null) {
        	convertView = LayoutInflater.inflate(R.layout.fragment_commence_item, null);
        	holder = new CommentViewHolder();
        	holder.content = (TextView) convertView.findViewById(R.id.tv_content);
        	holder.nameDate = (TextView) convertView.findViewById(R.id.tv_name_date);
        	holder.author = (ImageView) convertView.findViewById(R.id.img_author); 
        	
        	convertView.setTag(holder);
        } else {
        	holder = (CommentViewHolder) convertView.getTag();
        }
        
        AppComments aCmt = (AppComments) comments.get(position);
        if (aCmt != null) {
        	if (aCmt.getCreatedDate() != 0) {
	            // The stored value is read as seconds and scaled to milliseconds for
	            // java.sql.Date, e.g. 86400 becomes 86,400,000. A zero date clears the name/date
	            // text.
	            String strTime = CalculateDate.formatYYYY_MM_DD(new Date(
	            		aCmt.getCreatedDate()*1000));
	            // The line reads as the author, a hyphen, then the formatted date.
	            holder.nameDate.setText(aCmt.getCreatedBy() + "-" + strTime);
        	} else {
        		holder.nameDate.setText("");
        	}
        	holder.content.setText(aCmt.getCommentContent());

        }
        return convertView;

    }
}
