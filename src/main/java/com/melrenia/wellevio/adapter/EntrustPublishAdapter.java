/*
 * Builds the rows of the entrust publish form from string maps, choosing a layout from each row's
 * "tag". The row kinds are spacers, a multi-line text input, a model row filled from the
 * activity's own fields, and generic title/value rows. getView reads mid, mname, mode and price
 * from the EntrustPublishActivity in exActivity. The only data the adapter changes is the
 * "content" entry, through textWatcher.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.EntrustPublishActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.Dictionary;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class EntrustPublishAdapter extends BaseAdapter {
	/**
	 * Rows shared with the caller. Every map needs a "tag", which is compared with equals
	 * directly.
	 */
	private List<Map<String, String>> listData;
	private LayoutInflater mInflater;
	/**
	 * The context cast to the publish screen; any other context type throws ClassCastException at
	 * construction.
	 */
	private EntrustPublishActivity exActivity;

	public EntrustPublishAdapter(Context context, List<Map<String, String>> data) {
		mInflater = LayoutInflater.from(context);
		exActivity = (EntrustPublishActivity) context;
		listData = data;
	}

	public int getCount() {
		return listData.size();
	}

	public Object getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		String tag = listData.get(position).get("tag");
		// Spacers, the text input row and the fee row are not tappable; every other tag, including
		// the model row, is.
		return (tag.equals("sep") || tag.equals("content") || tag.equals("fee")) ? false : true;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		String tag = listData.get(position).get("tag");
		if (tag.equals("sep")) {
			view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		} else if (tag.equals("content")) {
			view = mInflater.inflate(R.layout.base_list_items_input_large, null);
			// Every row except the spacer stores its tag string, not the map, as the view tag.
			view.setTag(tag);
			EditText contentEdit = (EditText) view.findViewById(R.id.itemContent);
			contentEdit.setHint(listData.get(position).get("title"));
			contentEdit.setText(listData.get(position).get("content"));
			// One shared watcher copies every edit into exActivity.content and the content row.
			// That keeps both current even though this view is rebuilt on each getView.
			contentEdit.addTextChangedListener(textWatcher);
		} else if (tag.equals("mname") && !exActivity.mid.equals("")) {
			view = mInflater.inflate(R.layout.base_list_items_select_right_model, null);
			view.setTag(tag);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(listData.get(position).get("title"));
			TextView itemName = (TextView) view.findViewById(R.id.itemMname);
			itemName.setText(exActivity.mname);
			TextView itemMode = (TextView) view.findViewById(R.id.itemMode);
			// mode must be an integer string; it is converted and mapped to display text by
			// Dictionary.
			itemMode.setText(Dictionary.mapFindCarMode(Integer.valueOf(exActivity.mode)));
			TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
			if (!exActivity.price.equals("")) {
				itemPrice.setText("指导价：" + exActivity.price);
				itemPrice.setVisibility(View.VISIBLE);
			} else {
				itemPrice.setVisibility(View.GONE);
			}
		} else {
			view = mInflater.inflate(R.layout.base_list_items_select_right, null);
			view.setTag(tag);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(listData.get(position).get("title"));
			// The fee row shows its value with a currency suffix in the unit view, hides the arrow
			// and uses the alternative divider. For example, content "50" shows 50元.
			if (tag.equals("fee")) {
				TextView contentText = (TextView) view.findViewById(R.id.itemUnit);
				contentText.setText(listData.get(position).get("content") + "元");
				ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
				nextStep.setVisibility(View.GONE);
				TextView line1 = (TextView) view.findViewById(R.id.line1);
				TextView line2 = (TextView) view.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			} else {
				TextView contentText = (TextView) view.findViewById(R.id.itemContent);
				contentText.setText(listData.get(position).get("content"));
			}
		}
		return view;
	}
	
	/**
	 * Set up as a field, but it reads exActivity and listData only when text changes, by which
	 * point the constructor has assigned both.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			exActivity.content = s.toString();
			// Writes to every map tagged "content"; if there are several, they all receive the
			// same text.
			for (Map<String, String> item : listData) {
				if ("content".equals(item.get("tag"))) {
					item.put("content", s.toString());
				}
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
}
