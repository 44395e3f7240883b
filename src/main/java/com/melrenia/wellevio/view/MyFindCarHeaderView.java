/*
 * Header bar for a find-car list with two filter tabs: a type tab that opens a two-level
 * TwoListPopupWindow and a status tab that opens a single-column OneListPopupWindow, plus a bg
 * overlay that closes them. setData supplies both lists and a url key, and hides any tab whose
 * list is null or empty; the url key also picks which analytics events the type tab logs. showType
 * and showSort toggle their popups through isPopOpen1 and isPopOpen2, and opening one closes the
 * other. Selections update the tab label and stored indexes and are reported to the
 * OnChooseFindCarCallBack listener.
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

public class MyFindCarHeaderView extends LinearLayout implements View.OnClickListener {

    private Context context;

    private OneListPopupWindow findCarStatusPopupWindow;
    /**
     * The type popup receives url only when it is constructed, so a url set later by setData does
     * not reach a popup that already exists.
     */
    private TwoListPopupWindow findCarTypePopupWindow;

    private RelativeLayout rlType;
    private RelativeLayout rlStatus;

    private TextView tvType;
    private TextView tvStatus;
    private ImageView ivType;
    private ImageView ivStatus;
    private View bg;

    /**
     * isPopOpen1 tracks the type popup and isPopOpen2 the status popup.
     */
    private boolean isPopOpen1 = false;
    private boolean isPopOpen2 = false;

    /**
     * typeIndex and typeIndex2 hold the chosen position in each of the two lists and are handed
     * back on the next open.
     */
    private int typeIndex = 0;
    private int typeIndex2 = 0;

    private int statusIndex = 0;


    private View viewRooot;

    private List<Map<String, String>> dataType;
    /**
     * Starts empty, so neither url-keyed event fires until setData supplies a key; setData must
     * not pass null, because onClick and the type callback call url.equals on it.
     */
    private String url="";
    private List<Map<String, String>> dataStatus;


    public MyFindCarHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public MyFindCarHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyFindCarHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context=context;
        viewRooot=View.inflate(context, R.layout.findcar_header_view,null);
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
        switch (v.getId()) {
            case R.id.rl_choose_car_type :
                // Only these two url keys log an event; any other key opens the popup without one.
                if (url.equals("MybuyGetCarMode")){
                    CheEventTracker.onEvent("CH168_APP_WD_WDXC_SXCX");
                }else if(url.equals("MybuyPriceGetCarMode")){
                    CheEventTracker.onEvent("CH168_APP_WD_WDBJ_SXCX");
                }
                showType();
                break;
            case R.id.rl_choose_car_status:
                CheEventTracker.onEvent("CH168_APP_WD_WDXC_SXXCZT");
                showSort();
                break;
            // Overlay tap: both flags clear, each showing popup is dismissed, and a tab stays blue
            // unless its label is still the default.
            case R.id.bg:
                isPopOpen1 = false;
                isPopOpen2 = false;
                if(findCarTypePopupWindow != null && findCarTypePopupWindow.isShowing()){
                    ivType.setImageResource(R.drawable.icon_unchoosed_down);
                    if (tvType.getText().toString().equals("选择车型"))
                        tvType.setTextColor(Color.parseColor("#999999"));
                    findCarTypePopupWindow.dismiss();
                }
                if(findCarStatusPopupWindow != null && findCarStatusPopupWindow.isShowing()){
                    ivStatus.setImageResource(R.drawable.icon_unchoosed_down);
                    if (tvStatus.getText().toString().equals("需求类型"))
                        tvStatus.setTextColor(Color.parseColor("#999999"));
                    findCarStatusPopupWindow.dismiss();
                }
                bg.setVisibility(GONE);
                break;
        }
    }

    /**
     * Visibility follows the lists: a null or empty list hides its tab, so only a tab with data
     * can be tapped open.
     */
    public void setData(String url,List<Map<String, String>> dataType,List<Map<String, String>> dataStatus) {
        this.dataType=dataType;
        this.dataStatus=dataStatus;
        this.url=url;
        if (dataType!=null&&dataType.size()>0)
            rlType.setVisibility(VISIBLE);
        else
            rlType.setVisibility(GONE);
        if (dataStatus!=null&&dataStatus.size()>0)
            rlStatus.setVisibility(VISIBLE);
        else
            rlStatus.setVisibility(GONE);
    }

    /**
     * Sets the status label directly without touching statusIndex, so the next open still passes
     * the previous position.
     */
    public void setStatusText(String id) {
        tvStatus.setText(id);
    }

    /**
     * Toggles the type popup; opening passes both stored indexes along with dataType.
     */
    private void showType() {
        if (!isPopOpen1) {
            //把车分类的pop显示出来
            if (findCarTypePopupWindow==null)
                findCarTypePopupWindow=new TwoListPopupWindow(context,url);
            // The list and both indexes are set before showAsDropDown, and the callback is
            // registered again on each open.
            findCarTypePopupWindow.setNotifayChanged(dataType,typeIndex,typeIndex2);
            findCarTypePopupWindow.showAsDropDown(rlType);
            findCarTypePopupWindow.setOnCallback(new TwoListPopupWindow.OnCallback() {
                @Override
                public void chooseType(String id,String id2,int index1, int index2, String name1, String name2) {
                    // The listener receives only the two names, and the url-keyed event fires only
                    // when a listener is set.
                    if (mChooseInterFace != null){
                        mChooseInterFace.chooseType(name1,name2);
                        if (url.equals("MybuyGetCarMode")){
                            CheEventTracker.onEvent("CH168_APP_WD_WDXC_SXCX_XZCX");
                        }else if(url.equals("MybuyPriceGetCarMode")){
                            CheEventTracker.onEvent("CH168_APP_WD_WDBJ_SXCX_XZCX");
                        }
                    }
                    typeIndex = index1;
                    typeIndex2 = index2;
                    // When name2 is empty the label shows id, otherwise it shows id2.
                    if (name2.equals(""))
                        tvType.setText(id);
                    else
                        tvType.setText(id2);
                    isPopOpen1 = false;
                    bg.setVisibility(GONE);
                    ivType.setImageResource(R.drawable.icon_unchoosed_down);
                    tvType.setTextColor(Color.parseColor("#366EFF"));
                }
            });
            tvType.setTextColor(Color.parseColor("#366EFF"));
            ivType.setImageResource(R.drawable.icon_choosed_down);
            bg.setVisibility(VISIBLE);
        } else {
            //还原为关闭状态
            tvType.setTextColor(Color.parseColor("#999999"));
            ivType.setImageResource(R.drawable.icon_unchoosed_down);
            if (findCarTypePopupWindow != null) findCarTypePopupWindow.dismiss();
            bg.setVisibility(GONE);
        }
        // The flag flips after either branch. Then any showing status popup is dismissed and its
        // tab greyed, so only one popup stays up.
        isPopOpen1 = !isPopOpen1;
        if(findCarStatusPopupWindow != null && findCarStatusPopupWindow.isShowing()){
            findCarStatusPopupWindow.dismiss();
            isPopOpen2 = false;
            tvStatus.setTextColor(Color.parseColor("#999999"));
            ivStatus.setImageResource(R.drawable.icon_unchoosed_down);
        }
    }

    /**
     * Mirrors showType for the status tab with a single index; this popup is also anchored to
     * rlType.
     */
    private void showSort() {
        if (!isPopOpen2) {
            //把需求类型的pop显示出来
            if (findCarStatusPopupWindow==null)
                findCarStatusPopupWindow=new OneListPopupWindow(context);
            findCarStatusPopupWindow.setNotifayChanged(dataStatus,statusIndex);
            findCarStatusPopupWindow.showAsDropDown(rlType);
            findCarStatusPopupWindow.setOnCallback(new OneListPopupWindow.OnCallback() {
                @Override
                public void chooseStatus(String id,String name, int position) {
                    if (mChooseInterFace != null){
                        // Only id reaches the listener, while the label shows name.
                        mChooseInterFace.chooseStatus(id);
                        CheEventTracker.onEvent("CH168_APP_WD_WDXC_SXXCZT_XZXCZT");
                    }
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
        // After the flip, any showing type popup is closed and its tab is reset to grey.
        isPopOpen2 = !isPopOpen2;

        if(findCarTypePopupWindow != null && findCarTypePopupWindow.isShowing()){
            findCarTypePopupWindow.dismiss();
            isPopOpen1 = false;
            ivType.setImageResource(R.drawable.icon_unchoosed_down);
            tvType.setTextColor(Color.parseColor("#999999"));
        }
    }

    public void setOnChooseCallBack(MyFindCarHeaderView.OnChooseFindCarCallBack mChooseInterFace) {
        this.mChooseInterFace = mChooseInterFace;
    }

    /**
     * Public listener field; while it is null, selections stay local and their events are skipped.
     */
    public MyFindCarHeaderView.OnChooseFindCarCallBack mChooseInterFace = null;

    /**
     * chooseType gets the two names from the type popup; chooseStatus gets the chosen id.
     */
    public interface OnChooseFindCarCallBack {
        void chooseType(String uid1,String uid2);
        void chooseStatus(String uid1);
    }
}
