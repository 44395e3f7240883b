/*
 * Shows a borderless screen with a banner image sized from the screen width and a button that
 * closes it.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ViewUtils;

public class CarAlert2Activity extends V40ObvaVo168Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The no-title feature must be requested before setContentView, or the framework throws.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);   		
	    setContentView(R.layout.car_cheap);
	    
	    WindowManager wm = ((WindowManager)getSystemService(Context.WINDOW_SERVICE));  
        int phoneWidth = wm.getDefaultDisplay().getWidth();  
        // The image width is the screen width minus the pixel value dip2px returns for 40, which
        // leaves a margin beside the banner.
        int adWidth = phoneWidth-ViewUtils.dip2px(CarAlert2Activity.this, 40);
	    
        // The height keeps a 790:164 width-to-height proportion using integer division, so a 960px
        // width gives 960*164/790 = 157440/790, which rounds down to 199px.
        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(adWidth,adWidth*164/790);
	    
	    RelativeLayout imageLayout=(RelativeLayout) findViewById(R.id.title); 
    	ImageView adImage = new ImageView(CarAlert2Activity.this);
    	adImage.setScaleType(ScaleType.FIT_XY);
    	adImage.setImageResource(R.drawable.penny_findcar_detail_buttonimg1);
    	imageLayout.addView(adImage,lp);
    	
    	
    	// The layout's rightButton only closes this screen.
    	Button itemButton1 = (Button) findViewById(R.id.rightButton);
		itemButton1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
    	
	}
}
