/*
 * Shows the v40_jingjia_alert layout as an alert that closes when the close button or the root
 * layout is tapped. Every close plays a custom pair of transition animations.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class V40JingJiaAlertActivity extends V40ObvaVo168Activity {
	/**
	 * Overriding finish gives both close paths, and any other finish call, the same transition.
	 */
	@Override
	public void finish() {
		super.finish();		
		this.overridePendingTransition(R.anim.v40_activity_in2, R.anim.v40_activity_out2);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	

		// The image is made clickable so taps on it are consumed by the image and do not reach the
		// root layout's close listener.
		setContentView(R.layout.v40_jingjia_alert);
		
		((ImageView)this.findViewById(R.id.id_img)).setClickable(true);
		((Button)this.findViewById(R.id.bt_close)).setOnClickListener(new View.OnClickListener() {
						
			@Override
			public void onClick(View arg0) {
				V40JingJiaAlertActivity.this.finish();
				
			}
		});
		((RelativeLayout)this.findViewById(R.id.layout_root)).setOnClickListener(new View.OnClickListener() {
						
			@Override
			public void onClick(View arg0) {
				
				V40JingJiaAlertActivity.this.finish();
			}
		});
	}
}
