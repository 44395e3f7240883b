/*
 * Lets the user pick a car model by typing a search key, which is sent as the "money" parameter of
 * a "publish" request. Typed text is debounced by 500 ms, and each change resets paging and bumps
 * loadSeq. Keys of at least 3 characters go to loadData, whose success callback either rebuilds
 * the list or appends the next page to it. More pages load from the footer row, either when it is
 * clicked or when it is scrolled into view and scrolling stops. Tapping a row returns its fields
 * in the result Intent and finishes the activity.
 */
package com.melrenia.wellevio.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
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

public class QuicklySearchActivity extends V40ObvaVo168Activity {

    private ClearableEditText mEditSearch;  //搜索输入框
    private String mKey;    //搜索词
    /**
     * Read from the "mode" extra. When it is empty, the buy-side request is used and the raw price
     * is returned; "-" sends an empty newmode.
     */
    private String mMode;   //供应车型/需求车型

    /**
     * This is the page sent with the next request, and each successful response overwrites it with
     * the server's "page" value.
     */
    private int page = 1;
    private View loadMoreView;  //加载更多的
    private TextView loadTextView;  //显示加载更多的
    private List<Map<String, String>> dataList;
    private ListView list1;
    private QuickSearchAdapter adapter;
    /**
     * One past the last visible position, counting the footer row, as set in onScroll.
     */
    private int lastItem;
    /**
     * pageAble is true while the footer offers another page, and isLoading blocks a second request
     * while one is running.
     */
    private Boolean pageAble, isLoading;
    /**
     * Counts the keys searched; a response is used only while it is still the latest count.
     */
    private int loadSeq = 0;
    /**
     * When true, the next successful response replaces dataList and creates a new adapter instead
     * of appending.
     */
    private boolean init;
    private PageErrorLayoutFactory pageErrorLayoutFactory;   //显示搜索结果信息异常

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both are Boolean wrappers that the listeners unbox, so they must be set before any
        // listener runs, or a NullPointerException follows.
        pageAble = isLoading = false;
        init = true;
        dataList = new ArrayList<Map<String, String>>();
        lastItem = 0;

        setContentView(R.layout.common_search_list);

        Intent intent = getIntent();
        if (intent != null) {
            mMode = intent.getStringExtra("mode");
        }

        showTitle("快速选择车型");
        showBackButton();

        pageErrorLayoutFactory = new PageErrorLayoutFactory(getWindow().getDecorView());

        list1 = (ListView) findViewById(R.id.list1);
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {

                // adapter stays null until the first result arrives or the key is cleared.
                if (adapter == null) {
                    return;
                }
                // 滚动到底部（加载更多行）并停止时自动加载下一页
                if (lastItem == adapter.getCount() + 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // adapter.getCount() excludes the footer, so with 20 rows the ListView holds
                    // 21 items, and lastItem equals 21 only when the footer row is on screen.
                    if (pageAble) {
                        loadTextView.setText("加载中...");
                        loadData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;

            }
        });

