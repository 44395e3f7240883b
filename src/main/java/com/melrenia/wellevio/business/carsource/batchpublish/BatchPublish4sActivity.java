/*
 * Loads a three-level list of groups, modes and vehicles from the server and shows it in an
 * expandable RecyclerView, where the user picks vehicles and sets prices before publishing them in
 * one batch. A fixed copy of a mode row floats over the list as a sticky header, and the scroll
 * listener sets its content, selection icon and offset. Price editing runs through levelThree: an
 * edit click stores the vehicle, a second activity returns the price, a server check applies it,
 * and the check's finish clears it. Publishing sends two requests with the same list: a check call
 * with isCheck 1, whose dialog can trigger the real call with isCheck 0. isEdit marks unsaved
 * changes, so both the title back button and the back key ask before leaving.
 */
package com.melrenia.wellevio.business.carsource.batchpublish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.lxj.xpopup.util.XPopupUtils;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40PublishPickPriceInputActivity;
import com.melrenia.wellevio.business.carsource.batchpublish.adapter.BatchPublish4sLevelAdapter;
import com.melrenia.wellevio.business.carsource.batchpublish.model.BatchPublish4sLevel0VM;
import com.melrenia.wellevio.business.carsource.batchpublish.model.BatchPublish4sLevel1VM;
import com.melrenia.wellevio.business.carsource.batchpublish.model.BatchPublish4sLevel2VM;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.DialogUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchPublish4sActivity extends V40ObvaVo168Activity implements View.OnClickListener {

    /**
     * Flat list handed to the adapter and rebuilt by getData; the scroll listener indexes it with
     * visible positions, and onClick walks its group entries to build the publish list.
     */
    List<MultiItemEntity> datas = new ArrayList<>();
    /**
     * Set true by selection, row and price-edit clicks in the listener and never reset here, so
     * after the first change both back paths show showPromptDialog instead of leaving.
     */
    boolean isEdit;

    RecyclerView recyclerView;
    BatchPublish4sLevelAdapter levelAdapter;
    LinearLayoutManager linearLayoutManager;
    RelativeLayout rlAll;
    ImageView ivSelect, ivArrow;
    TextView tvTitle, tvContent;
    //置顶的数据与 recycleview 的数据无关
    //只是模仿置顶的效果；

    TextView tvPublish;
    //发布按钮

    int topY;//全屏测量出来的Y值
    /**
     * Only counted while levelThree is still set: the first extra edit click raises it to 1 and is
     * ignored, the second raises it to 2, clears levelThree and is also ignored, and the third
     * click opens the editor again.
     */
    int touchSize;//记录点击修改价格的次数

    /**
     * Non-null blocks new edits; it is read by checkInputPrice and cleared by that check's
     * onFinish, by a cancelled editor, or by the touchSize path.
     */
    BatchPublish4sLevel2VM levelThree;
    //正在修改内部的实体类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_4s_publish);
        // initView must run first because the success callback of getData uses levelAdapter, which
        // initView creates.
        initView();
        initData();
    }

    private void initView() {
        showTitle("选择车型");
        // The title back handler returns true in every branch; with unsaved edits it asks through
        // showPromptDialog, otherwise it calls clickBack and then finishes.
        showBackButton(view -> {
            if (!Util.checkClick()) return true;
            if (isEdit) {
                showPromptDialog();
            } else {
                clickBack();
                finish();
            }
            return true;
        });
        recyclerView = findViewById(R.id.recyclerView_batch_4s_publish);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the same datas list and the shared listener, through which row clicks
        // reach itemClick below.
        levelAdapter = new BatchPublish4sLevelAdapter(BatchPublish4sActivity.this, datas, listener);
        recyclerView.setAdapter(levelAdapter);

        // These fixed views form the sticky header; setTopView fills them from a mode view model
        // rather than from a recycled list row.
        rlAll = findViewById(R.id.rl_batch_4s_publish_level1_all);
        ivSelect = findViewById(R.id.iv_batch_4s_publish_level1_select);
        tvTitle = findViewById(R.id.tv_batch_4s_publish_level1_title);
        tvContent = findViewById(R.id.tv_batch_4s_publish_level1_content);
        ivArrow = findViewById(R.id.iv_batch_4s_publish_level1_arrow);

        // The header's screen position is only known after layout, so measuring waits for the
        // first global layout pass.
        rlAll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so that measuring and the scroll listener registration happen
                // once; otherwise each later layout would add another scroll listener.
                rlAll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                rlAll.getLocationOnScreen(location);
                // topY is the header's top on screen plus 50dp; for example, a header top of 200px
                // with 50dp converting to 150px gives a topY of 350px, the line that a row's top
                // is compared against while scrolling.
                topY = location[1] + XPopupUtils.dp2px(BatchPublish4sActivity.this, 50);
                // Hidden right after measuring, so it appears only when the scroll listener finds
                // a mode or vehicle row at the top.
                rlAll.setVisibility(View.GONE);
                initSticky();
            }
        });

        tvPublish = findViewById(R.id.tv_batch_4s_publish_publish);
        tvPublish.setOnClickListener(this::onClick);
    }

    private void initSticky() {
        // Without a positive topY no scroll listener is added, so the header never shows.
        if (topY > 0) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        // first decides what the header shows; completelyFirst is the first fully
                        // visible row, whose top on screen sets the push-up offset when the top
                        // row is a mode's last vehicle.
                        int first = linearLayoutManager.findFirstVisibleItemPosition();
                        int completelyFirst = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        MultiItemEntity itemEntity = datas.get(first);
                        // A mode row at the top: if expanded, the header returns to its 44dp
                        // margin and shows that row; if collapsed, the header is hidden.
                        if (itemEntity instanceof BatchPublish4sLevel1VM) {
                            BatchPublish4sLevel1VM level1VM = (BatchPublish4sLevel1VM) itemEntity;
                            if (level1VM.isExpanded()) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlAll.getLayoutParams();
                                layoutParams.topMargin = XPopupUtils.dp2px(BatchPublish4sActivity.this, 44);
                                rlAll.setLayoutParams(layoutParams);
                                rlAll.setVisibility(View.VISIBLE);
                                setTopView(level1VM, first);
                            } else if (!level1VM.isExpanded() && rlAll.getVisibility() == View.VISIBLE) {
                                rlAll.setVisibility(View.GONE);
                            }
                        } else if (itemEntity instanceof BatchPublish4sLevel2VM) {
                            BatchPublish4sLevel2VM level2VM = (BatchPublish4sLevel2VM) itemEntity;
                            // The last vehicle of a mode is where the next mode row must push the
                            // header up.
                            if (level2VM.isLast) {
                                //遇到 lastItem 需要做顶上去的效果
                                View lastView = linearLayoutManager.findViewByPosition(completelyFirst);
                                int[] location = new int[2];
                                lastView.getLocationOnScreen(location);
                                int y = location[1];
                                // If the header was hidden, showTopView fills it from the
                                // vehicle's parent mode before any offset is applied.
                                if (rlAll.getVisibility() == View.GONE) {
                                    rlAll.setVisibility(View.VISIBLE);
                                    showTopView(first, itemEntity, level2VM);
                                }
                                //做了滑动
                                if (y < topY) {
                                    int dp44 = XPopupUtils.dp2px(BatchPublish4sActivity.this, 44);
                                    //直接滑动了这个值，后面就需要减掉
                                    int delY = topY - y;
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlAll.getLayoutParams();
                                    layoutParams.topMargin = dp44 - delY;
                                    rlAll.setLayoutParams(layoutParams);
                                }
                            } else {
                                // Any other vehicle row restores the 44dp margin that an earlier
                                // push-up may have reduced, and fills the header only if it was
                                // hidden, so a header already shown keeps its content.
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlAll.getLayoutParams();
                                layoutParams.topMargin = XPopupUtils.dp2px(BatchPublish4sActivity.this, 44);
                                rlAll.setLayoutParams(layoutParams);
                                if (rlAll.getVisibility() == View.GONE) {
                                    rlAll.setVisibility(View.VISIBLE);
                                    showTopView(first, itemEntity, level2VM);
                                }
                            }
                        } else {
                            // Group rows and any other item type hide the header.
                            if (rlAll.getVisibility() == View.VISIBLE) {
                                rlAll.setVisibility(View.GONE);
                            }
                        }

                    } catch (Exception e) {
                        // Any exception thrown while reading positions or views hides the header
                        // instead of propagating.
                        rlAll.setVisibility(View.GONE);
                    }

                }

                private void showTopView(int first, MultiItemEntity itemEntity, BatchPublish4sLevel2VM level2VM) {
                    // Made visible before setTopView, which returns early while the header is
                    // gone.
                    rlAll.setVisibility(View.VISIBLE);
                    //根据 level2 找到 父布局
                    int position = levelAdapter.getParentPosition(level2VM);
                    //根据父布局找到父布局的实体
                    MultiItemEntity item = levelAdapter.getItem(position);
                    //普通第一个预留的实体显示数据
                    if (item instanceof BatchPublish4sLevel1VM) {
                        BatchPublish4sLevel1VM level1VM = (BatchPublish4sLevel1VM) item;
                        setTopView(level1VM, first);
                    }
                }
            });
        }
    }

    /**
     * Copies a mode row into the header: its title, a three-state icon for selected values 1, 2
     * and anything else, and getSelectedContent. A negative position refreshes only these; a
     * non-negative one also rebinds the select and expand handlers and the arrow.
     */
    private void setTopView(BatchPublish4sLevel1VM level1VM, int position) {
        // Returns while the header is hidden, so callers that want it shown must make it visible
        // first.
        if (null == rlAll || rlAll.getVisibility() == View.GONE) return;

        tvTitle.setText(level1VM.title);
        if (level1VM.selected == 1) {
            ivSelect.setImageResource(R.drawable.icon_batch_selected);
        } else if (level1VM.selected == 2) {
            ivSelect.setImageResource(R.drawable.icon_batch_select_unable);
        } else {
            ivSelect.setImageResource(R.drawable.icon_batch_unselected);
        }
        tvContent.setText(level1VM.getSelectedContent());
        // The item listener passes -1, so it updates the text and icon without replacing the
        // handlers bound during scrolling.
        if (position >= 0) {
            // The header's select button toggles the mode between 0 and 1, and value 2 cannot be
            // toggled. The new value is copied to each child not at 2, and selectedSize counts
            // children not at 0, so with three children where one is 2, selecting gives 3 and
            // deselecting gives 1.
            ivSelect.setOnClickListener(v -> {
                if (level1VM.selected == 2) return;
                if (level1VM.selected == 1) {
                    level1VM.selected = 0;
                } else {
                    level1VM.selected = 1;
                }
                int number = 0;
                for (BatchPublish4sLevel2VM levelTwoVM : level1VM.getSubItems()) {
                    if (levelTwoVM.selected != 2) {
                        levelTwoVM.selected = level1VM.selected;
                    }
                    if (levelTwoVM.selected != 0) {
                        number++;
                    }
                }
                level1VM.selectedSize = number;
                // The adapter is refreshed so the list rows show the new child states; then the
                // header icon is reset and the shared listener is told, which also sets isEdit.
                levelAdapter.notifyDataSetChanged();
                if (level1VM.selected == 1) {
                    ivSelect.setImageResource(R.drawable.icon_batch_selected);
                } else if (level1VM.selected == 2) {
                    ivSelect.setImageResource(R.drawable.icon_batch_select_unable);
                } else {
                    ivSelect.setImageResource(R.drawable.icon_batch_unselected);
                }
                listener.itemClick(level1VM, R.id.iv_batch_4s_publish_level1_select);
            });
            if (level1VM.isExpanded()) {
                ivArrow.setImageResource(R.drawable.icon_batch_arrow_down);
            } else {
                ivArrow.setImageResource(R.drawable.icon_batch_arrow_up);
            }
            // A header click acts like an accordion: every other expanded mode row is collapsed
            // first, then this mode is toggled.
            rlAll.setOnClickListener(v -> {
                if (!Util.checkClick()) return;
                for (int i = 0; i < levelAdapter.getData().size(); i++) {
                    MultiItemEntity entity = levelAdapter.getData().get(i);
                    if (entity instanceof BatchPublish4sLevel1VM) {
                        if (((BatchPublish4sLevel1VM) entity).isExpanded()) {
                            if (!((BatchPublish4sLevel1VM) entity).equals(level1VM)) {
                                levelAdapter.collapse(i, true);
                            }
                        }
                    }
                }
                // The index is looked up after the collapses, because collapsing earlier rows
                // removes their children and shifts this row's position.
                int current = levelAdapter.getData().indexOf(level1VM);
                if (level1VM.isExpanded()) {
                    levelAdapter.collapse(current, true);
                } else {
                    levelAdapter.expand(current, true);
                }
            });
        }
    }

    /**
     * =====================================================
     * 主布局相关
     * =====================================================
     */
    private void initData() {
        getData();
    }

    /**
     * The root's l object holds an l array of groups; each group has a title t and an l array of
     * modes, and each mode has t, modeNum, bjNum and an l array of vehicle objects.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "publish");
        params.put("m", "InitOneBatch");

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject lObject = jsonObject.optJSONObject("l");
                    // If either l level is missing, the method returns before clearing, so the
                    // list keeps its previous content.
                    if (null == lObject) return;
                    JSONArray levelArray = lObject.optJSONArray("l");
                    if (null == levelArray) return;
                    datas.clear();
                    for (int level0 = 0; level0 < levelArray.length(); level0++) {
                        JSONObject levelOBJ = levelArray.optJSONObject(level0);
                        if (null == levelOBJ) continue;
                        String title = levelOBJ.optString("t");
                        BatchPublish4sLevel0VM level0VM = new BatchPublish4sLevel0VM(title, level0);
                        JSONArray arrayMode = levelOBJ.optJSONArray("l");
                        if (null != arrayMode) {
                            for (int modeIndex = 0; modeIndex < arrayMode.length(); modeIndex++) {
                                JSONObject objMode = arrayMode.optJSONObject(modeIndex);
                                if (null == objMode) continue;
                                String title1 = objMode.optString("t");
                                int modeNum = objMode.optInt("modeNum");
                                int bjNum = objMode.optInt("bjNum");
                                // A mode starts in state 2 when bjNum equals modeNum, and
                                // otherwise 0; optInt gives 0 for a missing key, so a mode missing
                                // both counts also starts at 2. bjNum seeds selectedSize.
                                BatchPublish4sLevel1VM level1VM = new BatchPublish4sLevel1VM(title1, bjNum == modeNum ? 2 : 0, modeIndex, level0);
                                level1VM.selectedSize = bjNum;

                                JSONArray arrayVehicle = objMode.optJSONArray("l");
                                if (null != arrayVehicle) {
                                    for (int i = 0; i < arrayVehicle.length(); i++) {
                                        JSONObject objVehicle = arrayVehicle.optJSONObject(i);
                                        if (null == objVehicle) continue;
                                        // The index is the raw array index, so a skipped null
                                        // entry leaves a gap in the numbering.
                                        BatchPublish4sLevel2VM level2VM = new BatchPublish4sLevel2VM(0, i, modeIndex, level0);
                                        level2VM.setTitle(objVehicle.optString("title"));
                                        level2VM.setMid(objVehicle.optString("mid"));
                                        level2VM.setMode(objVehicle.optString("mode"));
                                        level2VM.setGuideprice(objVehicle.optString("guideprice"));
                                        level2VM.setPrice_type(objVehicle.optInt("price_type"));
                                        level2VM.setInfoId(objVehicle.optString("infoId"));
                                        level2VM.setPrice_input(objVehicle.optString("price_input"));
                                        level2VM.setPrice(objVehicle.optString("price"));
                                        level2VM.setIsConfigPrice(objVehicle.optString("isConfigPrice"));
                                        // A vehicle with a non-empty infoId other than "0" starts
                                        // in state 2; onClick publishes such a row only after its
                                        // price has been edited.
                                        if (!TextUtils.isEmpty(level2VM.getInfoId()) && !"0".equals(level2VM.getInfoId())) {
                                            level2VM.selected = 2;
                                        } else {
                                            level2VM.selected = 0;
                                        }
                                        // Because of the else, a mode with a single vehicle marks
                                        // it isFirst but not isLast, so the push-up branch in
                                        // onScrolled never applies to it.
                                        if (i == 0) {
                                            level2VM.isFirst = true;
                                        } else if (i == arrayVehicle.length() - 1) {
                                            level2VM.isLast = true;
                                        }
                                        level1VM.addSubItem(level2VM);
                                    }
                                }
                                level0VM.addSubItem(level1VM);
                            }
                        }
                        datas.add(level0VM);
                    }
                    levelAdapter.setNewData(datas);
                    //默认展开所有的列表
                    int size = datas.size() - 1;
                    // Expanding from the last group back to the first keeps the indexes of groups
                    // not yet expanded valid, since expanding a row adds its children after it.
                    for (int i = size; i >= 0; i--) {
                        levelAdapter.expand(i, false, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable e, int errorNo, String strMsg) {
                // Failure only shows a toast, and the list stays as it was.
                showToast("网络连接失败");
            }

            @Override
            public void hitLoading() {
            }
        });
    }
    /***********************最后一层 Level 的修改价格相关功能********************************/
    private BatchPublish4sLevelAdapter.ItemClickListener listener = new BatchPublish4sLevelAdapter.ItemClickListener() {
        @Override
        public void itemClick(MultiItemEntity itemEntity, int id) {
            // Dispatches adapter clicks by the id of the view that was clicked.
            switch (id) {
                // Mode selection in a list row refreshes only the header text and icon (position
                // -1) and marks the screen as edited.
                case R.id.iv_batch_4s_publish_level1_select:
                    BatchPublish4sLevel1VM level1VM = (BatchPublish4sLevel1VM) itemEntity;
                    setTopView(level1VM, -1);
                    if (!isEdit) {
                        isEdit = true;
                    }
                    break;
                case R.id.iv_batch_4s_publish_level2_edit:
                case R.id.tv_batch_4s_publish_level2_edit:
                    // While an earlier edit is still in progress, clicks are counted instead of
                    // opening a second editor.
                    if (levelThree != null) {
                        touchSize++;
                        if (touchSize == 2) {
                            levelThree = null;
                        }
                        return;
                    }
                    // The item is cast to a vehicle row and kept in levelThree until the price
                    // flow ends; the tracked event differs by which of the two edit views was
                    // clicked.
                    touchSize = 0;
                    levelThree = (BatchPublish4sLevel2VM) itemEntity;
                    CheEventTracker.onEvent(id == R.id.iv_batch_4s_publish_level2_edit ? "CH168_FBCY_PLFB_XGBJ_C" : "CH168_FBCY_PLFB_LJBJ_C");
                    gotoEditPrice(levelThree);
                    if (!isEdit) {
                        isEdit = true;
                    }
                    break;
                case R.id.rl_batch_4s_publish_level2_all:
                    // A row click refreshes the header only when the reported item is a mode row;
                    // either way it marks the screen as edited.
                    if (itemEntity instanceof BatchPublish4sLevel1VM) {
                        BatchPublish4sLevel1VM level1VM1 = (BatchPublish4sLevel1VM) itemEntity;
                        setTopView(level1VM1, -1);
                    }
                    if (!isEdit) {
                        isEdit = true;
                    }
                    break;
                case R.id.rl_batch_4s_publish_level1_all:
                    // Clicking an expanded mode row scrolls the list by 50dp.
                    if (((BatchPublish4sLevel1VM) itemEntity).isExpanded()) {
                        recyclerView.smoothScrollBy(0, XPopupUtils.dp2px(BatchPublish4sActivity.this, 50));
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 跳转编辑价格
     */
    private void gotoEditPrice(BatchPublish4sLevel2VM levelTwoVM) {
        // Opens the price input screen with request code 9, which onActivityResult matches; a
        // stored price_input of "0" is passed as an empty string.
        Intent intent = new Intent(BatchPublish4sActivity.this, V40PublishPickPriceInputActivity.class);
        intent.putExtra("carID", levelTwoVM.getInfoId());
        intent.putExtra("priceType", levelTwoVM.getPrice_type());
        if ("0".equals(levelTwoVM.getPrice_input())) {
            intent.putExtra("priceInput", "");
        } else {
            intent.putExtra("priceInput", levelTwoVM.getPrice_input());
        }
        intent.putExtra("configPrice", levelTwoVM.getGuideprice());
        intent.putExtra("isConfigPrice", levelTwoVM.getIsConfigPrice());
        startActivityForResult(intent, 9);
    }
    /*********************************************************************************/
    /**
     * 发布
     */
    @Override
    public void onClick(View view) {
        // Only group entries are read and their sub-items are walked directly, so vehicles inside
        // collapsed modes are included too.
        if (!Util.checkClick()) return;
        if (view.getId() == R.id.tv_batch_4s_publish_publish) {
            CheEventTracker.onEvent("CH168_FBCY_PLFB_QRFB_C");
            List<Map<String, Object>> listInfo = new ArrayList<>();
            for (MultiItemEntity itemEntity : datas) {
                if (itemEntity instanceof BatchPublish4sLevel0VM) {
                    //集合所有数据
                    BatchPublish4sLevel0VM level0VM = (BatchPublish4sLevel0VM) itemEntity;
                    for (BatchPublish4sLevel1VM level1VM : level0VM.getSubItems()) {
                        for (BatchPublish4sLevel2VM level2VM : level1VM.getSubItems()) {
                            // Included rows are every vehicle in state 1, plus state-2 vehicles
                            // whose isEdit is set; only edited rows send their own price_type and
                            // price_input, and all others send 0 and an empty input.
                            if (level2VM.selected == 1 || (level2VM.selected == 2 && level2VM.isEdit)) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("mid", level2VM.getMid());
                                if (level2VM.isEdit) {
                                    map.put("price_type", level2VM.getPrice_type());
                                    map.put("price_input", level2VM.getPrice_input());
                                } else {
                                    map.put("price_type", 0);
                                    map.put("price_input", "");
                                }
                                listInfo.add(map);
                            }
                        }
                    }
                }
            }
            // An empty list stops here with a toast, so no request is sent.
            if (listInfo.isEmpty()) {
                ToastUtil.show(this, "请添加车型与报价信息");
                return;
            }
            // The first call is only the check; the real publish follows from its dialog.
            submitData(true, listInfo);
        }
    }

    /**
     * 提交数据
     */
    private void submitData(boolean isCheck, List<Map<String, Object>> listInfo) {
        // The list is sent as a Gson JSON string. On a check, e equal to "1" leads to a
        // single-button dialog showing c with no further call; any other e leads to a confirm
        // dialog showing c, or a default prompt when c is empty.
        Map<String, Object> params = new HashMap<>();
        params.put("c", "publish");
        params.put("m", "pubAddOneBatch");
        params.put("isCheck", isCheck ? 1 : 0);
        params.put("list", new Gson().toJson(listInfo));
        // The progress indicator is shown only for the real publish.
        if (!isCheck)
            showProgressLoading("正在发布...");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String c = jsonObject.optString("c");
                    String e = jsonObject.optString("e");
                    if (isCheck) {
                        if ("1".equals(e)) {
                            showConfirmDialog2(c);
                        } else {
                            if (!TextUtils.isEmpty(c)) {
                                showConfirmDialog(c, listInfo);
                            } else {
                                showConfirmDialog("是否确认发布", listInfo);
                            }
                        }
                    } else {
                        // After the real publish, the message c, or a default text when c is
                        // empty, is returned with RESULT_OK before the screen closes.
                        Intent intent = new Intent();
                        if (!TextUtils.isEmpty(c)) {
                            intent.putExtra("msg", c);
                        } else {
                            intent.putExtra("msg", "发布成功");
                        }
                        setResult(RESULT_OK, intent);
                        clickBack();
                        finish();
                    }
                } catch (JSONException jsonException) {
                    // A response that is not valid JSON is only logged, and the screen stays as it
                    // was.
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable e, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    private void showConfirmDialog(String msg, List<Map<String, Object>> listInfo) {
        // Resubmits the same listInfo with isCheck false, so the published list is exactly the one
        // that was checked.
        showDialog("确认", msg, "补充报价", "确认发布", () -> {
            submitData(false, listInfo);
        }, null, false);
    }

    private void showConfirmDialog2(String msg) {
        // The action is empty, so this dialog only informs and the publish ends there.
        showDialog("确认", msg, null, "确定", () -> {
        }, null, true);
    }

    /*************************补充报价检测功能********************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 9 is handled; its priceInput and priceType extras go through the
        // server check before they are applied.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 9://选择价格
                    checkInputPrice(data.getExtras().getString("priceInput"), data.getExtras().getInt("priceType"));
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled editor releases levelThree so another vehicle can be edited; any other
            // result code leaves it set.
            if (requestCode == 9) {
                levelThree = null;
            }
        }
    }

    /**
     * 价格检测
     */
    private void checkInputPrice(final String price_input, final int price_type) {
        // Asks the server to check the returned price for levelThree's mode, mid and guide price.
        // A non-empty quotes_msg is shown and the price is not applied. Otherwise the price and
        // type are written to levelThree and its isEdit is set, so onClick will send them.
        showProgressLoading("");
        Map<String, Object> params = new HashMap<>();
        params.put("c", "publish");
        params.put("m", "checkPrice");
        params.put("mode", levelThree.getMode());
        params.put("mid", levelThree.getMid());
        params.put("psid", "0");
        params.put("config_price", levelThree.getGuideprice());
        params.put("price_type", price_type);
        params.put("price_input", price_input);
        params.put("from", "1");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(BatchPublish4sActivity.this) {
            @Override
            public void success(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject l = jsonObject.optJSONObject("l");
                    if (null != l) {
                        final int quotes_type = l.optInt("quotes_type");
                        final String quotes_price = l.optString("quotes_price");
                        final String quotes_msg = l.optString("quotes_msg");
                        if (!TextUtils.isEmpty(quotes_msg)) {
                            showPriceDialog(quotes_msg);
                        } else {
                            // Guards against levelThree having been cleared before this response
                            // arrives.
                            if (levelThree == null) return;
                            levelThree.setPrice_input(price_input);
                            levelThree.setPrice_type(price_type);
                            levelThree.isEdit = true;
                            levelAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable e, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }

            @Override
            public void onFinish() {
                // Clears levelThree after either outcome, so the next edit click opens the editor
                // directly.
                levelThree = null;
            }
        });
    }

    private void showPriceDialog(String msg) {
        // Shows the server's quotes_msg with an empty action; the vehicle's price stays unchanged.
        DialogUtils.showDialog(this, "提示", msg, () -> {
        });
    }
    /*************************************************************************************/

    /**
     * 已编辑时按返回键弹出确认框
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed only when there are unsaved changes; any other key, or back
        // before any edit, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isEdit) {
            //两个按钮提示弹框
            showPromptDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void showPromptDialog() {
        // The first action is null, and the second callback is the one that leaves: it tracks the
        // exit event, calls clickBack and finishes.
        showDialog("确认", "是否放弃当前已编辑的报价？", "退出", "继续报价", null, () -> {
            CheEventTracker.onEvent("CH168_FBCY_PLFB_TC_C");
            clickBack();
            finish();
        }, false);
    }


}
