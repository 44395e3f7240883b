/*
 * Shows a one-time intro screen: a list with a single row holding a fixed image scaled to the
 * screen and a close button that finishes the activity. The inner adapter always reports one row
 * and builds it from layout and drawable resources, with no list data.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ViewUtils;

import java.util.List;
import java.util.Map;

public class DiscoveryPennyAddAlertActivity extends V40ObvaVo168Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.logistics_alert);

		ListView list1 = (ListView) findViewById(R.id.list1);

		DiscoveryPennyAlertAdapter adapter = new DiscoveryPennyAlertAdapter();

		list1.setDividerHeight(0);
		list1.setAdapter(adapter);
	}

	/**
	 * getCount is fixed at 1, and getView builds that row from resources alone.
	 */
	public class DiscoveryPennyAlertAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<Map<String, String>> listData;

		public DiscoveryPennyAlertAdapter() {
			this.mInflater = LayoutInflater
					.from(DiscoveryPennyAddAlertActivity.this);
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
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
			// A new row is inflated on every call; convertView is not reused.
			convertView = mInflater.inflate(R.layout.penny_alert_items, null);

			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// The image width is the screen width minus 80dp, and the height keeps a 600:740 ratio
			// with integer truncation. For example, at 1080px wide with 80dp = 240px, w = 840 and
			// h = 840 * 740 / 600 = 1036.
			int w = wm.getDefaultDisplay().getWidth()
					- ViewUtils.dip2px(DiscoveryPennyAddAlertActivity.this, 80.0F);
			int h = w * 740 / 600;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					w, h);

			RelativeLayout imageLayout = (RelativeLayout) convertView
					.findViewById(R.id.imageLayout);
			ImageView adImage = new ImageView(
					DiscoveryPennyAddAlertActivity.this);
			adImage.setScaleType(ImageView.ScaleType.FIT_XY);
			adImage.setImageResource(R.drawable.penny_alert_img);
			imageLayout.addView(adImage, params);

			Button closeButton = (Button) convertView
					.findViewById(R.id.closeButton);
			closeButton.setText("我知道了");
			// The close button just finishes this screen, returning to the form underneath.
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});

			return convertView;
		}
	}
}
