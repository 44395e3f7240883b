/*
 * Shows a guide screen for one card slot and, when its button is pressed, hands that slot back to
 * the caller. The type extra picks both the visible header and the sample image: "0" selects the
 * first, and any other value the second. The close button returns the same type with RESULT_OK,
 * and leaving any other way keeps RESULT_CANCELED.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ViewUtils;

public class MyBaseCardUploadAlertActivity extends V40ObvaVo168Activity{

	private String type = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_base_card_upload_alert);
		setResult(RESULT_CANCELED);
		// Requires the launcher to send a type extra, as MyBaseCardUploadActivity does with "0" or
		// "1".
		type = getIntent().getExtras().getString("type");
		RelativeLayout layout_header1 = (RelativeLayout) findViewById(R.id.layout_header1);
		RelativeLayout layout_header2 = (RelativeLayout) findViewById(R.id.layout_header2);
		if(type.equals("0"))
			layout_header1.setVisibility(View.VISIBLE);
		else
			layout_header2.setVisibility(View.VISIBLE);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// After 72dp is removed from the display width, the image keeps a 600:380 ratio; for
		// example, 1080 with dip2px giving 216 leaves 864 wide and 547 high.
		int width = wm.getDefaultDisplay().getWidth() - ViewUtils.dip2px(this, 60 + 12);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width * 380 / 600);
		RelativeLayout imageLayout = (RelativeLayout) findViewById(R.id.imageLayout);
		ImageView adImage = new ImageView(this);
		adImage.setScaleType(ImageView.ScaleType.FIT_XY);
		if(type.equals("0"))
			adImage.setImageResource(R.drawable.base_card_1);
		else
			adImage.setImageResource(R.drawable.base_card_2);
		imageLayout.addView(adImage, params);
		Button closeButton = (Button) findViewById(R.id.closeButton);
		closeButton.setText("我知道了");
		closeButton.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View paramView) {
						Intent returnIntent = new Intent();
						returnIntent.putExtra("type",type);
						setResult(RESULT_OK, returnIntent);
						finish();
					}
				}
		);
	}

}
