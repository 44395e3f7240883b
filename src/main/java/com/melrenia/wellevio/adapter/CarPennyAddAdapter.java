/*
 * Builds the rows of a deposit-offer form, choosing each row's layout from the "tag" in its map.
 * The rows are separators, a footer, a submit button, a read-only seller row, a model header with
 * an image, price and deposit inputs, a remark box, an agreement checkbox row, and a generic
 * title/content row for any other tag. The context must be a CarPennyAddActivity: the adapter
 * reads that activity's agree field and writes its price, penny and remark fields through three
 * text watchers as the user types. The checkbox flips agree, saves it to preferences and calls RF;
 * the button calls toSubmit, and the agreement text calls toWeb.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.CarPennyAddActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.CommonOnKeyListener;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class CarPennyAddAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String,String>> dataList;
	/**
	 * The hosting activity; its public fields carry the form state in both directions.
	 */
	private CarPennyAddActivity exActivity;
	private ColorStateList font_black;

	private Picasso pi;

	public CarPennyAddAdapter(Context context, List<Map<String, String>> dataList) {
		super();
		mInflater = LayoutInflater.from(context);
		// The cast throws ClassCastException if the adapter is built with any other context.
		this.exActivity = (CarPennyAddActivity)context;
		this.dataList = dataList;
		this.pi = Picasso.with(context);
		// Resolved once and applied to the content text of the seller row and the generic rows.
		font_black = exActivity.getResources().getColorStateList(R.color.font_black);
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
		// Every row is disabled, so list item clicks never fire; all interaction goes through the
		// widgets' own listeners.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;

		Map<String,String> itemInfo = dataList.get(position);
		// Each row map must hold a non-null "tag", because the branches below call equals on it.
		final String tag = itemInfo.get("tag");

		if (tag.equals("sep")) {
			view = mInflater.inflate(R.layout.base_list_items_sep_20,null);

		} else if (tag.equals("footer")) {
			view = mInflater.inflate(R.layout.base_list_items_footer_80,null);
		} else if (tag.equals("button")) {

			view = mInflater.inflate(R.layout.base_list_items_button,null);

			Button itemButton = (Button)view.findViewById(R.id.itemButton);

			// The background follows agree: blue when it is "1", gray otherwise. The click handler
			// calls toSubmit in either state.
			if (exActivity.agree.equals("1")) {
				itemButton.setBackgroundResource(R.drawable.shape_btn_blue_300);
			} else {
				itemButton.setBackgroundResource(R.drawable.shape_btn_gray_300);
			}

			itemButton.setText("确认发起交易");

			itemButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					exActivity.toSubmit();
				}
			});

		} else if (tag.equals("targeer")) {

			view = mInflater.inflate(R.layout.base_list_items_select_right,null);
			// "targeer" rows are tagged with "user" instead of their own tag string.
			view.setTag("user");

			TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
			itemTitle.setText("卖家");

			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
			itemContent.setTextColor(font_black);
			itemContent.setText(itemInfo.get("title"));

			ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
			// The arrow is hidden because this row is read-only.
			nextStep.setVisibility(View.GONE);

		} else if (tag.equals("model")) {

			view = mInflater.inflate(R.layout.car_penny_add_items_header,null);

			ImageView itemImage = (ImageView)view.findViewById(R.id.itemImage);
			pi.load(itemInfo.get("url")).into(itemImage);

			TextView itemMname = (TextView)view.findViewById(R.id.itemMname);
			itemMname.setText(itemInfo.get("title"));

			TextView itemName = (TextView)view.findViewById(R.id.itemName);
			itemName.setText(itemInfo.get("title2"));

			ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
			nextStep.setVisibility(View.GONE);

			TextView line1 = (TextView) view.findViewById(R.id.line1);
			TextView line2 = (TextView) view.findViewById(R.id.line2);
			// The header shows line2 in place of line1.
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);

		} else if (tag.equals("price")) {
			view = mInflater.inflate(R.layout.base_list_items_input_right,null);

			TextView titleText = (TextView)view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("title"));

			EditText priceEdit = (EditText)view.findViewById(R.id.itemContent);
			priceEdit.setHint("请输入报价");
			// The text is filled before the watcher is attached, so filling the field does not
			// write back into the activity.
			priceEdit.setText(itemInfo.get("content"));
			priceEdit.setOnKeyListener(new CommonOnKeyListener());
			// The one shared watcher instance sends edits from any price row to exActivity.price.
			priceEdit.addTextChangedListener(textWatcher);

			TextView itemUnit = (TextView) view.findViewById(R.id.itemUnit);
			itemUnit.setText("万");

		} else if (tag.equals("penny")) {

			view = mInflater.inflate(R.layout.discovery_penny_add_items_penny,null);

			TextView titleText = (TextView)view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("title"));

			EditText priceEdit = (EditText)view.findViewById(R.id.itemContent);
			priceEdit.setHint("请输入定金金额");
			priceEdit.setText(itemInfo.get("content"));
			priceEdit.setOnKeyListener(new CommonOnKeyListener());
			// Edits in this field go to exActivity.penny through the second watcher.
			priceEdit.addTextChangedListener(textWatcher2);

			TextView itemUnit = (TextView) view.findViewById(R.id.itemUnit);
			itemUnit.setText("元");

			TextView line1 = (TextView) view.findViewById(R.id.line1);
			TextView line2 = (TextView) view.findViewById(R.id.line2);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);

		} else if (tag.equals("remark")) {

			view = mInflater.inflate(R.layout.base_list_items_input_large,null);

			EditText beizhuEdit = (EditText)view.findViewById(R.id.itemContent);
			// The remark box uses the row's "title" as its hint rather than as a label.
			beizhuEdit.setHint(itemInfo.get("title"));

			beizhuEdit.setText(itemInfo.get("content"));
			beizhuEdit.setOnKeyListener(new CommonOnKeyListener());
			// Edits in this field go to exActivity.remark through the third watcher.
			beizhuEdit.addTextChangedListener(textWatcher3);

		} else if (tag.equals("agree")) {

			view = mInflater.inflate(R.layout.penny_findcar_publish_items,null);

			RelativeLayout layout_img = (RelativeLayout) view.findViewById(R.id.layout_img);
			ImageView itemImg = (ImageView)view.findViewById(R.id.itemImg);

			// The checkbox image mirrors agree each time the row is rebuilt, so it refreshes only
			// when getView runs again.
			if (exActivity.agree.equals("1")) {
				itemImg.setImageResource(R.drawable.check_active);
			} else {
				itemImg.setImageResource(R.drawable.check_un);
			}

			layout_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The choice is stored under the key "agree" in the private "penny_agree"
					// preferences, alongside the in-memory field.
					SharedPreferences pre1 = exActivity.getSharedPreferences("penny_agree", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pre1.edit();

					// Any value other than "1" counts as unchecked, so the first tap on such a
					// value sets it to "1".
					if (exActivity.agree.equals("1")) {
						exActivity.agree = "0";
						editor.putString("agree", "0");
						// commit writes synchronously on the UI thread before RF runs.
						editor.commit();
					} else {
						exActivity.agree = "1";
						editor.putString("agree", "1");
						editor.commit();
					}

					// RF is called only after both the field and the preferences hold the new
					// value.
					exActivity.RF();
				}
			});

			TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
			itemTitle.setText("阅读并同意");

			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
			itemContent.setText("《定金担保交易协议》");
			itemContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exActivity.toWeb();
				}
			});

		} else {
			view = mInflater.inflate(R.layout.base_list_items_select_right,null);
			// Generic rows are tagged with their own tag string, which separates them from the
			// "user" tag of the seller row.
			view.setTag(tag);

			TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
			itemTitle.setText(itemInfo.get("title"));

			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
			itemContent.setTextColor(font_black);
			itemContent.setText(itemInfo.get("content"));
		}

		return view;
	}

	/**
	 * Copies the raw text on every change, with no parsing, so an empty field leaves
	 * exActivity.price as an empty string.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)  {

			exActivity.price = s.toString();

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private TextWatcher textWatcher2 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)  {

			// The deposit text is stored unparsed, and clearing the field sets it to an empty
			// string.
			exActivity.penny = s.toString();

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private TextWatcher textWatcher3 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)  {

			// The full remark text replaces the previous value on each keystroke.
			exActivity.remark = s.toString();

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
}
