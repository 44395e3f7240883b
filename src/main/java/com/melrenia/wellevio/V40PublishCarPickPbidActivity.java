/*
 * Lets the user pick a car brand while publishing a listing. It posts a pubPbrand request, turns
 * the reply into titled groups for the list and the letter side bar, and passes the user's choice
 * back to the caller. Tapping a brand opens the series picker with request code 2. The add entry,
 * the empty-state text and toCommon open the common-brand screen with code 1, and the search bar
 * opens search with code 4. onActivityResult reloads on code 1, returns the series picker's extras
 * on code 2 and relays the search result on code 4. The intent field doubles as this screen's
 * result intent.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupType;
import com.melrenia.wellevio.adapter.V40PublishCarPickPbidAdapter;
import com.melrenia.wellevio.adapter.V40SimpeGroupItemHaveTitle;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.SlideBar;
import com.melrenia.wellevio.view.dialog.CommonTipsCloseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布车源里的 品牌车型选择页
 */
public class V40PublishCarPickPbidActivity extends V40ObvaVo168Activity {

    /**
     * Overwritten with the string at l.set on every successful brand load.
     */
    public String set = "";

    private Intent intent;
    private List<V40SimpeGroupItemHaveTitle> dataList;
    private ListView list1;
    private TextView float_letter;
    private SlideBar mSlideBar;
    private LinearLayout llEmpty;
    private LinearLayout mLvSearch;

