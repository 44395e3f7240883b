/*
 * Shows the cash-on-delivery notice as a titleless screen with one visible banner, chosen by the
 * "isHavePic" extra, and closes when finishLayout is tapped.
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

public class CarDetailShopAlertActivity extends V40ObvaVo168Activity {
    private String isHavePic = "";

    //region 车源详情页 - 货到付款提示
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.car_detail_shop_alert);

        isHavePic = getIntent().getExtras().getString("isHavePic");

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Banner width is the screen width minus 40dp, and height keeps a 780:150 ratio; e.g.
        // 1080px minus 120px gives 960, and 960*150/780 truncates to 184.
        int width = wm.getDefaultDisplay().getWidth() - ViewUtils.dip2px(this, 40.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width * 150 / 780);

        RelativeLayout imageLayout = (RelativeLayout) findViewById(R.id.imageLayout);
        ImageView adImage = new ImageView(this);
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage.setImageResource(R.drawable.daofu_alert_img);
        imageLayout.addView(adImage, params);

        RelativeLayout imageLayout2 = (RelativeLayout) findViewById(R.id.imageLayout2);
        ImageView adImage2 = new ImageView(this);
        adImage2.setScaleType(ImageView.ScaleType.FIT_XY);
        adImage2.setImageResource(R.drawable.daofu_alert_img);
        imageLayout2.addView(adImage2, params);

        // "0" hides the second layout and any other value hides the first; both banners share the
        // same size params.
        if(isHavePic.equals("0")) {
            imageLayout2.setVisibility(View.GONE);
        }else{
            imageLayout.setVisibility(View.GONE);
        }

        RelativeLayout finishLayout = (RelativeLayout) findViewById(R.id.finishLayout);
        finishLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
    //endregion
}
