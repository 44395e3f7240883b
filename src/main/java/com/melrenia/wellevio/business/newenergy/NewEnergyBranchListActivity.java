/*
 * Lists series entries grouped under index letters, with a side letter bar for jumping between
 * groups. onCreate wires the list, the pull-to-refresh layout and the letter bar, then triggers a
 * refresh, whose handler is initList. initList flattens the reply from letter groups into rows
 * tagged with their letter, and those rows back both the adapter and the letter lookups. The
 * letter bar is shown only when there is more than one letter. Each row holds a nested list, and a
 * tap on one of its entries opens NewEnergyActivity for that entry.
 */
package com.melrenia.wellevio.business.newenergy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.main.view.CarIndexSlideBar;
import com.melrenia.wellevio.business.newenergy.adapter.NewEnergyIndexItemsAdapter;
import com.melrenia.wellevio.business.newenergy.bean.PsBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewEnergyBranchListActivity extends V40ObvaVo168Activity {
    private RecyclerView list1;
    private NewEnergyAdapter adapter;
    /**
     * Shared by the adapter, the scroll listener and the letter-bar lookup. A successful load
     * clears and refills it in place, so the adapter keeps the same list instance.
     */
    private List<PsBean.PsBeanInner> list = new ArrayList<>();
    private SmartRefreshLayout swipeLayout;

    public static void start(Context activity) {
        Intent intent = new Intent(activity, NewEnergyBranchListActivity.class);
        activity.startActivity(intent);
    }

    private CarIndexSlideBar mSlideBar;
    private TextView float_letter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_car_index2_new_energy);
        initHeader();

        swipeLayout = (SmartRefreshLayout) this.findViewById(R.id.swipeLayout);
        list1 = (RecyclerView) this.findViewById(R.id.list1);
        // The adapter is bound before any data exists; rows appear only after the first refresh
        // fills list.
        adapter = new NewEnergyAdapter(list);
        list1.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initList();
            }
        });
        // Keeps the letter bar in step with scrolling by highlighting the letter of the first
        // visible row. Positions outside list, such as -1 when nothing is laid out, are ignored.
        // It assumes the RecyclerView's layout manager is a LinearLayoutManager.
        list1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) list1.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition < 0 || firstVisibleItemPosition >= list.size()) {
                    return;
                }
                PsBean.PsBeanInner s = list.get(firstVisibleItemPosition);
                mSlideBar.setChoose(s.getLetter());
            }
        });


        // mSlideBar is assigned here, after the scroll listener that uses it is added; this works
        // because that listener first runs on a later scroll.
        float_letter = findViewById(R.id.float_letter);
        mSlideBar = findViewById(R.id.slideBar);
        mSlideBar.setOnTouchLetterChangeListenner(new CarIndexSlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouch, final String s) {
                float_letter.setText(s);
                if (isTouch) {
                    float_letter.setVisibility(View.VISIBLE);
                } else {
                    float_letter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            float_letter.setVisibility(View.GONE);
                        }
                    }, 100);

                }
                for (int i = 0, length = list.size(); i < length; i++) {
                    if (TextUtils.equals(list.get(i).getLetter(), s)) {
                        list1.scrollToPosition(i);
                        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) list1.getLayoutManager();
                        // An offset of 0 puts the row at the very top; scrollToPosition alone only
                        // scrolls as far as needed to make the row visible.
                        mLinearLayoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }

            }
        });

        // Hidden until a load reports at least two letters.
        mSlideBar.setVisibility(View.GONE);



        // Fires the refresh listener, and through it the first initList, as soon as the screen is
        // created.
        swipeLayout.autoRefresh();

    }

    private void initHeader() {
        showTitle("新能源车");
        showBackButton();

    }


    /**
     * Posts c=infoSection, m=xnyPseries and expects l.list: an array of groups, each with a letter
     * t and rows l. Every callback shown ends the refresh, so the user can pull again. A parse
     * error is printed and shows no toast.
     */
    private void initList() {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "infoSection");
        map.put("m", "xnyPseries");
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void hitLoading() {
                swipeLayout.finishRefresh();
            }

            @Override
            public void onFailure(Throwable t, int strMsg, String errorNo) {
                hideLoadingDialog();
                swipeLayout.finishRefresh();
                showToast("网络连接失败");
            }

            @Override
            public void success(String response) {
                swipeLayout.finishRefresh();
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    JSONArray index = jsonObject.getJSONObject("l").getJSONArray("list");
                    List<PsBean> listOutter = index.toJavaList(PsBean.class);
                    // letters holds one entry per group in reply order. For example, groups A with
                    // 2 rows and B with 3 rows give letters [A, B] and five rows, the first two
                    // tagged A.
                    String[] letters = new String[listOutter.size()];
                    List<PsBean.PsBeanInner> rows = new ArrayList<>();
                    for (int i = 0; i < listOutter.size(); i++) {
                        PsBean psBean = listOutter.get(i);
                        // Each row is tagged with its group's letter, so the scroll listener and
                        // the letter-bar lookup can work from the flat list.
                        for (PsBean.PsBeanInner psBeanInner : psBean.getL()) {
                            psBeanInner.setLetter(psBean.getT());
                        }
                        rows.addAll(psBean.getL());
                        letters[i] = psBean.getT();
                    }
                    // 刷新时替换旧数据
                    list.clear();
                    list.addAll(rows);
                    mSlideBar.setLetters(letters);
                    // The first letter is highlighted to match the top of the freshly loaded list.
                    if (letters.length > 0) {
                        mSlideBar.setChoose(letters[0]);
                    }
                    // An empty or single-group reply hides the bar, since there is nothing to jump
                    // between.
                    if (letters.length <= 1) {
                        mSlideBar.setVisibility(View.GONE);
                    } else {
                        mSlideBar.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Being static, the adapter holds no reference to the activity. It reaches the activity only
     * through mContext, and it wires item clicks only when that context is a
     * NewEnergyBranchListActivity.
     */
    public static class NewEnergyAdapter extends BaseQuickAdapter<PsBean.PsBeanInner, BaseViewHolder> {

        public NewEnergyAdapter(List<PsBean.PsBeanInner> list) {
            super(R.layout.v40_common_list_items_list_tag_22, list);

        }

        @Override
        protected void convert(BaseViewHolder helper, final PsBean.PsBeanInner psBean) {
            // Each row shows its title and a nested ListView. A new NewEnergyIndexItemsAdapter is
            // built from that row's own list every time the row is bound, so a recycled row shows
            // the entries of the row now bound to it.
            helper.setText(R.id.itemContent, psBean.getT());

            NewEnergyIndexItemsAdapter itemListAdapter = new NewEnergyIndexItemsAdapter(mContext, psBean.getL());
            ListView itemList = helper.getView(R.id.itemList);
            itemList.setAdapter(itemListAdapter);
            if (mContext instanceof NewEnergyBranchListActivity) {
                // The listener captures this row's psBean and uses the tapped position directly as
                // an index into psBean.getL().
                itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ((NewEnergyBranchListActivity) mContext).clickListItemPs(psBean.getL().get(position));
                    }
                });
            }
        }


    }

    /**
     * Logs the event and opens NewEnergyActivity with the entry's psid and name, passed as psid
     * and psname, only when Util.checkClick() returns true.
     */
    public void clickListItemPs(PsBean.PsBeanInner.PsInfo info) {
        if (!Util.checkClick()) {
            return;
        }
        CheEventTracker.onEvent("CH168_SY_XNY_DJCX_C");

        Intent intent = new Intent(this, NewEnergyActivity.class);
        intent.putExtra("psid", info.getPsid());
        intent.putExtra("psname", info.getName());
        startActivity(intent);
    }
}
