/*
 * Collects a company name, detailed address and job title for company verification, shows them as
 * a form list, and sends either the form or one picked image to the server. onCreate reads the
 * name extra and wires the toolbar and list. initView then builds four row maps, three fields plus
 * a submit row, which V40MyBaseCompanyAdapter renders. A tap on any row goes through photoWay,
 * which either offers a view/upload choice or opens the image picker with request code 2;
 * onActivityResult compresses the chosen image and uploads it. doEdit checks name and address
 * before posting the edit request, and sets RESULT_OK once the reply parses as JSON.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obvavo.permissions.PermissionCheckUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melrenia.wellevio.adapter.V40MyBaseCompanyAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class V40MyRengZhengCompanyEditOkActivity extends V40ObvaVo168Activity{

    /**
     * Form values start as empty strings, so the length checks in doEdit and the row "content"
     * entries never meet null from these initial values.
     */
    public String name = "";
    public String address = "";
    public String post = "";

    /**
     * Passed as "picUrl" to the large photo viewer when img is 1 and the first dialog item is
     * chosen.
     */
    public String imgSrc;
    public String imgSrc_s;

    private ListView list1;
    private ProgressBar progressBar;
    /**
     * One map per row with keys id, title, content, content2 (the hint text) and show; replaced on
     * every initView call.
     */
    private List<Map<String, String>> dataList;

    private TextView title,ctitle;
    private Toolbar toolbar;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private AppBarLayout appbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v40_base_list);

        // The launching intent must carry extras, because getExtras() returns null otherwise;
        // getString falls back to "" when the key is absent.
        name = getIntent().getExtras().getString("name", "");

        showTitle("所属公司认证");
        showBackButton();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        // initViews must run before initView, since it sets up the action bar and list1, which
        // initView fills.
        initViews();
        initView();
    }

    private void initViews() {
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        appbar = (AppBarLayout) findViewById(R.id.appBarLayout);
        // Makes the layout's Toolbar the action bar, so the title views below live inside the
        // collapsing layout.
        setSupportActionBar(toolbar);

        ctitle = (TextView) findViewById(R.id.ctitle);
        title = (TextView) findViewById(R.id.title);

        ctitle.setText("所属公司认证");

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
    }

    private void initView() {
        // The rows are built locally with no request, so the spinner shown during setup is hidden
        // at once.
        progressBar.setVisibility(View.GONE);

        dataList = new ArrayList<Map<String, String>>();

        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("id", "name");
        map1.put("title", "公司名称");
        // Each field row shows the current field value as content and uses content2 as the prompt
        // when that value is empty.
        map1.put("content", name);
        map1.put("content2", "请填写公司名称");
        map1.put("show", "1");
        dataList.add(map1);

        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("id", "address");
        map2.put("title", "详细地址");
        map2.put("content", address);
        map2.put("content2", "请填写公司详细地址");
        map2.put("show", "1");
        dataList.add(map2);

        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("id", "post");
        map3.put("title", "职位");
        map3.put("content", post);
        map3.put("content2", "如销售经理");
        map3.put("show", "1");
        dataList.add(map3);

        // The submit row has no title or hint; it is marked by id "button" and carries only its
        // label.
        Map<String, String> map6 = new HashMap<String, String>();
        map6.put("id", "button");
        map6.put("show", "1");
        map6.put("content", "提交");
        dataList.add(map6);

        // A fresh adapter is set on each call, so calling initView again after an upload
        // re-renders every row from the current field values.
        V40MyBaseCompanyAdapter adapter = new V40MyBaseCompanyAdapter(this, dataList);
        list1.setAdapter(adapter);

        list1.setOnItemClickListener(new List1OnItemClickListener());
    }

    /**
     * The clicked position is ignored, so every row, the submit row included, leads to photoWay.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            photoWay();
        }
    }

    /**
     * Checks name first, then address, showing the prompt for the first empty one and returning;
     * post may be empty. Example: name "" and address "x" shows only the name prompt.
     */
    public void doEdit() {
        if (name.length() == 0) {
            showDialog("请填写公司名称");
            return;
        }
        if (address.length() == 0) {
            showDialog("请填写公司详细地址");
            return;
        }
        // The loading dialog stays up until hitLoading or onFailure dismisses it.
        showProgressLoading("正在提交...");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "myCompanyEdit");
        params.put("name", name);
        params.put("address", address);
        params.put("post", post);

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40MyRengZhengCompanyEditOkActivity.this) {
            @Override
            public void success(String result) {
                try {
                    // The parsed object is discarded; only a parse failure stops the success
                    // dialog and RESULT_OK, and then the stack trace is printed with no message to
                    // the user.
                    new JSONObject(result);
                    showDialogFinish("您的公司信息已提交，我们会尽快审核您的信息");
                    // V40MyRengZhengCompanySearchActivity handles RESULT_OK on request code 2's
                    // sibling, code 1, by finishing with RESULT_OK as well.
                    setResult(Activity.RESULT_OK);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int strMsg, String errorMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Chooses photoWay's branch: 1 offers a view/upload dialog, and any other value goes straight
     * to the picker.
     */
    public int img;                                    //判断大图上传片
    /**
     * Paths returned by the picker under "select_result".
     */
    private ArrayList<String> mSelectPath;

    //相册选择
    private void photoWay() {
        if (img == 1) {
            String strSD = "查看图片,上传图片";
            // Splitting gives two items; photoDo treats index 0 as view and index 1 as upload, so
            // their order matters.
            String[] str = strSD.split(",");
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setItems(str, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    photoDo(paramInt);
                }
            });

            // The cancel button only closes the dialog.
            alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                }
            });
            AlertDialog alert = alertBuilder.create();
            alert.show();
        } else {
            // The picker opens only after storage permission is granted; only onSuccess is
            // implemented here.
            PermissionCheckUtil.checkStoragePermission(this, new PermissionCheckUtil.PermissionCheckCallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(V40MyRengZhengCompanyEditOkActivity.this, V40MultiImageSelectorActivity.class);
                    // Camera entry shown, at most one image, mode 1; request code 2 is the one
                    // onActivityResult matches.
                    intent.putExtra("show_camera", true);
                    intent.putExtra("max_select_count", 1);
                    intent.putExtra("select_count_mode", 1);
                    startActivityForResult(intent, 2);
                }
            });
        }
    }

    /**
     * i is the index of the chosen dialog item, so with img 1 it picks between the viewer and the
     * picker.
     */
    private void photoDo(int i) {
        if (img == 1) {
            if (i == 0) {
                Intent intent = new Intent(this, V40PhotoLargeSingeActivity.class);
                intent.putExtra("picUrl", imgSrc);
                startActivity(intent);
            } else {
                PermissionCheckUtil.checkStoragePermission(this, new PermissionCheckUtil.PermissionCheckCallback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(V40MyRengZhengCompanyEditOkActivity.this, V40MultiImageSelectorActivity.class);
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
                    Intent intent = new Intent(V40MyRengZhengCompanyEditOkActivity.this, V40MultiImageSelectorActivity.class);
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
        // Both the result and the request code must match before data is read; data must then
        // carry "select_result".
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {//相册
            mSelectPath = data.getStringArrayListExtra("select_result");
            // Only the first path is used, which matches the max_select_count of 1.
            Bitmap bitmap = ImageUtils.loadBitmap(mSelectPath.get(0));
            byte[] compressImage = ImageUtils.bitmapToByte(bitmap);
            // If compression yields null, nothing is sent and no message is shown.
            if (compressImage != null) {
                showProgressLoading("上传名片...");
                AjaxParams ajaxParams = new AjaxParams();
                ajaxParams.put("c", "upload");
                ajaxParams.put("m", "myUpload");
                ajaxParams.put("type", "4");
                ajaxParams.put("filedata", new ByteArrayInputStream(compressImage), "wellevio", "image/*");
                NetWorkUtils.upload("", ajaxParams, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Dismissed before parsing, so the spinner goes away whatever the reply
                        // holds.
                        disProgressLoading();
                        try {
                            JSONObject obj = new JSONObject(result);
                            // Status "s": 0 logs out, 1 shows the server text in "c", any other
                            // value counts as success. Example: s = 2 reaches initView and the
                            // success toast.
                            if (obj.getInt("s") == 0) {
                                logout();
                            } else if (obj.getInt("s") == 1) {
                                showDialog(obj.getString("c"));
                            } else {
                                // Rebuilds the rows from the current field values.
                                initView();
                                showToast("名片上传成功");
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or lacks "s", ends here with the
                            // failure toast.
                            e.printStackTrace();
                            showToast("名片上传失败");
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
