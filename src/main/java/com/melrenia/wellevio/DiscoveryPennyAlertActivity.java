/*
 * Shows one full-width image as the only row of a list, and closes when that row is tapped. The
 * adapter builds the row by inflating a layout and adding an ImageView whose height is derived
 * from the screen width.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.List;
import java.util.Map;

public class DiscoveryPennyAlertActivity extends V40ObvaVo168Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.discovery_penny_alert);

		ListView list1 = (ListView) findViewById(R.id.list1);

		DiscoveryPennyAlertAdapter adapter = new DiscoveryPennyAlertAdapter();
		list1.setAdapter(adapter);

		list1.setOnItemClickListener(new ListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Any tap on the image closes the screen.
				finish();
			}
		});

	}

	public class DiscoveryPennyAlertAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<Map<String, String>> listData;

		public DiscoveryPennyAlertAdapter() {
			super();
			mInflater = LayoutInflater.from(DiscoveryPennyAlertActivity.this);
		}

		@Override
		public int getCount() {
			// The list always has exactly one row.
			return 1;
		}

		public Object getItem(int position) {
			return listData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public boolean isEnabled(int position) {
			return true;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh layout is inflated on every call and convertView is ignored. A recycled row
			// would already hold an image, and adding another would stack two.
			convertView = mInflater.inflate(R.layout.discovery_penny_alert_items,
					null);

			// Scale the image to the screen width, keeping its 828x1980 aspect ratio
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			int deviceWidth = wm.getDefaultDisplay().getWidth();
			// The width is multiplied before dividing, which keeps integer precision. A
			// 1080-pixel-wide screen gives 1080*1980/828 = 2582 pixels of height.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					deviceWidth, deviceWidth * 1980 / 828);
			RelativeLayout imageLayout = (RelativeLayout) convertView
					.findViewById(R.id.imageLayout);

			ImageView adImage = new ImageView(DiscoveryPennyAlertActivity.this);
			// FIT_XY fills the computed box exactly. The box already has the image's aspect ratio,
			// so the image is not distorted.
			adImage.setScaleType(ImageView.ScaleType.FIT_XY);
			adImage.setImageResource(R.drawable.penny_alert);
			imageLayout.addView(adImage, layoutParams);

			return convertView;
		}

	}

}
