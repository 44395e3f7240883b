/*
 * Searches car models by a typed keyword and returns the chosen model to the caller through
 * setResult. Text changes are debounced and, once the key has at least 3 characters, run loadData;
 * the Enter key runs searchKey. loadData posts the key under "money" with mode and page, then
 * parses the nested "l" object and array into row maps. The fields page, init, isLoading, loadSeq
 * and pageAble are shared by the text, Enter, scroll and footer paths. They decide whether a
 * response replaces or extends the list and whether more pages can be loaded.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.search.QuickSearchAdapter;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.ClearableEditText;
import com.melrenia.wellevio.view.PageErrorLayoutFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishQuicklySearchActivity extends V40ObvaVo168Activity {

    private ClearableEditText mEditSearch;
    /**
     * mKey is the current search text, sent as "money"; mMode comes from the launching intent's
     * "mode" extra, and the value "-" is sent as an empty newmode and makes item clicks use the
     * row's own mode.
     */
    private String mKey, mMode;
    private ListView list1;
    private ProgressBar progressBar, progressBar1;
    private TextView loadTextView;
    private View loadMoreView;
    /**
     * Sent as the request's page; reset to 1 by text changes and to 0 by Enter, then overwritten
     * by the "page" value of each successful response, which the next load-more request sends
     * back.
     */
    private int page = 1;
    /**
     * While true, the next successful response replaces dataList and rebuilds the adapter and
     * footer; that response then clears it so later pages append.
     */
    private boolean init = true;
    /**
     * isLoading lets only one loadData request run at a time; pageAble is true only after a
     * response whose page is above 1, and gates both scroll and footer loading.
     */
    private Boolean isLoading = false, pageAble = false;
    /**
     * Counts the keys searched; a response is used only while it is still the latest count.
     */
    private int loadSeq = 0;
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    private QuickSearchAdapter adapter;
    /**
     * One past the index of the last visible row, kept by onScroll and compared against the
     * adapter count when scrolling stops.
     */
    private int lastItem = 0;
    private PageErrorLayoutFactory pageErrorLayoutFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_search_list);

        mMode = getIntent().getStringExtra("mode");

        showTitle("快速选择车型");
        showBackButton();

        pageErrorLayoutFactory = new PageErrorLayoutFactory(getWindow().getDecorView());

        progressBar = findViewById(R.id.progressBar);
        list1 = findViewById(R.id.list1);

        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (adapter != null) {
                    // The footer adds one row beyond the adapter's count: with 20 results the
                    // footer is row 21, so lastItem reaches 21 only when the footer is on screen
                    // and the list has come to rest.
                    if (lastItem == adapter.getCount() + 1 && scrollState == SCROLL_STATE_IDLE && pageAble) {
                        loadTextView.setText("加载中...");
                        progressBar1.setVisibility(View.VISIBLE);
                        loadData();
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });

        list1.setDividerHeight(0);

        // Inflated once and reused; it is removed and re-added around each first-page load, and
        // removed when no further page is reported.
        loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
        loadTextView = loadMoreView.findViewById(R.id.itemMsg);
        progressBar1 = loadMoreView.findViewById(R.id.progressBar2);

        // Tapping the footer is a second way to request the next page, under the same pageAble
        // rule as scrolling.
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pageAble) {
                    loadTextView.setText("加载中...");
                    progressBar1.setVisibility(View.VISIBLE);
                    loadData();
                }
            }
        });

        mEditSearch = (ClearableEditText) findViewById(R.id.mEditSearch);
        mEditSearch.setFocusable(true);
        mEditSearch.setFocusableInTouchMode(true);
        mEditSearch.requestFocus();
        // The field gets focus and the keyboard is forced visible so typing can start as soon as
        // the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        setOnClickListener();

        // Only text that stays unchanged for 500 ms is searched, so quick typing sends one
        // request; observeOn makes accept run on the main thread, where it updates views.
        RxTextView.textChanges(mEditSearch)
                .debounce(500, TimeUnit.MILLISECONDS)
                .skip(1) //如果EditText设有默认文字，这里要加一句跳过一次操作，否则会搜索默认内容
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        // A changed keyword starts a fresh first page, and init makes the response
                        // replace the list instead of appending to it. A request still in flight is
                        // for the old key: its response is dropped, and it does not hold this key
                        // back.
                        page = 1;
                        init = true;
                        loadSeq++;
                        isLoading = false;

                        mKey = charSequence.toString();
                        // An empty key clears the screen by binding a new empty list and dropping
                        // the footer, so no stale rows or load-more stay visible.
                        if (TextUtils.isEmpty(mKey)) {
                            dataList = new ArrayList<Map<String, String>>();
                            adapter = new QuickSearchAdapter(PublishQuicklySearchActivity.this, dataList);
                            list1.setAdapter(adapter);
                            list1.removeFooterView(loadMoreView);
                            pageAble = false;

                        }
                        // Keys of 1 or 2 characters send nothing and leave the current rows shown,
                        // but load-more is turned off so the old key cannot page further.
                        if (!TextUtils.isEmpty(mKey) && mKey.length() >= 3) {
                            loadData();
                        } else {
                            pageAble = false;
                        }

                    }
                });


    }

    private void setOnClickListener() {

        // The Enter path does not bump loadSeq or clear isLoading, so while a request is pending
        // its loadData call is dropped.
        mEditSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // The action is not checked, so this runs for both key-down and key-up of
                    // Enter; the second run is dropped while the first request is pending.
                    page = 0;
                    init = true;
                    mKey = mEditSearch.getText().toString();
                    if (!TextUtils.isEmpty(mKey) && mKey.length() >= 3) {
                        searchKey();
                    }

                    return true;
                }
                return false;
            }
        });


    }

    /**
     * Called from the Enter handler only with keys of 3 or more characters, which go straight to
     * loadData.
     */
    public void searchKey() {
        if (TextUtils.isEmpty(mKey) || mKey.length() < 3) {
            dataList = new ArrayList<Map<String, String>>();
            adapter.notifyDataSetChanged();

            if (page == 0 && dataList.size() == 0) {
                pageErrorLayoutFactory.setTextOnly("无结果");
            } else {
                pageErrorLayoutFactory.setVisibility(View.GONE);
            }
        } else {
            loadData();
        }
    }

    /**
     * Opens the screen for a result; the caller receives RESULT_OK with the chosen model when a
     * row is clicked.
     */
    public static void startQuicklySearchActivity(Activity mActivity, int requestCode, String mMode) {
        Intent intent = new Intent(mActivity, PublishQuicklySearchActivity.class);
        intent.putExtra("mode", mMode);
        mActivity.startActivityForResult(intent, requestCode);
    }


    //搜索车型
    private void loadData() {
        // Only one request runs at a time. A search started while one is pending is dropped, not
        // queued, unless a new key supersedes it. hitLoading or onFailure of the latest request
        // clear the flag.
        if (!isLoading) {
            isLoading = true;
            // The sequence number is captured at send time so the callbacks can tell whether a
            // newer key has been searched since.
            final int seq = loadSeq;
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("c", "publish");
            map.put("m", "pubCarModelByPrice");
            // mMode must be non-null here; "-" is sent as an empty newmode, any other value as is.
            if (mMode.equals("-")) {
                map.put("newmode", "");
            } else {
                map.put("newmode", mMode);
            }
            map.put("money", mKey);
            map.put("page", page);

            NetWorkUtils.post("", map,
                    new MvcDefaultAnotherAjaxCallBackString(this) {
                        @Override
                        public void success(String t) {
                            // Stale responses are ignored: typing "123" then "1234" raises loadSeq
                            // from 1 to 2, so the reply for seq 1 is dropped even if it arrives
                            // last.
                            if (seq != loadSeq) return;
                            try {
                                JSONObject o = new JSONObject(t);
                                // The response holds an object "l" carrying both the result array
                                // "l" and the int "page".
                                JSONObject resultO = o.getJSONObject("l");

                                JSONArray l = resultO.getJSONArray("l");
                                if (init) {
                                    dataList = new ArrayList<Map<String, String>>();
                                }
                                for (int i = 0; i < l.length(); i++) {
                                    Map<String, String> m = new HashMap<String, String>();
                                    m.put("mid", l.getJSONObject(i).optString("mid"));
                                    m.put("name", l.getJSONObject(i).optString("name"));
                                    m.put("price", l.getJSONObject(i).optString("price"));
                                    m.put("mode", l.getJSONObject(i).optString("mode"));
                                    // Keys are renamed for the adapter and result intent:
                                    // "modeName" becomes "modename", and "price_type" becomes
                                    // "priceType"; optString fills missing fields with empty text.
                                    m.put("modename", l.getJSONObject(i).optString("modeName"));
                                    m.put("isConfigPrice", l.getJSONObject(i).optString("isConfigPrice"));
                                    m.put("psid", l.getJSONObject(i).optString("psid"));
                                    m.put("pic", l.getJSONObject(i).optString("pic"));
                                    m.put("changeGuidePriceDesc", l.getJSONObject(i).optString("changeGuidePriceDesc"));
                                    m.put("changeGuidePriceMsg", l.getJSONObject(i).optString("changeGuidePriceMsg"));
                                    m.put("priceType", l.getJSONObject(i).optString("price_type"));
                                    dataList.add(m);
                                }

                                if (init) {
                                    init = false;
                                    // The footer is removed before being re-added so it is never
                                    // attached twice, and is added as not selectable.
                                    list1.removeFooterView(loadMoreView);
                                    list1.addFooterView(loadMoreView, null, false);
                                    // A new adapter is needed because dataList is a new list
                                    // object on a first page; later pages only notify the existing
                                    // one.
                                    adapter = new QuickSearchAdapter(PublishQuicklySearchActivity.this, dataList);
                                    list1.setAdapter(adapter);
                                    list1.setOnItemClickListener(new List1OnItemClickListener());
                                } else {
                                    adapter.notifyDataSetChanged();
                                }

                                page = resultO.getInt("page");
                                // The "无结果" text is shown only when the server returns page 0 and
                                // no rows exist; otherwise the error layout is hidden.
                                if (page == 0 && dataList.size() == 0) {
                                    pageErrorLayoutFactory.setTextOnly("无结果");
                                } else {
                                    pageErrorLayoutFactory.setVisibility(View.GONE);
                                }

                                // A returned page above 1 keeps the footer and enables load-more;
                                // any other value removes the footer.
                                if (page > 1) {
                                    loadTextView.setText("加载更多");
                                    progressBar1.setVisibility(View.GONE);
                                    pageAble = true;
                                } else {
                                    list1.removeFooterView(loadMoreView);
                                    pageAble = false;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void hitLoading() {
                            // Only the latest request clears isLoading, so a late callback from a
                            // superseded request cannot unlock loading while the newer one runs.
                            if (seq == loadSeq) isLoading = false;
                            list1.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(Throwable arg0, int arg1, String arg2) {
                            // A failure of the latest request hides the list and both spinners and
                            // resets the footer text so a retry can be tapped.
                            if (seq != loadSeq) return;
                            isLoading = false;
                            loadTextView.setText("加载更多");
                            progressBar1.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            list1.setVisibility(View.GONE);
                            super.onFailure(arg0, arg1, arg2);
                        }

                    });
        }
    }


    /**
     * Turns the clicked row into the result intent and closes the screen.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
            CheEventTracker.onEvent("CH168_APP_FBCY_FB_DTFB_KSXZCX_DJCX");
            // The row's field map is read from the clicked view's tag.
            Map<String, String> map = (Map<String, String>) v.getTag();

            Intent intent = new Intent();
            intent.putExtra("psid", map.get("psid"));
            intent.putExtra("mid", map.get("mid"));
            intent.putExtra("mname", map.get("name"));
            intent.putExtra("mode", map.get("mode"));
            intent.putExtra("modename", map.get("modename"));

            // When isConfigPrice is "1", configPrice is "0"; otherwise it is the price text
            // without "万", e.g. "12.5万" becomes "12.5".
            boolean isConfigPrice = map.get("isConfigPrice").equals("1");

            if (isConfigPrice) {
                intent.putExtra("configPrice", "0");
            } else {
                intent.putExtra("configPrice", map.get("price").replace("万", ""));
            }
            intent.putExtra("isConfigPrice", isConfigPrice);

            // A priceType that does not parse as an integer falls back to 0.
            try {
                intent.putExtra("priceType", Integer.valueOf(map.get("priceType")).intValue());
            } catch (Exception e) {
                intent.putExtra("priceType", 0);
            }


            // newmode is the row's mode when the screen was opened with "-", otherwise the
            // caller's mode; a non-numeric value becomes 0.
            if (mMode.equals("-")) {
                if (com.melrenia.wellevio.utils.TextUtils.isNumber(map.get("mode"))) {
                    intent.putExtra("newmode", Integer.parseInt(map.get("mode")));
                } else {
                    intent.putExtra("newmode", 0);
                }
            } else {
                if (com.melrenia.wellevio.utils.TextUtils.isNumber(mMode)) {
                    intent.putExtra("newmode", Integer.parseInt(mMode));
                } else {
                    intent.putExtra("newmode", 0);
                }
            }
            intent.putExtra("changeGuidePriceMsg", map.get("changeGuidePriceMsg"));

            // The result is set before finish so the caller's onActivityResult receives it.
            setResult(RESULT_OK, intent);
            finish();

        }

    }
}
