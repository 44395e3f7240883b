/*
 * Shows a grouped brand list loaded from the server and hands the buyer's final vehicle choice
 * back to the screen that opened it. onCreate reads the "type" extra, sets a cancelled result in
 * advance, wires the letter slide bar and an optional quick-search bar, and shows a one-time
 * guide. It then posts a request whose success callback fills dataList and the adapter. Tapping a
 * brand opens the series picker under request code 1, and that picker's OK result is copied into
 * the launching intent and returned. The slide-bar listener and the request callback share
 * dataList, which stays null until a response is parsed.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.V40SimpeGroupItemHaveTitle;
import com.melrenia.wellevio.adapter.V40SimpleListGroupForIndexAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.search.QuicklySearchActivity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.SlideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40FindCarPublishPickPbidActivity extends V40ObvaVo168Activity {
    /**
     * Groups built by the success callback, one per server group with its title. The slide-bar
     * listener searches it, so it is null before the first response arrives.
     */
    private List<V40SimpeGroupItemHaveTitle> dataList;
    private TextView float_letter;
    /**
     * The launching intent, kept so it can be reused as the result intent: the caller gets back
     * its own extras plus the ones added in onActivityResult.
     */
    private Intent intent;
    private ListView list1;
    private LinearLayout mLvSearch;
    private SlideBar mSlideBar;
    /**
     * Read from the extras and sent unchanged as the "type" request parameter. Bundle.getInt gives
     * 0 when the key is absent.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_find_car_publish_pick_pbid);
        this.intent = getIntent();
        Bundle b = this.intent.getExtras();
        this.type = b.getInt("type");
        // Setting the cancelled result up front means back-navigation, or any exit before a pick,
        // reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED, this.intent);
        showTitle("选择品牌");
        showBackButton();
        this.list1 = (ListView) findViewById(R.id.list1);
        this.list1.setDividerHeight(0);
        showLoadingDialog();
        this.float_letter = (TextView) findViewById(R.id.float_letter);
        this.mSlideBar = (SlideBar) findViewById(R.id.slideBar);
        this.mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String letter) {
                // The letter is set on both touch and release. On release the bubble stays for 100
                // ms before it is hidden, so the last letter is briefly visible.
                V40FindCarPublishPickPbidActivity.this.float_letter.setText(letter);
                if (isTouched) {
                    V40FindCarPublishPickPbidActivity.this.float_letter.setVisibility(View.VISIBLE);
                } else {
                    V40FindCarPublishPickPbidActivity.this.float_letter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            V40FindCarPublishPickPbidActivity.this.float_letter.setVisibility(View.GONE);
                        }
                    }, 100L);
                }
                // Jump to the first group whose title matches the touched letter
                for (int i = 0; i < V40FindCarPublishPickPbidActivity.this.dataList.size(); i++) {
                    // The match uses exact string equality against each group's "t" title. For
                    // example, touching "B" selects the index of the group titled "B". With no
                    // matching group the list position stays where it is.
                    if (letter.equals(V40FindCarPublishPickPbidActivity.this.dataList.get(i).getTitle())) {
                        V40FindCarPublishPickPbidActivity.this.list1.setSelection(i);
                        return;
                    }
                }
            }
        });
        this.mLvSearch = (LinearLayout) findViewById(R.id.lv_search);
        this.mLvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // page_name 5, 6 and 8 each log their own tracking event. Quick search is opened
                // with 4 and "" whatever the page_name is.
                if (V40FindCarPublishPickPbidActivity.this.intent != null) {
                    if (V40FindCarPublishPickPbidActivity.this.intent.getIntExtra("page_name", -1) == 5) {
                        CheEventTracker.onEvent("CH168_APP_XC_FB_DJXC_QGCX_KSXZCX");
                    }
                    if (V40FindCarPublishPickPbidActivity.this.intent.getIntExtra("page_name", -1) == 6) {
                        CheEventTracker.onEvent("CH168_APP_XC_FB_PTXC_QGCX_KSXZCX");
                    }
                    if (V40FindCarPublishPickPbidActivity.this.intent.getIntExtra("page_name", -1) == 8) {
                        CheEventTracker.onEvent("CH168_APP_CY_DJDB_FQ_JYCX_KSXZCX");
                    }
                }
                QuicklySearchActivity.startQuicklySearchActivity(V40FindCarPublishPickPbidActivity.this, 4, "");
            }
        });
        // The bar is shown only for the page_name values isShowSearchBar accepts, which are the
        // same three that are tracked in the click handler.
        if (isShowSearchBar(this.intent)) {
            this.mLvSearch.setVisibility(View.VISIBLE);
        } else {
            this.mLvSearch.setVisibility(View.GONE);
        }
        // Show the quick-search guide only once
        SharedPreferences preferences = getSharedPreferences("guide", MODE_PRIVATE);
        // An empty string means the key was never written. After the guide is launched, "1" is
        // stored, so later creations skip it; commit writes synchronously before the request is
        // built.
        String mflag = preferences.getString("quickly_search", "");
        if (mflag.equals("")) {
            // This local intent shadows the field, so the launching intent is left untouched.
            Intent intent = new Intent(this, CommonGuideActivity.class);
            intent.putExtra("from", "2");
            startActivity(intent);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("quickly_search", "1");
            editor.commit();
        }
        // The request carries c="common", m="selectPbrandByBuy" and the numeric type.
        Map<String, Object> map = new HashMap<>();
        map.put("c", "common");
        map.put("m", "selectPbrandByBuy");
        map.put("type", this.type);
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void hitLoading() {
                // Hides the loading dialog opened earlier in onCreate.
                V40FindCarPublishPickPbidActivity.this.hideLoadingDialog();
            }

            @Override
            public void success(String t) {
                try {
                    // The expected shape is an object whose "l" array holds groups, each with a
                    // "t" title and its own "l" item array. A missing "l" or "t" throws, but item
                    // fields use optString. For example,
                    // {"l":[{"t":"A","l":[{"pbid":"12","name":"X"}]}]} gives one group "A" whose
                    // map has empty pdate, letter and pic.
                    JSONObject itemList = new JSONObject(t);
                    JSONArray itemListList = itemList.getJSONArray("l");
                    // dataList is replaced before parsing, so if parsing throws partway, it keeps
                    // the groups parsed up to that point and no adapter is set.
                    V40FindCarPublishPickPbidActivity.this.dataList = new ArrayList<>();
                    for (int i = 0; i < itemListList.length(); i++) {
                        JSONObject list = (JSONObject) itemListList.get(i);
                        JSONArray listList = list.getJSONArray("l");
                        List<Map<String, String>> lData = new ArrayList<>();
                        for (int ii = 0; ii < listList.length(); ii++) {
                            JSONObject data = (JSONObject) listList.get(ii);
                            Map<String, String> mData = new HashMap<>();
                            mData.put("pbid", data.optString("pbid"));
                            mData.put("pdate", data.optString("pdate"));
                            mData.put("name", data.optString("name"));
                            mData.put("letter", data.optString("letter"));
                            mData.put("pic", data.optString("pic"));
                            mData.put("show", "1");
                            lData.add(mData);
                        }
                        V40FindCarPublishPickPbidActivity.this.dataList.add(new V40SimpeGroupItemHaveTitle(list.getString("t"), lData));
                    }
                    V40SimpleListGroupForIndexAdapter adapter = new V40SimpleListGroupForIndexAdapter(V40FindCarPublishPickPbidActivity.this, V40FindCarPublishPickPbidActivity.this.dataList);
                    V40FindCarPublishPickPbidActivity.this.list1.setAdapter(adapter);
                    // The slide bar becomes visible only after the adapter has been set from the
                    // parsed groups.
                    V40FindCarPublishPickPbidActivity.this.mSlideBar.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    // Parse errors are only logged. No toast is shown and the list keeps its
                    // previous adapter, if any.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable arg0, int code, String b) {
                V40FindCarPublishPickPbidActivity.this.hideLoadingDialog();
                // Network failure hides the dialog and shows a toast. dataList is not touched.
                V40FindCarPublishPickPbidActivity.this.showToast("网络连接失败");
            }
        });
    }

    @Override
    public void clickListItem(Map<String, String> data) {
        // Opens the series picker with the tapped brand's pbid. Request code 1 is what
        // onActivityResult matches to forward the series picker's result.
        Intent intent = new Intent(this, V40FindCarPublishPickPsidActivity.class);
        intent.putExtra("pbid", data.get("pbid"));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Copies the six strings returned by the series picker onto the launching intent,
                // so they reach this screen's caller together with its original extras.
                this.intent.putExtra("psid", data.getExtras().getString("psid"));
                this.intent.putExtra("mid", data.getExtras().getString("mid"));
                this.intent.putExtra("mname", data.getExtras().getString("mname"));
                this.intent.putExtra("mode", data.getExtras().getString("mode"));
                this.intent.putExtra("modename", data.getExtras().getString("modename"));
                this.intent.putExtra("price", data.getExtras().getString("price"));
                setResult(RESULT_OK, this.intent);
                finish();
            } else if (requestCode == 4) {
                // Under request code 4, the returned intent is passed through unchanged instead of
                // the launching intent.
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Returns true only when page_name is 5, 6 or 8. A null intent or a missing extra, which reads
     * as -1, returns false.
     */
    private boolean isShowSearchBar(Intent intent) {
        if (intent == null) {
            return false;
        }
        if (intent.getIntExtra("page_name", -1) == 5) {
            return true;
        }
        if (intent.getIntExtra("page_name", -1) == 6) {
            return true;
        }
        if (intent.getIntExtra("page_name", -1) == 8) {
            return true;
        }
        return false;
    }
}
