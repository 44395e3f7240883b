/*
 * Hosts an APK update download on a transparent screen and shows its progress as an overlay.
 * onCreate reads an UpdateApkBean from the extras and closes if it has no URL; otherwise it passes
 * the bean to UpdateApkUtil. UpdateApkUtil then reports back through the UpdateDataListener
 * methods: a start call adds the overlay, later calls update the percentage, and success, failure
 * or hide remove the overlay and close the screen. The install-permission result is passed back to
 * UpdateApkUtil.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrenia.wellevio.bean.UpdateApkBean;
import com.melrenia.wellevio.utils.UpdateApkUtil;

public class TransitForUpdateActivity extends AppCompatActivity implements UpdateApkUtil.UpdateDataListener {

    private ViewGroup root;
    private View view;
    private TextView secondRtext;
    private UpdateApkUtil updateApkUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transit_for_update_layout);

        // A translucent status bar and transparent backgrounds let the previous screen show
        // through behind the overlay.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.transparent));
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));

        updateApkUtil = new UpdateApkUtil(TransitForUpdateActivity.this, TransitForUpdateActivity.this);
        // Without extras nothing is started, and the screen stays until the user taps its root.
        if(getIntent() != null && getIntent().getExtras() != null){
            UpdateApkBean bean = (UpdateApkBean) getIntent().getExtras().getSerializable("updateApkBean");
            if(bean == null || TextUtils.isEmpty(bean.getUrl())){
                this.finish();
                return;
            }else{
                updateApkUtil.responseResult(1, bean);
            }
        }

        // Tapping the empty area closes the screen; taps on the overlay are caught before they
        // reach this listener.
        this.findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TransitForUpdateActivity.this.finish();
            }
        });

    }

    @Override
    public void updateData(boolean isStart, int percentage) {
        // Progress calls need the start call to have come first, because secondRtext is assigned
        // only in showLoading. For example, 42 displays "已下载42%...".
        if(isStart){
            showLoading("开始下载...");
        }else{
            secondRtext.setText("已下载" + percentage + "%...");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded only when the permission screen returns RESULT_OK with the install-permission
        // request code.
        if (resultCode == Activity.RESULT_OK && requestCode == UpdateApkUtil.REQUEST_CODE_INSTALL_PERMISSION) {
            updateApkUtil.checkUnknownSourcePermissionBack();
        }
    }

    /** 展示加载进度对话框 */
    private void showLoading (String message) {
        root = (ViewGroup) findViewById(R.id.layout_root);

        // The progress view is inflated on each start call and added over the whole root.
        view = LayoutInflater.from(TransitForUpdateActivity.this).inflate(R.layout.loading2, null);
        View loadImg = view.findViewById(R.id.recorder_ring);
        loadImg.setVisibility(View.VISIBLE);
        secondRtext = view.findViewById(R.id.secondR);
        secondRtext.setText(message);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        // An empty listener consumes taps on the overlay, so the root's close-on-tap listener does
        // not fire while the download is shown.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        root.addView(view);
    }

    /** 隐藏加载进度对话框 */
    public void hideLoading () {
        // Does nothing if the overlay was never shown, so the screen then stays open. Otherwise it
        // removes the overlay, ignores any error from that, and finishes.
        if (root != null && view != null) {
            try {
                root.removeView(view);
            } catch (Exception e) {

            }
            this.finish();
        }
    }

    @Override
    public void downLoadSuccess() {
        hideLoading();
    }

    @Override
    public void downLoadFail() {
        hideLoading();
    }

    @Override
    public void hideLoadView() {
        hideLoading();
    }
}
