/*
 * Shows one rules image in a full-window screen with no title bar. A click on layout_finish
 * finishes the activity. The inner adapter always reports a single row, built by inflating the
 * item layout and adding an image sized to the display width minus 80 dp.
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

public class JingJiaAlertActivity    extends V40ObvaVo168Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jingjia_alert);
		
		
		ListView list1 = (ListView) findViewById(R.id.list1);
		DiscoveryPennyAlertAdapter adapter = new DiscoveryPennyAlertAdapter();
		list1.setDividerHeight(0);
		list1.setAdapter(adapter);
		
		RelativeLayout layout_finish = (RelativeLayout) findViewById(R.id.layout_finish);
		layout_finish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public class DiscoveryPennyAlertAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<Map<String, String>> listData;

		public DiscoveryPennyAlertAdapter() {

			mInflater = LayoutInflater.from(JingJiaAlertActivity.this);
		}
		
		@Override
		public int getCount() {
			// Exactly one row is shown, regardless of any data.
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

			// A new row view is inflated on each call, and the ImageView is added in code rather
			// than taken from the layout.
			View view = mInflater.inflate(R.layout.jingjia_alert_items, null);
			WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			// image keeps its 710x920 aspect ratio
			int width = wm.getDefaultDisplay().getWidth()-ViewUtils.dip2px(JingJiaAlertActivity.this, 80.0F);
			// Height is width × 920 / 710 in integer arithmetic. For example, on a 1080 px display
			// where dip2px turns 80 dp into 240 px, the width is 840 and the height is 772800 /
			// 710 = 1088.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width*920/710);
			RelativeLayout imageLayout = (RelativeLayout)view.findViewById(R.id.imageLayout);
			ImageView adImage = new ImageView(JingJiaAlertActivity.this);
			adImage.setScaleType(ImageView.ScaleType.FIT_XY);
			adImage.setImageResource(R.drawable.jingjia_guize);
			imageLayout.addView(adImage, params);
			Button closeButton = (Button)view.findViewById(R.id.closeButton);
			// The item's own close button is hidden; layout_finish handles closing.
			closeButton.setVisibility(View.GONE);
			return view;
		}

	}

}
