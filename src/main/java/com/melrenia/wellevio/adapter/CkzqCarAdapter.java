/*
 * Binds a mixed car-listing feed to an Android ListView, where each CkzqCarListBean carries its
 * own listItemType from 0 to 7. getItemViewType hands that type to ListView so a recycled row only
 * comes back to a row of the same type. getView then inflates or reuses that type's layout, keeps
 * a holder in the view's tag, and writes the bean's fields into it. Taps do one of three things:
 * open a detail activity through an Intent, navigate with Router to a route string taken from the
 * bean, or notify the EventClickLinsener. Most taps also log a CheEventTracker event. The
 * price-hint icon opens an attached popup through showTipsDialog, and each position that shows it
 * is recorded once, together with its icon view, in Indexs and wenViews.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.melrenia.wellevio.bean.CkzqCarListBean;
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
 * Adapter whose row layout is chosen per bean rather than per position, so the data list alone
 * decides which layouts appear and in what order.
 */
public class CkzqCarAdapter extends BaseAdapter {
    /**
     * Inflates a row layout whenever ListView has no recycled view of that type to offer.
     */
    private LayoutInflater mInflater;
    /**
     * The caller's list, held by reference rather than copied, so getCount, getItem and getView
     * read whatever it contains at call time; each entry's getListItemType decides its row type.
     */
    private List<CkzqCarListBean> listData;
    /**
     * Used for inflation, Intents, Router navigation, dp conversion and the tip popups; Intents
     * are started on it directly with no extra flags.
     */
    private Context context;
	/**
	 * FinalBitmap loader created once in the constructor; the type 0 branch uses it to load the
	 * banner image by URL.
	 */
	private FinalBitmap fb;
	/**
	 * Layout params for a thumbnail a quarter of the usable screen width wide with a 4:3 shape,
	 * computed once in the constructor.
	 */
	private LinearLayout.LayoutParams params;
	/**
	 * Optional receiver for row events; getView checks it for null before calling it, and only the
	 * type 5 row calls it, passing "hq".
	 */
	private EventClickLinsener eventClickLinsener;

