/*
 * Shows one ranking list for a chosen level, with an optional horizontal row of tags that switches
 * the level. newInstance packs the tag list and starting level into arguments, which onCreate
 * reads before it registers the fragment on the event bus. onCreateView then wires both lists,
 * pauses Glide image loading while scrolling and starts the first request. getData posts the host
 * activity's type and area with the current level, and a successful reply refills the shared list.
 * A tag tap or a bus message with code 15 and flag "mes_success" repeats the request, so the host
 * must be a HotRankingActivity.
 */
package com.melrenia.wellevio.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.google.gson.Gson;
import com.melrenia.wellevio.HotRankingActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.HotRankingAdapter;
import com.melrenia.wellevio.adapter.HotRankingTagAdapter;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.bean.EventMessage;
import com.melrenia.wellevio.bean.TopHotBean;
import com.melrenia.wellevio.bean.TopHotBean2;
import com.melrenia.wellevio.bean.TopHotParamsBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.untils.EventBusUtils;
import com.melrenia.wellevio.utils.CenterLayoutManager;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.RecycleViewItemLine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotRankingFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private RecyclerView mTagRecyclerView;
    private HotRankingAdapter mAdapter;
    private HotRankingActivity activity;
    /**
     * Passed to the list adapter when it is built; setSuccessDataView clears and refills this same
     * object rather than replacing it, so the adapter can redraw it with notifyDataSetChanged.
     */
    private List<TopHotBean.ListBean> list = new ArrayList<>();
    /**
     * Starts empty so that initTagRecyclerView finds zero tags and hides the row when no arguments
     * were given; onCreate replaces it with the argument list.
     */
    private List<TopHotParamsBean.LevelsBean.ChildBean> tagList = new ArrayList<>();
    private HotRankingTagAdapter tagAdapter;
    /**
     * Sent as the "level" request parameter; it comes from the arguments and is overwritten when a
     * tag is tapped.
     */
    private String level;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host; getData needs this activity's
        // getAretype and getAreaId.
        activity = (HotRankingActivity) context;
    }

    public static HotRankingFragment newInstance(List<TopHotParamsBean.LevelsBean.ChildBean> list, String level) {
        Bundle args = new Bundle();
        // The list must be a Serializable implementation such as ArrayList, or this cast fails.
        args.putSerializable("list", (Serializable) list);
        args.putString("level", level);
        HotRankingFragment fragment = new HotRankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tagList = (List<TopHotParamsBean.LevelsBean.ChildBean>) bundle.getSerializable("list");
            level = bundle.getString("level");
        }
        // Registration spans the fragment's whole life, from onCreate to onDestroy, not just the
        // life of its view.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        // The check keeps unregistering harmless if the fragment was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sales_ranking_view, container, false);
        initView(view);
        return view;
    }


    /**
     * Views are found before the adapters are built, and the tag row runs before getData so that
     * its matching step has settled the selection first.
     */
    public void initView(View view) {
        initFindViewById(view);
        initTagRecyclerView();
        initRecyclerView();
        initGlideOptimize();
        getData();
        // The request is asynchronous, so the dialog is shown before its callback can hide it in
        // hitLoading or onFailure.
        UILoadingDialog.showLoading(activity, "1", "正在加载...", true);
    }

    private void initFindViewById(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mTagRecyclerView = view.findViewById(R.id.tag_recycler_view);
    }


    private void initTagRecyclerView() {
        // With no tags the method returns early, so tagAdapter stays unset.
        if (tagList.size() == 0) {
            mTagRecyclerView.setVisibility(View.GONE);
            return;
        } else {
            mTagRecyclerView.setVisibility(View.VISIBLE);
        }
        // The tag matching the current level is selected; the first tag if none matches.
        boolean found = false;
        for (TopHotParamsBean.LevelsBean.ChildBean tag : tagList) {
            // The !found test keeps at most one tag selected when values repeat; with values a, b,
            // a and level a, only index 0 is selected.
            boolean sel = !found && TextUtils.equals(tag.getValue(), level);
            tag.setSelect(sel);
            found |= sel;
        }
        // The fallback marks the first tag but leaves level unchanged, so the request still sends
        // the original level.
        if (!found) {
            tagList.get(0).setSelect(true);
        }
        CenterLayoutManager layoutManager = new CenterLayoutManager(activity,
                LinearLayoutManager.HORIZONTAL, false);
        mTagRecyclerView.setLayoutManager(layoutManager);
        tagAdapter = new HotRankingTagAdapter(activity, R.layout.view_tag_sales_rank, tagList);
        // Converted to pixels once here and captured by the decoration below.
        int rightAndLeft = SizeUtils.dp2px(16);
        int space = SizeUtils.dp2px(6);
        int top = SizeUtils.dp2px(12);
        mTagRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                RecyclerView.Adapter adapter = parent.getAdapter();
                RecyclerView.LayoutManager manager = parent.getLayoutManager();
                if (null == adapter || null == manager) {
                    return;
                }
                // The first item gets 16dp on its left and 6dp on its right, and the last gets the
                // mirror of that. Other items get 6dp on each side, so neighbours sit 12dp apart.
                // With one tag, position 0 wins, giving 16dp and 6dp.
                if (position==0){
                    outRect.left=rightAndLeft;
                    outRect.right=space;
                }else if (tagAdapter.getData().size()>position&&position ==tagAdapter.getData().size()-1){
                    outRect.left=space;
                    outRect.right=rightAndLeft;
                }else{
                    outRect.left=space;
                    outRect.right=space;
                }
                outRect.top = top;
            }
        });
        mTagRecyclerView.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListeners<TopHotParamsBean.LevelsBean.ChildBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, TopHotParamsBean.LevelsBean.ChildBean rankBean, int position) {
                // Out-of-range positions are ignored, so the selection and level stay as they
                // were.
                if (tagList.size() <= position || position < 0) {
                    return;
                }
                // The new value is copied into level before getData runs, so the request uses the
                // tapped tag.
                for (int i = 0; i < tagList.size(); i++) {
                    if (i == position) {
                        tagList.get(i).setSelect(true);
                        level = tagList.get(i).getValue();
                    } else {
                        tagList.get(i).setSelect(false);
                    }
                }
                tagAdapter.notifyDataSetChanged();
                getData();
                // A fresh RecyclerView.State is passed because the call needs one and none is kept
                // here.
                layoutManager.smoothScrollToPosition(mTagRecyclerView, new RecyclerView.State(), position);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        //列表
        mAdapter = new HotRankingAdapter(activity, R.layout.item_hot_ranking_view, R.layout.layout_common_auth_view, list, true);
        mRecyclerView.setAdapter(mAdapter);
        // The divider colour is EDEDF0, with 16dp converted to pixels.
        RecycleViewItemLine recycleViewItemLine = new RecycleViewItemLine(activity, 0,
                1, Color.parseColor("#EDEDF0"), SizeUtils.dp2px(16));
        mRecyclerView.addItemDecoration(recycleViewItemLine);
    }

    private void initGlideOptimize() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both branches behave the same, except that from API 17 a detached fragment is
                // also skipped. Any state other than idle, whether dragging or settling, pauses
                // image requests, and reaching idle resumes them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!isDetached() && activity != null && !activity.isFinishing()) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            Glide.with(HotRankingFragment.this)
                                    .resumeRequests();
                        } else {
                            Glide.with(HotRankingFragment.this)
                                    .pauseRequests();
                        }
                    }
                } else {
                    // Glide is not called once the host activity is finishing.
                    if (activity != null && !activity.isFinishing()) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            Glide.with(HotRankingFragment.this)
                                    .resumeRequests();
                        } else {
                            Glide.with(HotRankingFragment.this)
                                    .pauseRequests();
                        }
                    }
                }
            }
        });
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        // The fixed "c" and "m" values go with every request; only type, areaId and level change
        // between calls.
        params.put("c", "my");
        params.put("m", "hot");
        params.put("type", activity.getAretype());
        params.put("areaId", activity.getAreaId());
        params.put("level", level);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void success(String data) {
                Gson gson = new Gson();
                TopHotBean2 topHotBean2 = gson.fromJson(data, TopHotBean2.class);
                // getL yields a TopHotBean; setSuccessDataView also copes with null.
                setSuccessDataView(topHotBean2.getL());
            }

            @Override
            public void hitLoading() {
                // This callback and onFailure both close the dialog opened in initView.
                UILoadingDialog.hideLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                UILoadingDialog.hideLoading();
            }
        });
    }

    public void setSuccessDataView(TopHotBean topHotBean) {
        if (topHotBean != null) {
            // Old rows are cleared first, so a reply with an empty or missing list wipes the
            // previous level's rows instead of leaving them shown.
            list.clear();
            List<TopHotBean.ListBean> rankingList = topHotBean.getList();
            if (rankingList == null || rankingList.size() == 0) {
                setEmptyView();
            } else {
                list.addAll(rankingList);
            }
            // The adapter is redrawn after the list changes, both when rows were added and when it
            // was left empty.
            mAdapter.notifyDataSetChanged();
        } else {
            //空布局
            list.clear();
            // A null bean clears the list the same way as an empty one.
            mAdapter.notifyDataSetChanged();
            setEmptyView();
        }
    }

    public void setEmptyView() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadRankSuccess(EventMessage msg) {
        // Delivered on the main thread because of ThreadMode.MAIN. Only code 15 with the flag
        // "mes_success" reloads the list, and every other message is ignored.
        if (msg.getCode() == 15 && TextUtils.equals(msg.getFlag(), "mes_success")) {
            getData();
        }
    }
}
