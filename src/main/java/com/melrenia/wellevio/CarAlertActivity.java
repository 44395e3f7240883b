/*
 * Shows a full-screen feature notice with a close button, a title, and one image inside a scroll
 * view; the image spans the full screen width. The nested adapter builds a single list row that
 * holds a width-scaled image and a button; the button opens CarAlert2Activity and closes this
 * screen.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ViewUtils;

import java.util.List;
import java.util.Map;

public class CarAlertActivity extends V40ObvaVo168Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);   		
	    setContentView(R.layout.car_alert);
	    
	    ScrollView sl=(ScrollView) findViewById(R.id.scro1);
	    
	    showTitle("3.6新功能说明");
	    
	    Button leftButton = (Button) findViewById(R.id.leftButton);
	    // The left title button is relabelled as a close mark and made visible, so it serves as
	    // the close control here.
	    leftButton.setText("╳");
	    leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	    
	    
	   WindowManager wm = ((WindowManager)getSystemService(Context.WINDOW_SERVICE));  
        int adWidth = wm.getDefaultDisplay().getWidth();  
        
        // The height follows an 828:1406 proportion, so a 1080px-wide screen yields 1080*1406/828
        // = 1833px after integer division.
        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(adWidth, adWidth*1406/828);
	    
	    RelativeLayout imageLayout=(RelativeLayout) findViewById(R.id.imageLayout); 
    	ImageView adImage = new ImageView(CarAlertActivity.this);
    	adImage.setImageResource(R.drawable.car_alert_img);
    	imageLayout.addView(adImage,lp);
    	
    	
	}
	
	/**
	 * A single-row adapter whose row is rebuilt from scratch on each getView call.
	 */
	public class DiscoveryPennyAlertAdapter extends BaseAdapter{
    	private LayoutInflater mInflater;
    	private List<Map<String, String>> listData;
		
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored, so every call inflates a new row and adds a new image to it.
			View view=mInflater.inflate(R.layout.car_cheap_filter_items, null);
			
			WindowManager wm = ((WindowManager)getSystemService(Context.WINDOW_SERVICE));  
	        int phoneWidth = wm.getDefaultDisplay().getWidth();  
	        // The row image is the screen width minus the dip2px value for 80, and its height is
	        // scaled by 745/542; a 542px width gives exactly 745px.
	        int adWidth = phoneWidth-ViewUtils.dip2px(CarAlertActivity.this, 80);
		    
	        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(adWidth,adWidth*745/542);
		    
		    RelativeLayout imageLayout=(RelativeLayout) view.findViewById(R.id.title); 
	    	ImageView adImage = new ImageView(CarAlertActivity.this);
	    	adImage.setScaleType(ScaleType.FIT_XY);
	    	adImage.setImageResource(R.drawable.shape_list_filternum_bg);
	    	imageLayout.addView(adImage,lp);
	    	
	    	
	    	// The row's button is looked up by the id scro1 inside the inflated row.
	    	Button itemButton1 = (Button) view.findViewById(R.id.scro1);
	    	itemButton1.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent refreshServices = new Intent(CarAlertActivity.this, CarAlert2Activity.class);
		        	startActivity(refreshServices);
					 // Calling finish after startActivity drops this screen from the back stack,
					 // so Back from CarAlert2Activity skips it.
					 finish();
				}
				
			});
	    	
	    	
			return view;
		}
    	
		public boolean isEnabled(int i){
    		return true;
    	}
    	/**
    	 * The inflater is bound to the outer activity, which this non-static inner class can reach
    	 * directly.
    	 */
    	public DiscoveryPennyAlertAdapter(){
    		mInflater = LayoutInflater.from(CarAlertActivity.this);
    		
    	}
		public Object getItem(int position) {
			return listData.get(position);
		}
		/**
		 * getCount is fixed at 1, so a list using this adapter shows exactly one row.
		 */
		public int getCount() {
			return 1;
		}
		public long getItemId(int position) {
			return position;
		}
    }
	
	
}
