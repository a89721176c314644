/*
 * Supplies the detail page's tab labels to an AdapterView, one inflated detail_gridview_item per
 * name in tabNames, reusing views through a GridItemViewHolder stored as the view's tag.
 */
package com.zalmevik.store.tv.activity;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevik.store.tv.R;

/**
 * tab 选项的适配器
 */
class GridItemAdapter extends BaseAdapter {
    final AppDetailActivity detailActivity;
    private ColorStateList defaultTextColors;
    
    GridItemAdapter(AppDetailActivity activity) {
        detailActivity = activity;
    }
    
    @Override
    public int getCount() {
        return detailActivity.tabNames.size();
    }
    
    @Override
    public Object getItem(int position) {
        // getItem returns the position itself and getItemId always 0, so callers index tabNames by
        // position.
        return position;
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemViewHolder holder;
        if (convertView == null) {
            convertView = detailActivity.inflater.inflate(R.layout.detail_gridview_item, null);
            holder = new GridItemViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            // The text colors of the first inflated label are kept as the default, so tabs after
            // the first can be reset to them when a recycled view last showed the shiqugv color.
            if (defaultTextColors == null) {
                defaultTextColors = holder.nameView.getTextColors();
            }
            convertView.setTag(holder);
        } else {
            holder = (GridItemViewHolder) convertView.getTag();
        }
        // Position 0 gets four leading spaces and the shiqugv color, every other tab three spaces
        // and the default colors.
        if (position == 0) {
            holder.nameView.setText("    " + detailActivity.tabNames.get(position));
            holder.nameView.setTextColor(detailActivity.context.getResources().getColor(R.color.shiqugv));
        } else {
			holder.nameView.setText("   " + detailActivity.tabNames.get(position));
			holder.nameView.setTextColor(defaultTextColors);
        }
        return convertView;
    }
}
