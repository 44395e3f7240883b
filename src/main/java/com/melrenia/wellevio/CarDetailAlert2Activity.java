/*
 * Shows the bail notice as a banner image that is as wide as the display minus 40dp, with a
 * 780:180 aspect ratio. Tapping the finish area closes it. If the width comes to 960 px, the
 * height is 960*180/780 = 221 after integer division.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ViewUtils;

public class CarDetailAlert2Activity extends V40ObvaVo168Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.car_detail_alert2);
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int w_img=width-ViewUtils.dip2px(this, 40);
		// The width is multiplied before dividing, because 180/780 alone would truncate to 0.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(w_img,w_img*180/780);
		
		RelativeLayout imageLayout=(RelativeLayout)this.findViewById(R.id.imageLayout);
		ImageView adImage=new ImageView(this);
		adImage.setScaleType(ScaleType.FIT_XY);
		adImage.setImageResource(R.drawable.baozhengjin_alert_img);
		imageLayout.addView(adImage,params);
		
		RelativeLayout finishLayout=(RelativeLayout)this.findViewById(R.id.finishLayout);
		finishLayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}


}
