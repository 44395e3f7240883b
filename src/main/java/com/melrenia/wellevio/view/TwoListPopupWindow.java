/*
 * A full-width popup offers a two-level choice: a top list of maps read by their "name" and "pbid"
 * keys and, for a top row whose "pbid" is non-empty, a second list fetched from the network into
 * the child panel. setNotifayChanged supplies the rows and the caller's committed selection, then
 * setView binds the top list. Tapping a top row either reports it at once or posts a request whose
 * response builds the child list. index and index2 hold the selection passed in, while tempindex
 * and tempindex2 track the highlighted rows as the user browses. A completed choice goes to the
 * OnCallback and then dismisses the popup.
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

import com.google.gson.Gson;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.FindCarTypeBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TwoListPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private Context context;
    private LayoutInflater mInflater;
    private View viewRoot;

    private RecyclerView recyclerView;
    private RecyclerView recyclerViewChilden;
    private LinearLayout ll_children;

    /**
     * Rows highlighted while browsing; they start from index and index2 and move with taps without
     * changing them.
     */
    private int tempindex;
    private int tempindex2;

    private List<Map<String, String>> datas;
    /**
     * The selection the caller passed in, used to restore the child highlight when the user
     * returns to the same top row.
     */
    private int index;
    private int index2;

    private String url = "";

    /**
     * The context is cast to Activity to read the screen width, so any other Context throws
     * ClassCastException; url is sent as the "m" parameter of every child-list request.
     */
    public TwoListPopupWindow(final Context mContext, String url) {
        super();
        this.context = mContext;
        this.url = url;
        mInflater = LayoutInflater.from(mContext);
        viewRoot = mInflater.inflate(R.layout.findcar_type_pop_layout, null);
        recyclerView = viewRoot.findViewById(R.id.recyclerView);
        recyclerViewChilden = viewRoot.findViewById(R.id.recyclerView2);
        ll_children = viewRoot.findViewById(R.id.ll_children);
        setContentView(viewRoot);
        //获取屏幕的宽度
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        // Height is fixed at 300 dp converted to pixels, whatever the list length.
        int height = SysUtils.Dp2Px(mContext, 300);
        setWidth(width);
        setHeight(height);
        // Not focusable and not outside-touchable, so taps outside do not close it; it closes
        // through the dismiss() calls after a choice or through its owner.
        setFocusable(false);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.popmenu_animation);
        setOnDismissListener(this);

    }


    /**
     * Call before showing, since datas is only set here; hiding the child panel means it reappears
     * only after a top row loads its children.
     */
    public void setNotifayChanged(List<Map<String, String>> data, int index, int index2) {
        datas = data;
        this.index = index;
        this.index2 = index2;
        tempindex = index;
        tempindex2 = index2;
        ll_children.setVisibility(View.GONE);
        setView();
    }

    public void setView() {
        // A new layout manager and adapter are built on each call, so the top list is fully
        // rebound from datas.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new BaseAdapter<Map<String, String>>(context, R.layout.findcar_type_list1, datas) {
            @Override
            protected void convert(final ViewHolder holder, final Map<String, String> item, final int position) {
                final TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(item.get("name"));
                // tempindex decides the highlight, and notifyDataSetChanged after a tap rebinds
                // every row so only the tapped one keeps it.
                if (tempindex == position) {
                    tv_name.setTextColor(Color.parseColor("#366EFF"));
                } else {
                    tv_name.setTextColor(Color.parseColor("#1a1a1a"));
                }
                tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //如果是同一位置 显示上次选择的position
                        if (index == position) {
                            tempindex2 = index2;
                        } else {
                            //切换不同位置,刷新
                            tempindex2 = 0;
                        }
                        tempindex = position;
                        notifyDataSetChanged();
                        // With no children, the top row's name is reported as both values, with
                        // child position 0 and empty ids.
                        if (item.get("pbid").equals("")) {//没有二级
                            if (mOnCallBack != null) {
                                mOnCallBack.chooseType(item.get("name"), item.get("name"), position, 0, "", "");
                            }
                            dismiss();
                        } else {
                            // "c" is fixed, "m" is the url given to the constructor and "pbid"
                            // names the tapped row's children.
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("c", "buy");
                            params.put("m", url);
                            params.put("pbid", item.get("pbid"));
                            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(context) {
                                @Override
                                public void hitLoading() {

                                }

                                @Override
                                public void success(String json) {
                                    FindCarTypeBean bean = new Gson().fromJson(json, FindCarTypeBean.class);
                                    List<FindCarTypeBean.LBeanX.PsidBean> psidList = bean.getL().getPsid();
                                    // Only the first psid group is shown. An empty list hides the
                                    // child panel; a failed request keeps its previous state.
                                    if (psidList.size() > 0) {
                                        final List<FindCarTypeBean.LBeanX.PsidBean.LBean> dataList = psidList.get(0).getL();
                                        ll_children.setVisibility(View.VISIBLE);
                                        recyclerViewChilden.setLayoutManager(new LinearLayoutManager(context));
                                        // A fresh child adapter replaces any previous one, so the
                                        // child list matches the last top row whose request
                                        // succeeded.
                                        recyclerViewChilden.setAdapter(new BaseAdapter<FindCarTypeBean.LBeanX.PsidBean.LBean>(context, R.layout.findcar_type_list2, dataList, true) {
                                            @Override
                                            protected void convert(final ViewHolder holder2, final FindCarTypeBean.LBeanX.PsidBean.LBean data, final int position2) {
                                                TextView tv_title = holder2.getView(R.id.tv_title);
                                                TextView tv_name = holder2.getView(R.id.tv_name);
                                                tv_name.setText(data.getV());
                                                if (tempindex2 == position2) {
                                                    tv_name.setTextColor(Color.parseColor("#366EFF"));
                                                } else {
                                                    tv_name.setTextColor(Color.parseColor("#1a1a1a"));
                                                }
                                                // A non-empty title shows as a header above the
                                                // value; an empty one hides the header.
                                                if (!data.getTitle().equals("")) {
                                                    tv_title.setText(data.getTitle());
                                                    tv_title.setVisibility(View.VISIBLE);
                                                } else {
                                                    tv_title.setVisibility(View.GONE);
                                                }
                                                tv_name.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (mOnCallBack != null) {
                                                            // item and position are the top row captured when
                                                            // this child list was built, so the report always
                                                            // pairs the child with its own parent.
                                                            mOnCallBack.chooseType(item.get("name"), data.getV(), position, position2, item.get("pbid"), data.getK());
                                                        }
                                                        dismiss();
                                                    }
                                                });
                                            }

                                            // Empty; this adapter binds everything in the
                                            // three-argument convert.
                                            @Override
                                            protected void convert(ViewHolder holder, FindCarTypeBean.LBeanX.PsidBean.LBean bean) {

                                            }
                                        });
                                    } else {
                                        ll_children.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t, int errorNo, String strMsg) {
                                    // Only a toast is shown; tempindex has already moved to the
                                    // tapped row, so the top highlight changes even though no
                                    // children loaded.
                                    ToastUtil.show(context, "网络连接失败");
                                }
                            });
                        }
                    }
                });
            }

            @Override
            protected void convert(ViewHolder holder, Map<String, String> map) {

            }

        });
    }


    /**
     * The popup registers itself as this listener in the constructor; nothing runs on dismiss.
     */
    @Override
    public void onDismiss() {
    }


    /**
     * Null by default; each call site checks it, so without a callback a choice still dismisses
     * the popup but reports nothing.
     */
    public OnCallback mOnCallBack = null;


    public void setOnCallback(OnCallback onCallback) {
        this.mOnCallBack = onCallback;
    }

    public interface OnCallback {
        /**
         * strVal is the top row's name, name the shown value (child value or the top name again),
         * index and index2 the positions, labelId the top row's pbid and subLabelkey the child's
         * key; both ids are empty when the top row has no children.
         */
        void chooseType(String strVal, String name, int index, int index2, String labelId, String subLabelkey);
    }

}
