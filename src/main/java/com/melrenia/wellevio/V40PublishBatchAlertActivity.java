/*
 * Shows a notice image scaled to the screen width with a fixed aspect ratio. Tapping anywhere on
 * the root layout or on the button closes the activity.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ViewUtils;

public class V40PublishBatchAlertActivity extends V40ObvaVo168Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v40_publish_batch_alert);
	
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);  
		// The image is 80dp narrower than the screen, leaving the remaining 80dp of width as
		// margin.
		int width = wm.getDefaultDisplay().getWidth() - ViewUtils.dip2px(this, 80);

		// Height keeps a 600:956 ratio, multiplied before dividing to limit rounding: a 1000 px
		// width gives 1000 * 956 / 600 = 1593 px.
		RelativeLayout.LayoutParams cLP = new RelativeLayout.LayoutParams(width, width * 956 / 600 );
		
		RelativeLayout mBGLayout = (RelativeLayout)findViewById(R.id.imageLayout);
		ImageView iv = new ImageView(this);
		// FIT_XY stretches the image to exactly these bounds, so the ratio above alone controls
		// its shape.
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageResource( R.drawable.batch_alert );
		
		mBGLayout.addView( iv, cLP );
		
		findViewById(R.id.layout_root).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		Button itemKnow = (Button)findViewById(R.id.itemKnow);
		itemKnow.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	
}
