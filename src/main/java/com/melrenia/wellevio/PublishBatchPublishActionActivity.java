/*
 * Presents a small action menu and returns the choice to its caller. The result starts as
 * RESULT_CANCELED. Each of the four buttons puts an int "action" from 0 to 3 into the launching
 * intent and returns it with RESULT_OK. Touching the content text closes the menu without changing
 * the result.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

/**
 * Suppresses the lint warning for the touch listener on contentText, which does not call
 * performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class PublishBatchPublishActionActivity extends V40ObvaVo168Activity {
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.publish_batch_publish_action);

        intent = getIntent();
        // Default result, so closing by back or by touching the content text reports a cancel with
        // the original intent.
        setResult(RESULT_CANCELED, intent);

        Button leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The caller tells buttons apart by this value: 0 here, then 1, 2 and 3 for the
                // buttons labelled 说明, 样例 and 历史.
                intent.putExtra("action", 0);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        TextView contentText = (TextView) findViewById(R.id.contentText);
        contentText.setOnTouchListener(new View.OnTouchListener() {
            // Finishes on the first touch event it receives and returns false so the event is not
            // consumed.
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return false;
            }
        });

        TextView orderText1 = (TextView) findViewById(R.id.orderText1);
        orderText1.setText("说明");
        Button orderButton1 = (Button) findViewById(R.id.orderButton1);
        orderButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                intent.putExtra("action", 1);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        TextView orderText2 = (TextView) findViewById(R.id.orderText2);
        orderText2.setText("样例");
        Button orderButton2 = (Button) findViewById(R.id.orderButton2);
        orderButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                intent.putExtra("action", 2);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        TextView orderText3 = (TextView) findViewById(R.id.orderText3);
        orderText3.setText("历史");
        Button orderButton3 = (Button) findViewById(R.id.orderButton3);
        orderButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                intent.putExtra("action", 3);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
