/*
 * Builds the rows of a car offer detail list from a list of string maps, picking a layout for each
 * row by its "tag" value. getView inflates a new view on every call and fills it from that row's
 * map. Several text fields open a copy dialog on long press through CopyOnLongClickListener and
 * toCopy, which share the copyTextView field: the listener sets it before calling toCopy, and the
 * dialog callbacks read it later. Images load through Picasso into ImageViews that all use one
 * LayoutParams object built in the constructor.
 */
package com.melrenia.wellevio.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.ClipboardManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.CarCheapDetailActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ViewUtils;

import java.util.List;
import java.util.Map;

public class CheapDetailAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;

	private CarCheapDetailActivity eActivity;

	private RelativeLayout.LayoutParams params;
	private Picasso pi;

	public CheapDetailAdapter(Context context, List<Map<String, String>> dataList) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		// The context must be a CarCheapDetailActivity, or this cast throws ClassCastException.
		// toCopy also casts it to ObvaVo168Activity.
		this.eActivity = (CarCheapDetailActivity) context;

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int widthFull = wm.getDefaultDisplay().getWidth();
		// Image rows span the display width less 20dp, with a height of three quarters of that.
		// For example, if dip2px gives 60 for 20dp, a 1080-pixel display gives 1020 and a height
		// of 765.
		int width_need = widthFull - ViewUtils.dip2px(context, 20);
		int heightNeed = width_need * 3 / 4;
		// One LayoutParams instance is passed to addView for every image row, so each image gets
		// the same fixed height.
		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, heightNeed);

		pi = Picasso.with(context);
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
		// Every row map needs a "tag" key, or equals throws NullPointerException. Only "img",
		// "yanche" and "user" rows report as enabled; all other rows ignore clicks.
		String tag = dataList.get(position).get("tag");
		return (tag.equals("img") || tag.equals("yanche") || tag.equals("user"));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemInfo = dataList.get(position);
		String tag = itemInfo.get("tag");
		View view = null;
		// The "model" row is the header: a full-width picture, a sold-out badge, the name, the
		// price and a struck-through market price.
		if (tag.equals("model")) {
			view = mInflater.inflate(R.layout.car_cheap_detail_items_header, null);
			RelativeLayout layout_image = (RelativeLayout) view.findViewById(R.id.layout_image);
			ImageView itemImage = new ImageView(context);
			itemImage.setBackgroundResource(R.drawable.loading);
			itemImage.setScaleType(ScaleType.CENTER_CROP);
			layout_image.addView(itemImage, params);
			// Tapping the header picture hands control back to the activity through toFirstPage.
			layout_image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					eActivity.toFirstPage();
				}
			});
			pi.load(itemInfo.get("pic")).into(itemImage);

			ImageView itemSoldOut = (ImageView) view.findViewById(R.id.itemSoldOut);
			// A status of "3" shows the sold-out badge and any other value hides it. A missing
			// status throws NullPointerException here.
			if (itemInfo.get("status").equals("3")) {
				itemSoldOut.setVisibility(View.VISIBLE);
			} else {
				itemSoldOut.setVisibility(View.GONE);
			}
			TextView itemName = (TextView) view.findViewById(R.id.itemName);
			itemName.setText(itemInfo.get("mname"));
			TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
			itemPrice.setText(itemInfo.get("price"));
			TextView itemMarketPrice = (TextView) view.findViewById(R.id.itemMarketPrice);
			itemMarketPrice.setText(itemInfo.get("market_price"));
			// setFlags replaces the paint's whole flag set with strike-through, rather than adding
			// strike-through to the existing flags.
			itemMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else if (tag.equals("title")) {
			view = mInflater.inflate(R.layout.cheap_detail_items_title, null);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("content"));
			TextView priceShowText = (TextView) view.findViewById(R.id.itemTitle2);
			// A guideprice of "0" hides the second title line. Any other value is shown with a
			// prefix and a unit suffix.
			if (itemInfo.get("guideprice").equals("0")) {
				priceShowText.setVisibility(View.GONE);
			} else {
				priceShowText.setText("厂商指导价：" + itemInfo.get("guideprice") + "万");
				priceShowText.setVisibility(View.VISIBLE);
			}
			// Integer.valueOf throws NumberFormatException if status2 is missing or not numeric.
			int status2 = Integer.valueOf(itemInfo.get("status2"));
			// Any status2 other than 2 shows a badge. itemSoldOut2 is used when there is no guide
			// price line, and itemSoldOut1 when there is one.
			if (status2 != 2) {
				if (itemInfo.get("guideprice").equals("0")) {
					ImageView itemSoldOut2 = (ImageView) view.findViewById(R.id.itemSoldOut2);
					itemSoldOut2.setVisibility(View.VISIBLE);
				} else {
					ImageView itemSoldOut1 = (ImageView) view.findViewById(R.id.itemSoldOut1);
					itemSoldOut1.setVisibility(View.VISIBLE);
				}
			}

			titleText.setOnLongClickListener(new CopyOnLongClickListener());
			priceShowText.setOnLongClickListener(new CopyOnLongClickListener());
		} else if (tag.equals("price")) {
			// The "price" row reuses the model layout and restyles itemPrice as a small gray,
			// struck-through market price. Both price texts can be copied.
			view = mInflater.inflate(R.layout.car_detail_items_model, null);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("title"));
			TextView contentText = (TextView) view.findViewById(R.id.itemContent);
			contentText.setText(itemInfo.get("content") + "万元");
			TextView priceText = (TextView) view.findViewById(R.id.itemPrice);
			priceText.setTextColor(context.getResources().getColorStateList(R.color.font_gray));
			priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			priceText.setText("市场价：" + itemInfo.get("market_price") + "万元");
			priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			contentText.setOnLongClickListener(new CopyOnLongClickListener());
			priceText.setOnLongClickListener(new CopyOnLongClickListener());
		} else if (tag.equals("sep_header")) {
			// "sep_header" inflates the same layout with nothing bound, so it shows only the
			// layout's defaults.
			view = mInflater.inflate(R.layout.car_detail_items_model, null);
		} else if (tag.equals("footer_self")) {
			view = mInflater.inflate(R.layout.car_cheap_detail_footer, null);
			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText("服务说明");
			TextView itemTitle1 = (TextView) view.findViewById(R.id.itemTitle1);
			itemTitle1.setText(itemInfo.get("title1"));
			TextView itemContent1 = (TextView) view.findViewById(R.id.itemContent1);
			itemContent1.setText(itemInfo.get("content1"));
			TextView itemTitle2 = (TextView) view.findViewById(R.id.itemTitle2);
			itemTitle2.setText(itemInfo.get("title2"));
			TextView itemContent2 = (TextView) view.findViewById(R.id.itemContent2);
			itemContent2.setText(itemInfo.get("content2"));
			// The third title and content pair live under the ids itemTitle33 and itemContent33.
			TextView itemTitle3 = (TextView) view.findViewById(R.id.itemTitle33);
			itemTitle3.setText(itemInfo.get("title3"));
			TextView itemContent3 = (TextView) view.findViewById(R.id.itemContent33);
			itemContent3.setText(itemInfo.get("content3"));
		} else if (tag.equals("sep")) {
			view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		} else if (tag.equals("footer")) {
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else if (tag.equals("head")) {
			view = mInflater.inflate(R.layout.cheap_detail_items_header, null);
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemInfo.get("content"));
		} else if (tag.equals("img")) {
			view = mInflater.inflate(R.layout.car_cheap_detail_items_img, null);
			// The row map is stored as the view tag. isEnabled makes this row clickable, so a
			// click handler can get its data back from the view.
			view.setTag(itemInfo);
			RelativeLayout layout_image = (RelativeLayout) view.findViewById(R.id.layout_image);
			ImageView itemImage = new ImageView(context);
			itemImage.setBackgroundResource(R.drawable.loading);
			itemImage.setScaleType(ScaleType.CENTER_CROP);
			layout_image.addView(itemImage, params);
			pi.load(itemInfo.get("pic")).into(itemImage);
		} else {
			// Any tag not matched above lands here, including "yanche" and "user".
			view = mInflater.inflate(R.layout.cheap_detail_items_select, null);
			view.setTag(itemInfo);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("title"));
			TextView contentText = (TextView) view.findViewById(R.id.itemContent);
			contentText.setText(itemInfo.get("content"));
			if (tag.equals("price")) {
				contentText.setTextColor(context.getResources().getColorStateList(R.color.font_red_price));
			}
			// "yanche" rows get blue text and a next-step arrow and are not copyable. Every other
			// row in this branch gets the copy listener.
			if (tag.equals("yanche")) {
				contentText.setTextColor(context.getResources().getColorStateList(R.color.font_blue_nav));
				ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
				nextStep.setVisibility(View.VISIBLE);
			} else {
				contentText.setOnLongClickListener(new CopyOnLongClickListener());
			}
		}

		return view;
	}

	/**
	 * Holds the last long-pressed TextView. It is written by CopyOnLongClickListener and read by
	 * every dialog callback in toCopy.
	 */
	private TextView copyTextView;

	class CopyOnLongClickListener implements OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			copyTextView = (TextView) v;
			toCopy();
			// Returning false leaves the long press unconsumed, so the view's other long-press
			// handling still runs.
			return false;
		}
	}

	/**
	 * copyTextView must already be set, or the first line throws NullPointerException. The method
	 * highlights that view, then shows a one-item menu with a cancel button.
	 */
	public void toCopy() {
		copyTextView.setBackgroundResource(R.color.font_gray_light);

		// The string contains no comma, so split returns a single element. Index 0, the copy
		// choice, is therefore the only item.
		String[] ways = "复制".split(",");
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(ways, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {

					@SuppressWarnings("deprecation")
					ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					// The legacy text ClipboardManager takes the view's text directly. The
					// confirmation toast needs the context to be a V40ObvaVo168Activity.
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
		// The dismiss listener also clears the highlight. This covers closing the dialog with back
		// or an outside tap, which neither button callback sees.
		alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				copyTextView.setBackgroundResource(R.color.clearColor);
			}
		});
		alert.show();
	}

}
