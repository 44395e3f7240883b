/*
 * Lists people with a circular avatar, a title line and a tick mark that is either selected or
 * unselected. Every row uses the same layout and is clickable, and each view carries its row map
 * as its tag.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.util.List;
import java.util.Map;

public class V40MyBaseSaleShowAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
    List<Map<String, String>> dataList;
    private Context context;

	public V40MyBaseSaleShowAdapter(Context context, List<Map<String, String>> dataList) {
		super();
		this.mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		// Kept so Picasso can be fetched on each bind rather than held in a field.
		this.context = context;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> listitem = dataList.get(position);
			// 文字列
			convertView = mInflater.inflate(R.layout.v40_mendian_my_base_saleshow_items, null);
			ImageView itemImg = (ImageView) convertView.findViewById(R.id.itemImg);
			// Only an empty string skips loading; otherwise the avatar address goes to Picasso and
			// is cut to a circle.
			if(!"".equals(listitem.get("avatar"))){
				Picasso.with(context).load(listitem.get("avatar")).transform(new MyCircleTransform()).into(itemImg);
			}
			// 打勾
            ImageView itemSelected = (ImageView) convertView.findViewById(R.id.itemSelected);
			// "show" of "1" gives the selected tick and any other value the unselected one; a
			// missing "show" throws NullPointerException.
			if(listitem.get("show").equals("1")){
                itemSelected.setImageResource(R.drawable.sale_show_selected);
			}else{
                itemSelected.setImageResource(R.drawable.sale_show_unselected);
			}
			// A "type" of "1" hides the tick entirely, whatever "show" says.
			if(listitem.get("type").equals("1")){
                itemSelected.setVisibility(View.GONE);
			}else{
                itemSelected.setVisibility(View.VISIBLE);
			}
			// 职位
			TextView itemContent = (TextView) convertView.findViewById(R.id.itemContent);
            itemContent.setText(listitem.get("title"));
            // The tag lets click handlers read the row map, e.g. to flip "show", from the clicked
            // view.
            convertView.setTag(listitem);

		return convertView;
	}

}
