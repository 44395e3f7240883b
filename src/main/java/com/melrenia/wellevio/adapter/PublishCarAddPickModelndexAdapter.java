/*
 * Builds ListView rows from maps of Object values, choosing the layout by each map's "tag": "sep"
 * gives a spacer, "psList" a titled flow of name tags taken from "psArrList", "more" an expand or
 * collapse row, and any other tag a plain text row showing "name". Only rows tagged "infoTypeList"
 * are enabled for item clicks. Tapping the "more" row logs a tracking event and calls ShouQi on
 * the hosting activity, with false when "checked" is "false" and true when it is "true". Each
 * getView call inflates a fresh row and attaches the entry's map to it as the view tag.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40PublishCarAddPickModeIndexActivity;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.FlowLayout;
import com.melrenia.wellevio.view.TagAdapter;
import com.melrenia.wellevio.view.TagFlowLayout;

import java.util.List;
import java.util.Map;

public class PublishCarAddPickModelndexAdapter extends BaseAdapter {
	private List<Map<String, Object>> dataList;
	private Context context;
	private LayoutInflater mInflater;
	private CallBackListener callBackListener;

	public void setOnCallBackListener(CallBackListener listener) {
		callBackListener = listener;
	}

	public PublishCarAddPickModelndexAdapter(Context context, List<Map<String, Object>> data) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		dataList = data;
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
		// Every entry needs a non-null "tag"; "sep", "psList" and "more" rows, as well as plain
		// rows with other tags, are all disabled.
		if (dataList.get(position).get("tag").equals("infoTypeList")) {
			return true;
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		Map<String, Object> item = dataList.get(position);

		// convertView is not reused, so each row is inflated anew and no state carries over from a
		// previous row.
		if (item.get("tag").equals("sep")) {
			view = mInflater.inflate(R.layout.v40_base_list_items_sep_10, null);
		} else if (item.get("tag").equals("psList")) {
			view = mInflater.inflate(R.layout.publish_car_pick_ps_index, null);
			// 标题
			TextView mTextView = (TextView) view.findViewById(R.id.itemTitle);
			mTextView.setText((String) item.get("t"));

			TagFlowLayout mTagFlowLayout = (TagFlowLayout) view.findViewById(R.id.tag_flow_layout);

			List<Map<String, String>> psArrList = (List<Map<String, String>>) item.get("psArrList");

			mTagFlowLayout.setVisibility(View.VISIBLE);
			mTagFlowLayout.setAdapter(new TagAdapter<Map<String, String>>(psArrList) {
				@Override
				public View getView(FlowLayout parent, int position, Map<String, String> psInfo) {
					RelativeLayout mView = (RelativeLayout) LayoutInflater.from(context)
							.inflate(R.layout.pick_mode_index_item_tag, null);
					TextView mPickModeIndexItemTag = (TextView) mView.findViewById(R.id.textView);
					mPickModeIndexItemTag.setText(psInfo.get("name"));
					mView.removeView(mPickModeIndexItemTag);
					return mPickModeIndexItemTag;
				}
			});

			mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
				@Override
				public boolean onTagClick(View view, int position, FlowLayout parent) {
					return false;
				}
			});

		} else if (item.get("tag").equals("more")) {
			view = mInflater.inflate(R.layout.ellipsis_layout, null);
			TextView text = (TextView) view.findViewById(R.id.text);
			View icon = view.findViewById(R.id.icon);
			// "checked" must be the string "false" or "true"; any other value leaves the row's
			// default text and icon, and a tap then does nothing.
			String checked = (String) item.get("checked");
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This cast requires the adapter's context to be
					// V40PublishCarAddPickModeIndexActivity, or a tap on this row throws.
					if (TextUtils.equals(checked, "false")) {
						// 展开查看更多 点击
						CheEventTracker.onEvent("CH168_APP_CY_FBCY_DTFB_CY_ZK");
						((V40PublishCarAddPickModeIndexActivity) context).ShouQi(false);
					} else if (TextUtils.equals(checked, "true")) {
						// 收起 点击
						CheEventTracker.onEvent("CH168_APP_CY_FBCY_DTFB_CY_SQ");
						((V40PublishCarAddPickModeIndexActivity)context).ShouQi(true);
					}
				}
			});
			if (TextUtils.equals(checked, "false")) {
				text.setText("展开查看更多");
				text.setTextColor(context.getResources().getColor(R.color.base_share_footer_text_color_blue));
				icon.setBackground(context.getResources().getDrawable(R.drawable.apply_down_icon));
			} else if (TextUtils.equals(checked, "true")) {
				text.setText("收起");
				text.setTextColor(context.getResources().getColor(R.color.base_font_gray_light));
				icon.setBackground(context.getResources().getDrawable(R.drawable.apply_upper_icon));
			}
		} else {
			view = mInflater.inflate(R.layout.v40_common_slide_list_items_44dp, null);
			TextView textView = (TextView) view.findViewById(R.id.itemContent);
			textView.setText((String) item.get("name"));

			TextView line1 = (TextView) view.findViewById(R.id.line1);
			TextView line2 = (TextView) view.findViewById(R.id.line2);
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.GONE);
		}

		// The entry's map is stored on the row so that list click handlers can read it back from
		// the view.
		view.setTag(item);

		return view;
	}

	public interface CallBackListener {
		void callBack(int type);
	}

}
