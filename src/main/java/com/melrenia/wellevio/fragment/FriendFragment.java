/*
 * Loads the user's friends grouped under title letters and shows them in a ListView with a letter
 * side bar. Tapping a row opens the friend's detail screen, and a follow button follows or
 * unfollows that friend. initView wires pull-to-refresh to initData and side-bar touches to list
 * scrolling. initData posts c=my, m=myFriend and rebuilds dataList and letters from nested "l"
 * arrays. The init flag separates the first load, which creates the adapter, from refreshes, which
 * reuse it. follow posts c=user, m=userFriend and updates the row map's isFirend in place.
 */
package com.melrenia.wellevio.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.htmlcontainer.view.LBQCommonDialog;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.adapter.V40MyFriendAdapter;
import com.melrenia.wellevio.adapter.V40SimpeGroupItemHaveTitle;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.XpopupUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.CustomSlideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendFragment extends ObvaVo168Fragment {

    private BaseRefreshLayout mBaseRefreshLayout;
    private ListView list1;
    /**
     * One entry per title group; the side bar searches it by title to find the row to jump to.
     */
    private List<V40SimpeGroupItemHaveTitle> dataList=new ArrayList<>();
    private V40MyFriendAdapter adapter;
    /**
     * True until the first fully parsed response; decides whether success builds a new adapter or
     * refreshes the existing one.
     */
    private boolean init=true;
    private CustomSlideBar mCustomSlideBar;
    private TextView float_letter;
    /**
     * Group titles in response order; filled in success, emptied in hitLoading, and handed to the
     * side bar.
     */
    private List<String> letters=new ArrayList<>();

    public static FriendFragment newInstance() {
        Bundle args = new Bundle();
        FriendFragment fragment = new FriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle
                                     savedInstanceState) {
        View view = inflater.inflate(R.layout.my_friend, container, false);
        initView(view);
        // Records a page-view event every time the view is created.
        CheEventTracker.onEvent("CH168_WDDGZ_GZDR_P");
        initData();
        return view;
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "myFriend");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(activity) {

            @Override
            public void success(String result) {

                try {
                    // Expects an object whose "l" array holds groups, each with a title "t" and
                    // its own "l" array of members. A missing key or wrong type throws
                    // JSONException and ends up in the catch block.
                    JSONArray arrtry = (new JSONObject(result)).getJSONArray("l");
                    // The first load creates a fresh list because no adapter exists yet. Later
                    // loads clear the existing list so the adapter's reference stays valid.
                    if (init) {
                        dataList = new ArrayList<>();
                    } else {
                        dataList.clear();
                    }
                    for (int i = 0; i < arrtry.length(); i++) {
                        JSONObject item = (JSONObject) arrtry.get(i);
                        JSONArray itemList = item.getJSONArray("l");
                        List<Map<String, String>> ll = new ArrayList<>();
                        for (int j1 = 0; j1 < itemList.length(); j1++) {
                            JSONObject itemm = (JSONObject) itemList.get(j1);
                            // Each member becomes a flat string map; optString stores "" for
                            // absent keys, so later map.get calls on these keys do not return
                            // null.
                            Map<String, String> map = new HashMap<>();
                            map.put("uid", itemm.optString("uid"));
                            map.put("avatar", itemm.optString("avatar"));
                            map.put("title", itemm.optString("title"));
                            map.put("type", itemm.optString("type"));
                            map.put("type2", itemm.optString("type2"));
                            map.put("realshop", itemm.optString("realshop"));
                            map.put("license", itemm.optString("license"));
                            map.put("level", itemm.optString("level"));
                            map.put("isTryUser", itemm.optString("isTryUser"));
                            map.put("friend", itemm.optString("friend"));
                            map.put("isVisitCheck", itemm.optString("isVisitCheck"));
                            map.put("isVisitCheckTipButton", itemm.optString("isVisitCheckTipButton"));
                            map.put("isVisitCheckTip", itemm.optString("isVisitCheckTip"));
                            map.put("userVip", itemm.optString("userVip"));
                            map.put("isYlPlus", itemm.optString("isYlPlus"));
                            map.put("isBail", itemm.optString("isBail"));
                            map.put("showT", itemm.optString("showT"));
                            map.put("show4s", itemm.optString("show4s"));
                            map.put("showP", itemm.optString("showP"));
                            map.put("isFirend", itemm.optString("isFirend"));
                            map.put("isBrandVip", itemm.optString("isBrandVip"));
                            ll.add(map);
                        }
                        letters.add(item.getString("t"));
                        dataList.add(new V40SimpeGroupItemHaveTitle(item.getString("t"), ll));
                    }

                    if (init) {

                        // Built only once; row taps open the detail screen with the uid, and
                        // follow taps go to follow(map).
                        adapter = new V40MyFriendAdapter(activity, dataList,
                                new V40MyFriendAdapter.ItemClickListenner() {
                                    @Override
                                    public void ItemClick(Map<String, String> map) {
                                        Intent intent = new Intent(activity, V40UserDetailActivity.class);
                                        intent.putExtra("uid", map.get("uid"));
                                        startActivity(intent);
                                    }
                                }, new V40MyFriendAdapter.ItemFollowClickListenner() {//关注
                            @Override
                            public void Click(Map<String, String> map) {
                                follow(map);
                            }
                        });
                        list1.setAdapter(adapter);

                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    // The side bar gets the titles in the same order as dataList.
                    mCustomSlideBar.setLetterArr(letters.toArray(new String[letters.size()]));
                    mCustomSlideBar.setVisibility(View.VISIBLE);

                    // Cleared only after a complete parse, so a first load that fails to parse
                    // leaves init true and the next refresh builds the adapter.
                    init = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (!init) {
                        adapter.notifyDataSetChanged();
                    }
                    showToast("数据加载失败");
                }
            }

            @Override
            public void hitLoading() {
                letters.clear();
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable error, int code, String msg) {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });

    }

    /**
     * isFirend "3" follows at once with type 0; any other value, including "", asks for
     * confirmation first and then unfollows with type 1.
     */
    private void follow(final Map<String, String> map) {
        final String isFirend = map.get("isFirend");
        final String uid = map.get("uid");
        if (isFirend.equals("3")) {//点击加关注
            showProgressLoading("正在提交...");
            Map<String, Object> params = new HashMap<>();
            params.put("c", "user");
            params.put("m", "userFriend");
            params.put("type", "0");
            params.put("uid", uid);
            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(activity) {

                @Override
                public void onFailure(Throwable error, int code, String msg) {
                    disProgressLoading();
                    showToast("网络连接失败");
                }

                @Override
                public void success(String result) {
                    // Marks the row as followed locally and redraws it without reloading the list.
                    map.put("isFirend", "0");
                    adapter.notifyDataSetChanged();

                }

                @Override
                public void hitLoading() {
                    disProgressLoading();
                }
            });
        } else {
            XpopupUtils.showCommentDialog(getActivity(),"提示", "确定不再关注吗？", "确定", "取消", new LBQCommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (!confirm) {
                        return;
                    }
                    showProgressLoading("正在提交...");
                    Map<String, Object> params = new HashMap<>();
                    params.put("c", "user");
                    params.put("m", "userFriend");
                    params.put("type", "1");//取消关注
                    params.put("uid", uid);
                    NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(activity) {

                        @Override
                        public void onFailure(Throwable error, int code, String msg) {
                            disProgressLoading();
                            showToast("网络连接失败");
                        }

                        @Override
                        public void success(String result) {
                            // Marks the row as not followed ("3") so the next tap follows again.
                            map.put("isFirend", "3");
                            adapter.notifyDataSetChanged();

                        }

                        @Override
                        public void hitLoading() {
                            disProgressLoading();
                        }
                    });
                }


            });
        }

    }


    /**
     * The loading dialog opened here is closed by the first request's hitLoading or onFailure.
     */
    private void initView(View view) {
        initHeader(view);
        showLoadingDialog("");
        mBaseRefreshLayout = (BaseRefreshLayout) view.findViewById(R.id.swipeLayout);
        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        list1 = (ListView) view.findViewById(R.id.list1);
        list1.setDividerHeight(0);


        float_letter = (TextView) view.findViewById(R.id.float_letter);

        mCustomSlideBar = view.findViewById(R.id.slideBar);
        mCustomSlideBar.setOnTouchLetterChangeListenner(new CustomSlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String letter) {
                float_letter.setText(letter);
                if (isTouched) {
                    float_letter.setVisibility(View.VISIBLE);
                } else {
                    // The floating letter shows while touching and hides 100 ms after release.
                    float_letter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            float_letter.setVisibility(View.GONE);
                        }
                    }, 100);
                }
                // "+" jumps to the top. Any other letter selects the first group whose title
                // matches, using the group index as the list position, and an unmatched letter
                // does not scroll.
                if (letter.equals("+")) {
                    list1.setSelection(0);
                } else {
                    for (int i = 0; i < dataList.size(); i++) {
                        String iLetter = dataList.get(i).getTitle();
                        if (letter.equals(iLetter)) {
                            list1.setSelection(i);
                            break;
                        }
                    }
                }
            }
        });

    }

    private void initHeader(View view) {

    }

}
