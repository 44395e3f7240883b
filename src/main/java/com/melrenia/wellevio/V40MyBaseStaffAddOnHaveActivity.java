/*
 * Shows a person chosen on an earlier screen and lets the user set that person's post and role
 * before adding them as an employee. onCreate fills the views from intent extras and opens a post
 * picker (request 1) or a role picker (request 2). onActivityResult writes each picker's answer
 * back into the shared post text view and the role_id/role_name fields. toAdd then posts the
 * current post text, uid and role_id to the server, and on success returns RESULT_OK to the
 * launching screen.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class V40MyBaseStaffAddOnHaveActivity extends V40ObvaVo168Activity {

    private String     name = "";
    private String     phone = "";
    private TextView   postText;

    private TextView   roleText;
    private String     post = "",avatar = "",uid = "",role_id = "",role_name = "";





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mendian_yuangongguanli_addnext2);
        // The extras are mapped crosswise: "title" feeds the name view and "name" feeds the phone
        // view, so callers must put the values under those keys.
        uid = getIntent().getExtras().getString("uid");
        name = getIntent().getExtras().getString("title");
        phone = getIntent().getExtras().getString("name");
        avatar = getIntent().getExtras().getString("avatar");
        post = getIntent().getExtras().getString("post");
        role_id = getIntent().getExtras().getString("role_id");
        role_name = getIntent().getExtras().getString("role_name");

        showTitle("添加员工");
        showBackButton();


        postText = findViewById(R.id.postText);
        postText.setText(post);

        roleText = findViewById(R.id.roleText);
        roleText.setText(role_name);


        ImageView avatarView = findViewById(R.id.itemAvatar);
        TextView nameText = findViewById(R.id.itemName);
        nameText.setText(name);
        TextView phoneText = findViewById(R.id.itePhone);
        phoneText.setText(phone);
        // Picasso is only asked to load when a non-empty avatar URL was passed, so an empty value
        // leaves the layout's default image in place.
        if(avatar != null && !avatar.equals("")) {
            mPicasso.load(avatar).into(avatarView);
        }
        Button button = findViewById(R.id.submitButton);
        button.setText("确认添加");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAdd();
            }
        });


        RelativeLayout layout1 = findViewById(R.id.layout_post);
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(V40MyBaseStaffAddOnHaveActivity.this,V40MyBaseStaffAddPostActivity.class);
                // Request codes 1 and 2 are the only ones onActivityResult handles, so they must
                // match the branches there.
                startActivityForResult(intent,1);
            }
        });
        RelativeLayout layout2 = findViewById(R.id.layout_Role);
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(V40MyBaseStaffAddOnHaveActivity.this,V40MyBaseStaffAddRoleActivity.class);
                startActivityForResult(intent,2);
            }
        });

        // When the caller passes an empty role_id, the role row is hidden, the user cannot pick a
        // role, and toAdd sends the empty role_id unchanged.
        if(role_id.equals("")){
            layout2.setVisibility(View.GONE);
        }

    }

    public void toAdd(){
        // The post is read from the text view rather than the field, because a pick from the post
        // screen updates only the view.
        post = postText.getText().toString().trim();
        showProgressLoading("正在提交...");
        Map<String,Object> pmap = new HashMap<>();
        pmap.put("c", "my");
        pmap.put("m", "myEmployeeAdd");
        pmap.put("post", post);
        pmap.put("uid", uid);
        pmap.put("role", role_id);
        // Both hitLoading and onFailure dismiss the progress dialog opened above. Only success
        // sets RESULT_OK, so a failed request leaves the screen open for a retry.
        NetWorkUtils.post("",pmap, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String result) {
                setResult(RESULT_OK);
                showToast("添加成功!");
                finish();
            }
            @Override
            public void hitLoading() {
                disProgressLoading();
            }
            @Override
            public void onFailure(Throwable arg0, int i, String s) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker screens set RESULT_CANCELED before any choice, so backing out of them skips
        // both branches and keeps the current values.
        if (resultCode == RESULT_OK) {
            if(requestCode == 1){
                postText.setText(data.getExtras().getString("content"));
            }else if(requestCode == 2){
                // role_id is stored in the field because toAdd sends the field, not any text on
                // screen.
                role_id = data.getExtras().getString("role_id");
                role_name = data.getExtras().getString("role_name");
                roleText.setText(data.getExtras().getString("role_name"));
            }
        }
    }
}
