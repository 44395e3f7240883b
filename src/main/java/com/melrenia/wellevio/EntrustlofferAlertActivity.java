/*
 * Shows a popup that closes when its text view is tapped, with an image whose size follows the
 * screen width and whose placement depends on the "type" extra. The image view is built in code
 * and added to the "imageLayout" container.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ViewUtils;

public class EntrustlofferAlertActivity extends V40ObvaVo168Activity {
	private String type = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.entrust_loffer_alert);
		
		final Intent intent = getIntent();
		// The caller must pass a "type" extra, because it is compared with equals below.
		// FindCarDetailofferActivity always sends "0" or "1".
		type = intent.getExtras().getString("type");
		
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		
		// The image is the display width less 100 dp.
		int width = wm.getDefaultDisplay().getWidth() - ViewUtils.dip2px(this, 100);
		// The height is one fifth of the width (120/600) in integer arithmetic. For example, a 620
		// px width gives 620 * 120 / 600 = 124 px.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width * 120 / 600);
		RelativeLayout imageLayout = (RelativeLayout) this.findViewById(R.id.imageLayout);
		RelativeLayout.LayoutParams marginParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// Left, top, right and bottom margins of 20, 290, 80 and 0 dp. They are only applied in
		// the type "1" case.
		marginParams.setMargins(ViewUtils.dip2px(this, 20), ViewUtils.dip2px(this, 290), ViewUtils.dip2px(this, 80), 0);
		// type "1": shift the image for the layout without a guide price
		if(type.equals("1")){
			imageLayout.setLayoutParams(marginParams);
		}
		ImageView adImage = new ImageView(this);
		adImage.setScaleType(ScaleType.FIT_XY);
		adImage.setImageResource(R.drawable.entrust_loffer_img);
		imageLayout.addView(adImage, params);
		
		TextView layout = (TextView) this.findViewById(R.id.layout);
		layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}	
}
