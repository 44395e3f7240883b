/*
 * Runs the first step of choosing a vehicle to publish: a header of recently used series shown as
 * titled tag groups, above a list of publish modes, both from one server response. onCreate
 * presets a canceled result, adds the header view and calls initView, whose success callback
 * rebuilds the header and dataList and binds the adapter. After 200 ms it runs openSwitch, which
 * collapses the header beyond MAX_HEADER_LINES, then shows a one-time VIP hint anchored to the
 * first tag carrying a vip value. Tapping a tag opens the model picker. Tapping a mode row opens a
 * series or brand picker depending on the global new-VIP flag. Any RESULT_OK from a child has its
 * selection extras copied onto the starting intent before finishing.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupType;
import com.melrenia.wellevio.adapter.PublishCarPickModelndexAdapter;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.FlowLayout;
import com.melrenia.wellevio.view.TagAdapter;
import com.melrenia.wellevio.view.TagFlowLayout;
import com.melrenia.wellevio.view.TagView;
import com.melrenia.wellevio.view.dialog.CommonTipsLeftRightDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40PublishCarPickModeIndexActivity extends V40ObvaVo168Activity {

    /**
     * The starting intent, returned as the result, with the child's selection extras copied onto
     * it.
     */
    private Intent intent;
    private LinearLayout mLvSearch;
    private ListView list1;
    private ViewGroup headerView;
    private PublishCarPickModelndexAdapter adapter;

    /**
     * Number of header lines kept visible before openSwitch collapses the header and inserts a
     * "more" row.
     */
    public final int MAX_HEADER_LINES = 5;

    /**
     * Rows for the mode list: an optional "more" row at index 0 (added by openSwitch), a "sep" row
     * when history exists, then one "infoTypeList" row per publish mode.
     */
    List<Map<String, Object>> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v40_publish_car_pick_mode_index);
        intent = getIntent();
        // Leaving without a selection returns RESULT_CANCELED with the unchanged intent;
        // onActivityResult overwrites this on success.
        setResult(RESULT_CANCELED, intent);
        showTitle("选择车源类型");
        showBackButton();

        mLvSearch = findViewById(R.id.lv_search);
        mLvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_APP_FBCY_FB_DTFB_KSXZCX");
                PublishQuicklySearchActivity.startQuicklySearchActivity(V40PublishCarPickModeIndexActivity.this, 2, "-");
            }
        });
        //默认不显示快速选车
        mLvSearch.setVisibility(View.GONE);

        list1 = findViewById(R.id.list1);
        list1.setDividerHeight(0);

        showLoadingDialog();

        // Inflated without a parent and added as a list header before any adapter is set; initView
        // fills it with one child group per history entry.
        headerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.pick_mode_index_header, null);
        list1.addHeaderView(headerView);

        initView();
    }

    private void initView() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("c", "publish");
        map.put("m", "UserHistoryPseries");
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(V40PublishCarPickModeIndexActivity.this) {
            @Override
            public void success(String data) {
                LogUtil.i("TAG",data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optJSONObject returns null when "l" is absent, and l is used without a null
                    // check.
                    JSONObject l = jsonObject.optJSONObject("l");
                    JSONArray histroyPseries = l.optJSONArray("histroyPseries");
                    //快速选车hideSearch=1时，隐藏；hideSearch=0时，显示
                    int hideSearch = l.optInt("hideSearch");
                    if (hideSearch==1){
                        mLvSearch.setVisibility(View.GONE);
                    }else {
                        mLvSearch.setVisibility(View.VISIBLE);
                    }

                    // Clearing the header keeps a repeated load from stacking duplicate groups.
                    if (headerView != null) {
                        headerView.removeAllViews();
                    }

                    dataList = new ArrayList<>();
                    Map<String, Object> map = new HashMap<>();
                    if (histroyPseries != null && histroyPseries.length() > 0) {
                        for (int i = 0; i < histroyPseries.length(); i++) {
                            JSONArray temp;
                            // Each history entry holds a title "t" and an array "l" of series
                            // items; each entry becomes one title-plus-tag-flow group in the
                            // header.
                            JSONObject objectTest = histroyPseries.optJSONObject(i);
                            temp = objectTest.optJSONArray("l");
                            // Each group has its own data1 list, captured by that group's tag
                            // adapter and click listener, so a tag position indexes only its own
                            // group.
                            List<Map<String, String>> data1 = new ArrayList<Map<String, String>>();
                            for (int j = 0; j < temp.length(); j++) {
                                JSONObject objectTemp = temp.optJSONObject(j);
                                Map<String, String> psItem = new HashMap<>();
                                psItem.put("newmode", objectTemp.optString("newmode"));
                                psItem.put("psid", objectTemp.optString("psid"));
                                psItem.put("pbid", objectTemp.optString("pbid"));
                                psItem.put("name", objectTemp.optString("name"));
                                psItem.put("vip", objectTemp.optString("vip"));
                                data1.add(psItem);
                            }

                            View view = LayoutInflater.from(V40PublishCarPickModeIndexActivity.this).inflate(R.layout.publish_car_pick_ps_index, null);
                            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
                            itemTitle.setText(histroyPseries.getJSONObject(i).optString("t"));
                            TagFlowLayout tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.tag_flow_layout);
                            tagFlowLayout.setVisibility(View.VISIBLE);
                            headerView.addView(view);
                            // Tag views are built by the adapter. The first tag with a non-empty
                            // vip value is stored in view and msg for the delayed hint; isHaveVip
                            // keeps only that first one across all groups.
                            tagFlowLayout.setAdapter(new TagAdapter<Map<String, String>>(data1) {
                                @Override
                                public View getView(FlowLayout parent, int position, Map<String, String> o) {
                                    RelativeLayout item = (RelativeLayout) LayoutInflater.from(V40PublishCarPickModeIndexActivity.this).inflate(R.layout.pick_mode_index_item_tag, null);
                                    TextView textView = (TextView) item.findViewById(R.id.textView);
                                    ImageView iv_user_vip = (ImageView) item.findViewById(R.id.iv_user_vip);
                                    textView.setText(o.get("name"));
                                    if (!TextUtils.isEmpty(o.get("vip"))) {
                                        iv_user_vip.setVisibility(View.VISIBLE);
                                        if (!isHaveVip) {
                                            isHaveVip = true;
                                            V40PublishCarPickModeIndexActivity.this.view = item;
                                            msg = o.get("vip");
                                        }
                                    } else {
                                        iv_user_vip.setVisibility(View.GONE);
                                    }
                                    return item;
                                }
                            });
                            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int position, FlowLayout parent) {
                                    Intent intent = new Intent(V40PublishCarPickModeIndexActivity.this, V40PublishCarPickMidActivity.class);
                                    // newmode comes from optString, so a missing value is "" and
                                    // Integer.parseInt throws on it. The model picker returns its
                                    // own starting intent, so psid, psname and newmode set here
                                    // come back in its result.
                                    intent.putExtra("psid", data1.get(position).get("psid"));
                                    intent.putExtra("psname", data1.get(position).get("name"));
                                    intent.putExtra("newmode", Integer.parseInt(data1.get(position).get("newmode")));
                                    startActivityForResult(intent, 1);
                                    return false;
                                }
                            });
                        }
                        // The separator row is added only when at least one history group was
                        // built.
                        map = new HashMap<>();
                        map.put("tag", "sep");
                        dataList.add(map);
                    }
                    // Each publish mode becomes a row whose "id" is the mode key "k" and "name" is
                    // "v". get throws when either key is missing, which ends the parse in the
                    // catch.
                    JSONArray l1 = l.optJSONArray("userPubMode");

                    if (l1 != null && l1.length() > 0) {
                        for (int i = 0; i < l1.length(); i++) {
                            JSONObject temp3 = l1.optJSONObject(i);
                            map = new HashMap<>();
                            map.put("tag", "infoTypeList");
                            map.put("id", "" + temp3.get("k"));
                            map.put("name", "" + temp3.get("v"));
                            map.put("show", "0");
                            dataList.add(map);
                        }
                    }

                    adapter = new PublishCarPickModelndexAdapter(V40PublishCarPickModeIndexActivity.this, dataList);
                    list1.setAdapter(adapter);
                    list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            try {
                                // The row's tag map drives the click; rows without a tag are
                                // ignored, and a non-numeric id is caught and logged, so the tap
                                // does nothing.
                                Map<String, String> map = (Map<String, String>) view.getTag();
                                if (map != null) {
                                    int newmode = Integer.parseInt(map.get("id"));
                                    // With getNewVip() equal to 1 the flow goes to the series
                                    // picker with an empty pbid and request code 2; otherwise it
                                    // goes to the brand picker with request code 1.
                                    if (Global.getInstance().getNewVip() == 1) {
                                        Intent intent = new Intent(V40PublishCarPickModeIndexActivity.this, V40PublishCarPickPsidActivity.class);
                                        intent.putExtra("pbid", "");
                                        intent.putExtra("newmode", newmode);
                                        startActivityForResult(intent, 2);
                                    } else {
                                        Intent intent = new Intent(V40PublishCarPickModeIndexActivity.this, V40PublishCarPickPbidActivity.class);
                                        intent.putExtra("newmode", newmode);


                                        startActivityForResult(intent, 1);
                                    }
                                }

                            } catch (Exception e) {
                                Log.e("TAG", e.toString());
                            }
                        }
                    });
                    // The delay gives the header's tag groups a chance to lay out, since
                    // openSwitch reads child tops and line counts.
                    list1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openSwitch();
                            // The hint appears only if some tag had a vip value, and only after
                            // openSwitch has possibly changed the header height.
                            if (view != null) {
                                showVipHintDialog(msg, view);
                            }
                        }
                    }, 200);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable, int statusCode, String strMsg) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                list1.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Anchor view, message and found flag for the VIP hint, shared between the tag adapter and the
     * delayed runnable.
     */
    private View view = null;
    private String msg = "";
    private boolean isHaveVip = false;

    /**
     * Shows the hint only while the "ONEPAGE" preference is still its default "0". The dialog's
     * callback stores "1", so after that callback runs the hint is not shown again. Any exception
     * here is swallowed.
     */
    private void showVipHintDialog(String msg, View anchor) {
        try {
            SPUtils instance = SPUtils.getInstance("PUBLISH_CAR_VIP_HINT");
            String onePage = instance.getString("ONEPAGE", "0");
            if ("0".equals(onePage)) {
                CommonTipsLeftRightDialog commonTipsLeftRightDialog = new CommonTipsLeftRightDialog(this, anchor)
                        .setContent(msg)
                        .setCallBackListener(new CommonTipsLeftRightDialog.CallBackListener() {
                            @Override
                            public void callBack() {
                                SPUtils.getInstance("PUBLISH_CAR_VIP_HINT").put("ONEPAGE", "1");
                            }
                        });
                new XPopup.Builder(this)
                        .popupType(PopupType.AttachView)
                        .offsetX(0)
                        .hasShadowBg(true)
                        .hasStatusBarShadow(false)
                        .dismissOnTouchOutside(false)
                        .atView(anchor)  //依附于目标View  (选填)
                        .watchView(anchor)     //监听此View的移动，自动调整自己的位置
                        .asCustom(commonTipsLeftRightDialog)
                        .show();
            }

        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes copy the same extras. getInt and getBoolean return 0 or false when a
        // child did not set the key, and getExtras() must be non-null.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                intent.putExtra("psid", data.getExtras().getString("psid"));
                intent.putExtra("mid", data.getExtras().getString("mid"));
                intent.putExtra("mname", data.getExtras().getString("mname"));
                intent.putExtra("isConfigPrice", data.getExtras().getBoolean("isConfigPrice"));
                intent.putExtra("configPrice", data.getExtras().getString("configPrice"));
                intent.putExtra("priceType", data.getExtras().getInt("priceType"));
                intent.putExtra("changeGuidePriceMsg", data.getExtras().getString("changeGuidePriceMsg"));
                intent.putExtra("newmode", data.getExtras().getInt("newmode"));
                setResult(RESULT_OK, intent);
                finish();
            } else if (requestCode == 2) {
                intent.putExtra("psid", data.getExtras().getString("psid"));
                intent.putExtra("mid", data.getExtras().getString("mid"));
                intent.putExtra("mname", data.getExtras().getString("mname"));
                intent.putExtra("isConfigPrice", data.getExtras().getBoolean("isConfigPrice"));
                intent.putExtra("configPrice", data.getExtras().getString("configPrice"));
                intent.putExtra("priceType", data.getExtras().getInt("priceType"));
                intent.putExtra("changeGuidePriceMsg", data.getExtras().getString("changeGuidePriceMsg"));
                intent.putExtra("newmode", data.getExtras().getInt("newmode"));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private int currentHeight = 0;

    /**
     * Passing true collapses the header to the height computed by openSwitch; false expands it to
     * wrap content. Index 0 is marked only when it is the "more" row. dataList must be non-empty
     * and the adapter set before this is called.
     */
    public void ShouQi(Boolean open) {
        if (open) {
            headerView.getLayoutParams().height = currentHeight;
            if (dataList.get(0).get("tag").equals("more")) {
                dataList.get(0).put("checked", "false");
            }
        } else {
            headerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (dataList.get(0).get("tag").equals("more")) {
                dataList.get(0).put("checked", "true");
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Walks the header groups, counting 1 line per title TextView and each flow layout's lines,
     * until the count passes MAX_HEADER_LINES. cur ends as the first view that crosses the limit.
     */
    private void openSwitch() {
        int top = 0;
        int lines = 0;

        FlowLayout fl;
        View cur = null;
        boolean over = false;
        int topGroup = 0;
        int parentTop = 0;

        for (int k = 0; k < headerView.getChildCount(); k++) {
            ViewGroup t = (ViewGroup) headerView.getChildAt(k);
            for (int i = 0; i < t.getChildCount(); i++) {
                View v = t.getChildAt(i);
                cur = v;
                if (v instanceof TextView) {
                    lines++;
                } else if (v instanceof FlowLayout) {
                    fl = (FlowLayout) v;
                    over = false;
                    // stop at the first tag whose line would exceed the limit
                    for (int j = 0; j < fl.getChildCount(); j++) {
                        TagView child = (TagView) fl.getChildAt(j);
                        int childLines = lines + child.getLinesInParent();
                        if (childLines > MAX_HEADER_LINES) {
                            cur = child;
                            lines = childLines;
                            over = true;
                            break;
                        }
                    }
                    // If no single tag crossed the limit, the whole flow layout's line count is
                    // added, and cur stays the flow layout itself.
                    if (over == false) {
                        lines = lines + fl.getLines();
                    }
                }

                if (lines > MAX_HEADER_LINES) {
                    break;
                }
            }

            if (lines > MAX_HEADER_LINES) {
                break;
            }
        }

        // Nothing changes when the header fits within the limit; no "more" row is added and the
        // height stays as laid out.
        if (lines > MAX_HEADER_LINES) {

            HashMap map = new HashMap();
            map.put("tag", "more");
            map.put("checked", "false");
            dataList.add(0, map);
            adapter.notifyDataSetChanged();

            // For a tag, its top is summed with its flow layout's and its group's tops. For a
            // title or flow layout, parentTop stays 0. Either way currentHeight is the offset of
            // cur inside the header, so the header is cut just above it.
            if (cur instanceof TagView) {
                top = cur.getTop();
                topGroup = ((View) cur.getParent()).getTop();
                parentTop = ((View) ((View) cur.getParent()).getParent()).getTop();
            } else if (cur instanceof TextView || cur instanceof TagFlowLayout) {
                top = cur.getTop();
                topGroup = ((View) cur.getParent()).getTop();
            }

            currentHeight = top + topGroup + parentTop;
            headerView.getLayoutParams().height = currentHeight;

        }
    }
}
