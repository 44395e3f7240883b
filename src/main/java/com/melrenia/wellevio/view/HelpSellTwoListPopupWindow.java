/*
 * Shows a full-width, 300dp-tall popup for choosing a vehicle type in two levels. The parent list
 * is built from the supplied maps. Tapping a parent with no id reports it at once. Tapping any
 * other parent posts its pbid and type, builds a child list from the pseries array in the reply,
 * and puts an "all" row with an empty psid first. A child tap reports the parent and child names,
 * positions and ids to the single OnCallback, and then closes the popup. Committed indices come in
 * through setNotifayChanged, and separate temporary indices drive the highlight while the user
 * browses.
 */
package com.melrenia.wellevio.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class HelpSellTwoListPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private Context context;
    private View viewRoot;
    private LayoutInflater mInflater;
    private List<Map<String, String>> datas;
    /**
     * index and index2 are the committed parent and child positions passed in. tempindex and
     * tempindex2 follow the user's taps and decide which rows are highlighted.
     */
    private int index, index2, tempindex, tempindex2;
    private RecyclerView recyclerView, recyclerViewChilden;
    private LinearLayout ll_children;

    public HelpSellTwoListPopupWindow(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        viewRoot = mInflater.inflate(R.layout.findcar_type_pop_layout, null);
        recyclerView = viewRoot.findViewById(R.id.recyclerView);
        recyclerViewChilden = viewRoot.findViewById(R.id.recyclerView2);
        ll_children = viewRoot.findViewById(R.id.ll_children);

        setContentView(viewRoot);
        //设置宽高
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int height = SysUtils.Dp2Px(context, 300);
        setWidth(width);
        setHeight(height);
        //设置弹框是否可获取焦点
        setFocusable(false);
        //设置点击其他地方，弹框是否消失
        setOutsideTouchable(false);
        //设置动画
        setAnimationStyle(R.style.popmenu_animation);
        //设置弹框消失的监听
        setOnDismissListener(this);
    }

    /**
     * Resets the temporary indices to the committed ones and hides the child pane, which reappears
     * only after a parent row is tapped. Then it rebuilds the parent list.
     */
    public void setNotifayChanged(List<Map<String, String>> data, int index1, int index2) {
        datas = data;
        index = index1;
        this.index2 = index2;
        tempindex = index1;
        tempindex2 = index2;
        ll_children.setVisibility(View.GONE);
        setView();
    }

    /**
     * A new layout manager and adapter are set on each call, so the parent list always shows the
     * current data.
     */
    public void setView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new BaseAdapter<Map<String, String>>(context, R.layout.findcar_type_list1, datas) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> data, int position) {
                TextView tv = holder.getView(R.id.tv_name);
                tv.setText(data.get("name"));
                if (tempindex == position) {
                    tv.setTextColor(Color.parseColor("#366EFF"));
                } else {
                    tv.setTextColor(Color.parseColor("#1a1a1a"));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, if parent 2 and child 3 are committed, tapping parent 2
                        // again keeps child 3 highlighted, while tapping parent 5 moves the
                        // highlight to child 0, the "all" row.
                        if (index == position) {
                            tempindex2 = index2;
                        } else {
                            tempindex2 = 0;
                        }
                        tempindex = position;
                        notifyDataSetChanged();
                        // A parent with an empty pbid has no child list: it reports position and
                        // child 0 with empty ids and closes. Every parent map needs a non-null
                        // "pbid", or this call throws.
                        if (data.get("pbid").equals("")) {
                            if (mOnCallBack != null) {
                                mOnCallBack.chooseType(data.get("name"), data.get("name"), position, 0, "", "");
                            }
                            dismiss();
                        } else {
                            // Only a parent with a non-empty pbid reaches the request. The child
                            // pane stays as it was until the reply arrives.
                            AjaxParams params = new AjaxParams();
                            params.put("pbid", data.get("pbid"));
                            params.put("type", data.get("type"));
                            NetWorkUtils.client.post(com.melrenia.wellevio.utils.ServerHost.url("https://loanfinance.example/extraOrder/pseries?U=" + Global.getInstance().getCookie_u() + "&version=5&platformN=ch168&appversion=" + NetWorkUtils.version), params, new AjaxCallBack<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    super.onSuccess(s);
                                    try {
                                        // The reply must hold data.pseries as an array of objects
                                        // with string psid and name. A missing key throws and is
                                        // caught below, which leaves the child pane unchanged.
                                        JSONObject obj = new JSONObject(s).getJSONObject("data");
                                        List<Map<String, String>> listData = new ArrayList<>();
                                        for (int i = 0; i < obj.getJSONArray("pseries").length(); i++) {
                                            Map<String, String> childrenMap = new HashMap<>();
                                            childrenMap.put("psid", obj.getJSONArray("pseries").getJSONObject(i).getString("psid"));
                                            childrenMap.put("name", obj.getJSONArray("pseries").getJSONObject(i).getString("name"));
                                            listData.add(childrenMap);
                                        }
                                        // For example, three series give four rows. Row 0 is the
                                        // "all" row with an empty psid, so the reset value
                                        // tempindex2 = 0 highlights it.
                                        if (listData.size() > 0) {
                                            Map<String, String> childrenMap = new HashMap<>();
                                            childrenMap.put("psid", "");
                                            childrenMap.put("name", "全部车系");
                                            listData.add(0, childrenMap);
                                        }
                                        // The "all" row is only added to a list that already has
                                        // items, so the list is empty only when the reply had no
                                        // series; then the pane is hidden.
                                        if (listData.size() > 0) {
                                            ll_children.setVisibility(View.VISIBLE);
                                            recyclerViewChilden.setLayoutManager(new LinearLayoutManager(context));
                                            recyclerViewChilden.setAdapter(new BaseAdapter<Map<String, String>>(context, R.layout.findcar_type_list2, listData, true) {
                                                @Override
                                                protected void convert(ViewHolder holder2, Map<String, String> data2, int position2) {
                                                    TextView tv_title = holder2.getView(R.id.tv_title);
                                                    TextView tv_name = holder2.getView(R.id.tv_name);
                                                    tv_name.setText(data2.get("name"));
                                                    if (tempindex2 == position2) {
                                                        tv_name.setTextColor(Color.parseColor("#366EFF"));
                                                    } else {
                                                        tv_name.setTextColor(Color.parseColor("#1a1a1a"));
                                                    }
                                                    tv_title.setVisibility(View.GONE);
                                                    tv_name.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The parent's map and position are captured from
                                                            // the outer row. An "all" pick sends an empty psid,
                                                            // and the header then shows the parent name.
                                                            if (mOnCallBack != null) {
                                                                mOnCallBack.chooseType(data.get("name"), data2.get("name"), position, position2, data.get("pbid"), data2.get("psid"));
                                                            }
                                                            dismiss();
                                                        }
                                                    });
                                                }

                                                @Override
                                                protected void convert(ViewHolder holder1, Map<String, String> data1) {

                                                }
                                            });
                                        } else {
                                            ll_children.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t, int errorNo, String strMsg) {
                                    super.onFailure(t, errorNo, strMsg);
                                    ToastUtil.show(context, "网络连接失败");
                                }
                            });

                        }
                    }
                });
            }

            @Override
            protected void convert(ViewHolder holder, Map<String, String> data) {

            }
        });
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Holds a single listener; each setOnCallback call replaces the previous one.
     */
    public OnCallback mOnCallBack = null;

    public interface OnCallback {
        void chooseType(String name1, String name2, int index1, int index2, String pppid, String spid);
    }

    public void setOnCallback(OnCallback mOnCallBack) {
        this.mOnCallBack = mOnCallBack;
    }
}
