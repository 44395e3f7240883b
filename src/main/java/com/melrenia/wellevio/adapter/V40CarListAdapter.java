/*
 * Turns a list of CarListBean records into ListView rows, picking one of ten layouts from each
 * bean's getListItemType() value (1, 2, 3, 4, 6, 8, 10, 11, 12 or 13). getView inflates a layout
 * the first time a row type is seen, caches its child views in a holder stored as the view's tag,
 * and on later recycles rebinds text, badges and click handlers from the current bean. Rows of
 * types 6 and 11 that carry a low-price message show a question icon; the icon and its row
 * position are recorded in two parallel lists that callers read through getIndexs and getWenViews.
 * Clicks either start screens through Router with a route string taken from the bean or open
 * detail activities with Intent extras. Most clicks also send a tracking event, and type 12 clicks
 * also notify an optional EventClickLinsener.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.wellevio.android.sdk.chdeallib.view.dialog.CommonTipsDialog2;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.CarListBean;
import com.melrenia.wellevio.utils.GlideRoundTransform;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.TabAuthcationPopUtlis;
import com.melrenia.wellevio.utils.ViewUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * ListView keeps a separate recycle pool per view type, so every convertView handed back to
 * getView was built for the same type, and the holder casts in each branch depend on that.
 */
public class V40CarListAdapter extends BaseAdapter {

	/**
	 * Callback to the screen that owns the list; getView calls it only for type 12 rows, passing
	 * the tag "hq" just before it routes.
	 */
	public interface EventClickLinsener {
		public void onEvent(String tag);
	}

	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Held by reference, not copied, so the caller's later edits to this list appear here once the
	 * owning code refreshes the adapter.
	 */
	private List<CarListBean> listData;
	/**
	 * Loads the banner images for type 1 and type 8 rows from the bean's image URL.
	 */
	private FinalBitmap fb;
	/**
	 * Image cell size worked out once in the constructor from the screen width.
	 */
	private LinearLayout.LayoutParams params;
	/**
	 * May be null; the type 12 click checks for null before calling it.
	 */
	private EventClickLinsener eventClickLinsener;
	/**
	 * Tag for type 1 and type 8 rows; its itemImg field is never filled, so the image view is
	 * looked up again on every bind.
	 */
	static class ViewHolderNine {
		//广告图
		ImageView itemImg;
	}

	static class ViewHolderEight {
		//4s等标签
		ImageView itemIcon1, itemIcon2, itemIcon3, itemIcon4, itemIcon5, imgDk;
		//商城等标签
		ImageView itemMallIcon1, itemMallIcon2, itemMallIcon3, itemMallIcon4;
		//型号
		TextView modelNameText;
		//配置
		TextView configText;
		//颜色
		TextView colorText;
		//出厂
		TextView dateText;
		//销售
		TextView dealerNameText;
		//价格
		TextView priceText;
		TextView priceShowText;
		//行驶里程
		TextView itemMode;
		//到付标签
		ImageView itemDaoFu;
	}

	/**
	 * Holder for type 6 car rows; every view it needs is found once when the layout is inflated
	 * and then reused.
	 */
	static class ViewHolderSeven {
		//4s等标签
		ImageView itemIcon0, itemIcon1, itemIcon2, itemIcon3, itemIcon4, itemIcon5, itemIcon6, itemIcon7;
		//商城等标签
		ImageView itemMallIcon0, itemMallIcon1, itemMallIcon2, itemMallIcon3, itemMallIcon4;
		//型号
		TextView modelNameText;
		//配置
		TextView configText;
		//颜色
		TextView colorText;
		//出厂
		TextView dateText;
		//销售
		TextView dealerNameText;
		//价格
		TextView priceText;
		TextView priceShowText;
		//行驶里程
		TextView itemMode;
		//到付标签
		ImageView itemDaoFu;
		TextView labelText, label2Text, trade, itemLable;
		LinearLayout llDes;
		ImageView ivWen;
		LinearLayout ll_des_layout;
		//诚信通标签
		ImageView itemIconT;
		ImageView icon_user_bj_vip;
		ImageView itemGuanJiang;

		RelativeLayout layout_auth;
		TextView authText;
		RecyclerView rv_img;
		RelativeLayout myListItem;
	}

	static class ViewHolderSix {
		//4s等标签
		ImageView itemIcon1, itemIcon2, itemIcon3, itemIcon4, itemIcon5;
		//商城等标签
		ImageView itemMallIcon1, itemMallIcon2, itemMallIcon3, itemMallIcon4;
		//型号
		TextView modelNameText;
		//配置
		TextView configText;
		//颜色
		TextView colorText;
		//出厂
		TextView dateText;
		//销售
		TextView dealerNameText;
		//价格
		TextView priceText;
		TextView priceShowText;
		//行驶里程
		TextView itemMode;
		//到付标签
		ImageView itemDaoFu;
		ImageView itemGuanJiang;
	}

	static class ViewHolderFive {
		//4s等标签
		ImageView itemIcon1, itemIcon2, itemIcon3;
		//商城等标签
		ImageView itemMallIcon1, itemMallIcon2, itemMallIcon3, itemMallIcon4;
		//型号
		TextView modelNameText;
		//配置
		TextView configText;
		//颜色
		TextView colorText;
		//出厂
		TextView dateText;
		//销售
		TextView dealerNameText;
		//价格
		TextView priceText;
		TextView priceShowText;
		//行驶里程
		TextView itemMode;
		//到付标签
		ImageView itemDaoFu;
	}

	static class ViewHolderTwo {
		RelativeLayout myListItemLayout;
	}

	static class ViewHolderOne {
		//图片
		ImageView itemPic1, itemPic2, itemPic3, itemPic4;
		//4s等标签
		ImageView itemIcon1, itemIcon2, itemIcon3, itemIcon4, itemIcon5;
		//商城等标签
		ImageView itemMallIcon1, itemMallIcon2, itemMallIcon3, itemMallIcon4;
		//型号
		TextView modelNameText;
		//配置
		TextView configText;
		//颜色
		TextView colorText;
		//出厂
		TextView dateText;
		//销售
		TextView dealerNameText;
		//价格
		TextView priceText;
		TextView priceShowText;
		//行驶里程
		TextView itemMode;
		//到付标签
		ImageView itemDaoFu;
		LinearLayout layout_Img;
	}

	/**
	 * Empty holder whose only job is to tag type 2 rows, which bind no data.
	 */
	static class ViewHolderThree {
	}

	/**
	 * Empty holder that tags type 3 rows, which bind no data either.
	 */
	static class ViewHolderFour {
	}
	static class ViewHolderTen {

	}

	/**
	 * Holder for type 10 rows; it caches the single text view that shows the bean's label.
	 */
	static class ViewHolderEleven {
		TextView content_tv;
	}

