/*
 * Lists quotations that need adjusting. It posts a pubIndexQuotation request with the
 * request_car_type extra, turns each returned item into a string map for PublishAdapter, and
 * reloads on pull-to-refresh or when a child screen returns RESULT_OK for request code 1. onCreate
 * runs initView before initData, so the views and request_car_type are set before the first
 * request. mIsModifyData is set when the screen is opened from the publish flow or after such a
 * child result, and it makes back navigation report RESULT_OK to the caller.
 */
package com.melrenia.wellevio.business.carsource.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.PublishAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdjustQuotationListActivity extends V40ObvaVo168Activity {
    /**
     * Values of the fromType extra. Of these, initView compares only against FROM_TYPE_PUBLISH.
     */
    public static final int FROM_TYPE_HOME = 1;
    public static final int FROM_TYPE_PUBLISH = 2;
    /**
     * Rows handed to PublishAdapter. Each map's tag is car, sep_1 or footer, and the list's
     * contents are replaced in place on every successful load.
     */
    private List<Map<String, String>> dataList;

    private BaseRefreshLayout mBaseRefreshLayout;

    private RecyclerView mListView;

    private TextView mTipTv;

    /**
     * True when the caller should get RESULT_OK on exit: the screen was opened with fromType 2, or
     * a child screen returned RESULT_OK for request code 1.
     */
    private boolean mIsModifyData;

    /**
     * Starts empty, but initView overwrites it from the intent extra, which Bundle.getString
     * returns as null when absent.
     */
    private String request_car_type;

    private PublishAdapter mAdapter;

    public AdjustQuotationListActivity() {
        this.dataList = new ArrayList();
        this.request_car_type = "";
    }

    /**
     * requestCode is the request code for startActivityForResult. fromType is stored as the
     * "fromType" extra, and 2 (FROM_TYPE_PUBLISH) makes the screen report a result on exit. No
     * request_car_type extra is put here.
     */
    public static void launch(AppCompatActivity appCompatActivity, int requestCode, int fromType) {
        Intent intent = new Intent(appCompatActivity, AdjustQuotationListActivity.class);
        intent.putExtra("fromType", fromType);
        appCompatActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_adjust_quotation_list);
        initView();
        initData();
    }

    private void getListData() {
        // The callback's hitLoading and onFailure hide this dialog again and stop the refresh
        // spinner.
        showLoadingDialog();
        Map hashMap = new HashMap();
        hashMap.put("c", "publish");
        hashMap.put("m", "pubIndexQuotation");
        hashMap.put("request_car_type", this.request_car_type);
        NetWorkUtils.post("", hashMap, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable th, int i, String str) {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }

            @Override
            public void success(String str) {
                try {
                    // Each item needs a price_show object and every key read with getString.
                    // Otherwise the exception is swallowed below, and dataList and the adapter
                    // keep the previous load.
                    JSONObject jsonObject = new JSONObject(str).getJSONObject("l");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    List<Map<String, String>> newList = new ArrayList<>();
                    mTipTv.setText(jsonObject.getString("tip"));
                    // tip is read twice here, and an empty tip hides the text view.
                    mTipTv.setVisibility(TextUtils.isEmpty(jsonObject.getString("tip")) ? View.GONE : View.VISIBLE);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optJSONObject returns null for entries that are not objects, so those
                        // entries add no row.
                        JSONObject item = jsonArray.optJSONObject(i);
                        if (item != null) {
                            new HashMap();
                            Map itemMap = new HashMap();
                            itemMap.put("tag", "car");
                            itemMap.put("toinfo", item.getString("toinfo"));
                            itemMap.put("infotype", item.getString("infotype"));
                            itemMap.put("yxmark", item.getString("yxmark"));
                            itemMap.put("yxstatus", item.getString("yxstatus"));
                            itemMap.put("id", item.getString("id"));
                            itemMap.put("title", item.getString("title"));
                            itemMap.put("title2", item.getString("title2"));
                            itemMap.put("title3", item.getString("title3"));
                            // The adapter's title4 slot is filled from ldate.
                            itemMap.put("title4", item.getString("ldate"));
                            itemMap.put("price", item.getString("price"));
                            itemMap.put("price1", item.optJSONObject("price_show").optString("price1"));
                            itemMap.put("price2", item.optJSONObject("price_show").optString("price2"));
                            itemMap.put("pdate", item.getString("pdate"));
                            itemMap.put("recommend", item.getString("recommend"));
                            itemMap.put("attachment", item.getString("attachment"));
                            itemMap.put("isBail", item.getString("isBail"));
                            itemMap.put("isCod", item.getString("isCod"));
                            itemMap.put("cancel", item.getString("cancel"));
                            itemMap.put("label", item.optString("label"));
                            itemMap.put("lowPriceIconMsg", item.optString("lowPriceIconMsg"));
                            // isConfigPrice is normalised: "0" stays "0" and any other value
                            // becomes "1".
                            itemMap.put("isConfigPrice", item.getString("isConfigPrice").equals("0") ? "0" : "1");
                            itemMap.put("priceType", item.getString("price_type"));
                            // With isConfigPrice "0" the shown price is guideprice, otherwise
                            // config_price. For example, isConfigPrice "2" gives configPrice from
                            // config_price and isConfigPrice "1".
                            itemMap.put("configPrice", item.getString("isConfigPrice").equals("0") ? item.getString("guideprice") : item.getString("config_price"));
                            itemMap.put("priceInput", item.getString("price_input"));
                            itemMap.put("num", item.optString("num"));
                            // isOn "0", tab_index "1" and shoModifyBtn "1" are fixed client
                            // values, not read from the reply.
                            itemMap.put("isOn", "0");
                            itemMap.put("changeGuidePrice", item.optString("changeGuidePrice"));
                            itemMap.put("rpt_notice", item.optString("rpt_notice"));
                            itemMap.put("rpt_tel", item.optString("rpt_tel"));
                            itemMap.put("rpt_flag", item.optString("rpt_flag"));
                            itemMap.put("rpt_str", item.optString("rpt_str"));
                            itemMap.put("tab_index", "1");
                            itemMap.put("shoModifyBtn", "1");
                            itemMap.put("is_export_car", item.optString("is_export_car"));
                            itemMap.put("show_export_desc", item.optString("show_export_desc"));
                            itemMap.put("money_type", item.optString("money_type"));
                            itemMap.put("quote_format", item.optString("quote_format"));
                            itemMap.put("maxRmbPrice", item.optString("maxRmbPrice"));
                            itemMap.put("maxUsdPrice", item.optString("maxUsdPrice"));
                            itemMap.put("exportPrice", item.optString("exportPrice"));
                            itemMap.put("ckIcon", item.optString("ckIcon"));
                            itemMap.put("verify_status", item.optString("verify_status"));
                            newList.add(itemMap);
                            // Every item except infotype 4 is followed by a sep_1 row. For
                            // example, infotypes 1, 4, 2 give car, sep_1, car, car, sep_1, then
                            // the footer.
                            if (!item.getString("infotype").equals("4")) {
                                Map sepMap = new HashMap();
                                sepMap.put("tag", "sep_1");
                                newList.add(sepMap);
                            }
                        }
                    }
                    // The footer is added whenever the reply's array is non-empty, even if every
                    // entry was skipped. An empty array leaves dataList empty.
                    if (jsonArray.length() > 0) {
                        Map footerMap = new HashMap();
                        footerMap.put("tag", "footer");
                        newList.add(footerMap);
                    }
                    dataList.clear();
                    dataList.addAll(newList);
                    // Each load builds a new adapter over the same dataList and attaches it to the
                    // RecyclerView.
                    mAdapter = new PublishAdapter(AdjustQuotationListActivity.this, null, dataList, false);
                    mListView.setAdapter(mAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        // The toolbar back button reports RESULT_OK with no data intent when mIsModifyData is set.
        showBackButton(view -> {
            if (mIsModifyData) {
                setResult(RESULT_OK, null);
            }
            return false;
        });
        // A null intent, or any fromType other than 2, leaves mIsModifyData false. fromType
        // defaults to 0 when it is absent.
        if (!(getIntent() == null || getIntent().getIntExtra("fromType", 0) != FROM_TYPE_PUBLISH)) {
            mIsModifyData = true;
        }
        // Needs non-null extras. launch always puts fromType, so extras exist when the screen is
        // opened through it.
        request_car_type = getIntent().getExtras().getString("request_car_type");
        showTitle("待调整报价");
        this.mTipTv = (TextView) findViewById(R.id.act_adjust_quotation_price_tip_tv);
        this.mListView = (RecyclerView) findViewById(R.id.act_adjust_quotation_list_lv);
        this.mListView.setLayoutManager(new LinearLayoutManager(this));
        this.mBaseRefreshLayout = (BaseRefreshLayout) findViewById(R.id.act_adjust_quotation_refresh_layout);
        ((TextView) findViewById(R.id.layout_empty_view).findViewById(R.id.tv_dealsdk_empty_view_content)).setText("暂无数据");
        // Pull-to-refresh reruns the same request. The spinner is stopped in hitLoading or
        // onFailure.
        this.mBaseRefreshLayout.setOnRefreshListener(() -> {
            mBaseRefreshLayout.setRefreshing(true);
            initData();
        });
    }

    private void initData() {
        getListData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 1 marks the data as changed and reloads the list. Other
        // results get only the super call.
        if (resultCode == RESULT_OK && requestCode == 1) {
            this.mIsModifyData = true;
            initData();
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the toolbar back button, this path passes an empty Intent as the result data.
        if (this.mIsModifyData) {
            setResult(RESULT_OK, new Intent());
        }
        finish();
    }
}
