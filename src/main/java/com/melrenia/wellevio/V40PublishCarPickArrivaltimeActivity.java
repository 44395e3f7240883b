/*
 * Edits a free-text arrival time. The field starts from the "arrivaltime" extra. Save returns the
 * trimmed text as "content" with RESULT_OK on the launching intent; back leaves RESULT_CANCELED.
 * The collapsing bar shows its small title only when fully collapsed.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.melrenia.wellevio.common.AppBarStateChangeListener;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class V40PublishCarPickArrivaltimeActivity extends V40ObvaVo168Activity {
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private TextView ctitle;
    private TextView title;
    private EditText customEditText;

    private String custom, arrivaltime;
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_publish_car_pick_arrivaltime);
        intent = this.getIntent();
        // Cancelled by default, so only the save button reports a value.
        setResult(RESULT_CANCELED, intent);

        arrivaltime = intent.getExtras().getString("arrivaltime");

        initHeader();
        TextView rightText = (TextView) findViewById(R.id.rightText);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("保存");
        rightText.setOnClickListener(new rightButtonOnClickListener());
        ImageView rightImg = (ImageView) findViewById(R.id.rightImg);
        rightImg.setImageResource(R.drawable.v40_save_icon);
        rightImg.setVisibility(View.VISIBLE);
        customEditText = (EditText) findViewById(R.id.custom);
        customEditText.setHint("请输入到港时间");
        customEditText.setText(arrivaltime);
    }

    /**
     * Writes into the received intent, so the caller gets its own extras back along with
     * "content"; an empty field still returns RESULT_OK with "".
     */
    class rightButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            custom = customEditText.getText().toString().trim();
            intent.putExtra("content", custom);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void initHeader() {
        showBackButton();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        setSupportActionBar(toolbar);
        ctitle = (TextView) findViewById(R.id.ctitle);
        title = (TextView) findViewById(R.id.title);
        ctitle.setText("到港时间");

        // Expanded and in-between states clear the small title, since the large ctitle already
        // shows the text; only the collapsed state shows it.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    title.setText("");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    title.setText("到港时间");
                } else {
                    //中间状态
                    title.setText("");
                }
            }
        });
    }
}
