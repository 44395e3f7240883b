/*
 * Screen that lists the user's own car listings, split into an on-sale tab and a taken-down tab
 * and optionally filtered by brand, and that launches the publish, share, filter, detail and edit
 * screens. initView is the single loader: it fetches the list for the current pbid and stop,
 * rebuilds every row, and sets power, table_url and isToBatchShare, which the button handlers read
 * later. Child screens report back through onActivityResult under request codes 1 to 5, and most
 * server actions end by calling initView again. Each server reply handled here is JSON whose field
 * s selects logout (0), a message dialog (1) or the success path (any other value).
 */
package com.melrenia.wellevio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.CarDetailActivity;
import com.melrenia.wellevio.CarDetailShopActivity;
import com.melrenia.wellevio.MyBaseActivity;
import com.melrenia.wellevio.PublishActionActivity;
import com.melrenia.wellevio.PublishBatchHistoryDetailActivity;
import com.melrenia.wellevio.PublishBatchPublishActivity;
import com.melrenia.wellevio.PublishCarActivity;
import com.melrenia.wellevio.PublishChoiceActivity;
import com.melrenia.wellevio.PublishFilterActivity;
import com.melrenia.wellevio.PublishTableActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.ShareActivity;
import com.melrenia.wellevio.adapter.PublishListAdapter;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 车源管理的Fragment
 */
