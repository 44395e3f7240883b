/*
 * Lets the user pick a car in three cascading steps (brand, then series, then model), each loaded
 * from the server into its own list, and returns the chosen model to the caller as the activity
 * result. onCreate loads the brand list. A brand click calls initList2 with that brand's id, and a
 * series click calls initList3 with the series id. A model click packs the model, together with
 * the stored brand and series ids and names, into the launching intent and finishes. The series
 * and model panels slide in from the right when their replies arrive and slide out when a
 * shallower list scrolls or a new brand is picked; each request is preceded by a loading dialog
 * that its callback closes.
 */
package com.melrenia.wellevio;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.V40AddCarsPickPbidAdapter;
import com.melrenia.wellevio.adapter.V40KuRongAddCarsPickMidAdapter;
import com.melrenia.wellevio.bean.AddCarsPickMidBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40KuRongPublishAddCarsPickPbidActivity extends V40ObvaVo168Activity {

    /**
     * list1 shows brands, list2 the series of the picked brand and list3 the models of the picked
     * series; layout_2 and layout_3 are the panels shown and hidden around the last two.
     */
    private ListView list1, list2, list3;
    private V40AddCarsPickPbidAdapter adapter1, adapter2;
    private V40KuRongAddCarsPickMidAdapter adapter3;
    
    /**
     * Flattened rows for list1 and list2. Each map is either a group header (tag "title", name
     * only) or a selectable entry (tag "item", with id and name), and the click handlers act only
     * on "item" rows.
     */
    private List<Map<String, String>> dataList1, dataList2;

    /**
     * Written into the level key of row maps. Brand rows and the group headers of the series list
     * use "1", and series entries use "2".
     */
    private final String PIN_PAI_LEVEL = "1";
    private final String CHE_XI_LEVEL = "2";
    private final String CHE_XING__LEVEL = "3";

    private TextView title1, title2, title3;
    /**
     * Shared by layout_2 and layout_3. hideAnim moves a panel from its place to one own width to
     * the right, and showAnim does the reverse, each over 500 ms.
     */
    private TranslateAnimation hideAnim, showAnim;
    private RelativeLayout layout_1, layout_2, layout_3;

    private Intent intent;
    /**
     * Brand and series ids and names of the latest request. initList2 and initList3 set them when
     * the request starts, not when the reply arrives, and List3OnItemClickListener copies them
     * into the result.
     */
    private String psid, pbid;
    private String psName;
    private String pbName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_common_filter_three);

        intent = getIntent();
        // Presets a cancelled result on the launching intent, so leaving by back without picking a
        // model reports RESULT_CANCELED; only a model click replaces it with RESULT_OK.
        setResult(RESULT_CANCELED, intent);

        showTitle("选择车型");
        showBackButton();
        showLoadingDialog();

        title1 = (TextView) findViewById(R.id.title1);
        title2 = (TextView) findViewById(R.id.title2);
        title3 = (TextView) findViewById(R.id.title3);
        title1.setText("品牌");
        title2.setText("车系");
        title3.setText("车型");
        
        hideAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        hideAnim.setDuration(500);
        showAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        showAnim.setDuration(500);

        layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
        layout_2 = (RelativeLayout) findViewById(R.id.layout_2);
        layout_3 = (RelativeLayout) findViewById(R.id.layout_3);

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list2 = (ListView) findViewById(R.id.list2);
        list2.setDividerHeight(0);
        list3 = (ListView) findViewById(R.id.list3);
        list3.setDividerHeight(0);
        // A touch scroll or fling of the brand list, but not a return to idle, collapses both
        // deeper panels. They reappear only when a later request's hitLoading shows them again.
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
                    // 滚动中
                    if (layout_2.getVisibility() == View.VISIBLE) {
                        layout_2.startAnimation(hideAnim);
                        layout_2.setVisibility(View.GONE);
                    }
                    if (layout_3.getVisibility() == View.VISIBLE) {
                        layout_3.startAnimation(hideAnim);
                        layout_3.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Same rule for the series list, which collapses only the model panel.
        list2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
                    // 滚动中
                    if (layout_3.getVisibility() == View.VISIBLE) {
                        layout_3.startAnimation(hideAnim);
                        layout_3.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Only brands load at start; series and models load on clicks.
        initList1();
    }

    private void initList1() {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            // c and m select the server command, and the brand query takes no further parameters.
            map.put("c", "common");
            map.put("m", "selectPbrand");
            NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(V40KuRongPublishAddCarsPickPbidActivity.this) {

                public void success(String data) {
                    JSONArray array = null;
                    try {
                        // Reply shape: the top-level l is an array of groups, each with header
                        // text t and its own l of brands carrying pbid, name and letter. Groups
                        // are flattened in order, so a group with two brands yields three rows:
                        // header, brand, brand.
                        array = new JSONObject(data).getJSONArray("l");
                        dataList1 = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = (JSONObject) array.get(i);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("level", PIN_PAI_LEVEL);
                            map.put("tag", "title");
                            map.put("name", json.getString("t"));
                            dataList1.add(map);
                            JSONArray array2 = json.getJSONArray("l");
                            for (int j = 0; j < array2.length(); j++) {
                                JSONObject json2 = array2.getJSONObject(j);
                                Map<String, String> map2 = new HashMap<String, String>();
                                map2.put("level", PIN_PAI_LEVEL);
                                map2.put("tag", "item");
                                map2.put("id", json2.optString("pbid"));
                                map2.put("name", json2.optString("name"));
                                map2.put("letter", json2.optString("letter"));
                                map2.put("show", "1");
                                dataList1.add(map2);
                            }
                        }
                        // A fresh adapter is built on every successful reply. A JSONException
                        // leaves list1 with its previous adapter, or none on first load, and no
                        // click listener is attached.
                        adapter1 = new V40AddCarsPickPbidAdapter(V40KuRongPublishAddCarsPickPbidActivity.this, dataList1);
                        list1.setAdapter(adapter1);
                        list1.setOnItemClickListener(new List1OnItemClickListener());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Closes the dialog and reveals the brand panel and its title. onFailure only
                // closes the dialog and shows a toast, leaving the panel hidden.
                public void hitLoading() {
                    hideLoadingDialog();
                    layout_1.setVisibility(View.VISIBLE);
                    title1.setVisibility(View.VISIBLE);
                }

                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    hideLoadingDialog();
                    showToast("网络连接失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the chosen brand, then requests its series by pbid. The series panel animates in
     * only if it was hidden, so picking another brand while it is open swaps the rows without
     * animation.
     */
    private void initList2(String pbid, String pbName) {
        this.pbid = pbid;
        this.pbName = pbName;
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("c", "common");
            map.put("m", "selectPseries");
            map.put("pbid", pbid);
            NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(V40KuRongPublishAddCarsPickPbidActivity.this) {

                @Override
                public void success(String data) {
                    JSONArray array = null;
                    try {
                        array = new JSONObject(data).getJSONArray("l");
                        dataList2 = new ArrayList<>();
                        Map<String, String> map;
                        Map<String, String> map2;
                        for (int i = 0; i < array.length(); i++) {
                            String t = array.getJSONObject(i).optString("t");
                            if (t != null) {
                                map = new HashMap<String, String>();
                                map.put("level", PIN_PAI_LEVEL);
                                map.put("tag", "title");
                                map.put("name", t);
                                dataList2.add(map);
                            }
                            // Series entries read id and t, whereas brand entries read pbid and
                            // name.
                            for (int j = 0; j < array.getJSONObject(i).getJSONArray("l").length(); j++) {
                                JSONObject json2 = array.getJSONObject(i).getJSONArray("l").getJSONObject(j);
                                map2 = new HashMap<String, String>();
                                map2.put("level", CHE_XI_LEVEL);
                                map2.put("tag", "item");
                                // Unlike the optString calls for brands, getString throws when id
                                // or t is missing. That aborts the whole parse, and list2 is
                                // emptied so no series of another brand stays selectable.
                                map2.put("id", json2.getString("id"));
                                map2.put("name", json2.getString("t"));
                                map2.put("show", "1");
                                dataList2.add(map2);
                            }
                        }
                        adapter2 = new V40AddCarsPickPbidAdapter(V40KuRongPublishAddCarsPickPbidActivity.this, dataList2);
                        list2.setAdapter(adapter2);
                        list2.setOnItemClickListener(new List2OnItemClickListener());
                    } catch (JSONException e) {
                        list2.setAdapter(null);
                        e.printStackTrace();
                    }
                }

                @Override
                public void hitLoading() {
                    hideLoadingDialog();
                    title2.setVisibility(View.VISIBLE);
                    if (!(layout_2.getVisibility() == View.VISIBLE)) {
                        layout_2.startAnimation(showAnim);
                        layout_2.setVisibility(View.VISIBLE);
                    }
                }

                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    hideLoadingDialog();
                    showToast("网络连接失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the initList2 pattern for the models of series psid, but parses the reply into
     * AddCarsPickMidBean objects instead of maps. It adds no header rows, so every row gets list
     * item type 0 and is clickable.
     */
    private void initList3(String psid, String psName) {
        this.psid = psid;
        this.psName = psName;
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("c", "common");
            map.put("m", "selectModel");
            map.put("psid", psid);
            NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(V40KuRongPublishAddCarsPickPbidActivity.this) {

                @Override
                public void success(String data) {
                    JSONArray array = null;
                    try {
                        array = new JSONObject(data).getJSONArray("l");
                        List<AddCarsPickMidBean> dataList3 = new ArrayList<AddCarsPickMidBean>();
                        JSONArray array2;
                        for (int i = 0; i < array.length(); i++) {
                            // Only the inner l arrays are read; group header text is dropped.
                            array2 = ((JSONObject) array.get(i)).getJSONArray("l");
                            for (int j = 0; j < array2.length(); j++) {
                                JSONObject json2 = (JSONObject) array2.get(j);
                                AddCarsPickMidBean bean = new AddCarsPickMidBean();
                                bean.setListItemType(0);
                                bean.setMid(json2.optString("mid"));
                                bean.setMname(json2.optString("sname"));
                                // configPrice keeps the raw string only when TextUtils.isNumber
                                // accepts it with 万 removed. For example, "12.5万" is tested as
                                // "12.5" and stored as "12.5万" if accepted, while a rejected,
                                // missing or empty price becomes "".
                                if (json2.optString("price").length() > 0) {
                                    if (TextUtils.isNumber(json2.optString("price").replace("万", ""))) {
                                        bean.setConfigPrice(json2.optString("price"));
                                    } else {
                                        bean.setConfigPrice("");
                                    }
                                } else {
                                    bean.setConfigPrice("");
                                }
                                bean.setChangeGuidePriceDesc(json2.optString("changeGuidePriceDesc"));
                                dataList3.add(bean);
                            }
                        }
                        adapter3 = new V40KuRongAddCarsPickMidAdapter(V40KuRongPublishAddCarsPickPbidActivity.this, dataList3);
                        list3.setAdapter(adapter3);
                        list3.setOnItemClickListener(new List3OnItemClickListener());
                    } catch (JSONException e) {
                        // On a parse error list3 keeps its previous adapter, whereas list2 is
                        // cleared in the same case.
                        e.printStackTrace();
                    }
                }

                @Override
                public void hitLoading() {
                    hideLoadingDialog();
                    title3.setVisibility(View.VISIBLE);
                    if (!(layout_3.getVisibility() == View.VISIBLE)) {
                        layout_3.startAnimation(showAnim);
                        layout_3.setVisibility(View.VISIBLE);
                    }
                }

                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    hideLoadingDialog();
                    showToast("网络连接失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Header rows are ignored. Picking a brand hides the model panel, whose models belong to the
     * previous series, highlights the row and loads that brand's series, while the series panel
     * stays open and is refilled.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map<String, String> map = (Map<String, String>) view.getTag();
            String tag = map.get("tag");
            if (tag.equals("item")) {
                if (layout_3.getVisibility() == View.VISIBLE) {
                    layout_3.startAnimation(hideAnim);
                    layout_3.setVisibility(View.GONE);
                }
                // Passes the clicked position to the adapter and forces a full redraw of the list
                // so the change in selection shows.
                adapter1.setSelectItem(position);
                adapter1.notifyDataSetInvalidated();
                showLoadingDialog();
                initList2(map.get("id"), map.get("name"));
            }
        }
    }

    /**
     * Picking a series highlights it and loads its models; the model panel is revealed by
     * initList3's hitLoading.
     */
    class List2OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map<String, String> map = (Map<String, String>) view.getTag();
            String tag = map.get("tag");
            if (tag.equals("item")) {
                adapter2.setSelectItem(position);
                adapter2.notifyDataSetInvalidated();
                showLoadingDialog();
                initList3(map.get("id"), map.get("name"));
            }
        }
    }

    /**
     * Only type-0 rows finish the pick. The intent from getIntent is filled with the model fields
     * plus the ids and names stored by initList2 and initList3, returned with RESULT_OK, and the
     * activity closes.
     */
    class List3OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AddCarsPickMidBean bean = (AddCarsPickMidBean) view.getTag();
            if (bean.getListItemType() == 0) {
                intent.putExtra("mid", bean.getMid());
                intent.putExtra("mname", bean.getMname());
                intent.putExtra("configPrice", bean.getConfigPrice());
                // putExtra needs these lists as Serializable. Whatever list type the bean returns
                // must implement Serializable, or the cast throws ClassCastException.
                intent.putExtra("colorList", (Serializable) bean.getColorList());
                intent.putExtra("interiorColorList", (Serializable) bean.getInsideColorList());
                intent.putExtra("psid", psid);
                intent.putExtra("psName", psName);
                intent.putExtra("pbName", pbName);
                intent.putExtra("pbid", pbid);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    /**
     * Makes the view visible and slides it over 500 ms by property animation from 360 px right of
     * its layout position back to 0. Unlike showAnim, the offset is in pixels, not a fraction of
     * the view's width.
     */
    private void doAnimateOpen(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "translationX", 360, 0));
        set.setDuration(500).start();
    }

    /**
     * Slides the view from its place to 800 px right over 500 ms and sets it GONE only in
     * onAnimationEnd, so it stays visible while moving. translationX remains 800 afterwards, and
     * doAnimateOpen resets it by animating from 360 to 0.
     */
    private void doAnimateClose(final View view) {
        // Forced visible first so that a hidden view is seen sliding out rather than jumping
        // straight to GONE.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "translationX", 0, 800));
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        set.setDuration(500).start();
    }
}
