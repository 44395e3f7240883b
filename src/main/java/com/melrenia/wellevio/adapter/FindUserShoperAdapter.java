/*
 * Builds list rows from string maps describing users or shops: a row whose uid is "0" becomes an
 * add-entry row with just a title, and every other row shows avatar, name, a contact line and
 * badge icons. Which badges appear depends on the type field: above 1 the row shows phone,
 * real-shop, member and license badges, otherwise company name plus phone and the T, 4S, real-name
 * and visit-check badges. A fresh view is inflated on every getView call and tagged with its data
 * map, so no view state carries over between rows. The contact line's right margin is then set
 * from which badges ended up visible.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.util.XPopupUtils;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.TabAuthcationPopUtlis;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.util.List;
import java.util.Map;

public class FindUserShoperAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;
	private Context mContext;
	private Picasso picasso;

	public FindUserShoperAdapter(Context mContext,
								List<Map<String, String>> dataList) {
		mInflater = LayoutInflater.from(mContext);
		this.dataList = dataList;
		this.mContext = mContext;
		// One Picasso instance for this context, used for every avatar load.
		picasso = Picasso.with(mContext);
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
		return super.isEnabled(position);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		final Map<String, String> data = dataList.get(position);

		// uid must be present in every map, since equals is called on it directly.
		if (data.get("uid").equals("0")) {
			convertView = mInflater.inflate(R.layout.v40_my_friend_items_add,
					null);
			convertView.setTag(data);
			TextView title = (TextView) convertView
					.findViewById(R.id.itemContent);
			title.setText(data.get("title"));
		} else {
			convertView = mInflater.inflate(R.layout.v40_find_friend_items,
					null);
			convertView.setTag(data);
			ImageView intemAvatar = (ImageView) convertView
					.findViewById(R.id.itemAvatar);

			// The avatar is requested only for a non-empty URL and cropped to a circle.
			if (!"".equals(data.get("avatar"))) {
				picasso.load(data.get("avatar"))
						.transform(new MyCircleTransform())
						.into(intemAvatar);
			}

			TextView line = (TextView) convertView.findViewById(R.id.line);
			// The divider is hidden on the last row; because the view is freshly inflated, other
			// rows keep the layout's default.
			if (position == dataList.size() - 1) {
				 line.setVisibility(View.GONE);
			}
			TextView tv_dealsdk_add_seller_coupon = (TextView) convertView.findViewById(R.id.tv_dealsdk_add_seller_coupon);
			// The coupon label is always hidden here, which decides the margin branch taken at the
			// end.
			tv_dealsdk_add_seller_coupon.setVisibility(View.GONE);

			TextView itemTitle = (TextView) convertView
					.findViewById(R.id.itemTitle);
			TextView mLocation = (TextView) convertView
					.findViewById(R.id.itemPhone);
			ImageView icon_dis = (ImageView) convertView.findViewById(R.id.itemIcon0);
			ImageView icon_4s = (ImageView) convertView
					.findViewById(R.id.itemIcon1);
			ImageView icon_new = (ImageView) convertView
					.findViewById(R.id.itemIcon2);
			ImageView icon_realname = (ImageView) convertView
					.findViewById(R.id.itemIcon3);
			ImageView icon_shop = (ImageView) convertView
					.findViewById(R.id.itemIcon4);
			ImageView icon_visitcheck = (ImageView) convertView.findViewById(R.id.itemIcon5);
			ImageView icon_business_brace = (ImageView) convertView.findViewById(R.id.itemIcon6);
			ImageView ic_fav = (ImageView) convertView.findViewById(R.id.itemFav);
			ImageView icon_user_bj_vip = (ImageView) convertView.findViewById(R.id.icon_user_bj_vip);



			// type, license and level are parsed as integers, so each must be present and numeric
			// or parsing throws NumberFormatException.
			int shopStart = Integer.parseInt(data.get("type"));
			String isBail = data.get("isBail");
			String realShop = data.get("realshop");
			int shopBbs = Integer.valueOf(data.get("license"));
			int brandVip = Integer.valueOf(data.get("level"));
			String showT = data.get("showT");
			String show4s = data.get("show4s");
			String showP = data.get("showP");
			String isBrandVip = data.get("isBrandVip");

				final String isVisitCheck = data.get("isVisitCheck");

			itemTitle.setText(data.get("title"));

			// Only the exact value "1" shows the friend mark; a missing or other value hides it.
			if(!TextUtils.isEmpty(data.get("friend")) && data.get("friend").equals("1")){
				ic_fav.setVisibility(View.VISIBLE);
			}else{
				ic_fav.setVisibility(View.GONE);
			}

			// Compared null-safely: only "1" shows the brand VIP mark.
			if(TextUtils.equals(isBrandVip, "1")){
				icon_user_bj_vip.setVisibility(View.VISIBLE);
			}else{
				icon_user_bj_vip.setVisibility(View.GONE);
			}

			//保证金
            if (!TextUtils.isEmpty(isBail) && isBail.equals("1")) {
                icon_new.setVisibility(View.VISIBLE);
            } else {
                icon_new.setVisibility(View.GONE);
            }
			StringBuilder s = new StringBuilder();

            // Types above 1 show just the phone on the contact line and hide icon_realname and
            // icon_dis.
            if(shopStart > 1) {
                icon_realname.setVisibility(View.GONE);
                icon_dis.setVisibility(View.GONE);
				s.append(data.get("phone"));

				if (!TextUtils.isEmpty(realShop) && realShop.equals("1")) {
					icon_shop.setVisibility(View.VISIBLE);
					icon_shop.setImageResource(R.drawable.dealsdk_icon_company_sdrz);
				} else {
					icon_shop.setVisibility(View.GONE);
				}

				 if(!TextUtils.isEmpty(data.get("userVip"))) {
					 String userVip = data.get("userVip");
					  // Each known userVip code picks a badge image and its own size in dp, for
					  // example 56 x 14 for 17 and 18 and 52 x 12 for 27; unknown codes or an
					  // empty value hide the badge.
					  if(userVip.equals("8")){
						   icon_4s.setImageResource(R.drawable.icon_huiyuan_4s);
						  icon_4s.getLayoutParams().width = SysUtils.Dp2Px(mContext,17.5f);
						  icon_4s.getLayoutParams().height = ScreenUtils.dp2px(mContext, 14);
						   icon_4s.setVisibility(View.VISIBLE);
					  } else if(userVip.equals("11")){
						   icon_4s.setImageResource(R.drawable.icon_huiyuan_4s_yellow);
						  icon_4s.getLayoutParams().width = SysUtils.Dp2Px(mContext,17.5f);
						  icon_4s.getLayoutParams().height = ScreenUtils.dp2px(mContext, 14);
						   icon_4s.setVisibility(View.VISIBLE);
					  }
					  else if(TextUtils.equals(userVip, "17")){
						   icon_4s.setImageResource(R.drawable.base_user_icon_vip_zh);
						  icon_4s.getLayoutParams().width = ScreenUtils.dp2px(mContext, 56);
						  icon_4s.getLayoutParams().height = ScreenUtils.dp2px(mContext, 14);
						  icon_4s.setVisibility(View.VISIBLE);
					  }
					  else if(TextUtils.equals(userVip, "18")){
						   icon_4s.setImageResource(R.drawable.base_user_icon_vip_bz);
						  icon_4s.getLayoutParams().width = ScreenUtils.dp2px(mContext, 56);
						  icon_4s.getLayoutParams().height = ScreenUtils.dp2px(mContext, 14);
						  icon_4s.setVisibility(View.VISIBLE);
					  }
					  else if(userVip.equals("22")){
						   icon_4s.setImageResource(R.drawable.base_user_icon_vip_cxt);
						  icon_4s.getLayoutParams().width = ScreenUtils.dp2px(mContext, 47);
						  icon_4s.getLayoutParams().height = ScreenUtils.dp2px(mContext, 14);
						  icon_4s.setVisibility(View.VISIBLE);
					  }
					 else if(userVip.equals("27")){
						 icon_4s.setImageResource(R.drawable.icon_ckhy);
						 icon_4s.getLayoutParams().width = ScreenUtils.dp2px(mContext, 52);
						 icon_4s.getLayoutParams().height = ScreenUtils.dp2px(mContext, 12);
						 icon_4s.setVisibility(View.VISIBLE);
					 }
					 else {
						 icon_4s.setVisibility(View.GONE);
					 }
					 }else{
					 icon_4s.setVisibility(View.GONE);
				 }

                // license 1 shows the business badge; icon_visitcheck is not set on this branch,
                // so it keeps the layout's default visibility.
                if (shopBbs == 1) {
                    icon_business_brace.setVisibility(View.VISIBLE);
                } else {
                    icon_business_brace.setVisibility(View.GONE);
                }

            } else {
                icon_business_brace.setVisibility(View.GONE);

                // When a company name exists the line reads name, four spaces, then the phone.
                if (TextUtils.isEmpty(data.get("coname"))) {
                    //公司名称不显示
                } else {
                    s.append(data.get("coname"));
                    s.append("    ");
                }
                s.append(data.get("phone"));

                if ("1".equals(showT)) {
                    icon_4s.setImageResource(R.drawable.icon_huiyuan_t);
                    icon_4s.getLayoutParams().width = ScreenUtils.dp2px(mContext, 14);
                    icon_4s.getLayoutParams().height = ScreenUtils.dp2px(mContext, 14);
                    icon_4s.setVisibility(View.VISIBLE);
                } else {
                    icon_4s.setVisibility(View.GONE);
                }

                if ("1".equals(show4s)) {
                    icon_dis.setVisibility(View.VISIBLE);
                } else {
                    icon_dis.setVisibility(View.GONE);
                }

                if ("1".equals(showP)) {
                    icon_realname.setImageResource(R.drawable.icon_xinxirenzheng_pic);
                    icon_realname.setVisibility(View.VISIBLE);
                } else {
                    icon_realname.setVisibility(View.GONE);
                }

                // Only the value "0" shows the unverified icon with a tap popup; any other
                // non-empty value hides it, just as an empty one does.
                if (!TextUtils.isEmpty(isVisitCheck)) {
                    icon_visitcheck.setVisibility(View.VISIBLE);
                    if (isVisitCheck.equals("0")) {
                        icon_visitcheck.setImageResource(R.drawable.un_verify_icon);
                        icon_visitcheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
								// The tip texts are read from the map at tap time, not when the
								// row is built.
								String isVisitCheckTipButton = data.get("isVisitCheckTipButton");
								String isVisitCheckTip = data.get("isVisitCheckTip");
								TabAuthcationPopUtlis.getInstance().showDialog(mContext,isVisitCheckTipButton, isVisitCheckTip, v,1);
                            }
                        });
                    } else {
                        icon_visitcheck.setVisibility(View.GONE);
                    }
                } else {
                    icon_visitcheck.setVisibility(View.GONE);
                }

            }

			mLocation.setText(s);

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLocation.getLayoutParams();

			// The second badge row is shown when any of these four icons is visible, with a 10 dp
			// right margin on the contact line.
			if (icon_new.getVisibility() == View.VISIBLE || icon_shop.getVisibility() == View.VISIBLE ||
					icon_visitcheck.getVisibility() == View.VISIBLE
					|| icon_business_brace.getVisibility() == View.VISIBLE) {
				convertView.findViewById(R.id.layout2).setVisibility(View.VISIBLE);
				layoutParams.rightMargin = XPopupUtils.dp2px(mContext, 10);
			} else {
				convertView.findViewById(R.id.layout2).setVisibility(View.GONE);
				if (tv_dealsdk_add_seller_coupon.getVisibility() == View.VISIBLE) {
					int length = tv_dealsdk_add_seller_coupon.getText().length();
					// Space kept for the coupon label is 12 dp per character plus 26, so 4
					// characters give 74 dp.
					layoutParams.rightMargin = XPopupUtils.dp2px(mContext, length * 12 + 26);
				} else {
					layoutParams.rightMargin = XPopupUtils.dp2px(mContext, 10);
				}
			}

			mLocation.setLayoutParams(layoutParams);
		}

		return convertView;
	}
}
