/*
 * Shows an edit form for one staff member's post, role and trading-member flag. onCreate reads the
 * launching extras into fields and fills the views. The post row and role row open picker screens
 * with request codes 1 and 2, and onActivityResult writes their answers back into postText,
 * role_id and role_name. The switch icon flips isTradeMem between "1" and "0". The save button
 * calls updatePost, which sends the current post text, role_id and isTradeMem. On success it
 * either shows a server-supplied dialog or toasts and closes the screen.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellevio.mcgj.android.sdk.htmlcontainer.view.LBQCommonDialog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.XpopupUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class V40MyStaffEdit2Activity extends V40ObvaVo168Activity {
    private TextView postText;
    private TextView roleText;
    private TextView tvB;
    /**
     * Filled from the "title" extra, which serves as the page title here and also as the member
     * name shown in itemName.
     */
    private String titleStr = "";
    private String uid;
    private String post;
    /**
     * These start from the extras and are replaced by the role picker's result. role_id is what
     * updatePost sends as "role"; role_name is only shown.
     */
    private String role_id, role_name;
    private String storer;
    private String tradeAuthTip;
    /**
     * Only the exact value "1" shows the trade-authorisation row (rlSq); null or any other value
     * hides it.
     */
    private String isShowTradeAuth;
    /**
     * "1" means on; initSwitch treats null or any other value as off, and a tap turns any non-"1"
     * value into "1".
     */
    private String isTradeMem;
    private RelativeLayout rlSq;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v40_mendian_staff_edit);
        // 获取页面参数
        Bundle bundle = this.getIntent().getExtras();
        uid = bundle.getString("uid");
        post = bundle.getString("post");
        titleStr = bundle.getString("title");
        storer = bundle.getString("storer");
        tradeAuthTip = bundle.getString("tradeAuthTip");
        isShowTradeAuth = this.getIntent().getExtras().getString("isShowTradeAuth");
        role_id = this.getIntent().getExtras().getString("role_id");
        role_name = this.getIntent().getExtras().getString("role_name");
        isTradeMem = this.getIntent().getExtras().getString("isTradeMem");
        // 设置页面标题
        showTitle(titleStr);
        // 设置返回按钮
        showBackButton();
        //设置交易联系人
        rlSq = findViewById(R.id.rlSq);
        if (TextUtils.equals("1", isShowTradeAuth)) {
            rlSq.setVisibility(View.VISIBLE);
        } else {
            rlSq.setVisibility(View.GONE);
        }
        QMUIRoundButton updateButton = (QMUIRoundButton) findViewById(R.id.updateButton);
        updateButton.setText("保存");
        updateButton.setVisibility(View.VISIBLE);
        updateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updatePost();
            }
        });
        TextView postTitle = (TextView) findViewById(R.id.postTitle);

        postTitle.setText("职位名称");
        ImageView ivSwitch = findViewById(R.id.ivSwitch);
        initSwitch(ivSwitch);
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_YGGL_HYSQ_C");
                // Worked cases: "1" becomes "0", while "0" or null becomes "1". The icon does not
                // follow the field by itself, so initSwitch has to run after every change.
                isTradeMem = TextUtils.equals(isTradeMem, "1") ? "0" : "1";
                initSwitch(ivSwitch);
            }
        });
        postText = (TextView) findViewById(R.id.postText);
        postText.setText(post);

        roleText = findViewById(R.id.roleText);
        roleText.setText(role_name);
        tvB = findViewById(R.id.tvB);
        tvB.setText(tradeAuthTip);
        //光标定位在最后面
        CharSequence text = postText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

        // 显示头像相关信息
        QMUIRadiusImageView avatarImage = findViewById(R.id.itemAvatar);
        TextView itemName = (TextView) findViewById(R.id.itemName);
        itemName.setText(this.getIntent().getExtras().getString("title"));
        TextView itemPhone = (TextView) findViewById(R.id.itePhone);
        itemPhone.setText(this.getIntent().getExtras().getString("phone"));

        // An avatar is loaded only when the extra is present and non-empty; otherwise the image
        // keeps whatever the layout gives it.
        if (this.getIntent().getExtras().getString("avatar") != null && !this.getIntent().getExtras().getString("avatar").equals("")) {
            Glide.with(this).load(this.getIntent().getExtras().getString("avatar")).into(avatarImage);
        }

        // 添加事件

        //拉起职位选择
        RelativeLayout layout_post = (RelativeLayout) findViewById(R.id.layout_post);
        layout_post.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent = new Intent(V40MyStaffEdit2Activity.this, V40MyBaseStaffAddPostActivity.class);

                // Request code 1 is matched in onActivityResult, which copies the picker's
                // "content" into postText.
                startActivityForResult(intent, 1);

            }
        });


        //拉起角色选择
        RelativeLayout layout_Role = (RelativeLayout) findViewById(R.id.layout_Role);
        layout_Role.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(V40MyStaffEdit2Activity.this, V40MyBaseStaffAddRoleActivity.class);

                // Request code 2 is matched in onActivityResult, which takes role_id and role_name
                // from the picker.
                startActivityForResult(intent, 2);

            }
        });


        //如果role无返回 则隐藏角色
        if (role_id.equals("")) {
            layout_Role.setVisibility(View.GONE);
        }

    }

    /**
     * Reads the isTradeMem field instead of a parameter value, so callers must update the field
     * first and call this afterwards.
     */
    private void initSwitch(ImageView ivSwitch) {
        if (TextUtils.equals(isTradeMem, "1")) {
            ivSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_on_icon));
        } else {
            ivSwitch.setImageDrawable(getResources().getDrawable(R.drawable.switch_off_icon));
        }
    }


    /**
     * Opens a loading dialog and posts the fixed "c"/"m" entries with uid, role_id and isTradeMem.
     * The post text is read from postText at save time, so a post chosen in the picker is
     * included.
     */
    private void updatePost() {
        showProgressLoading("正在提交...");
        // 创建要post的参数
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "myEmployeeEdit");
        params.put("uid", uid);
        params.put("post", postText.getText().toString());
        params.put("role", role_id);
        params.put("isTradeMem", isTradeMem);

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void hitLoading() {
                // Closes the progress dialog opened at the start of updatePost.
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }

            @Override
            public void success(String strMsg) {
                /*
                设置返回值
				 */
                V40MyStaffEdit2Activity.this.setResult(Activity.RESULT_OK);


                try {
                    JSONObject jsonPage = new JSONObject(strMsg);
                    JSONObject jsonObject = jsonPage.optJSONObject("l");
                    // When the response holds l.dialog, that dialog is shown and the method
                    // returns without finishing. Confirming it opens the phone dialer with the
                    // dialog's "tel" number; ACTION_DIAL only fills in the number and places no
                    // call.
                    if (jsonObject != null && jsonObject.optJSONObject("dialog") != null) {
                        final JSONObject dialogBean = jsonObject.optJSONObject("dialog");
                        XpopupUtils.showCommentDialog(V40MyStaffEdit2Activity.this,
                                dialogBean.optString("title"),
                                dialogBean.optString("content"),
                                dialogBean.optString("button"),
                                "取消", new LBQCommonDialog.OnCloseListener() {

                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dialogBean.optString("tel")));
                                            startActivity(intent);
                                        }
                                    }
                                });
                        return;
                    }
                    // This is reached only when the response has no dialog object; the screen then
                    // toasts and closes.
                    showToast("修改成功");
                    V40MyStaffEdit2Activity.this.finish();
                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave every value unchanged. Code 1 replaces the post text, and code 2
        // replaces role_id, role_name and the role label together.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Bundle b1 = data.getExtras();
                    postText.setText(b1.getString("content"));
                    break;
                case 2:
                    Bundle b2 = data.getExtras();
                    role_id = b2.getString("role_id");
                    role_name = b2.getString("role_name");
                    roleText.setText(data.getExtras().getString("role_name"));
                    break;
                default:
                    break;
            }
        }
    }


}
