/*
 * Loads the user's company record into a list, and lets the user view or replace a business card
 * image and submit the company details. initView posts c=my, m=myCompany and flattens the nested
 * response into row maps for V40MyBaseCompanyEdit2Adapter. While doing so it stores name, address,
 * post and the card state (img, imgSrc, imgSrc_s) in fields that later calls read. A tap on a row
 * goes through photoWay and photoDo to the image picker under request code 2. onActivityResult
 * uploads the chosen image and calls initView again on success, so the list and card fields
 * refresh; doEdit submits the stored name, address and post.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.melrenia.wellevio.adapter.V40MyBaseCompanyEdit2Adapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;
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

public class V40MyRengZhengCompanyEdit2Activity extends V40ObvaVo168Activity {

    /**
     * Rows for the adapter, rebuilt from scratch on every successful load; each map has at least
     * "id" and "show", with "show" "0" for header and separator rows and "1" for data and button
     * rows.
     */
    private List<Map<String, String>> dataList;
    private ListView list1;
    private BaseRefreshLayout swipeLayout;
    public String name;
    public String address;
    public String post;
    /**
     * 1 when the last loaded "card" item had a non-empty "v", otherwise 0; it stays at its default
     * 0 before any load, so photoWay then goes straight to the picker.
     */
    public int img;
    /**
     * Taken from the card item's "v2" and sent as "picUrl" when the user chooses to view the card.
     */
    public String imgSrc;
    public String imgSrc_s;
    /**
     * Paths returned by the picker; only the first entry is used, because the picker is opened
     * with a maximum of one selection.
     */
    private ArrayList<String> mSelectPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v40_base_list_refresh);

        showTitle("所属公司认证");
        showBackButton();

        // The dialog is dismissed by the hitLoading or onFailure callback of the request started
        // in initView.
        showLoadingDialog();

        // initViews must run first: the callbacks of initView use swipeLayout and list1, which
        // would still be null otherwise.
        initViews();
        initView();
    }

    private void initViews() {
        swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        // A pull-to-refresh reruns the same load; both callbacks of that request turn the refresh
        // indicator off again.
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initView();
            }
        });
    }

    private void initView() {
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("c", "my");
        postMap.put("m", "myCompany");

        NetWorkUtils.post("", postMap, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String t) {
                try {
                    JSONObject jsonObject1 = new JSONObject(t);

                    // The response keeps its payload under an "l" object, which holds a "header"
                    // string and an "l" array of groups, each group an array of objects with keys
                    // k, t, v and v2.
                    JSONObject jsonObject = jsonObject1.getJSONObject("l");
                    JSONArray jsonArray = jsonObject.getJSONArray("l");

                    dataList = new ArrayList<Map<String, String>>();

                    // The list always starts with one non-data row: a "warnning" row showing the
                    // header text when the header is non-empty, otherwise a plain "sep" row.
                    if (!jsonObject.get("header").equals("")) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("id", "warnning");
                        map.put("content", jsonObject.getString("header"));
                        map.put("show", "0");

                        dataList.add(map);
                    } else {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("id", "sep");
                        map.put("show", "0");

                        dataList.add(map);
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray jsonArray2 = (JSONArray) jsonArray.get(i);

                        // Groups are separated by "sep" rows but none goes before the first group,
                        // as the row above already leads it. Two groups of 3 and 2 items give
                        // header, 3 items, sep, 2 items, button: 8 rows.
                        if (i != 0) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("id", "sep");
                            map.put("show", "0");

                            dataList.add(map);
                        }

                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jsonObject2 = (JSONObject) jsonArray2.get(j);

                            // These keys fill the fields that doEdit later sends; a key missing
                            // from the response leaves the value from an earlier load, or null on
                            // the first one.
                            if (jsonObject2.getString("k").equals("name")) {
                                name = jsonObject2.getString("v");
                            } else if (jsonObject2.getString("k").equals("address")) {
                                address = jsonObject2.getString("v");
                            } else if (jsonObject2.getString("k").equals("post")) {
                                post = jsonObject2.getString("v");
                            }
                            // The card state changes only when a "card" item is present, so a
                            // response without one keeps the previous img and image paths.
                            if (jsonObject2.getString("k").equals("card")) {
                                if (!jsonObject2.getString("v").equals("")) {
                                    //能拿到任何数据时候提交过名片
                                    img = 1;
                                    //v2是大图地址
                                    imgSrc = jsonObject2.getString("v2").toString();
                                    imgSrc_s = jsonObject2.getString("v").toString();
                                } else {
                                    img = 0;
                                    imgSrc = "";
                                    imgSrc_s = "";
                                }
                            }

                            // Every item, the card one included, also becomes a visible row whose
                            // "id" is the item's key.
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("id", jsonObject2.getString("k"));
                            map.put("title", jsonObject2.getString("t"));
                            map.put("content", jsonObject2.getString("v"));
                            map.put("content2", jsonObject2.getString("v2"));
                            map.put("show", "1");

                            dataList.add(map);
                        }
                    }

                    // The submit button is always the last row.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", "button");
                    map.put("show", "1");
                    map.put("content", "提交");
                    dataList.add(map);

                    V40MyBaseCompanyEdit2Adapter adapter = new V40MyBaseCompanyEdit2Adapter(V40MyRengZhengCompanyEdit2Activity.this, dataList);
                    list1.setAdapter(adapter);

                    // The listener is set again on every successful load. It ignores the position,
                    // so a tap on any row opens the photo choice.
                    list1.setOnItemClickListener(new List1OnItemClickListener());
                } catch (JSONException e) {
                    // A parse error is only logged; the list does not get a new adapter in that
                    // case.
                    e.printStackTrace();
                }
            }

            // Clears both indicators because the load may come from onCreate (dialog) or from a
            // pull (refresh spinner).
            @Override
            public void hitLoading() {
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }

    class List1OnItemClickListener implements
            android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

            photoWay();
        }
    }

    /**
     * Validation checks only name and address, using the values from the last load; post is sent
     * as it is, even when empty.
     */
    public void doEdit() {
        if (name.length() == 0) {
            showDialog("请填写营业执照全称");
            return;
        }

        if (address.length() == 0) {
            showDialog("请填写公司详细地址");
            return;
        }

        showProgressLoading("正在提交...");

        Map<String, Object> postMap = new HashMap<>();
        postMap.put("c", "my");
        postMap.put("m", "myCompanyEdit");
        postMap.put("name", name);
        postMap.put("address", address);
        postMap.put("post", post);

        NetWorkUtils.post("", postMap, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String t) {
                showDialogFinish("您的公司信息已提交，我们会尽快审核您的信息");

                // Marks the result as OK so the screen that started this one can react when it
                // closes.
                setResult(RESULT_OK);
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    private void photoWay() {

        // With a card on file, the user picks from two entries; the index, 0 for view and 1 for
        // upload, goes to photoDo.
        if (img == 1) {
            String[] items = "查看图片,上传图片".split(",");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    photoDo(which);
                }
            }
            );
            // Cancel only closes the dialog.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            }
            );
            AlertDialog alert = builder.create();
            alert.show();
        } else {

            // Without a card, the choice dialog is skipped: once storage permission passes, the
            // picker opens with the camera shown and at most one image, under request code 2.
            PermissionCheckUtil.checkStoragePermission(this, new PermissionCheckUtil.PermissionCheckCallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(V40MyRengZhengCompanyEdit2Activity.this, V40MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);
                    intent.putExtra("max_select_count", 1);
                    intent.putExtra("select_count_mode", 1);
                    startActivityForResult(intent, 2);
                }
            });
        }

    }

    private void photoDo(int which) {

        // img is read again here; index 0 opens the large view with imgSrc, and any other index or
        // a missing card leads to the same picker launch as photoWay.
        if (img == 1) {
            if (which == 0) {
                Intent intent = new Intent(V40MyRengZhengCompanyEdit2Activity.this, V40PhotoLargeSingeActivity.class);
                intent.putExtra("picUrl", imgSrc);
                startActivity(intent);
            } else {

                PermissionCheckUtil.checkStoragePermission(this, new PermissionCheckUtil.PermissionCheckCallback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(V40MyRengZhengCompanyEdit2Activity.this, V40MultiImageSelectorActivity.class);
                        intent.putExtra("show_camera", true);
                        intent.putExtra("max_select_count", 1);
                        intent.putExtra("select_count_mode", 1);
                        startActivityForResult(intent, 2);

                    }
                });

            }
        } else {

            PermissionCheckUtil.checkStoragePermission(this, new PermissionCheckUtil.PermissionCheckCallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(V40MyRengZhengCompanyEdit2Activity.this, V40MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);
                    intent.putExtra("max_select_count", 1);
                    intent.putExtra("select_count_mode", 1);
                    startActivityForResult(intent, 2);
                }
            });


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick from request code 2 is handled; other results are ignored.
        if (resultCode == RESULT_OK && requestCode == 2) {
            mSelectPath = data.getStringArrayListExtra("select_result");

            // The bitmap is turned into bytes; when that yields null, nothing is uploaded and no
            // message is shown.
            Bitmap bitmap = ImageUtils.loadBitmap(mSelectPath.get(0));
            byte[] bt = ImageUtils.bitmapToByte(bitmap);

            if (bt != null) {
                showProgressLoading("上传名片...");

                AjaxParams params = new AjaxParams();
                params.put("c", "upload");
                params.put("m", "myUpload");
                params.put("type", "4");
                // The image bytes are streamed as the "filedata" part with the file name
                // "wellevio" and a generic image MIME type.
                params.put("filedata", new ByteArrayInputStream(bt),
                        "wellevio", "image/*");

                // A plain AjaxCallBack is used here, so the "s" status is read directly: 0 logs
                // out, 1 shows the message in "c", and any other value counts as success.
                NetWorkUtils.upload("", params, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        // The progress dialog is closed before parsing, so it also closes when the
                        // body is not valid JSON.
                        disProgressLoading();

                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            if (jsonObject.getInt("s") == 0) {
                                logout();
                            } else if (jsonObject.getInt("s") == 1) {
                                showDialog(jsonObject.getString("c"));
                            } else {
                                // Reloading refreshes img and imgSrc, so the next tap offers to
                                // view the card just uploaded.
                                initView();
                                showToast("名片上传成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        disProgressLoading();
                        showToast("网络连接失败");
                    }
                });
            }
        }
    }
}
