/*
 * Lists the branches of one bank in one city, filtered by a name search, and returns the branch
 * the user taps. The bank and city come from the launching intent's extras. Each search posts
 * "SearchSubBankListByCityId" with bank_id, city_id and the current mKey as "name". A search runs
 * on start, after typing pauses for 500 ms, and on the Enter key. Each successful response
 * replaces dataList and installs a fresh adapter and click listener. A tap sets RESULT_OK with the
 * branch's id, name, code, province_name and city_name, then finishes.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.melrenia.wellevio.adapter.V40SimpleListAdapter;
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
import org.json.JSONObject;

//选择支行
public class OpenAccountBranchBankListActivity extends V40ObvaVo168Activity {

    private Intent intent;
    private ListView list1;
    /**
     * mKey is null until the first text change or Enter key, so the request made in onCreate
     * carries it unset.
     */
    private String mKey;
    private List<Map<String,String>> dataList = new ArrayList<Map<String, String>>();
    private ClearableEditText mEditSearch;
    private V40SimpleListAdapter adapter;
    private PageErrorLayoutFactory pageErrorLayoutFactory;
    private String city_id = "";
    private String bank_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_search_list2);

        intent = getIntent();
        // The caller must pass an extras bundle holding "city_id" and "bank_id". Without extras,
        // getExtras() returns null and this line throws.
        city_id = getIntent().getExtras().getString("city_id");
        bank_id = getIntent().getExtras().getString("bank_id");
        //默认返回
        setResult(RESULT_CANCELED, intent);
        showTitle("选择支行");
        showBackButton();
        pageErrorLayoutFactory = new PageErrorLayoutFactory(getWindow().getDecorView());
        showLoadingDialog();

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        // The text-change stream emits only after input has been still for 500 ms. skip(1) drops
        // the first value that gets through, which is normally the text present at subscription
        // and already covered by the initView call at the end of onCreate.
        mEditSearch = (ClearableEditText) findViewById(R.id.mEditSearch);

        // 输入框的字符变化
        RxTextView.textChanges(mEditSearch)
                .debounce(500, TimeUnit.MILLISECONDS)
                .skip(1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        mKey = charSequence.toString();
                        // Clearing the box empties the list at once with a new list and adapter,
                        // before the follow-up request returns.
                        if(TextUtils.isEmpty(mKey)){
                            dataList = new ArrayList<Map<String, String>>();
                            adapter = new V40SimpleListAdapter(OpenAccountBranchBankListActivity.this, dataList);
                            list1.setAdapter(adapter);
                        }
                        // Both branches search. An empty box is sent as an empty name rather than
                        // the previous text.
                        if (!TextUtils.isEmpty(mKey)) {
                            initView();
                        } else {
                            mKey = "";
                            initView();
                        }
                    }
                });

        initView();
        setOnClickListener();
    }

    private void initView() {
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("c", "my");
        params.put("m", "SearchSubBankListByCityId");
        params.put("bank_id", bank_id);
        params.put("city_id", city_id);
        params.put("name", mKey);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(OpenAccountBranchBankListActivity.this) {

            @Override
            public void hitLoading() {
                // Only the loading dialog is closed here. This screen has no refresh spinner.
                hideLoadingDialog();
            }

            @Override
            public void success(String t) {
                dataList.clear();
                try {
                    JSONObject jobj = new JSONObject(t);
                    // optJSONArray returns null when "l" is absent. array.length() then throws
                    // into the catch, which only logs, so the adapter from the previous search
                    // stays set.
                    JSONArray array = jobj.optJSONArray("l");
                    HashMap<String, String> map;
                    map = new HashMap<String, String>();
                    map.put("tag", "sep");
                    map.put("show", "0");
                    // The separator row goes first, so the branch at JSON index i sits at list
                    // position i + 1.
                    dataList.add(map);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        map = new HashMap<String, String>();
                        map.put("tag", "list");
                        map.put("id", obj.optString("id"));
                        map.put("name", obj.optString("name"));
                        map.put("code", obj.optString("code"));
                        map.put("province_name", obj.optString("province_name"));
                        map.put("city_name", obj.optString("city_name"));
                        map.put("show", "0");
                        dataList.add(map);
                    }
                    adapter = new V40SimpleListAdapter(OpenAccountBranchBankListActivity.this, dataList);
                    list1.setAdapter(adapter);
                    // A new listener is attached with each new adapter. The listener reads the row
                    // map from the tapped view's tag.
                    list1.setOnItemClickListener(new List1OnItemClickListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                showToast("网络连接失败");
            }
        });

    }

    private void setOnClickListener() {
        mEditSearch.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is consumed by returning true after hiding the keyboard and searching.
                // Every other key returns false so the edit box still handles it.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (manager.isActive()) {
                        // 隐藏键盘
                        manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // 获取编辑框内容
                    mKey = mEditSearch.getText().toString();
                    //查询
                    searchKey();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Uses the same rule as the text-change consumer: a null or empty mKey becomes an empty string
     * before the request.
     */
    public void searchKey() {
        if (!TextUtils.isEmpty(mKey)) {
            initView();
        } else {
            mKey = "";
            initView();
        }
    }

    /**
     * Copies the tapped row's fields into the result. Missing fields arrive as null extras.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
            Map<String, String> map = (Map<String, String>) v.getTag();
            Intent result = new Intent();
            result.putExtra("id", map.get("id"));
            result.putExtra("name", map.get("name"));
            result.putExtra("code", map.get("code"));
            result.putExtra("province_name", map.get("province_name"));
            result.putExtra("city_name", map.get("city_name"));
            setResult(RESULT_OK, result);
            finish();
        }
    }

}
