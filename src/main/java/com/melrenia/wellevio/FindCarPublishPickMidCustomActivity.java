/*
 * Lets the user type a custom model name and choose its import type, then returns both to the
 * caller. The import types come from global, where FindCarPublishPickMidActivity stored them
 * before opening this screen. With exactly one type, it is chosen automatically and the selector
 * is hidden. Otherwise a second screen is opened to pick one. The name is checked against a
 * 15-character limit, and a live counter shows the characters left.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FindCarPublishPickMidCustomActivity extends V40ObvaVo168Activity {

    private TextWatcher textWatcher;
    private TextView contentCountText;
    private EditText contentEdit;

    private TextView content2Text;

    private Intent intent;
    private String psid;
    /**
     * Empty until the user types, so tapping the finish button first shows the "enter a name"
     * dialog.
     */
    private String mname = "";
    private List<Map<String, String>> modeArr = new ArrayList<Map<String, String>>();
    /**
     * Import-type key. It stays empty until it is auto-chosen or picked, and the finish button
     * refuses an empty value.
     */
    private String mode = "";
    private String modename = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.findcar_publish_pick_mid_custom);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        // Replaces the empty default list with the shared list from global. Each entry holds a key
        // "k" and a display name "v".
        modeArr = global.getAddFindModeArr();

        intent = getIntent();
        // Backing out reports RESULT_CANCELED.
        setResult(RESULT_CANCELED, intent);

        psid = intent.getExtras().getString("psid");

        showTitle("自定义车型");
        showBackButton();

        Button rightButton = (Button) findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("完成");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty name, name over 15 characters, then no import type.
                // Only when all pass is the result returned, with "mid" fixed at "0".
                if (mname.equals("")) {
                    showDialog("请输入自定义车型名称");
                } else if (mname.length() > 15) {
                    showDialog("自定义车型名称不能超过15字");
                } else if (mode.equals("")) {
                    showDialog("请选择进口类型");
                } else {
                    intent.putExtra("psid", psid);
                    intent.putExtra("mid", "0");
                    intent.putExtra("mname", mname);
                    intent.putExtra("mode", mode);
                    intent.putExtra("modename", modename);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // With one import type there is nothing to choose, so it is taken directly. The selector
        // is hidden further down for the same case.
        if (modeArr.size() == 1) {
            mode = modeArr.get(0).get("k");
            modename = modeArr.get(0).get("v");
        }

        contentEdit = (EditText) findViewById(R.id.content);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps mname in step with the field and shows 15 minus the length as the count.
                // For example, 17 characters show "-2字" in red, and 10 characters show "5字" in
                // gray.
                mname = s.toString();
                contentCountText.setText((15 - s.toString().length()) + "字");
                if ((15 - s.toString().length()) < 0) {
                    contentCountText.setTextColor(getResources().getColorStateList(R.color.red));
                } else {
                    contentCountText.setTextColor(getResources().getColorStateList(R.color.gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        contentEdit.addTextChangedListener(textWatcher);
        // Assigned after the watcher is attached. The watcher reads it only when the text changes,
        // by which time it is set.
        contentCountText = (TextView) findViewById(R.id.contentCount);

        RelativeLayout layout_select = (RelativeLayout) findViewById(R.id.layout_select);
        if (modeArr.size() == 1) {
            layout_select.setVisibility(View.GONE);
        } else {
            layout_select.setVisibility(View.VISIBLE);
        }
        Button button_select = (Button) findViewById(R.id.button_select);
        button_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FindCarPublishPickMidCustomActivity.this, FindCarPublishPickMidCustomSelectModeActivity.class);
                // Uses request code 1, which onActivityResult matches to read the chosen type.
                startActivityForResult(intent, 1);
            }
        });

        content2Text = (TextView) findViewById(R.id.content2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Stores the picked type and shows its name. A cancelled pick leaves the
                    // earlier choice in place.
                    mode = data.getExtras().getString("mode");
                    modename = data.getExtras().getString("modename");
                    content2Text.setText(modename);
                    break;
            }
        }
    }
}
