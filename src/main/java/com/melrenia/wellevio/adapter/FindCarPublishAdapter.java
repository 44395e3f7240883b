/*
 * Builds the publish form as a list whose rows are string maps, where the "tag" key picks the
 * layout and "title" and "content" fill its text. The adapter reads selection state straight from
 * the FindCarPublishActivity fields mid, mname, mode and price, and writes typed text back into
 * its content field through a shared watcher. isEnabled and getView must agree on the tag names,
 * since only rows not marked as static are clickable.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.FindCarPublishActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.Dictionary;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class FindCarPublishAdapter extends BaseAdapter{
    
	private LayoutInflater mInflater;
	private FindCarPublishActivity	exActivity;
	/**
	 * Every map needs a "tag" entry; a missing one throws NullPointerException in isEnabled and
	 * getView.
	 */
	private List<Map<String, String>> listData;

    public FindCarPublishAdapter(Context context, List<Map<String, String>> listData) {
        mInflater = LayoutInflater.from(context);
        exActivity =(FindCarPublishActivity) context;
        this.listData = listData;
    }

	public int getCount() {
		return listData.size();
	}

	public Object getItem(int index) {
		return listData.get(index);
	}

	public long getItemId(int index) {
		return index;
	}

	/**
	 * Decides clickability from the tag alone, for example "mname" gives true while "fee" or
	 * "tishi" gives false, even though "tishi" is drawn with the generic select layout.
	 */
	@Override
	public boolean isEnabled(int position) {
		String tag = listData.get(position).get("tag");
		if (tag.equals("sep") || tag.equals("content")
				|| tag.equals("wenan") || tag.equals("tishi")
				|| tag.equals("fee")  || tag.equals("footer")) {
			return false;
		}

		return true;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		final String tag = listData.get(position).get("tag");
		if (tag.equals("sep")) {
			view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		} else if (tag.equals("content")) {
			// The content row is bound both ways: it starts from the map's "content" value and
			// later edits go to exActivity.content.
			view = mInflater.inflate(R.layout.base_list_items_input_large, null);
			view.setTag(tag);
			
			EditText contentEdit = (EditText)view.findViewById(R.id.itemContent);
			contentEdit.setHint(listData.get(position).get("title"));
			contentEdit.setText(listData.get(position).get("content"));
			
            //添加监听
			contentEdit.addTextChangedListener(textWatcher);
		} else if (tag.equals("footer")) {
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
			view.setTag(tag);
        } else if (tag.equals("mname") && !exActivity.mid.equals("")) {
            // Used only when the tag is "mname" and exActivity.mid is non-empty; with an empty mid
            // the row falls through to the generic select layout below.
            view = mInflater.inflate(R.layout.base_list_items_select_right_model, null);
            view.setTag(tag);
            TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
            titleText.setText(listData.get(position).get("title"));
            TextView itemName = (TextView) view.findViewById(R.id.itemMname);
            itemName.setText(exActivity.mname);
            TextView itemMode = (TextView) view.findViewById(R.id.itemMode);
            // mode must hold an integer string, otherwise Integer.valueOf throws
            // NumberFormatException.
            itemMode.setText(Dictionary.mapFindCarMode(
                    Integer.valueOf(exActivity.mode).intValue()));
            TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
            // The price line is shown only when a price is set, and hidden otherwise so it takes
            // no space.
            if (!exActivity.price.equals("")) {
                itemPrice.setText("指导价：" + exActivity.price);
                itemPrice.setVisibility(View.VISIBLE);
            } else {
                itemPrice.setVisibility(View.GONE);
            }
		} else if (tag.equals("wenan")) {
            view = mInflater.inflate(R.layout.penny_findcar_items_wenan, null);
            WindowManager wm = (WindowManager) exActivity.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // The image height keeps a 292:828 ratio to the screen width, for example width 1080
            // gives 1080*292/828 = 380 with integer division.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width*292/828);
            RelativeLayout myListItemLayout = (RelativeLayout) view.findViewById(R.id.myListItem);
            ImageView adImage = new ImageView(exActivity);
            adImage.setScaleType(ImageView.ScaleType.FIT_XY);
            adImage.setImageResource(R.drawable.penny_picbg);
            adImage.setBackgroundResource(R.color.nav_blue);
            // The image is added after the title views, so it would draw over them; the
            // bringToFront calls below move each title back on top.
            myListItemLayout.addView(adImage,params);
            TextView itemTitle1 = (TextView) view.findViewById(R.id.itemTitle1);
            // Left padding is two ninths of the width so the text clears the left part of the
            // image, for example 1080*2/9 = 240 pixels.
            itemTitle1.setPadding(width*2/9, 4, 4, 0);
            itemTitle1.bringToFront();
            TextView itemTitle2 = (TextView) view.findViewById(R.id.itemTitle2);
            itemTitle2.setPadding(width*2/9, 0, 4, 0);
            itemTitle2.bringToFront();
            TextView itemTitle3 = (TextView) view.findViewById(R.id.itemTitle3);
            itemTitle3.setPadding(width*2/9, 0, 4, 0);
            itemTitle3.bringToFront();
        } else {
			// Fallback for every other tag, including "tishi" and an "mname" row with empty mid.
			view = mInflater.inflate(R.layout.base_list_items_select_right, null);
			view.setTag(tag);
			
			TextView titleText = (TextView)view.findViewById(R.id.itemTitle);
			titleText.setText(listData.get(position).get("title"));
			
			// The fee row shows its amount with a unit suffix, hides the next-step arrow and swaps
			// line1 for line2.
			if (tag.equals("fee")) {
				TextView contentText = (TextView)view.findViewById(R.id.itemUnit);
				contentText.setText(listData.get(position).get("content") + "元");

				ImageView nextStep = (ImageView)view.findViewById(R.id.nextStep);
				nextStep.setVisibility(View.GONE);
				
				TextView line1 = (TextView)view.findViewById(R.id.line1);
				line1.setVisibility(View.GONE);
				
				TextView line2 = (TextView)view.findViewById(R.id.line2);
				line2.setVisibility(View.VISIBLE);

			} else {
				TextView contentText = (TextView)view.findViewById(R.id.itemContent);
				contentText.setText(listData.get(position).get("content"));
			}
		} 
		
		return view;
	}
	
	/**
	 * One watcher instance is attached to every content row built; each change copies the whole
	 * current text into exActivity.content.
	 */
	private TextWatcher textWatcher = new TextWatcher() {		
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		    exActivity.content=s.toString();
		}		
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}		
		public void afterTextChanged(Editable s) {
		}
	};
}