    /**
     * Sent as the through parameter on every load; this class never changes it from "0".
     */
    private String through = "0";
    /**
     * view and msg are filled by the adapter's OnLoadListener and read 200 ms after the adapter is
     * set to decide whether to show the hint popup.
     */
    private View view = null;
    private String msg = "";
    private TextView tvEmpty;
    /**
     * Read from the launching extras and forwarded to every request and child screen; 0 or 1 shows
     * the search bar before the first load.
     */
    private int newmode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_find_car_publish_pick_pbid);

        intent = getIntent();
        // Defaults the result to RESULT_CANCELED with the original intent, so backing out returns
        // that intent unchanged; only request codes 2 and 4 later replace it with RESULT_OK.
        this.setResult(RESULT_CANCELED, intent);
        // The launcher must supply extras, since getExtras() is dereferenced; a missing newmode
        // key reads as 0.
        newmode = intent.getExtras().getInt("newmode");

        showTitle("选择品牌");
        showBackButton();

        mLvSearch = findViewById(R.id.lv_search);
        mLvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //车源品牌车型搜索按钮点击次数 搜索页
                CheEventTracker.onEvent("CH168_APP_FBCY_FB_DTFB_KSXZCX");

                // The search screen's answer arrives in onActivityResult as request code 4 and is
                // passed straight back to the caller.
                PublishQuicklySearchActivity.startQuicklySearchActivity(V40PublishCarPickPbidActivity.this, 4, newmode + "");
            }
        });

        // Only the initial state: each successful load sets visibility again from hideSearch, so
        // newmode 2 with hideSearch 0 ends up visible.
        if (newmode <= 1){
            mLvSearch.setVisibility(View.VISIBLE);
        }else {
            mLvSearch.setVisibility(View.GONE);
        }

        // Dismissed in hitLoading or onFailure of the request started by initView.
        showLoadingDialog();

        list1 = (ListView) this.findViewById(R.id.list1);
        list1.setDividerHeight(0);

        float_letter = (TextView) this.findViewById(R.id.float_letter);
        mSlideBar = (SlideBar) this.findViewById(R.id.slideBar);
        mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, final String letter) {
                float_letter.setText(letter);
                if (isTouched) {
                    float_letter.setVisibility(View.VISIBLE);
                } else {
                    // Hides the floating letter 100 ms after the finger lifts rather than at once.
                    float_letter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            float_letter.setVisibility(View.GONE);
                        }

                    }, 100);

                }

                // Scans every group for an item whose letter matches and selects that group's
                // index i as the list position; break leaves only the inner loop, so if two groups
                // hold the letter the later one wins.
                for (int i = 0; i < dataList.size(); i++) {
                    V40SimpeGroupItemHaveTitle group = dataList.get(i);
                    for (int j = 0; j < group.getListData().size(); j++) {
                        if (letter.equals(group.getListData().get(j).get("letter"))) {
                            list1.setSelection(i);
                            break;
                        }
                    }
                }
            }

        });
        // Stays hidden until a successful load, which is the only place dataList is assigned and
        // the bar is made visible.
        mSlideBar.setVisibility(View.GONE);

        llEmpty = (LinearLayout) this.findViewById(R.id.ll_find_car_publish_pick_pbid_empty);
        tvEmpty = this.findViewById(R.id.tv_find_car_publish_pick_pbid_empty);
        tvEmpty.setOnClickListener(v -> {
            if (!Util.checkClick()) {
                return;
            }
            // Same target and request code 1 as the add entry and toCommon, so a successful return
            // reloads the brand list.
            Intent intent = new Intent(this, V40PublishCarPickPbidCommonActivity.class);
            intent.putExtra("newmode", newmode);
            startActivityForResult(intent, 1);
        });

        initView();
    }

    /**
     * Also called again after the common-brand screen returns RESULT_OK, which rebuilds dataList
     * and the adapter from scratch.
     */
    private void initView() {

        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("c", "publish");
        maps.put("m", "pubPbrand");
        maps.put("newmode", newmode);
        maps.put("through", through);

        String url = "";
        NetWorkUtils.post(url, maps, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String content) {

                try {
                    JSONObject json = new JSONObject(content);

                    // Expects {"l":{"set":...,"hideSearch":...,"l":[{"t":title,"l":[items]}]}}; a
                    // missing set or l throws JSONException, and the catch leaves the list as it
                    // was.
                    JSONObject jsonObj = json.getJSONObject("l");
                    set = jsonObj.getString("set");

                    JSONArray array = jsonObj.getJSONArray("l");

                    //是否隐藏搜索功能
                    int hideSearch = jsonObj.optInt("hideSearch");
                    //隐藏
                    if (hideSearch == 1){
                        mLvSearch.setVisibility(View.GONE);
                    }else {
                        mLvSearch.setVisibility(View.VISIBLE);
                    }

                    dataList = new ArrayList<>();

                    boolean isEmptyLayout = true;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.get(i);

                        JSONArray arr = obj.getJSONArray("l");

                        List<Map<String, String>> listData = new ArrayList<>();

                        for (int j = 0; j < arr.length(); j++) {
                            JSONObject objItem = arr.getJSONObject(j);

                            Map<String, String> item = new HashMap<>();
                            // Only the string values "0" (brand) and "1" (add entry) match; any
                            // other c, including a JSON number, leaves the map empty, but it is
                            // still added to the group.
                            if (objItem.get("c").equals("0")) {
                                //品牌
                                item.put("id", objItem.optString("pbid"));
                                item.put("name", objItem.optString("name"));
                                item.put("letter", objItem.optString("letter"));
                                item.put("pic", objItem.optString("pic"));
                                item.put("vip", objItem.optString("vip"));
                                item.put("show", "1");

                            } else if (objItem.get("c").equals("1")) {
                                //新增
                                item.put("id", "add");
                                // The fixed id "add" is what clickListItem checks to open the
                                // common-brand screen instead of the series picker.
                                item.put("name", objItem.optString("name"));
                                item.put("pic", objItem.optString("pic"));
                                item.put("vip", objItem.optString("vip"));
                                item.put("show", "1");
                            }

                            listData.add(item);
                        }

                        // The empty layout shows only when every group has no items, including a
                        // reply with zero groups.
                        if (!listData.isEmpty()){
                            isEmptyLayout = false;
                        }

                        V40SimpeGroupItemHaveTitle group = new V40SimpeGroupItemHaveTitle(obj.optString("t"), listData);
                        dataList.add(group);
                    }

                    if (isEmptyLayout){
                        llEmpty.setVisibility(View.VISIBLE);
                    }else {
                        llEmpty.setVisibility(View.GONE);
                    }

                    V40PublishCarPickPbidAdapter adapter = new V40PublishCarPickPbidAdapter(V40PublishCarPickPbidActivity.this, dataList);
                    adapter.setmOnLoadListener(new V40PublishCarPickPbidAdapter.OnLoadListener() {
                        @Override
                        public void onCallBack(String message, View mView) {
                            // Only the last view and message reported before the delayed check
                            // below are kept.
                            view = mView;
                            msg = message;
                        }
                    });
                    list1.setAdapter(adapter);

                    // Runs 200 ms after the adapter is set; if the adapter has reported a view by
                    // then, the hint popup is anchored to it.
                    list1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (view!= null){
                                showVipHintDialog(msg, view);
                            }
                        }
                    }, 200);

                    //当车源品牌只有一项时，侧边栏隐藏
                    if (array.length() == 1) {
                        mSlideBar.setVisibility(View.GONE);
                    } else {
                        mSlideBar.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * 供应商不同身份提示弹窗
     */
    private void showVipHintDialog(String msg, View view) {
        try {
            // The popup shows only while ONEPAGE is still "0"; the close callback writes "1", so
            // after one closing this method shows nothing. Any exception here is swallowed.
            SPUtils spUtils = SPUtils.getInstance("PUBLISH_CAR_VIP_HINT");
            String onepage = spUtils.getString("ONEPAGE", "0");
            if ("0".equals(onepage)) {
                CommonTipsCloseDialog commonTipsDialog = new CommonTipsCloseDialog(this)
                        .setContent(msg)
                        .setCallBackListener(() -> {
                            SPUtils spUtils1 = SPUtils.getInstance("PUBLISH_CAR_VIP_HINT");
                            spUtils1.put("ONEPAGE", "1");
                        });
                // Attaches the popup to the reported row view with a shadowed background; touching
                // outside does not dismiss it.
                new XPopup.Builder(this)
                        .popupType(PopupType.AttachView)
                        .offsetX(0)
                        .hasShadowBg(true)
                        .hasStatusBarShadow(false)
                        .dismissOnTouchOutside(false)
                        .atView(view)
                        .watchView(view)
                        .asCustom(commonTipsDialog)
                        .show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Receives one of the maps built in success: id "add" opens the common-brand screen with code
     * 1, and any other id is passed as pbid to the series picker with code 2.
     */
    @Override
    public void clickListItem(Map<String, String> mItem) {

        super.clickListItem(mItem);

        //车源选择车型&车系点击次数 品牌
        CheEventTracker.onEvent("CH168_APP_CY_FBCY_DTFB_XZCYLX_XZPP");

        if (mItem.get("id").equals("add")) {
            Intent intent = new Intent(this, V40PublishCarPickPbidCommonActivity.class);
            intent.putExtra("newmode", newmode);
            startActivityForResult(intent, 1);
        } else {
            //车源选择车型&车系点击次数 车系点击次数
            CheEventTracker.onEvent("CH168_APP_CY_FBCY_DTFB_XZCYLX_XZPP_XZCX");

            Intent intent = new Intent(this, V40PublishCarPickPsidActivity.class);
            intent.putExtra("pbid", mItem.get("id"));
            intent.putExtra("newmode", newmode);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling a child screen leaves this
        // picker open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                initView();
            } else if (requestCode == 2) {
                // Copies the series picker's extras into the original intent, which is then set as
                // the result, so the caller gets its own extras plus psid, mid, mname, price
                // fields and newmode.
                intent.putExtra("psid", data.getExtras().getString("psid"));
                intent.putExtra("mid", data.getExtras().getString("mid"));
                intent.putExtra("mname", data.getExtras().getString("mname"));
                intent.putExtra("isConfigPrice", data.getExtras().getBoolean("isConfigPrice"));
                intent.putExtra("configPrice", data.getExtras().getString("configPrice"));
                intent.putExtra("priceType", data.getExtras().getInt("priceType"));
                intent.putExtra("changeGuidePriceMsg", data.getExtras().getString("changeGuidePriceMsg"));
                intent.putExtra("newmode", newmode);
                this.setResult(RESULT_OK, intent);
                finish();
            }else if (requestCode == 4){//搜索界面返回
                // Returns the search screen's intent as it came, not the original intent.
                setResult(RESULT_OK, data);
                finish();
            }
        }

    }


    /**
     * 跳转到常用车型选择界面
     */
    public void toCommon() {
        Intent intent = new Intent(this, V40PublishCarPickPbidCommonActivity.class);
        intent.putExtra("newmode", newmode);
        startActivityForResult(intent, 1);
    }

}
