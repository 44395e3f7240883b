/*
 * Lists candidate users for the staff-add screen: each row shows avatar, title and the row's
 * "name" value, plus either an add button or an already-added label depending on "isstaff". The
 * add button hands the row's uid to the owning MyBaseStaffAddActivity's addStaff.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.MyBaseStaffAddActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class MyBaseStaffAddAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;// 获得系统服务
	private MyBaseStaffAddActivity exActivity = null;
	private List<Map<String, String>> dataList = null;// 数据
	private Picasso pi = null;

	public MyBaseStaffAddAdapter(Context context, List<Map<String, String>> dataList) {

		mInflater = LayoutInflater.from(context);
		// Throws ClassCastException unless the context is a MyBaseStaffAddActivity.
		exActivity = (MyBaseStaffAddActivity) context;
		this.dataList = dataList;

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

		view = mInflater.inflate(R.layout.my_base_staff_add_items, null);

		ImageView itemAvatar = (ImageView) view.findViewById(R.id.itemAvatar);
		// An empty avatar string skips loading, so the layout's own image stays.
		if (!"".equals(item.get("avatar"))) {
			pi.load(item.get("avatar")).into(itemAvatar);
		}

		TextView itemName = (TextView) view.findViewById(R.id.itemName);
		itemName.setText(item.get("title"));

		TextView itemTel = (TextView) view.findViewById(R.id.itemTel);
		// The "name" value goes into the itemTel view, while the title fills the itemName view.
		itemTel.setText(item.get("name"));

		// An "isstaff" of "0" offers the add button; any other value shows the added label
		// instead.
		if (item.get("isstaff").equals("0")) {
			Button itemEdit = (Button) view.findViewById(R.id.itemEdit);
			itemEdit.setVisibility(View.VISIBLE);
			itemEdit.setText("添加");
			itemEdit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The uid is looked up by position at click time; the adapter itself does not
					// change "isstaff" after the click.
					exActivity.addStaff(dataList.get(id).get("uid"));
				}
			});
		} else{
			TextView itemEdited = (TextView) view.findViewById(R.id.itemEdited);
			itemEdited.setVisibility(View.VISIBLE);
			itemEdited.setText("已添加");
		}

		return view;
	}
}
