/*
 * Lists staff members, one inflated row per data map, showing avatar, name and a two-colored
 * position line. Each row's user button opens UserDetailActivity for that row's uid. When isEdit
 * is true an edit button opens MyBaseStaffEditActivity with the uid, name and post; otherwise only
 * a forward arrow is shown. Every row is clickable, and the row view's tag holds the uid.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.MyBaseStaffEditActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.UserDetailActivity;

import java.util.List;
import java.util.Map;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class MyBaseStaffAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;// 获得系统服务
	private Context context = null;// 界面
	private List<Map<String, String>> dataList = null;// 数据
	// Fixed at construction; for every row it chooses between the edit button and the arrow.
	private boolean isEdit = false;// 是否可编辑
	private Picasso pi = null;
	
	@SuppressWarnings("deprecation")
	public MyBaseStaffAdapter(Context context, List<Map<String, String>> dataList, boolean isEdit) {

		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.dataList = dataList;
		this.isEdit = isEdit;

		pi = Picasso.with(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int id) {
		return dataList.get(id);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public View getView(int id, View view, ViewGroup parent) {

		Map<String, String> item = dataList.get(id);

		view = mInflater.inflate(R.layout.my_base_staff_items, null);
		// Tags the row with its uid so a list click handler can get it from the view.
		view.setTag(item.get("uid"));

		ImageView itemAvatar = (ImageView) view.findViewById(R.id.itemAvatar);
		// An empty avatar string skips loading, so the layout's own image stays.
		if (!"".equals(item.get("avatar"))) {
			pi.load(item.get("avatar")).into(itemAvatar);
		}

		TextView itemName = (TextView) view.findViewById(R.id.itemName);
		itemName.setText(item.get("title"));

		TextView itemPosition = (TextView) view.findViewById(R.id.itemPosition);
		// The label prefix is four characters, the two label characters and two spaces, which the
		// first span colors gray.
		String tempPost = "职位  ";
		// An empty post is shown as a placeholder character, so the blue part is never empty.
		if (item.get("post").equals("")) {
			tempPost += "无";
		} else {
			tempPost += item.get("post");
		}
		SpannableString ss = new SpannableString(tempPost);
		ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_gray)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// For example, a post of two characters gives a six-character string, gray over 0 to 4 and
		// blue over 4 to 6.
		ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_blue_nav)), 4, tempPost.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		itemPosition.setText(ss);

		Button itemUser = (Button) view.findViewById(R.id.itemUser);
		itemUser.setVisibility(View.VISIBLE);
		itemUser.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, UserDetailActivity.class);
				// Reads the uid from the data list at click time, not at draw time, so it reflects
				// whatever row sits at this index when clicked.
				intent.putExtra("uid", dataList.get(id).get("uid"));
				context.startActivity(intent);
			}
		});

		if (isEdit == true) {
			Button itemEdit = (Button) view.findViewById(R.id.itemEdit);
			itemEdit.setText("编辑");
			itemEdit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(context, MyBaseStaffEditActivity.class);
					intent.putExtra("uid", dataList.get(id).get("uid"));
					// The editor receives the row's title under the "name" key, along with the uid
					// and post.
					intent.putExtra("name", dataList.get(id).get("title"));
					intent.putExtra("post", dataList.get(id).get("post"));
					context.startActivity(intent);
				}
			});
			itemEdit.setVisibility(View.VISIBLE);
		} else {
			ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
			nextStep.setVisibility(View.VISIBLE);
		}

		return view;
	}
}
