/*
 * Repeats a test request every 20 seconds and counts its sends and successes per day in stored
 * preferences. The handler raises the BEGIN counter and records an event before each post. Each
 * successful reply raises the END counter and records a second event. A date picker shows both
 * counters for any chosen day, and onDestroy clears pending messages to stop the loop.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarDatePicker;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SPUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MobTestActivity extends V40ObvaVo168Activity {

    private RealCarDatePicker mBoCaiSCDatePicker;
    private TextView tv1;
    private TextView tv2;
    private TextView tvSubmit;
    private String DateStr;
    private EditText etSelect;
    /**
     * Each message 1 sends one request and schedules the next, so a single message keeps the loop
     * going until its messages are removed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Counters are stored as decimal strings under "MobTest_" plus the date,
                // defaulting to "0"; a first run of the day reads 0 and saves 1.
                int i = Integer.parseInt(SPUtils.getValue(MobTestActivity.this, "MobTest_" + DateStr, "BEGIN", "0")) + 1;
                LogUtils.v("Tester", "访问前" + i);
                //保存数据
                SPUtils.saveValue(MobTestActivity.this, "MobTest_" + DateStr, "BEGIN", i + "");
                CheEventTracker.onEvent("CHTESTFMDB_BEGIN");
                Map<String, Object> params = new HashMap<>();
                params.put("c", "user");
                params.put("m", "userIndex");
                params.put("uid", "2254126");
                // END rises only in success, so comparing it with BEGIN shows how many requests
                // got no successful reply.
                NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(MobTestActivity.this) {
                    @Override
                    public void success(final String result) {
                        int i = Integer.parseInt(SPUtils.getValue(MobTestActivity.this, "MobTest_" + DateStr, "END", "0")) + 1;
                        LogUtils.v("Tester", "访问后_" + i);
                        SPUtils.saveValue(MobTestActivity.this, "MobTest_" + DateStr, "END", i + "");
                        CheEventTracker.onEvent("CHTESTFMDB_END");
                    }

                    @Override
                    public void hitLoading() {

                    }
                });
                // Rescheduling comes after the post, so the next round runs even if this request
                // has not returned.
                handler.sendEmptyMessageDelayed(1, 20000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobtest);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);


        // Fixed at creation, so every count from this screen goes under the start date, even if
        // the loop keeps running past midnight.
        DateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // The first round runs one second after the screen opens.
        handler.sendEmptyMessageDelayed(1, 1000);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is created further down in onCreate, before any click can be
                // delivered.
                mBoCaiSCDatePicker.show();
            }
        });

        mBoCaiSCDatePicker = new RealCarDatePicker(this).withType("yyyy-MM-dd")
                .withLeftText("取消")
                .setTitleText("选择日期")
                .withRightText("确定")
                .withPickedDate(0L)
                .withDatePickedListener(new RealCarDatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(long time, String dateStr) {
                        tvSubmit.setText(dateStr);
                        // Reads the same keys the handler writes, so the picked date shows its
                        // stored BEGIN and END counts, or 0 if that day has none.
                        String value = SPUtils.getValue(MobTestActivity.this, "MobTest_" + dateStr, "BEGIN", "0");
                        tv1.setText("访问前:" + value);
                        value = SPUtils.getValue(MobTestActivity.this, "MobTest_" + dateStr, "END", "0");
                        tv2.setText("访问后:" + value);
                    }

                    @Override
                    public void onDatePickFailed() {

                    }

                    @Override
                    public void onLeftPicked() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