	public V40CarListAdapter(Context context, List<CarListBean> listData, EventClickLinsener eventClickLinsener) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.listData = listData;
		this.eventClickLinsener = eventClickLinsener;
		// Fits four cells across the screen after 36dp of padding is taken off. For example, if
		// the display is 1080 px wide and dip2px(36) returns 108, the width is (1080 - 108) / 4 =
		// 243 px.
		int imgWidth = (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()-ViewUtils.dip2px(context,36))/4;
		// A 4:3 width-to-height ratio in integer math, so a width of 243 gives 729 / 4 = 182 px.
		int imgHeight = imgWidth*3/4;
		params = new LinearLayout.LayoutParams(imgWidth,imgHeight);
		// Only the left margin is set, so neighbouring cells are spaced apart horizontally.
		params.setMargins(ViewUtils.dip2px(context, 5), 0, 0, 0);
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// A null list gives an empty ListView, not an exception.
		return listData == null ? 0 : listData.size();
	}

	/**
	 * Row positions whose question icon is showing, in order of first bind; entry i of this list
	 * belongs with entry i of wenViews.
	 */
	List<Integer> Indexs = new ArrayList<>();
	/**
	 * Views paired by index with Indexs. Because rows are recycled, one view object can be
	 * recorded for more than one position.
	 */
	List<View> wenViews = new ArrayList<>();

	@Override
	public Object getItem(int position) {
		// No bounds check is done, so the position must be below getCount(), or List.get throws.
		return listData.get(position);
	}

	@Override
	public boolean isEnabled(int position) {
		// Type 2 rows report themselves as disabled, so the ListView neither highlights nor
		// delivers clicks for them.
		return listData.get(position).getListItemType() != 2;
	}

	@Override
	public int getItemViewType(int position) {

		// A position past the end falls back to BaseAdapter's default type, which is 0.
		if (position < listData.size()) {
			return listData.get(position).getListItemType();
		}

		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		// Sets how many recycle pools exist. Every getListItemType() value must lie in 0 to 13,
		// because the ListView indexes its pools by the returned type.
		return 14;
	}

	/**
	 * Returns the live list, not a copy, so it keeps growing as more rows with a question icon are
	 * bound.
	 */
	public List<Integer> getIndexs() {
		return Indexs;
	}

	public List<View> getWenViews() {
		return wenViews;
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids are not stable when the list contents change.
		return position;
	}

	/**
	 * Each branch either inflates a new layout with its holder or reuses the holder from the
	 * recycled view's tag, then rebinds every view that has a per-item state. Every badge and
	 * label is set both ways (shown and hidden) so that a recycled row never keeps the previous
	 * item's state.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderNine holderNine;
		ViewHolderSeven holderSeven;
		ViewHolderThree holderThree;
		ViewHolderFour holderFour;
		ViewHolderEleven holderEleven;
		// The bean is captured as final so each click listener created below acts on the item
		// bound at this moment. Rebinding the view replaces those listeners.
		final CarListBean mbean = listData.get(position);
		int type = getItemViewType(position);
		// Banner row: the image is loaded from the bean's image URL into the item image view.
		if (type == 1) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.car_list_item_topad, null);
				holderNine = new ViewHolderNine();
				convertView.setTag(holderNine);
			} else {
				holderNine = (ViewHolderNine) convertView.getTag();
			}
			ImageView itemImg = convertView.findViewById(R.id.itemImg);
			fb.display(itemImg, mbean.getImgsrc());
		} else if (type == 2) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.v40_common_list_items_line, null);
				holderThree = new ViewHolderThree();
				convertView.setTag(holderThree);
			} else {
				holderThree = (ViewHolderThree) convertView.getTag();
			}
		} else if (type == 3) {
			// Type 3 rows likewise inflate a layout and bind nothing.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.v40_car_list_items_zhitongchemore, null);
				holderFour = new ViewHolderFour();
				convertView.setTag(holderFour);
			} else {
				holderFour = (ViewHolderFour) convertView.getTag();
			}
		} else if (type == 6) {
			// Type 6 is the full car listing row. Its child lookups run once per inflated view,
			// not once per bind.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.v40_list_car_items, null);
				holderSeven = new ViewHolderSeven();
				holderSeven.dateText = convertView.findViewById(R.id.itemPdate);
				holderSeven.itemDaoFu = convertView.findViewById(R.id.itemDaoFu);
				holderSeven.labelText = convertView.findViewById(R.id.labelText);
				holderSeven.label2Text = convertView.findViewById(R.id.label2Text);
				holderSeven.modelNameText = convertView.findViewById(R.id.itemTitle);
				holderSeven.itemMode = convertView.findViewById(R.id.itemMode);

				holderSeven.llDes = convertView.findViewById(R.id.ll_des);
				holderSeven.colorText = convertView.findViewById(R.id.itemTitle2);
				holderSeven.priceText = convertView.findViewById(R.id.itemPrice);
				holderSeven.priceShowText = convertView.findViewById(R.id.itemPriceShow);
				holderSeven.trade = convertView.findViewById(R.id.tv_suess_num);
				holderSeven.ivWen = convertView.findViewById(R.id.iv_wen);

				holderSeven.itemLable = convertView.findViewById(R.id.itemLable);

				holderSeven.configText = convertView.findViewById(R.id.itemConfig);
				holderSeven.dateText = convertView.findViewById(R.id.itemPdate);
				holderSeven.dealerNameText = convertView.findViewById(R.id.itemName);


				holderSeven.itemIconT = convertView.findViewById(R.id.itemIconT);
				holderSeven.itemIcon0 = convertView.findViewById(R.id.itemIcon0);
				holderSeven.itemIcon1 = convertView.findViewById(R.id.itemIcon1);
				holderSeven.itemIcon2 = convertView.findViewById(R.id.itemIcon2);
				holderSeven.itemIcon3 = convertView.findViewById(R.id.itemIcon3);
				holderSeven.itemIcon5 = convertView.findViewById(R.id.itemIcon5);
				holderSeven.itemIcon6 = convertView.findViewById(R.id.itemIcon6);
				holderSeven.itemIcon7 = convertView.findViewById(R.id.itemIcon7);
				holderSeven.icon_user_bj_vip = convertView.findViewById(R.id.icon_user_bj_vip);
				holderSeven.itemMallIcon0 = convertView.findViewById(R.id.itemMallIcon0);
				holderSeven.itemMallIcon1 = convertView.findViewById(R.id.itemMallIcon1);
				holderSeven.itemGuanJiang = convertView.findViewById(R.id.itemGuanJiang);

				holderSeven.layout_auth = convertView.findViewById(R.id.layout_auth);
				holderSeven.authText = convertView.findViewById(R.id.authText);

				convertView.setTag(holderSeven);
			} else {
				// Safe only because the recycle pool for type 6 holds nothing but views inflated
				// in this branch.
				holderSeven = (ViewHolderSeven) convertView.getTag();
			}

			// getIsCod() must not return null here. The badge shows only when the flag is "1" and
			// is hidden otherwise.
			if (mbean.getIsCod().equals("1")) {

				holderSeven.itemDaoFu.setVisibility(View.VISIBLE);

			} else {
				holderSeven.itemDaoFu.setVisibility(View.GONE);
			}
			holderSeven.modelNameText.setText(mbean.getTitle());
			holderSeven.itemMode.setText(mbean.getMode());
			// INVISIBLE rather than GONE keeps the description row's space in the layout when
			// there is no second title.
			if (!TextUtils.isEmpty(mbean.getTitle2())) {
				holderSeven.colorText.setText(mbean.getTitle2());
				holderSeven.llDes.setVisibility(View.VISIBLE);
			} else {
				holderSeven.llDes.setVisibility(View.INVISIBLE);
			}
			holderSeven.priceText.setText(mbean.getPrice());
			// The secondary price is picked in order: guide price first, then price1, with
			// "/price2" added when price2 is present. For example, guide "" with price1 "12.5" and
			// price2 "13.0" shows "12.5/13.0", and price1 "" shows an empty string. getGuideprice
			// and getPrice1 must not be null, because equals is called on them.
			if (!mbean.getGuideprice().equals("")) {
				holderSeven.priceShowText.setText(mbean.getGuideprice());
			} else {
				if (mbean.getPrice1().equals("")) {
					holderSeven.priceShowText.setText("");
				} else {
					if (!TextUtils.isEmpty(mbean.getPrice2())) {
						holderSeven.priceShowText.setText(mbean.getPrice1() + "/" + mbean
								.getPrice2());
					} else {
						holderSeven.priceShowText.setText(mbean.getPrice1());
					}

				}
			}
			// The verification text doubles as the label's content, so an empty value hides the
			// label entirely.
			if (!TextUtils.isEmpty(mbean.getVerify_status())) {

				holderSeven.labelText.setVisibility(View.VISIBLE);
				holderSeven.labelText.setText(mbean.getVerify_status());
			} else {
				holderSeven.labelText.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mbean.getCkIcon())) {
				holderSeven.label2Text.setVisibility(View.VISIBLE);
				holderSeven.label2Text.setText(mbean.getCkIcon());
			} else {
				holderSeven.label2Text.setVisibility(View.GONE);
			}

			// getConfigure must not be null; an empty string hides the configuration line.
			holderSeven.configText.setText(mbean.getConfigure());
			if (mbean.getConfigure().equals("")) {
				holderSeven.configText.setVisibility(View.GONE);
			} else {
				holderSeven.configText.setVisibility(View.VISIBLE);
			}
			//出厂日期
			holderSeven.dateText.setText(mbean.getPdate());
			holderSeven.dealerNameText.setText(mbean.getName());
			// The trade count line shows only when the bean supplies text for it.
			if(!TextUtils.isEmpty(mbean.getTrade())){
				holderSeven.trade.setText(mbean.getTrade());
				holderSeven.trade.setVisibility(View.VISIBLE);
			}else {
				holderSeven.trade.setVisibility(View.GONE);
			}

			// With a low-price message present, the icon shows, a click opens the tip bubble, and
			// the row is recorded in Indexs and wenViews. Without a message, the icon is hidden.
			if (!TextUtils.isEmpty(mbean.getLowPriceIconMsg())) {
				final View wenView = holderSeven.ivWen;
				holderSeven.ivWen.setVisibility(View.VISIBLE);
				holderSeven.ivWen.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Any exception raised while tracking or showing the bubble is caught and
						// dropped inside the click.
						try {
							CheEventTracker.onEvent("CH168_CY_CYLB_DYHQ_C");

							// The bubble is both anchored to and watching the icon, shifted 4dp
							// left and 66dp up from it.
							showTipsDialog(context,mbean.getLowPriceIconMsg(),wenView,wenView,-SysUtils.Dp2Px(context,4),
									-SysUtils.Dp2Px(context,66),new CommonTipsDialog2.CallBackListener() {
										@Override
										public void callBack() {
											// Stores "isShow" = "1" in a preferences file named
											// after the current user id, the same flag that
											// showTipsDialog's onCreated writes.
											SharedPreferenceUtils.saveValue(Global.getInstance(), "carlist_wen" + Global
													.getInstance().getUid(), "isShow", "1");
										}
									});

						} catch (Exception e) {

						}
					}
				});

				// Both branches record a position only once: an empty list cannot contain it, and
				// a non-empty list is checked first.
				if (Indexs.size() > 0) {

					if (!Indexs.contains(position)) {
						Indexs.add(position);
						wenViews.add(holderSeven.ivWen);
					}

				} else {
					Indexs.add(position);
					wenViews.add(holderSeven.ivWen);
				}

			} else {
				holderSeven.ivWen.setVisibility(View.GONE);
			}

			// The wrapper is shown when the description row or the verification label is visible,
			// and hidden otherwise.
			if (holderSeven.llDes.getVisibility() == View.VISIBLE || holderSeven
					.labelText.getVisibility() == View.VISIBLE || holderSeven.labelText
					.getVisibility() == View.VISIBLE) {
				convertView.findViewById(R.id.ll_des_layout).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.ll_des_layout).setVisibility(View.GONE);
			}

			// A full-width colon is added after a non-empty label; an empty label is cleared and
			// hidden so recycled text does not linger.
			if (TextUtils.isEmpty(mbean.getLabel())) {
				holderSeven.itemLable.setText("");
				holderSeven.itemLable.setVisibility(View.GONE);

			} else {
				holderSeven.itemLable.setText(mbean.getLabel() + "：");
				holderSeven.itemLable.setVisibility(View.VISIBLE);
			}

			// "1".equals tolerates a null recommend flag, which then counts as not set.
			if ("1".equals(mbean.getRecommend())) {
				holderSeven.itemMallIcon0.setVisibility(View.VISIBLE);
			} else {
				holderSeven.itemMallIcon0.setVisibility(View.GONE);
			}

			// A video flag of 1 takes priority over the attachment flag, so a bean with both shows
			// the video icon.
			if ("1".equals(mbean.getAttachment()) || mbean.getVideo() == 1) {
				if (mbean.getVideo() == 1) {
					holderSeven.itemMallIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable
							.icon_video_pic));
				} else {
					holderSeven.itemMallIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_have_picter));
				}
				holderSeven.itemMallIcon1.setVisibility(View.VISIBLE);
			} else {
				holderSeven.itemMallIcon1.setVisibility(View.GONE);
			}

			// Value "1" and value "2" each pick their own drawable. Any other value hides the icon
			// with INVISIBLE, so its space stays reserved.
			if (!TextUtils.isEmpty(mbean.getChangeGuidePrice()) && mbean.getChangeGuidePrice().equals("1")) {
				holderSeven.itemGuanJiang.setImageResource(R.drawable.car_guanjiang_pic);
				holderSeven.itemGuanJiang.setVisibility(View.VISIBLE);
			} else if (!TextUtils.isEmpty(mbean.getChangeGuidePrice()) && mbean.getChangeGuidePrice().equals("2")) {
				holderSeven.itemGuanJiang.setImageResource(R.drawable.car_guanzhang_pic);
				holderSeven.itemGuanJiang.setVisibility(View.VISIBLE);
			} else {
				holderSeven.itemGuanJiang.setVisibility(View.INVISIBLE);
			}

			// The size is set together with the image because a recycled view may have been sized
			// for another badge.
			if (!TextUtils.isEmpty(mbean.getShowT()) && mbean.getShowT().equals("1")) {
				holderSeven.itemIconT.setImageResource(R.drawable.base_user_icon_ty);
				holderSeven.itemIconT.getLayoutParams().width  =   SysUtils.Dp2Px(context, 14);
				holderSeven.itemIconT.getLayoutParams().height =   SysUtils.Dp2Px(context, 14);
				holderSeven.itemIconT.setVisibility(View.VISIBLE);
			} else {
				holderSeven.itemIconT.setVisibility(View.GONE);
			}
			// Each recognised user VIP code sets its own drawable and width, and the height is
			// 14dp except for code "27", which uses 12dp. Unknown or empty codes hide the badge.
			// Every visible branch assigns both width and height so that sizes from a previously
			// bound item do not carry over.
			if (!TextUtils.isEmpty(mbean.getUserVip())) {
				if (mbean.getUserVip().equals("8")) {
					holderSeven.itemIcon0.setImageResource(R.drawable.icon_huiyuan_4s);
					holderSeven.itemIcon0.getLayoutParams().width  =   SysUtils.Dp2Px(context, 18);
					holderSeven.itemIcon0.getLayoutParams().height =   SysUtils.Dp2Px(context, 14);
					holderSeven.itemIcon0.setVisibility(View.VISIBLE);
				} else if (mbean.getUserVip().equals("11")) {
					holderSeven.itemIcon0.setImageResource(R.drawable.icon_huiyuan_4s_yellow);
					holderSeven.itemIcon0.getLayoutParams().width  =   SysUtils.Dp2Px(context, 18);
					holderSeven.itemIcon0.getLayoutParams().height =   SysUtils.Dp2Px(context, 14);
					holderSeven.itemIcon0.setVisibility(View.VISIBLE);
				} else if (mbean.getUserVip().equals("17")) {
					holderSeven.itemIcon0.setImageResource(R.drawable.base_user_icon_vip_zh);
					holderSeven.itemIcon0.getLayoutParams().width  =   SysUtils.Dp2Px(context, 56);
					holderSeven.itemIcon0.getLayoutParams().height =   SysUtils.Dp2Px(context, 14);
					holderSeven.itemIcon0.setVisibility(View.VISIBLE);
				} else if (mbean.getUserVip().equals("18")) {
					holderSeven.itemIcon0.setImageResource(R.drawable.base_user_icon_vip_bz);
					holderSeven.itemIcon0.getLayoutParams().width  =   SysUtils.Dp2Px(context, 56);
					holderSeven.itemIcon0.getLayoutParams().height =   SysUtils.Dp2Px(context, 14);
					holderSeven.itemIcon0.setVisibility(View.VISIBLE);
				} else if (mbean.getUserVip().equals("22")){
					holderSeven.itemIcon0.getLayoutParams().width  =  ScreenUtils.dp2px(context,47);
					holderSeven.itemIcon0.getLayoutParams().height =  ScreenUtils.dp2px(context,14);
					holderSeven.itemIcon0.setImageResource(R.drawable.base_user_icon_vip_cxt);
					holderSeven.itemIcon0.setVisibility(View.VISIBLE);
				} else if(mbean.getUserVip().equals("27")){
					holderSeven.itemIcon0.getLayoutParams().width  =  ScreenUtils.dp2px(context,52);
					holderSeven.itemIcon0.getLayoutParams().height =  ScreenUtils.dp2px(context,12);
					holderSeven.itemIcon0.setImageResource(R.drawable.icon_ckhy);
					holderSeven.itemIcon0.setVisibility(View.VISIBLE);
				}else {
					holderSeven.itemIcon0.setVisibility(View.GONE);
				}
			} else {
				holderSeven.itemIcon0.setVisibility(View.GONE);
			}

			// The brand VIP badge shows only when the flag is exactly "1".
			if (!TextUtils.isEmpty(mbean.getIsBrandVip()) && mbean.getIsBrandVip().equals("1")) {
				holderSeven.icon_user_bj_vip.setVisibility(View.VISIBLE);
			} else {
				holderSeven.icon_user_bj_vip.setVisibility(View.GONE);
			}

			// The next icons each follow one flag: show4s sets icon1, showP sets icon3, isBail
			// sets icon2 and n7d sets icon6, and each shows only for "1".
			if (!TextUtils.isEmpty(mbean.getShow4s()) && mbean.getShow4s().equals("1")) {
				holderSeven.itemIcon1.setVisibility(View.VISIBLE);
			} else {
				holderSeven.itemIcon1.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mbean.getShowP()) && mbean.getShowP().equals("1")) {
				holderSeven.itemIcon3.setImageResource(R.drawable.base_user_icon_gr);
				holderSeven.itemIcon3.getLayoutParams().width  =   SysUtils.Dp2Px(context, 14);
				holderSeven.itemIcon3.getLayoutParams().height =   SysUtils.Dp2Px(context, 14);
				holderSeven.itemIcon3.setVisibility(View.VISIBLE);
			} else {
				holderSeven.itemIcon3.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mbean.getIsBail()) && mbean.getIsBail().equals("1")) {
				holderSeven.itemIcon2.setVisibility(View.VISIBLE);
			} else {
				holderSeven.itemIcon2.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mbean.getN7d()) && mbean.getN7d().equals("1")) {
				holderSeven.itemIcon6.setVisibility(View.VISIBLE);
			} else {
				holderSeven.itemIcon6.setVisibility(View.GONE);
			}
			// "1".equals handles a null friend flag; the type 11 branch calls equals on the getter
			// instead, so it needs a non-null value there.
			if ("1".equals(mbean.getIsFirend())) {
				holderSeven.itemIcon7.setVisibility(View.VISIBLE);
			} else {
				holderSeven.itemIcon7.setVisibility(View.GONE);
			}

			// This icon is shown when the visit-check flag is "0", not "1".
			if (!TextUtils.isEmpty(mbean.getIsVisitCheck()) && mbean.getIsVisitCheck().equals("0")) {
				holderSeven.itemIcon5.setVisibility(View.VISIBLE);
			} else {
				holderSeven.itemIcon5.setVisibility(View.GONE);
			}
			// The listener is attached whether or not the icon is visible, and it opens a popup
			// anchored to the icon with the bean's tip button text and tip text.
			final View icon5 = holderSeven.itemIcon5;
			holderSeven.itemIcon5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(TextUtils.isEmpty(mbean.getIsVisitCheckTipButton())) {
						TabAuthcationPopUtlis.getInstance().showDialog(context,mbean
								.getIsVisitCheckTipButton(),mbean.getIsVisitCheckTip(),icon5, 1);
					}else {
						TabAuthcationPopUtlis.getInstance().showDialog(context,mbean
								.getIsVisitCheckTipButton(),mbean.getIsVisitCheckTip(),icon5, 1);
					}
				}
			});


			// The auth strip shows the bean's tip text, and a click on it tracks an event and
			// opens the company-auth route.
			if (!TextUtils.isEmpty(mbean.getAuthTip())) {
				holderSeven.layout_auth.setVisibility(View.VISIBLE);
				holderSeven.authText.setText(mbean.getAuthTip());
				holderSeven.layout_auth.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						CheEventTracker.onEvent("CH168_CY_RZ_C");
						Router.start(context,"wellevio://openCompanyAuth/chAuthRouterIndex?isAdmin=");
					}
				});
			} else {
				holderSeven.layout_auth.setVisibility(View.GONE);
			}
		} else if (type == 8) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.car_list_item_topad, null);
				holderNine = new ViewHolderNine();
				convertView.setTag(holderNine);
			} else {
				holderNine = (ViewHolderNine) convertView.getTag();
			}
			ImageView itemImg = convertView.findViewById(R.id.itemImg);
			fb.display(itemImg, mbean.getImgsrc());
		}else if(type == 10){
			// Type 10 shows the bean's label and, on click, routes to the string held in the
			// bean's image source field.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.v40_common_list_items_sale_tips, null);
				holderEleven = new ViewHolderEleven();
				holderEleven.content_tv = convertView.findViewById(R.id.content_tv);
				convertView.setTag(holderEleven);
			} else {
				holderEleven = (ViewHolderEleven) convertView.getTag();
			}


			holderEleven.content_tv.setText(mbean.getLabel());
			holderEleven.content_tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					CheEventTracker.onEvent("CH168_CY_CYLB_CXSM_C");

					Router.start(context, mbean.getImgsrc());
				}
			});
		}else if(type == 12){

			// Type 12 shows the price and the label; a click notifies the callback with "hq" and
			// then routes to the image source string.
			ViewHolderHangQing viewHolderHangQing;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.v40_common_list_items_hangqing_tips, null);
				viewHolderHangQing = new ViewHolderHangQing();
				viewHolderHangQing.tvPrice = convertView.findViewById(R.id.tvPrice);
				viewHolderHangQing.tvMore = convertView.findViewById(R.id.tvMore);
				viewHolderHangQing.llRoom = convertView.findViewById(R.id.llRoom);

				convertView.setTag(viewHolderHangQing);
			} else {
				viewHolderHangQing = (ViewHolderHangQing) convertView.getTag();
			}


			viewHolderHangQing.tvPrice.setText(mbean.getPrice());
			viewHolderHangQing.tvMore.setText(mbean.getLabel());

			viewHolderHangQing.llRoom.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(eventClickLinsener != null){
						eventClickLinsener.onEvent("hq");

					}

					Router.start(context, mbean.getImgsrc());
				}
			});



		}else if(type == 4){

			// Type 4 reuses the ViewHolderHangQing class with a different layout and looks up only
			// tvPrice and llRoom, so tvMore stays null. The separate recycle pool keeps type 12
			// holders out of this branch.
			ViewHolderHangQing viewHolderHangQing;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.v40_common_list_items_text_ad, null);
				viewHolderHangQing = new ViewHolderHangQing();
				viewHolderHangQing.tvPrice = convertView.findViewById(R.id.tvPrice);
				viewHolderHangQing.llRoom = convertView.findViewById(R.id.llRoom);
				convertView.setTag(viewHolderHangQing);
			} else {
				viewHolderHangQing = (ViewHolderHangQing) convertView.getTag();
			}


			// The title, not the price, fills tvPrice here, and the click goes to the bean's
			// router string.
			viewHolderHangQing.tvPrice.setText(mbean.getTitle());

			viewHolderHangQing.llRoom.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					Router.start(context, mbean.getRouter());
				}
			});

		} else if(type == 13){    //蓝v排名

			// The blue VIP card has two panels in one layout; the isAuth value decides which panel
			// is visible.
			final ViewHolderBlueVip holderBlueVip;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_view_vip_blue_tip1, null);
				holderBlueVip = new ViewHolderBlueVip();

				holderBlueVip.vipRoom1 = convertView.findViewById(R.id.vipRoom1);
				holderBlueVip.vipRoom2 = convertView.findViewById(R.id.vipRoom2);

				holderBlueVip.tvTitle1 = convertView.findViewById(R.id.tvTitle1);
				holderBlueVip.tvTitle2 = convertView.findViewById(R.id.tvTitle2);
				holderBlueVip.tvLogo = convertView.findViewById(R.id.tvLogo);

				holderBlueVip.btnLeft1 = convertView.findViewById(R.id.btnLeft);
				holderBlueVip.btnRight1 = convertView.findViewById(R.id.btnRight);

				holderBlueVip.llbtnRight2 = convertView.findViewById(R.id.llbtnRight2);
				holderBlueVip.btnRight2 = convertView.findViewById(R.id.btnRight2);

				holderBlueVip.tvPrice1 = convertView.findViewById(R.id.tvPrice1);
				holderBlueVip.tvPrice2 = convertView.findViewById(R.id.tvPrice2);

				holderBlueVip.tvTip1 = convertView.findViewById(R.id.tvTip1);
				holderBlueVip.tvTip2 = convertView.findViewById(R.id.tvTip2);
				holderBlueVip.tvTip3 = convertView.findViewById(R.id.tvTip3);
				holderBlueVip.recyclerTags = convertView.findViewById(R.id.recyclerTags);

				holderBlueVip.tvPriceTitle1 = convertView.findViewById(R.id.tvPriceTitle1);
				convertView.setTag(holderBlueVip);
			} else {

				holderBlueVip = (ViewHolderBlueVip) convertView.getTag();
			}


			// An isAuth of 1 shows the second panel. Any other value shows the first panel with
			// separate authenticate and open buttons.
			if(mbean.getIsAuth() ==1){   //已经认证


				holderBlueVip.vipRoom1.setVisibility(View.GONE);
				holderBlueVip.vipRoom2.setVisibility(View.VISIBLE);

				// The title is built from three parts; the first and third parts share one color
				// and the middle part gets another.
				SpanUtils.with(holderBlueVip.tvTitle2)
						.append(mbean.getTopTitle1())
						.setForegroundColor(Color.parseColor("#805617"))
						.append(mbean.getTopTitle2()).setForegroundColor(Color.parseColor("#FF3526"))
						.append(mbean.getTopTitle3()).setForegroundColor(Color.parseColor("#805617"))
						.create();



				holderBlueVip.tvLogo.setText(mbean.getVipTypeTitle());

				// A vipType of 1 shows a price with the tag in tvTip2. Any other value hides the
				// price and shows the tag in tvTip3, with the tag grid below it.
				if(mbean.getVipType() ==1){  //会员类型 1、价格  2、排名

					holderBlueVip.tvTip3.setVisibility(View.GONE);
					holderBlueVip.recyclerTags.setVisibility(View.GONE);

					holderBlueVip.tvTip2.setText(mbean.getTag());
					holderBlueVip.tvTip2.setVisibility(TextUtils.isEmpty(mbean.getTag()) ? View.GONE : View.VISIBLE);
					holderBlueVip.tvPrice2.setVisibility(View.VISIBLE);
					holderBlueVip.tvPrice2.setText(mbean.getPrice());
					// This span replaces the plain text set just above and draws the currency sign
					// at 16dp in front of the price.
					SpanUtils.with(holderBlueVip.tvPrice2).append("¥").setFontSize(16,true)
							.append(mbean.getPrice())
							.create();

				}else{
					holderBlueVip.tvPrice2.setVisibility(View.GONE);
					holderBlueVip.tvTip2.setVisibility(View.GONE);
					holderBlueVip.tvTip3.setVisibility(TextUtils.isEmpty(mbean.getTag()) ? View.GONE : View.VISIBLE);
					holderBlueVip.tvTip3.setText(mbean.getTag());
					// getVipTag must not be null, since size() is called on it.
					holderBlueVip.recyclerTags.setVisibility(mbean.getVipTag().size() > 0 ? View.VISIBLE : View.GONE);

					if(mbean.getVipTag().size()>0){
						// A new two-column grid manager and adapter are created on every bind, so
						// a recycled card never shows the previous item's tags.
						holderBlueVip.recyclerTags.setLayoutManager(new GridLayoutManager(context,2));
						holderBlueVip.recyclerTags.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bluevip_tags, mbean.getVipTag()) {

							@Override
							protected void convert(BaseViewHolder helper, String item) {
								helper.setText(R.id.tvTitle, item);
							}
						});
					}
				}





				holderBlueVip.btnRight2.setText(mbean.getTitle());
				holderBlueVip.llbtnRight2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {

						// An isFirst value of 1 selects a different event name; the route that
						// opens is the same either way.
						if(mbean.getIsFirst() ==1){
							CheEventTracker.onEvent("CH168_CYLB_RZXYH_KP_LJHY1_C");
						}else{
							CheEventTracker.onEvent("CH168_CYLB_RZXYH_KP_LJHY_C");
						}


						Router.start(context,mbean.getRouter());
					}
				});



			}else{
				// Unauthenticated panel: it shows the price, the button caption and an optional
				// tag.
				holderBlueVip.vipRoom1.setVisibility(View.VISIBLE);
				holderBlueVip.vipRoom2.setVisibility(View.GONE);

				SpanUtils.with(holderBlueVip.tvTitle1)
						.append(mbean.getTopTitle1())
						.setForegroundColor(Color.parseColor("#805617"))
						.append(mbean.getTopTitle2()).setForegroundColor(Color.parseColor("#FF3526"))
						.append(mbean.getTopTitle3()).setForegroundColor(Color.parseColor("#805617"))
						.create();

				holderBlueVip.tvPrice1.setText(mbean.getPrice());
				holderBlueVip.tvPriceTitle1.setText(mbean.getVipButtonTxt());

				holderBlueVip.tvTip1.setText(mbean.getTag());
				holderBlueVip.tvTip1.setVisibility(TextUtils.isEmpty(mbean.getTag()) ? View.GONE : View.VISIBLE);

				holderBlueVip.btnLeft1.setText(mbean.getTitle());
				// The left button opens the bean's auth route.
				holderBlueVip.btnLeft1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {

						if(mbean.getIsFirst() ==1){
							CheEventTracker.onEvent("CH168_CYLB_XYH_KP_RZSF1_C");
						}else{
							CheEventTracker.onEvent("CH168_CYLB_XYH_KP_RZSF_C");
						}


						Router.start(context,mbean.getAuthRouter());
					}
				});


				// The right button opens the bean's main router string and sends a different pair
				// of events.
				holderBlueVip.btnRight1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {

						if(mbean.getIsFirst() ==1){
							CheEventTracker.onEvent("CH168_CYLB_XYH_KP_KTHY1_C");
						}else{
							CheEventTracker.onEvent("CH168_CYLB_XYH_KP_KTHY_C");
						}


						Router.start(context,mbean.getRouter());
					}
				});





			}



		}else if (type == 11 ){

			// Type 11 is a promoted listing: the same fields as type 6 plus a horizontal strip of
			// attachment images.
			ViewHolderTwelfth holderTwelfth;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.v40_common_list_items_sale_ads, null);
				holderTwelfth = new ViewHolderTwelfth();
				holderTwelfth.dateText = convertView.findViewById(R.id.itemPdate);
				holderTwelfth.labelText = convertView.findViewById(R.id.labelText);
				holderTwelfth.label2Text = convertView.findViewById(R.id.label2Text);
				holderTwelfth.itemDaoFu = convertView.findViewById(R.id.itemDaoFu);

				holderTwelfth.modelNameText = convertView.findViewById(R.id.itemTitle);
				holderTwelfth.itemMode = convertView.findViewById(R.id.itemMode);

				holderTwelfth.llDes = convertView.findViewById(R.id.ll_des);
				holderTwelfth.colorText = convertView.findViewById(R.id.itemTitle2);
				holderTwelfth.priceText = convertView.findViewById(R.id.itemPrice);
				holderTwelfth.priceShowText = convertView.findViewById(R.id.itemPriceShow);
				holderTwelfth.trade = convertView.findViewById(R.id.tv_suess_num);
				holderTwelfth.ivWen = convertView.findViewById(R.id.iv_wen);

				holderTwelfth.itemLable = convertView.findViewById(R.id.itemLable);

				holderTwelfth.configText = convertView.findViewById(R.id.itemConfig);
				holderTwelfth.dateText = convertView.findViewById(R.id.itemPdate);
				holderTwelfth.dealerNameText = convertView.findViewById(R.id.itemName);

				holderTwelfth.myListItem = convertView.findViewById(R.id.myListItem);
				holderTwelfth.rv_img = convertView.findViewById(R.id.rv_img);


				holderTwelfth.itemIconT = convertView.findViewById(R.id.itemIconT);
				holderTwelfth.itemIcon0 = convertView.findViewById(R.id.itemIcon0);
				holderTwelfth.itemIcon1 = convertView.findViewById(R.id.itemIcon1);
				holderTwelfth.itemIcon2 = convertView.findViewById(R.id.itemIcon2);
				holderTwelfth.itemIcon3 = convertView.findViewById(R.id.itemIcon3);
				holderTwelfth.itemIcon5 = convertView.findViewById(R.id.itemIcon5);
				holderTwelfth.itemIcon6 = convertView.findViewById(R.id.itemIcon6);
				holderTwelfth.itemIcon7 = convertView.findViewById(R.id.itemIcon7);
				holderTwelfth.icon_user_bj_vip = convertView.findViewById(R.id.icon_user_bj_vip);
				holderTwelfth.itemMallIcon0 = convertView.findViewById(R.id.itemMallIcon0);
				holderTwelfth.itemMallIcon1 = convertView.findViewById(R.id.itemMallIcon1);
				holderTwelfth.itemGuanJiang = convertView.findViewById(R.id.itemGuanJiang);

				holderTwelfth.layout_auth = convertView.findViewById(R.id.layout_auth);
				holderTwelfth.authText = convertView.findViewById(R.id.authText);
				convertView.setTag(holderTwelfth);
			} else {
				holderTwelfth = (ViewHolderTwelfth) convertView.getTag();
			}

			// getIsCod must not be null here, because equals is called on the returned value.
			if (mbean.getIsCod().equals("1")) {

				holderTwelfth.itemDaoFu.setVisibility(View.VISIBLE);

			} else {
				holderTwelfth.itemDaoFu.setVisibility(View.GONE);
			}
			holderTwelfth.modelNameText.setText(mbean.getTitle());
			holderTwelfth.itemMode.setText(mbean.getMode());
			if (!TextUtils.isEmpty(mbean.getTitle2())) {
				holderTwelfth.colorText.setText(mbean.getTitle2());
				holderTwelfth.llDes.setVisibility(View.VISIBLE);
			} else {
				holderTwelfth.llDes.setVisibility(View.INVISIBLE);
			}
			holderTwelfth.priceText.setText(mbean.getPrice());
			// The same secondary-price order as in type 6: guide price, then price1 or
			// "price1/price2", then an empty string.
			if (!mbean.getGuideprice().equals("")) {
				holderTwelfth.priceShowText.setText(mbean.getGuideprice());
			} else {
				if (mbean.getPrice1().equals("")) {
					holderTwelfth.priceShowText.setText("");
				} else {
					if (!TextUtils.isEmpty(mbean.getPrice2())) {
						holderTwelfth.priceShowText.setText(mbean.getPrice1() + "/" + mbean
								.getPrice2());
					} else {
						holderTwelfth.priceShowText.setText(mbean.getPrice1());
					}

				}
			}
			if (!TextUtils.isEmpty(mbean.getVerify_status())) {

				holderTwelfth.labelText.setVisibility(View.VISIBLE);
				holderTwelfth.labelText.setText(mbean.getVerify_status());
			} else {
				holderTwelfth.labelText.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mbean.getCkIcon())) {
				holderTwelfth.label2Text.setVisibility(View.VISIBLE);
				holderTwelfth.label2Text.setText(mbean.getCkIcon());
			} else {
				holderTwelfth.label2Text.setVisibility(View.GONE);
			}

			holderTwelfth.configText.setText(mbean.getConfigure());
			if (mbean.getConfigure().equals("")) {
				holderTwelfth.configText.setVisibility(View.GONE);
			} else {
				holderTwelfth.configText.setVisibility(View.VISIBLE);
			}
			// A fresh horizontal layout manager is set on every bind, including rows that have no
			// attachments.
			LinearLayoutManager managers = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false);
			holderTwelfth.rv_img.setLayoutManager(managers);
			// A null or empty attachment list hides the strip and turns off the card click below.
			if(mbean.getAttachments() != null && mbean.getAttachments().size() > 0){
				BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ry_images_4_layout, mbean.getAttachments()) {
					@Override
					protected void convert(BaseViewHolder helper, String s) {

					}

					// Overriding onBindViewHolder skips the empty convert() and binds each image
					// straight from the bean's attachment list by its position.
					@Override
					public void onBindViewHolder( BaseViewHolder holder,  int positions) {

						ImageView imageView = holder.getView(R.id.pic_iv);
						ImageView ivVideo = holder.getView(R.id.iv_video);
						String item = mbean.getAttachments().get(positions);
						// Images are center-cropped with rounded corners (radius 4 passed to
						// GlideRoundTransform), show a fixed color while loading or on failure,
						// and load at high priority.
						RequestOptions options = new RequestOptions()
								.centerCrop()
								.placeholder(R.color.base_list_item_pressed)
								.error(R.color.base_list_item_pressed)
								.priority(Priority.HIGH)
								.transform(new GlideRoundTransform( 4));
						// mContext is the inner adapter's own context, not the outer adapter's
						// field.
						Glide.with(mContext)
								.load(item)
								.apply(options)
								.into(imageView);

						// Only the first image gets the video overlay, and only when is_video is
						// "1".
						if ("1".equals(mbean.getIs_video()) && positions == 0) {
							ivVideo.setVisibility(View.VISIBLE);
						} else {
							ivVideo.setVisibility(View.GONE);
						}


						imageView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								// A link type of "0" opens the car detail screen; any other value,
								// null included, opens the user detail screen with the bean's uid.
								if ("0".equals(mbean.getLink_type())) {
									try{
										// The point data JSON is parsed into a string map for the
										// tracking event; a parse failure is printed and does not
										// stop the screen from opening.
										CheEventTracker.onEvent("CH168_SY_SS_BANNER_C", (Map) new Gson().fromJson(mbean.getPointData(), new TypeToken<Map<String, String>>() {}.getType()));
									}catch (Exception e){
										e.printStackTrace();
									}
									// The car id goes in as "carID", together with "reffer" 0 and
									// "fromType" 1.
									context.startActivity(new Intent(context, V40CarDetailActivity.class).putExtra("carID", mbean.getId()).putExtra("reffer", 0).putExtra("fromType", 1));
									CheEventTracker.onEvent("CH168_CY_CXTG_JRXQ_C");

								} else {
									context.startActivity(new Intent(context, V40UserDetailActivity.class).putExtra("infoId", mbean.getId()).putExtra("uid", mbean.getUid()));
									CheEventTracker.onEvent("CH168_CY_CXTG_CSZY_C");

								}
							}
						});
					}
				};
				holderTwelfth.rv_img.setAdapter(adapter);
				holderTwelfth.rv_img.setVisibility(View.VISIBLE);
				// A click on the whole card behaves the same as a click on one of its images.
				holderTwelfth.myListItem.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if ("0".equals(mbean.getLink_type())) {
							try{
								CheEventTracker.onEvent("CH168_SY_SS_BANNER_C", (Map) new Gson().fromJson(mbean.getPointData(), new TypeToken<Map<String, String>>() {}.getType()));
							}catch (Exception e){
								e.printStackTrace();
							}
							context.startActivity(new Intent(context, V40CarDetailActivity.class).putExtra("carID", mbean.getId()).putExtra("reffer", 0).putExtra("fromType", 1));
							CheEventTracker.onEvent("CH168_CY_CXTG_JRXQ_C");

						} else {
							context.startActivity(new Intent(context, V40UserDetailActivity.class).putExtra("infoId", mbean.getId()).putExtra("uid", mbean.getUid()));
							CheEventTracker.onEvent("CH168_CY_CXTG_CSZY_C");

						}
					}
				});
			}else{
				 // The listener is cleared and clickability switched off, because a recycled card
				 // may still hold the previous item's handler. A later setOnClickListener makes it
				 // clickable again.
				 holderTwelfth.rv_img.setVisibility(View.GONE);
				 holderTwelfth.myListItem.setOnClickListener(null);
				 holderTwelfth.myListItem.setClickable(false);
			}



			//出厂日期
			holderTwelfth.dateText.setText(mbean.getPdate());
			holderTwelfth.dealerNameText.setText(mbean.getName());
			if(!TextUtils.isEmpty(mbean.getTrade())){
				holderTwelfth.trade.setText(mbean.getTrade());
				holderTwelfth.trade.setVisibility(View.VISIBLE);
			}else {
				holderTwelfth.trade.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(mbean.getLowPriceIconMsg())) {
				final View wenView = holderTwelfth.ivWen;
				holderTwelfth.ivWen.setVisibility(View.VISIBLE);
				holderTwelfth.ivWen.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							CheEventTracker.onEvent("CH168_CY_CYLB_DYHQ_C");
							showTipsDialog(context,mbean.getLowPriceIconMsg(),wenView,wenView, -SysUtils.Dp2Px(context,4),
									-SysUtils.Dp2Px(context,66),new CommonTipsDialog2.CallBackListener() {
										@Override
										public void callBack() {
											SharedPreferenceUtils.saveValue(Global.getInstance(), "carlist_wen" + Global
													.getInstance().getUid(), "isShow", "1");
										}
									});

						} catch (Exception e) {

						}
					}
				});

				if (Indexs.size() > 0) {

					if (!Indexs.contains(position)) {
						Indexs.add(position);
						wenViews.add(holderTwelfth.ivWen);
					}

				} else {
					Indexs.add(position);
					wenViews.add(holderTwelfth.ivWen);
				}

			} else {
				holderTwelfth.ivWen.setVisibility(View.GONE);
			}

			// Unlike type 6, only the description row decides whether this wrapper is shown.
			if (holderTwelfth.llDes.getVisibility() == View.VISIBLE) {
				convertView.findViewById(R.id.ll_des_layout).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.ll_des_layout).setVisibility(View.GONE);

			}
			if (TextUtils.isEmpty(mbean.getLabel())) {
				holderTwelfth.itemLable.setText("");
				holderTwelfth.itemLable.setVisibility(View.GONE);

			} else {
				holderTwelfth.itemLable.setText(mbean.getLabel() + "：");
				holderTwelfth.itemLable.setVisibility(View.VISIBLE);
			}

			if ("1".equals(mbean.getRecommend())) {
				holderTwelfth.itemMallIcon0.setVisibility(View.VISIBLE);
			} else {
				holderTwelfth.itemMallIcon0.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(mbean.getChangeGuidePrice()) && mbean.getChangeGuidePrice().equals("1")) {
				holderTwelfth.itemGuanJiang.setImageResource(R.drawable.car_guanjiang_pic);
				holderTwelfth.itemGuanJiang.setVisibility(View.VISIBLE);
			} else if (!TextUtils.isEmpty(mbean.getChangeGuidePrice()) && mbean.getChangeGuidePrice().equals("2")) {
				holderTwelfth.itemGuanJiang.setImageResource(R.drawable.car_guanzhang_pic);
				holderTwelfth.itemGuanJiang.setVisibility(View.VISIBLE);
			} else {
				holderTwelfth.itemGuanJiang.setVisibility(View.INVISIBLE);
			}
			if ("1".equals(mbean.getAttachment()) || mbean.getVideo() == 1) {
				if (mbean.getVideo() == 1) {
					holderTwelfth.itemMallIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable
							.icon_video_pic));
				} else {
					holderTwelfth.itemMallIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_have_picter));
				}
				holderTwelfth.itemMallIcon1.setVisibility(View.VISIBLE);
			} else {
				holderTwelfth.itemMallIcon1.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(mbean.getShowT()) && mbean.getShowT().equals("1")) {
				holderTwelfth.itemIconT.setImageResource(R.drawable.base_user_icon_ty);
				holderTwelfth.itemIconT.getLayoutParams().width  =   SysUtils.Dp2Px(context, 14);
				holderTwelfth.itemIconT.getLayoutParams().height =   SysUtils.Dp2Px(context, 14);
				holderTwelfth.itemIconT.setVisibility(View.VISIBLE);
			} else {
				holderTwelfth.itemIconT.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mbean.getUserVip())) {
				if (mbean.getUserVip().equals("8")) {
					holderTwelfth.itemIcon0.setImageResource(R.drawable.icon_huiyuan_4s);
					holderTwelfth.itemIcon0.getLayoutParams().width  =   SysUtils.Dp2Px(context, 18);
					holderTwelfth.itemIcon0.getLayoutParams().height =   SysUtils.Dp2Px(context, 14);
					holderTwelfth.itemIcon0.setVisibility(View.VISIBLE);
				} else if (mbean.getUserVip().equals("11")) {
					holderTwelfth.itemIcon0.setImageResource(R.drawable.icon_huiyuan_4s_yellow);
					holderTwelfth.itemIcon0.getLayoutParams().width  =   SysUtils.Dp2Px(context, 18);
					holderTwelfth.itemIcon0.getLayoutParams().height =   SysUtils.Dp2Px(context, 14);
					holderTwelfth.itemIcon0.setVisibility(View.VISIBLE);
				} else if (mbean.getUserVip().equals("17")) {
					holderTwelfth.itemIcon0.setImageResource(R.drawable.base_user_icon_vip_zh);
					holderTwelfth.itemIcon0.getLayoutParams().width  =   SysUtils.Dp2Px(context, 56);
					holderTwelfth.itemIcon0.getLayoutParams().height =   SysUtils.Dp2Px(context, 14);
					holderTwelfth.itemIcon0.setVisibility(View.VISIBLE);
				} else if (mbean.getUserVip().equals("18")) {
					holderTwelfth.itemIcon0.setImageResource(R.drawable.base_user_icon_vip_bz);
					holderTwelfth.itemIcon0.getLayoutParams().width  =   SysUtils.Dp2Px(context, 56);
					holderTwelfth.itemIcon0.getLayoutParams().height =   SysUtils.Dp2Px(context, 14);
					holderTwelfth.itemIcon0.setVisibility(View.VISIBLE);
				} else if (mbean.getUserVip().equals("22")){
					holderTwelfth.itemIcon0.getLayoutParams().width  =  ScreenUtils.dp2px(context,47);
					holderTwelfth.itemIcon0.getLayoutParams().height =  ScreenUtils.dp2px(context,14);
					holderTwelfth.itemIcon0.setImageResource(R.drawable.base_user_icon_vip_cxt);
					holderTwelfth.itemIcon0.setVisibility(View.VISIBLE);
				} else if(mbean.getUserVip().equals("27")){
					holderTwelfth.itemIcon0.getLayoutParams().width  =  ScreenUtils.dp2px(context,52);
					holderTwelfth.itemIcon0.getLayoutParams().height =  ScreenUtils.dp2px(context,12);
					holderTwelfth.itemIcon0.setImageResource(R.drawable.icon_ckhy);
					holderTwelfth.itemIcon0.setVisibility(View.VISIBLE);
				}else {
					holderTwelfth.itemIcon0.setVisibility(View.GONE);
				}
			} else {
				holderTwelfth.itemIcon0.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mbean.getIsBrandVip()) && mbean.getIsBrandVip().equals("1")) {
				holderTwelfth.icon_user_bj_vip.setVisibility(View.VISIBLE);
			} else {
				holderTwelfth.icon_user_bj_vip.setVisibility(View.GONE);
			}


			if (!TextUtils.isEmpty(mbean.getShow4s()) && mbean.getShow4s().equals("1")) {
				holderTwelfth.itemIcon1.setVisibility(View.VISIBLE);
			} else {
				holderTwelfth.itemIcon1.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mbean.getShowP()) && mbean.getShowP().equals("1")) {
				holderTwelfth.itemIcon3.setImageResource(R.drawable.base_user_icon_gr);
				holderTwelfth.itemIcon3.getLayoutParams().width  =   SysUtils.Dp2Px(context, 14);
				holderTwelfth.itemIcon3.getLayoutParams().height =   SysUtils.Dp2Px(context, 14);
				holderTwelfth.itemIcon3.setVisibility(View.VISIBLE);
			} else {
				holderTwelfth.itemIcon3.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mbean.getIsBail()) && mbean.getIsBail().equals("1")) {
				holderTwelfth.itemIcon2.setVisibility(View.VISIBLE);
			} else {
				holderTwelfth.itemIcon2.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mbean.getN7d()) && mbean.getN7d().equals("1")) {
				holderTwelfth.itemIcon6.setVisibility(View.VISIBLE);
			} else {
				holderTwelfth.itemIcon6.setVisibility(View.GONE);
			}
			// getIsFirend must not be null here, because equals is called on the returned value.
			if (mbean.getIsFirend().equals("1")) {
				holderTwelfth.itemIcon7.setVisibility(View.VISIBLE);
			} else {
				holderTwelfth.itemIcon7.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(mbean.getIsVisitCheck()) && mbean.getIsVisitCheck().equals("0")) {
				holderTwelfth.itemIcon5.setVisibility(View.VISIBLE);
			} else {
				holderTwelfth.itemIcon5.setVisibility(View.GONE);
			}
			final View icon5 = holderTwelfth.itemIcon5;
			holderTwelfth.itemIcon5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(TextUtils.isEmpty(mbean.getIsVisitCheckTipButton())) {
						TabAuthcationPopUtlis.getInstance().showDialog(context,mbean
								.getIsVisitCheckTipButton(),mbean.getIsVisitCheckTip(),icon5, 1);
					}else {
						TabAuthcationPopUtlis.getInstance().showDialog(context,mbean
								.getIsVisitCheckTipButton(),mbean.getIsVisitCheckTip(),icon5, 1);
					}
				}
			});


			// The auth strip here only shows its text; no click handler is set on it in this
			// branch.
			if (!TextUtils.isEmpty(mbean.getAuthTip())) {
				holderTwelfth.layout_auth.setVisibility(View.VISIBLE);
				holderTwelfth.authText.setText(mbean.getAuthTip());
			} else {
				holderTwelfth.layout_auth.setVisibility(View.GONE);
			}
		}

		// other item types are returned without binding
		return convertView;
	}


	/**
	 * Builds a CommonTipsDialog2 with the message and callback and shows it through XPopup as a
	 * bubble attached to view, shifted by the given pixel offsets. It has a shaded background
	 * without a status-bar shadow and closes on an outside touch.
	 */
	public void showTipsDialog(Context context, String msg, View view, View watch, int offsetX, int offsetY, CommonTipsDialog2.CallBackListener listener) {
		CommonTipsDialog2 commonTipsDialog2 = new CommonTipsDialog2(context)
				.setContent(msg)
				.setCallBackListener(listener);
		new XPopup
				.Builder(context)
				.setPopupCallback(new SimpleCallback() {
					@Override
					public void onCreated() {
						// Writes the shown flag as soon as the popup is created, so it is recorded
						// even if the dialog's own callback never fires.
						SharedPreferenceUtils.saveValue(Global.getInstance(), "carlist_wen" + Global
								.getInstance().getUid(), "isShow", "1");
					}
				})
				.popupType(PopupType.AttachView)
				.offsetX(offsetX)
				.offsetY(offsetY)
				.hasShadowBg(true)
				.hasStatusBarShadow(false)
				.dismissOnTouchOutside(true)
				.atView(view)
				.watchView(watch)
				.asCustom(commonTipsDialog2)
				.show();
	}


	/**
	 * Holder for type 11 rows: the type 6 fields plus the card container and the image strip.
	 */
	static class ViewHolderTwelfth {
		TextView dateText, labelText, label2Text, trade, itemLable, configText, modelNameText, colorText, priceText,
				priceShowText, itemMode, dealerNameText;
		ImageView itemDaoFu, ivWen, itemIconT, itemIcon0, itemIcon1, itemIcon2, itemIcon3, itemIcon4, itemIcon5,
				itemMallIcon0, itemMallIcon1, itemMallIcon2, itemMallIcon3, itemMallIcon4, icon_user_bj_vip,
				itemGuanJiang, itemIcon6, itemIcon7;

		RelativeLayout myListItem;
		RecyclerView rv_img;
		LinearLayout llDes, ll_des_layout;
		RelativeLayout layout_auth;
		TextView authText;
	}

	/**
	 * Shared by type 12 rows, which use all three fields, and type 4 rows, which leave tvMore
	 * unset.
	 */
	static class ViewHolderHangQing{

		QMUIRoundLinearLayout llRoom;
		TextView tvPrice;
		TextView tvMore;
	}

	/**
	 * Holder for type 13 blue VIP cards; vipRoom1 is the unauthenticated panel and vipRoom2 the
	 * authenticated one.
	 */
	static class ViewHolderBlueVip{
		ConstraintLayout vipRoom1;
		ConstraintLayout vipRoom2;

		TextView tvTitle1,tvTitle2,tvTitle3;
		TextView tvLogo;
		QMUIRoundButton btnLeft1;
		QMUIConstraintLayout btnRight1;
		LinearLayout llbtnRight2;
		TextView btnRight2;
		TextView tvPrice1,tvPrice2;
		QMUIRoundButton tvTip1,tvTip2,tvTip3;
		RecyclerView recyclerTags;
		TextView tvPriceTitle1;
	}

}
