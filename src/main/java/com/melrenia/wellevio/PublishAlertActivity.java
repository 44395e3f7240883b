/*
 * Shows a fixed hint image scaled to the screen width less 40dp, and closes when the surrounding
 * layout is tapped. The height keeps a 780:150 shape, so at a width of 1040 pixels the image is
 * 1040 * 150 / 780 = 200 pixels tall.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ViewUtils;

public class PublishAlertActivity extends V40ObvaVo168Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_alert);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// ViewUtils.dip2px converts the 40dp margin into pixels before it is subtracted from the
		// screen width.
		int width = wm.getDefaultDisplay().getWidth()
				- ViewUtils.dip2px(PublishAlertActivity.this, 40.0f);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, width * 150 / 780);
		RelativeLayout imageLayout = (RelativeLayout) findViewById(R.id.imageLayout);
		ImageView adImage = new ImageView(this);
		adImage.setScaleType(ImageView.ScaleType.FIT_XY);
		adImage.setImageResource(R.drawable.xiajia_alert_img);
		imageLayout.addView(adImage, params);

		RelativeLayout finishLayout = (RelativeLayout) findViewById(R.id.finishLayout);
		finishLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
