/*
 * Lets the user choose where to start publishing a car: it posts a request for the user's past
 * series and publishing modes, then fills a list header with titled groups of series tags and the
 * list body with one row per mode. A tag tap opens V40PublishCarPickMidActivity (request 1). A row
 * tap opens the psid picker (request 2) or the pbid picker (request 1), depending on Global's
 * new-VIP flag. onActivityResult passes the chosen model on to V40PublishCarActivity and closes
 * this screen. After loading, openSwitch clips a tall header and adds a "more" row, which ShouQi
 * later toggles; dataList, headerView and currentHeight are shared by these steps.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.melrenia.wellevio.adapter.PublishCarAddPickModelndexAdapter;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.business.carsource.V40PublishCarActivity;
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

public class V40PublishCarAddPickModeIndexActivity extends V40ObvaVo168Activity {


    /**
     * Line budget for the collapsed header, counted in openSwitch: each group title counts as one
     * line and each tag row adds its own line count.
     */
    public final int MAX_HEADER_LINES = 5;

    /**
     * Rows backing the list adapter, rebuilt on each successful load; openSwitch may insert a
     * "more" row at index 0, and ShouQi reads that index.
     */
    List<Map<String, Object>> dataList = new ArrayList<>();

    private PublishCarAddPickModelndexAdapter adapter;
    private ListView list1;

    private LinearLayout mLvSearch;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_publish_car_pick_mode_index);
        intent = this.getIntent();
        // Defaults to cancelled so that leaving with back returns RESULT_CANCELED with the
        // launching intent; only the forward path in onActivityResult finishes otherwise.
        setResult(RESULT_CANCELED, intent);

        showTitle("选择车源类型");
        showBackButton();
        CheEventTracker.onEvent("CH168_APP_CY_FBCY_DTFB_XZCYLX");

        mLvSearch = (LinearLayout) findViewById(R.id.lv_search);
        mLvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_APP_CY_FBCY_DTFB_SS");
                PublishQuicklySearchActivity.startQuicklySearchActivity(V40PublishCarAddPickModeIndexActivity.this, 2, "-");
            }
        });
        // Stays hidden until the response's hideSearch flag decides whether it shows.
        mLvSearch.setVisibility(View.GONE);

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        // Inflated without a parent; its children are the history groups added in the success
        // callback.
        headerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.pick_mode_index_header, null);

        // Attached here, before the success callback sets an adapter.
        list1.addHeaderView(headerView);
        initView();
    }

    private ViewGroup headerView;

    /**
     * Shows the loading dialog and posts c=publish, m=UserHistoryPseries; the data sits under the
     * response's "l" object, and hitLoading hides the dialog again.
     */
    private void initView() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("c", "publish");
        params.put("m", "UserHistoryPseries");

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40PublishCarAddPickModeIndexActivity.this){
            @Override
            public void success(String t) {
                LogUtil.i("TAG", t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    jsonObject = jsonObject.optJSONObject("l");
                    JSONArray histroyPseriesList = jsonObject.optJSONArray("histroyPseries");
                    //隐藏搜索
                    if (jsonObject.optInt("hideSearch") == 1) {
                        mLvSearch.setVisibility(View.GONE);
                    } else {
                        mLvSearch.setVisibility(View.VISIBLE);
                    }

                    // Clears earlier groups so a repeated success doesn't add the history twice.
                    if (headerView != null) {
                        headerView.removeAllViews();
                    }

                    dataList = new ArrayList<>();
                    // Separator row, added only when at least one history group exists.
                    Map<String, Object> map1 = new HashMap<>();
                    if (histroyPseriesList != null && histroyPseriesList.length() > 0) {
                        for (int i = 0; i < histroyPseriesList.length(); i++) {
                            // Each history entry carries a title "t" and a list "l" of series
                            // entries; every field is kept as a string, with optString giving ""
                            // for a missing key.
                            JSONArray l = histroyPseriesList.optJSONObject(i).optJSONArray("l");
                            final List<Map<String,String>> list = new ArrayList<>();
                            for (int j = 0; j < l.length(); j++) {
                                JSONObject psObject = l.optJSONObject(j);
                                Map<String , String> mapPs = new HashMap<>();
                                mapPs.put("newmode",psObject.optString("newmode"));
                                mapPs.put("psid",psObject.optString("psid"));
                                mapPs.put("pbid",psObject.optString("pbid"));
                                mapPs.put("name",psObject.optString("name"));
                                mapPs.put("vip",psObject.optString("vip"));
                                list.add(mapPs);
                            }
                            View headerItemView = LayoutInflater.from(V40PublishCarAddPickModeIndexActivity.this).inflate(R.layout.publish_car_pick_ps_index, null);
                            ((TextView) headerItemView.findViewById(R.id.itemTitle)).setText(histroyPseriesList.optJSONObject(i).optString("t"));
                            final TagFlowLayout tagFlowLayout = (TagFlowLayout) headerItemView.findViewById(R.id.tag_flow_layout);
                            tagFlowLayout.setVisibility(View.VISIBLE);
                            headerView.addView(headerItemView);
                            // Builds one chip per series. The first chip with a non-empty "vip"
                            // value is stored in view and msg; isHaveVip stops later chips from
                            // replacing it, so the hint anchors to the first VIP chip rendered.
                            tagFlowLayout.setAdapter(new TagAdapter<Map<String,String>>(list) {

                                @Override
                                public View getView(FlowLayout parent, int position, Map<String, String> s) {
                                    RelativeLayout tv = (RelativeLayout) LayoutInflater.from(V40PublishCarAddPickModeIndexActivity.this).inflate(R.layout.pick_mode_index_item_tag, null);
                                    TextView textView = (TextView) tv.findViewById(R.id.textView);
                                    ImageView iv_user_vip = (ImageView) tv.findViewById(R.id.iv_user_vip);
                                    textView.setText(s.get("name"));
                                    if (!TextUtils.isEmpty(s.get("vip"))) {
                                        iv_user_vip.setVisibility(View.VISIBLE);
                                        if (isHaveVip == false){
                                            view = tv;
                                            msg = s.get("vip");
                                            isHaveVip = true;
                                        }
                                    }else{
                                        iv_user_vip.setVisibility(View.GONE);
                                    }
                                    return tv;
                                }
                            });

                            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, final int position, FlowLayout parent) {
                                    CheEventTracker.onEvent("CH168_APP_CY_FBCY_DTFB_CYCX");
                                    Intent piciIntent = new Intent(V40PublishCarAddPickModeIndexActivity.this, V40PublishCarPickMidActivity.class);
                                    piciIntent.putExtra("psid", list.get(position).get("psid"));
                                    piciIntent.putExtra("psname", list.get(position).get("name"));
                                    piciIntent.putExtra("newmode", Integer.parseInt(list.get(position).get("newmode")));
                                    startActivityForResult(piciIntent,1);
                                    return false;
                                }
                            });
                        }
                        // Marks the end of the history part so the adapter can draw a separator
                        // before the mode rows.
                        map1.put("tag", "sep");
                        dataList.add(map1);
                    }
                    // Each mode entry's "k" becomes the row id (later parsed as newmode) and "v"
                    // its label; rows are tagged "infoTypeList" with show "0".
                    JSONArray userPubMode = jsonObject.optJSONArray("userPubMode");

                    if (userPubMode != null && userPubMode.length() > 0) {
                        for (int i = 0; i < userPubMode.length(); i++) {
                            JSONObject userPubModeJson = userPubMode.optJSONObject(i);

                            Map<String, Object> map = new HashMap<>();
                            map.put("tag", "infoTypeList");
                            map.put("id", userPubModeJson.get("k") + "");
                            map.put("name", userPubModeJson.get("v") + "");
                            map.put("show", "0");
                            dataList.add(map);
                        }
                    }

                    adapter = new PublishCarAddPickModelndexAdapter(V40PublishCarAddPickModeIndexActivity.this, dataList);
                    list1.setAdapter(adapter);
                    // Reads the tapped row's map from the row view's tag; a view with no tag does
                    // nothing.
                    list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Map<String, Object> tag;
                            Intent pbidIntent;
                            try {
                                tag = (Map<String, Object>) view.getTag();
                                if (tag != null) {
                                    int newmode = Integer.parseInt((String) tag.get("id"));
                                    // When the new-VIP flag is 1, the psid picker opens with an
                                    // empty pbid (request 2); otherwise the pbid picker opens
                                    // (request 1). Both land in onActivityResult.
                                    if (Global.getInstance().getNewVip() == 1){
                                        pbidIntent = new Intent(V40PublishCarAddPickModeIndexActivity.this, V40PublishCarPickPsidActivity.class);
                                        pbidIntent.putExtra("pbid", "");
                                        pbidIntent.putExtra("newmode", newmode);
                                        startActivityForResult(pbidIntent, 2);
                                    }else {
                                        pbidIntent = new Intent(V40PublishCarAddPickModeIndexActivity.this, V40PublishCarPickPbidActivity.class);
                                        pbidIntent.putExtra("newmode", newmode);
                                        startActivityForResult(pbidIntent, 1);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.e("TAG", e.toString());
                            }
                        }
                    });
                    //这么写 是因为 list1 没有 onLayOut 前 list1.getLayoutParams().height 为 0, 所以需要等待重新绘制后再获取view高度并设置header高度,使header自适应
                    list1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                                openSwitch();
                                if (view == null) {
                                    return;
                                }
                                showVipHintDialog(msg,view);
                        }
                    }, 200);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                // The list becomes visible once loading ends.
                list1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Collapsed header height worked out by openSwitch; it stays 0 if the header never overflowed.
     */
    private int currentHeight = 0;
    /**
     * The anchor chip and its hint text, captured by the chip adapter; isHaveVip keeps the first
     * one.
     */
    private View view = null;
    private boolean isHaveVip = false;
    private String msg = "";

    /**
     * Shows the VIP hint only while the PUBLISH_CAR_VIP_HINT preference "ONEPAGE" is still "0".
     * The dialog callback stores "1", so the hint appears until that callback runs once. The popup
     * attaches to the chip, can't be dismissed by touching outside, and any exception is
     * swallowed.
     */
    private void showVipHintDialog(String s,View view) {
        try {
            String onePage = SPUtils.getInstance("PUBLISH_CAR_VIP_HINT").getString("ONEPAGE", "0");
            if ("0".equals(onePage)) {
                CommonTipsLeftRightDialog dialog = new CommonTipsLeftRightDialog(V40PublishCarAddPickModeIndexActivity.this, view)
                        .setContent(s).setCallBackListener(new CommonTipsLeftRightDialog.CallBackListener() {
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
                        .atView(view)
                        .watchView(view)
                        .asCustom(dialog).show();
            }
        }catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes build the same publish intent with action "add" and the picked
        // model's extras, then finish this screen. Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Intent publishIntent = new Intent(this, V40PublishCarActivity.class);
                publishIntent.putExtra("action", "add");
                publishIntent.putExtra("psid", data.getExtras().getString("psid"));
                publishIntent.putExtra("mid", data.getExtras().getString("mid"));
                publishIntent.putExtra("mname", data.getExtras().getString("mname"));
                publishIntent.putExtra("isConfigPrice", data.getExtras().getBoolean("isConfigPrice"));
                publishIntent.putExtra("configPrice", data.getExtras().getString("configPrice"));
                publishIntent.putExtra("priceType", data.getExtras().getInt("priceType"));
                publishIntent.putExtra("newmode", data.getExtras().getInt("newmode"));
                publishIntent.putExtra("changeGuidePriceMsg", data.getExtras().getString("changeGuidePriceMsg"));
                startActivity(publishIntent);
                this.finish();
            } else if (requestCode == 2) {
                Intent publishIntent = new Intent(this, V40PublishCarActivity.class);
                publishIntent.putExtra("action", "add");
                publishIntent.putExtra("psid", data.getExtras().getString("psid"));
                publishIntent.putExtra("mid", data.getExtras().getString("mid"));
                publishIntent.putExtra("mname", data.getExtras().getString("mname"));
                publishIntent.putExtra("isConfigPrice", data.getExtras().getBoolean("isConfigPrice"));
                publishIntent.putExtra("configPrice", data.getExtras().getString("configPrice"));
                publishIntent.putExtra("priceType", data.getExtras().getInt("priceType"));
                publishIntent.putExtra("newmode", data.getExtras().getInt("newmode"));
                publishIntent.putExtra("changeGuidePriceMsg", data.getExtras().getString("changeGuidePriceMsg"));
                startActivity(publishIntent);
                this.finish();
            }
        }
    }

    //收起
    public void ShouQi(Boolean isShouQi) {
        //收起
        if (isShouQi) {
            headerView.getLayoutParams().height = currentHeight;
            if (dataList.get(0).get("tag").equals("more")) {
                dataList.get(0).put("checked", "false");
            }
        } else {
            //headerView高度设为wrap_content
            headerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (dataList.get(0).get("tag").equals("more")) {
                dataList.get(0).put("checked", "true");
            }
        }
        adapter.notifyDataSetChanged();
    }

    //开关
    private void openSwitch(){
        //TagFlowLayout 行计数器
        int line = 0;
        //最后一行的TagFlowLayout对象
        View lastTagFlowView = null;
        //TagFlowLayout 是否被换行从而跳出最外层的for循环
        boolean hasNewLine;

        View tagViewList;

        //header的子布局
        for (int headerViewIndex = 0; headerViewIndex < headerView.getChildCount(); headerViewIndex++) {
            tagViewList = headerView.getChildAt(headerViewIndex);
            //headerView 的孙子布局 跳过是TextView的孙子布局
            for (int tagViewIndex = 0; tagViewIndex < ((ViewGroup) tagViewList).getChildCount(); tagViewIndex++) {

                // A group title adds one line. For a tag layout, each tag's getLinesInParent is
                // tested against the running count; without overflow, the layout's whole getLines
                // is added.
                lastTagFlowView = ((ViewGroup) tagViewList).getChildAt(tagViewIndex);
                //孙子布局 ，String孙子输入line计数器加1
                if (lastTagFlowView instanceof TextView) {
                    line++;
                } else if (lastTagFlowView instanceof FlowLayout) {
                    //孙子布局 ，是FlowLayout对象 需要判断内部是否有需要换行标签
                    FlowLayout tagFlowLayout = (FlowLayout) lastTagFlowView;
                    hasNewLine = false;
                    for (int tagIndex = 0; tagIndex < tagFlowLayout.getChildCount(); tagIndex++) {
                        lastTagFlowView = tagFlowLayout.getChildAt(tagIndex);
                        //标签所在行数加上已有行数超过最大行数时，记下行数并跳出
                        if (((TagView)lastTagFlowView).getLinesInParent() + line > MAX_HEADER_LINES) {
                            line = line + ((TagView)lastTagFlowView).getLinesInParent();
                            hasNewLine = true;
                            break;
                        }
                    }
                    if (!hasNewLine) {
                        //没有超出时加上整个布局的行数，并重新指向该布局
                        line = line + tagFlowLayout.getLines();
                        // With no overflow, the cut point falls back to the whole tag layout.
                        lastTagFlowView = tagFlowLayout;
                    }
                }

                //如果 line计数器大于5 跳出循环不需要在走内填充布局（不完整的child或者盛不下这一行的标签）
                if (line > MAX_HEADER_LINES) {
                    break;
                }
            }


            if (line > MAX_HEADER_LINES) {
                break;
            }
        }

        //超出 展示 展开收起标识
        if (line > MAX_HEADER_LINES) {
            Map<String, Object> map = new HashMap<>();
            map.put("tag", "more");
            map.put("checked", "false");
            dataList.add(0, map);
            adapter.notifyDataSetChanged();

            int bottom,height,height2;

            if (lastTagFlowView instanceof TagView) {
                bottom = lastTagFlowView.getTop();
                height = ((View) ((TagView) lastTagFlowView).getParent()).getTop();
                height2 = ((View) ((View) ((TagView) lastTagFlowView).getParent()).getParent()).getTop();
            } else if (lastTagFlowView instanceof TextView || lastTagFlowView instanceof TagFlowLayout) {
                bottom = lastTagFlowView.getTop();
                height = ((View) (lastTagFlowView.getParent())).getTop();
                height2 = 0;
            } else {
                // Any other view type gives height 0.
                bottom = 0;
                height = 0;
                height2 = 0;
            }

            //缩小后的高度
            currentHeight = bottom + height + height2;
            //缩小headerView的高度
            if (headerView != null  && headerView.getLayoutParams() != null) {
                headerView.getLayoutParams().height = currentHeight;
            }

        }
    }
}
