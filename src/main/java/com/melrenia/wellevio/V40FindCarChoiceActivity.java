/*
 * Lets the caller pick a find-car type and returns it as an activity result. onCreate first sets a
 * cancelled result carrying the launching intent; each of the two rows then puts "type" into that
 * intent ("2" for 普通寻车, "1" for 订金寻车), sets RESULT_OK and finishes. finish is overridden so every
 * close plays the v40_activity_in2/out2 transition, and the header shows an add icon and "发布" text
 * with no listeners attached here.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class V40FindCarChoiceActivity extends V40ObvaVo168Activity {
    private Intent intent;
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.v40_activity_in2, R.anim.v40_activity_out2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_findcar_choice);
        intent = getIntent();
        // Setting the cancelled result first means back or finishText reports cancellation, with
        // the original intent as data.
        setResult(RESULT_CANCELED, intent);
        initHeader();
        //普通寻车
        RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.layout_1);
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launching intent itself is returned, so the caller gets its own extras back
                // alongside "type".
                intent.putExtra("type", "2");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        TextView itemText1 = (TextView) findViewById(R.id.itemText1);
        itemText1.setText("普通寻车");

        RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.layout_2);
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("type", "1");
                setResult(RESULT_OK, intent);
                finish();
            }

        });
        TextView itemText2 = (TextView) findViewById(R.id.itemText2);
        itemText2.setText("订金寻车");

        TextView finishText = (TextView) findViewById(R.id.finishText);
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.v40_activity_in2, R.anim.v40_activity_out2);
            }
        });

    }

    /**
     * Only makes the header's right icon and text visible and sets their content; no click
     * handling is attached.
     */
    private void initHeader() {
        ImageView rightImg = (ImageView) findViewById(R.id.rightImg);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageDrawable(ContextCompat.getDrawable(V40FindCarChoiceActivity.this, R.drawable.v40_icon_title_add_black));

        TextView rightText = (TextView) findViewById(R.id.rightText);
        rightText.setText("发布");
        rightText.setVisibility(View.VISIBLE);
    }


}
