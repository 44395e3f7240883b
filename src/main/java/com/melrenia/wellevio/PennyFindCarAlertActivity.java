/*
 * Shows an explanation of deposit car search as a single-row list whose row holds a scaled image,
 * a button that closes the screen and a button that opens the rules page in WebActivity.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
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

public class PennyFindCarAlertActivity extends V40ObvaVo168Activity {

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
	
	public class DiscoveryPennyAlertAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<Map<String, String>> listData;

		public DiscoveryPennyAlertAdapter() {
			super();
			mInflater = LayoutInflater.from(PennyFindCarAlertActivity.this);
		}

		@Override
		public int getCount() {
			// Always exactly one row, built by getView.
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

		public View getView(int position, View convertView, ViewGroup parent) {

			// convertView is ignored and the row is inflated on every call, which costs little
			// with one row.
			View v = mInflater.inflate(R.layout.penny_findcar_alert_items, null);
			
			WindowManager wm = (WindowManager) PennyFindCarAlertActivity.this.getSystemService(Context.WINDOW_SERVICE);

			int imgWidth = wm.getDefaultDisplay().getWidth() - ViewUtils.dip2px(PennyFindCarAlertActivity.this, 80);
			
			// The height keeps a 710:1020 width-to-height ratio using integer division: if the
			// screen is 1080 wide and dip2px returns 240 for 80, the image is 840 by 1206, since
			// 840*1020/710 is 1206.76 truncated.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgWidth * 1020 / 710);

			RelativeLayout imageLayout = (RelativeLayout) v.findViewById(R.id.imageLayout);
			ImageView adImage = new ImageView(PennyFindCarAlertActivity.this);
			adImage.setScaleType(ImageView.ScaleType.FIT_XY);
			adImage.setImageResource(R.drawable.penny_findcar_img);
			
			// The image is added in code rather than in the layout so it can take the size
			// computed from the screen width.
			imageLayout.addView(adImage, layoutParams);

			Button itemButton1 = (Button) v.findViewById(R.id.itemButton1);
			itemButton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});

			Button itemButton2 = (Button) v.findViewById(R.id.itemButton2);
			itemButton2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent1 = new Intent(PennyFindCarAlertActivity.this, WebActivity.class);
					intent1.putExtra("title", "订金寻车规则");
					intent1.putExtra("url", "http://www.carmarket.example/m/v30html/deposit_findcar_rule.html");
					startActivity(intent1);
				}
			});

			return v;
		}
	}

}
