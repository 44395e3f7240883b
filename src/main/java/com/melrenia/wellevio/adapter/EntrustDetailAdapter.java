/*
 * Turns a list of string maps into the rows of an entrust detail screen, choosing a layout for
 * each row from its "tag" value and filling it from the row's other keys. Buttons in the rows do
 * no work themselves: they call back into the EntrustDetailActivity held in eActivity, and some
 * pass the row position. Long-pressing certain text fields stores that field in the shared
 * copyTextView and opens a copy dialog through toCopy. The field stays highlighted until the
 * dialog closes. The adapter only reads dataList and never edits it.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.EntrustDetailActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.Dictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the entrust detail list. Each row is a string map whose "tag" picks the layout. The
 * context must be an EntrustDetailActivity (cast in the constructor) and also a ObvaVo168Activity
 * (cast in toCopy), or a ClassCastException follows.
 */
@SuppressLint("InflateParams")
public class EntrustDetailAdapter extends BaseAdapter {
	/**
	 * Row maps shared with the caller. Each map must hold a "tag" key, because isEnabled and
	 * getView call equals on it directly.
	 */
	private List<Map<String, String>> dataList;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Same object as context, cast once so row buttons can call the activity's action methods.
	 */
	private EntrustDetailActivity eActivity;
	/**
	 * The text field most recently long-pressed. CopyOnLongClickListener sets it just before
	 * calling toCopy, and every dialog callback in toCopy reads it.
	 */
	private TextView copyTextView;

