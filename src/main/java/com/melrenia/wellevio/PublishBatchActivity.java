/*
 * Builds the batch publishing screen from one server request. initTable seeds a fresh row list
 * with a "wenan" row and fetches "publish&m=batch". On a data response it appends "about", "batch"
 * and "footer" rows built from the "l" object, then binds them to a new PublishBatchAdapter. Both
 * onCreate and every pull-to-refresh run initTable, and both callbacks stop the progress bar and
 * the refresh spinner. The fetched content and demo strings are kept in fields so toEdit can
 * forward them; toHistory and toExample only open other screens.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.PublishBatchAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class PublishBatchActivity extends V40ObvaVo168Activity {
    private List<Map<String, String>> dataList;
    private PullToRefreshListView mPullRefreshListView;
    private ProgressBar progressBar;
    private ListView list1;

    public String entrustId = "";
    /**
     * Empty until a successful load; toEdit forwards whatever values these hold at the moment it
     * is called.
     */
    private String content = "";
    private String demo = "";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws when the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_batch);

		TextView tv = (TextView) findViewById(R.id.title);
		tv.setText("批量发布");
		Button leftButton = (Button) findViewById(R.id.leftButton);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
                finish();
            }
        });
        ImageView rightButton = (ImageView) findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            
            }
        });

        // Shown only for the first load; the callbacks only ever hide this bar, so later refreshes
        // rely on the pull-to-refresh spinner.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
        // A pull gesture reloads the whole list through initTable; onRefreshComplete in both the
        // success and failure callbacks ends the gesture's spinner.
        mPullRefreshListView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        initTable();
                    }
                }
        );

        list1 = mPullRefreshListView.getRefreshableView();
        list1.setDividerHeight(0);
        
        initTable();
    }

    protected void onResume() {
        super.onResume();
    }

    public void initTable() {
        // A new list per call, captured by the callback, so a refresh never appends to rows from
        // an earlier load.
        final List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        this.dataList = dataList;
        Map<String,String> map;
        
        //文案
        map = new HashMap<String, String>();
        // The "wenan" row is added before the request, so a bound list always starts with it; on
        // failure this list is never bound and the old adapter stays.
        map.put("tag", "wenan");
        dataList.add(map);
        
        HTTPUtils.get("publish&m=batch", null, new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String t) {
                        // Indicators are hidden before parsing so they stop even when the body is
                        // not valid JSON.
                        progressBar.setVisibility(View.GONE);
                        mPullRefreshListView.onRefreshComplete();
                        try {
                            JSONObject jsonData = new JSONObject(t);
                            // Field "s" selects the outcome: 0 calls logout, 1 shows the message
                            // in "c", and any other value is treated as data.
                            if(jsonData.getInt("s") == 0){
                                logout();
                            }else if(jsonData.getInt("s") == 1){
                                showDialog(jsonData.getString("c"));
                            }else{
                                // Every key read below must exist; a missing one throws, the catch
                                // swallows it, and the partly filled list is not bound.
                                JSONObject jsonInfo = jsonData.getJSONObject("l");
    
                                Map<String,String> map;
                                //说明
                                map = new HashMap<String, String>();
                                map.put("tag", "about");
                                map.put("status", jsonInfo.getString("status"));
                                map.put("info", jsonInfo.getString("info"));
                                dataList.add(map);
                                //批量发布
                                map = new HashMap<String, String>();
                                map.put("tag", "batch");
                                map.put("content", jsonInfo.getString("content"));
                                map.put("demo", jsonInfo.getString("demo"));
                                map.put("pdate", jsonInfo.getString("pdate"));
                                map.put("more", jsonInfo.getString("more"));
                                dataList.add(map);
                                
                                //内容
                                content = jsonInfo.getString("content");
                                demo = jsonInfo.getString("demo");
    
                                //底部
                                map = new HashMap<String, String>();
                                // A full load yields four rows in this order: wenan, about, batch,
                                // footer.
                                map.put("tag", "footer");
                                dataList.add(map);
                                
                                // Binding a new adapter replaces the previous load's rows in one
                                // step.
                                PublishBatchAdapter adapter1 = new PublishBatchAdapter(PublishBatchActivity.this, dataList);
                                list1.setAdapter(adapter1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void onFailure(Throwable t, int errorNo,
                            String strMsg) {
                        progressBar.setVisibility(View.GONE);
                        mPullRefreshListView.onRefreshComplete();
                        showToast("网络连接失败");
                    }
                });
    }

    /**
     * Opens PublishBatchPublishActivity with the content and demo strings from the last successful
     * load.
     */
    public void toEdit(){
        Intent intent = new Intent(this, PublishBatchPublishActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("demo", demo);
        startActivity(intent);
    }

    public void toHistory() {
        Intent intent = new Intent(this, PublishBatchHistoryActivity.class);
        startActivity(intent);
    }

    public void toExample(){
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "系统样例");
        intent.putExtra("url", "");
        startActivity(intent);
    }
}
