/*
 * Recommendation tile that inflates a layout holding a corner-mark ImageView, then shows or hides
 * that mark for a RecommendedInfo.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.RecommendedInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.crashreport.AppUtils;

public class RecommendView extends RelativeLayout
{
	Context context;
	
	private ImageView markView;
	
	public RecommendView(Context context) 
	{
		super(context);
		initView(context);
	}
	
	public RecommendView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initView(context);
	}

	
	public RecommendView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) 
	{
		this.context = context;
		// With a non-null root and no attach flag, the inflated layout is attached to this view,
		// so markView can be found below.
		LayoutInflater.from(this.context).inflate(R.layout.imageview, this);
		
        markView = (ImageView)findViewById(R.id.Recommend_mark);
	}
	
	//更新角标
	public void updateMark(RecommendedInfo recom, int isMag)
	{
		// Only type 30 entries get a mark, which AppUtils chooses from the install state of the
		// package and version. Other types hide the mark. isMag is passed straight through;
		// Preview_HomepageRecomView passes 0 for its first slot and 1 for the rest.
		if(recom.getRecommendedType()==30)
		{
			int appStatus = AppUtils.getInstallState(recom.getPackageName(), recom.getVersionCode());
			HiLog.d("角标，进入setMark,应用appStatus="+appStatus
					+"name="+recom.getName());
			AppUtils.setCornerMark(markView, isMag, appStatus);
		}else
		{
			markView.setVisibility(View.INVISIBLE);
		}
	}

	//隐藏角标
	public void hideMark()
	{
		if(markView!=null)
		{
			// INVISIBLE hides the mark but keeps its space in the layout.
			markView.setVisibility(View.INVISIBLE);
		}
		
	}
}
