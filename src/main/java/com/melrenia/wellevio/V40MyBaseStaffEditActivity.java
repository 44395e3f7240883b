/*
 * Edits the post of one staff member, or deletes them, using the extras uid, name and post.
 * onCreate shows the name as title, pre-fills the post field and wires a Save text to updatePost
 * and a delete button to delStaff. Both send uid to the server; success is reported through
 * showToastFinish, and failure keeps the screen with an error toast.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class V40MyBaseStaffEditActivity extends V40ObvaVo168Activity {


    /**
     * Staff id from the intent; the only key that identifies the member on save and on delete.
     */
    private String uid ;
    private String name;
    private String post;


    /**
     * Holds the editable post; its text is sent as is on save.
     */
    private EditText postEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v40_my_base_staff_edit);

        // Extras are required; uid, name and post are read without null checks.
        uid = getIntent().getExtras().getString("uid");
        name = getIntent().getExtras().getString("name");
        post = getIntent().getExtras().getString("post");

        showTitle(name);

        initViews();

        showBackButton();
        TextView rightText = (TextView) findViewById(R.id.rightText);
        rightText.setText("保存");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePost();
            }
        });

        ((TextView) findViewById(R.id.postTitle)).setText("职位名称");
        postEdit = (EditText) findViewById(R.id.postEdit);
        postEdit.setHint("请输入职位名称");
        postEdit.setText(post);

        // Moves the cursor after the pre-filled text, e.g. a two-character post leaves it at
        // position 2; the instanceof check guards the cast.
        Editable editable = postEdit.getText();
        if (editable instanceof Spannable) {
            Selection.setSelection((Spannable) editable, editable.length());
        }

        Button delButton = (Button) findViewById(R.id.delButton);
        delButton.setText("删除该员工");
        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delStaff();
            }
        });
    }

    /**
     * Puts the name in the collapsing title view and installs the toolbar as action bar; it needs
     * the layout set first.
     */
    private void initViews(){
        TextView ctText = (TextView) findViewById(R.id.ctitle);
        ctText.setText(name);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        AppBarLayout appBarLayout = (AppBarLayout)findViewById(R.id.appBarLayout);
        TextView titleText = (TextView)findViewById(R.id.title);
    }

    /**
     * Sends the field text untrimmed, so an empty or blank post is also submitted.
     */
    private void updatePost() {
        showProgressLoading("正在提交...");

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "myStaffEdit");
        params.put("uid", uid);
        params.put("post", postEdit.getText().toString());
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String msg) {
                try {
                    // The reply must parse as JSON before the toast runs; otherwise the error is
                    // only printed and the screen stays open.
                    JSONObject jsonObject = new JSONObject(msg);
                    showToastFinish("修改成功");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable error, int errorNo,
                                  String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    private void delStaff() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定删除该业务员");
        // Back and outside taps can't close the dialog, so the user must choose a button.
        builder.setCancelable(false);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button sends myStaffDel; the cancel button just closes the
                // dialog.
                showProgressLoading("正在删除...");

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("c", "my");
                params.put("m", "myStaffDel");
                params.put("uid", uid);
                NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40MyBaseStaffEditActivity.this) {
                    @Override
                    public void success(String msg) {
                        // Unlike updatePost, the reply is not parsed before the toast.
                        showToastFinish("删除成功");
                    }

                    @Override
                    public void hitLoading() {
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(Throwable error, int errorNo,
                                          String strMsg) {
                        disProgressLoading();
                        showToast("网络连接失败");
                    }
                });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog dlg = builder.create();
        dlg.show();
    }
}
