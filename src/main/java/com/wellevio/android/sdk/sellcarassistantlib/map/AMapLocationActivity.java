/*
 * Lets the user search for a place by name and returns the chosen one to the calling screen. start
 * opens it for a result; initView wires the list, its empty view, the tap handler and a text
 * watcher. Each text change calls search, which either clears the list for empty text or starts an
 * AMap place search and records that query as the latest in mQuery. The search callback fills the
 * shared mPoiList only when its query is still the latest, and the adapter draws each entry's
 * title and snippet. A tap sends the entry at that position back and closes the screen.
 */
package com.wellevio.android.sdk.sellcarassistantlib.map;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdNormalTitleConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place by name: each change of the search text asks AMap's place search, and tapping a
 * result returns it as the "mapData" PoiItem with RESULT_OK.
 */
public class AMapLocationActivity extends BaseActivity {

    /**
     * Only one page is requested per search, so at most this many places are listed.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * AMap's success code; any other code is treated as a failed search.
     */
    private static final int CODE_SUCCESS = 1000;

    private EditText mSearchEt;
    private ListView mListView;
    private TextView mEmptyTv;
    /**
     * Shared by the adapter and the tap handler, so a tapped position indexes the same entries
     * that are on screen.
     */
    private final List<PoiItem> mPoiList = new ArrayList<>();
    private final PoiAdapter mAdapter = new PoiAdapter();
    /**
     * The latest search; null after the text was cleared, so any answer still on its way is
     * dropped.
     */
    private PoiSearch.Query mQuery;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AMapLocationActivity.class), requestCode);
    }

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        return new HdNormalTitleConfig().setShowBack(true).setTitle("选择地址");
    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_activity_amap_location;
    }

    @Override
    public void initView() {
        mSearchEt = findViewById(R.id.id_map_search_et);
        mListView = findViewById(R.id.id_map_poi_list);
        mEmptyTv = findViewById(R.id.id_map_empty_tv);
        mListView.setAdapter(mAdapter);
        // Shown whenever the list is empty: before the first search, after clearing the text, and
        // after a failed search.
        mListView.setEmptyView(mEmptyTv);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The caller reads the chosen place back from this extra of the result Intent.
                data.putExtra("mapData", mPoiList.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text of only spaces counts as empty and clears the list; every
                // keystroke starts a new search at once.
                search(s.toString().trim());
            }
        });
    }

    @Override
    public void load() {
    }

    @Override
    public void clickView(View v) {
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            mQuery = null;
            mPoiList.clear();
            mAdapter.notifyDataSetChanged();
            return;
        }
        // The empty type and city leave the search open to any category and any city.
        final PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        query.setPageSize(PAGE_SIZE);
        mQuery = query;
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int code) {
                    // Only the answer to the latest text is shown.
                    if (query != mQuery) {
                        // Example: typing "a" then "ab" starts two searches; if the answer for "a"
                        // arrives after "ab" was typed, mQuery already holds the "ab" query and
                        // that answer is ignored.
                        return;
                    }
                    // Cleared on failure too, so a failed search shows the empty view along with
                    // the message.
                    mPoiList.clear();
                    if (code == CODE_SUCCESS && result != null && result.getPois() != null) {
                        mPoiList.addAll(result.getPois());
                    } else {
                        showInfo("地址搜索失败");
                    }
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onPoiItemSearched(PoiItem item, int code) {
                }
            });
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            // mQuery already points to this query, so the rows from the previous search stay on
            // screen and any older answer still pending is dropped.
            showInfo("地址搜索失败");
        }
    }

    private class PoiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPoiList.size();
        }

        @Override
        public Object getItem(int position) {
            return mPoiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no id of their own, so the position serves as one.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated only when there is no recycled row to reuse.
                convertView = LayoutInflater.from(AMapLocationActivity.this).inflate(R.layout.sellcar_item_amap_poi, parent, false);
            }
            PoiItem item = mPoiList.get(position);
            ((TextView) convertView.findViewById(R.id.id_poi_title_tv)).setText(item.getTitle());
            ((TextView) convertView.findViewById(R.id.id_poi_snippet_tv)).setText(item.getSnippet());
            return convertView;
        }
    }
}
