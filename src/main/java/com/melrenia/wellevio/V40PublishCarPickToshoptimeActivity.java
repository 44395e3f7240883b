/*
 * Lets the user edit a free-text arrival time prefilled from the "toshoptime" extra. Tapping the
 * save label returns the trimmed text as "content" with RESULT_OK, and leaving any other way
 * returns the RESULT_CANCELED set in onCreate. The four preset text views in the layout are all
 * hidden, so typing is the only input.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

/**
 * 发布车源，选择到店时间
 */
public class V40PublishCarPickToshoptimeActivity extends V40ObvaVo168Activity {

    private Intent intent;
    private String toshoptime;

    private EditText customEditText;
    private String custom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_publish_car_pick_arrivaltime);

        intent = this.getIntent();
        setResult(RESULT_CANCELED, intent);

        toshoptime = this.intent.getExtras().getString("toshoptime");//到店时间

        showTitle("到店时间");
        showBackButton();

        TextView rightButton = (TextView) findViewById(R.id.rightText);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("保存");
        rightButton.setOnClickListener(new rightButtonOnClickListener());

        ImageView rightImg = (ImageView) findViewById(R.id.rightImg);
        rightImg.setImageResource(R.drawable.v40_save_icon);
        rightImg.setVisibility(View.VISIBLE);

        customEditText = (EditText) findViewById(R.id.custom);
        customEditText.setHint("请输入到店时间");
        // A missing toshoptime extra leaves the field empty with the hint showing.
        customEditText.setText(toshoptime);

        TextView customContent = (TextView) findViewById(R.id.customContent);
        TextView customContent1 = (TextView) findViewById(R.id.customContent1);
        TextView customContent2 = (TextView) findViewById(R.id.customContent2);
        TextView customContent3 = (TextView) findViewById(R.id.customContent3);

        customContent.setVisibility(View.GONE);
        customContent1.setVisibility(View.GONE);
        customContent2.setVisibility(View.GONE);
        customContent3.setVisibility(View.GONE);
    }

    class rightButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Nothing checks for emptiness, so a blank or all-space entry is returned as an empty
            // string with RESULT_OK. Surrounding spaces are removed, so " 3 days " becomes "3
            // days".
            custom = customEditText.getText().toString().trim();
            intent.putExtra("content", custom);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