        list1.setDividerHeight(0);
        //添加更多按钮
        LayoutInflater inflater = getLayoutInflater();
        // The footer is inflated once and is removed and re-added as results change.
        loadMoreView = inflater.inflate(R.layout.car_items_load, null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);

        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as reaching the bottom by scrolling, so paging works without scrolling
                // too.
                if (pageAble) {
                    loadTextView.setText("加载中...");
                    loadData();
                }
            }
        });

        mEditSearch = (ClearableEditText) findViewById(R.id.mEditSearch);
        mEditSearch.setFocusable(true);
        mEditSearch.setFocusableInTouchMode(true);
        mEditSearch.requestFocus();
        // The keyboard opens with the screen so typing can start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        setOnClickListener();

        //监听输入框内容变化，为空时清空结果，不少于3个字符时才搜索
        RxTextView.textChanges(mEditSearch)
                .debounce(500, TimeUnit.MILLISECONDS)
                .skip(1) //跳过第一次
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    // RxTextView.textChanges emits the current text on subscription, and the skip
                    // above drops that emission.
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        // Resetting page and init makes the next response replace the list instead
                        // of appending to it. A request still in flight is for the old key: its
                        // response is dropped, and the new key's request is not held back by it.
                        page = 1;
                        init = true;
                        loadSeq++;
                        isLoading = false;
                        mKey = charSequence.toString();
                        // Clearing the key empties the list at once and removes paging. Keys of 1
                        // or 2 characters skip this and send no request, so the earlier results
                        // stay on screen.
                        if ( TextUtils.isEmpty(mKey) ) {
                            dataList = new ArrayList<Map<String, String>>();
                            adapter = new QuickSearchAdapter(QuicklySearchActivity.this, dataList);
                            list1.setAdapter(adapter);

                            list1.removeFooterView(loadMoreView);
                            pageAble = false;
                        }

                        // For example, "15" sends nothing, while "150" starts a search for page 1.
                        if ( !TextUtils.isEmpty(mKey) && mKey.length()>=3 ) loadData();
                    }
                });

    }

    private void setOnClickListener() {

        // Enter searches straight away without waiting for the debounce, and it sends page 0
        // rather than the 1 used by the text watcher.
        mEditSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager manager = ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    page = 0;
                    init = true;
                    mKey = mEditSearch.getText().toString();
                    // The key is read from the field directly, because the debounced value may not
                    // have been delivered yet.
                    if ( !TextUtils.isEmpty(mKey) && mKey.length()>=3 ) searchKey();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A key of 3 or more characters goes straight to loadData; any other key shows the
     * empty-result state.
     */
    public void searchKey() {
        if ( !TextUtils.isEmpty(mKey) && mKey.length()>=3 ) {
            loadData();
            return;
        }

        dataList = new ArrayList<Map<String, String>>();
        adapter.notifyDataSetChanged();

        if (page == 0 && dataList.size() == 0) {
            pageErrorLayoutFactory.setTextOnly("无结果");
        } else {
            pageErrorLayoutFactory.setVisibility(View.GONE);
        }
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The tag is the row map set by QuickSearchAdapter.getView.
            Map<String, String> map = (Map<String, String>) view.getTag();

            Intent intentPutValue = new Intent();
            //加入车型ID、车型名称、车型新旧、车型编号
            intentPutValue.putExtra("psid", map.get("psid"));
            intentPutValue.putExtra("mid", map.get("mid"));
            intentPutValue.putExtra("mname", map.get("name"));
            intentPutValue.putExtra("mode", map.get("mode"));   //车型新旧
            intentPutValue.putExtra("modename", map.get("modename"));   //车型新旧

            // With mode set, configPrice is "0" when isConfigPrice is "1". Otherwise it is the
            // price with "万" stripped, so "12.5万" becomes "12.5". priceType is 0 only when
            // isConfigPrice is not "1" and the price is exactly "0".
            boolean isPrice = map.get("isConfigPrice").equals("1");
            if( !TextUtils.isEmpty(mMode) ) {
                if( isPrice ) intentPutValue.putExtra("configPrice", "0");
                else intentPutValue.putExtra("configPrice", map.get("price").replace("万",""));
                if( !isPrice && map.get("price").equals("0") ) intentPutValue.putExtra("priceType", 0);
                else intentPutValue.putExtra("priceType", 1);
            } else intentPutValue.putExtra("price", map.get("price"));

            // newmode carries the mode as an int when it passes the app's isNumber check, and 0
            // otherwise.
            if ( com.melrenia.wellevio.utils.TextUtils.isNumber(mMode) ) intentPutValue.putExtra("newmode", Integer.parseInt(mMode));
            else intentPutValue.putExtra("newmode", 0);
            setResult(RESULT_OK, intentPutValue);
            finish();
        }
    }

    public static void startQuicklySearchActivity(Activity activity, int position, String mode) {
        Intent intent = new Intent(activity, QuicklySearchActivity.class);
        intent.putExtra("mode", mode);

        // The caller gets position back as the requestCode, which tells it which slot the chosen
        // model belongs to.
        activity.startActivityForResult(intent, position);
    }

    private void loadData() {
        showProgressLoading("");

        // Only one request runs at a time, except that a new key supersedes the one in flight.
        // The flag is cleared in hitLoading and onFailure of the latest request.
        if (isLoading) return;

        isLoading = true;
        // Captured so the callbacks can tell whether a newer key has been typed since this request
        // started.
        final int seq = loadSeq;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "publish");
        // The mode decides which server method is called; key and page are sent either way.
        if( !TextUtils.isEmpty(mMode) ) {
            params.put("m", "pubCarModelByPrice");
            if ( mMode.equals("-") ) params.put("newmode", "");
            else params.put("newmode", mMode);
            params.put("money", mKey);
            params.put("page", page);

        } else {
            params.put("m", "pubBuyCarModelByPrice");
            params.put("money", mKey);
            params.put("page", page);
        }

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String response) {
                // A stale response is dropped. For example, typing "100" and then "1000" raises
                // loadSeq from 1 to 2, and a late reply to "100" with seq 1 is ignored.
                if (seq != loadSeq) return;
                try {

                    // The expected shape is an object "l" that holds the row array "l" and the
                    // integer "page".
                    JSONObject object = new JSONObject(response).getJSONObject("l");
                    JSONArray array = object.getJSONArray("l");

                    // On a later page this appends to the same list the adapter already holds.
                    if( init ) dataList = new ArrayList<Map<String, String>>();

                    for (int i = 0; i < array.length(); i++) {

                        Map<String, String> map = new HashMap<String, String>();
                        // optString returns an empty string for a missing key, so later equals
                        // calls on these fields do not meet null.
                        map.put("mid", array.getJSONObject(i).optString("mid"));
                        map.put("name", array.getJSONObject(i).optString("name"));
                        map.put("price", array.getJSONObject(i).optString("price"));
                        map.put("mode", array.getJSONObject(i).optString("mode"));
                        map.put("modename", array.getJSONObject(i).optString("modeName"));
                        map.put("isConfigPrice", array.getJSONObject(i).optString("isConfigPrice"));
                        map.put("psid", array.getJSONObject(i).optString("psid"));
                        map.put("pic", array.getJSONObject(i).optString("pic"));
                        map.put("changeGuidePriceDesc", array.getJSONObject(i).optString("changeGuidePriceDesc"));
                        dataList.add(map);
                    }

                    if (init) {
                        init = false;
                        // The footer is removed before being added so it is never attached twice,
                        // and isSelectable false keeps it out of item clicks.
                        list1.removeFooterView(loadMoreView);
                        list1.addFooterView(loadMoreView, null, false);
                        // A new adapter is needed because dataList was replaced by a new list
                        // object above.
                        adapter = new QuickSearchAdapter(QuicklySearchActivity.this, dataList);
                        list1.setAdapter(adapter);
                        list1.setOnItemClickListener(new List1OnItemClickListener());
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    // The server's page value decides both the next request and whether paging
                    // stays on.
                    page = object.getInt("page");

                    // The empty state shows only when the server reports page 0 and no rows were
                    // received.
                    if (page == 0 && dataList.size() == 0) {
                        pageErrorLayoutFactory.setTextOnly("无结果");
                    } else {
                        pageErrorLayoutFactory.setVisibility(View.GONE);
                    }

                    //判断是否还有下一页
                    if (page > 1) {
                        // A page value above 1 keeps the footer and paging; anything else removes
                        // the footer, so neither scrolling nor clicking loads more.
                        loadTextView.setText("加载更多");
                        pageAble = true;
                    } else {
                        list1.removeFooterView(loadMoreView);
                        pageAble = false;
                    }

                } catch (JSONException e) {
                    // A response that fails to parse leaves the list and paging flags as they
                    // were.
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading(){
                // Only the latest request clears the guard, so an older request finishing cannot
                // release the flag held by a newer one.
                if (seq == loadSeq) isLoading = false;
                list1.setVisibility(View.VISIBLE);
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A stale failure only hides the spinner and leaves the current list visible.
                if (seq != loadSeq) {
                    disProgressLoading();
                    return;
                }
                isLoading = false;
                loadTextView.setText("加载更多");
                disProgressLoading();
                // The failure of the latest request hides the list and resets the footer text so
                // the user can retry.
                list1.setVisibility(View.GONE);
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }
}
