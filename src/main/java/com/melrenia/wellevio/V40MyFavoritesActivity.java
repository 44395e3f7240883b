package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.htmlcontainer.view.LBQCommonDialog;
import com.melrenia.wellevio.adapter.V40MyFavoritesAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.XpopupUtils;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the user's favorites. The list reloads on every onResume, so it also refreshes after
 * returning from a detail page or after an unfavorite.
 */
public class V40MyFavoritesActivity extends V40ObvaVo168Activity{

    private TextView mTitleTv;
    private ListView list1;
    private BaseRefreshLayout swipeRefreshLayout;

    private List<Map<String, String>> dataList = new ArrayList();

    private V40MyFavoritesAdapter adapter;

    /**
     * True until the first successful load. That load creates the adapter and listeners. Later
     * loads refill the same list.
     */
    private boolean init = true;

    private void initHeader(){
        mTitleTv = findViewById(R.id.title);
        mTitleTv.setText("我的收藏");
        showBackButton();
        findViewById(R.id.rightText).setVisibility(View.GONE);
        findViewById(R.id.rightImg).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_common_list_andtitle);
        initHeader();

        // Only this first load shows the dialog. Later reloads from onResume or pull-to-refresh do
        // not.
        showLoadingDialog();
        swipeRefreshLayout =  findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initView();
            }
        });

        list1 = findViewById(R.id.list1);
        list1.setDividerHeight(0);


    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    /**
     * Fetches the favorites and rebuilds dataList. A missing required key makes getString or
     * getInt throw JSONException. The catch then skips the adapter update for this response.
     */
    private void initView(){

        Map<String, Object> paramsl = new HashMap<String, Object>();
        paramsl.put("c", "my");
        paramsl.put("m", "myFavorites");
        NetWorkUtils.post("", paramsl, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String data) {
                try {
                    JSONArray ls = new JSONObject(data).getJSONArray("l");

                    // Rows are parsed into a separate list first, so a failed parse leaves the
                    // adapter's list untouched.
                    List<Map<String, String>> rows = new ArrayList();

                    for(int i =0;i< ls.length();i++){
                        JSONObject item = (JSONObject) ls.get(i);

                        Map<String, String> items = new HashMap<>();
                        // "0" marks a real favorite row. Separator rows use "sep" under the same
                        // key.
                        items.put("ad","0");
                        items.put("infotype",item.getString("infotype"));
                        items.put("id",item.getString("id"));
                        items.put("title",item.getString("title"));
                        items.put("title2",item.getString("title2"));
                        items.put("name",item.getString("name"));
                        items.put("uid",item.getString("uid"));
                        items.put("type",item.getString("type"));
                        items.put("type2",item.getString("type2"));
                        items.put("configure",item.getString("configure"));
                        items.put("price",item.getString("price"));
                        // price_show is optional. Without it, price1 and price2 are empty strings,
                        // never absent.
                        if(item.optJSONObject("price_show")!=null){
                            items.put("price1",item.optJSONObject("price_show").optString("price1"));
                            items.put("price2",item.optJSONObject("price_show").optString("price2"));
                        }else{
                            items.put("price1","");
                            items.put("price2","");
                        }

                        items.put("pdate",item.getString("pdate"));
                        items.put("attachment",item.getString("attachment"));
                        items.put("mode",item.getString("mode"));
                        items.put("isBail",item.getString("isBail"));
                        items.put("isCod",item.getString("isCod"));
                        items.put("label",item.optString("label"));
                        items.put("n7d",item.optString("n7d"));//7日new
                        items.put("userVip",item.optString("userVip"));
                        items.put("trade",item.optString("trade"));
                        items.put("lowPriceIconMsg",item.optString("lowPriceIconMsg"));
                        items.put("recommend",item.optString("recommend"));
                        items.put("isVisitCheck",item.optString("isVisitCheck"));//到店验车
                        items.put("isVisitCheckTip",item.optString("isVisitCheckTip"));//到店验车提示文字
                        items.put("isVisitCheckTipButton",item.optString("isVisitCheckTipButton"));//到店验车按钮文字
                        // Only infotype 1 entries get a "compensate" key. For other types,
                        // get("compensate") returns null.
                        if(item.getInt("infotype") == 1) items.put("compensate",item.getString("compensate"));
                        items.put("changeGuidePrice",item.optString("changeGuidePrice"));
                        items.put("showT",item.optString("showT"));
                        items.put("show4s",item.optString("show4s"));
                        items.put("showP",item.optString("showP"));
                        items.put("isFirend",item.optString("isFirend"));//是否关注了 （1关注了）
                        items.put("is_black",item.optString("is_black"));//黑名单 1 在黑名单里
                        items.put("verify_status",item.optString("verify_status"));
                        items.put("ckIcon",item.optString("ckIcon"));
                        items.put("guideprice",item.optString("guideprice"));//指导价
                        rows.add(items);

                        // separator row between entries
                        if(i!= ls.length() -1) {
                            Map<String, String> seps = new HashMap<>();
                            seps.put("ad", "sep");
                            rows.add(seps);
                        }


                    }

                    if(init){
                        // The adapter does not exist yet, so swapping in a new list object is
                        // harmless here.
                        dataList = rows;
                    }else{
                        // After the first load, the adapter holds this exact list object. Clearing
                        // it, rather than reassigning, keeps the adapter and dataList pointing at
                        // the same data.
                        dataList.clear();
                        dataList.addAll(rows);
                    }

                    if(init){
                        adapter = new V40MyFavoritesAdapter(V40MyFavoritesActivity.this,dataList);
                        list1.setAdapter(adapter);
                        list1.setOnItemClickListener(new MyFavoritesOnItemClickListener());
                        list1.setOnItemLongClickListener(new MyFavoritesOnItemLongClickListener());

                    }else{
                        adapter.notifyDataSetChanged();
                    }

                    // Cleared only after the adapter exists. If an exception is thrown before this
                    // line, the next load runs the init path again.
                    init=false;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable arg0,int errorNo, String msg) {
                hideLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Reads the row map from the view tag, not from position, because separator rows shift
     * positions.
     */
    class MyFavoritesOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Map<String, String>  item = (Map<String, String>) view.getTag();

            // Entries flagged "1" in is_black only show a notice and never open the detail page.
            if("1".equals(item.get("is_black"))){
                XpopupUtils.showCommentDialog(V40MyFavoritesActivity.this,"提示","由于对方设置，无法查看此车源","我知道了","",new LBQCommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {

                    }
                });
            }else{
                Intent intent = new Intent(V40MyFavoritesActivity.this,V40CarDetailActivity.class);
                intent.putExtra("carID",item.get("id"));
                intent.putExtra("reffer",0);
                startActivity(intent);
            }

        }
    }

    class MyFavoritesOnItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            // Captured when the menu opens, so the delete request targets the row that was
            // long-pressed.
            final String deleteID  = ((Map<String, String>) view.getTag()).get("id");

            AlertDialog.Builder builder = new AlertDialog.Builder(V40MyFavoritesActivity.this);
            // Split on "," yields a one-item menu, so index 0 is the only action.
            builder.setItems("取消收藏".split(","), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if ( which == 0) {
                        showProgressLoading("正在取消收藏...");

                        Map<String, Object> paramsl = new HashMap<String, Object>();
                        paramsl.put("c", "my");
                        paramsl.put("m", "myFavoritesDel");
                        paramsl.put("infoId", deleteID);
                        NetWorkUtils.post("", paramsl, new MvcDefaultAnotherAjaxCallBackString(V40MyFavoritesActivity.this) {
                            @Override
                            public void success(String data) {

                                // Reloads the whole list from the server instead of removing the
                                // row locally, so separators are rebuilt consistently.
                                initView();
                                showToast("已取消收藏");
                            }

                            @Override
                            public void hitLoading() {
                                disProgressLoading();
                            }

                            @Override
                            public void onFailure(Throwable arg0,int errorNo, String msg) {
                                disProgressLoading();
                                showToast("网络连接失败");
                            }
                        });
                    }
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,
                                    int which) {

                }
            });

            builder.create().show();
            // Returning true consumes the long press, so the item click does not also fire.
            return true;
        }
    }


}
