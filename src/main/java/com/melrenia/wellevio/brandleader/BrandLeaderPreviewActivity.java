/*
 * Displays a sample preview of a brand: a background image, a description and a list of phone
 * numbers. onCreate reads the "pbid" and "phoneList" extras, binds the views, shows the loading
 * dialog and calls loadData. loadData posts "my/myBrandPreview" with the pbid. On success it fills
 * the background and description from the response's "l" object and adds one row per phone number
 * taken from the intent.
 */
package com.melrenia.wellevio.brandleader;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandLeaderPreviewActivity extends V40ObvaVo168Activity {

    private ImageView img_Bg;
    private TextView tv_info;
    private LinearLayout layoutPhone;
    private String pbid;
    /**
     * Comes from the launching intent, not from the server response.
     */
    private ArrayList<String> phoneList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pbid = getIntent().getStringExtra("pbid");
        phoneList = getIntent().getStringArrayListExtra("phoneList");
        setContentView(R.layout.brand_leader_preview);
        showTitle("车辆详情示例");
        showBackButton();

        // Must run before loadData, because the success callback writes into these views.
        initView();

        showLoadingDialog();

        loadData();
    }

    private void loadData() {
        Map<String,Object> params = new HashMap<>();
        params.put("c","my");
        params.put("m","myBrandPreview");
        // Sends the pbid from the intent so the server returns the preview for that brand.
        params.put("pbid", pbid);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String t) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(t);
                    JSONObject lJsonObject = jsonObject.getJSONObject("l");
                    // The image is loaded only when a background URL is present; otherwise the
                    // view keeps what the layout gives it.
                    if (!TextUtils.isEmpty(lJsonObject.optString("background"))) {
                        Picasso.with(BrandLeaderPreviewActivity.this).load(lJsonObject.optString("background")).into(img_Bg);
                    }
                    // optString gives an empty string when "description" is missing, so the text
                    // is cleared instead of an exception being thrown.
                    tv_info.setText(lJsonObject.optString("description"));

                    // Each number becomes a full-width white row 56dp tall, converted to pixels
                    // with dip2px, and is added in list order to layoutPhone.
                    for (int i = 0; i < phoneList.size(); i++) {
                        TextView textView = new TextView(BrandLeaderPreviewActivity.this);
                        textView.setText(phoneList.get(i));
                        textView.setTextColor(Color.parseColor("#131212"));
                        textView.setGravity(Gravity.CENTER);
                        textView.setBackgroundColor(getResources().getColor(R.color.white));
                        textView.setTextSize(16);
                        textView.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                ViewUtils.dip2px(BrandLeaderPreviewActivity.this, 56)));
                        layoutPhone.addView(textView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析失败");
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errNo, String strMsg) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });
    }

    private void initView() {
        img_Bg = findViewById(R.id.img_Bg);
        layoutPhone = findViewById(R.id.layoutPhone);
        tv_info = findViewById(R.id.tv_info);
    }
}
