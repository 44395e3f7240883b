/*
 * Lets the user edit the shop nickname. onCreate builds the title bar with a save button and
 * pre-fills the field from the "content" extra. The save listener posts the field's current text
 * as type "1" of MyXiaoDianEdit and calls showToastFinish on success. The request is sent on every
 * tap, with no length or empty check.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168ScrollViewActivity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的----编辑网红小店昵称
 */
public class V40MyEditNomleActivity extends V40ObvaVo168ScrollViewActivity {
    private TextView contentText;
    private EditText contentEdit;
    private String mToolbarTitleText;
    private String content;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras, since the bundle is used without a null check.
        content = bundle.getString("content");
        // The title has to be set before initHeader, which passes it to
        // setContentViewAndInitTitle.
        mToolbarTitleText = "编辑网红小店昵称";
        // initHeader sets the content view, so it must run before the findViewById calls below.
        initHeader();

        contentText = (TextView) findViewById(R.id.contentText);
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        contentText.setText("网红小店昵称");
        contentEdit.setHint("请输入网红小店昵称");
        contentEdit.setText(content);


    }

    private void initHeader(){
        setContentViewAndInitTitle(mToolbarTitleText,R.layout.v40_my_edit_nomel,0,true,"",0,null,null);
        TextView textView = (TextView) findViewById(R.id.rightText);
        textView.setText(getResources().getString(R.string.save));
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new RightButtonOnClickListener());
        ImageView saveIcon = (ImageView) findViewById(R.id.rightImg);
        saveIcon.setVisibility(View.VISIBLE);
        saveIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.v40_save_icon));
    }

    class RightButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The text is read at tap time, so whatever the user typed is sent, even an empty
            // string.
            String s = contentEdit.getText().toString();
            Map<String, Object> params = new HashMap<>();
            params.put("c", "my");
            params.put("m", "MyXiaoDianEdit");
            params.put("type", "1");
            params.put("content", s);
            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40MyEditNomleActivity.this) {
                @Override
                public void success(String content) {
                    showToastFinish("网红小店昵称修改成功");
                }

                @Override
                public void hitLoading() {
                    disProgressLoading();
                }

                @Override
                public void onFailure(Throwable ex, int code, String msg) {
                    // Only a failed request leaves the screen open, after a toast.
                    disProgressLoading();
                    showToast("网络连接失败");
                }
            });
        }}


}