	public EntrustDetailAdapter(Context context, List<Map<String, String>> data) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		dataList = data;
		eActivity = (EntrustDetailActivity) context;
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id changes whenever rows before it are inserted or
		// removed.
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		String tag = dataList.get(position).get("tag");
		return tag.equals("price") ? dataList.get(position).get("is168")
				.equals("0") : tag.equals("service");
	}

	/**
	 * Inflates a fresh view on each call and fills it from the row map. At the end the map is
	 * attached as the view's tag, so the row can be read back from the view with getTag.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		Map<String, String> itemInfo = dataList.get(position);
		String tag = itemInfo.get("tag");
		// Header row, which needs a "processtype" key. Values "5" and "7" show different status
		// images; "6" and any other value leave the icon as the layout defines it.
		if (tag.equals("model")) {
			view = mInflater.inflate(R.layout.car_detail_items_title, null);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("content"));
			titleText.setOnLongClickListener(new CopyOnLongClickListener());
			ImageView imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
			if (itemInfo.get("processtype").equals("5")) {
				imgIcon.setVisibility(View.VISIBLE);
				imgIcon.setImageResource(R.drawable.success_pic);
			} else if (itemInfo.get("processtype").equals("6")) {

			} else if (itemInfo.get("processtype").equals("7")) {
				imgIcon.setImageResource(R.drawable.overdue_pic);
				imgIcon.setVisibility(View.VISIBLE);
			}
			TextView title2Text = (TextView) view.findViewById(R.id.itemTitle2);
			title2Text.setText(itemInfo.get("city"));
			title2Text.setOnLongClickListener(new CopyOnLongClickListener());
			TextView pdateText = (TextView) view.findViewById(R.id.itemPdate);
			pdateText.setText(itemInfo.get("pdate"));
		} else if (tag.equals("model2")) {
			view = mInflater.inflate(R.layout.car_detail_items_model, null);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText("对应车型");
			TextView contentText = (TextView) view
					.findViewById(R.id.itemContent);
			contentText.setText(itemInfo.get("content"));
			contentText.setOnLongClickListener(new CopyOnLongClickListener());
			TextView priceText = (TextView) view.findViewById(R.id.itemPrice);
			priceText.setOnLongClickListener(new CopyOnLongClickListener());
			// An empty "guideprice" hides the price view entirely instead of showing a blank line.
			if (!itemInfo.get("guideprice").equals("")) {
				priceText.setText(itemInfo.get("guideprice"));
				priceText.setVisibility(View.VISIBLE);
			} else {
				priceText.setVisibility(View.GONE);
			}
		} else if (tag.equals("price_header")) {
			// A "num" of "0" or empty means no quotes yet and uses the waiting layout; any other
			// value uses the count layout.
			if (itemInfo.get("num").equals("0")
					|| itemInfo.get("num").equals("")) {
				view = mInflater.inflate(R.layout.car_detail_items_entrust_price, null);
				TextView itemNum = (TextView) view.findViewById(R.id.itemNum);
				itemNum.setText("等待商家报价");
			} else {
				view = mInflater.inflate(R.layout.car_entrust_detail_items_sep, null);
				TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
				// The coloured span starts at index 2, just after the two-character prefix, and
				// runs for num's length. For num "12", characters 2 to 4 turn red, which covers
				// only the digits.
				SpannableString ss = new SpannableString("已有"
						+ itemInfo.get("num") + "家车商报价");
				ss.setSpan(
						new ForegroundColorSpan(context.getResources().getColor(
								R.color.font_red)), 2,
						itemInfo.get("num").length() + 2,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				itemContent.setText(ss);
			}
		} else if (tag.equals("sep")) {
			view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		} else if (tag.equals("entrust")) {
			view = mInflater.inflate(R.layout.findcar_detail_items_findinfo, null);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("content"));
		} else if (tag.equals("service")) {
			view = mInflater.inflate(R.layout.car_entrust_detail_items_service, null);
			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText("负责客服");
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemInfo.get("sysName"));
		} else if (tag.equals("footer_1")) {
			view = mInflater.inflate(R.layout.car_entrust_detail_items_footer1, null);
			RelativeLayout layout_pay = (RelativeLayout) view.findViewById(R.id.layout_pay);
			// Filled rectangle with a 1-pixel border. The pay button here and the cancel button
			// below differ only in fill colour.
			GradientDrawable drawable2 = new GradientDrawable();
			drawable2.setShape(GradientDrawable.RECTANGLE);
			drawable2.setColor(0xffff4d2c);
			drawable2.setStroke(1, 0xff000000);
			layout_pay.setBackgroundDrawable(drawable2);
			layout_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					eActivity.toPay();
				}
			});
			TextView payText = (TextView) view.findViewById(R.id.payText);
			payText.setText("支付意向金");
			
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(GradientDrawable.RECTANGLE);
			drawable.setColor(0xffffffff);
			drawable.setStroke(1, 0xff000000);
			RelativeLayout layout_del = (RelativeLayout) view.findViewById(R.id.layout_del);
			layout_del.setBackgroundDrawable(drawable);
			layout_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					eActivity.toCancel();
				}
			});
			TextView delText = (TextView) view.findViewById(R.id.delText);
			delText.setText("取消订单");
		} else if (tag.equals("footer_2")) {
			view = mInflater.inflate(R.layout.car_entrust_detail_items_footer2, null);
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(GradientDrawable.RECTANGLE);
			drawable.setColor(0xffffffff);
			drawable.setStroke(1, 0xff000000);
			RelativeLayout layout_del = (RelativeLayout) view.findViewById(R.id.layout_del);
			layout_del.setBackgroundDrawable(drawable);
			layout_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					eActivity.toDel();
				}
			});
			TextView delText = (TextView) view.findViewById(R.id.delText);
			delText.setText("删除");
		} else if (tag.equals("footer")) {
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else if (tag.equals("phone")) {
			// Tapping the number asks for confirmation first. Because setCancelable(false) is set,
			// back does not close the dialog, so the user must choose call or cancel.
			view = mInflater.inflate(R.layout.car_entrust_items_phone, null);			
			Button servicePhone = (Button) view.findViewById(R.id.servicePhone);
			servicePhone.setText("客服电话：4000-123-456");
			servicePhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {			
					AlertDialog.Builder builder = new AlertDialog.Builder(eActivity);
					builder.setTitle("拨打电话");
					builder.setMessage("4000-123-456");
					builder.setCancelable(false);
					builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                	// ACTION_CALL places the call directly without opening the dialer,
		                	// which on Android needs the CALL_PHONE permission.
		                	Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000-123-456"));
		        			eActivity.startActivity(intent);
		                }
		            });
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                }
		            });
		            AlertDialog alert = builder.create();
		            alert.show();				
				}
			});
		} else if (tag.equals("status")) {
			view = mInflater.inflate(R.layout.car_entrust_detail_items_status, null);
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemInfo.get("content"));
			itemContent.setTextColor(context.getResources().getColor(R.color.font_red));
		} else if (tag.equals("price")) {
			// An "is168" of "0" selects the plain quote layout, which shows a phone image only
			// when "isphone" is "1". Any other value selects the layout with phone, deposit and
			// order actions.
			if (itemInfo.get("is168").equals("0")) {
				view = mInflater.inflate(R.layout.car_entrust_detail_items_price, null);
				if (itemInfo.get("isphone").equals("1")) {
					ImageView itemImgPhone = (ImageView)view.findViewById(R.id.itemImgPhone);
					itemImgPhone.setVisibility(View.VISIBLE);
				}
			} else {
				view = mInflater.inflate(R.layout.car_entrust_detail_items_price2, null);
				TextView item168Title = (TextView) view.findViewById(R.id.item168Title);
				item168Title.setText("双方已达成共识,168为您选出的交易对象");
				TextView phoneText = (TextView) view.findViewById(R.id.phoneText);
				phoneText.setText("电话咨询");
				RelativeLayout layout_phone = (RelativeLayout) view.findViewById(R.id.layout_phone);		
				layout_phone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is final so these click callbacks can capture it. The activity
						// receives the list position of the tapped row.
						eActivity.telSelect(position);
					}
				});
				TextView pennyText = (TextView) view.findViewById(R.id.pennyText);
				pennyText.setText("发起定金担保");
				RelativeLayout layout_penny = (RelativeLayout) view.findViewById(R.id.layout_penny);		
				layout_penny.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						eActivity.toPenny(position);
					}
				});
				TextView orderText = (TextView) view.findViewById(R.id.orderText);
				orderText.setText("已发起担保交易，查看");
				RelativeLayout layout_order = (RelativeLayout) view.findViewById(R.id.layout_order);		
				layout_order.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						eActivity.pennySelect(position);
					}
				});
				// An "oid" of "0" shows the deposit action; any other value shows the view-order
				// action. Only one of the two is made visible here.
				if (itemInfo.get("oid").equals("0")) {
					layout_penny.setVisibility(View.VISIBLE);
				} else {
					layout_order.setVisibility(View.VISIBLE);
				}	
			}
			// Both "type" and "type2" must be integer strings, otherwise Integer.valueOf throws
			// NumberFormatException.
			int type = Integer.valueOf(itemInfo.get("type"));
			int type2 = Integer.valueOf(itemInfo.get("type2"));
			// Collects icon keys in display order: type 3 adds "1" first, a type2 of 2, 3 or 4
			// adds that same digit, and type 1 adds "5" last. Since type cannot be both 3 and 1,
			// the list holds at most two keys. Example: type 3 with type2 2 gives ["1","2"], and
			// type 1 with type2 4 gives ["4","5"].
			List<String> iconList = new ArrayList<String>();
			if (type == 3 ) {
				iconList.add("1");
			}
			if (type2 == 2) {
				iconList.add("2");
			} else if (type2 == 3) {
				iconList.add("3");
			} else if (type2 == 4) {
				iconList.add("4");
			}
			if (type == 1 ) {
				iconList.add("5");
			}
			ImageView itemIcon1 = (ImageView) view.findViewById(R.id.itemIcon1);
			ImageView itemIcon2 = (ImageView) view.findViewById(R.id.itemIcon2);
			// The first key fills itemIcon1 and the second fills itemIcon2. Any icon left without
			// a key keeps its layout visibility.
			for (int i = 0; i < iconList.size(); i++) {
				if (i == 0) {
					itemIcon1.setImageResource(Dictionary.mapAuthResMin(iconList.get(i)));
					itemIcon1.setVisibility(View.VISIBLE);
				} else if (i == 1) {
					itemIcon2.setImageResource(Dictionary.mapAuthResMin(iconList.get(i)));
					itemIcon2.setVisibility(View.VISIBLE);
				}
			}
			TextView itemName = (TextView) view.findViewById(R.id.itemName);
			itemName.setText(itemInfo.get("name"));
			TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
			itemPrice.setText("报价:" + itemInfo.get("price") + "万");
			itemPrice.setTextColor(context.getResources().getColor(R.color.font_red));
			TextView itemPrice_Info = (TextView) view.findViewById(R.id.itemPrice_Info);
			itemPrice_Info.setText(itemInfo.get("price_info"));
			// The text is set first, then hidden when "price_info" is "0" or empty.
			if (itemInfo.get("price_info").equals("0") || itemInfo.get("price_info").equals("")) {
				itemPrice_Info.setVisibility(View.GONE);
			}
			TextView itemCity = (TextView) view.findViewById(R.id.itemCity);
			itemCity.setText(itemInfo.get("city"));
			TextView itemComment = (TextView) view.findViewById(R.id.itemComment);
			itemComment.setText(itemInfo.get("success"));
			TextView itemConfigure = (TextView)view.findViewById(R.id.itemConfig);
			if (itemInfo.get("configure").equals("")) {
				itemConfigure.setVisibility(View.GONE);
			} else {
				SpannableString ss = new SpannableString("配置：" + itemInfo.get("configure"));
				// The span from 0 to 3 covers the three-character label in front of the configure
				// value.
				ss.setSpan(
						new ForegroundColorSpan(context.getResources().getColor(
								R.color.font_black)), 0,
								3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				itemConfigure.setText(ss);
			}
			// Only the second-to-last row swaps its divider from line1 to line2. In a 10-row list
			// that is position 8.
			if (position == dataList.size() - 2) {
				TextView line1 = (TextView) view.findViewById(R.id.line1);
				TextView line2 = (TextView) view.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}
		} else {
			// Any tag not matched above, including an unknown one, falls back to a title and
			// content row with the alternative divider.
			view = mInflater.inflate(R.layout.base_list_items_select, null);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("title"));
			TextView contentText = (TextView) view.findViewById(R.id.itemContent);
			contentText.setText(itemInfo.get("content"));
			contentText.setOnLongClickListener(new CopyOnLongClickListener());
			TextView line1 = (TextView) view.findViewById(R.id.line1);
			TextView line2 = (TextView) view.findViewById(R.id.line2);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
		}
		
		view.setTag(itemInfo);
		return view;
	}
	
	/**
	 * Requires copyTextView to be set first, which CopyOnLongClickListener does. The field is
	 * tinted while the dialog is open and reset to clear on copy, on cancel, or on any dismissal.
	 */
	public void toCopy() {
		copyTextView.setBackgroundResource(R.color.font_gray_light);
		// Splitting a string with no comma yields one item, so the only choice has index 0.
		String[] ways = "复制".split(",");
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(ways, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					// Copies the field's current displayed text, not the value stored in the row
					// map.
					ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					c.setText(copyTextView.getText());
					((V40ObvaVo168Activity) context).showToast("复制成功");
					copyTextView.setBackgroundResource(R.color.clearColor);
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				copyTextView.setBackgroundResource(R.color.clearColor);
			}
		});
		AlertDialog alert = builder.create();
		// The dismiss listener also catches back-key and outside-touch closes, which neither
		// button handler sees.
		alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				copyTextView.setBackgroundResource(R.color.clearColor);
			}
		});
		alert.show();
	}
	
	/**
	 * One instance is created per field; it only records which view was pressed and opens the
	 * dialog.
	 */
	class CopyOnLongClickListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			copyTextView = (TextView)v;
			toCopy();
			// Returning false leaves the long click unconsumed, so other long-click handling on
			// the view can still run.
			return false;
		}
		
	}

}
