/*
 * Shows the signed-in user's phone number and registration time, loaded as soon as the activity is
 * created. loadData posts controller "user", method "catUserInfo", reads the nested object "l"
 * from the JSON response and writes its "phone" and "regTime" into two text views. If parsing
 * fails, the views keep their layout text. The back button just finishes the activity.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoOutSetInfoActivity extends V40ObvaVo168Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfooutsetinfo_layout);
        showTitle("个人信息");
        showBackButton();
        initView();
    }

    private void initView(){
        loadData();
        TextView back_btn=findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadData(){
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("c", "user");
        params.put("m", "catUserInfo");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String response) {
                try {
                    // getJSONObject and getString throw JSONException when "l", "phone" or
                    // "regTime" is missing or has the wrong type. The catch below then prints the
                    // trace, and neither view is updated if the exception occurs before setText.
                    JSONObject jsObject1 = new JSONObject(response);
                    JSONObject l = jsObject1.getJSONObject("l");
                    String phone = l.getString("phone");
                    String regTime = l.getString("regTime");

                    TextView phoneTv=findViewById(R.id.phoneTv);
                    phoneTv.setText(phone);
                    TextView time=findViewById(R.id.timeTv);
                    time.setText(regTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                // Failure closes the loading dialog and leaves the text views as laid out.
                hideLoadingDialog();
                showToast("网络连接失败");
            }

        });
    }
}
