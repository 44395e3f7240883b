/*
 * Lets the user pick a search keyword for a car list, either from a locally stored history or from
 * server suggestions that refresh as the text changes. History lives in the SharedPreferences file
 * "keyword" under "key" as a JSON array of at most ten strings, newest first. saveArray and
 * loadArray convert it, and clearHistory blanks it. Choosing a keyword, by Enter or by tapping a
 * row, goes through searchKey, which reorders and saves the history and opens
 * CkzqCarSearchListActivity. A flag on the application object blocks a second launch until
 * onResume clears it.
 */
package com.melrenia.wellevio.ckzq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.V40PublishFilterListAdapter;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.ClearableEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CkzqCarSearchActivity extends V40ObvaVo168Activity implements AbsListView.OnScrollListener {

    private ClearableEditText searchKeyEdit;
    private ProgressBar progressBar;
    private V40PublishFilterListAdapter adapter;

    private ListView list1;
    /**
     * In-memory history, newest first; searchKey replaces it with a reload after each save.
     */
    private List<String> keyword_arr = new ArrayList<>();
    /**
     * Initial text from the launching intent; empty when the "key" extra is missing or empty.
     */
    private String key = "";
    private View historyView;
    private LinearLayout llHistoryClear;
    private Global global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("key"))) {
            key = getIntent().getStringExtra("key");
        } else {
            key = "";
        }

        setContentView(R.layout.car_search);
        global = (Global) this.getApplicationContext();
        initHeader();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        searchKeyEdit = (ClearableEditText) findViewById(R.id.searchKey);
        // The text is set before the watcher is attached, so it does not trigger a suggestion
        // request; initView(key) at the end of onCreate builds the first list instead.
        searchKeyEdit.setText(key);
        searchKeyEdit.setSelection(key.length());
        searchKeyEdit.requestFocus();
        searchKeyEdit.addTextChangedListener(textWatcher);
        searchKeyEdit.setHint(getResources().getString(R.string.car_index_search_hint));
        searchKeyEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key code is checked, so both the press and the release of Enter reach
                // searchKey; the in-search flag stops the second call from launching again.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                    }
                    String key = searchKeyEdit.getText().toString();
                    searchKey(key);
                    return true;
                }
                return false;
            }
        });

        // loadArray handles malformed JSON itself; any other failure wipes the stored history so
        // the next load starts from an empty list.
        try {
            keyword_arr = loadArray();
        } catch (Exception e) {
            clearHistory();
        }

        historyView = LayoutInflater.from(this).inflate(R.layout.layout_ck_car_search_list_header, null);
        llHistoryClear = historyView.findViewById(R.id.ll_car_search_history_clear);
        // Clears both the stored and the in-memory history, then redraws the empty history list,
        // which hides the header.
        llHistoryClear.setOnClickListener(v -> {
            clearHistory();
            keyword_arr.clear();
            initView("");
        });

        // historyView is shown or hidden inside this wrapper, which stays in the list as its
        // header.
        LinearLayout mLayout = new LinearLayout(CkzqCarSearchActivity.this);
        mLayout.addView(historyView);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list1.setOnScrollListener(this);
        list1.addHeaderView(mLayout);

        initView(key);
    }

    private void initHeader() {
        findViewById(R.id.tv_cancel_search_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change, including clearing the field, rebuilds the list: empty text shows
            // history, and any other text requests suggestions.
            initView(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public void searchKey(String keyword) {
        // Empty keywords are ignored, and so is any call made while the application-wide search
        // flag is 1.
        if (!keyword.equals("") && global.getIsinSearch() == 0) {
            global.setIsinSearch(1);
            if (keyword_arr.size() > 0) {
                // Removes the first existing copy so the keyword ends up once, at the front.
                for (int i = 0; i < keyword_arr.size(); i++) {
                    if (keyword_arr.get(i).equals(keyword)) {
                        keyword_arr.remove(i);
                        break;
                    }
                }
            }
            keyword_arr.add(0, keyword);
            // Reloading after the save trims the in-memory list to the entries actually stored.
            // Example: with 10 stored, a new keyword gives 11 in memory, saveArray writes the
            // first 10, and the reload drops the oldest.
            try {
                saveArray(keyword_arr);
                keyword_arr = loadArray();
            } catch (Exception e) {
                clearHistory();
            }

            // An empty field means the keyword came from a history row rather than from typed
            // text, so a different event is recorded.
            if (TextUtils.isEmpty(searchKeyEdit.getText().toString())) {
                CheEventTracker.onEvent("CH168_APP_CY_SS_LSJL_LB");
            } else {
                CheEventTracker.onEvent("CH168_APP_CY_SS_SRK_LB");
            }


            // Returns OK to the caller, then hands the keyword to the result list and closes this
            // screen.
            setResult(RESULT_OK);
            Intent intent = new Intent(this, CkzqCarSearchListActivity.class);
            intent.putExtra("keyword", keyword);
            startActivityForResult(intent, 1);
            finish();
        }
    }

    private void clearHistory() {
        SharedPreferences sp = getSharedPreferences("keyword", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // loadArray reads this empty string back as an empty history.
        editor.putString("key", "").commit();
    }

    @Override
    protected void onResume() {
        // Allows searching again once this screen is visible after a launch.
        if (global.getIsinSearch() == 1) {
            global.setIsinSearch(0);
        }
        super.onResume();
    }

    /**
     * The parameter shadows the field key; it holds the text passed in by the caller, not the
     * intent value.
     */
    private void initView(String key) {
        List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();
        // Empty text lists the saved history, with the header shown only when there is at least
        // one entry.
        if (key.equals("")) {
            for (int i = 0; i < keyword_arr.size(); i++) {
                Map mdata = new HashMap();
                mdata.put("name", keyword_arr.get(i));
                mdata.put("show", "1");
                listdata.add(mdata);
            }

            if (historyView != null) {
                if (keyword_arr.isEmpty()) {
                    historyView.setVisibility(View.GONE);
                } else {
                    historyView.setVisibility(View.VISIBLE);
                }
            }

            adapter = new V40PublishFilterListAdapter(CkzqCarSearchActivity.this, listdata);
            list1.setAdapter(adapter);
            list1.setOnItemClickListener(new List1OnItemClickListener());

        } else if (key.length() > 0) {
            progressBar.setVisibility(View.VISIBLE);
            Map<String, Object> params = new HashMap<String, Object>();
            // Suggestion request: c and m select the keySuggest action, and key carries the typed
            // text.
            params.put("c", "common");
            params.put("m", "keySuggest");
            params.put("key", key);

            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(CkzqCarSearchActivity.this) {

                @Override
                public void success(String t) {
                    // Drops responses for text that has since changed, so a slow reply cannot
                    // overwrite newer suggestions.
                    if (!key.equals(searchKeyEdit.getText().toString())) {
                        return;
                    }
                    try {
                        JSONObject js = new JSONObject(t);
                        // Expects "l" to be an array of strings; a missing or mistyped field
                        // throws JSONException and leaves the current list as it is.
                        JSONArray array = js.getJSONArray("l");
                        List<Map<String, String>> mdata = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < array.length(); i++) {
                            Map<String, String> mdatas = new HashMap<String, String>();
                            mdatas.put("name", array.getString(i));
                            mdatas.put("show", "1");
                            mdata.add(mdatas);
                        }

                        // Re-reads the field and hides the history header whenever it is
                        // non-empty.
                        synchronized (CkzqCarSearchActivity.this) {
                            String key = searchKeyEdit.getText().toString();
                            if (historyView != null) {
                                if (!TextUtils.isEmpty(key)) {
                                    historyView.setVisibility(View.GONE);
                                }
                            }
                        }

                        // Each suggestion becomes a row map with the same "name" and "show" keys
                        // as history rows, so one adapter and one click handler serve both.
                        adapter = new V40PublishFilterListAdapter(CkzqCarSearchActivity.this, mdata);
                        list1.setAdapter(adapter);
                        list1.setOnItemClickListener(new List1OnItemClickListener());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    showToast("网络连接失败");
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void hitLoading() {
                    progressBar.setVisibility(View.GONE);
                }

            });
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Value 2 is AbsListView.SCROLL_STATE_FLING, so the keyboard is hidden only when the list
        // starts flinging.
        if (scrollState == 2) {
            InputMethodManager imm = (InputMethodManager) searchKeyEdit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(searchKeyEdit.getApplicationWindowToken(), 0);

            }
        }

    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Relies on each row view holding its data map as its tag; rows without one, such as
            // the header, are ignored.
            Map<String, String> mdata = (Map<String, String>) view.getTag();
            if (mdata != null && !TextUtils.isEmpty(mdata.get("name"))) {
                searchKey(mdata.get("name"));
            }

        }
    }

    public boolean saveArray(List<String> array) {
        SharedPreferences sp = getSharedPreferences("keyword", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        List<String> stringList = new ArrayList<String>();
        // Only the first ten entries are kept, which are the newest because searchKey inserts at
        // index 0.
        if (array.size() > 10) {
            for (int i = 0; i < 10; i++) {
                stringList.add(array.get(i));
            }
        } else {
            for (int i = 0; i < array.size(); i++) {
                stringList.add(array.get(i));
            }
        }

        Gson gson = new Gson();
        String jsonStr = gson.toJson(stringList);

        editor.putString("key", jsonStr);

        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    public List<String> loadArray() {

        SharedPreferences sp = getSharedPreferences("keyword", MODE_PRIVATE);
        // A missing or blank preference yields an empty list; unparseable JSON is logged and
        // yields only the entries read before the error.
        String jsonStr = sp.getString("key", "");
        List<String> keywords = new ArrayList<String>();
        if (jsonStr.length() > 0) {
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    keywords.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return keywords;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the list screen opened in searchKey; an OK result from it closes this
        // screen too.
        if (resultCode == RESULT_OK && requestCode == 1) {
            finish();
        }
    }

}
