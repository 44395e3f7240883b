/*
 * Holds one service entry row. The constructor looks up its text, images, add-or-remove button,
 * container and two more text views once by id, so binding code can reach them directly.
 * setVisibility either shows the row at full width or collapses it to zero size.
 */
package com.melrenia.wellevio.myservice.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.R;

public class MyServiceHolder extends BaseHolder {
	public TextView tvContent;
	public ImageView ivAddOrDel,itemImg;
	public RelativeLayout flContainer;
	public TextView itemNew;
	public TextView  tv_vip;
	public MyServiceHolder(View itemView) {
		super(itemView);
		// Each lookup returns null if the inflated layout lacks that id, so the row layout must
		// contain all six ids.
		tvContent = (TextView) itemView.findViewById(R.id.itemContent);
		ivAddOrDel = (ImageView) itemView.findViewById(R.id.iv_add_or_del);
		flContainer = (RelativeLayout) itemView.findViewById(R.id.fl_container);
		itemImg = itemView.findViewById(R.id.itemImg);
		itemNew = itemView.findViewById(R.id.itemNew);
		tv_vip = itemView.findViewById(R.id.tv_vip);
	}

	public void setVisibility(boolean isVisibility) {
		// The cast requires itemView to hold RecyclerView.LayoutParams. Reapplying them at the end
		// makes the new size take effect.
		RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
		if (isVisibility) {
			param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			param.width = ViewGroup.LayoutParams.MATCH_PARENT;
			itemView.setVisibility(View.VISIBLE);
		} else {
			itemView.setVisibility(View.GONE);
			param.height = 0;
			param.width = 0;
		}
		itemView.setLayoutParams(param);
	}
}
