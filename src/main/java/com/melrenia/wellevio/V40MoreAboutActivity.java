/*
 * Shows a fixed menu whose row positions open web pages, a feedback screen or a version check, and
 * hosts the progress overlay for an app update download. UpdateApkUtil is created with this
 * activity as both context and listener and reports back through updateData, downLoadSuccess,
 * downLoadFail and hideLoadView. The overlay views are created by showLoading2 and removed by
 * hideLoading2, so a progress update relies on the start call having come first. onActivityResult
 * passes the install-permission result back to the same UpdateApkUtil instance.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.V40MoreAboutAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.UpdateApkUtil;
import com.melrenia.wellevio.utils.events.CheEventTracker;

public class V40MoreAboutActivity extends V40ObvaVo168Activity implements UpdateApkUtil.UpdateDataListener {

    private ListView list1;
    private V40MoreAboutAdapter adapter;

    /**
     * Public flag copied from global each time initView runs.
     */
    public boolean hasNewVersion;
    UpdateApkUtil updateApkUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list);
        updateApkUtil = new UpdateApkUtil(this,this);
        showTitle("关于我们");
        showBackButton();
        TextView rightText = (TextView) findViewById(R.id.rightText);
        rightText.setVisibility(View.GONE);
        ImageView rightImg = (ImageView) findViewById(R.id.rightImg);
        rightImg.setVisibility(View.GONE);

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);//把列表中的线去掉
        initView();
    }

    private void  initView(){
        hasNewVersion = global.getHasNewVersion();
        adapter = new V40MoreAboutAdapter(this);
        list1.setAdapter(adapter);
        list1.setOnItemClickListener(new List1OnItemClickListener());
    }

    /**
     * Logs one tracking event through CheEventTracker and does nothing else.
     */
    public void testStar(){
        CheEventTracker.onEvent("CH168_APP_MDCS");
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            // Positions 0 and 1, and any above 8, have no branch here; 2 to 4, 7 and 8 open the
            // web screen with a title and url extra, 5 logs an event and starts a version check,
            // and 6 opens the feedback screen.
            if (position == 2) {//联系我们
                Intent intent = new Intent(V40MoreAboutActivity.this,V40WebActivity.class);
                intent.putExtra("title","联系我们");
                intent.putExtra("url","https://m.carapp.example/contact.html");
                startActivity(intent);
            }else if (position == 3) {//汇款账户
                Intent intent = new Intent(V40MoreAboutActivity.this,V40WebActivity.class);
                intent.putExtra("title","汇款账户");
                intent.putExtra("url","https://m.carapp.example/bankinfo.html");
                startActivity(intent);
            }

            else if (position == 4) {//应用介绍
                Intent intent = new Intent(V40MoreAboutActivity.this,V40WebActivity.class);
                intent.putExtra("title","示例App介绍");
                intent.putExtra("url","https://m.carapp.example/aboutinfo.html");
                startActivity(intent);
            }else if (position == 5){
                CheEventTracker.onEvent("CH168_APP_WD_SZ_GYWM_JCXBB");
                updateApkUtil.checkVersion(1);
            }else if (position == 6){
                Intent intent = new Intent(V40MoreAboutActivity.this,V40MoreFeedBackActivity.class);
                startActivity(intent);
            }else if(position  == 7){
                //用户协议
                Intent intent = new Intent(V40MoreAboutActivity.this,V40WebActivity.class);
                intent.putExtra("title","用户服务协议");
                intent.putExtra("url","http://api.carapp.example/vstatic/html/user_agreement.html");
                startActivity(intent);
            }else if(position  == 8){
                //隐私政策
                Intent intent = new Intent(V40MoreAboutActivity.this,V40WebActivity.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("url","http://api.carapp.example/vstatic/html/privacy.html");
                startActivity(intent);
            }

        }
    }


    @Override
    public void updateData(boolean isStart, int p) {
        // A start call builds the overlay; each later call only rewrites its text, for example p =
        // 42 shows 已下载42%..., which works only after showLoading2 has set secondRtext.
        if(isStart){
            showLoading2("开始下载...");
        }else{
            secondRtext.setText("已下载"+p+"%...");
        }
    }

    @Override
    public void downLoadSuccess() {
        hideLoading2();
    }

    @Override
    public void downLoadFail() {
        hideLoading2();
    }

    // 下载进度加载层
    private View view;
    /**
     * Overlay state shared by showLoading2 and hideLoading2; each show call replaces these
     * references with a newly inflated view.
     */
    private ViewGroup root;
    private TextView secondRtext;

    @Override
    public void hideLoadView() {
        // Closes the progress loading from the base class, which is separate from the download
        // overlay.
        disProgressLoading();
    }

    private void showLoading2(String text) {
        //加载布局
        root = (ViewGroup) this.findViewById(R.id.layout_root);
        // Inflated without a parent, so the layout params set below are what make the overlay fill
        // its container.
        view = LayoutInflater.from(this).inflate(R.layout.loading2, null);

        view.findViewById(R.id.recorder_ring).setVisibility(View.VISIBLE);

        secondRtext = (TextView)view.findViewById(R.id.secondR);
        secondRtext.setText(text);

        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        //不允许点击底层的的控件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //添加
        root.addView(view);
    }

    private void hideLoading2() {
        // Does nothing if the overlay was never shown; both download success and failure end here.
        if (root != null && view != null) {
            root.removeView(view);
        }

    }

    // 同意安装权限后的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the install-permission request resumes the update; every
        // other result goes to the superclass alone.
        if (resultCode == RESULT_OK && requestCode == UpdateApkUtil.REQUEST_CODE_INSTALL_PERMISSION) {
            updateApkUtil.checkUnknownSourcePermissionBack();
        }
    }
}
