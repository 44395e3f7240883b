/*
 * Turns a list of string maps into the rows of a car detail screen, where each map's "tag" value
 * picks the layout that is inflated and the keys that are read. getView inflates a new view on
 * every call, fills it from the map, and stores the map as the view's tag. Click handlers cast the
 * adapter's context to CarDetailActivity, CarDetailShopActivity or CarDetailDaiXiaoCheActivity
 * depending on the row kind, so the context must match the rows supplied. Long presses on some
 * text views go through CopyOnLongClickListener into toCopy, which records the pressed view in the
 * shared copyTextView field and offers to copy its text.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.CarDetailActivity;
import com.melrenia.wellevio.CarDetailDaiXiaoCheActivity;
import com.melrenia.wellevio.CarDetailShopActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.Dictionary;
import com.melrenia.wellevio.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * InflateParams is suppressed because every row is inflated with a null parent.
 */
@SuppressLint("InflateParams")
public class CarDetailAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private Context context;
	private List<Map<String, String>> dataList;
	/**
	 * One Picasso instance, built from the adapter's context, serves every image load in every
	 * row.
	 */
	private Picasso pi;
	/**
	 * Photo addresses for the "img" row; only the first four are ever displayed.
	 */
	private ArrayList<String> picList;
	/**
	 * Size for the main photo in shop rows: full width, and height equal to half of the screen
	 * width less a 20dp margin.
	 */
	private RelativeLayout.LayoutParams params;
	/**
	 * Last text view that was long-pressed; the listener, the copy action and the dismiss listener
	 * all read or write it, so only one copy dialog's view is tracked at a time.
	 */
	private TextView copyTextView;
	
	public CarDetailAdapter(Context context, List<Map<String, String>> dataList, ArrayList<String> picList) 
    {
		this.context = context;   
		this.mInflater = LayoutInflater.from(context);   
		this.dataList = dataList;
		this.picList = picList;
		this.pi = Picasso.with(context);
		
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		int widthFull = wm.getDefaultDisplay().getWidth();
		// If the 20dp margin comes to 60px on a 1080px screen, width_need is 1020 and heightNeed
		// is 1020 * 2 / 4 = 510.
		int width_need = widthFull - ViewUtils.dip2px(context, 20);
		int heightNeed = width_need * 2 / 4;
		
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightNeed);
    }   
	
	@Override
	public int getCount() {
		// Separators, footers and detail lines each take a position too, so the count is the
		// number of maps, not the number of cars.
		return dataList.size();
	}

	@Override
	public Object getItem(int k) {
		return dataList.get(k);
	}

	@Override
	public long getItemId(int k) {
		return k;
	}
	
	@Override
	public boolean isEnabled(int position) 
	{
		// Every map must hold a non-null "tag", because equals is called on it directly.
		Map<String, String>m = dataList.get(position);
		String tag = m.get("tag");
		// Only these five row kinds respond to list clicks; separators, footers and plain detail
		// lines are disabled.
		if(tag.equals("img") || tag.equals("user") || tag.equals("ad") || tag.equals("aboutPerson") || tag.equals("aboutCompany"))
		{
			return true;
		}
		return false;
	}

	@Override
	public View getView(int position, View v, ViewGroup p) {
		
		Map<String, String>m = dataList.get(position);
		// Row kind; it decides the layout and which other keys must be present in the map.
		String tag = m.get("tag");
		View mView;
		// Private-seller title row; its two icon buttons call back into CarDetailActivity.
		if(tag.equals("model"))
		{
			mView = mInflater.inflate(R.layout.car_detail_items_title, null);
			
			TextView titleText = (TextView) mView.findViewById(R.id.itemName);
			titleText.setText(m.get("content"));
			// Long-pressing the title offers to copy it.
			titleText.setOnLongClickListener(new CopyOnLongClickListener());
			
			TextView itemPrice = (TextView) mView.findViewById(R.id.itemPrice);
			itemPrice.setText(m.get("price"));
			
			TextView itemMarketPrice = (TextView) mView.findViewById(R.id.itemMarketPrice);
			itemMarketPrice.setText(m.get("price2"));
			
			TextView pdateText = (TextView) mView.findViewById(R.id.itemPdate);
			pdateText.setText(m.get("pdate"));
			
			ImageView itemDaoFu = (ImageView) mView.findViewById(R.id.itemDaoFu);
			ImageView itemBaoZhengJin = (ImageView) mView.findViewById(R.id.itemBaoZhengJin);
			
			itemDaoFu.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					((CarDetailActivity)context).toDaoFu();
				}
			});
			itemBaoZhengJin.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					((CarDetailActivity)context).toBaoZhengJin();
				}
			});
			
			// "isCod" and "isBail" must be present; the value "1" shows the icon, and any other
			// value hides it.
			if(m.get("isCod").equals("1"))
			{
				itemDaoFu.setVisibility(View.VISIBLE);
			}
			else
			{
				itemDaoFu.setVisibility(View.GONE);
			}
			
			if(m.get("isBail").equals("1"))
			{
				itemBaoZhengJin.setVisibility(View.VISIBLE);
			}
			else
			{
				itemBaoZhengJin.setVisibility(View.GONE);
			}
		}
		else if(tag.equals("model_shop"))
		{
			mView = mInflater.inflate(R.layout.car_detail_items_shop, null);
			
			RelativeLayout layout_image = (RelativeLayout) mView.findViewById(R.id.layout_image);
			
			// An empty "img" hides the photo area entirely; otherwise an ImageView is created,
			// showing the loading drawable until Picasso replaces its content.
			if(m.get("img").equals(""))
			{
				layout_image.setVisibility(View.GONE);
			}
			else
			{
				ImageView itemImage = new ImageView(context);
				itemImage.setBackgroundResource(R.drawable.loading);
				itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Uses the shared field params, so the photo height comes from the constructor's
				// half-width calculation.
				layout_image.addView(itemImage, params);
				
				layout_image.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						((CarDetailShopActivity)context).toPhoto();
					}
				});
				
				pi.load(m.get("img")).into(itemImage);
			}
			
			TextView titleText = (TextView) mView.findViewById(R.id.itemName);
			titleText.setText(m.get("content"));
			
			TextView itemPrice = (TextView) mView.findViewById(R.id.itemPrice);
			itemPrice.setText(m.get("price"));
			
			TextView itemMarketPrice = (TextView) mView.findViewById(R.id.itemMarketPrice);
			itemMarketPrice.setText(m.get("price2"));
			
			TextView pdateText = (TextView) mView.findViewById(R.id.itemPdate);
			pdateText.setText(m.get("pdate"));
			

			ImageView itemShop = (ImageView) mView.findViewById(R.id.itemShop);
			ImageView itemPenny = (ImageView) mView.findViewById(R.id.itemPenny);
			ImageView itemWeiYue = (ImageView) mView.findViewById(R.id.itemWeiYue);
			
			ImageView itemDaoFu = (ImageView) mView.findViewById(R.id.itemDaoFu);
			// The shop and penny badges are always shown for this row kind.
			itemShop.setVisibility(View.VISIBLE);
			itemPenny.setVisibility(View.VISIBLE);
			
			// Hidden here and then set again from "isCod" below, so the final visibility depends
			// only on that key.
			itemDaoFu.setVisibility(View.GONE);
			
			// "compensate" equal to "1" shows the WeiYue badge.
			if (m.get("compensate").equals("1")) {
				itemWeiYue.setVisibility(View.VISIBLE);
			} else {
				itemWeiYue.setVisibility(View.GONE);
			}
			itemDaoFu.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					((CarDetailShopActivity) context).toDaoFu();
				}
			});

			if (m.get("isCod").equals("1")) {
				itemDaoFu.setVisibility(View.VISIBLE);
			} else {
				itemDaoFu.setVisibility(View.GONE);
			}
		}
		else if(tag.equals("model_shop3"))
		{
			mView = mInflater.inflate(R.layout.car_detail_items_daixiaoche, null);
			
			RelativeLayout layout_image = (RelativeLayout) mView.findViewById(R.id.layout_image);
			
			if(m.get("img").equals(""))
			{
				layout_image.setVisibility(View.GONE);
			}
			else
			{
				ImageView itemImage = new ImageView(context);
				itemImage.setBackgroundResource(R.drawable.loading);
				itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				layout_image.addView(itemImage, params);
				
				layout_image.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						((CarDetailDaiXiaoCheActivity)context).toPhoto();
					}
				});
				
				pi.load(m.get("img")).into(itemImage);
			}
			
			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			// This local params hides the field of the same name; the banner keeps a 640:100
			// ratio, so a 1080px screen gives 1080 * 100 / 640 = 168px after integer division.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width*100/640);
			
			RelativeLayout layout_image2 = (RelativeLayout) mView.findViewById(R.id.layout_image2);
			
			ImageView adImage = new ImageView(context);
			adImage.setScaleType(ImageView.ScaleType.FIT_XY);
			// The banner shows a fixed drawable and is not loaded from the map.
			adImage.setImageResource(R.drawable.daixiaoche_bg);
			layout_image2.addView(adImage, params);
			
			layout_image2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					((CarDetailDaiXiaoCheActivity)context).toDaiXiaoChe();
				}
			});
			
			TextView titleText = (TextView) mView.findViewById(R.id.itemName);
			titleText.setText(m.get("content"));
			
			TextView itemPrice = (TextView) mView.findViewById(R.id.itemPrice);
			itemPrice.setText(m.get("price"));
			
			TextView itemMarketPrice = (TextView) mView.findViewById(R.id.itemMarketPrice);
			itemMarketPrice.setText(m.get("price2"));
			
			TextView pdateText = (TextView) mView.findViewById(R.id.itemPdate);
			pdateText.setText(m.get("pdate"));

			TextView itemNum = (TextView) mView.findViewById(R.id.itemNum);
			// Shows the value of "num" inside a fixed caption; bringToFront moves the view last
			// among its parent's children, so it draws over siblings such as the photo added
			// above.
			itemNum.setText("共" + m.get("num") + "张图片");
			itemNum.bringToFront();

			ImageView nextStep = (ImageView) mView.findViewById(R.id.nextStep);
			nextStep.bringToFront();

			ImageView itemDaoFu = (ImageView) mView.findViewById(R.id.itemDaoFu);
			ImageView itemBaoZhengJin = (ImageView) mView.findViewById(R.id.itemBaoZhengJin);
			
			itemDaoFu.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					((CarDetailDaiXiaoCheActivity)context).toDaoFu();
				}
			});
			itemBaoZhengJin.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					((CarDetailDaiXiaoCheActivity)context).toBaoZhengJin();
				}
			});
			
			if(m.get("isCod").equals("1"))
			{
				itemDaoFu.setVisibility(View.VISIBLE);
			}
			else
			{
				itemDaoFu.setVisibility(View.GONE);
			}
			
			if(m.get("isBail").equals("1"))
			{
				itemBaoZhengJin.setVisibility(View.VISIBLE);
			}
			else
			{
				itemBaoZhengJin.setVisibility(View.GONE);
			}
		}
		else if(tag.equals("img"))
		{
			mView = mInflater.inflate(R.layout.car_detail_items_pic, null);
			
			TextView titleView = (TextView) mView.findViewById(R.id.itemTitle);
			titleView.setText(m.get("title"));
			
			// Index 0 to 3 each load into their own slot; extra photos are skipped, and with fewer
			// than four photos the remaining slots keep their layout defaults.
			for(int i = 0; i < picList.size(); i++)
			{
				if(i < 4)
				{
					if(i == 0)
					{
						ImageView picView1 = (ImageView) mView.findViewById(R.id.itemPic1);
						pi.load(picList.get(i)).into(picView1);
					}
					else if(i == 1)
					{
						ImageView picView2 = (ImageView) mView.findViewById(R.id.itemPic2);
						pi.load(picList.get(i)).into(picView2);
					}
					else if(i == 2)
					{
						ImageView picView3 = (ImageView) mView.findViewById(R.id.itemPic3);
						pi.load(picList.get(i)).into(picView3);
					}
					else if(i == 3)
					{
						ImageView picView4 = (ImageView) mView.findViewById(R.id.itemPic4);
						pi.load(picList.get(i)).into(picView4);
					}
				}
			}
		}
		else if(tag.equals("user"))
		{
			mView = mInflater.inflate(R.layout.car_detail_items_user, null);
			
			ImageView avatarImage = (ImageView) mView.findViewById(R.id.itemAvatar);
			if(!"".equals(m.get("avatar")))
			{
				pi.load(m.get("avatar")).into(avatarImage);
			}
			
			ImageView itemAuth1 = (ImageView) mView.findViewById(R.id.itemAuth1);
			ImageView itemAuth2 = (ImageView) mView.findViewById(R.id.itemAuth2);
			ImageView itemAuth3 = (ImageView) mView.findViewById(R.id.itemAuth3);
		
			// Integer.valueOf throws NumberFormatException if any of these four keys is missing or
			// not a number.
			int type = Integer.valueOf(m.get("type"));
			int type2 = Integer.valueOf(m.get("type2"));
			int shop = Integer.valueOf(m.get("shop"));
			int license = Integer.valueOf(m.get("license"));
			
			// A type of 5 shows the itemV mark.
			if(type == 5)
			{
				ImageView itemV = (ImageView) mView.findViewById(R.id.itemV);
				itemV.setVisibility(View.VISIBLE);
			}
			
			// Badge codes are gathered in a fixed order (type2 code, then type, shop, license) and
			// placed into the three slots in that order; for example type2 = 3, type = 1, shop =
			// 1, license = 1 gives ["3", "5", "6", "7"], and "7" has no slot.
			List<String> iconList = new ArrayList<String>();

			if(type2 == 2 || type2 == 5)
			{
				iconList.add("2");
			}
			else if(type2 == 3)
			{
				iconList.add("3");
			}
			else if(type2 == 4)
			{
				iconList.add("4");
			}
			
			if(type == 1)
			{
				iconList.add("5");
			}

			if(shop == 1)
			{
				iconList.add("6");
			}
			
			if(license == 1)
			{
				iconList.add("7");
			}
			
			for(int i = 0; i < iconList.size(); i++)
			{
				if(i == 0)
				{
					itemAuth1.setImageResource(Dictionary.mapAuthResMin(iconList.get(i)));
					itemAuth1.setVisibility(View.VISIBLE);
				}
				else if(i == 1)
				{
					itemAuth2.setImageResource(Dictionary.mapAuthResMin(iconList.get(i)));
					itemAuth2.setVisibility(View.VISIBLE);
				}
				else if(i == 2)
				{
					itemAuth3.setImageResource(Dictionary.mapAuthResMin(iconList.get(i)));
					itemAuth3.setVisibility(View.VISIBLE);
				}
			}
			
			TextView content1Text = (TextView) mView.findViewById(R.id.itemContent1);
			content1Text.setText(m.get("content"));
			
			TextView content2Text = (TextView) mView.findViewById(R.id.itemContent2);
			// The second line appears only when "saleInfo" is non-empty; otherwise it keeps the
			// visibility set in the layout.
			if(!m.get("saleInfo").equals(""))
			{
				content2Text.setText(m.get("saleInfo"));
				content2Text.setVisibility(View.VISIBLE);
			}
		}
		else if(tag.equals("aboutPerson") || tag.equals("aboutCompany"))
		{
			if(m.get("infotype").equals("1"))
			{
				mView = mInflater.inflate(R.layout.car_items_shop, null);
			}
			else
			{
				mView = mInflater.inflate(R.layout.car_items, null);
			}
			

			TextView modelNameText = (TextView) mView.findViewById(R.id.itemTitle);
			modelNameText.setText(m.get("content"));


			TextView itemMode = (TextView) mView.findViewById(R.id.itemMode);
			itemMode.setText(m.get("mode"));
			// Fake bold is drawn by the paint, so it works without a bold font file.
			TextPaint tp = itemMode.getPaint(); 
			tp.setFakeBoldText(true);


			TextView colorText = (TextView) mView.findViewById(R.id.itemTitle2);
			colorText.setText(m.get("title2"));
			
			TextView priceText = (TextView) mView.findViewById(R.id.itemPrice);
			priceText.setText(m.get("price"));
			TextView priceShowText = (TextView) mView.findViewById(R.id.itemPriceShow);
			// An empty "price1" leaves the secondary price blank; otherwise it reads
			// "price1/price2", for example "12.5/15.8".
			if(m.get("price1").equals(""))
			{
				priceShowText.setText("");
			}
			else
			{
				priceShowText.setText(m.get("price1") + "/" + m.get("price2"));
			}
			
			TextView configText = (TextView) mView.findViewById(R.id.itemConfig);
			configText.setText(m.get("configure"));
			// An empty configuration line is removed from the layout rather than left as a blank
			// gap.
			if(m.get("configure").equals(""))
			{
				configText.setVisibility(View.GONE);
			}
			
			TextView dealerNameText = (TextView) mView.findViewById(R.id.itemName);
			TextView dateText = (TextView) mView.findViewById(R.id.itemPdate);
			
			// Only person rows show the seller name, date and badges; company rows hide the name
			// and date.
			if(tag.equals("aboutPerson"))
			{
				dealerNameText.setText(m.get("name"));
				dateText.setText(m.get("pdate"));
				
				ImageView itemIcon1 = (ImageView) mView.findViewById(R.id.itemIcon1);
				ImageView itemIcon2 = (ImageView) mView.findViewById(R.id.itemIcon2);
				
				itemIcon1.setVisibility(View.GONE);
				itemIcon2.setVisibility(View.GONE);
				
				int type = Integer.valueOf(m.get("type"));
				int type2 = Integer.valueOf(m.get("type2"));
				
				// Because type can match 5 or 1 but not both, and type2 adds at most one code,
				// this list holds at most two entries, which matches the two icon slots.
				List<String> iconList = new ArrayList<String>();
				
				if(type == 5)
				{
					iconList.add("1");
				}
				if(type2 == 2 || type2 == 5)
				{
					iconList.add("2");
				}
				else if(type2 == 3)
				{
					iconList.add("3");
				}
				else if(type2 == 4)
				{
					iconList.add("4");
				}
				if(type == 1)
				{
					iconList.add("5");
				}
				
				for(int i = 0; i < iconList.size(); i++)
				{
					if(i == 0)
					{
						itemIcon1.setImageResource(Dictionary.mapAuthResMin(iconList.get(i)));
						itemIcon1.setVisibility(View.VISIBLE);
					}
					else if(i == 1)
					{
						itemIcon2.setImageResource(Dictionary.mapAuthResMin(iconList.get(i)));
						itemIcon2.setVisibility(View.VISIBLE);
					}
				}
			}
			else
			{
				dealerNameText.setVisibility(View.GONE);
				dateText.setVisibility(View.GONE);
			}
			
			ImageView itemMallIcon1 = (ImageView) mView.findViewById(R.id.itemMallIcon1);
			ImageView itemMallIcon2 = (ImageView) mView.findViewById(R.id.itemMallIcon2);
			ImageView itemMallIcon3 = (ImageView) mView.findViewById(R.id.itemMallIcon3);
			ImageView itemMallIcon4 = (ImageView) mView.findViewById(R.id.itemMallIcon4);
			
			itemMallIcon1.setVisibility(View.GONE);
			itemMallIcon2.setVisibility(View.GONE);
			itemMallIcon3.setVisibility(View.GONE);
			itemMallIcon4.setVisibility(View.GONE);
			
			List<String> mallIconList = new ArrayList<String>();
			
			// "compensate" is parsed only for shop listings, so other listings may lack that key.
			if(m.get("infotype").equals("1"))
			{
				int compensate = Integer.valueOf(m.get("compensate"));
				if(compensate == 1)
				{
					mallIconList.add("2");
				}
			}
			// An "attachment" value of "1" adds mall icon code "4".
			if(m.get("attachment").equals("1"))
			{
				int attachment = Integer.valueOf(m.get("attachment"));
				if(attachment == 1)
				{
					mallIconList.add("4");//附件
				}
			}
			// An "isBail" value of "1" adds mall icon code "5"; the codes fill the mall slots in
			// the order they were added.
			if(m.get("isBail").equals("1"))
			{
				mallIconList.add("5");//保证金
			}
			
			for(int i = 0; i < mallIconList.size(); i++)
			{
				if(i == 0)
				{
					itemMallIcon1.setImageResource(Dictionary.mapMallIconMin(mallIconList.get(i)));
					itemMallIcon1.setVisibility(View.VISIBLE);
				}
				else if(i == 1)
				{
					itemMallIcon2.setImageResource(Dictionary.mapMallIconMin(mallIconList.get(i)));
					itemMallIcon2.setVisibility(View.VISIBLE);
				}
				else if(i == 2)
				{
					itemMallIcon3.setImageResource(Dictionary.mapMallIconMin(mallIconList.get(i)));
					itemMallIcon3.setVisibility(View.VISIBLE);
				}
				else if(i == 3)
				{
					itemMallIcon4.setImageResource(Dictionary.mapMallIconMin(mallIconList.get(i)));
					itemMallIcon4.setVisibility(View.VISIBLE);
				}
			}
		}
		else if(tag.equals("sep_1"))
		{
			mView = mInflater.inflate(R.layout.car_items_sep, null);
		}
		else if(tag.equals("ad"))
		{
			// Advert row; the image is loaded from "imgsrc" and sized to a 1080:263 ratio, so a
			// 1080px screen gives a 263px height.
			mView = mInflater.inflate(R.layout.car_items_ad, null);
		    
			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width*263/1080);
			
			RelativeLayout myListItemLayout = (RelativeLayout) mView.findViewById(R.id.myListItem);
			
			ImageView adImage = new ImageView(context);
			adImage.setScaleType(ImageView.ScaleType.FIT_XY);
			pi.load(m.get("imgsrc")).into(adImage);
			myListItemLayout.addView(adImage, params);
		}
		else if(tag.equals("sep"))
		{
			// A separator with empty content is a plain spacer; with content it becomes a
			// captioned separator showing that text.
			if(m.get("content").equals(""))
			{
				mView = mInflater.inflate(R.layout.base_list_items_sep_20, null);
			}
			else
			{
				mView = mInflater.inflate(R.layout.car_detail_items_sep_about, null);
				TextView contentText = (TextView) mView.findViewById(R.id.itemContent);
				contentText.setText(m.get("content"));
			}
		}
		else if(tag.equals("footer"))
		{
			mView = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		}
		else
		{
			mView = mInflater.inflate(R.layout.base_list_items_select, null);
			
			TextView titleText = (TextView) mView.findViewById(R.id.itemTitle);
			titleText.setText(m.get("title"));
			
			TextView contentText = (TextView) mView.findViewById(R.id.itemContent);
			contentText.setText(m.get("content"));
			
			// A "price" row draws its value with the red price colour.
			if(tag.equals("price"))
			{
				contentText.setTextColor(context.getResources().getColorStateList(R.color.font_red_price));
			}
			
			// Long-pressing the value offers to copy it.
			contentText.setOnLongClickListener(new CopyOnLongClickListener());
			
			TextView line1 = (TextView) mView.findViewById(R.id.line1);
			TextView line2 = (TextView) mView.findViewById(R.id.line2);
			
			// Hides the first divider and shows the second.
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
		}
		
		// Each row carries its source map as its tag.
		mView.setTag(m);
		return mView;
	}
	
	class CopyOnLongClickListener implements View.OnLongClickListener
	{
		public boolean onLongClick(View v) {
			// The listener is attached only to TextViews, so this cast holds for the views it is
			// set on.
			copyTextView = (TextView) v;
			toCopy();
			// Returning false reports the long press as not handled, so other long-press handling
			// on the view can still run.
			return false;
		}
	}
	
	/**
	 * The pressed text stays highlighted until the dialog is dismissed, whether by copying or
	 * cancelling. The copy needs the context to be a ObvaVo168Activity for the toast.
	 */
	public void toCopy()
	{
		// Highlights the pressed text; the dismiss listener below restores the clear background.
		copyTextView.setBackgroundResource(R.color.font_gray_light);
		
		String inputs[];
		final String ways = "复制";
		// The label has no comma, so the split yields a one-element array and the dialog shows a
		// single option at index 0.
		inputs = ways.split(",");
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setItems(inputs, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Index 0 is the only item, so picking it copies the stored view's current text.
				if(which == 0)
				{
					ClipboardManager c = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE); 
					c.setText(copyTextView.getText()); 
					
					((V40ObvaVo168Activity)context).showToast("复制成功");
				}
			}
		});
		
        // The cancel button does nothing itself; closing the dialog still fires the dismiss
        // listener, which clears the highlight.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int which) {
        	}
        });
        
        AlertDialog alert = builder.create();
        
        // Runs on every dismissal, whether by choosing the item, pressing cancel or backing out.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
        	public void onDismiss(DialogInterface paramDialogInterface) {
        		copyTextView.setBackgroundResource(R.color.clearColor);
        	}
        });
        
        alert.show();
	}
}
