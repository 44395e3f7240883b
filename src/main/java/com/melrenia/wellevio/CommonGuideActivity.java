/*
 * Shows one full-screen guide image chosen by the "from" extra and closes when it is tapped. The
 * values "1" to "6" pick which of six overlay images becomes visible, and page 6 also reveals an
 * extra layout. Tapping an image finishes the activity, except on page 3, which goes through
 * toMyService. The first time page 3 is tapped, it replaces itself with a new instance showing
 * page 4 and records this in the "guide" preferences, so later taps just close it.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class CommonGuideActivity extends V40ObvaVo168Activity {
    private ImageView page1_image;
    private ImageView page2_image;
    private ImageView page3_image;
    private ImageView page4_image;
    private ImageView page5_image;
    private ImageView page6_image;
    private RelativeLayout layout_page6;
    private FrameLayout framelayout;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_guide);
        // Callers must put a "from" extra in the intent, because the extras bundle and the string
        // are read directly. A value outside "1" to "6" changes no visibility, so the layout's own
        // defaults stay.
        from = this.getIntent().getExtras().getString("from");// 类型
        initView();
    }

    private void initView() {
        framelayout = (FrameLayout) this.findViewById(R.id.framelayout);
        page1_image = (ImageView) this.findViewById(R.id.page1_image);
        page2_image = (ImageView) this.findViewById(R.id.page2_image);
        page3_image = (ImageView) this.findViewById(R.id.page3_image);
        page4_image = (ImageView) this.findViewById(R.id.page4_image);
        page5_image = (ImageView) this.findViewById(R.id.page5_image);
        page6_image = (ImageView) this.findViewById(R.id.page6_image);
        layout_page6 = (RelativeLayout) this.findViewById(R.id.layout_page6);
        // Only one branch runs, so one page is switched on. For example, "6" shows both
        // page6_image and layout_page6.
        if (from.equals("1")) {
            page1_image.setVisibility(View.VISIBLE);
        } else if (from.equals("2")) {
            page2_image.setVisibility(View.VISIBLE);
        } else if (from.equals("3")) {
            page3_image.setVisibility(View.VISIBLE);
        } else if (from.equals("4")) {
            page4_image.setVisibility(View.VISIBLE);
        } else if (from.equals("5")) {
            page5_image.setVisibility(View.VISIBLE);
        } else if (from.equals("6")) {
            page6_image.setVisibility(View.VISIBLE);
            layout_page6.setVisibility(View.VISIBLE);
        }
        // Listeners are set on all six images, whichever one was made visible.
        page1_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonGuideActivity.this.finish();
            }
        });
        page2_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonGuideActivity.this.finish();
            }
        });
        // Page 3 is the only page whose tap does more than close the screen.
        page3_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMyService();
            }
        });
        page4_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonGuideActivity.this.finish();
            }
        });
        page5_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonGuideActivity.this.finish();
            }
        });
        page6_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonGuideActivity.this.finish();
            }
        });

    }

    // 跳转到 常见业务
    private void toMyService() {
        // The "guide" file remembers whether the follow-up page has been shown. A missing
        // "my_service2" key reads as an empty string.
        SharedPreferences share = CommonGuideActivity.this.getSharedPreferences("guide", MODE_PRIVATE);
        String my_service2 = share.getString("my_service2", "");
        if (my_service2.equals("")) {
            // 首次进入时再显示第4页引导
            this.finish();
            Intent intent = new Intent(CommonGuideActivity.this, CommonGuideActivity.class);
            intent.putExtra("from", "4");
            startActivity(intent);

            // The flag is written with commit(), which is synchronous. Any later tap on page 3
            // then takes the else branch and only closes.
            SharedPreferences.Editor editor = share.edit();
            editor.putString("my_service2", "1");
            editor.commit();
        } else {
            this.finish();
        }
    }
}
