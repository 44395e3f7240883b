/*
 * Lists one dealer's page as a single ListView: position 0 is built from userInfo and every later
 * position p shows dataList entry p - 1. getView picks the layout from the row map's "tag", fills
 * it, and sets that map as the view's tag; the header is tagged with headerTag instead. The
 * header's buttons and the brand filter call back into the owning UserDetailActivity, and the
 * brand filter label reads that activity's pbname. Each call inflates a fresh view, so convertView
 * is not reused.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.UserDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the older dealer home page. Row 0 is the dealer's card from userInfo (avatar, name,
 * title, introduction) with the call, message, follow, comment and profile buttons; the rows
 * after it are dataList's maps by their "tag": "sep_car" (the brand filter bar), "car", "sep_1"
 * and "news". Every row is tagged with a map holding "tag", which the screen's click handler
 * reads.
 */
@SuppressLint("InflateParams")
public class UserDetailAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private UserDetailActivity exActivity;
	private Map<String, String> userInfo;
	private List<Map<String, String>> dataList;
	/**
	 * Built once and set as the header view's tag, so the click handler finds "tag" = "header"
	 * there just as it finds a tag in every data row's map.
	 */
	private Map<String, String> headerTag;
	/**
	 * One Picasso instance serves both the avatar and the news covers.
	 */
	private Picasso pi;

	public UserDetailAdapter(Context context, Map<String, String> userInfo, List<Map<String, String>> dataList) {
		this.mInflater = LayoutInflater.from(context);
		// The context must be a UserDetailActivity, or construction throws ClassCastException; the
		// row views call its pbname, toFilter and button handlers.
		this.exActivity = (UserDetailActivity) context;
		this.userInfo = userInfo;
		this.dataList = dataList;
		this.headerTag = new HashMap<String, String>();
		this.headerTag.put("tag", "header");
		this.pi = Picasso.with(context);
	}

	public int getCount() {
		// One extra row for the header: 3 maps in dataList give a count of 4.
		return dataList.size() + 1;
	}

	public Object getItem(int position) {
		// Shifts past the header: position 1 is dataList index 0.
		return position == 0 ? userInfo : dataList.get(position - 1);
	}

	public long getItemId(int position) {
		return position;
	}

	/** Only car and news rows open something. */
	@Override
	public boolean isEnabled(int position) {
		// The header row is never selectable as a whole; its buttons take their own clicks.
		if (position == 0) {
			return false;
		}
		String tag = dataList.get(position - 1).get("tag");
		// "sep_car", "sep_1" and any other tag give a row that does not react to a list click.
		return "car".equals(tag) || "news".equals(tag);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			return getHeaderView();
		}
		Map<String, String> itemMap = dataList.get(position - 1);
		String tag = itemMap.get("tag");
		View view;
		if ("sep_car".equals(tag)) {
			view = mInflater.inflate(R.layout.user_detail_items_sep_car, null);
			TextView itemFilter = (TextView) view.findViewById(R.id.itemFilter);
			// pbname must not be null here; an empty pbname shows the all-brands label.
			itemFilter.setText(exActivity.pbname.equals("") ? "全部品牌" : exActivity.pbname);
			itemFilter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exActivity.toFilter();
				}
			});
			TextView itemDate = (TextView) view.findViewById(R.id.itemDate);
			// The date comes from the dealer's userInfo, not from this row's map.
			itemDate.setText(userInfo.get("date"));
		} else if ("car".equals(tag)) {
			view = mInflater.inflate(R.layout.user_detail_items_car, null);
			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText(itemMap.get("title"));
			TextView itemTitle2 = (TextView) view.findViewById(R.id.itemTitle2);
			itemTitle2.setText(itemMap.get("title2"));
			TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
			itemPrice.setText(itemMap.get("price"));
			TextView itemPriceShow = (TextView) view.findViewById(R.id.itemPriceShow);
			// The two parts are joined with a space; a missing key prints as "null".
			itemPriceShow.setText(itemMap.get("price1") + " " + itemMap.get("price2"));
			TextView itemPdate = (TextView) view.findViewById(R.id.itemPdate);
			itemPdate.setText(itemMap.get("pdate"));
		} else if ("news".equals(tag)) {
			view = mInflater.inflate(R.layout.user_detail_items_news, null);
			ImageView itemCover = (ImageView) view.findViewById(R.id.itemCover);
			String cover = itemMap.get("cover");
			// A missing or empty cover skips the Picasso load and leaves the layout's own image.
			if (cover != null && !cover.equals("")) {
				pi.load(cover).into(itemCover);
			}
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemMap.get("title"));
		} else {
			// "sep_1" and any unknown tag fall through to the plain separator line layout.
			view = mInflater.inflate(R.layout.v40_common_list_items_line, null);
		}
		view.setTag(itemMap);
		return view;
	}

	private View getHeaderView() {
		View view = mInflater.inflate(R.layout.user_detail_items_header, null);
		view.setTag(headerTag);

		ImageView itemAvatar = (ImageView) view.findViewById(R.id.itemAvatar);
		String avatar = userInfo.get("avatar");
		if (avatar != null && !avatar.equals("")) {
			pi.load(avatar).into(itemAvatar);
		}
		itemAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exActivity.clickAvatar();
			}
		});

		TextView itemName = (TextView) view.findViewById(R.id.itemName);
		itemName.setText(userInfo.get("name"));
		TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
		// "title" wins whenever the key exists, even with an empty value; only without it is
		// "coname" shown.
		itemTitle.setText(userInfo.containsKey("title") ? userInfo.get("title") : userInfo.get("coname"));
		TextView itemIntroduce = (TextView) view.findViewById(R.id.itemIntroduce);
		itemIntroduce.setText(userInfo.get("introduce"));

		view.findViewById(R.id.itemTel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exActivity.telSelect();
			}
		});
		view.findViewById(R.id.itemSms).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exActivity.toSms();
			}
		});
		TextView itemFriend = (TextView) view.findViewById(R.id.itemFriend);
		// friend "0": not followed yet.
		itemFriend.setText("0".equals(userInfo.get("friend")) ? "关注" : "已关注");
		itemFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exActivity.addFriend();
			}
		});
		TextView itemComment = (TextView) view.findViewById(R.id.itemComment);
		// The count is shown as it is, for example "5" gives "评价(5)".
		itemComment.setText("评价(" + userInfo.get("comment") + ")");
		itemComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exActivity.toComment();
			}
		});
		view.findViewById(R.id.itemBase).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exActivity.toBase();
			}
		});
		return view;
	}
}
