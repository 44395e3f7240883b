/*
 * Lists the business-license screen: a warning header, separators, a footer, and an image row that
 * shows the license picture held in the MyBaseLicenseActivity's imgSrc_s. Each getView call
 * inflates a fresh row, and the image is loaded with Picasso only when that path is not empty.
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
import com.melrenia.wellevio.MyBaseLicenseActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MyBaseLicenseAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;// 获得系统服务
	/**
	 * Owning activity; the constructor cast throws unless the context is a MyBaseLicenseActivity.
	 */
	private MyBaseLicenseActivity exActivity = null;
	private List<Map<String, String>> dataList = null;// 数据
	private Picasso pi = null;

	@SuppressWarnings("deprecation")
	public MyBaseLicenseAdapter(Context context, List<Map<String, String>> dataList) {

		mInflater = LayoutInflater.from(context);
		exActivity = (MyBaseLicenseActivity) context;
		this.dataList = dataList;

		pi = Picasso.with(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int id) {
		// Always an empty string, whatever the position.
		return "";
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public boolean isEnabled(int position) {

		// Rows with "show" equal to "0" are not clickable; a missing "show" key throws
		// NullPointerException.
		if (dataList.get(position).get("show").equals("0") == false) {
			return true;
		}
		return false;
	}

	@Override
	public View getView(int id, View view, ViewGroup parent) {

		Map<String, String> item = dataList.get(id);

		String itemId = item.get("id");
		if (itemId.equals("warnning") == true) {// 提示
			view = mInflater.inflate(R.layout.my_base_header_warnning, null);
			TextView warnningText = (TextView) view.findViewById(R.id.warnningText);
			warnningText.setVisibility(View.VISIBLE);
			warnningText.setText(item.get("content"));

		} else if (itemId.equals("sep") == true) {// 分割
			view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		} else if (itemId.equals("footer") == true) {// 尾部
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else {// 营业执照

			// Any id not matched above, not only a license id, falls into this image row.
			view = mInflater.inflate(R.layout.base_list_items_select_right_pic, null);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText("上传营业执照");
			ImageView contentImage = (ImageView) view.findViewById(R.id.itemContent);
			// An empty path keeps the layout's default image; otherwise the picture loads
			// asynchronously after the row is returned.
			if (exActivity.imgSrc_s.equals("") == false) {
				pi.load(exActivity.imgSrc_s).into(contentImage);
			}

			// 显示线
			TextView line1 = (TextView) view.findViewById(R.id.line1);
			TextView line2 = (TextView) view.findViewById(R.id.line2);
			// Shows line2 in place of line1 beneath the image row.
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);

		}

		return view;
	}
}
