/*
 * Builds the form rows for creating a new inspection request, picking a layout by each row map's
 * "tag". Input rows for "vin", "address", "contacts" and "phone" attach one of four TextWatchers,
 * which copy each text change into the matching public field of DiscoveryYancheAddActivity. The
 * button row calls its toSubmit. isEnabled and getView both base the city row on cityList: with
 * more than one city it is a selectable row, and otherwise it is a fixed label with a note naming
 * the one served area.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrenia.wellevio.DiscoveryYancheAddActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.CommonOnKeyListener;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class DiscoveryYancheAddAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private DiscoveryYancheAddActivity exActivity;
	private List<Map<String, String>> dataList;
	private List<Map<String, String>> cityList;

	public DiscoveryYancheAddAdapter(Context context, List<Map<String, String>> dataList, List<Map<String, String>> cityList) {
		this.mInflater = LayoutInflater.from(context);
		// The context must be a DiscoveryYancheAddActivity, or this cast throws
		// ClassCastException. The watchers and the submit button both work through this reference.
		this.exActivity = (DiscoveryYancheAddActivity) context;
		this.dataList = dataList;
		this.cityList = cityList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		String tag = dataList.get(position).get("tag");
		if (tag.equals("city")) {
			// The city row is clickable only when there are at least two cities to choose from.
			// With one city, getView shows it as plain text.
			return (cityList.size() > 1);
		} else {
			// Of the remaining tags, only these four open a choice on click. Input, fee, separator
			// and button rows stay disabled.
			return (tag.equals("model") || tag.equals("color") || tag.equals("configure") || tag.equals("remark"));
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Map<String, String> itemInfo = dataList.get(position);
		final String tag = itemInfo.get("tag");
		View view = null;
		if (tag.equals("sep")) {
			view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		} else if (tag.equals("footer")) {
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else if (tag.equals("button")) {
			view = mInflater.inflate(R.layout.base_list_items_button, null);

			Button itemButton = (Button) view.findViewById(R.id.itemButton);
			itemButton.setText("确认发起");
			itemButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					exActivity.toSubmit();
				}
			});
		} else if (tag.equals("city")) {
			if (cityList.size() > 1) {
				view = mInflater.inflate(R.layout.base_list_items_select_right, null);
				// Here the view tag is the tag string, not the row map, so a click handler
				// identifies the row by its kind.
				view.setTag(tag);

				TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
				itemTitle.setText(itemInfo.get("title"));
				TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
				itemContent.setText(itemInfo.get("content"));

				TextView line1 = (TextView) view.findViewById(R.id.line1);
				TextView line2 = (TextView) view.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			} else {
				view = mInflater.inflate(R.layout.discovery_yanche_add_items_city, null);
				view.setTag(tag);

				TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
				itemTitle.setText(itemInfo.get("title"));
				TextView itemCity = (TextView) view.findViewById(R.id.itemCity);
				itemCity.setText(itemInfo.get("content"));
				TextView itemCityInfo = (TextView) view.findViewById(R.id.itemCityInfo);
				itemCityInfo.setText("目前验车服务只面向" + itemInfo.get("content") + "地区，其他地区会陆续开放");
			}
		} else if (tag.equals("model")) {
			view = mInflater.inflate(R.layout.base_list_items_select_right_model, null);
			view.setTag(tag);

			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("title"));
			TextView itemName = (TextView) view.findViewById(R.id.itemMname);
			itemName.setText(itemInfo.get("content"));
			TextView itemMode = (TextView) view.findViewById(R.id.itemMode);
			itemMode.setText(itemInfo.get("mode"));
			TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
			// An empty price hides the guide price line entirely.
			if (!itemInfo.get("price").equals("")) {
				itemPrice.setText("指导价：" + itemInfo.get("price"));
				itemPrice.setVisibility(View.VISIBLE);
			} else {
				itemPrice.setVisibility(View.GONE);
			}
		} else if (tag.equals("fee")) {
			view = mInflater.inflate(R.layout.discovery_yanche_add_items_fee, null);
			view.setTag(tag);

			// Both fee values must parse as integers, or Integer.valueOf throws
			// NumberFormatException.
			int fee = Integer.valueOf(itemInfo.get("fee"));
			int fee_normal = Integer.valueOf(itemInfo.get("fee_normal"));

			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText(itemInfo.get("title"));
			TextView itemFee = (TextView) view.findViewById(R.id.itemFee);
			// A fee of 0 shows the free text in place of an amount. For example, fee 50 shows
			// "￥50元".
			if (fee == 0) {
				itemFee.setText("免费");
			} else {
				itemFee.setText("￥" + fee + "元");
			}
			TextView itemFeeNormal = (TextView) view.findViewById(R.id.itemFeeNormal);
			// A struck-through normal fee appears only when it differs from the fee. For example,
			// fee 50 with fee_normal 80 adds a struck "￥80元". Equal fees leave itemFeeNormal as
			// the layout defines it.
			if (fee != fee_normal) {
				itemFeeNormal.setText("￥" + fee_normal + "元");
				itemFeeNormal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
		} else if ((tag.equals("vin")) || (tag.equals("address")) || (tag.equals("contacts")) || (tag.equals("phone"))) {
			view = mInflater.inflate(R.layout.base_list_items_input_right, null);
			view.setTag(tag);

			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText(itemInfo.get("title"));
			EditText contentEdit = (EditText) view.findViewById(R.id.itemContent);
			contentEdit.setHint(itemInfo.get("hint"));
			contentEdit.setText(itemInfo.get("content"));

			contentEdit.setOnKeyListener(new CommonOnKeyListener());
			if (tag.equals("vin")) {
				contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				// Each call inflates a new EditText and attaches one shared watcher instance to
				// it. The activity field therefore tracks whatever the user types in the currently
				// shown row.
				contentEdit.addTextChangedListener(textWatcher1);
			} else if (tag.equals("address")) {
				contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				contentEdit.addTextChangedListener(textWatcher2);
			} else if (tag.equals("contacts")) {
				contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				contentEdit.addTextChangedListener(textWatcher3);
			} else if (tag.equals("phone")) {
				// The phone row gets a numeric keyboard; the other three input rows accept plain
				// text.
				contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				contentEdit.addTextChangedListener(textWatcher4);
			}

			// The phone row swaps line1 for line2, as the multi-city row and the configure and
			// remark rows do.
			if (tag.equals("phone")) {
				TextView line1 = (TextView) view.findViewById(R.id.line1);
				TextView line2 = (TextView) view.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}
		} else {
			// This branch covers "color", "configure", "remark" and any tag not matched above,
			// showing a title with its current content.
			view = mInflater.inflate(R.layout.base_list_items_select_right, null);
			view.setTag(tag);

			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText(itemInfo.get("title"));
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemInfo.get("content"));

			if (tag.equals("configure") || tag.equals("remark")) {
				TextView line1 = (TextView) view.findViewById(R.id.line1);
				TextView line2 = (TextView) view.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}

	/**
	 * Only onTextChanged does work in each watcher: it writes the full current text into the
	 * activity field on every edit. This watcher feeds vin; the next three feed address, contacts
	 * and phone, in that order.
	 */
	private TextWatcher textWatcher1 = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			exActivity.vin = s.toString();
		}
	};

	private TextWatcher textWatcher2 = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			exActivity.address = s.toString();
		}
	};

	private TextWatcher textWatcher3 = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			exActivity.contacts = s.toString();
		}
	};

	private TextWatcher textWatcher4 = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			exActivity.phone = s.toString();
		}
	};

}
