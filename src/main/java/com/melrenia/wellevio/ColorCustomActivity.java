/*
 * Lets the user type a custom colour name for the kind named by the "title" extra, or pick one of
 * the names the server suggests, shown as tags. onCreate reads title, hint, count and content from
 * the extras and marks the result as cancelled. It then wires the save button, the edit field and
 * its character counter before initView requests the suggestions. The text watcher keeps content
 * in step with the edit field, and both the counter and the tag highlighting read it. Saving puts
 * content back into the launch intent and finishes with RESULT_OK.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.FlowLayout;
import com.melrenia.wellevio.view.TagAdapter;
import com.melrenia.wellevio.view.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColorCustomActivity extends V40ObvaVo168Activity {
    private String title;
    private String hint;
    private int count;
    /**
     * Mirror of the edit field's text, updated by textWatcher and read by the save button and the
     * tag views.
     */
    private String content      = "";
    private EditText contentEdit;
    private TextView contentCountText;
    private TextView rightText;
    private Intent intent;
    private ProgressBar progressBar;

    private TagFlowLayout tagFlowLayout;
    private TagAdapter adapter;
    private List<String> strList;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            content = s.toString();
            // A count of 0 or less means no limit, so the counter is left unwritten. For example,
            // with count 10 and 12 typed characters the counter shows "-2字" in red.
            if (ColorCustomActivity.this.count > 0) {
                contentCountText.setText((ColorCustomActivity.this.count - content.length()) + "字");
                if (ColorCustomActivity.this.count - content.length() < 0) {
                    contentCountText.setTextColor(getResources().getColorStateList(R.color.red));
                } else {
                    contentCountText.setTextColor(getResources().getColorStateList(R.color.gray));
                }
                if (adapter != null) {
                    // Redraws the tags so that the one equal to the new text gets the highlight.
                    adapter.notifyDataChanged();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_custom);
        // Cancelled is the default result, so leaving without saving returns the unchanged launch
        // intent; the same intent object is filled in and returned on save.
        setResult(RESULT_CANCELED, intent = getIntent());
        title = getIntent().getExtras().getString("title");
        hint = getIntent().getExtras().getString("hint");
        count = getIntent().getExtras().getInt("count");
        content = getIntent().getExtras().getString("content");

        showTitle("自定义" + title);
        showBackButton();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        rightText = (TextView) findViewById(R.id.rightText);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("保存");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text and text longer than a positive count are both rejected with a
                // dialog, and nothing is returned.
                if (content.equals("")) {
                    showDialog("请输入自定义" + title);
                } else if (count > 0 && content.length() > count) {
                    showDialog("自定义" + title + "不能超过" + count + "字");
                } else {
                    intent.putExtra("content", content);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        contentEdit = (EditText) findViewById(R.id.customContent);
        contentEdit.setText(content);
        contentEdit.addTextChangedListener(textWatcher);

        contentCountText = (TextView) findViewById(R.id.customContentCount);
        if (count > 0) {
            contentCountText.setText((count - content.length()) + "字");
        }
        // Puts the cursor after the preloaded text.
        contentEdit.setSelection(contentEdit.length());


        tagFlowLayout = findViewById(R.id.tag_flow_layout);
        initView();

    }

    private void initView() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "publish");
        params.put("m", "pubCustomColor");
        // Titles starting with 外观 request type 1; every other title requests type 2.
        if (title.startsWith("外观"))
            params.put("type", "1");
        else
            params.put("type", "2");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(ColorCustomActivity.this) {
            @Override
            public void success(String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // Expects a response shaped {"l":{"l":[...]}}; a missing level throws, the
                    // catch logs it, and the edit field is not made visible here.
                    JSONArray l = jsonObject.optJSONObject("l").optJSONArray("l");
                    strList = new ArrayList<>();
                    for (int i = 0; i < l.length(); i++) {
                        strList.add(l.getString(i));
                    }
                    // With an empty list no adapter is set and no tags appear.
                    if (l.length() > 0) {
                        adapter = new TagAdapter<String>(strList) {
                            @Override
                            public View getView(FlowLayout parent, int position, final String o) {
                                TextView tv = (TextView) LayoutInflater.from(ColorCustomActivity.this).inflate(R.layout.color_custom_item_tag, null);
                                tv.setText(o);
                                // The highlight compares the whole tag text with the current
                                // content.
                                if (content.equals(o)) {
                                    tv.setBackgroundResource(R.drawable.filter_shape_btn_blue_gradient);
                                }
                                return tv;
                            }
                        };
                        tagFlowLayout.setAdapter(adapter);
                    }
                    tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            // setText fires the watcher first, so content already holds the tag
                            // text when performClick runs the save checks.
                            contentEdit.setText(strList.get(position));
                            adapter.notifyDataChanged();
                            rightText.performClick();
                            return false;
                        }
                    });
                    contentEdit.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                // Hides the progress bar once loading ends; the failure path hides it too and also
                // shows a toast.
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }
}
