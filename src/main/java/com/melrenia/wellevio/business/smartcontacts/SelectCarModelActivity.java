/*
 * Lets the user pick car brands from a server-provided list grouped under index letters, and
 * returns the picks as JSON under "pbList". The caller's current picks arrive as JSON and are
 * parsed before the fetch, so matching brands can be marked checked as the list is built. The
 * response is flattened into one list shared with the adapter, holding each group header followed
 * by its brands. The same pass records each header's position per letter and the side bar's
 * letters. Side-bar touches scroll the list through moveToPosition, scrolling moves the bar's
 * highlight, and item taps toggle a brand up to maxSize picks.
 */
package com.melrenia.wellevio.business.smartcontacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.smartcontacts.adapter.CustomerSelectPbAdapter;
import com.melrenia.wellevio.business.smartcontacts.fragment.AddContactsFragment;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CarBranchCustomerBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.InitAddContactsBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.PbOutsideBean;
import com.melrenia.wellevio.business.smartcontacts.view.CmsIndexSlideBar;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCarModelActivity extends V40ObvaVo168Activity {

    private RecyclerView rcy_index_list;

    /**
     * Flattened rows backing the adapter: group headers and brand beans in display order.
     * Positions here are adapter positions.
     */
    private List<MultiItemEntity> list;

    private CmsIndexSlideBar slideBarIndex;
    /**
     * Maps each group's letter to its header's position in list, so the side bar can jump straight
     * to a group.
     */
    private Map<String, Integer> groupIndexs = new HashMap<>();

    private LinearLayoutManager linearLayoutManager;
    private TextView float_letter;
    private View tv_add_pbs;
    private CustomerSelectPbAdapter adapter;
    private List<CarBranchCustomerBean.CarBranchBean> selectedCarBranchBeans;
    /**
     * Upper limit on picks, replaced in onCreate by the "maxSize" extra.
     */
    private int maxSize = 5;

    /**
     * Sends the current picks as JSON text and the pick limit, then starts for a result so the
     * fragment receives "pbList" in its onActivityResult.
     */
    public static void start(AddContactsFragment fragment, List<InitAddContactsBean.CarBranchBean> list, int size, int RequestCode) {
        Intent intent = new Intent(fragment.getActivity(), SelectCarModelActivity.class);
        String s = new Gson().toJson(list);
        intent.putExtra("list", s);
        intent.putExtra("maxSize", size);
        fragment.startActivityForResult(intent, RequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_selectcar_model);

        list = new ArrayList<>();
        // Views and the adapter must exist before getDatas, because its callback fills the
        // adapter's list and sets up the side bar.
        initView();
        initTitle();

        String onGetDate = getIntent().getStringExtra("list");
        maxSize = getIntent().getIntExtra("maxSize", 5);
        Type type = new TypeToken<List<CarBranchCustomerBean.CarBranchBean>>() {
        }.getType();
        // A missing "list" extra gives a null string, which Gson turns into null; the next check
        // replaces it with an empty list.
        selectedCarBranchBeans = new Gson().fromJson(onGetDate, type);
        if (selectedCarBranchBeans == null) {
            selectedCarBranchBeans = new ArrayList<>();
        }
        getDatas();
    }

    private void initTitle() {
        TextView title = findViewById(R.id.title);
        title.setText("选择品牌");
        findViewById(R.id.leftButton).setVisibility(View.VISIBLE);
        findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCarModelActivity.this.finish();
            }
        });
    }

    private void initView() {
        rcy_index_list = findViewById(R.id.rcy_index_list);
        float_letter = findViewById(R.id.float_letter);
        slideBarIndex = findViewById(R.id.slideBarIndex);
        tv_add_pbs = findViewById(R.id.tv_add_pbs);
        tv_add_pbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns every current pick, including preselected brands that the server list
                // did not contain.
                String s = new Gson().toJson(selectedCarBranchBeans);
                intent.putExtra("pbList", s);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        slideBarIndex.setOnTouchLetterChangeListenner(new CmsIndexSlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String letter) {
                float_letter.setText(letter);
                if (isTouched) {
                    float_letter.setVisibility(View.VISIBLE);
                } else {
                    // Hides the floating letter 100 ms after the finger lifts instead of at once.
                    float_letter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            float_letter.setVisibility(View.GONE);
                        }
                    }, 100);
                }
                // If the letter has no entry, the map returns null and unboxing throws a
                // NullPointerException. It is caught, result stays 0, and the list scrolls to the
                // top.
                int result = 0;
                if (!groupIndexs.isEmpty() && !TextUtils.isEmpty(letter)) {
                    try {
                        result = groupIndexs.get(letter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (result >= 0) {
                    moveToPosition(result);
                }
            }
        });


        linearLayoutManager = new LinearLayoutManager(getContext());
        rcy_index_list.setLayoutManager(linearLayoutManager);
        adapter = new CustomerSelectPbAdapter(list);
        // Pins rows whose item view type is 1 at the top while scrolling, without dividers.
        rcy_index_list.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).enableDivider(false).create());

        rcy_index_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // 根据第一个可见项同步右侧字母索引
                    int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Reads from the same list the adapter shows, so the position indexes it
                    // directly.
                    MultiItemEntity multiItemEntity = list.get(position);

                    // Headers carry their letter in getT and brands in getLetter; either one moves
                    // the bar's highlight to the current group.
                    if (multiItemEntity instanceof CarBranchCustomerBean) {
                        slideBarIndex.setChoose(((CarBranchCustomerBean) multiItemEntity).getT());
                    } else if (multiItemEntity instanceof CarBranchCustomerBean.CarBranchBean) {
                        CarBranchCustomerBean.CarBranchBean carBranchBean = (CarBranchCustomerBean.CarBranchBean) multiItemEntity;
                        slideBarIndex.setChoose(carBranchBean.getLetter());
                    }
                }
            }
        });
        rcy_index_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // Header taps change nothing, but the refresh below still runs.
                MultiItemEntity multiItemEntity = list.get(position);
                if (multiItemEntity instanceof CarBranchCustomerBean.CarBranchBean) {
                    CarBranchCustomerBean.CarBranchBean data = (CarBranchCustomerBean.CarBranchBean) multiItemEntity;
                    if (data.isCheckSelect()) {
                        data.setCheckSelect(false);
                        // Finds the pick by the bean's equals; because getDatas inserts the stored
                        // pick instance itself, this matches the tapped row.
                        int i = selectedCarBranchBeans.indexOf(data);
                        if (i != -1) {
                            selectedCarBranchBeans.remove(i);
                        }
                    } else {
                        // With maxSize 5 and five picks, a sixth tap only shows the toast, and the
                        // bean stays unchecked.
                        if (selectedCarBranchBeans.size() < maxSize) {
                            data.setCheckSelect(true);
                            selectedCarBranchBeans.add(data);
                        } else {
                            showToast("品牌偏好最大数量5个，请您重新选择");
                        }
                    }
                }
                adapter1.notifyDataSetChanged();
            }
        });
    }

    private void getDatas() {

        Map<String, Object> params = new HashMap<>();
        // Request parameters selecting the brand-list action; the response is parsed as
        // PbOutsideBean.
        params.put("c", "common");
        params.put("m", "selectPbrand");

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String result) {
                PbOutsideBean pbOutsideBean = new Gson().fromJson(result, PbOutsideBean.class);
                List<CarBranchCustomerBean> customers = pbOutsideBean.getL();
                String[] slideBars = new String[customers.size()];
                for (int i = 0; i < customers.size(); i++) {
                    CarBranchCustomerBean carBranchCustomerBean = customers.get(i);
                    // Stored before the header is added, so the value is exactly the header's
                    // position. For groups A (3 brands) and B (2), A maps to 0 and B maps to 4.
                    groupIndexs.put(carBranchCustomerBean.getT(), list.size());
                    list.add(carBranchCustomerBean);
                    if (null != carBranchCustomerBean.getL()) {
                        for (int m = 0; m < carBranchCustomerBean.getL().size(); m++) {
                            CarBranchCustomerBean.CarBranchBean carBranchBean = carBranchCustomerBean.getL().get(m);
                            int size = carBranchCustomerBean.getL().size();
                            // s is the last index in the group, so only the group's final brand
                            // shows the separator line.
                            int s = size - 1;
                            int selectedIndex = selectedCarBranchBeans.indexOf(carBranchBean);
                            if (selectedIndex != -1) {
                                // Puts the instance from the pick list into the rows, not the
                                // server's copy, so row state and pick list share one object.
                                CarBranchCustomerBean.CarBranchBean checkSelect = selectedCarBranchBeans.get(selectedIndex);
                                checkSelect = checkSelect.setCheckSelect(true);
                                list.add(checkSelect.setCheckShowLine(m == s));
                            } else {
                                list.add(carBranchBean.setCheckShowLine(m == s));
                            }
                        }
                    }
                    slideBars[i] = carBranchCustomerBean.getT();
                }
                slideBarIndex.setVisibility(View.VISIBLE);
                // Letters follow the server's group order; the first one is highlighted at start.
                slideBarIndex.setLetters(slideBars);
                if (slideBars.length > 0) {
                    slideBarIndex.setChoose(slideBars[0]);
                }

                adapter.notifyDataSetChanged();

                linearLayoutManager.scrollToPositionWithOffset(0, Integer.MAX_VALUE);
            }

            @Override
            public void hitLoading() {
            }

            @Override
            public void onFailure(Throwable t, int strMsg, String errorMsg) {
                // On failure the list stays empty and the side bar stays in its initial state.
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Scrolls so that row n sits at the top when possible, using the layout manager's visible
     * range.
     */
    public void moveToPosition(int n) {
        RecyclerView.LayoutManager layoutManager = rcy_index_list.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int firstItem = manager.findFirstVisibleItemPosition();
            int lastItem = manager.findLastVisibleItemPosition();
            if (n <= firstItem) {
                // A row at or above the first visible one is brought into view at the top edge.
                rcy_index_list.scrollToPosition(n);
            } else if (n <= lastItem) {
                // Child indexes count from the first visible row, so n - firstItem picks its view,
                // and scrolling by its top lifts it to the top edge.
                int top = rcy_index_list.getChildAt(n - firstItem).getTop();
                rcy_index_list.scrollBy(0, top);
            } else {
                // Below the visible range, scrollToPosition only brings the row into view, usually
                // at the bottom edge.
                rcy_index_list.scrollToPosition(n);
            }
        }
    }
}