    /**
     * Stores the inputs and precomputes the thumbnail size and the image loader, so nothing
     * screen-dependent is recomputed per row.
     */
    public CkzqCarAdapter(Context context, List<CkzqCarListBean> listData, EventClickLinsener linsener) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.listData = listData;
		this.eventClickLinsener = linsener;
		// Usable width is the display width minus 36 dp of horizontal space, split into four. For
		// example, if dip2px yields 108 px for 36 dp on a 1080 px wide display, the width is (1080
		// - 108) / 4 = 243 px.
		int with = (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth() - ViewUtils.dip2px(context,36)) / 4;
		// Height is three quarters of the width using integer division, so 243 px wide gives 729 /
		// 4 = 182 px.
		int height = with * 3 / 4;
		params = new LinearLayout.LayoutParams(with, height);
		// Only a 5 dp left margin separates neighbouring thumbnails; the other three sides stay 0.
		params.setMargins(ViewUtils.dip2px(context, 5), 0, 0, 0);
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of throwing.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean itself. Like isEnabled and getView, it indexes listData directly, so
		// the position must lie inside the list.
		return listData.get(position);
	}

	@Override
	public boolean isEnabled(int position) {
		// Type 4 rows report disabled, so ListView does not treat them as selectable or clickable
		// items; every other type is enabled.
		if(listData.get(position).getListItemType()==4)
			return false;
		return true;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions inside the list return the bean's own type; positions beyond it fall back to
		// BaseAdapter's default. ListView requires every returned value to lie in 0 ..
		// getViewTypeCount() - 1, so beans must carry a type from 0 to 7.
		return position < listData.size() ? listData.get(position)
				.getListItemType() : super.getItemViewType(position);
	}

	/**
	 * Eight recycling pools, one per item type 0–7 as listed below; a bean type above 7 would need
	 * this count raised as well.
	 */
	@Override
	public int getViewTypeCount() {
		//   TYPE_TOP_AD 0,TYPE_TEXT_AD 1,TYPE_COMMON_INFO 2,TYPE_COMMON_ADS 3,TYPE_LINE 4,TYPE_HANGQING_AD 5,TYPE_GONGSI_AD 6,TYPE_VIP_AD 7
		return 8;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows its slot rather than its bean when the
		// list changes.
		return position;
	}


	/**
	 * Builds or rebinds the row for one position by branching on its type. Each branch follows the
	 * same pattern. When convertView is null, it inflates the type's layout and stores a fresh
	 * holder in the view's tag; otherwise it takes the holder back out of the tag. It then writes
	 * the bean's values into the holder's views. A recycled view keeps whatever a previous row
	 * set, so every optional view gets an explicit visibility in both the present and the absent
	 * case.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click listeners created below can capture this row's bean; each listener
		// reads the bean's fields when it is tapped, not when it is bound.
		final CkzqCarListBean mbean = listData.get(position);
		// Taken from getItemViewType so the branch always matches the pool ListView drew
		// convertView from.
		int type = getItemViewType(position);

		if (type == 0) {
			ViewHolderBanner mholder;
			// Inflated with a null parent, so the layout params on the XML root are not applied to
			// the row.
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.car_list_item_topad, null);
				mholder = new ViewHolderBanner();
				convertView.setTag(mholder);
			} else {
				// The cast relies on ListView only handing back a view that was built for this
				// same type, which follows from getItemViewType.
				mholder = (ViewHolderBanner) convertView.getTag();
			}

			// The image view is looked up on every bind instead of being cached in the holder.
			ImageView itemImg = (ImageView) convertView
					.findViewById(R.id.itemImg);
			// FinalBitmap loads the bean's getImgsrc URL into the banner image.
			fb.display(itemImg, mbean.getImgsrc());

		} else if (type == 4) {
			// Type 4 is a plain divider: nothing from the bean is bound, and isEnabled keeps it
			// from being clicked.
			ViewHolderSep mholder;
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.v40_common_list_items_line, null);
				mholder = new ViewHolderSep();
				convertView.setTag(mholder);
			} else {
				mholder = (ViewHolderSep) convertView.getTag();
			}
		}else if (type == 6) {
			// Type 6 shows one line of text from getLabel; tapping it logs an event and navigates
			// using getImgsrc as the route string.
			ViewHolderPsInfo mholder;
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.v40_common_list_items_sale_tips, null);
				mholder = new ViewHolderPsInfo();
				// Only content_tv is looked up, once at inflation, and then reused through the
				// holder.
				mholder.content_tv=convertView.findViewById(R.id.content_tv);
				convertView.setTag(mholder);
			} else {
				mholder = (ViewHolderPsInfo) convertView.getTag();
			}

			mholder.content_tv.setText(mbean.getLabel());
			// A fresh listener is set on every bind, replacing the one a recycled view held for
			// another row, so a tap always acts on the current bean.
			mholder.content_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheEventTracker.onEvent("CH168_CY_CYLB_CXSM_C");
					// In this row the bean's imgsrc field carries the Router target rather than an
					// image URL.
					Router.start(context,mbean.getImgsrc());
				}
			});

		}
		else if (type == 5) {
			// Type 5 shows getPrice and getLabel. Tapping the llRoom container first tells the
			// listener "hq" and then navigates with getImgsrc.
			ViewHolderHangQing mholder;
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.v40_common_list_items_hangqing_tips, null);
				mholder = new ViewHolderHangQing();
				mholder.tvPrice= convertView.findViewById(R.id.tvPrice);
				mholder.tvMore= convertView.findViewById(R.id.tvMore);
				mholder.llRoom = convertView.findViewById(R.id.llRoom);
				convertView.setTag(mholder);
			} else {
				mholder = (ViewHolderHangQing) convertView.getTag();
			}

			mholder.tvPrice.setText(mbean.getPrice());
			mholder.tvMore.setText(mbean.getLabel());

			mholder.llRoom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is optional; without one, the tap still navigates.
					if (eventClickLinsener != null) {
						eventClickLinsener.onEvent("hq");
					}
					Router.start(context,mbean.getImgsrc());
				}
			});

		}
		else if (type == 1) {
			// Type 1 reuses the type 5 holder class with a different layout and only fills tvPrice
			// and llRoom. tvMore stays null for these rows, so code in this branch must not touch
			// it.
			ViewHolderHangQing mholder;
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.v40_common_list_items_text_ad, null);
				mholder = new ViewHolderHangQing();
				mholder.tvPrice= convertView.findViewById(R.id.tvPrice);
				mholder.llRoom = convertView.findViewById(R.id.llRoom);
				convertView.setTag(mholder);
			} else {
				mholder = (ViewHolderHangQing) convertView.getTag();
			}

			// The title text goes into tvPrice, and a tap navigates to getRouter instead of
			// getImgsrc.
			mholder.tvPrice.setText(mbean.getTitle());
			mholder.llRoom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Router.start(context,mbean.getRouter());
				}
			});

		}
		else if (type == 7) {
			// Type 7 holds two alternative cards, vipRoom1 and vipRoom2, in one layout, and
			// getIsAuth picks the visible one. The other card is set GONE so a recycled view never
			// shows both.
			ViewHolderBlueVip mholder;
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.item_view_vip_blue_tip1, null);
				mholder = new ViewHolderBlueVip();
				// All views of both cards are cached at inflation, because a reused view may later
				// be bound to either card.
				mholder.vipRoom1= convertView.findViewById(R.id.vipRoom1);
				mholder.vipRoom2 = convertView.findViewById(R.id.vipRoom2);
				mholder.tvTitle1= convertView.findViewById(R.id.tvTitle1);
				mholder.tvTitle2= convertView.findViewById(R.id.tvTitle2);
				mholder.tvLogo= convertView.findViewById(R.id.tvLogo);
				mholder.btnLeft1 = convertView.findViewById(R.id.btnLeft);
				mholder.btnRight1 = convertView.findViewById(R.id.btnRight);

				mholder.llbtnRight2 = convertView.findViewById(R.id.llbtnRight2);
				mholder.btnRight2 = convertView.findViewById(R.id.btnRight2);


				mholder.tvPrice1 = convertView.findViewById(R.id.tvPrice1);
				mholder.tvPrice2 = convertView.findViewById(R.id.tvPrice2);
				mholder.tvTip1 = convertView.findViewById(R.id.tvTip1);
				mholder.tvTip2= convertView.findViewById(R.id.tvTip2);
				mholder.tvTip3 = convertView.findViewById(R.id.tvTip3);
				mholder.recyclerTags = convertView.findViewById(R.id.recyclerTags);
				mholder.tvPriceTitle1= convertView.findViewById(R.id.tvPriceTitle1);
				convertView.setTag(mholder);
			} else {
				mholder = (ViewHolderBlueVip) convertView.getTag();
			}

			// getIsAuth of 1 shows the second card; any other value, including 0, shows the first.
			if(mbean.getIsAuth()==1) {
				mholder.vipRoom1.setVisibility(View.GONE);
				mholder.vipRoom2.setVisibility(View.VISIBLE);
				// The title is three strings joined into one styled line. The first and third
				// parts share one foreground colour and the middle part gets another; SpanUtils
				// builds the spans and applies the result to tvTitle2 on create.
				SpanUtils.with(mholder.tvTitle2)
						.append(mbean.getTopTitle1())
						.setForegroundColor(Color.parseColor("#805617"))
						.append(mbean.getTopTitle2())
						.setForegroundColor(Color.parseColor("#FF3526"))
						.append(mbean.getTopTitle3())
						.setForegroundColor(Color.parseColor("#805617"))
						.create();
				// The badge text comes from getVipTypeTitle.
				mholder.tvLogo.setText(mbean.getVipTypeTitle());
				// vipType 1 shows a price and puts the tag in tvTip2. Any other type hides the
				// price and instead shows tvTip3 plus a grid of tag strings.
				if(mbean.getVipType()==1){
					mholder.tvTip3.setVisibility(View.GONE);
					mholder.recyclerTags.setVisibility(View.GONE);
					mholder.tvTip2.setText(mbean.getTag());
					// The tag pill hides when the tag is null or empty, since TextUtils.isEmpty
					// treats both alike.
					mholder.tvTip2.setVisibility(TextUtils.isEmpty(mbean.getTag())? View.GONE:View.VISIBLE);

					mholder.tvPrice2.setVisibility(View.VISIBLE);
					mholder.tvPrice2.setText(mbean.getPrice());

					// The span output replaces the plain text set just before it: a "¥" sign at
					// font size 16 followed by the price at the view's own size. For example,
					// price "199" shows as ¥199.
					SpanUtils.with(mholder.tvPrice2)
							.append("¥")
							.setFontSize(16, true)
							.append(mbean.getPrice())
							.create();

				}else{
					// Hiding tvPrice2 and tvTip2 here undoes what a vipType 1 row may have left on
					// a reused view.
					mholder.tvPrice2.setVisibility(View.GONE);
					mholder.tvTip2.setVisibility(View.GONE);
					mholder.tvTip3.setVisibility(TextUtils.isEmpty(mbean.getTag())? View.GONE:View.VISIBLE);
					mholder.tvTip3.setText(mbean.getTag());
					mholder.recyclerTags.setVisibility(View.VISIBLE);
					// getVipTag must not be null here. An empty list hides the grid instead of
					// binding an empty adapter.
					if(mbean.getVipTag().size()>0){
						// Two equal columns. A new layout manager and a new adapter are created on
						// every bind, and each cell shows one tag string in tvTitle.
						mholder.recyclerTags.setLayoutManager(new GridLayoutManager(context,2));
						mholder.recyclerTags.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bluevip_tags,mbean.getVipTag()) {
							@Override
							protected void convert(BaseViewHolder helper, String item) {
								helper.setText(R.id.tvTitle,item);
							}

						});
					}else{
						mholder.recyclerTags.setVisibility(View.GONE);
					}
				}

				// The action button shows getTitle, and its container takes the tap. The tap logs
				// one of two events depending on whether getIsFirst is 1, then navigates to
				// getRouter.
				mholder.btnRight2.setText(mbean.getTitle());
				mholder.llbtnRight2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mbean.getIsFirst()==1){
							//首次
							CheEventTracker.onEvent("CH168_CYLB_RZXYH_KP_LJHY1_C");
						}else{
							CheEventTracker.onEvent("CH168_CYLB_RZXYH_KP_LJHY_C");
						}
						Router.start(context,mbean.getRouter());
					}
				});

			}else{
				// The first card gets the same three-part coloured title, then the price, a
				// caption from getVipButtonTxt and an optional tag pill.
				mholder.vipRoom1.setVisibility(View.VISIBLE);
				mholder.vipRoom2.setVisibility(View.GONE);
				SpanUtils.with(mholder.tvTitle1)
						.append(mbean.getTopTitle1())
						.setForegroundColor(Color.parseColor("#805617"))
						.append(mbean.getTopTitle2())
						.setForegroundColor(Color.parseColor("#FF3526"))
						.append(mbean.getTopTitle3())
						.setForegroundColor(Color.parseColor("#805617"))
						.create();
				// tvPrice1 gets the raw price text with no currency span, unlike tvPrice2 on the
				// other card.
				mholder.tvPrice1.setText(mbean.getPrice());
				mholder.tvPriceTitle1.setText(mbean.getVipButtonTxt());

				mholder.tvTip1.setText(mbean.getTag());
				mholder.tvTip1.setVisibility(TextUtils.isEmpty(mbean.getTag())? View.GONE:View.VISIBLE);

				mholder.btnLeft1.setText(mbean.getTitle());
				// The left button logs one of two events by getIsFirst and navigates to
				// getAuthRouter. The right button follows the same pattern with its own events but
				// navigates to getRouter.
				mholder.btnLeft1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mbean.getIsFirst()==1){
							CheEventTracker.onEvent("CH168_CYLB_XYH_KP_RZSF1_C");
						}else{
							CheEventTracker.onEvent("CH168_CYLB_XYH_KP_RZSF_C");
						}
						Router.start(context,mbean.getAuthRouter());
					}
				});
				mholder.btnRight1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mbean.getIsFirst()==1){
							CheEventTracker.onEvent("CH168_CYLB_XYH_KP_KTHY1_C");
						}else{
							CheEventTracker.onEvent("CH168_CYLB_XYH_KP_KTHY_C");
						}
						Router.start(context,mbean.getRouter());
					}
				});
			}

		}

		else if (type == 3) {
			// Type 3 is a full listing row with an optional horizontal image strip. Its binding
			// matches type 2 except for the strip, the tap on the whole item, and an auth strip
			// that has no click action.
			ViewHolderCarTuiJian mholder;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.ckzq_common_list_items_sale_ads, null);
				mholder = new ViewHolderCarTuiJian();
				// All views are looked up once at inflation; later binds use only the cached
				// references.
				mholder.dateText = (TextView) convertView
						.findViewById(R.id.itemPdate);

				mholder.labelText = (TextView) convertView
						.findViewById(R.id.labelText);
				mholder.label2Text = (TextView) convertView
						.findViewById(R.id.label2Text);
				mholder.itemDaoFu = (ImageView) convertView
						.findViewById(R.id.itemDaoFu);


				mholder.modelNameText = (TextView) convertView
						.findViewById(R.id.itemTitle);
				mholder.itemMode = (TextView) convertView
						.findViewById(R.id.itemMode);
				mholder.llDes = (LinearLayout) convertView
						.findViewById(R.id.ll_des);
				mholder.colorText = (TextView) convertView
						.findViewById(R.id.itemTitle2);
				mholder.priceText = (TextView) convertView
						.findViewById(R.id.itemPrice);
				mholder.priceShowText = (TextView) convertView
						.findViewById(R.id.itemPriceShow);
				mholder.trade = (TextView) convertView
						.findViewById(R.id.tv_suess_num);
				mholder.ivWen=convertView.findViewById(R.id.iv_wen);
				mholder.itemLable = (TextView) convertView
						.findViewById(R.id.itemLable);
				mholder.configText = (TextView) convertView
						.findViewById(R.id.itemConfig);
				mholder.dateText = (TextView) convertView
						.findViewById(R.id.itemPdate);
				mholder.dealerNameText = (TextView) convertView
						.findViewById(R.id.itemName);

				mholder.myListItem = convertView.findViewById(R.id.myListItem);
				mholder.rv_img = convertView.findViewById(R.id.rv_img);


				mholder.itemIconT = (ImageView) convertView
						.findViewById(R.id.itemIconT);

				mholder.itemIcon0 = (ImageView) convertView
						.findViewById(R.id.itemIcon0);
				mholder.itemIcon1 = (ImageView) convertView
						.findViewById(R.id.itemIcon1);

				mholder.itemIcon2 = (ImageView) convertView
						.findViewById(R.id.itemIcon2);
				mholder.itemIcon3 = (ImageView) convertView
						.findViewById(R.id.itemIcon3);


				mholder.itemIcon5 = (ImageView) convertView
						.findViewById(R.id.itemIcon5);
				mholder.itemIcon6 = (ImageView) convertView
						.findViewById(R.id.itemIcon6);

				mholder.itemIcon7 = (ImageView) convertView
						.findViewById(R.id.itemIcon7);

				mholder.icon_user_bj_vip = (ImageView) convertView
						.findViewById(R.id.icon_user_bj_vip);

				mholder.itemMallIcon0 = (ImageView) convertView
						.findViewById(R.id.itemMallIcon0);
				mholder.itemMallIcon1 = (ImageView) convertView
						.findViewById(R.id.itemMallIcon1);

				mholder.itemGuanJiang = (ImageView) convertView
						.findViewById(R.id.itemGuanJiang);


				mholder.layout_auth = (RelativeLayout) convertView
						.findViewById(R.id.layout_auth);
				mholder.authText = (TextView) convertView
						.findViewById(R.id.authText);

				convertView.setTag(mholder);
			} else {
				mholder = (ViewHolderCarTuiJian) convertView.getTag();
			}

			// getIsCod must not return null, because equals is called on it; only "1" shows the
			// itemDaoFu badge.
			if (mbean.getIsCod().equals("1")) {
				mholder.itemDaoFu.setVisibility(View.VISIBLE);
			} else {
				mholder.itemDaoFu.setVisibility(View.GONE);
			}

			mholder.modelNameText.setText(mbean.getTitle());
			mholder.itemMode.setText(mbean.getMode());
			// An empty subtitle leaves llDes INVISIBLE rather than GONE. The ll_des_layout step
			// further down then collapses the outer container, so the two steps together decide
			// whether the line takes space.
			if(!TextUtils.isEmpty(mbean.getTitle2())){
				mholder.colorText.setText(mbean.getTitle2());
				mholder.llDes.setVisibility(View.VISIBLE);
			}else{
				mholder.llDes.setVisibility(View.INVISIBLE);
			}
			mholder.priceText.setText(mbean.getPrice());

			// The secondary price line takes the first match: a non-empty guide price; else
			// nothing when price1 is empty; else "price1/price2" when price2 is set; else price1
			// alone. For example, guide price "", price1 "12.5" and price2 "13" show "12.5/13".
			// getGuideprice and getPrice1 must be non-null because equals is called on them.
			if (!mbean.getGuideprice().equals("")) {
				mholder.priceShowText.setText(mbean.getGuideprice());
			} else if (mbean.getPrice1().equals("")) {
				mholder.priceShowText.setText("");
			} else if (!TextUtils.isEmpty(mbean.getPrice2())) {
				mholder.priceShowText.setText(mbean.getPrice1() + "/"
						+ mbean.getPrice2());
			} else {
				mholder.priceShowText.setText(mbean.getPrice1());
			}

			// Both label pills show only when their text is non-empty and are hidden otherwise, so
			// a recycled row never keeps another row's label.
			if(!TextUtils.isEmpty(mbean.getVerify_status())){
				mholder.labelText.setVisibility(View.VISIBLE);
				mholder.labelText.setText(mbean.getVerify_status());
			}else {
				mholder.labelText.setVisibility(View.GONE);
			}


			if(!TextUtils.isEmpty(mbean.getCkIcon())){
				mholder.label2Text.setVisibility(View.VISIBLE);
				mholder.label2Text.setText(mbean.getCkIcon());
			}else {
				mholder.label2Text.setVisibility(View.GONE);
			}



			mholder.configText.setText(mbean.getConfigure());


			// getConfigure is compared with equals, so it must not be null; an empty string hides
			// the line.
			if (mbean.getConfigure().equals("")) {
				mholder.configText.setVisibility(View.GONE);
			} else {
				mholder.configText.setVisibility(View.VISIBLE);
			}

			// Orientation 0 is LinearLayoutManager.HORIZONTAL, so attachments scroll sideways; the
			// manager is replaced on every bind.
			mholder.rv_img.setLayoutManager(new LinearLayoutManager(context,0,false));
			// The strip and the whole-item tap are only set up when the bean has at least one
			// attachment URL.
			if(mbean.getAttachments()!=null&&mbean.getAttachments().size()>0){
				// convert is left empty because the onBindViewHolder override below does all the
				// binding itself.
				BaseQuickAdapter adapter=new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ckzq_ry_images_4_layout,mbean.getAttachments()) {
					@Override
					protected void convert(BaseViewHolder helper, String item) {
					}

					@Override
					public void onBindViewHolder(BaseViewHolder holder, final int position) {
						ImageView imageView=(ImageView) holder.getView(R.id.pic_iv);
						final ImageView ivVideo=(ImageView) holder.getView(R.id.iv_video);
						String url=mbean.getAttachments().get(position);
						// Each image is centre-cropped, shows a solid colour while loading or on
						// error, and gets its corners rounded by GlideRoundTransform with 4.
						RequestOptions options = new RequestOptions()
								.centerCrop()
								.placeholder(R.color.base_list_item_pressed)
								.error(R.color.base_list_item_pressed)
								.priority(Priority.HIGH)
								.transform(new GlideRoundTransform(4));
						Glide.with(mContext)
								.load(url)
								.apply(options)
								.into(imageView);
						// Only the first image gets the video badge, and only when getIs_video is
						// "1"; other cells hide it so a reused cell cannot keep it.
						if("1".equals(mbean.getIs_video())&&position==0){
							ivVideo.setVisibility(View.VISIBLE);
						}else {
							ivVideo.setVisibility(View.GONE);
						}
						// Tapping an image does the same as tapping the row: link type "0" opens
						// the car detail screen, and any other value, including null, opens the
						// user detail screen.
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if ("0".equals(mbean.getLink_type())) {
									try {
										// getPointData is expected to be a JSON object of string
										// values, passed as extra parameters to the tracking
										// event. A parse failure is caught and printed, so
										// navigation still happens.
										Map<String,String> params = new Gson().fromJson(mbean.getPointData(),new TypeToken<Map<String,String>>(){}.getType());
										CheEventTracker.onEvent("CH168_SY_SS_BANNER_C",params);
									}catch (Exception e){
										e.printStackTrace();
									}
									// The car detail screen gets the bean id under "carID" plus
									// the fixed extras reffer 0 and fromType 1. A second event is
									// logged after the activity starts.
									Intent intent = new Intent(context, V40CarDetailActivity.class);
									intent.putExtra("carID", mbean.getId());// 详情页需要ID的就用这个方法

									intent.putExtra("reffer", 0);
									intent.putExtra("fromType", 1);
									context.startActivity(intent);
									CheEventTracker.onEvent("CH168_CY_CXTG_JRXQ_C");
								} else {
									// The user detail screen gets the bean id as "infoId" and the
									// bean's uid as "uid".
									Intent intent = new Intent(context, V40UserDetailActivity.class);
									intent.putExtra("infoId", mbean.getId());
									intent.putExtra("uid", mbean.getUid());
									context.startActivity(intent);
									CheEventTracker.onEvent("CH168_CY_CXTG_CSZY_C");
								}
							}
						});
					}
				};
				mholder.rv_img.setAdapter(adapter);
				mholder.rv_img.setVisibility(View.VISIBLE);
				// The row container repeats the image click logic, so taps outside the strip
				// navigate the same way.
				mholder.myListItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if ("0".equals(mbean.getLink_type())) {
							try {
								Map<String,String> params = new Gson().fromJson(mbean.getPointData(),new TypeToken<Map<String,String>>(){}.getType());
								CheEventTracker.onEvent("CH168_SY_SS_BANNER_C",params);
							}catch (Exception e){
								e.printStackTrace();
							}
							Intent intent = new Intent(context, V40CarDetailActivity.class);
							intent.putExtra("carID", mbean.getId());// 详情页需要ID的就用这个方法

							intent.putExtra("reffer", 0);
							intent.putExtra("fromType", 1);
							context.startActivity(intent);
							CheEventTracker.onEvent("CH168_CY_CXTG_JRXQ_C");
						} else {
							Intent intent = new Intent(context, V40UserDetailActivity.class);
							intent.putExtra("infoId", mbean.getId());
							intent.putExtra("uid", mbean.getUid());
							context.startActivity(intent);
							CheEventTracker.onEvent("CH168_CY_CXTG_CSZY_C");
						}
					}
				});
			}else {
				mholder.rv_img.setVisibility(View.GONE);
				// setOnClickListener marks a view clickable even when given null, so
				// setClickable(false) is needed to stop a reused container from taking taps on
				// rows without attachments.
				mholder.myListItem.setOnClickListener(null);
				mholder.myListItem.setClickable(false);
			}


			// Date, name and the optional trade line are bound exactly as in the type 2 row.
			mholder.dateText.setText(mbean.getPdate());
			mholder.dealerNameText.setText(mbean.getName());
			if(!TextUtils.isEmpty(mbean.getTrade())){
				mholder.trade.setText(mbean.getTrade());
				mholder.trade.setVisibility(View.VISIBLE);
			}else{
				mholder.trade.setVisibility(View.GONE);
			}

			// The hint icon appears only when there is a hint message. Its tap logs an event and
			// opens a tip popup attached to the icon itself.
			if(!TextUtils.isEmpty(mbean.getLowPriceIconMsg())){
				final View views =mholder.ivWen;
				mholder.ivWen.setVisibility(View.VISIBLE);
				mholder.ivWen.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Any exception while opening the popup is swallowed, so the tap then
						// simply does nothing.
						try {
							CheEventTracker.onEvent("CH168_CY_CYLB_DYHQ_C");
							// The popup is shifted from the anchor by -4 dp on x and -66 dp on y;
							// if Dp2Px scales by a density of 3, that is -12 px and -198 px.
							showTipsDialog(
									context,
									mbean.getLowPriceIconMsg(),
									views,
									views,
									-SysUtils.Dp2Px(context,4),
									-SysUtils.Dp2Px(context,66),
									new CommonTipsDialog2.CallBackListener() {
										@Override
										public void callBack() {
											// When the dialog calls back, the preference file
											// named "carlist_wen" plus the current uid gets key
											// isShow set to "1". showTipsDialog also writes the
											// same flag when the popup is created.
											SharedPreferenceUtils.saveValue(Global.getInstance(), "carlist_wen" + Global.getInstance().getUid(), "isShow", "1");
										}
									}
							);
						}catch (Exception e){

						}
					}
				});

				// Records the position and its hint icon only if Indexs does not already hold that
				// position. Both branches amount to "add if absent", and wenViews grows in step,
				// so the same index in both lists refers to the same entry. Nothing in this class
				// removes entries.
				if (Indexs.size() > 0) {
					if (!Indexs.contains(position)) {
						Indexs.add(position);
						wenViews.add(mholder.ivWen);
					}
				} else {
					Indexs.add(position);
					wenViews.add(mholder.ivWen);
				}
			}else{
				// Without a message the icon hides, but any listener set by an earlier row stays
				// attached to the hidden view.
				mholder.ivWen.setVisibility(View.GONE);
			}

			// Collapses the whole description block when llDes was left INVISIBLE, so an empty
			// subtitle takes no vertical space.
			if(mholder.llDes.getVisibility()==View.VISIBLE){
				convertView.findViewById(R.id.ll_des_layout).setVisibility(View.VISIBLE);
			}else{
				convertView.findViewById(R.id.ll_des_layout).setVisibility(View.GONE);
			}

			// A non-empty label gets a full-width colon appended, so "Color" becomes "Color：".
			if (TextUtils.isEmpty(mbean.getLabel())) {
				mholder.itemLable.setText("");
				mholder.itemLable.setVisibility(View.GONE);
			} else {
				mholder.itemLable.setText(mbean.getLabel() + "：");
				mholder.itemLable.setVisibility(View.VISIBLE);
			}

			// "1".equals tolerates a null field, which then hides the badge.
			if ("1".equals(mbean.getRecommend())) {// 推荐0不是，1是
				mholder.itemMallIcon0.setVisibility(View.VISIBLE);
			} else {
				mholder.itemMallIcon0.setVisibility(View.GONE);
			}

			// One icon view covers two cases. getVideo() == 1 shows the video drawable and takes
			// precedence over the picture flag; otherwise an attachment flag of "1" shows the
			// picture drawable.
			if ("1".equals(mbean.getAttachment())||mbean.getVideo()==1) {// 有图或
				if(mbean.getVideo()==1){
					mholder.itemMallIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_pic));
				}else{
					mholder.itemMallIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_have_picter));
				}
				mholder.itemMallIcon1.setVisibility(View.VISIBLE);
			} else {
				mholder.itemMallIcon1.setVisibility(View.GONE);
			}

			// Values "1" and "2" pick between two drawables on the same view. Any other value
			// makes it INVISIBLE, so it keeps its space and neighbouring views do not shift.
			if(!TextUtils.isEmpty(mbean.getChangeGuidePrice())&&mbean.getChangeGuidePrice().equals("1")){
				mholder.itemGuanJiang.setImageResource(R.drawable.car_guanjiang_pic);
				mholder.itemGuanJiang.setVisibility(View.VISIBLE);
			}else if(!TextUtils.isEmpty(mbean.getChangeGuidePrice())&&mbean.getChangeGuidePrice().equals("2")) {
				mholder.itemGuanJiang.setImageResource(R.drawable.car_guanzhang_pic);
				mholder.itemGuanJiang.setVisibility(View.VISIBLE);
			}else{
				mholder.itemGuanJiang.setVisibility(View.INVISIBLE);
			}


			// Icon views are shared across rows through the holder, so each visible case also
			// resets the view's size, here 14 × 14 dp.
			if (!TextUtils.isEmpty(mbean.getShowT())) {
				if(mbean.getShowT().equals("1")){
					mholder.itemIconT.setImageResource(R.drawable.base_user_icon_ty);
					mholder.itemIconT.getLayoutParams().width=SysUtils.Dp2Px(context,14);
					mholder.itemIconT.getLayoutParams().height=SysUtils.Dp2Px(context,14);
					mholder.itemIconT.setVisibility(View.VISIBLE);
				}else{
					mholder.itemIconT.setVisibility(View.GONE);
				}
			} else {
				mholder.itemIconT.setVisibility(View.GONE);
			}

			// getUserVip picks one of six badge images, each with its own size: "8" and "11" use
			// 18 × 14 dp, "17" and "18" use 56 × 14 dp, "22" uses 47 × 14 dp and "27" uses 52 × 12
			// dp. Any other value, or an empty one, hides the badge. A reused view may carry an
			// earlier badge's size, so every shown case writes both dimensions.
			if (!TextUtils.isEmpty(mbean.getUserVip())) {
				if(mbean.getUserVip().equals("8")){
					mholder.itemIcon0.setImageResource(R.drawable.icon_huiyuan_4s);
					mholder.itemIcon0.getLayoutParams().width=SysUtils.Dp2Px(context,18);
					mholder.itemIcon0.getLayoutParams().height=SysUtils.Dp2Px(context,14);
					mholder.itemIcon0.setVisibility(View.VISIBLE);
				}else if(mbean.getUserVip().equals("11")){
					mholder.itemIcon0.setImageResource(R.drawable.icon_huiyuan_4s_yellow);
					mholder.itemIcon0.getLayoutParams().width=SysUtils.Dp2Px(context,18);
					mholder.itemIcon0.getLayoutParams().height=SysUtils.Dp2Px(context,14);
					mholder.itemIcon0.setVisibility(View.VISIBLE);
				}else if(mbean.getUserVip().equals("17")){
					mholder.itemIcon0.setImageResource(R.drawable.base_user_icon_vip_zh);
					mholder.itemIcon0.getLayoutParams().width=SysUtils.Dp2Px(context,56);
					mholder.itemIcon0.getLayoutParams().height=SysUtils.Dp2Px(context,14);
					mholder.itemIcon0.setVisibility(View.VISIBLE);
				}else if(mbean.getUserVip().equals("18")){
					mholder.itemIcon0.setImageResource(R.drawable.base_user_icon_vip_bz);
					mholder.itemIcon0.getLayoutParams().width=SysUtils.Dp2Px(context,56);
					mholder.itemIcon0.getLayoutParams().height=SysUtils.Dp2Px(context,14);
					mholder.itemIcon0.setVisibility(View.VISIBLE);
				}else if(mbean.getUserVip().equals("22")){
					mholder.itemIcon0.getLayoutParams().width=ScreenUtils.dp2px(context,47);
					mholder.itemIcon0.getLayoutParams().height=ScreenUtils.dp2px(context,14);
					mholder.itemIcon0.setImageResource(R.drawable.base_user_icon_vip_cxt);
					mholder.itemIcon0.setVisibility(View.VISIBLE);
				}else if(mbean.getUserVip().equals("27")){
					mholder.itemIcon0.getLayoutParams().width=ScreenUtils.dp2px(context,52);
					mholder.itemIcon0.getLayoutParams().height=ScreenUtils.dp2px(context,12);
					mholder.itemIcon0.setImageResource(R.drawable.icon_ckhy);
					mholder.itemIcon0.setVisibility(View.VISIBLE);
				}else{
					mholder.itemIcon0.setVisibility(View.GONE);
				}
			} else {
				mholder.itemIcon0.setVisibility(View.GONE);
			}

			// Shown only for "1"; the isEmpty check keeps a null value away from equals.
			if (!TextUtils.isEmpty(mbean.getIsBrandVip())&&mbean.getIsBrandVip().equals("1")) {
				mholder.icon_user_bj_vip.setVisibility(View.VISIBLE);
			} else {
				mholder.icon_user_bj_vip.setVisibility(View.GONE);
			}

			// Same "1"-only rule, with the 4s icon keeping its layout size.
			if (!TextUtils.isEmpty(mbean.getShow4s())
					&& mbean.getShow4s().equals("1")) {
				mholder.itemIcon1.setVisibility(View.VISIBLE);
			} else {
				mholder.itemIcon1.setVisibility(View.GONE);
			}

			// showP "1" shows the personal icon at 14 × 14 dp, resized for the same reuse reason
			// as the icons above.
			if (!TextUtils.isEmpty(mbean.getShowP())) {
				if(mbean.getShowP().equals("1")){
					mholder.itemIcon3.setImageResource(R.drawable.base_user_icon_gr);
					mholder.itemIcon3.getLayoutParams().width=SysUtils.Dp2Px(context,14);
					mholder.itemIcon3.getLayoutParams().height=SysUtils.Dp2Px(context,14);
					mholder.itemIcon3.setVisibility(View.VISIBLE);
				}else{
					mholder.itemIcon3.setVisibility(View.GONE);
				}
			} else {
				mholder.itemIcon3.setVisibility(View.GONE);
			}

			// Like showP and n7d, isBail shows its icon only for "1".
			if (!TextUtils.isEmpty(mbean.getIsBail())) {
				if(mbean.getIsBail().equals("1")){
					mholder.itemIcon2.setVisibility(View.VISIBLE);
				}else{
					mholder.itemIcon2.setVisibility(View.GONE);
				}
			} else {
				mholder.itemIcon2.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(mbean.getN7d())) {
				if(mbean.getN7d().equals("1")){
					mholder.itemIcon6.setVisibility(View.VISIBLE);
				}else{
					mholder.itemIcon6.setVisibility(View.GONE);
				}
			} else {
				mholder.itemIcon6.setVisibility(View.GONE);
			}

			// Unlike the other flags, getIsFirend has equals called on it, so it must not be null
			// here.
			if (mbean.getIsFirend().equals("1")) {
				mholder.itemIcon7.setVisibility(View.VISIBLE);
			}else {
				mholder.itemIcon7.setVisibility(View.GONE);
			}

			// This flag is inverted: the icon shows when getIsVisitCheck is "0" and hides for any
			// other or empty value.
			if (!TextUtils.isEmpty(mbean.getIsVisitCheck())) {
				if(mbean.getIsVisitCheck().equals("0")){
					mholder.itemIcon5.setVisibility(View.VISIBLE);
				}else{
					mholder.itemIcon5.setVisibility(View.GONE);
				}
			} else {
				mholder.itemIcon5.setVisibility(View.GONE);
			}

			// The listener is attached even while the icon is hidden. It opens a popup anchored on
			// this icon with the tip button text, the tip text and the value 1.
			final View icon5 = mholder.itemIcon5;
			mholder.itemIcon5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TabAuthcationPopUtlis.getInstance().showDialog(context, mbean.getIsVisitCheckTipButton(), mbean.getIsVisitCheckTip(), icon5, 1);
				}
			});

			// A non-empty auth tip shows the auth strip with its text; in this branch the strip
			// gets no click action.
			if(!TextUtils.isEmpty(mbean.getAuthTip())){
				mholder.layout_auth.setVisibility(View.VISIBLE);
				mholder.authText.setText(mbean.getAuthTip());
			}else{
				mholder.layout_auth.setVisibility(View.GONE);
			}
		} else if (type == 2) {
			// Type 2 binds the same fields as type 3 without the image strip; apart from that, its
			// auth strip is clickable and getIsFirend is compared null-tolerantly.
			ViewHolderCar mholder;
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.ckzq_list_car_items, null);
				mholder = new ViewHolderCar();

				mholder.dateText = (TextView) convertView
						.findViewById(R.id.itemPdate);
				mholder.itemDaoFu = (ImageView) convertView
						.findViewById(R.id.itemDaoFu);

				mholder.labelText = (TextView) convertView
						.findViewById(R.id.labelText);
				mholder.label2Text = (TextView) convertView
						.findViewById(R.id.label2Text);
				mholder.modelNameText = (TextView) convertView
						.findViewById(R.id.itemTitle);
				mholder.itemMode = (TextView) convertView
						.findViewById(R.id.itemMode);
				mholder.llDes = (LinearLayout) convertView
						.findViewById(R.id.ll_des);
				mholder.colorText = (TextView) convertView
						.findViewById(R.id.itemTitle2);
				mholder.priceText = (TextView) convertView
						.findViewById(R.id.itemPrice);
				mholder.priceShowText = (TextView) convertView
						.findViewById(R.id.itemPriceShow);
				mholder.trade = (TextView) convertView
						.findViewById(R.id.tv_suess_num);
				mholder.ivWen=convertView.findViewById(R.id.iv_wen);
				mholder.itemLable = (TextView) convertView
						.findViewById(R.id.itemLable);
				mholder.configText = (TextView) convertView
						.findViewById(R.id.itemConfig);
				mholder.dateText = (TextView) convertView
						.findViewById(R.id.itemPdate);
				mholder.dealerNameText = (TextView) convertView
						.findViewById(R.id.itemName);

				mholder.itemIconT = (ImageView) convertView
						.findViewById(R.id.itemIconT);

				mholder.itemIcon0 = (ImageView) convertView
						.findViewById(R.id.itemIcon0);
				mholder.itemIcon1 = (ImageView) convertView
						.findViewById(R.id.itemIcon1);

				mholder.itemIcon2 = (ImageView) convertView
						.findViewById(R.id.itemIcon2);
				mholder.itemIcon3 = (ImageView) convertView
						.findViewById(R.id.itemIcon3);


				mholder.itemIcon5 = (ImageView) convertView
						.findViewById(R.id.itemIcon5);
				mholder.itemIcon6 = (ImageView) convertView
						.findViewById(R.id.itemIcon6);

				mholder.icon_user_bj_vip = (ImageView) convertView
						.findViewById(R.id.icon_user_bj_vip);
				mholder.itemIcon7 = (ImageView) convertView
						.findViewById(R.id.itemIcon7);

				mholder.itemMallIcon0 = (ImageView) convertView
						.findViewById(R.id.itemMallIcon0);
				mholder.itemMallIcon1 = (ImageView) convertView
						.findViewById(R.id.itemMallIcon1);

				mholder.itemGuanJiang = (ImageView) convertView
						.findViewById(R.id.itemGuanJiang);

				mholder.layout_auth = (RelativeLayout) convertView
						.findViewById(R.id.layout_auth);
				mholder.authText = (TextView) convertView
						.findViewById(R.id.authText);

				convertView.setTag(mholder);
			} else {
				mholder = (ViewHolderCar) convertView.getTag();
			}

			// Label pills are shown or hidden by text presence, as in type 3.
			if(!TextUtils.isEmpty(mbean.getVerify_status())){
				mholder.labelText.setVisibility(View.VISIBLE);
				mholder.labelText.setText(mbean.getVerify_status());
			}else {
				mholder.labelText.setVisibility(View.GONE);
			}

			if(!TextUtils.isEmpty(mbean.getCkIcon())){
				mholder.label2Text.setVisibility(View.VISIBLE);
				mholder.label2Text.setText(mbean.getCkIcon());
			}else {
				mholder.label2Text.setVisibility(View.GONE);
			}

			// getIsCod must not be null, because equals is called on it.
			if (mbean.getIsCod().equals("1")) {
				mholder.itemDaoFu.setVisibility(View.VISIBLE);
			} else {
				mholder.itemDaoFu.setVisibility(View.GONE);
			}

			mholder.modelNameText.setText(mbean.getTitle());
			mholder.itemMode.setText(mbean.getMode());
			if(!TextUtils.isEmpty(mbean.getTitle2())){
				mholder.colorText.setText(mbean.getTitle2());
				mholder.llDes.setVisibility(View.VISIBLE);
			}else{
				mholder.llDes.setVisibility(View.INVISIBLE);
			}
			mholder.priceText.setText(mbean.getPrice());
			// Same secondary-price choice as in type 3: guide price first, otherwise price1 alone
			// or "price1/price2", and an empty price1 clears the line.
			if (!mbean.getGuideprice().equals("")) {
				mholder.priceShowText.setText(mbean.getGuideprice());
			} else if (mbean.getPrice1().equals("")) {
				mholder.priceShowText.setText("");
			} else if (!TextUtils.isEmpty(mbean.getPrice2())) {
				mholder.priceShowText.setText(mbean.getPrice1() + "/"
						+ mbean.getPrice2());
			} else {
				mholder.priceShowText.setText(mbean.getPrice1());
			}

			mholder.configText.setText(mbean.getConfigure());
			if (mbean.getConfigure().equals("")) {
				mholder.configText.setVisibility(View.GONE);
			} else {
				mholder.configText.setVisibility(View.VISIBLE);
			}
			mholder.dateText.setText(mbean.getPdate());
			mholder.dealerNameText.setText(mbean.getName());
			if(!TextUtils.isEmpty(mbean.getTrade())){
				mholder.trade.setText(mbean.getTrade());
				mholder.trade.setVisibility(View.VISIBLE);
			}else{
				mholder.trade.setVisibility(View.GONE);
			}

			// Same hint icon and popup as in type 3, including the once-per-position bookkeeping
			// in Indexs and wenViews.
			if(!TextUtils.isEmpty(mbean.getLowPriceIconMsg())){
                final View views =mholder.ivWen;
				mholder.ivWen.setVisibility(View.VISIBLE);
				mholder.ivWen.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							CheEventTracker.onEvent("CH168_CY_CYLB_DYHQ_C");
							showTipsDialog(
									context,
									mbean.getLowPriceIconMsg(),
									views,
                                    views,
									-SysUtils.Dp2Px(context,4),
									-SysUtils.Dp2Px(context,66),
									new CommonTipsDialog2.CallBackListener() {
                                        @Override
                                        public void callBack() {
                                            SharedPreferenceUtils.saveValue(Global.getInstance(), "carlist_wen" + Global.getInstance().getUid(), "isShow", "1");
                                        }
                                    }
							);
						}catch (Exception e){

						}
					}
				});

                if (Indexs.size() > 0) {
                    if (!Indexs.contains(position)) {
                        Indexs.add(position);
                        wenViews.add(mholder.ivWen);
                    }
                } else {
                    Indexs.add(position);
                    wenViews.add(mholder.ivWen);
                }
			}else{
				mholder.ivWen.setVisibility(View.GONE);
			}

			// Collapses the description block whenever llDes is not visible.
			if(mholder.llDes.getVisibility()==View.VISIBLE){
				convertView.findViewById(R.id.ll_des_layout).setVisibility(View.VISIBLE);
			}else{
				convertView.findViewById(R.id.ll_des_layout).setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(mbean.getLabel())) {
				mholder.itemLable.setText("");
				mholder.itemLable.setVisibility(View.GONE);
			} else {
				mholder.itemLable.setText(mbean.getLabel() + "：");
				mholder.itemLable.setVisibility(View.VISIBLE);
			}

			if ("1".equals(mbean.getRecommend())) {// 推荐0不是，1是
				mholder.itemMallIcon0.setVisibility(View.VISIBLE);
			} else {
				mholder.itemMallIcon0.setVisibility(View.GONE);
			}

			// A video flag of 1 takes precedence over the picture flag for the shared media icon.
			if ("1".equals(mbean.getAttachment())||mbean.getVideo()==1) {// 有图或
				if(mbean.getVideo()==1){
					mholder.itemMallIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_pic));
				}else{
					mholder.itemMallIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_have_picter));
				}
				mholder.itemMallIcon1.setVisibility(View.VISIBLE);
			} else {
				mholder.itemMallIcon1.setVisibility(View.GONE);
			}

			// "1" and "2" pick a drawable; anything else leaves the view INVISIBLE so the layout
			// does not shift.
			if(!TextUtils.isEmpty(mbean.getChangeGuidePrice())&&mbean.getChangeGuidePrice().equals("1")){
				mholder.itemGuanJiang.setImageResource(R.drawable.car_guanjiang_pic);
				mholder.itemGuanJiang.setVisibility(View.VISIBLE);
			}else if(!TextUtils.isEmpty(mbean.getChangeGuidePrice())&&mbean.getChangeGuidePrice().equals("2")) {
				mholder.itemGuanJiang.setImageResource(R.drawable.car_guanzhang_pic);
				mholder.itemGuanJiang.setVisibility(View.VISIBLE);
			}else{
				mholder.itemGuanJiang.setVisibility(View.INVISIBLE);
			}


			if (!TextUtils.isEmpty(mbean.getShowT())) {
				if(mbean.getShowT().equals("1")){
					mholder.itemIconT.setImageResource(R.drawable.base_user_icon_ty);
					mholder.itemIconT.getLayoutParams().width=SysUtils.Dp2Px(context,14);
					mholder.itemIconT.getLayoutParams().height=SysUtils.Dp2Px(context,14);
					mholder.itemIconT.setVisibility(View.VISIBLE);
				}else{
					mholder.itemIconT.setVisibility(View.GONE);
				}
			} else {
				mholder.itemIconT.setVisibility(View.GONE);
			}

			// Same badge table as in type 3, with sizes rewritten on every bind for the reused
			// view.
			if (!TextUtils.isEmpty(mbean.getUserVip())) {
				if(mbean.getUserVip().equals("8")){
					mholder.itemIcon0.setImageResource(R.drawable.icon_huiyuan_4s);
					mholder.itemIcon0.getLayoutParams().width=SysUtils.Dp2Px(context,18);
					mholder.itemIcon0.getLayoutParams().height=SysUtils.Dp2Px(context,14);
					mholder.itemIcon0.setVisibility(View.VISIBLE);
				}else if(mbean.getUserVip().equals("11")){
					mholder.itemIcon0.setImageResource(R.drawable.icon_huiyuan_4s_yellow);
					mholder.itemIcon0.getLayoutParams().width=SysUtils.Dp2Px(context,18);
					mholder.itemIcon0.getLayoutParams().height=SysUtils.Dp2Px(context,14);
					mholder.itemIcon0.setVisibility(View.VISIBLE);
				}else if(mbean.getUserVip().equals("17")){
					mholder.itemIcon0.setImageResource(R.drawable.base_user_icon_vip_zh);
					mholder.itemIcon0.getLayoutParams().width=SysUtils.Dp2Px(context,56);
					mholder.itemIcon0.getLayoutParams().height=SysUtils.Dp2Px(context,14);
					mholder.itemIcon0.setVisibility(View.VISIBLE);
				}else if(mbean.getUserVip().equals("18")){
					mholder.itemIcon0.setImageResource(R.drawable.base_user_icon_vip_bz);
					mholder.itemIcon0.getLayoutParams().width=SysUtils.Dp2Px(context,56);
					mholder.itemIcon0.getLayoutParams().height=SysUtils.Dp2Px(context,14);
					mholder.itemIcon0.setVisibility(View.VISIBLE);
				}else if(mbean.getUserVip().equals("22")){
					mholder.itemIcon0.getLayoutParams().width=ScreenUtils.dp2px(context,47);
					mholder.itemIcon0.getLayoutParams().height=ScreenUtils.dp2px(context,14);
					mholder.itemIcon0.setImageResource(R.drawable.base_user_icon_vip_cxt);
					mholder.itemIcon0.setVisibility(View.VISIBLE);
				}else if(mbean.getUserVip().equals("27")){
					mholder.itemIcon0.getLayoutParams().width=ScreenUtils.dp2px(context,52);
					mholder.itemIcon0.getLayoutParams().height=ScreenUtils.dp2px(context,12);
					mholder.itemIcon0.setImageResource(R.drawable.icon_ckhy);
					mholder.itemIcon0.setVisibility(View.VISIBLE);
				}else{
					mholder.itemIcon0.setVisibility(View.GONE);
				}
			} else {
				mholder.itemIcon0.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(mbean.getIsBrandVip())&&mbean.getIsBrandVip().equals("1")) {
				mholder.icon_user_bj_vip.setVisibility(View.VISIBLE);
			} else {
				mholder.icon_user_bj_vip.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(mbean.getShow4s())
					&& mbean.getShow4s().equals("1")) {
				mholder.itemIcon1.setVisibility(View.VISIBLE);
			} else {
				mholder.itemIcon1.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(mbean.getShowP())) {
				if(mbean.getShowP().equals("1")){
					mholder.itemIcon3.setImageResource(R.drawable.base_user_icon_gr);
					mholder.itemIcon3.getLayoutParams().width=SysUtils.Dp2Px(context,14);
					mholder.itemIcon3.getLayoutParams().height=SysUtils.Dp2Px(context,14);
					mholder.itemIcon3.setVisibility(View.VISIBLE);
				}else{
					mholder.itemIcon3.setVisibility(View.GONE);
				}
			} else {
				mholder.itemIcon3.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(mbean.getIsBail())) {
				if(mbean.getIsBail().equals("1")){
					mholder.itemIcon2.setVisibility(View.VISIBLE);
				}else{
					mholder.itemIcon2.setVisibility(View.GONE);
				}
			} else {
				mholder.itemIcon2.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(mbean.getN7d())) {
				if(mbean.getN7d().equals("1")){
					mholder.itemIcon6.setVisibility(View.VISIBLE);
				}else{
					mholder.itemIcon6.setVisibility(View.GONE);
				}
			} else {
				mholder.itemIcon6.setVisibility(View.GONE);
			}

			// "1".equals accepts a null flag here and hides the icon.
			if("1".equals(mbean.getIsFirend()))
				mholder.itemIcon7.setVisibility(View.VISIBLE);
			else
				mholder.itemIcon7.setVisibility(View.GONE);

			if (!TextUtils.isEmpty(mbean.getIsVisitCheck())) {
				if(mbean.getIsVisitCheck().equals("0")){
					mholder.itemIcon5.setVisibility(View.VISIBLE);
				}else{
					mholder.itemIcon5.setVisibility(View.GONE);
				}
			} else {
				mholder.itemIcon5.setVisibility(View.GONE);
			}

			// Captured so the popup can anchor on this row's icon when it is tapped.
			final View icon5 = mholder.itemIcon5;
			mholder.itemIcon5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TabAuthcationPopUtlis.getInstance().showDialog(context, mbean.getIsVisitCheckTipButton(), mbean.getIsVisitCheckTip(), icon5, 1);
				}
			});

			if(!TextUtils.isEmpty(mbean.getAuthTip())){
				mholder.layout_auth.setVisibility(View.VISIBLE);
				mholder.authText.setText(mbean.getAuthTip());
				// Tapping the auth strip logs an event and navigates to a fixed URI whose isAdmin
				// parameter is left empty.
				mholder.layout_auth.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CheEventTracker.onEvent("CH168_CY_RZ_C");
						Router.start(context, "wellevio://openCompanyAuth/chAuthRouterIndex?isAdmin=");
					}
				});
			}else{
				mholder.layout_auth.setVisibility(View.GONE);
			}
		}

		// The same view is returned whether it was inflated or reused, and ListView keeps it in
		// this type's pool for later rows.
		return convertView;
	}

    /**
     * Positions that have shown the price-hint icon, each at most once, in the order they were
     * first bound.
     */
    List<Integer> Indexs = new ArrayList<Integer>();
    /**
     * Hint icon views matching Indexs by index; because views are recycled, the same view object
     * can appear for several positions.
     */
    List<View> wenViews = new ArrayList<View>();

    /**
     * Shows content in a CommonTipsDialog2 as an XPopup of type AttachView. The popup is
     * positioned against bindrview, shifted by offsetX and offsetY, and atView is set as its
     * watched view. It has a dimmed background without a status-bar shadow and is dismissed on an
     * outside touch. Both getView branches pass the icon as both views.
     */
    public void showTipsDialog(Context context, String content, final View bindrview, final View atView, int offsetX, int offsetY, CommonTipsDialog2.CallBackListener callBackListener) {
        // callBackListener is handed to the dialog, so it runs whenever the dialog invokes it,
        // separately from the popup's own callback below.
        CommonTipsDialog2 dialog = new CommonTipsDialog2(context).setContent(content).setCallBackListener(callBackListener);
        new XPopup.Builder(context).setPopupCallback(new SimpleCallback(){
            @Override
            public void onCreated() {
                // The preference flag is written as soon as the popup is created, before the user
                // acts on it.
                SharedPreferenceUtils.saveValue(Global.getInstance(), "carlist_wen" + Global.getInstance().getUid(), "isShow", "1");
            }
        }).
                popupType(PopupType.AttachView).
                offsetX(offsetX).
                offsetY(offsetY).
                hasShadowBg(true).
                hasStatusBarShadow(false).
                dismissOnTouchOutside(true).
                atView(bindrview).
                watchView(atView).
                asCustom(dialog).
                show();
    }
	
	/**
	 * Holder for type 0; its banner image is looked up directly in getView instead.
	 */
	static class ViewHolderBanner {
		ImageView itemImg;
	}

	/**
	 * Empty holder for type 4: the divider has nothing to bind, but setting a tag keeps its reuse
	 * path the same as the other types.
	 */
	static class ViewHolderSep {
	}


	/**
	 * Holder for type 6, holding the single text line that is also the tap target.
	 */
	static class ViewHolderPsInfo {
		TextView content_tv;
	}
	/**
	 * Holder for types 5 and 1; type 1 leaves tvMore unset.
	 */
	static class ViewHolderHangQing {
		TextView tvPrice;
		TextView tvMore;
		QMUIRoundLinearLayout llRoom;
	}

	/**
	 * Holder for type 7, grouped by card. Fields through btnRight1 belong to the first card and
	 * the next block to the second. In the last block, names ending in 1 serve the first card,
	 * while those ending in 2 or 3 and recyclerTags serve the second.
	 */
	static class ViewHolderBlueVip {
		ConstraintLayout vipRoom1;
		TextView tvTitle1;
		TextView tvLogo;
		QMUIRoundButton btnLeft1;
		QMUIConstraintLayout btnRight1;

		ConstraintLayout vipRoom2;
		TextView tvTitle2;
		TextView tvTitle3;
		LinearLayout llbtnRight2;
		TextView btnRight2;

		TextView tvPriceTitle1;
		TextView tvPrice1;
		TextView tvPrice2;
		QMUIRoundButton tvTip1;
		QMUIRoundButton tvTip2;
		QMUIRoundButton tvTip3;
		RecyclerView recyclerTags;
	}

	/**
	 * Holder for type 2, filled once at inflation and reused for every later bind of a recycled
	 * view.
	 */
	static class ViewHolderCar {
		TextView labelText;

		RelativeLayout layout_auth;
		RelativeLayout myListItem;
		RecyclerView rv_img;
		TextView authText;
		TextView dateText;
		TextView label2Text;
		TextView modelNameText;
		TextView itemMode;
		LinearLayout ll_des_layout;
		LinearLayout llDes;
		TextView colorText;
		TextView priceText;
		TextView priceShowText;
		TextView dealerNameText;
		TextView trade;
        ImageView ivWen;

		TextView itemLable;
		TextView configText;
		ImageView itemDaoFu;
		ImageView itemIcon0;
		ImageView itemIcon1;
		ImageView itemIcon2;
		ImageView itemIcon3;
		ImageView itemIcon4;
		ImageView itemIcon5;
		ImageView itemIcon6;
		ImageView itemIcon7;
		ImageView itemIconT;
		ImageView icon_user_bj_vip;

		ImageView itemMallIcon0;
		ImageView itemMallIcon1;
		ImageView itemMallIcon2;
		ImageView itemMallIcon3;
		ImageView itemMallIcon4;
		ImageView itemGuanJiang;
	}

	/**
	 * Holder for type 3. It has the same fields as ViewHolderCar, but only this type fills
	 * myListItem and rv_img, for the image strip and the whole-item tap.
	 */
	static class ViewHolderCarTuiJian {
		TextView labelText;
		RelativeLayout layout_auth;
		RelativeLayout myListItem;
		RecyclerView rv_img;
		TextView authText;
		TextView dateText;
		TextView label2Text;
		TextView modelNameText;
		TextView itemMode;
		LinearLayout ll_des_layout;
		LinearLayout llDes;
		TextView colorText;
		TextView priceText;
		TextView priceShowText;
		TextView dealerNameText;
		TextView trade;
		ImageView ivWen;

		TextView itemLable;
		TextView configText;
		ImageView itemDaoFu;
		ImageView itemIconT;
		ImageView itemIcon0;
		ImageView itemIcon1;
		ImageView itemIcon2;
		ImageView itemIcon3;
		ImageView itemIcon4;
		ImageView itemIcon5;
		ImageView itemIcon6;
		ImageView itemIcon7;
		ImageView icon_user_bj_vip;

		ImageView itemMallIcon0;
		ImageView itemMallIcon1;
		ImageView itemMallIcon2;
		ImageView itemMallIcon3;
		ImageView itemMallIcon4;
		ImageView itemGuanJiang;
	}

	/**
	 * Callback for row-level events, where the string names the event; getView sends only "hq",
	 * from the type 5 row.
	 */
	public interface EventClickLinsener{
		void onEvent(String type);
	}

}
