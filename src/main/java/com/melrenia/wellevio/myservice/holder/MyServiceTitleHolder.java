/*
 * Holds a section header row. The constructor finds the main title, subtitle, a third text view
 * and a wrapper layout by id. setVisibility shows the header at full width or collapses it to
 * nothing.
 */
package com.melrenia.wellevio.myservice.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.R;

public class MyServiceTitleHolder extends BaseHolder {
	public TextView tvMainTile, tvSubTitle,tvEmptyTitle;
	public RelativeLayout mWarpView;

	public MyServiceTitleHolder(View itemView) {
		super(itemView);
		tvMainTile = (TextView) itemView.findViewById(R.id.tv_main_title);
		tvSubTitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
		tvEmptyTitle = itemView.findViewById(R.id.tv_empty);
		mWarpView = (RelativeLayout) itemView.findViewById(R.id.rl_warp);
	}
	public void setVisibility(boolean isVisibility) {
		RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
		if (isVisibility) {
			param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			param.width = ViewGroup.LayoutParams.MATCH_PARENT;
			itemView.setVisibility(View.VISIBLE);
		} else {
			// Setting GONE and a 0 by 0 size, then reapplying the params, collapses the header
			// completely.
			itemView.setVisibility(View.GONE);
			param.height = 0;
			param.width = 0;
		}
		itemView.setLayoutParams(param);
	}
}