@SuppressLint("ResourceAsColor")
public class PublishFragment extends ObvaVo168Fragment {
    private TextView titleTextView;
    private Button leftButton;
    private ImageView rightButton;
    private ProgressBar progressBar;
    /**
     * Pull-to-refresh wrapper; list1 below is its inner ListView, which carries the adapter and
     * click listeners.
     */
    private PullToRefreshListView mPullRefreshListView;
    private ListView list1;
    private RelativeLayout layout;
    private TextView filterText;
    /**
     * Time in milliseconds of the last successful bulk refresh, read again from the refreshTime
     * preferences file on every tap and used only for the ten-minute gate.
     */
    private long refreshTime;
    private LinearLayout button_layout;
    private Button Button1;
    private Button Button2;
    // 权限標識 2 发布 3 批量
    private int power = 0;
    /**
     * Selected brand id, where empty means no brand filter; it is cleared after a publish or a
     * bulk refresh.
     */
    String pbid = "";
    /**
     * Label shown in filterText; it returns to its placeholder text whenever pbid is cleared.
     */
    String pbname = "选择品牌";
    /**
     * Overwritten for every section in initView, so after the loop it holds the result for the
     * last section only; when true, the share button fetches batch content instead of opening
     * ShareActivity.
     */
    private Boolean isToBatchShare = false;
    /**
     * Id of the listing that was long-pressed last; del reads it only when its confirm button is
     * tapped.
     */
    private String DelID = "";
    /**
     * Tab selector sent as the stop query value: empty for the on-sale tab (Button1) and "1" for
     * the taken-down tab (Button2); initTitle and initView both branch on exactly these two
     * values.
     */
    private String stop = "";
    /**
     * Stays null until a load with power of at least 2 returns l.url, and the right button ignores
     * taps while it is null.
     */
    private String table_url;
    /**
     * Listing counts for the two tabs, kept as strings from the last load; a value of "0" or an
     * empty string leaves that tab's label without a number.
     */
    private String sale_num = "";
    private String stop_num = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container; all views are looked up
        // later in onActivityCreated.
        return inflater.inflate(R.layout.publish, container,
                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are found through activity.findViewById, so these ids must be present in the
        // activity's view hierarchy by this point.
        titleTextView = (TextView) activity.findViewById(R.id.title2);
        titleTextView.setText("车源管理");
        titleTextView.setVisibility(View.VISIBLE);

        leftButton = (Button) activity.findViewById(R.id.leftButton2);
        leftButton.setText("+ 发布");
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs power of at least 2. Power 3 or more opens the publish-type
                // chooser (request 2), and exactly 2 goes straight to the single-car form (request
                // 1); for example, server t=2 gives power 3 and the chooser, while power 0 or 1
                // ignores the tap.
                if (power >= 2) {
                    if (power >= 3) {
                        Intent intent = new Intent(activity, PublishChoiceActivity.class);
                        intent.putExtra("action", "add");
                        startActivityForResult(intent, 2);
                    } else {
                        Intent intent = new Intent(activity, PublishCarActivity.class);
                        intent.putExtra("action", "add");
                        startActivityForResult(intent, 1);

                    }
                }
            }
        });

        rightButton = (ImageView) activity.findViewById(R.id.rightButton2);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // table_url is null until a successful load with power of at least 2, so taps
                // before that do nothing; isToBatchShare from the last load is passed along with
                // it.
                if (table_url != null) {
                    Intent intent = new Intent(activity, PublishTableActivity.class);
                    intent.putExtra("url", table_url);
                    intent.putExtra("isToBatchShare", isToBatchShare);
                    startActivity(intent);
                }
            }
        });
        button_layout = (LinearLayout) activity.findViewById(R.id.button_layout);
        Button1 = (Button) activity.findViewById(R.id.Button1);
        // Both tab buttons start hidden, and only initView shows them, once power is at least 2.
        Button1.setVisibility(View.GONE);
        Button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the on-sale tab clears stop, restyles both tabs, shows the spinner
                // in place of the list, and then reloads with the new stop.
                stop = "";
                initTitle();
                progressBar.setVisibility(View.VISIBLE);
                list1.setVisibility(View.GONE);
                initView();
            }
        });

        Button2 = (Button) activity.findViewById(R.id.Button2);
        Button2.setVisibility(View.GONE);
        Button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as Button1, but stop "1" selects the taken-down listings.
                stop = "1";
                initTitle();
                progressBar.setVisibility(View.VISIBLE);
                list1.setVisibility(View.GONE);
                initView();
            }
        });

        layout = (RelativeLayout) activity.findViewById(R.id.layout_action);
        filterText = (TextView) activity.findViewById(R.id.filterText);
        filterText.setText("选择品牌");
        Button filterButton = (Button) activity.findViewById(R.id.filterButton);
        // The filter screen's result comes back under request code 3, and onActivityResult reloads
        // only if the brand changed.
        filterButton.setOnClickListener(new BrandFilterClickListener(this));
        TextView shareText2 = (TextView) activity.findViewById(R.id.shareText);
        shareText2.setText("批量分享");
        Button shareButton = (Button) activity.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the last load set isToBatchShare, the batch content is fetched instead.
                // Otherwise, with no brand selected, everything is shared directly with id "0";
                // with a brand selected, a dialog asks for the scope.
                if (isToBatchShare) {
                    loadData();
                } else {
                    if (pbid.equals("")) {
                        Intent intent = new Intent(activity, ShareActivity.class);
                        intent.putExtra("from", ShareActivity.FX_FROM_MY_TABLE);
                        intent.putExtra("id", "0");
                        startActivity(intent);
                    } else {
                        // Splitting on the comma gives the two dialog items: index 0 for the
                        // selected brand and index 1 for all listings.
                        String[] ways = ("分享" + pbname + "车源,分享全部车源").split(",");
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setItems(ways, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Index 0 shares only pbid's listings; any other index sends "0",
                                // the same id used when no brand is selected.
                                if (which == 0) {
                                    Intent intent = new Intent(activity, ShareActivity.class);
                                    intent.putExtra("from", ShareActivity.FX_FROM_MY_TABLE);
                                    intent.putExtra("id", pbid);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(activity, ShareActivity.class);
                                    intent.putExtra("from", ShareActivity.FX_FROM_MY_TABLE);
                                    intent.putExtra("id", "0");
                                    startActivity(intent);
                                }
                            }
                        });
                        // Empty handler, so pressing cancel only dismisses the dialog.
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
        });

        TextView refreshText2 = (TextView) activity.findViewById(R.id.refreshText);
        refreshText2.setText("批量刷新");
        Button refreshButton = (Button) activity.findViewById(R.id.refreshButton);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没发布车源不能批量刷新
                if (power >= 2) {

                    //十分钟内只能点击一次
                    SharedPreferences pre = activity.getSharedPreferences("refreshTime", Context.MODE_PRIVATE);
                    // The time is stored only after a successful refresh, so failed or cancelled
                    // attempts do not start the wait; when nothing is stored yet, the default of 0
                    // lets the first tap through.
                    refreshTime = pre.getLong("refreshTime", 0);

                    long timeNow = System.currentTimeMillis();
                    // 600000 ms is ten minutes; after a refresh at time T, a tap at T+599999 is
                    // refused and a tap at T+600000 passes, because the test is strictly greater
                    // than.
                    if (refreshTime + 600000 > timeNow) {
                        showDialog("批量刷新功能十分钟只能使用一次 ^_^");
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("批量刷新");
                        builder.setMessage("刷新全部车源的更新时间？");
                        // Back cannot dismiss this dialog, so one of its two buttons has to be
                        // pressed.
                        builder.setCancelable(false);
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                showLoading("正在刷新...");
                                // The refresh request carries no parameters and covers the whole
                                // account, not just the current brand or tab.
                                HTTPUtils.get("publish&m=pubIndexRefresh", null, new AjaxCallBack<String>() {

                                    @Override
                                    public void onSuccess(String t) {
                                        hideLoading();
                                        try {
                                            JSONObject jsonData = new JSONObject(t);
                                            // Status 0, status 1 and a parse error all return
                                            // early, so the code below (filter reset, reload and
                                            // saved timestamp) runs only on success.
                                            if (jsonData.getInt("s") == 0) {
                                                logout();
                                                return;
                                            } else if (jsonData.getInt("s") == 1) {
                                                showDialog(jsonData.getString("c"));
                                                return;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                        // The brand filter is cleared before the reload, so the
                                        // list shows all brands again and filterText returns to
                                        // its placeholder.
                                        pbid = "";
                                        pbname = "选择品牌";
                                        initView();
                                        // commit writes synchronously, so the new time gates the
                                        // next tap even if the screen closes right away.
                                        SharedPreferences pre = activity.getSharedPreferences("refreshTime", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = pre.edit();
                                        editor.putLong("refreshTime", System.currentTimeMillis());
                                        editor.commit();
                                        showToast("刷新成功");
                                    }

                                    @Override
                                    public void onFailure(Throwable t, int errorNo,
                                                          String strMsg) {
                                        hideLoading();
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
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else {
                    showDialog("您尚未发布车源");
                }
            }
        });

        progressBar = (ProgressBar) activity.findViewById(R.id.progressBar2);
        // The spinner shows until the first reply to initView arrives.
        progressBar.setVisibility(View.VISIBLE);

        mPullRefreshListView = (PullToRefreshListView) activity.findViewById(R.id.list2);
        // A pull reloads with the current pbid and stop; initView's success path calls
        // onRefreshComplete to end the pull state.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initView();
            }
        });

        list1 = mPullRefreshListView.getRefreshableView();
        // A divider height of 0 removes the list dividers; row spacing comes from the sep_1 rows
        // that initView inserts.
        list1.setDividerHeight(0);

        // performClick runs Button1's listener even though the button is hidden, so the first load
        // sets stop to empty, styles the tabs and fetches the on-sale list.
        Button1.performClick();
    }

    /**
     * Fetches the list for the current pbid and stop and replaces every row. The tab that is not
     * current is made unclickable while the request runs and clickable again on failure or on a
     * successful status; status 0, status 1 and parse errors leave it locked.
     */
    public void initView() {

        filterText.setText(pbname);

        if (stop.equals("")) {
            Button2.setClickable(false);
        } else if (stop.equals("1")) {
            Button1.setClickable(false);
        }
        // pbid and stop are concatenated into the query unencoded; an empty pbid is sent as an
        // empty value.
        HTTPUtils.get("publish&m=pubIndex&pbid=" + pbid + "&stop=" + stop, null, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                progressBar.setVisibility(View.GONE);
                list1.setVisibility(View.VISIBLE);
                // Ends any pull-to-refresh animation; this happens only on a successful reply.
                mPullRefreshListView.onRefreshComplete();
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("s") == 0) {
                        logout();
                    } else if (jsonData.getInt("s") == 1) {
                        showDialog(jsonData.getString("c"));
                    } else {

                        JSONObject jsonData2 = jsonData.getJSONObject("l");
                        // power is the server's l.t plus one; for example, t=1 gives power 2
                        // (direct publishing) and t=2 gives power 3 (type chooser and bulk
                        // actions).
                        power = jsonData2.getInt("t") + 1;

                        List<Map<String, String>> listData = new ArrayList<Map<String, String>>();

                        // Below 2, the toolbar, tabs and action layout are hidden and the list
                        // gets a single warning row.
                        if (power >= 2) {

                            button_layout.setVisibility(View.VISIBLE);
                            table_url = jsonData2.getString("url");
                            sale_num = jsonData2.getString("sale_num");
                            stop_num = jsonData2.getString("stop_num");
                            if (stop.equals("")) {
                                // The action layout with the brand filter, share and bulk refresh
                                // appears only on the on-sale tab.
                                layout.setVisibility(View.VISIBLE);
                            } else {
                                layout.setVisibility(View.GONE);
                            }
                            // For example, sale_num "12" labels Button1 as 出售中(12), while "0" or
                            // "" leaves just 出售中.
                            if (sale_num.equals("0") || sale_num.equals("")) {
                                Button1.setText("出售中");
                            } else {
                                Button1.setText("出售中(" + sale_num + ")");
                            }
                            if (stop_num.equals("0") || stop_num.equals("")) {
                                Button2.setText("已下架");
                            } else {
                                Button2.setText("已下架(" + stop_num + ")");
                            }
                            Button1.setVisibility(View.VISIBLE);
                            Button2.setVisibility(View.VISIBLE);
                            leftButton.setVisibility(View.VISIBLE);
                            rightButton.setVisibility(View.VISIBLE);

                            // Each element of l.l is a section: a header row tagged "tag" with the
                            // title t, then a car row and a sep_1 separator row for each car, so a
                            // section with 2 cars adds 5 rows.
                            JSONArray jsonArr = jsonData2.getJSONArray("l");
                            for (int i = 0; i < jsonArr.length(); i++) {

                                JSONObject carInfoListObject = jsonArr.getJSONObject(i);
                                JSONArray carInfoList = carInfoListObject.getJSONArray("l");

                                Map<String, String> map = new HashMap<String, String>();
                                map.put("tag", "tag");
                                map.put("content", carInfoListObject.getString("t"));
                                listData.add(map);

                                // Set to true only for a section titled 批量发布 that has at least one
                                // car, and reassigned for every section.
                                if (carInfoListObject.getString("t").equals("批量发布") && carInfoList.length() > 0) {
                                    isToBatchShare = true;
                                } else {
                                    isToBatchShare = false;
                                }

                                for (int j = 0; j < carInfoList.length(); j++) {
                                    // Each car row copies the fields below as strings; a missing
                                    // key throws JSONException, which stops the rebuild, so the
                                    // previous adapter stays in place and the other tab stays
                                    // locked.
                                    JSONObject carInfo = (JSONObject) carInfoList.get(j);

                                    map = new HashMap<String, String>();
                                    map.put("tag", "car");
                                    map.put("infotype", carInfo.getString("infotype"));
                                    map.put("id", carInfo.getString("id"));
                                    map.put("title", carInfo.getString("title"));
                                    map.put("title2", carInfo.getString("title2"));
                                    map.put("title3", carInfo.getString("title3"));
                                    // ldate is stored under the key title4.
                                    map.put("title4", carInfo.getString("ldate"));
                                    map.put("price", carInfo.getString("price"));
                                    // price1 and price2 come from the nested price_show object,
                                    // not from the car object itself.
                                    map.put("price1", (carInfo.getJSONObject("price_show")).getString("price1"));
                                    map.put("price2", (carInfo.getJSONObject("price_show")).getString("price2"));
                                    map.put("pdate", carInfo.getString("pdate"));
                                    map.put("recommend", carInfo.getString("recommend"));
                                    map.put("attachment", carInfo.getString("attachment"));
                                    map.put("isBail", carInfo.getString("isBail"));
                                    map.put("isCod", carInfo.getString("isCod"));
                                    listData.add(map);

                                    map = new HashMap<String, String>();
                                    map.put("tag", "sep_1");
                                    listData.add(map);
                                }

                            }

                        } else {
                            layout.setVisibility(View.GONE);
                            leftButton.setVisibility(View.GONE);
                            rightButton.setVisibility(View.GONE);
                            button_layout.setVisibility(View.GONE);

                            // The warning row opens MyBaseActivity when tapped, as handled in
                            // PublishOnItemClickListener.
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("tag", "warning");
                            listData.add(map);
                        }

                        // Every successful load sets a new adapter and new click listeners,
                        // replacing the previous ones.
                        PublishListAdapter adapter = new PublishListAdapter(activity, listData);
                        list1.setAdapter(adapter);
                        list1.setOnItemClickListener(new PublishOnItemClickListener());
                        list1.setOnItemLongClickListener(new PublishOnLongItemClickListener());

                        if (stop.equals("")) {
                            // Re-enables the other tab, which was locked at the start of this
                            // load.
                            Button2.setClickable(true);
                        } else if (stop.equals("1")) {
                            Button1.setClickable(true);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo,
                                  String strMsg) {
                // On failure the old rows stay visible; the other tab is unlocked and the spinner
                // is swapped back for the list.
                showToast("网络连接失败");
                if (stop.equals("")) {
                    Button2.setClickable(true);
                } else if (stop.equals("1")) {
                    Button1.setClickable(true);
                }
                progressBar.setVisibility(View.GONE);
                list1.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Asks for confirmation, then deletes the listing whose id is in DelID and reloads on success.
     * DelID is read when the confirm button is tapped, not when the dialog opens.
     */
    private void del() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("删除");
        builder.setMessage("确定删除这条车源信息？");
        builder.setCancelable(false);
        builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                showLoading("正在删除...");
                AjaxParams params = new AjaxParams();
                // The server identifies the listing only by infoId.
                params.put("infoId", DelID);
                HTTPUtils.post("publish&m=pubInfoDel", params, new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String t) {
                        hideLoading();
                        try {
                            JSONObject jsonData = new JSONObject(t);
                            if (jsonData.getInt("s") == 0) {
                                logout();
                            } else if (jsonData.getInt("s") == 1) {
                                showDialog(jsonData.getString("c"));
                            } else {
                                showToast("删除车源成功");
                                initView();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        hideLoading();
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
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled child screen changes nothing. Request
        // codes: 1 is the publish or edit form, 2 the publish-type chooser, 3 the brand filter, 4
        // the car detail and 5 the per-listing action menu or batch publishing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // After the form returns, the brand is cleared and the on-sale tab is reloaded
                // through Button1's listener.
                pbid = "";
                pbname = "选择品牌";
                Button1.performClick();
            } else if (requestCode == 2) {//选择发布车源类型
                // Type "1" from the chooser means a single car; any other value opens batch
                // publishing, whose result comes back under code 5.
                if (data.getExtras().getString("type").equals("1")) {
                    Intent intent = new Intent(activity, PublishCarActivity.class);
                    intent.putExtra("action", "add");
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(activity, PublishBatchPublishActivity.class);
                    startActivityForResult(intent, 5);
                }
            } else if (requestCode == 3) {//筛选后得品牌ID
                // The list reloads only when the chosen brand id differs from the current one, so
                // picking the same brand again sends no request.
                if (!data.getExtras().getString("pbid").equals(pbid)) {
                    pbid = data.getExtras().getString("pbid");
                    pbname = data.getExtras().getString("pbname");
                    initView();
                }
            } else if (requestCode == 4) {
                // Coming back from a detail screen always reloads the list.
                initView();
            } else if (requestCode == 5) {//去详情等操作
                if (data.getExtras().getString("type").equals("1")) {//详情

                    // infotype "1" or "2" opens the shop detail screen and any other value the
                    // plain detail screen; both report back under code 4.
                    if (data.getExtras().getString("infotype").equals("1")
                            || data.getExtras().getString("infotype").equals("2")) {
                        Intent intent = new Intent(activity, CarDetailShopActivity.class);
                        intent.putExtra("carID", data.getExtras().getString("carID"));
                        intent.putExtra("reffer", 0);
                        startActivityForResult(intent, 4);
                    } else {
                        Intent intent = new Intent(activity, CarDetailActivity.class);
                        intent.putExtra("carID", data.getExtras().getString("carID"));
                        intent.putExtra("reffer", 0);
                        startActivityForResult(intent, 4);
                    }

                } else if (data.getExtras().getString("type").equals("2")) {//编辑车源
                    Intent intent = new Intent(activity, PublishCarActivity.class);
                    intent.putExtra("action", "edit");
                    intent.putExtra("carID", data.getExtras().getString("carID"));
                    startActivityForResult(intent, 1);
                } else if (data.getExtras().getString("type").equals("3")) {//复制车源
                    Intent intent = new Intent(activity, PublishCarActivity.class);
                    intent.putExtra("action", "copy");
                    intent.putExtra("carID", data.getExtras().getString("carID"));
                    startActivityForResult(intent, 1);
                } else if (data.getExtras().getString("type").equals("4")) {//分享车源
                    Intent intent = new Intent(activity, ShareActivity.class);
                    intent.putExtra("from", ShareActivity.FX_FROM_MY_INFO);
                    intent.putExtra("id", data.getExtras().getString("carID"));
                    startActivity(intent);
                } else if (data.getExtras().getString("type").equals("5")) {//置顶
                    // recommend "1" sends tuijian(1), which asks for confirmation first; any other
                    // value sends tuijian(0), which submits at once.
                    if (data.getExtras().getString("recommend").equals("1")) {
                        tuijian(1, data.getExtras().getString("carID"));
                    } else {
                        tuijian(0, data.getExtras().getString("carID"));
                    }
                } else if (data.getExtras().getString("type").equals("6")) {//下架
                    // Taking a listing off sale runs without a confirmation dialog.
                    toXiaJia(data.getExtras().getString("carID"));
                } else if (data.getExtras().getString("type").equals("7")) {//删除
                    // Deletion asks for confirmation in toDel before any request is sent.
                    toDel(data.getExtras().getString("carID"));
                } else if (data.getExtras().getString("type").equals("8")) {//上架
                    // Relisting goes through the form with action shangjia, and its result returns
                    // under code 1 like a normal publish.
                    Intent intent = new Intent(activity, PublishCarActivity.class);
                    intent.putExtra("action", "shangjia");
                    intent.putExtra("carID", data.getExtras().getString("carID"));
                    startActivityForResult(intent, 1);
                }

            }
        }
    }

    /**
     * Fetches the pending batch content and opens PublishBatchHistoryDetailActivity with that
     * content and action "publish". No loading indicator is shown, and because every Exception is
     * caught, a missing l or content only prints the trace.
     */
    public void loadData() {
        HTTPUtils.get("publish&m=batch", null, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("s") == 0) {
                        logout();
                    } else if (jsonData.getInt("s") == 1) {
                        showDialog(jsonData.getString("c"));
                    } else {
                        JSONObject jsonInfo = jsonData.getJSONObject("l");
                        Intent intent = new Intent(activity, PublishBatchHistoryDetailActivity.class);
                        intent.putExtra("content", jsonInfo.getString("content"));
                        intent.putExtra("action", "publish");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo,
                                  String strMsg) {
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Styles the tabs for the current stop. Both start with a blue background and are clickable;
     * then the current tab gets a white background with blue text, and the other tab gets white
     * text and is made unclickable until initView's reply unlocks it. A stop other than "" or "1"
     * leaves both blue and clickable.
     */
    private void initTitle() {
        Button1.setBackgroundResource(R.color.nav_blue);
        Button1.setClickable(true);
        Button2.setBackgroundResource(R.color.nav_blue);
        Button2.setClickable(true);
        if (stop.equals("")) {
            Button1.setBackgroundResource(R.color.white);
            Button1.setTextColor(getResources().getColorStateList(R.color.nav_blue));
            Button2.setTextColor(getResources().getColorStateList(R.color.white));
            Button2.setClickable(false);
        } else if (stop.equals("1")) {
            Button2.setBackgroundResource(R.color.white);
            Button2.setTextColor(getResources().getColorStateList(R.color.nav_blue));
            Button1.setTextColor(getResources().getColorStateList(R.color.white));
            Button1.setClickable(false);
        }
    }

    /**
     * tuijian 1 means the listing is already pinned, so the code confirms before posting; any
     * other value posts at once. Both branches send the same pubRecommend request with only
     * infoId, and they differ only in the confirmation step and the success toast.
     */
    private void tuijian(int tuijian, String carID) {
        if (tuijian == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("是否要取消推荐？");
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    showLoading("正在提交...");
                    AjaxParams params = new AjaxParams();
                    params.put("infoId", carID);
                    HTTPUtils.post("publish&m=pubRecommend", params, new AjaxCallBack<String>() {

                        @Override
                        public void onSuccess(String t) {
                            hideLoading();
                            try {
                                JSONObject jsonData = new JSONObject(t);
                                if (jsonData.getInt("s") == 0) {
                                    logout();
                                } else if (jsonData.getInt("s") == 1) {
                                    showDialog(jsonData.getString("c"));
                                } else {
                                    showToast("取消置顶成功");
                                    initView();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo,
                                              String strMsg) {
                            hideLoading();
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
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            showLoading("正在提交...");
            AjaxParams params = new AjaxParams();
            params.put("infoId", carID);
            HTTPUtils.post("publish&m=pubRecommend", params, new AjaxCallBack<String>() {

                @Override
                public void onSuccess(String t) {
                    hideLoading();
                    try {
                        JSONObject jsonData = new JSONObject(t);
                        if (jsonData.getInt("s") == 0) {
                            logout();
                        } else if (jsonData.getInt("s") == 1) {
                            showDialog(jsonData.getString("c"));
                        } else {
                            showToast("置顶成功");
                            initView();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo,
                                      String strMsg) {
                    hideLoading();
                    showToast("网络连接失败");
                }
            });
        }
    }

    /**
     * Follows the same confirm-and-delete flow as del, but takes the id as an argument instead of
     * reading DelID.
     */
    private void toDel(final String carID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("删除");
        builder.setMessage("确定删除这条车源信息？");
        builder.setCancelable(false);
        builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                showLoading("正在删除...");
                AjaxParams params = new AjaxParams();
                params.put("infoId", carID);
                HTTPUtils.post("publish&m=pubInfoDel", params, new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String t) {
                        hideLoading();
                        try {
                            JSONObject jsonData = new JSONObject(t);
                            if (jsonData.getInt("s") == 0) {
                                logout();
                            } else if (jsonData.getInt("s") == 1) {
                                showDialog(jsonData.getString("c"));
                            } else {
                                showToast("删除车源成功");
                                initView();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        hideLoading();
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
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Takes a listing off sale with pubInfoStop and, on success, reloads the current tab.
     */
    private void toXiaJia(String carID) {
        showLoading("正在下架...");
        AjaxParams params = new AjaxParams();
        params.put("infoId", carID);
        HTTPUtils.post("publish&m=pubInfoStop", params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                hideLoading();
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("s") == 0) {
                        logout();
                    } else if (jsonData.getInt("s") == 1) {
                        showDialog(jsonData.getString("c"));
                    } else {
                        showToast("下架车源成功");
                        initView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo,
                                  String strMsg) {
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }

    class PublishOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            // The clicked view's tag must be the row's Map with a "tag" entry, because rows are
            // told apart only by that value.
            Map<String, String> tagMap = (Map<String, String>) v.getTag();
            // Warning rows open MyBaseActivity at level 1. Car rows open the action menu with the
            // current stop as type, and its result comes back under code 5; header and separator
            // rows do nothing.
            if (tagMap.get("tag").equals("warning")) {
                Intent intent = new Intent(activity, MyBaseActivity.class);
                intent.putExtra("level", 1);
                startActivity(intent);
            } else if (tagMap.get("tag").equals("car")) {
                Intent intent = new Intent(activity, PublishActionActivity.class);
                intent.putExtra("carID", tagMap.get("id"));
                intent.putExtra("infotype", tagMap.get("infotype"));
                intent.putExtra("recommend", tagMap.get("recommend"));
                intent.putExtra("type", stop);
                startActivityForResult(intent, 5);
            }
        }

    }

    class PublishOnLongItemClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Map<String, String> tagMap = (Map<String, String>) view.getTag();
            // Only car rows start a delete; DelID is stored first because del reads it later.
            if (tagMap.get("tag").equals("car")) {
                DelID = tagMap.get("id");
                del();
            }
            // Returning true consumes the long press for every row, so no ordinary click follows
            // it.
            return true;
        }
    }

    //品牌筛选
    static class BrandFilterClickListener implements View.OnClickListener {
        final PublishFragment fragment;

        BrandFilterClickListener( final PublishFragment fragment)
        {
            this.fragment = fragment;
        }

        public void onClick(View v)
        {
            // The current brand is passed so the filter screen can start from it; the result
            // returns under code 3.
            Intent intent = new Intent(this.fragment.getActivity(), PublishFilterActivity.class);
            intent.putExtra("pbid", fragment.pbid);
            intent.putExtra("pbname", fragment.pbname);
            fragment.startActivityForResult(intent, 3);
        }

    }

    //刷新取消
    static class RefreshCancelClickListener implements DialogInterface.OnClickListener {
        final BrandFilterClickListener outer;

        RefreshCancelClickListener( final BrandFilterClickListener outer)
        {
            this.outer = outer;
        }

        /**
         * Empty handler, so the button only dismisses the dialog.
         */
        public void onClick(DialogInterface dialog, int which)
        {
        }

    }

    //刷新按钮
    static class RefreshClickListener implements DialogInterface.OnClickListener {
        final BrandFilterClickListener outer;

        RefreshClickListener( final BrandFilterClickListener outer)
        {
            this.outer = outer;
        }

        /**
         * Starts the bulk refresh request with no parameters, reaching the fragment through
         * outer's fragment field.
         */
        public void onClick(DialogInterface dialog, int id)
        {
            outer.fragment.showLoading("正在刷新...");
            // The loading indicator stays up until RefreshCallBack hides it on success or
            // failure.
            HTTPUtils.get("publish&m=pubIndexRefresh", null, new RefreshCallBack(this));
        }

    }

    static class RefreshCallBack extends AjaxCallBack<String> {

        final RefreshClickListener outer;

        RefreshCallBack( final RefreshClickListener outer)
        {
            this.outer = outer;
        }

        public void onSuccess(String t)
        {
            // The same status handling as the inline refresh callback: the indicator is hidden
            // first, and status 0, status 1 or a parse error return before any state changes.
            outer.outer.fragment.hideLoading();
            try {
                JSONObject jsonData = new JSONObject(t);
                if (jsonData.getInt("s") == 0) {
                    outer.outer.fragment.logout();
                    return;
                } else if (jsonData.getInt("s") == 1) {
                    outer.outer.fragment.showDialog(jsonData.getString("c"));
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            outer.outer.fragment.pbid = "";
            // This path sets the label to 筛选, while the inline refresh sets 选择品牌.
            outer.outer.fragment.pbname = "筛选";
            outer.outer.fragment.initView();
            // The saved time feeds the ten-minute check in the refresh button's listener.
            SharedPreferences pre = outer.outer.fragment.activity.getSharedPreferences("refreshTime", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pre.edit();
            editor.putLong("refreshTime", System.currentTimeMillis());
            editor.commit();
            outer.outer.fragment.showToast("刷新成功");
        }

        public void onFailure(Throwable t, int errorNo, String strMsg)
        {
            outer.outer.fragment.hideLoading();
            outer.outer.fragment.showToast("网络连接失败");
        }
    }
}
