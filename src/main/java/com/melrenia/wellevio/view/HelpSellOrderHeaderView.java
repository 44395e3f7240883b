/*
 * Puts two filter rows in a header: one picks a vehicle type, the other picks a status. Tapping a
 * row lazily creates its popup. The popup gets the current data and the remembered indices, and
 * opens below the type row, with the other popup closed first if it is showing. A chosen item goes
 * first to the outer OnChooseFindCarCallBack as ids. Then the row label, its color and its arrow
 * icon change, and the open flag is cleared. Because the popups do not close on outside touches, a
 * full-area background view is shown while one is open, and tapping it closes both.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class HelpSellOrderHeaderView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private View viewRooot;
    private RelativeLayout rlType, rlStatus;
    private View bg;
    private ImageView ivType, ivStatus;
    private TextView tvType, tvStatus;

    /**
     * Both popups are created on the first tap of their row and reused after that, so they keep
     * their own state between openings.
     */
    private HelpSellTwoListPopupWindow findCarTypePopupWindow;
    private OneListPopupWindow findCarStatusPopupWindow;

    /**
     * Lists given by setData are handed to the popups each time one opens; they are not copied
     * here.
     */
    private List<Map<String, String>> dataType, dataStatus;

    public HelpSellOrderHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public HelpSellOrderHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HelpSellOrderHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors route here. The layout is inflated without a parent, its views are
     * looked up, and it is then added as this layout's only child.
     */
    private void initView(Context context) {
        this.context = context;
        viewRooot = View.inflate(context, R.layout.findcar_header_view, null);
        initByIdView();
        addView(viewRooot);
    }

    /**
     * A null listener means a selection only updates the labels here, with no ids reported.
     */
    public OnChooseFindCarCallBack mChooseInterFace = null;

    public interface OnChooseFindCarCallBack {
        void chooseType(String pbid, String psid);

        void chooseStatus(String status);
    }

    /**
     * isPopOpen1 tracks the type popup and isPopOpen2 the status popup. Row taps toggle them, and
     * the selection callbacks, the bg tap and disMiss clear them.
     */
    private boolean isPopOpen1 = false, isPopOpen2 = false;

    /**
     * Both rows start visible here; dataStatus may hide them again once data arrives.
     */
    private void initByIdView() {
        rlType = viewRooot.findViewById(R.id.rl_choose_car_type);
        rlType.setVisibility(View.VISIBLE);
        rlStatus = viewRooot.findViewById(R.id.rl_choose_car_status);
        rlStatus.setVisibility(View.VISIBLE);
        tvType = (TextView) viewRooot.findViewById(R.id.tv_choose_car_type);
        tvStatus = (TextView) viewRooot.findViewById(R.id.tv_choose_car_status);
        // The status label starts as this placeholder, which disMiss compares against to decide
        // whether a status has been chosen.
        tvStatus.setText("订单类型");
        ivType = (ImageView) viewRooot.findViewById(R.id.iv_type);
        ivStatus = (ImageView) viewRooot.findViewById(R.id.iv_status);
        // bg is the overlay shown while a popup is open; a tap on it closes whichever popup is
        // showing.
        bg = viewRooot.findViewById(R.id.bg);
        rlType.setOnClickListener(this);
        rlStatus.setOnClickListener(this);
        bg.setOnClickListener(this);
    }

    /**
     * These are the last committed indices, fed back to the popups so that a reopened list
     * highlights the current choice. typeIndex2 is the child row, and 0 is the "all" entry that
     * the type popup puts first.
     */
    private int typeIndex = 0, typeIndex2 = 0, statusIndex = 0;

    @Override
    public void onClick(View v) {
        // Each row tap either opens or closes its own popup, then closes the other one if it is
        // showing, so tapping one row never leaves both open.
        switch (v.getId()) {
            case R.id.bg:
                isPopOpen1 = false;
                isPopOpen2 = false;
                // Closing resets the label and arrow to the muted look, even if a choice was
                // already made.
                if (findCarTypePopupWindow != null && findCarTypePopupWindow.isShowing()) {
                    ivType.setImageResource(R.drawable.icon_unchoosed_down);
                    tvType.setTextColor(Color.parseColor("#999999"));
                    findCarTypePopupWindow.dismiss();
                }
                if (findCarStatusPopupWindow != null && findCarStatusPopupWindow.isShowing()) {
                    ivStatus.setImageResource(R.drawable.icon_unchoosed_down);
                    tvStatus.setTextColor(Color.parseColor("#999999"));
                    findCarStatusPopupWindow.dismiss();
                }
                bg.setVisibility(View.GONE);
                break;
            case R.id.rl_choose_car_status:
                if (!isPopOpen2) {
                    if (findCarStatusPopupWindow == null) {
                        findCarStatusPopupWindow = new OneListPopupWindow(context);
                    }
                    // Data and index are pushed on every opening, so later setData calls and
                    // earlier choices show up in the list.
                    findCarStatusPopupWindow.setNotifayChanged(dataStatus, statusIndex);
                    findCarStatusPopupWindow.showAsDropDown(rlType);
                    // The listener is registered again on every opening and replaces the previous
                    // one; it runs only when the user picks an item.
                    findCarStatusPopupWindow.setOnCallback(new OneListPopupWindow.OnCallback() {
                        @Override
                        public void chooseStatus(String statusId, String statusName, int index) {
                            // The outer listener hears the new status id before the label and
                            // index here change.
                            if (mChooseInterFace != null) {
                                mChooseInterFace.chooseStatus(statusId);
                            }
                            statusIndex = index;
                            tvStatus.setText(statusName);
                            isPopOpen2 = false;
                            bg.setVisibility(View.GONE);
                            tvStatus.setTextColor(Color.parseColor("#366EFF"));
                            ivStatus.setImageResource(R.drawable.find_car_choose_closed_status);
                        }
                    });
                    tvStatus.setTextColor(Color.parseColor("#366EFF"));
                    ivStatus.setImageResource(R.drawable.icon_choosed_down);
                    bg.setVisibility(View.VISIBLE);
                } else {
                    tvStatus.setTextColor(Color.parseColor("#999999"));
                    ivStatus.setImageResource(R.drawable.icon_unchoosed_down);
                    if (findCarStatusPopupWindow != null)
                        findCarStatusPopupWindow.dismiss();
                    bg.setVisibility(View.GONE);
                }
                // The flag flips after either branch: opening turns false into true, and closing
                // turns true into false.
                isPopOpen2 = !isPopOpen2;

                // This keeps only one popup visible: the type popup is closed and its flag and
                // look are reset.
                if (findCarTypePopupWindow != null && findCarTypePopupWindow.isShowing()) {
                    findCarTypePopupWindow.dismiss();
                    isPopOpen1 = false;
                    ivType.setImageResource(R.drawable.icon_unchoosed_down);
                    tvType.setTextColor(Color.parseColor("#999999"));
                }
                break;
            case R.id.rl_choose_car_type:
                // Same open-or-close toggle as the status row, but for the two-level type popup
                // and its two indices.
                if (!isPopOpen1) {
                    if (findCarTypePopupWindow == null) {
                        findCarTypePopupWindow = new HelpSellTwoListPopupWindow(context);
                    }
                    findCarTypePopupWindow.setNotifayChanged(dataType, typeIndex, typeIndex2);
                    findCarTypePopupWindow.showAsDropDown(rlType);
                    findCarTypePopupWindow.setOnCallback(new HelpSellTwoListPopupWindow.OnCallback() {
                        @Override
                        public void chooseType(String name, String name2, int index1, int index2, String ppid, String psid) {
                            if (mChooseInterFace != null) {
                                mChooseInterFace.chooseType(ppid, psid);
                            }
                            typeIndex = index1;
                            typeIndex2 = index2;
                            // An empty psid means no specific child was chosen, so the parent name
                            // is shown. This happens for the "all" child row, and for a parent
                            // with an empty pbid, where the popup passes the same name twice.
                            if (psid.equals("")) {
                                tvType.setText(name);
                            } else {
                                tvType.setText(name2);
                            }
                            isPopOpen1 = false;
                            bg.setVisibility(View.GONE);
                            ivType.setImageResource(R.drawable.find_car_choose_closed_status);
                            tvType.setTextColor(Color.parseColor("#366EFF"));
                        }
                    });
                    tvType.setTextColor(Color.parseColor("#366EFF"));
                    ivType.setImageResource(R.drawable.icon_choosed_down);
                    bg.setVisibility(View.VISIBLE);
                } else {
                    tvType.setTextColor(Color.parseColor("#999999"));
                    ivType.setImageResource(R.drawable.icon_unchoosed_down);
                    if (findCarTypePopupWindow != null)
                        findCarTypePopupWindow.dismiss();
                    bg.setVisibility(View.GONE);
                }
                // Same toggle as above: false after opening becomes true, true after closing
                // becomes false.
                isPopOpen1 = !isPopOpen1;

                // Opening or closing the type popup also closes the status popup if it is showing.
                if (findCarStatusPopupWindow != null && findCarStatusPopupWindow.isShowing()) {
                    findCarStatusPopupWindow.dismiss();
                    isPopOpen2 = false;
                    tvStatus.setTextColor(Color.parseColor("#999999"));
                    ivStatus.setImageResource(R.drawable.icon_unchoosed_down);
                }
                break;
        }
    }

    /**
     * Stores both lists and then recomputes visibility; it does not reopen or refresh a popup that
     * is already showing.
     */
    public void setData(List<Map<String, String>> data1, List<Map<String, String>> data2) {
        dataType = data1;
        dataStatus = data2;
        dataStatus();
    }

    /**
     * If either list is null, the header and both rows are hidden. If both lists have items,
     * everything is shown. If both are non-null but either one is empty, visibility stays as it
     * was before.
     */
    public void dataStatus() {
        if (dataType == null || dataStatus == null) {
            setVisibility(View.GONE);
            rlType.setVisibility(View.GONE);
            rlStatus.setVisibility(View.GONE);
        } else if (dataType.size() > 0 && dataStatus.size() > 0) {
            setVisibility(View.VISIBLE);
            rlType.setVisibility(View.VISIBLE);
            rlStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The type label set here is what disMiss compares with its placeholder to pick the chosen or
     * muted look.
     */
    public void setText1(String s1) {
        tvType.setText(s1);
    }

    public void setOnChooseCallBack(OnChooseFindCarCallBack fragment) {
        mChooseInterFace = fragment;
    }

    /**
     * Closes any showing popup from outside the view. The row keeps the active color and arrow
     * when its label differs from its placeholder, and becomes muted otherwise; the open flags are
     * cleared either way.
     */
    public void disMiss() {
        isPopOpen1 = false;
        isPopOpen2 = false;
        if (findCarTypePopupWindow != null && findCarTypePopupWindow.isShowing()) {
            if (!tvType.getText().toString().equals("选择车型")) {
                tvType.setTextColor(Color.parseColor("#366EFF"));
                ivType.setImageResource(R.drawable.icon_choosed_down);
            } else {
                ivType.setImageResource(R.drawable.icon_unchoosed_down);
                tvType.setTextColor(Color.parseColor("#999999"));
            }
            findCarTypePopupWindow.dismiss();
        }
        if (findCarStatusPopupWindow != null && findCarStatusPopupWindow.isShowing()) {
            if (!tvStatus.getText().toString().equals("订单类型")) {
                tvStatus.setTextColor(Color.parseColor("#366EFF"));
                ivStatus.setImageResource(R.drawable.icon_choosed_down);
            } else {
                ivStatus.setImageResource(R.drawable.icon_unchoosed_down);
                tvStatus.setTextColor(Color.parseColor("#999999"));
            }
            findCarStatusPopupWindow.dismiss();
        }
        bg.setVisibility(View.GONE);
    }
}
