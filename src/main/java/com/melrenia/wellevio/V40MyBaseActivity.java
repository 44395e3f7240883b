/*
 * Shows a profile screen, personal or company, as a list of rows built from a server response. The
 * "level" extra picks which query runs and which title shows. Each JSON group is flattened into
 * string maps in dataList, which the adapter draws, and a row click routes on the map's "tag"
 * value to an editor screen, a dialog or a picker. The parse also stores side values (phone, shop
 * and license status, introduce text, shop pictures, shop name and slogan) in fields that the
 * click handler reads, so a click sees values from the last successful load. onResume reloads each
 * time unless isToPhoto is set; the avatar picker result is uploaded, and the upload callbacks
 * clear that flag.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.adapter.V40MyBaseAdapter;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.brandleader.BrandLeaderPickPbidActivity;
import com.melrenia.wellevio.business.setting.AddSpareContactActivity;
import com.melrenia.wellevio.business.setting.SpareContactInfoActivity;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.Logger;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40MyBaseActivity extends V40ObvaVo168Activity {

    /**
     * Read once from the intent extras. 1 selects the personal query and title; any other value,
     * including 0 when the extra is absent, selects the company query.
     */
    private int level;
    /**
     * Shared by reference with mAdapter. Loads clear and refill this same list, so the adapter
     * only needs notifyDataSetChanged. Each row is a map with at least "tag" and "show", plus
     * kind-specific keys such as title, content, color, isBottom, status, uid or id.
     */
    private List<Map<String, String>> dataList = new ArrayList<>();
    private V40MyBaseAdapter mAdapter;
    private ListView list1;
    private BaseRefreshLayout mBaseRefreshLayout;
    /**
     * Holds the "v" value of the item keyed "name", not a "phone" item; it is handed to the phone
     * screen when the name row is tapped.
     */
    private String phone;
    /**
     * Status string of the license item; the value "6" makes a tap show a dialog instead of
     * opening the license screen.
     */
    private String licenseStatus;
    /**
     * Status string of the shop item; "0" makes a tap show a dialog instead of the picture viewer.
     */
    private String shopStatus;
    /**
     * Slogan text ("v" of xiaodianxuanyan), passed to the numeric edit screen on tap.
     */
    private String smallShopeStr;
    /**
     * Nickname text ("v" of xiaodiannicheng), passed to the plain edit screen on tap.
     */
    private String smallShopeName;
    /**
     * Raw "v" string of the introduce item, forwarded unchanged to the introduce screen.
     */
    private String introduceJson;
    /**
     * Picture URLs of the shop item; each parse of a shop item swaps in a fresh list, so pictures
     * from an earlier load are not kept.
     */
    private ArrayList<String> shopPicList = new ArrayList<>();

    /**
     * Result list from the image picker; only its first entry is uploaded.
     */
    private ArrayList<String> mSelectPath;
    /**
     * While true, onResume skips its reload. Both upload callbacks set it back to false.
     */
    private boolean isToPhoto = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v40_my_base_layout);
        // getInt returns 0 when the key is missing, which falls into the company branch below.
        level = getIntent().getExtras().getInt("level");
        if (level == 1) {
            showTitle("个人资料");
        } else {
            showTitle("公司资料");
        }
        showBackButton();
        // The dialog is hidden by the load callbacks (hitLoading or onFailure). The first load is
        // started from onResume, which runs after onCreate.
        showLoadingDialog();
        mBaseRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);
        // Zero divider height, because group gaps are drawn by the explicit "sep" rows that the
        // parsers insert.
        list1.setDividerHeight(0);
        mAdapter = new V40MyBaseAdapter(V40MyBaseActivity.this, dataList);
        list1.setAdapter(mAdapter);
        list1.setOnItemClickListener(new List1OnItemClickListener());
        // Pull-to-refresh reruns the same load as onResume; the spinner is stopped in the load
        // callbacks, not here.
        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mBaseRefreshLayout.setRefreshing(true);
                initView();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the picker would otherwise reload the list while the avatar upload is
        // still pending; the upload success path reloads on its own.
        if (isToPhoto)
            return;
        initView();

    }

    /**
     * Expects the response shape {"l": {"add": ..., "l": [group, ...]}}, where each group has a
     * "t" title and an "l" array of items carrying "k" (kind), "t" (title), "v" (value) and
     * kind-specific fields. Items become rows in server order, followed by a separator and one
     * closing footer row.
     */
    private void loadPersonInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "myInfoPerson");
        // The request is identified only by the "c" and "m" parameters; the callback methods below
        // run the parse and stop the spinners.
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this, true) {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Logger.json(result);
                    JSONObject info = jsonObject.getJSONObject("l");
                    JSONArray l = info.getJSONArray("l");
                    // Cleared only after the group array has been read, so a response without it
                    // leaves the old rows on screen. A JSONException thrown later (for example
                    // getString on a missing "color") aborts the loop and skips
                    // notifyDataSetChanged, leaving a partly rebuilt list.
                    dataList.clear();
                    for (int i = 0; i < l.length(); i++) {
                        JSONObject lo = (JSONObject) l.get(i);
                        JSONArray lol = lo.getJSONArray("l");
                        // The group titled 联系方式 gets an extra contacts_add header row before its
                        // own items, filled from the top-level "add" value and marked show "0".
                        if (lo.get("t").equals("联系方式")) {
                            Map<String, String> map = new HashMap<>();
                            map.put("tag", "contacts_add");
                            map.put("title", "联系方式");
                            map.put("content", info.optString("add"));
                            map.put("show", "0");
                            dataList.add(map);
                        }
                        for (int l2 = 0; l2 < lol.length(); l2++) {
                            JSONObject lob = (JSONObject) lol.get(l2);
                            Map<String, String> map = new HashMap<>();
                            map.put("tag", lob.optString("k"));
                            map.put("title", lob.optString("t"));
                            map.put("content", lob.optString("v"));
                            // Marks the last item of each group; for a group of three items the
                            // flags run 0, 0, 1. Some branches below overwrite this flag.
                            if (l2 == lol.length() - 1) {
                                map.put("isBottom", "1");
                            } else {
                                map.put("isBottom", "0");
                            }

                            // Each known kind copies its extra fields into the row. An item whose
                            // "k" matches no branch and whose title is not the common-contact
                            // title produces no row, though a separator may still follow it.
                            if (lob.getString("k").equals("avatar")) {
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("introduce")) {
                                introduceJson = lob.getString("v");
                                map.put("color", lob.getString("color"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("shop")) {
                                // getJSONArray throws if "img" is absent, which ends the whole
                                // parse through the catch below.
                                shopStatus = lob.getString("status");
                                JSONArray img = lob.getJSONArray("img");
                                shopPicList = new ArrayList<>();
                                for (int i2 = 0; i2 < img.length(); i2++) {
                                    shopPicList.add(img.getString(i2));
                                }
                                map.put("color", lob.getString("color"));
                                map.put("status", lob.getString("status"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("staff")) {
                                map.put("color", lob.getString("color"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("contacts")) {
                                map.put("color", lob.getString("color"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("license")) {
                                licenseStatus = lob.getString("status");
                                map.put("color", lob.getString("color"));
                                map.put("status", lob.getString("status"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("bank")) {
                                map.put("color", lob.getString("color"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("title")) {
                                map.put("color", lob.getString("color"));
                                map.put("alert_msg", lob.optString("alert_msg"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("coname")) {
                                map.put("color", lob.getString("color"));
                                map.put("alert_msg", lob.optString("alert_msg"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("companyName")) {
                                map.put("color", lob.getString("color"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("card")) {
                                map.put("color", lob.getString("color"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("company")) {
                                map.put("color", lob.getString("color"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("city")) {
                                map.put("color", lob.getString("color"));
                                map.put("alert_msg", lob.optString("alert_msg"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("qq")) {
                                map.put("color", lob.getString("color"));
                                map.put("uid", lob.getString("id"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("name")) {
                                // The "name" value is what later opens the phone screen. isBottom
                                // is forced to "0" here, and the separator check below skips
                                // "name", so no gap follows it even when it ends its group.
                                phone = lob.getString("v");
                                map.put("color", lob.getString("color"));
                                map.put("show", "1");
                                map.put("isBottom", "0");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("spare_phone")) {
                                map.put("color", lob.getString("color"));
                                // The id may be empty; the click handler uses that to choose
                                // between the info screen and the add screen.
                                map.put("id", lob.getString("id"));
                                map.put("show", "1");
                                map.put("isBottom", "0");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("phone")) {
                                map.put("color", lob.getString("color"));
                                map.put("uid", lob.getString("id"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("weixin")) {
                                map.put("color", lob.getString("color"));
                                map.put("uid", lob.getString("id"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("xiaodiannicheng")) {
                                // Reads a per-user flag (preference file named by the fixed prefix
                                // plus the uid, key shopeName, default "0"). A tap on this row
                                // saves "1", so isNew tells the adapter whether the row has been
                                // opened before.
                                String str = SharedPreferenceUtils.getValue(Global.getInstance(), "NetHotShopeIsNew"+Global.getInstance().getUid(), "shopeName", "0");
                                smallShopeName = lob.getString("v");
                                map.put("isNew", str);
                                map.put("color", lob.getString("color"));
                                map.put("uid", lob.getString("id"));
                                map.put("warningMsg", lob.getString("warningMsg"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("xiaodianxuanyan")) {
                                String key = "shopeContent";
                                // Same per-user flag scheme as the nickname row, under the key
                                // shopeContent.
                                String str = SharedPreferenceUtils.getValue(Global.getInstance(), "NetHotShopeIsNew"+Global.getInstance().getUid(), key, "0");

                                smallShopeStr = lob.getString("v");
                                map.put("isNew", str);
                                map.put("color", lob.getString("color"));
                                map.put("uid", lob.getString("id"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (TextUtils.equals(lob.optString("t"), "常用联系人")
                                    && lob.opt("l") instanceof JSONArray) {
                                //常用联系人
                                JSONArray jsonArrayL2 = lob.optJSONArray("l");
                                // Expands the nested "l" array into one common_contact row per
                                // contact. Only the first row carries the group title. isBottom is
                                // inverted compared with other groups: for three contacts the
                                // flags are 1, 1, 0.
                                for (int j = 0; j < jsonArrayL2.length(); j++) {
                                    // optJSONObject returns null for an entry that is not an
                                    // object, and the next optString call would then fail with a
                                    // NullPointerException that the JSONException catch does not
                                    // handle.
                                    JSONObject subL2 = jsonArrayL2.optJSONObject(j);
                                    Map<String, String> subMap = new HashMap<>();
                                    subMap.put("tag", "common_contact");
                                    if(j == 0){
                                        subMap.put("title", lob.optString("t"));
                                    }else{
                                        subMap.put("title", "");
                                    }
                                    subMap.put("phone", subL2.optString("v"));
                                    subMap.put("name", subL2.optString("t"));
                                    subMap.put("id", subL2.optString("id"));
                                    subMap.put("color", subL2.optString("color"));
                                    subMap.put("show", "1");
                                    if (j == jsonArrayL2.length() - 1) {
                                        subMap.put("isBottom", "0");
                                    } else {
                                        subMap.put("isBottom", "1");
                                    }
                                    dataList.add(subMap);
                                }
                            }

                            //分组最后一项后加分隔行
                            if (l2 == lol.length() - 1 && !TextUtils.equals(lob.getString("k"), "name")
                                    && !TextUtils.equals(lob.getString("t"), "常用联系人")) {
                                // Reached for the last item of a group, unless that item is "name"
                                // or the common-contact block. Example: a group [bank, license]
                                // gets a separator after license, and a group ending in "name"
                                // gets none.
                                Map<String, String> mapSep = new HashMap<>();
                                mapSep.put("tag", "sep");
                                mapSep.put("show", "0");
                                dataList.add(mapSep);
                            }
                        }

                    }

                    // Always appended once after every group, so a successful parse ends with a
                    // footer even when no groups arrived.
                    Map<String, String> mapBottom = new HashMap<>();
                    mapBottom.put("tag", "footer");
                    mapBottom.put("show", "0");
                    dataList.add(mapBottom);
                    //刷新列表
                    mAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                // Hides both the loading dialog and the refresh spinner, so a pull-to-refresh and
                // the first load end the same way.
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On a network failure the old rows stay in dataList, because the list is cleared
                // only inside success.
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }

        });
    }

    /**
     * Same parse as the personal load, with these differences: "t" and "v" are read with
     * getString, so a missing field aborts the parse. A server item keyed contacts_add carries the
     * top-level "add" instead of a synthesized header row. A brand-leader row is built from the
     * title 品牌负责人. The keys contacts, spare_phone, companyName and company are not handled.
     */
    private void loadCompanyInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "myInfoCompany");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this, true) {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Logger.json(result);
                    JSONObject info = jsonObject.getJSONObject("l");
                    JSONArray l = info.getJSONArray("l");
                    dataList.clear();
                    // Declared outside the loop but reassigned for each item below, so every row
                    // is its own map.
                    Map<String, String> map = new HashMap<>();
                    for (int i = 0; i < l.length(); i++) {
                        JSONObject lo = (JSONObject) l.get(i);
                        JSONArray lol = lo.getJSONArray("l");
                        for (int l2 = 0; l2 < lol.length(); l2++) {
                            JSONObject lob = (JSONObject) lol.get(l2);
                            map = new HashMap<>();
                            map.put("tag", lob.getString("k"));
                            map.put("title", lob.getString("t"));
                            map.put("content", lob.getString("v"));
                            if (l2 == lol.length() - 1) {
                                map.put("isBottom", "1");
                            } else {
                                map.put("isBottom", "0");
                            }
                            // Keeps the server's title and content, adds the top-level "add" value
                            // and, with show "0", stays a non-interactive header.
                            if (lob.getString("k").equals("contacts_add")) {
                                map.put("add", info.getString("add"));
                                map.put("show", "0");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("avatar")) {
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("introduce")) {
                                // Overwrites any value from an earlier load, so the introduce
                                // screen always receives the latest response.
                                introduceJson = lob.getString("v");
                                map.put("color", lob.getString("color"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("shop")) {
                                // Also used by the click handler; a shop item lacking "status"
                                // throws here and stops the parse.
                                shopStatus = lob.getString("status");
                                JSONArray img = lob.getJSONArray("img");
                                shopPicList = new ArrayList<>();
                                for (int i2 = 0; i2 < img.length(); i2++) {
                                    shopPicList.add(img.getString(i2));
                                }
                                map.put("color", lob.getString("color"));
                                map.put("status", lob.getString("status"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("staff")) {
                                map.put("color", lob.getString("color"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("license")) {
                                licenseStatus = lob.getString("status");
                                map.put("color", lob.getString("color"));
                                map.put("status", lob.getString("status"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("bank")) {
                                map.put("color", lob.getString("color"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("title")) {
                                map.put("color", lob.getString("color"));
                                map.put("alert_msg", lob.optString("alert_msg"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("coname")) {
                                map.put("color", lob.getString("color"));
                                map.put("alert_msg", lob.optString("alert_msg"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("card")) {
                                map.put("color", lob.getString("color"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("city")) {
                                map.put("color", lob.getString("color"));
                                map.put("alert_msg", lob.optString("alert_msg"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("qq")) {
                                map.put("color", lob.getString("color"));
                                map.put("uid", lob.getString("id"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("name")) {
                                // Like the personal parse, this row's isBottom is forced to "0"
                                // and no separator follows it.
                                phone = lob.getString("v");
                                map.put("color", lob.getString("color"));
                                map.put("show", "1");
                                map.put("isBottom", "0");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("phone")) {
                                map.put("color", lob.getString("color"));
                                map.put("uid", lob.getString("id"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("weixin")) {
                                map.put("color", lob.getString("color"));
                                map.put("uid", lob.getString("id"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("xiaodiannicheng")) {
                                String key = "shopeName";
                                // Same per-user preference flag that the nickname click handler
                                // sets to "1".
                                String str = SharedPreferenceUtils.getValue(Global.getInstance(), "NetHotShopeIsNew"+Global.getInstance().getUid(), key, "0");
                                smallShopeName = lob.getString("v");
                                map.put("isNew", str);
                                map.put("color", lob.getString("color"));
                                map.put("uid", lob.getString("id"));
                                map.put("warningMsg", lob.getString("warningMsg"));
                                
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (lob.getString("k").equals("xiaodianxuanyan")) {
                                String key = "shopeContent";
                                String str = SharedPreferenceUtils.getValue(Global.getInstance(), "NetHotShopeIsNew"+Global.getInstance().getUid(), key, "0");

                                smallShopeStr = lob.getString("v");
                                map.put("isNew", str);
                                map.put("color", lob.getString("color"));
                                map.put("uid", lob.getString("id"));
                                map.put("show", "1");
                                dataList.add(map);
                            } else if (TextUtils.equals(lob.optString("t"), "常用联系人") && lob.opt("l") instanceof JSONArray) {
                                //常用联系人
                                JSONArray jsonArrayL2 = lob.optJSONArray("l");
                                // Same per-contact expansion and inverted isBottom as the personal
                                // parse; the inline note says the title goes only on the first
                                // entry.
                                for (int j = 0; j < jsonArrayL2.length(); j++) {
                                    JSONObject subL2 = jsonArrayL2.optJSONObject(j);
                                    Map<String, String> subMap = new HashMap<>();
                                    subMap.put("tag", "common_contact");
                                    if(j == 0){
                                        subMap.put("title", lob.optString("t"));//仅显示套节点的首项
                                    }else{
                                        subMap.put("title", "");
                                    }
                                    subMap.put("phone", subL2.optString("v"));
                                    subMap.put("name", subL2.optString("t"));
                                    subMap.put("id", subL2.optString("id"));
                                    subMap.put("color", subL2.optString("color"));
                                    subMap.put("show", "1");
                                    if (j == jsonArrayL2.length() - 1) {
                                        subMap.put("isBottom", "0");
                                    } else {
                                        subMap.put("isBottom", "1");
                                    }
                                    dataList.add(subMap);
                                }
                            } else if (TextUtils.equals(lob.optString("t"), "品牌负责人")) {
                                //品牌负责人
                                Map<String, String> subMap = new HashMap<>();
                                // Row matched by title, not by key. pbList keeps the raw "l" value
                                // as a string, and a non-empty "alert" makes a tap show that text
                                // instead of opening the brand picker.
                                subMap.put("tag", "brandAdmin");
                                subMap.put("show", "1");
                                subMap.put("title", lob.optString("t"));
                                subMap.put("content", lob.optString("v"));
                                subMap.put("pbList", lob.optString("l"));
                                subMap.put("alert", lob.optString("alert"));
                                dataList.add(subMap);
                            }

                            //分组最后一项后加分隔行
                            if (l2 == lol.length() - 1 && !TextUtils.equals(lob.getString("k"), "name")
                                    && !TextUtils.equals(lob.getString("t"), "常用联系人")) {
                                // Separator rule identical to the personal parse: after a group's
                                // last item unless it is "name" or the common-contact block.
                                Map<String, String> mapSep = new HashMap<>();
                                mapSep.put("tag", "sep");
                                mapSep.put("show", "0");
                                dataList.add(mapSep);
                            }
                        }

                    }

                    Map<String, String> mapBottom = new HashMap<>();
                    // Footer closes the list after all groups, mirroring the personal parse.
                    mapBottom.put("tag", "footer");
                    mapBottom.put("show", "0");
                    dataList.add(mapBottom);
                    //刷新列表
                    mAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                // Hides both progress indicators, as in the personal load.
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The old rows stay on screen, since dataList is cleared only on success.
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }

        });
    }

    /**
     * The only entry point for loading; level 1 picks the personal query, any other value the
     * company query.
     */
    private void initView() {
        if (level == 1) {
            loadPersonInfo();
        } else {
            loadCompanyInfo();
        }
    }


    /**
     * The picker opens only after storage permission is granted. Request code 2 is what
     * onActivityResult matches to start the upload.
     */
    private void photoDo() {
        PermissionCheckUtil.checkStoragePermission(this, new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(V40MyBaseActivity.this, V40MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", 1);
                // 选择模式
                intent.putExtra("select_count_mode", V40MultiImageSelectorActivity.MODE_MULTI);
                // With max_select_count 1, multi mode still returns a single-entry list, which
                // saveImage reads at index 0.
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * Decodes the first picked path into a bitmap and then into bytes. If the conversion yields
     * null, no upload or progress runs and isToPhoto keeps its value.
     */
    private void saveImage() {
        String url = mSelectPath.get(0);
        Bitmap bmp = ImageUtils.loadBitmap(url);
        byte[] data = ImageUtils.bitmapToByte(bmp);
        if (data != null) {
            showProgressLoading("上传图片...");
            AjaxParams params = new AjaxParams();
            params.put("c", "upload");
            params.put("m", "myUploadAvatar");
            params.put("filedata", new ByteArrayInputStream(data), "wellevio", "image/*");
            NetWorkUtils.upload("", params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    disProgressLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The server's "s" drives the outcome: 0 logs the user out, 1 shows the
                        // message in "c", and any other value reloads the list and confirms. For
                        // example, s = 2 reloads and shows the success toast.
                        if (jsonObject.getInt("s") == 0) {
                            logout();
                        } else if (jsonObject.getInt("s") == 1) {
                            showDialog(jsonObject.getString("c"));
                        } else {
                            initView();
                            showToast("头像上传成功");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reset after the parse whether or not it threw, so onResume reloads normally
                    // again.
                    isToPhoto = false;
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    disProgressLoading();
                    showToast("网络连接失败");
                    // Cleared on failure as well, so a failed upload does not block later reloads.
                    isToPhoto = false;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from photoDo's request code 2 is handled; a cancelled picker
        // changes nothing.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra("select_result");
            saveImage();
            // The home refresh flag is set as soon as an image is picked, before the upload result
            // is known.
            global.refreshHome = true;
        }

    }

    /**
     * Opens the common-contact manager with the level as a string and -1 as the third argument,
     * and records a tracking event.
     */
    public void toAdd(){
        CommonlyUsedContactManagementActivity.actionStart(this, level + "", -1);
        CheEventTracker.onEvent("CH168_APP_WD_GRZL_LXFS");
    }

    /**
     * Routes taps by the row map stored as the row view's tag, not by position, so the adapter
     * must tag each row view with its map. Non-interactive rows such as sep and footer match no
     * branch and do nothing.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A row whose view lacks a map tag, or whose map lacks "tag", would throw here.
            final Map<String, String> map = (Map<String, String>) view.getTag();
            String tag = map.get("tag");
            if (tag.equals("avatar")) {
                photoDo();
                return;
            }
            if (tag.equals("introduce")) {
                Intent intent = new Intent(V40MyBaseActivity.this, V40MyBaseIntroduceActivity.class);
                intent.putExtra("introduce", introduceJson);
                startActivity(intent);
                return;
            }
            if (tag.equals("card")) {
                Intent intent = new Intent(V40MyBaseActivity.this, AuthForCHActivity.class);
                startActivity(intent);
                return;
            }
            if (tag.equals("shop")) {
                // Shop status "0" shows a dialog. Any other status opens the viewer at the first
                // picture, and only when at least one picture was parsed.
                if (shopStatus.equals("0")) {
                    showDialog("实店认证会增加公司信誉度，如需实店认证请联系客服");
                } else {
                    if (shopPicList.size() > 0) {
                        Intent intent = new Intent(V40MyBaseActivity.this, V40PhotoLargeActivity.class);
                        intent.putExtra("picUrl", shopPicList);
                        intent.putExtra("page", 0);
                        startActivity(intent);
                    }
                }
                return;
            }
            if (tag.equals("license")) {

                // The status "6" blocks viewing; every other value opens the license screen with
                // the row's content and color.
                if (licenseStatus.equals("6")) {
                    showDialog("营业执照审核通过后无法查看，如需帮助请联系客服");
                } else {
                    Intent intent = new Intent(V40MyBaseActivity.this, V40MyBaseLicenseActivity.class);
                    intent.putExtra("content", map.get("content"));
                    intent.putExtra("color", map.get("color"));
                    startActivity(intent);
                }
                return;
            }
            if (tag.equals("bank")) {
                Intent intent = new Intent(V40MyBaseActivity.this, V40MyBaseBankActivity.class);
                intent.putExtra("content", map.get("content"));
                intent.putExtra("color", map.get("color"));
                startActivity(intent);
                return;
            }
            // Opens the phone screen with the field filled from the "name" item, not from this
            // row's map.
            if (tag.equals("name")) {
                Intent intent = new Intent(V40MyBaseActivity.this, V40MyBasePhoneActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                return;
            }
            // A non-empty id means a spare contact already exists, so the info screen opens;
            // otherwise the add screen opens. Both receive 100 as their fourth argument.
            if (tag.equals("spare_phone")) {
                CheEventTracker.onEvent("CH168_GRZL_BYSJH_C");
                if (!TextUtils.isEmpty(map.get("id"))) {
                    SpareContactInfoActivity.actionStart(V40MyBaseActivity.this, map.get("content"), map.get("id"), 100);
                } else {
                    AddSpareContactActivity.actionStart(V40MyBaseActivity.this, map.get("content"), map.get("id"), 100, 0);
                }
                return;
            }
            if (tag.equals("staff")) {
                Intent intent = new Intent(V40MyBaseActivity.this, V40MyBaseStaffActivity.class);
                // Passes the logged-in uid rather than any value from the row.
                intent.putExtra("uid", global.getUid());
                startActivity(intent);
                return;
            }

            // title, coname and city rows react only when alert_msg is non-empty. Otherwise they
            // fall through the remaining checks, match none, and the tap does nothing.
            if (tag.equals("title")) {
                if (!TextUtils.isEmpty(map.get("alert_msg"))) {
                    showDialog(map.get("alert_msg"));
                    return;
                }
            }
            if (tag.equals("coname")) {
                if (!TextUtils.isEmpty(map.get("alert_msg"))) {
                    showDialog(map.get("alert_msg"));
                    return;
                }
            }

            if (tag.equals("companyName")) {
                CheEventTracker.onEvent("CH168_GSMC_QRZ_C");
                // Opens a route string with an empty isAdmin value instead of starting an intent.
                Router.start(getContext(), "wellevio://openCompanyAuth/chAuthRouterIndex?isAdmin=");
                return;
            }
            if (tag.equals("city")) {
                if (!TextUtils.isEmpty(map.get("alert_msg"))) {
                    showDialog(map.get("alert_msg"));
                    return;
                }
            }
            // The three contact kinds share one editor; the row's kind is sent as "id", and
            // isPerson follows level.
            if (tag.equals("phone") || tag.equals("qq") || tag.equals("weixin")) {
                Intent intent = new Intent(V40MyBaseActivity.this, V40MyBaseContactsAddActivity.class);
                boolean is = level == 1 ? true : false;
                intent.putExtra("isPerson", is);
                intent.putExtra("id", map.get("tag"));
                intent.putExtra("uid", map.get("uid"));
                intent.putExtra("title", map.get("title"));
                intent.putExtra("content", map.get("content"));
                startActivity(intent);
                return;
            }
            // The row is marked as seen before anything else. If warningMsg is non-empty, the
            // warning is shown and the list reloads so the new isNew flag is displayed, and the
            // edit screen does not open.
            if (tag.equals("xiaodiannicheng")) {
                String key = "shopeName";
                SharedPreferenceUtils.saveValue(Global.getInstance(), "NetHotShopeIsNew"+Global.getInstance().getUid(), key, "1");
                if (!TextUtils.isEmpty(map.get("warningMsg"))) {
                    showDialog(map.get("warningMsg"));
                    initView();
                    return;
                }
                Intent intent = new Intent(V40MyBaseActivity.this, V40MyEditNomleActivity.class);
                intent.putExtra("content", smallShopeName);
                startActivity(intent);
                return;
            }
            // Marks the slogan row as seen, then always opens its editor; this row has no warning
            // check.
            if (tag.equals("xiaodianxuanyan")) {
                String key = "shopeContent";
                SharedPreferenceUtils.saveValue(Global.getInstance(), "NetHotShopeIsNew"+Global.getInstance().getUid(), key, "1");
                Intent intent = new Intent(V40MyBaseActivity.this, V40MyEditNumActivity.class);
                intent.putExtra("smallShopeStr", smallShopeStr);
                startActivity(intent);
                return;
            }
            // Last branch, so no return is needed. A non-empty alert is shown as a toast instead
            // of opening the brand picker.
            if(tag.equals("brandAdmin")){
                CheEventTracker.onEvent("CH168_GSZL_PPFZR_C");
                if(!TextUtils.isEmpty(map.get("alert"))){
                    showToast(map.get("alert"));
                }else{
                    Intent intent = new Intent(V40MyBaseActivity.this, BrandLeaderPickPbidActivity.class);
                    startActivity(intent);
                }
            }


        }
    }

}
