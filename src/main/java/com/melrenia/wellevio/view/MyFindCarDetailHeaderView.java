/*
 * Header bar with two filter tabs, a type tab and a sort tab, each opening a single-column
 * OneListPopupWindow below the bar, plus a bg overlay that closes whatever is open. Taps reach
 * onClick, which logs an analytics event and then toggles a popup through showType, showSort or
 * showBg. The flags isPopOpen1 and isPopOpen2 track the type and sort popups, and opening one
 * closes the other. A selection updates the tab label and stored index, then reports both the
 * current type name and the current sort name to the OnChooseFindCarCallBack listener.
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
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.List;
import java.util.Map;

public class MyFindCarDetailHeaderView extends LinearLayout implements View.OnClickListener {

    private Context context;

    /**
     * Both popups are created on first open and reused afterwards; the status popup serves the
     * sort tab.
     */
    private OneListPopupWindow findCarStatusPopupWindow;
    private OneListPopupWindow findCarTypePopupWindow;

    private RelativeLayout rlType;
    private RelativeLayout rlStatus;

    private TextView tvType;
    private TextView tvStatus;
    private ImageView ivType;
    private ImageView ivStatus;
    private View bg;

    /**
     * isPopOpen1 tracks the type popup and isPopOpen2 the sort popup; each flips on every tap of
     * its tab.
     */
    private boolean isPopOpen1 = false;
    private boolean isPopOpen2 = false;

    /**
     * Position of the last type selection, passed back to the popup on each open.
     */
    private int typeIndex = 0;

    private int statusIndex = 0;

    /**
     * Last chosen names, starting at the default labels; each callback sends the other tab's name
     * along, so the listener always gets both filters.
     */
    private String typeName="报价类型";

    private String statusName="排序";

    private View viewRooot;

    private List<Map<String, String>> dataTypeList;
    private List<Map<String, String>> dataStatusList;


    public MyFindCarDetailHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public MyFindCarDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyFindCarDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context=context;
        // The layout is inflated without a parent and then added as a child of this LinearLayout.
        viewRooot=View.inflate(context, R.layout.findcar_detail_header_view,null);
        initByIdView();
        addView(viewRooot);

    }

    private void initByIdView() {
        rlType=(RelativeLayout)viewRooot.findViewById(R.id.rl_choose_car_type);
        rlStatus=(RelativeLayout)viewRooot.findViewById(R.id.rl_choose_car_status);
        tvType=(TextView)viewRooot.findViewById(R.id.tv_choose_car_type);
        tvStatus=(TextView)viewRooot.findViewById(R.id.tv_choose_car_status);
        ivType=(ImageView)viewRooot.findViewById(R.id.iv_type);
        ivStatus=(ImageView)viewRooot.findViewById(R.id.iv_status);
        bg=viewRooot.findViewById(R.id.bg);

        rlType.setOnClickListener(this);
        rlStatus.setOnClickListener(this);
        bg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab tap logs its analytics event before toggling; a tap on bg only closes popups.
        switch (v.getId()) {
            case R.id.rl_choose_car_type :
                CheEventTracker.onEvent("CH168_APP_XC_WDXCXQ_BJLX");
                showType();
                break;
            case R.id.rl_choose_car_status:
                CheEventTracker.onEvent("CH168_APP_XC_WDXCXQ_PX");
                showSort();
                break;
            case R.id.bg:
                showBg();
                break;
        }
    }

    /**
     * Toggles the type popup. When it is closed, this fills it and shows it under rlType,
     * highlights the tab and shows bg; when it is open, this greys the tab and dismisses it.
     */
    public void showType() {
        if (!isPopOpen1) {
            if (findCarTypePopupWindow==null)
                findCarTypePopupWindow=new OneListPopupWindow(context);
            // The list and stored index are set before showAsDropDown; the lists are whatever
            // setData last stored, null until it is called. The callback is registered again on
            // each open.
            findCarTypePopupWindow.setNotifayChanged(dataTypeList,typeIndex);
            findCarTypePopupWindow.showAsDropDown(rlType);
            findCarTypePopupWindow.setOnCallback(new OneListPopupWindow.OnCallback() {
                @Override
                public void chooseStatus(String id,String name, int position) {
                    // With no listener set, the selection still updates the label and index below,
                    // but no event is logged.
                    if (mChooseInterFace != null) {
                        mChooseInterFace.chooseType(id,name,statusName);

                        if(name.equals("全部报价"))
                            CheEventTracker.onEvent("CH168_APP_XC_WDXCXQ_BJLX_QBBJ");
                        else if(name.equals("只看会员和保证金报价"))
                            CheEventTracker.onEvent("CH168_APP_XC_WDXCXQ_BJLX_ZKHY");

                    }
                    // Recording the name and position lets the next open pass the same index, and
                    // lets a later sort choice report this type name.
                    typeName=name;
                    typeIndex = position;
                    tvType.setText(name);
                    isPopOpen1 = false;
                    bg.setVisibility(GONE);
                    ivType.setImageResource(R.drawable.icon_unchoosed_down);
                    // Blue marks a tab that holds a selection.
                    tvType.setTextColor(Color.parseColor("#366EFF"));
                }
            });
            tvType.setTextColor(Color.parseColor("#366EFF"));
            ivType.setImageResource(R.drawable.icon_choosed_down);
            bg.setVisibility(VISIBLE);
        } else {
            // Closing by a second tap greys the tab even if a selection was made earlier.
            tvType.setTextColor(Color.parseColor("#999999"));
            ivType.setImageResource(R.drawable.icon_unchoosed_down);
            if (findCarTypePopupWindow != null) findCarTypePopupWindow.dismiss();
            bg.setVisibility(GONE);
        }

        // The flag flips after either branch. Then any showing sort popup is dismissed and its tab
        // reset, so the two popups are never left open together by this path.
        isPopOpen1 = !isPopOpen1;
        if(findCarStatusPopupWindow != null && findCarStatusPopupWindow.isShowing()){
            findCarStatusPopupWindow.dismiss();
            isPopOpen2 = false;
            tvStatus.setTextColor(Color.parseColor("#999999"));
            ivStatus.setImageResource(R.drawable.icon_unchoosed_down);
        }

    }

    /**
     * Mirrors showType for the sort tab, using statusIndex and dataStatusList; this popup is also
     * anchored to rlType.
     */
    public void showSort() {
        if (!isPopOpen2) {
            //把排序的pop显示出来
            if (findCarStatusPopupWindow==null)
                findCarStatusPopupWindow=new OneListPopupWindow(context);
            findCarStatusPopupWindow.setNotifayChanged(dataStatusList,statusIndex);
            findCarStatusPopupWindow.showAsDropDown(rlType);
            findCarStatusPopupWindow.setOnCallback(new OneListPopupWindow.OnCallback() {
                @Override
                public void chooseStatus(String id,String name, int position) {
                    if (mChooseInterFace != null) {
                        // Sends the stored typeName together with the new sort name, so the
                        // listener receives both filters.
                        mChooseInterFace.chooseStatus(id,typeName,name);

                        if(name.equals("默认排序"))
                            CheEventTracker.onEvent("CH168_APP_XC_WDXCXQ_PX_MRPX");
                        else if(name.equals("价格从低到高"))
                            CheEventTracker.onEvent("CH168_APP_XC_WDXCXQ_PX_CDDG");
                        else if(name.equals("价格从高到低"))
                            CheEventTracker.onEvent("CH168_APP_XC_WDXCXQ_PX_CGDD");

                    }
                    statusName=name;
                    statusIndex = position;
                    tvStatus.setText(name);
                    isPopOpen2 = false;
                    bg.setVisibility(GONE);
                    ivStatus.setImageResource(R.drawable.icon_unchoosed_down);
                    tvStatus.setTextColor(Color.parseColor("#366EFF"));
                }
            });
            tvStatus.setTextColor(Color.parseColor("#366EFF"));
            ivStatus.setImageResource(R.drawable.icon_choosed_down);
            bg.setVisibility(VISIBLE);
        } else {
            //还原为关闭状态
            tvStatus.setTextColor(Color.parseColor("#999999"));
            ivStatus.setImageResource(R.drawable.icon_unchoosed_down);
            if (findCarStatusPopupWindow != null) findCarStatusPopupWindow.dismiss();
            bg.setVisibility(GONE);
        }
        // After the flip, any showing type popup is dismissed and its tab is reset to grey.
        isPopOpen2 = !isPopOpen2;

        if(findCarTypePopupWindow != null && findCarTypePopupWindow.isShowing()){
            findCarTypePopupWindow.dismiss();
            isPopOpen1 = false;
            ivType.setImageResource(R.drawable.icon_unchoosed_down);
            tvType.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Closes both popups after a tap on the overlay. Both flags clear even if nothing was showing,
     * so the next tab tap opens its popup rather than closing it.
     */
    public void showBg() {
        isPopOpen1 = false;
        isPopOpen2 = false;
        if(findCarTypePopupWindow != null && findCarTypePopupWindow.isShowing()){
            ivType.setImageResource(R.drawable.icon_unchoosed_down);
            // Only a tab that still shows its default label is greyed, so a chosen filter stays
            // blue.
            if (tvType.getText().toString().equals("报价类型"))
                tvType.setTextColor(Color.parseColor("#999999"));
            findCarTypePopupWindow.dismiss();
        }
        if(findCarStatusPopupWindow != null && findCarStatusPopupWindow.isShowing()){
            ivStatus.setImageResource(R.drawable.icon_unchoosed_down);
            if (tvStatus.getText().toString().equals("排序"))
                tvStatus.setTextColor(Color.parseColor("#999999"));
            findCarStatusPopupWindow.dismiss();
        }
        bg.setVisibility(GONE);
    }

    /**
     * Stores both lists by reference; they are read each time a popup opens, so a change shows on
     * the next open.
     */
    public void setData(List<Map<String, String>> dataTypeList,List<Map<String, String>> dataStatusList) {
        this.dataTypeList=dataTypeList;
        this.dataStatusList=dataStatusList;
    }


    /**
     * Public listener field, also set by setOnChooseCallBack; while it is null, selections stay
     * local and no choice event is logged.
     */
    public MyFindCarDetailHeaderView.OnChooseFindCarCallBack mChooseInterFace = null;

    public interface OnChooseFindCarCallBack {
        void chooseType(String id,String name, String statusName);
        void chooseStatus(String id,String typeName, String name);
    }

    public void setOnChooseCallBack(MyFindCarDetailHeaderView.OnChooseFindCarCallBack mChooseInterFace) {
        this.mChooseInterFace = mChooseInterFace;
    }
}
