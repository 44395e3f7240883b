/*
 * Runs a car search page that keeps a keyword history for each search type in shared preferences,
 * stored as a JSON array of at most ten strings. onCreate reads the type and a preset keyword from
 * the Intent and loads that type's history. It then routes typing to SearchCarPresenter, whose
 * suggestions come back in showSuggestList. Tapping a history item or a suggestion, or pressing
 * the keyboard search key, ends in justToActivity. That method either opens the new-energy result
 * list or returns the word to the caller. An EventBus subscription lets a CLOSE_NEW_ENERGY event
 * close the page.
 */
package com.melrenia.wellevio.business.carsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.base.EventBusBean;
import com.melrenia.wellevio.business.carsearch.mvp.SearchCarPresenter;
import com.melrenia.wellevio.business.carsearch.mvp.SearchCarView;
import com.melrenia.wellevio.business.newenergy.NewEnergyCarSearchListActivity;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarSearchActivity extends V40ObvaVo168Activity implements View.OnClickListener, SearchCarView {


    /**
     * These are the values of the type extra, and each one selects its own history key and result
     * route in seachHistroy and justToActivity.
     */
    public static final int NEW_ENEYGY = 1;
    public static final int DISCOUNT = 2;
    public static final int BUSINESS = 3;
    private RecyclerView rcy_search_content;
    /**
     * Preference key of the active history; it starts as the new-energy key and seachHistroy
     * replaces it according to type.
     */
    private String sp_key = "key_new_energy";
    private String key_new_energy = "key_new_energy";
    private String key_discount = "key_discount";
    private String key_business = "key_business";
    private EditText et_car_search;
    private List<String> searchHistory = new ArrayList<>();
    private List<String> sugestList = new ArrayList<>();
    private SearchHistoryAdapter adapter;
    private SearchSuggestAdapter searchSuggestAdapter;
    private View rl_history_action;
    private SearchCarPresenter presenter;
    private int type;
    private RecyclerView rcy_search_suggest;
    private String search;

    /**
     * Starts the page for a result: DISCOUNT and BUSINESS send the chosen word back to the
     * caller's onActivityResult under keyWords, while NEW_ENEYGY opens the result list itself.
     */
    public static void start(Activity activity, int type, int requestCode, String keyWord) {
        Intent intent = new Intent(activity, CarSearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("search", keyWord);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_search);
        initView();
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        search = getIntent().getStringExtra("search");
        // The preset text is set before the TextWatcher is attached below, so it triggers no
        // suggestion request, and presenter is still null at this point.
        et_car_search.setText(search);
        et_car_search.requestFocus();
        // type must be read before seachHistroy, which picks the preference key from it; a missing
        // extra gives NEW_ENEYGY (1).
        type = getIntent().getIntExtra("type", 1);
        seachHistroy();
        presenter = new SearchCarPresenter(this);
        // Each edit asks for suggestions of the typed text; showSuggestList shows them.
        et_car_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, such as after deleting every character, sends no request, so the
                // last suggestions stay on screen.
                if (!TextUtils.isEmpty(s)) {
                    presenter.searchCarSugges(s.toString(), type);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    /**
     * The second save overwrites the JSON written by the first, and INVISIBLE hides the history
     * bar while keeping its layout space.
     */
    private void clearHistroy() {
        searchHistory.clear();
        adapter.notifyDataSetChanged();
        SharedPreferenceUtils.saveValue(this, "keyword", sp_key, JSON.toJSONString(searchHistory));
        SharedPreferenceUtils.saveValue(this, "keyword", sp_key, "");
        rl_history_action.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Maps type to its preference key, then replaces searchHistory with the stored list. If
     * parsing throws, the catch leaves the list unchanged. The history bar is only made visible
     * here and is never hidden, even when the list is empty.
     */
    private void seachHistroy() {

        switch (type) {
            case CarSearchActivity.NEW_ENEYGY:
                sp_key = key_new_energy;
                break;
            case CarSearchActivity.DISCOUNT:
                sp_key = key_discount;
                break;
            case CarSearchActivity.BUSINESS:
                sp_key = key_business;
                break;
            default:
                sp_key = key_new_energy;
        }

        try {
            List<String> histroy_history_result = JSON.parseArray(SharedPreferenceUtils.getValue(this, "keyword", sp_key), String.class);
            searchHistory.clear();
            searchHistory.addAll(histroy_history_result);
            if (searchHistory.size() > 0) {
                rl_history_action.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }

    }

    /**
     * Routes a chosen word by type: NEW_ENEYGY opens NewEnergyCarSearchListActivity and closes
     * this page, and DISCOUNT and BUSINESS return the word with RESULT_OK. Any other type only
     * resets sp_key and leaves the page open.
     */
    public void justToActivity(String word) {
        switch (type) {
            case CarSearchActivity.NEW_ENEYGY:
                sp_key = key_new_energy;
                NewEnergyCarSearchListActivity.start(this, word);
                finish();
                break;
            case CarSearchActivity.DISCOUNT:
                // Reusing the launching Intent as the result also sends back its type and search
                // extras alongside keyWords.
                getIntent().putExtra("keyWords", word);
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            case CarSearchActivity.BUSINESS:
                sp_key = key_business;
                getIntent().putExtra("keyWords", word);
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            default:
                sp_key = key_new_energy;
        }

    }

    private void initView() {

        et_car_search = findViewById(R.id.et_car_search);
        rl_history_action = findViewById(R.id.rl_history_action);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        rcy_search_content = findViewById(R.id.rcy_search_content);
        rcy_search_suggest = findViewById(R.id.rcy_search_suggest);
        findViewById(R.id.img_search_clear).setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        // The adapter wraps searchHistory itself, so in-place changes show after
        // notifyDataSetChanged.
        adapter = new SearchHistoryAdapter(searchHistory);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A history tap routes the word without moving it to the front or saving the
                // history.
                String word = ((List<String>) adapter.getData()).get(position);
                justToActivity(word);
            }
        });

        searchSuggestAdapter = new SearchSuggestAdapter(sugestList);
        searchSuggestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String word = ((List<String>) adapter.getData()).get(position);
                // Removes any earlier copy so each word is stored once, then puts it first and
                // keeps at most 10 entries.
                if (searchHistory.contains(word)) {
                    int index = searchHistory.indexOf(word);
                    searchHistory.remove(index);
                }
                searchHistory.add(0, word);
                // For example, 10 stored words plus a new one make 11, so the oldest, now at the
                // end, is dropped.
                while (searchHistory.size() > 10) {
                    searchHistory.remove(searchHistory.size() - 1);
                }
                // Saved under the current sp_key before justToActivity runs, since that call may
                // finish the page.
                SharedPreferenceUtils.saveValue(CarSearchActivity.this, "keyword", sp_key, JSON.toJSONString(searchHistory));

                justToActivity(word);

            }
        });


        rcy_search_content.setAdapter(adapter);
        rcy_search_suggest.setAdapter(searchSuggestAdapter);

        et_car_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSuccess = false;
                // Only IME_ACTION_SEARCH is consumed; any other action returns false, so the
                // editor's default handling goes on.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        String word = et_car_search.getText().toString();
                        if (!TextUtils.isEmpty(word)) {
                            // Reloads the stored list first so the word is merged into what is
                            // saved for this type.
                            seachHistroy();
                            if (searchHistory.contains(word)) {
                                int index = searchHistory.indexOf(word);
                                searchHistory.remove(index);

                            }
                            searchHistory.add(0, word);
                            if (searchHistory.size() > 10) {
                                // With 11 entries, only indexes 0 to 9 are kept, as a subList view
                                // backed by the previous list.
                                searchHistory = searchHistory.subList(0, 10);
                            }
                            SharedPreferenceUtils.saveValue(CarSearchActivity.this, "keyword", sp_key, JSON.toJSONString(searchHistory));
                        }
                        // Runs for empty text too; in that case only the history update is
                        // skipped.
                        justToActivity(word);
                        isSuccess = true;

                }
                return isSuccess;
            }

        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search_clear:
                clearHistroy();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }

    }

    /**
     * Binds each suggestion string to tv_suggest in item_search_suggest rows.
     */
    public static class SearchSuggestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SearchSuggestAdapter(@Nullable List<String> data) {
            super(R.layout.item_search_suggest, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String suggest) {
            helper.setText(R.id.tv_suggest, suggest);

        }
    }


    /**
     * Binds each history keyword to tv_history in item_search_history rows.
     */
    public static class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SearchHistoryAdapter(@Nullable List<String> data) {
            super(R.layout.item_search_history, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_history, item);
        }
    }

    @Override
    public void showSuggestList(List<String> suggestLists) {
        // A null or empty result is ignored, so the previous suggestions and their visibility stay
        // as they were.
        if (suggestLists != null && suggestLists.size() > 0) {
            rcy_search_suggest.setVisibility(View.VISIBLE);
            sugestList.clear();
            sugestList.addAll(suggestLists);
            searchSuggestAdapter.notifyDataSetChanged();
        }
    }

    /**
     * MAIN delivers the event on the UI thread, where finish can be called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        // 107: close the search page
        if (event.getCode() == EventBusBean.CLOSE_NEW_ENERGY) {

            finish();
        }
    }


}
