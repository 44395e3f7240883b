/*
 * Shows a drop-down with three cascading columns for picking a brand, then a series, then a model,
 * and reports the choice through OnCarModelChooseListenner. Brands come from a JSON string passed
 * to setPinPai. Choosing a brand fetches its series, and choosing a series fetches its models;
 * both requests go over the network with the builder's status value. The chosen brand and series
 * ids and names are kept in fields and reused by the next column's click handler. The expected
 * order is Builder.build, then setPinPai, optionally setOnDismiss and
 * setOnCarModelChooseListenner, and then showPopWindow on the anchor TextView.
 */
package com.wellevio.android.sdk.sellcarassistantlib.views;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrenia.wellevio.view.CommonPopWindow;
import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter.PickMidAdapter;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter.PickPbidAdapter;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseView;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;
import com.wellevio.android.sdk.sellcarassistantlib.net.DefaultSubscriber;
import com.wellevio.android.sdk.sellcarassistantlib.net.HRetrofitNetUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarModelSelelctPopupWindow {
    private Activity context;
    private IBaseView mBaseView;
    private CommonPopWindow commonPopWindow;
    /**
     * Containers for the brand, series and model columns. The code hides the deeper ones when the
     * user scrolls or picks in a column above them.
     */
    private RelativeLayout layout_1;
    private RelativeLayout layout_2;
    private RelativeLayout layout_3;
    private ListView list1;
    private ListView list2;
    private ListView list3;
    private PickPbidAdapter adapter1;
    private PickPbidAdapter adapter2;
    private PickMidAdapter adapter3;
    /**
     * Brand id and name from the last brand click. They are read again by the series and model
     * click handlers and are sent with every result.
     */
    private String mPbid;
    private String mPbName;
    /**
     * Series id and name from the last series click. A brand click does not reset them, but a
     * brand choice with id "0" reports "0" and "" in their place.
     */
    private String mPsid;
    private String mPsName;
    private List<Map<String, String>> dataList1;
    private List<Map<String, String>> dataList2;
    /**
     * Anchor label that receives the chosen name. Its text also decides the styling applied in
     * setOnDismiss.
     */
    private TextView relativeView;
    private int showCount = 5;
    /**
     * Passed unchanged to both the series request and the model request.
     */
    private int status;

    /**
     * Without a listener, a final choice still updates the label but leaves the window open.
     */
    private OnCarModelChooseListenner onCarModelChooseListenner;

    /**
     * Runs initPopWindow immediately, so the builder's context must already be set.
     */
    private CarModelSelelctPopupWindow(Builder builder) {
        this.context = builder.context;
        this.mBaseView = builder.mBaseView;
        this.relativeView = builder.relativeView;
        this.showCount = builder.showCount;
        this.status = builder.status;

        initPopWindow();
    }

    private void initPopWindow() {
        // Inflates the picker layout. All column views below are looked up in its content view, so
        // the layout must contain these ids.
        commonPopWindow = new CommonPopWindow(context, R.layout.sellcar_pop_pick_car_model);
        View view = commonPopWindow.getContentView();

        layout_1 = view.findViewById(R.id.layout_1);
        layout_2 = view.findViewById(R.id.layout_2);
        layout_3 = view.findViewById(R.id.layout_3);

        list1 = view.findViewById(R.id.list1);
        list1.setDividerHeight(0);

        list2 = view.findViewById(R.id.list2);
        list2.setDividerHeight(0);

        list3 = view.findViewById(R.id.list3);
        list3.setDividerHeight(0);

        // Starting a drag or fling in the brand list hides the series and model columns, since
        // they belong to the brand chosen before. Changes to the idle state do nothing.
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    if (layout_2.getVisibility() == View.VISIBLE) {
                        layout_2.setVisibility(View.GONE);
                    }
                    if (layout_3.getVisibility() == View.VISIBLE) {
                        layout_3.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // In the same way, scrolling the series list hides only the model column.
        list2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    if (layout_3.getVisibility() == View.VISIBLE) {
                        layout_3.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * brandsJson must be a JSON array of objects with pbid and pbName. The row whose pbid equals
     * pbid is highlighted and scrolled to. With no match that is row 0, and with duplicates it is
     * the last match. A null or empty brandsJson leaves the brand column unchanged.
     */
    public void setPinPai(String brandsJson, String pbid) {
        if(TextUtils.isEmpty(brandsJson)){
            return;
        }

        int defaultItemPosion = 0;

        // The brand column is made visible on every call, even when the JSON array is empty.
        layout_1.setVisibility(View.VISIBLE);
        JSONArray pbidArray = JSONArray.parseArray(brandsJson);
        dataList1 = new ArrayList<>();
        for (int i = 0; i < pbidArray.size(); i++) {
            JSONObject jsonObject = pbidArray.getJSONObject(i);
            Map<String, String> map = new HashMap<>();
            // Every row gets tag "item", and List1OnItemClickListener checks for it before
            // reacting to a click.
            map.put("tag", "item");
            map.put("id", jsonObject.getString("pbid"));
            map.put("name", jsonObject.getString("pbName"));
            map.put("letter", "");
            map.put("show", "1");

            if(jsonObject.getString("pbid").equals(pbid)){
                defaultItemPosion = i;
            }

            dataList1.add(map);
        }

        // Each call builds a new data list and a new adapter, replacing the earlier ones.
        adapter1 = new PickPbidAdapter(context, dataList1);
        adapter1.setSelectItem(defaultItemPosion);
        list1.setAdapter(adapter1);

        list1.setOnItemClickListener(new List1OnItemClickListener());
        // Scrolls the list to the highlighted brand.
        list1.setSelection(defaultItemPosion);

    }

    /**
     * Handles a brand click. The row's data map must be stored as the clicked view's tag, because
     * the handler reads it from there and not from the adapter.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final Map<String, String> item = (Map<String, String>) view.getTag();
            if (item.get("tag").equals("item")) {
                // The model column belongs to the previous series, so it is hidden at once. The
                // series column stays visible until the new series response replaces it.
                if (layout_3.getVisibility() == View.VISIBLE) {
                    layout_3.setVisibility(View.GONE);
                }
                adapter1.setSelectItem(position);
                adapter1.notifyDataSetInvalidated();
                mPbid = item.get("id");
                mPbName = item.get("name");
                if ("0".equals(mPbid)) {//不限
                    // Brand id "0" ends the choice at brand level: the series column is hidden and
                    // the label goes back to the placeholder that setOnDismiss styles as
                    // unselected. The result carries "0" for series and model. For example, a row
                    // with id "0" and name X reports ("0", X, "0", "", "0", "").
                    if (layout_2.getVisibility() == View.VISIBLE) {
                        layout_2.setVisibility(View.GONE);
                    }
                    if (relativeView != null && !TextUtils.isEmpty(mPbName)) {
                        relativeView.setText("选择车型");
                    }

                    if (onCarModelChooseListenner != null) {
                        commonPopWindow.dismiss();
                        onCarModelChooseListenner.onCarModelChoose(mPbid, mPbName, "0", "", "0", "");
                    }
                } else {
                    // Any other brand loads its series, and nothing in the series column changes
                    // until the response arrives.
                    getCheXi(mPbid);
                }
            }
        }
    }

    /**
     * Handles a series click under the same tag rule. The brand fields were set by the brand click
     * that filled this column and are sent unchanged.
     */
    class List2OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final Map<String, String> item = (Map<String, String>) view.getTag();
            if (item.get("tag").equals("item")) {
                adapter2.setSelectItem(position);
                adapter2.notifyDataSetInvalidated();
                mPsid = item.get("id");
                mPsName = item.get("name");

                // Series id "0" ends the choice at series level: the label shows the brand name,
                // and the result carries the series with model "0" and an empty model name.
                if ("0".equals(mPsid)) {
                    if (layout_3.getVisibility() == View.VISIBLE) {
                        layout_3.setVisibility(View.GONE);
                    }
                    if (relativeView != null && !TextUtils.isEmpty(mPbName)) {
                        relativeView.setText(mPbName);
                    }
                    if (onCarModelChooseListenner != null) {
                        commonPopWindow.dismiss();
                        onCarModelChooseListenner.onCarModelChoose(mPbid, mPbName, mPsid, mPsName, "0", "");
                    }
                } else {
                    // Other series load their models. The model column is not hidden here, so an
                    // older model list stays visible until the response replaces it.
                    getCheXing(mPbid, mPsid);
                }
            }
        }
    }

    /**
     * Every click on a model row finishes the selection and reports all six values.
     */
    class List3OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final Map<String, String> item = (Map<String, String>) view.getTag();
            adapter3.setSelectItem(position);
            adapter3.notifyDataSetInvalidated();
            // Model id "0" labels the anchor with the series name, and any other model labels it
            // with the model name. The reported values are built the same way in both cases.
            if ("0".equals(item.get("mid"))) {
                if (relativeView != null && !TextUtils.isEmpty(mPsName)) {
                    relativeView.setText(mPsName);
                }
            } else {
                if (relativeView != null && !TextUtils.isEmpty(item.get("sname"))) {
                    relativeView.setText(item.get("sname"));
                }
            }
            if (onCarModelChooseListenner != null) {
                commonPopWindow.dismiss();
                onCarModelChooseListenner.onCarModelChoose(mPbid, mPbName, mPsid, mPsName, item.get("mid"), item.get("sname"));
            }
        }
    }


    /**
     * Fetches the series of a brand. The response's data array of psid and psName objects becomes
     * the series column, which is shown only once the response arrives.
     */
    private void getCheXi(String pbid) {
        HRetrofitNetUtils.getInstance().getRealCarFiltCheXi(new DefaultSubscriber(new DefaultModelListener(mBaseView) {
            @Override
            public void complete(Object object) {
                JSONObject jsonObject = (JSONObject) object;


                layout_2.setVisibility(View.VISIBLE);

                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // dataList2 and adapter2 are rebuilt for each response, so the previous brand's
                // series are discarded.
                dataList2 = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject object1 = jsonArray.getJSONObject(i);
                    Map<String, String> map = new HashMap<>();
                    map.put("tag", "item");
                    map.put("id", object1.getString("psid"));
                    map.put("name", object1.getString("psName"));
                    map.put("show", "1");
                    dataList2.add(map);
                }
                adapter2 = new PickPbidAdapter(context, dataList2);
                list2.setAdapter(adapter2);
                list2.setOnItemClickListener(new List2OnItemClickListener());
            }
        }) {
            // Hands the raw response object to complete above, which casts it back to JSONObject.
            @Override
            public void success(JSONObject jsonObject) {
                getListener().complete(jsonObject);
            }
        }, status, pbid);
    }

    /**
     * Fetches the models of a brand and series. Each object's mid and modelName become the row's
     * mid and sname, which List3OnItemClickListener reads and reports.
     */
    private void getCheXing(String pbid, String psid) {
        HRetrofitNetUtils.getInstance().getRealCarFiltCheXing(new DefaultSubscriber(new DefaultModelListener(mBaseView) {
            @Override
            public void complete(Object object) {
                JSONObject jsonObject = (JSONObject) object;
                layout_3.setVisibility(View.VISIBLE);

                JSONArray jsonArray = jsonObject.getJSONArray("data");

                List<Map<String, String>> dataList = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject object1 = jsonArray.getJSONObject(i);

                    Map<String, String> map = new HashMap<>();
                    map.put("tag", "item");
                    map.put("mid", object1.getString("mid"));
                    map.put("sname", object1.getString("modelName"));
                    map.put("price", "");
                    map.put("priceValue", "");
                    map.put("show", "1");

                    dataList.add(map);
                }
                adapter3 = new PickMidAdapter(context, dataList);
                list3.setAdapter(adapter3);
                list3.setOnItemClickListener(new List3OnItemClickListener());

            }
        }) {
            @Override
            public void success(JSONObject jsonObject) {
                getListener().complete(jsonObject);
            }
        }, status, pbid, psid);
    }

    public CarModelSelelctPopupWindow setOnCarModelChooseListenner(OnCarModelChooseListenner onCarModelChooseListenner) {
        this.onCarModelChooseListenner = onCarModelChooseListenner;
        return this;
    }

    /**
     * Opens the picker below an anchor. The anchor must be a TextView, because it is cast to one
     * to set the arrow drawable.
     */
    public void showPopWindow(View view) {

        // Reopening always starts from the brand column, while the stored ids stay as they were.
        layout_2.setVisibility(View.GONE);
        layout_3.setVisibility(View.GONE);

        view.setSelected(true);

        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.sellcar_up_arrow_icon), null);

        if (adapter1 != null) {
            //防止直接点击选择车型时，选中效果直接显示之前点击的车型所致
            adapter1.setSelectItem(-1);
            adapter1.notifyDataSetChanged();
        }

        // A second call while the window is showing only refreshes the anchor state and the brand
        // highlight. The window is placed 1 dp below the anchor.
        if (commonPopWindow != null && !commonPopWindow.isShowing()) {
            commonPopWindow.showAsDropDown(view, 0, CommonUtils.dp2px(context, 1.0F));
        }
    }

    /**
     * Sets how the anchor is restored when the window is dismissed.
     */
    public void setOnDismiss(final View view) {
        commonPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (view != null) {
                    view.setSelected(false);
                    if (view instanceof TextView) {

                        // The placeholder text set by a brand "0" choice counts as no selection
                        // and gets gray styling. Any other text, such as a chosen brand, series or
                        // model name, gets blue text and the black arrow.
                        if ("选择车型".equals(((TextView) view).getText().toString())) {
                            ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.sellcar_color_common_gray_99));
                            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.sellcar_down_arrow_icon), null);
                        } else {
                            ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.sellcar_color_common_blue));
                            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.sellcar_down_black_arrow_icon), null);

                        }
                    }
                }
            }
        });
    }


    /**
     * Collects the construction arguments; status defaults to 0 and showCount to 5. build creates
     * the window at once, so setContext must be called first.
     */
    public static class Builder {
        private Activity context;
        private IBaseView mBaseView;
        private TextView relativeView;
        private int showCount = 5;
        private int status;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setBaseView(IBaseView baseView) {
            this.mBaseView = baseView;
            return this;
        }

        public Builder setRelativeView(TextView relativeView) {
            this.relativeView = relativeView;
            return this;
        }

        public Builder setShowCount(int showCount) {
            this.showCount = showCount;
            return this;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public CarModelSelelctPopupWindow build() {
            return new CarModelSelelctPopupWindow(this);
        }
    }

    /**
     * Receives brand, series and model ids and names. A level that was not chosen arrives as "0"
     * with an empty name.
     */
    public interface OnCarModelChooseListenner {
        void onCarModelChoose(String pbid, String pbName, String psid, String psName, String mid, String sname);
    }


}
