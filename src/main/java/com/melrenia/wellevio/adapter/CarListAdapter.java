/*
 * Renders listing rows, each described by a string map, and picks a layout from the map's "ad"
 * value. "2" gives a listing card with a strip of thumbnails, "1" a full-width banner image, "sep"
 * and "sep_1" divider rows, and any other value a plain or shop listing card chosen by "infotype".
 * The constructor works out one thumbnail size from the screen width and keeps one Picasso
 * instance, and getView reuses both for every row. Listing and banner rows carry their map as the
 * view tag, while divider rows carry none.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.Dictionary;
import com.melrenia.wellevio.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class CarListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	/**
	 * Row maps in display order; every map must hold an "ad" value, because isEnabled and getView
	 * call equals on it directly.
	 */
	private List<Map<String, String>> listData;
	private Context context;
	/**
	 * Size and left margin shared by all four thumbnails of "2" rows; the same object is handed to
	 * each thumbnail view.
	 */
	private LinearLayout.LayoutParams params;
	/**
	 * One Picasso instance, reused for the thumbnail and banner loads.
	 */
	private Picasso pi;

	public CarListAdapter(Context context,List<Map<String, String>> listData) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.listData = listData;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int widthFull = wm.getDefaultDisplay().getWidth();
		// Screen width less 36 dp, split into four equal thumbnails; for example, a 1080 px screen
		// where dip2px returns 108 gives (1080 - 108) / 4 = 243 px.
		int width_need = (widthFull-ViewUtils.dip2px(context,36))/4;
		// Height is three quarters of the width using integer division, so a 243 px width gives
		// 729 / 4 = 182 px.
		int heightNeed = (width_need*3)/4;
		params = new LinearLayout.LayoutParams(width_need,heightNeed);
		// Only a left margin of 5 dp is set, which spaces the four thumbnails apart horizontally.
		params.setMargins(ViewUtils.dip2px(context,5), 0, 0, 0);
		pi = Picasso.with(context);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {

		// Both divider kinds report disabled, so taps on them are ignored and they draw no
		// selection highlight; every other "ad" value is clickable.
		if (listData.get(position).get("ad").equals("sep") || listData.get(position).get("ad").equals("sep_1")) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		Map<String, String> itemInfo = listData.get(position);

		// "2" rows use the listing card with attached photos; the text fields, badges and shop
		// icons match the default branch below.
		if (itemInfo.get("ad").equals("2")) {
			view = mInflater.inflate(R.layout.car_items_ad2,null);
			view.setTag(itemInfo);

			ImageView itemDaoFu = (ImageView)view.findViewById(R.id.itemDaoFu);
			// The cash-on-delivery marker is shown only for the exact value "1"; otherwise the
			// layout's own visibility is kept.
			if (itemInfo.get("isCod").equals("1")) {
				itemDaoFu.setVisibility(View.VISIBLE);
			}

			TextView modelNameText = (TextView)view.findViewById(R.id.itemTitle);
			modelNameText.setText(itemInfo.get("title"));

			TextView itemMode = (TextView)view.findViewById(R.id.itemMode);
			itemMode.setText(itemInfo.get("mode"));
			TextPaint tp = itemMode.getPaint();
			// Fake bold is set on the view's own paint, so it affects only this row's mode text.
			tp.setFakeBoldText(true);

			TextView colorText = (TextView)view.findViewById(R.id.itemTitle2);
			colorText.setText(itemInfo.get("title2"));

			TextView priceText = (TextView)view.findViewById(R.id.itemPrice);
			priceText.setText(itemInfo.get("price"));

			TextView priceShowText = (TextView)view.findViewById(R.id.itemPriceShow);
			// An empty "price1" blanks the secondary price; otherwise it reads as "price1/price2",
			// for example "12/15".
			if (itemInfo.get("price1").equals("")) {
				priceShowText.setText("");
			} else {
				priceShowText.setText(itemInfo.get("price1") + "/" + itemInfo.get("price2"));
			}

			TextView configText = (TextView)view.findViewById(R.id.itemConfig);
			configText.setText(itemInfo.get("configure"));
			// The config line is removed entirely when empty, so it takes no space in the row.
			if (itemInfo.get("configure").equals("")) {
				configText.setVisibility(View.GONE);
			}

			TextView dealerNameText = (TextView)view.findViewById(R.id.itemName);
			dealerNameText.setText(itemInfo.get("name"));
			TextView dateText = (TextView)view.findViewById(R.id.itemPdate);
			dateText.setText(itemInfo.get("pdate"));

			ImageView itemIcon1 = (ImageView)view.findViewById(R.id.itemIcon1);
			ImageView itemIcon2 = (ImageView)view.findViewById(R.id.itemIcon2);
			// Both badge slots start hidden and are shown only when a badge code lands in them.
			itemIcon1.setVisibility(View.GONE);
			itemIcon2.setVisibility(View.GONE);
			// "type" and "type2" must be integer strings; Integer.valueOf throws
			// NumberFormatException on anything else, including an empty value.
			int type = Integer.valueOf(itemInfo.get("type"));
			int type2 = Integer.valueOf(itemInfo.get("type2"));
			List<String> iconList = new ArrayList<String>();

			// Badge codes are gathered in a fixed order: type 5 first, then the type2 code, then
			// type 1. Because type cannot be both 5 and 1, the list holds at most two codes, one
			// for each slot.
			if (type == 5) {
				iconList.add("1");
			}

			if (type2 == 2 || type2 == 5) {
				iconList.add("2");
			} else if (type2 == 3) {
				iconList.add("3");
			} else if (type2 == 4) {
				iconList.add("4");
			}

			if (type == 1) {
				iconList.add("5");
			}

			int i;
			// Index 0 fills the first slot and index 1 the second; for example, type 1 with type2
			// 3 gives ["3", "5"], so slot one shows "3" and slot two shows "5".
			for (i = 0; i < iconList.size(); i++) {
				if (i == 0) {
					itemIcon1.setImageResource(Dictionary.mapAuthResMin(iconList.get(i)));
					itemIcon1.setVisibility(View.VISIBLE);
				} else if (i == 1) {
					itemIcon2.setImageResource(Dictionary.mapAuthResMin(iconList.get(i)));
					itemIcon2.setVisibility(View.VISIBLE);
				}
			}

			ImageView itemMallIcon1 = (ImageView)view.findViewById(R.id.itemMallIcon1);
			ImageView itemMallIcon2 = (ImageView)view.findViewById(R.id.itemMallIcon2);
			ImageView itemMallIcon3 = (ImageView)view.findViewById(R.id.itemMallIcon3);
			ImageView itemMallIcon4 = (ImageView)view.findViewById(R.id.itemMallIcon4);
			// All four shop icon slots start hidden; in this branch only the compensate badge can
			// turn one on.
			itemMallIcon1.setVisibility(View.GONE);
			itemMallIcon2.setVisibility(View.GONE);
			itemMallIcon3.setVisibility(View.GONE);
			itemMallIcon4.setVisibility(View.GONE);
			List<String> mallIconList = new ArrayList<String>();

			// "compensate" is parsed only for shop rows (infotype "1") and must then be an integer
			// string.
			if (itemInfo.get("infotype").equals("1")) {
				int compensate = Integer.valueOf(itemInfo.get("compensate"));
				if (compensate == 1) {
					mallIconList.add("2");
				}
			}

			// At most one shop code can be collected here, so only the first slot is ever filled.
			if (!mallIconList.isEmpty()) {
				itemMallIcon1.setImageResource(Dictionary.mapMallIconMin(mallIconList.get(0)));
				itemMallIcon1.setVisibility(View.VISIBLE);
			}

			LinearLayout layout_Img = (LinearLayout)view.findViewById(R.id.layout_Img);

			// For "2" rows, "attachment" holds image URLs; when it is empty the thumbnail strip
			// keeps its layout default.
			if (!itemInfo.get("attachment").equals("")) {

				ImageView itemPic1 = (ImageView)view.findViewById(R.id.itemPic1);
				// All four thumbnails get the shared size and center-crop, even when fewer URLs
				// are given.
				itemPic1.setLayoutParams(params);
				itemPic1.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageView itemPic2 = (ImageView)view.findViewById(R.id.itemPic2);
				itemPic2.setLayoutParams(params);
				itemPic2.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageView itemPic3 = (ImageView)view.findViewById(R.id.itemPic3);
				itemPic3.setLayoutParams(params);
				itemPic3.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageView itemPic4 = (ImageView)view.findViewById(R.id.itemPic4);
				itemPic4.setLayoutParams(params);
				itemPic4.setScaleType(ImageView.ScaleType.CENTER_CROP);

				layout_Img.setVisibility(View.VISIBLE);

				// URLs are comma separated and only the first four are loaded; "a,b" fills pic1
				// and pic2 and leaves the other two empty.
				String[] imgArr = itemInfo.get("attachment").split(",");

				for (i = 0; i < imgArr.length; i++) {
					if (i == 0) {
						pi.load(imgArr[i]).into(itemPic1);
					} else if (i == 1) {
						pi.load(imgArr[i]).into(itemPic2);
					} else if (i == 2) {
						pi.load(imgArr[i]).into(itemPic3);
					} else if (i == 3) {
						pi.load(imgArr[i]).into(itemPic4);
					}
				}
			}

		} else if (itemInfo.get("ad").equals("1")) {

			// Banner rows hold a single image built in code rather than from the layout.
			view = mInflater.inflate(R.layout.car_items_ad,null);
			view.setTag(itemInfo);

			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			// This local params hides the thumbnail field. The banner keeps a 1080:263 ratio of
			// the screen width, so 720 px gives 720 * 263 / 1080 = 175 px.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width*263/1080);
			RelativeLayout myListItemLayout = (RelativeLayout)view.findViewById(R.id.myListItem);

			ImageView adImage = new ImageView(context);
			// FIT_XY stretches the image to the exact banner box and ignores its own aspect ratio.
			adImage.setScaleType(ImageView.ScaleType.FIT_XY);
			pi.load(itemInfo.get("imgsrc")).into(adImage);

			myListItemLayout.addView(adImage, params);

		} else if (itemInfo.get("ad").equals("sep_1")) {
			// Divider rows get no tag and no data binding.
			view = mInflater.inflate(R.layout.car_items_sep,null);

		} else if (itemInfo.get("ad").equals("sep")) {
			view = mInflater.inflate(R.layout.base_list_items_sep_20,null);

		} else {
			if (itemInfo.get("infotype").equals("1")) {
				// Shop rows (infotype "1") use their own layout; both layouts must contain every
				// id looked up below, or findViewById returns null.
				view = mInflater.inflate(R.layout.car_items_shop,null);
			} else {
				view = mInflater.inflate(R.layout.car_items,null);
			}
			view.setTag(itemInfo);

			ImageView itemDaoFu = (ImageView)view.findViewById(R.id.itemDaoFu);
			if (itemInfo.get("isCod").equals("1")) {
				itemDaoFu.setVisibility(View.VISIBLE);
			}

			TextView modelNameText = (TextView)view.findViewById(R.id.itemTitle);
			modelNameText.setText(itemInfo.get("title"));

			TextView itemMode = (TextView)view.findViewById(R.id.itemMode);
			itemMode.setText(itemInfo.get("mode"));
			TextPaint tp = itemMode.getPaint();
			tp.setFakeBoldText(true);

			TextView colorText = (TextView)view.findViewById(R.id.itemTitle2);
			colorText.setText(itemInfo.get("title2"));

			TextView priceText = (TextView)view.findViewById(R.id.itemPrice);
			priceText.setText(itemInfo.get("price"));

			TextView priceShowText = (TextView)view.findViewById(R.id.itemPriceShow);
			if (itemInfo.get("price1").equals("")) {
				priceShowText.setText("");
			} else {
				priceShowText.setText(itemInfo.get("price1") + "/" + itemInfo.get("price2"));
			}

			TextView configText = (TextView)view.findViewById(R.id.itemConfig);
			configText.setText(itemInfo.get("configure"));
			if (itemInfo.get("configure").equals("")) {
				configText.setVisibility(View.GONE);
			}

			TextView dealerNameText = (TextView)view.findViewById(R.id.itemName);
			dealerNameText.setText(itemInfo.get("name"));
			TextView dateText = (TextView)view.findViewById(R.id.itemPdate);
			dateText.setText(itemInfo.get("pdate"));

			ImageView itemIcon1 = (ImageView)view.findViewById(R.id.itemIcon1);
			ImageView itemIcon2 = (ImageView)view.findViewById(R.id.itemIcon2);
			itemIcon1.setVisibility(View.GONE);
			itemIcon2.setVisibility(View.GONE);
			// Same parsing rule and badge order as the "2" branch: at most two codes, one for each
			// slot.
			int type = Integer.valueOf(itemInfo.get("type"));
			int type2 = Integer.valueOf(itemInfo.get("type2"));
			List<String> iconList = new ArrayList<String>();

			if (type == 5) {
				iconList.add("1");
			}

			if (type2 == 2 || type2 == 5) {
				iconList.add("2");
			} else if (type2 == 3) {
				iconList.add("3");
			} else if (type2 == 4) {
				iconList.add("4");
			}

			if (type == 1) {
				iconList.add("5");
			}

			int i;
			for (i = 0; i < iconList.size(); i++) {
				if (i == 0) {
					itemIcon1.setImageResource(Dictionary.mapAuthResMin(iconList.get(i)));
					itemIcon1.setVisibility(View.VISIBLE);
				} else if (i == 1) {
					itemIcon2.setImageResource(Dictionary.mapAuthResMin(iconList.get(i)));
					itemIcon2.setVisibility(View.VISIBLE);
				}
			}

			ImageView itemMallIcon1 = (ImageView)view.findViewById(R.id.itemMallIcon1);
			ImageView itemMallIcon2 = (ImageView)view.findViewById(R.id.itemMallIcon2);
			ImageView itemMallIcon3 = (ImageView)view.findViewById(R.id.itemMallIcon3);
			ImageView itemMallIcon4 = (ImageView)view.findViewById(R.id.itemMallIcon4);
			itemMallIcon1.setVisibility(View.GONE);
			itemMallIcon2.setVisibility(View.GONE);
			itemMallIcon3.setVisibility(View.GONE);
			itemMallIcon4.setVisibility(View.GONE);
			// Shop codes are collected in the order compensate "2", attachment "4", bail "5", so
			// at most three of the four slots are used.
			List<String> mallIconList = new ArrayList<String>();

			if (itemInfo.get("infotype").equals("1")) {

				int compensate = Integer.valueOf(itemInfo.get("compensate"));
				if (compensate == 1) {
					mallIconList.add("2");
				}

			}

			// Here "attachment" is read as a flag, and only the exact string "1" adds badge "4".
			if (itemInfo.get("attachment").equals("1")) {
				int attachment = Integer.valueOf(itemInfo.get("attachment"));

				if (attachment == 1) {
					mallIconList.add("4");
				}
			}

			if (itemInfo.get("isBail").equals("1")) {
				mallIconList.add("5");
			}

			// Codes fill the slots from left to right; for example, compensate 1 with isBail "1"
			// gives ["2", "5"], which shows slots one and two.
			for (i = 0; i < mallIconList.size(); i++) {
				if (i == 0) {
					itemMallIcon1.setImageResource(Dictionary.mapMallIconMin(mallIconList.get(i)));
					itemMallIcon1.setVisibility(View.VISIBLE);
				} else if (i == 1) {
					itemMallIcon2.setImageResource(Dictionary.mapMallIconMin(mallIconList.get(i)));
					itemMallIcon2.setVisibility(View.VISIBLE);
				} else if (i == 2) {
					itemMallIcon3.setImageResource(Dictionary.mapMallIconMin(mallIconList.get(i)));
					itemMallIcon3.setVisibility(View.VISIBLE);
				} else if (i == 3) {
					itemMallIcon4.setImageResource(Dictionary.mapMallIconMin(mallIconList.get(i)));
					itemMallIcon4.setVisibility(View.VISIBLE);
				}
			}
		}

		return view;

	}
}
