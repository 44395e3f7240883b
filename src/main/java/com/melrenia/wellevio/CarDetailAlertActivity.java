/*
 * Shows the cash-on-delivery notice as a banner sized like the bail notice but at 780:150, so 960
 * px wide gives 960*150/780 = 184 px tall. Tapping the finish area closes it. When the caller
 * passed isBail "1", the tap first marks the bail notice as shown and opens
 * CarDetailAlert2Activity, so the two notices appear in sequence.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.content.SharedPreferences;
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

public class CarDetailAlertActivity extends V40ObvaVo168Activity {
	private String isBail="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.car_detail_alert);
		// toDaoFuAlert supplies this as the listing's flag, or as "0" when the bail notice was
		// already shown.
		isBail=this.getIntent().getExtras().getString("isBail");
		
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int w_img=width-ViewUtils.dip2px(this, 40);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(w_img,w_img*150/780);
		
		RelativeLayout imageLayout=(RelativeLayout)this.findViewById(R.id.imageLayout);
		ImageView adImage=new ImageView(this);
		adImage.setScaleType(ScaleType.FIT_XY);
		adImage.setImageResource(R.drawable.daofu_alert_img);
		imageLayout.addView(adImage,params);
		
		RelativeLayout finishLayout=(RelativeLayout)this.findViewById(R.id.finishLayout);
		finishLayout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(isBail.equals("1")){
					// Marking the bail notice here stops CarDetailActivity from showing it again
					// directly on a later load.
					SharedPreferences pre=getSharedPreferences("baozhengjin", MODE_PRIVATE); 
					SharedPreferences.Editor editor=pre.edit();
					editor.putString("num", "1").commit();
					Intent intent=new Intent(CarDetailAlertActivity.this,CarDetailAlert2Activity.class);
					startActivity(intent);
					finish();
				}else{
					finish();
				}
			}
			
		});
	}


}
