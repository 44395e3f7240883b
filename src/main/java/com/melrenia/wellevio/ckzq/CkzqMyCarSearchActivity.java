/*
 * Search page for the user's cars, with a keyword history shown as a list header. Up to ten recent
 * keywords, newest first, are stored as a JSON array under "key" in the "keyword_my_ckzqcar"
 * preferences. Pressing Enter or tapping a history row runs searchKey. That method moves the
 * keyword to the front, saves and reloads the history, then posts the keyword to the server. On a
 * parsable reply it opens CkzqMyCarSearchResultActivity with the keyword and a stop flag, and
 * finishes itself with RESULT_OK.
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
import com.melrenia.wellevio.view.ClearableEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CkzqMyCarSearchActivity extends V40ObvaVo168Activity implements AbsListView.OnScrollListener {
    private Global global;
    private View historyView;//历史记录布局
    /**
     * In-memory history, newest first. It is reloaded from preferences after each save, so it then
     * holds at most the ten stored entries.
     */
    private List<String> keyword_arr = new ArrayList<>();
    private ClearableEditText searchKeyEdit;
    private ListView list1;
    private V40PublishFilterListAdapter adapter;
    private LinearLayout llHistoryClear;
    private ProgressBar progressBar;
    /**
     * Starting text of the search box, taken from the "key" extra; it is "" when the extra is
     * absent or empty.
     */
    private String key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("key"))) {
            key = getIntent().getStringExtra("key");
        } else {
            key = "";
        }

        setContentView(R.layout.car_search);
        global = (Global) getApplicationContext();
        initHeader();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        searchKeyEdit = (ClearableEditText) findViewById(R.id.searchKey);
        searchKeyEdit.setText(key);
        // Places the caret after any prefilled text.
        searchKeyEdit.setSelection(key.length());
        searchKeyEdit.requestFocus();
        // Each text change calls initView, which rebuilds the history list and does not read the
        // typed text.
        searchKeyEdit.addTextChangedListener(textWatcher);
        searchKeyEdit.setHint("搜索VIN码后四位、品牌、车型...");
        searchKeyEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP gives one search per press, since both the down and the
                // up event reach this listener.
                if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == 66
                )
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    final String searchContent = searchKeyEdit.getText().toString();

                    searchKey(searchContent);
                    // Returning true consumes the key, so the edit text does not handle it
                    // further.
                    return true;
                }

                return false;
            }
        });

        // loadArray handles malformed JSON itself, so only other exceptions land here. In that
        // case the stored history is wiped and keyword_arr keeps its empty list.
        try {
            this.keyword_arr = this.loadArray();
        } catch (Exception e) {
            this.clearHistory();
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        // initView toggles historyView between GONE and VISIBLE, so the history block inside the
        // wrapper disappears when there is nothing to show.
        historyView = inflater.inflate(R.layout.layout_ck_car_search_list_header, null);
        llHistoryClear = historyView.findViewById(R.id.ll_car_search_history_clear);
        // Clearing wipes both the stored and the in-memory history. The rebuild then hides the
        // header because the list is empty.
        llHistoryClear.setOnClickListener(v -> {
            clearHistory();
            keyword_arr.clear();
            initView("");
        });
        LinearLayout tlListView = new LinearLayout(this);
        tlListView.addView(historyView);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list1.setOnScrollListener(this);
        // The header is added before initView sets the adapter, which older ListView versions
        // require.
        list1.addHeaderView(tlListView);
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

    public void searchKey(final String searchContent) {
        // An empty string is ignored, but whitespace-only text is searched and saved.
        if (!searchContent.equals("")) {
            if (keyword_arr.size() > 0) {
                // A matching entry is removed before the new one is inserted at the front. For
                // example, [a, b, c] searched with "b" becomes [b, a, c].
                for (int i = 0; i < keyword_arr.size(); i++) {
                    if (keyword_arr.get(i).equals(searchContent)) {
                        keyword_arr.remove(i);
                        break;
                    }
                }
            }
            this.keyword_arr.add(0, searchContent);
            try {
                // saveArray keeps only the first ten entries, and the reload trims memory to
                // match. For example, ten entries plus a new one save and reload as ten, dropping
                // the oldest.
                this.saveArray(this.keyword_arr);
                this.keyword_arr = this.loadArray();
            } catch (Exception e) {
                // On failure the stored history is emptied while keyword_arr keeps its current
                // entries.
                this.clearHistory();
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("c", "publishExport");
            params.put("m", "PubIndexSelectTab");
            params.put("kw", searchContent);
            NetWorkUtils
                    .post("", params,
                            new MvcDefaultAnotherAjaxCallBackString(
                                    CkzqMyCarSearchActivity.this) {

                                @Override
                                public void success(String content) {
                                    try {


                                        JSONObject json = new JSONObject(content);

                                        // A reply without an "l" object throws here and ends in
                                        // the catch below.
                                        JSONObject l = json.getJSONObject("l");

                                        String stop = "";

                                        // optString gives "" when the field is missing, so stop is
                                        // "1" only when selectTab is exactly "2".
                                        String selectTab = l.optString("selectTab");

                                        if (selectTab.equals("2")) {
                                            stop = "1";
                                        }

                                        // RESULT_OK is set before finish, so the activity that
                                        // opened this page receives it.
                                        setResult(RESULT_OK);

                                            Intent publishIntent = new Intent(CkzqMyCarSearchActivity.this, CkzqMyCarSearchResultActivity.class);
                                            publishIntent.putExtra("keyword", searchContent);
                                            publishIntent.putExtra("stop", stop);
                                            // Request code 1 is the value onActivityResult checks.
                                            startActivityForResult(publishIntent, 1);


                                        finish();

                                    } catch (JSONException e) {
                                        // If the response cannot be parsed, the page stays open
                                        // and a short message is shown.
                                        e.printStackTrace();
                                        showToast("搜索失败，请稍后重试");
                                    }


                                }

                                @Override
                                public void onFailure(Throwable error, int code, String content) {
                                    // Failures are left to the base callback. The keyword has
                                    // already been saved to history before the request.
                                    super.onFailure(error, code, content);

                                }

                                @Override
                                public void hitLoading() {
                                }

                            });


        }
    }

    private void clearHistory() {
        SharedPreferences preferences = getSharedPreferences(
                "keyword_my_ckzqcar", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // An empty string is what loadArray treats as no history.
        editor.putString("key", "");
        editor.commit();
    }

    /**
     * Builds one row per history entry with "name" and "show" "1". The key parameter is not read.
     */
    private void initView(String key) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = 0; i < keyword_arr.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", keyword_arr.get(i));
            map.put("show", "1");
            list.add(map);
        }

        if (historyView != null) {
            if (keyword_arr.isEmpty()) {
                historyView.setVisibility(View.GONE);
            } else {
                historyView.setVisibility(View.VISIBLE);
            }
        }


        adapter = new V40PublishFilterListAdapter(CkzqMyCarSearchActivity.this, list);
        // A new adapter and click listener are set on every call, replacing the previous ones.
        list1.setAdapter(adapter);
        list1.setOnItemClickListener(new List1OnItemClickListener());
    }

    /**
     * listview的item监听者
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // The row's data is read from the view tag rather than by position, which the header
            // row would offset by one. A null or empty name does nothing.
            @SuppressWarnings("unchecked")
            Map<String, String> current = (Map<String, String>) view.getTag();
            if (current != null && null != current.get("name")
                    && !TextUtils.isEmpty(current.get("name"))) {

                searchKey(current.get("name"));

            }
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2,
                                  int arg3) {
            String input = s.toString();
            initView(input);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Only a fling hides the keyboard; idle and touch-scroll states change nothing.
            case SCROLL_STATE_FLING:
                // 在滑动的时候隐藏输入法
                InputMethodManager imm = (InputMethodManager) searchKeyEdit
                        .getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(searchKeyEdit.getApplicationWindowToken(), 0);
                }
                break;
            case SCROLL_STATE_IDLE:
                break;
            case SCROLL_STATE_TOUCH_SCROLL:// 触屏滚动
                break;
        }
    }

    /**
     * Stores at most the first ten entries as a JSON string array. For example, 12 entries save as
     * indices 0..9. It returns whether the commit succeeded.
     */
    public boolean saveArray(List<String> newsArray) {
        SharedPreferences preferences = getSharedPreferences(
                "keyword_my_ckzqcar", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        List<String> saveArray = new ArrayList<String>();
        if (newsArray.size() > 10) {
            for (int i = 0; i < 10; i++) {
                saveArray.add(newsArray.get(i));
            }
        } else {
            for (int i = 0; i < newsArray.size(); i++) {
                saveArray.add(newsArray.get(i));
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(saveArray);
        editor.putString("key", json);

        return editor.commit();
    }

    public List<String> loadArray() {
        SharedPreferences preferences = getSharedPreferences(
                "keyword_my_ckzqcar", MODE_PRIVATE);
        // A missing key and a cleared history both give "", which yields an empty list.
        String s = preferences.getString("key", "");
        List<String> arr = new ArrayList<String>();
        if (s.length() > 0) {
            try {
                JSONArray array = new JSONArray(s);
                for (int i = 0; i < array.length(); i++) {
                    arr.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return arr;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this page when the result page returns OK for request code 1.
        if (resultCode == RESULT_OK && requestCode == 1) {
            finish();
        }
    }

}
