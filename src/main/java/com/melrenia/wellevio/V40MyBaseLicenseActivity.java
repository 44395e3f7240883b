/*
 * Shows a business-license screen. It fetches the user's license fields from the server and turns
 * them into a flat list of row maps for the adapter: separators, a status header built from the
 * intent extras, one row per field, then submit and footer rows. Tapping a row either opens the
 * current image or starts the image picker. The picked path comes back through onActivityResult
 * and is stored in mSelectPath, which toSubmit later reads to upload the first image. If nothing
 * has been picked when submit is tapped, a toast is shown.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvavo.permissions.PermissionCheckUtil;
import com.melrenia.wellevio.adapter.V40MyBaseLicenseAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.Logger;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40MyBaseLicenseActivity extends V40ObvaVo168Activity {
    private ListView list1;
    private V40MyBaseLicenseAdapter mAdapter;

    /**
     * Status text and color come from the "content" and "color" extras and are copied into the
     * header row on every reload; a missing extra gives null.
     */
    private String mCurrentStatus;
    private String mCurrentStatusColor;

    /**
     * Set from the "license" field on each load: 1 when its "v" is non-empty, else 0. photoWay and
     * photoDo branch on this flag.
     */
    public int img;
    /**
     * The license field's "v2", passed as "picUrl" to the viewer. After a pick it holds the local
     * file path instead.
     */
    public String imgSrc;
    public String imgSrc_s;


    /**
     * Tag object of the last clicked row; onActivityResult writes the picked path into its
     * "content2" entry.
     */
    private Map<String, String> mTagMap;
    private BaseRefreshLayout mRefreshLayout;
    /**
     * Paths returned by the selector under "select_result"; only the first entry is read, and a
     * refresh does not clear it.
     */
    private ArrayList<String> mSelectPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_common_list_andtitle);
        mCurrentStatus = getIntent().getStringExtra("content");
        mCurrentStatusColor = getIntent().getStringExtra("color");

        showTitle("营业执照");
        showBackButton();

        TextView tv = (TextView) findViewById(R.id.rightText);
        tv.setText(getResources().getString(R.string.save));
        tv.setVisibility(View.GONE);
        ImageView iv = (ImageView) findViewById(R.id.rightImg);
        iv.setVisibility(View.GONE);

        // Hidden again by hitLoading or onFailure of the request started in initView.
        showLoadingDialog();

        mRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);


        // Pull-to-refresh reruns the whole load, which rebuilds the row list and replaces the
        // adapter.
        mRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                mRefreshLayout.setRefreshing(true);
                initView();
            }
        });
        initView();
    }


    /**
     * Posts c=my, m=myInfoLicense and expects {"l":{"l":[[field,...],[field,...]]}}, an array of
     * groups where each group is an array of field objects. For example, groups of 2 and 1 fields
     * yield sep, status, f1, f2, sep, f3, submit, footer: 8 rows. Only field rows carry show=1.
     */
    private void initView() {

        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "myInfoLicense");

        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(V40MyBaseLicenseActivity.this) {
            @Override
            public void success(String arg0) {
                Logger.json(arg0);
                try {
                    JSONObject jobject = new JSONObject(arg0);

                    JSONObject jobject2 = jobject.getJSONObject("l");
                    JSONArray jarr = jobject2.getJSONArray("l");

                    List<Map<String, String>> list = new ArrayList<>();

                    // This leading separator sits above the status header, so the group loop adds
                    // no separator before group 0.
                    Map<String, String> mapsep = new HashMap<>();
                    mapsep.put("id", "sep");
                    mapsep.put("show", "0");
                    list.add(mapsep);

                    Map<String, String> mapHeader = new HashMap<>();
                    mapHeader.put("id", "status");
                    mapHeader.put("content", mCurrentStatus);
                    mapHeader.put("color", mCurrentStatusColor);
                    mapHeader.put("show", "0");
                    list.add(mapHeader);

                    // A cast failure or a missing key throws; a JSONException is only printed and
                    // leaves the previous list on screen.
                    for (int i = 0; i < jarr.length(); i++) {
                        JSONArray jarr2 = (JSONArray) jarr.get(i);

                        if (i != 0) {
                            Map<String, String> map = new HashMap<>();
                            map.put("id", "sep");
                            map.put("show", "0");
                            list.add(map);
                        }
                        for (int j = 0; j < jarr2.length(); j++) {
                            JSONObject obj = (JSONObject) jarr2.get(j);
                            // Only the field with key "license" drives the image state; if several
                            // such fields appear, the last one wins.
                            if (obj.getString("k").equals("license")) {
                                // An empty "v" means no image exists, so the paths are cleared and
                                // photoWay goes straight to the picker.
                                if (!obj.getString("v").equals("")) {
                                    img = 1;

                                    imgSrc = obj.getString("v2").toString();
                                    imgSrc_s = obj.getString("v").toString();
                                } else {
                                    img = 0;
                                    imgSrc = "";
                                    imgSrc_s = "";
                                }
                            }

                            // Each field maps "k" to id, "t" to title, "v" to content and "v2" to
                            // content2.
                            Map<String, String> map = new HashMap<>();
                            map.put("id", obj.getString("k"));
                            map.put("title", obj.getString("t"));
                            map.put("content", obj.getString("v"));
                            map.put("content2", obj.getString("v2"));
                            map.put("show", "1");

                            list.add(map);
                        }
                    }

                    Map<String, String> mapsu = new HashMap<>();
                    mapsu.put("id", "submit");
                    mapsu.put("content", getResources().getString(R.string.submit));
                    mapsu.put("show", "0");
                    list.add(mapsu);

                    Map<String, String> mapf = new HashMap<>();
                    mapf.put("id", "footer");
                    mapf.put("show", "0");
                    list.add(mapf);

                    // Every load builds fresh row maps. A path written into an old row's content2
                    // is therefore no longer shown after a refresh, although mSelectPath still
                    // holds it for toSubmit.
                    mAdapter = new V40MyBaseLicenseAdapter(V40MyBaseLicenseActivity.this, list);
                    mAdapter.setOnSubmitClickListener(new V40MyBaseLicenseAdapter.OnSubmitClickListener() {
                        @Override
                        public void toSubmit() {
                            V40MyBaseLicenseActivity.this.toSubmit();
                        }
                    });
                    list1.setAdapter(mAdapter);
                    list1.setOnItemClickListener(new List1OnItemClickListener());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Ends both the loading dialog and the pull-to-refresh spinner.
            @Override
            public void hitLoading() {
                hideLoadingDialog();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                mRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }


    /**
     * Loads the first picked path as a bitmap and converts it to bytes. If the bytes are null,
     * nothing is uploaded and no message appears. Otherwise it uploads them as "filedata" with
     * c=upload, m=myUpload, type=1.
     */
    private void toSubmit() {

        if (mSelectPath != null && mSelectPath.size() > 0) {
            byte[] imgDate = ImageUtils.bitmapToByte(ImageUtils.loadBitmap(mSelectPath.get(0)));

            if (imgDate != null) {
                showProgressLoading("上传营业执照...");
                AjaxParams params = new AjaxParams();
                params.put("c", "upload");
                params.put("m", "myUpload");
                params.put("type", "1");

                InputStream inputImgDate = new ByteArrayInputStream(imgDate);

                params.put("filedata", inputImgDate, "wellevio", "image/*");
                NetWorkUtils.upload("", params, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        disProgressLoading();
                        try {
                            JSONObject j = new JSONObject(t);
                            // Status "s": 0 logs out, 1 shows the server message from "c", and any
                            // other value counts as success, which reloads the list and shows the
                            // success toast.
                            if (j.getInt("s") == 0) {
                                logout();
                            } else if (j.getInt("s") == 1) {
                                showDialog(j.getString("c"));
                            } else {
                                initView();
                                showToastFinish("营业执照上传成功");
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
        } else {
            // Reached when no image has been picked yet, including when the selector returned an
            // empty list.
            Toast.makeText(global, "请先选择营业执照！！！", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * With an existing image, it offers a two-item dialog: index 0 views the image, index 1
     * uploads a new one. Without an image, it opens the selector once storage permission is
     * confirmed.
     */
    private void photoWay() {
        if (img == 1) {
            String str = "查看图片,上传图片";
            // Splitting on the comma yields exactly two items, matching the which values 0 and 1
            // that photoDo handles.
            final CharSequence[] items = str.split(",");
            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(
                    V40MyBaseLicenseActivity.this);
            dialog.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    photoDo(which);
                }
            });

            dialog.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            dialog.create().show();
        } else {
            PermissionCheckUtil.checkStoragePermission(V40MyBaseLicenseActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(V40MyBaseLicenseActivity.this, V40MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);
                    intent.putExtra("max_select_count", 1);
                    intent.putExtra("select_count_mode", V40MultiImageSelectorActivity.MODE_MULTI);
                    // Request code 2 is the value onActivityResult matches; max_select_count 1
                    // limits the result to one path even in MODE_MULTI.
                    startActivityForResult(intent, 2);
                }
            });

        }
    }

    /**
     * When img is 1, which 0 opens the viewer with imgSrc and any other value opens the picker.
     * When img is not 1, it always opens the picker.
     */
    private void photoDo(int which) {

        if (img == 1) {
            if (which == 0) {
                Intent it = new Intent(V40MyBaseLicenseActivity.this,
                        V40PhotoLargeSingeActivity.class);
                it.putExtra("picUrl", imgSrc);
                startActivity(it);

            } else {
                PermissionCheckUtil.checkStoragePermission(V40MyBaseLicenseActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(V40MyBaseLicenseActivity.this, V40MultiImageSelectorActivity.class);
                        intent.putExtra("show_camera", true);
                        intent.putExtra("max_select_count", 1);
                        intent.putExtra("select_count_mode", V40MultiImageSelectorActivity.MODE_MULTI);
                        startActivityForResult(intent, 2);
                    }
                });
            }

        } else {
            PermissionCheckUtil.checkStoragePermission(V40MyBaseLicenseActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(V40MyBaseLicenseActivity.this, V40MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);
                    intent.putExtra("max_select_count", 1);
                    intent.putExtra("select_count_mode", V40MultiImageSelectorActivity.MODE_MULTI);
                    startActivityForResult(intent, 2);
                }
            });
        }
    }


    /**
     * Records the clicked view's tag before opening photoWay, so a later pick can be written back
     * into that row.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            Logger.i("------", "----------------listview item click");
            mTagMap = (Map<String, String>) arg1.getTag();
            photoWay();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed selection leaves mSelectPath, mTagMap and the image fields
        // unchanged.
        if (resultCode == RESULT_OK) {

            if (requestCode == 2) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    // Without a recorded row, the new path is still kept in mSelectPath for
                    // upload, but imgSrc and the list stay as they were.
                    if (mTagMap != null) {
                        mTagMap.put("content2", mSelectPath.get(0));
                        // After this, the "view" option in photoWay opens the local file path
                        // rather than the server URL.
                        imgSrc = mSelectPath.get(0);
                        imgSrc_s = mSelectPath.get(0);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
