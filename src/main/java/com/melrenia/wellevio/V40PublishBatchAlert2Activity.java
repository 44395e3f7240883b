/*
 * Shows a titled page whose body is the text passed in the "content" extra. The text goes straight
 * into content_txt. The nested adapter renders the same shared content field as a single row with
 * a close button that finishes the activity.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.List;
import java.util.Map;

public class V40PublishBatchAlert2Activity extends V40ObvaVo168Activity {

	private String content = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_batch_layout);
		// The extras must contain "content"; a missing key leaves the field null and the text view
		// empty.
		content = getIntent().getExtras().getString("content");
		showBackButton();
		showTitle("样例规范");

		((TextView)findViewById(R.id.content_txt)).setText(content);
	}
	
	public class DiscoveryPennyAlertAdapter extends BaseAdapter {
		private LayoutInflater mInflater = LayoutInflater.from(V40PublishBatchAlert2Activity.this);
		
		private List<Map<String,String>> listData;
		
		
		public Object getItem(int position) {
			return listData.get(position);
		}
		
		public long getItemId(int position) {
			return position;
		}
		public boolean isEnabled(int position) {
			return true;
		}
		
		public int getCount() {
			// Always reports exactly one row, regardless of listData.
			return 1;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated on each call, and convertView is ignored.
			convertView = mInflater.inflate(R.layout.v40_publish_batch_alert2_items, null);
			
			TextView itemContent = (TextView)convertView.findViewById(R.id.itemContent);
			itemContent.setText( content );
			
			Button closeButton = (Button)convertView.findViewById(R.id.closeButton);
			closeButton.setText("我知道了");
			// The close button ends the whole activity, not just the row.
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
