/*
 * Shows a one-row list whose row is a stretched background image sized to the screen, with a
 * button below it that closes the activity. The adapter always reports one row, and it builds that
 * row in getView by adding an ImageView to the inflated layout's imageLayout and wiring
 * closeButton to finish().
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ViewUtils;

import java.util.List;
import java.util.Map;

public class LogisticsAlertActivity extends V40ObvaVo168Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because Android throws once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.logistics_alert);
		
		ListView list1 = (ListView)findViewById(R.id.list1);
		DiscoveryPennyAlertAdapter allRouteAdapter = new DiscoveryPennyAlertAdapter();
		
		// A divider height of 0 removes the line Android would otherwise draw between rows.
		list1.setDividerHeight(0);
		list1.setAdapter(allRouteAdapter);
	}
	
	public class DiscoveryPennyAlertAdapter extends BaseAdapter {
    	private LayoutInflater mInflater;
    	private List<Map<String, String>> listData;

    	public DiscoveryPennyAlertAdapter() {
    		mInflater = LayoutInflater.from(LogisticsAlertActivity.this);
    	}

    	@Override
    	public int getCount() {  
    	    // The count is fixed at one, so exactly one row is shown whatever listData holds, and
    	    // getView is always asked for position 0.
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
    		// A new row is inflated on each call and convertView is not reused.
    		View view = mInflater.inflate(R.layout.logistics_alert_items, null);

    		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    		// The image width is the display width minus 80dp, and the height keeps a 600:740
    		// ratio. For example, a 1080px screen at density 3 gives 1080 - 240 = 840 wide and
    		// 840*740/600 = 1036 high. Multiplying before dividing keeps integer truncation to a
    		// single step.
    		int width = wm.getDefaultDisplay().getWidth() - ViewUtils.dip2px(LogisticsAlertActivity.this, 80);
    		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,width*740/600);

    		RelativeLayout imageLayout = (RelativeLayout) view.findViewById(R.id.imageLayout);
    		ImageView adImage = new ImageView(LogisticsAlertActivity.this);
    		// FIT_XY stretches the drawable to exactly the computed box, ignoring its own aspect
    		// ratio.
    		adImage.setScaleType(ScaleType.FIT_XY);
    		adImage.setImageResource(R.drawable.logistics_alert_bg);
    		imageLayout.addView(adImage, params);
    		Button closeButton = (Button) view.findViewById(R.id.closeButton);
    		closeButton.setText("我知道了");
    		closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
            		// finish() closes the whole activity, not only the list row.
            		finish();
                }
            });
    		return view;
    	}
	}
}
