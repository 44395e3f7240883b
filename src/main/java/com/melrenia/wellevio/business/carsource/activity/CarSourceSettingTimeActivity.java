/*
 * Lets the user manage a daily auto-refresh schedule. onCreate posts a sysRefresh request, and
 * Gson parses the reply into mData: its num fills the header, and its list of time slots feeds a
 * RecyclerView built in initView. Each slot row has a switch that toggles its status and an edit
 * button that opens an hour/minute picker. Both change the slot bean in place and send it through
 * submitModifyData as an editSysRefresh request. A successful edit rebuilds the adapter from the
 * already-changed mData, while an error2 reply reloads the whole list from the server.
 */
package com.melrenia.wellevio.business.carsource.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.wellevio.android.sdk.chdeallib.view.SwitchButton;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.carsource.bean.CarSourceSettingTimeBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.annotation.view.ViewFind;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CarSourceSettingTimeActivity extends V40ObvaVo168Activity {
    @ViewFind(R.id.act_car_source_setting_times_tv)
    TextView mTimesTv;
    @ViewFind(R.id.act_car_source_setting_time_content_tv)
    TextView mTipTv;
    @ViewFind(R.id.act_car_source_setting_time_recycler)
    RecyclerView mRecyclerView;
    /**
     * Starts as an empty bean and is replaced by each successful sysRefresh reply. initView reads
     * title and list from it.
     */
    private CarSourceSettingTimeBean mData = new CarSourceSettingTimeBean();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showTitle("设置自动刷新");
        showBackButton();
        // The request's hitLoading callback hides this dialog.
        showLoadingDialog();
        getListData();
    }

    private void initView() {
        // Runs after every load and every successful edit, so each time a fresh adapter is
        // attached over mData.list.
        this.mTipTv.setText(this.mData.title);
        this.mRecyclerView.setAdapter(new BaseQuickAdapter<CarSourceSettingTimeBean.ListBean, BaseViewHolder>(R.layout.item_car_source_setting_time, this.mData.list) {
            @Override
            protected void convert(final BaseViewHolder holder, final CarSourceSettingTimeBean.ListBean listBean) {
                // Marks each holder as not recyclable, so a holder is not rebound to another
                // slot's bean.
                holder.setIsRecyclable(false);
                holder.setOnClickListener(R.id.item_car_source_setting_time_edit_tv, view -> {
                    showTimeView((TextView) holder.getView(R.id.item_car_source_setting_time_time_tv), listBean);
                    CheEventTracker.onEvent("CH168_FBCY_ZDSX_BJ_C");
                });
                SwitchButton switchButton = (SwitchButton) holder.getView(R.id.item_car_source_setting_time_switch);
                holder.setText(R.id.item_car_source_setting_time_time_tv, listBean.hour);
                boolean z = true;
                // Only status 1 shows the switch as on; any other value shows it off.
                if (listBean.status != 1) {
                    z = false;
                }
                switchButton.setChecked(z);
                // The listener is attached after setChecked, so setting the initial state submits
                // nothing.
                switchButton.setOnCheckedChangeListener((compoundButton, checked) -> {
                    // The new status is flipped from the bean rather than taken from checked: 0
                    // becomes 1, and any other value becomes 0.
                    int i = listBean.status == 0 ? 1 : 0;
                    listBean.status = i;
                    CarSourceSettingTimeActivity.this.submitModifyData(listBean);
                    CheEventTracker.onEvent(listBean.status == 1 ? "CH168_FBCY_ZDSX_KQ_C" : "CH168_FBCY_ZDSX_GB_C");
                });
            }
        });
    }

    private void showTimeView(TextView textView, final CarSourceSettingTimeBean.ListBean listBean) {
        int hourIndex;
        // hourList holds 24 labels, 00时 to 23时. minuteLists holds one 12-entry list per hour, 00分
        // to 55分 in 5-minute steps, because the picker's second column takes one list per
        // first-column option.
        List hourList = new ArrayList();
        List minuteLists = new ArrayList();
        for (hourIndex = 0; hourIndex < 24; hourIndex++) {
            String str;
            StringBuilder stringBuilder;
            // Hours below 10 get a leading zero, so 7 gives 07时.
            if (hourIndex < 10) {
                stringBuilder = new StringBuilder();
                str = "0";
                stringBuilder.append(str);
                stringBuilder.append(hourIndex);
                stringBuilder.append("时");
                hourList.add(stringBuilder.toString());
            } else {
                stringBuilder = new StringBuilder();
                str = "";
                stringBuilder.append(str);
                stringBuilder.append(hourIndex);
                stringBuilder.append("时");
                hourList.add(stringBuilder.toString());
            }
            List minuteList = new ArrayList();
            for (int j = 0; j < 12; j++) {
                String str2;
                // Only j 0 and 1 (0 and 5 minutes) need a leading zero, giving 00分 and 05分; j 2
                // gives 10分.
                if (j == 1 || j == 0) {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    str2 = "0";
                    stringBuilder2.append(str2);
                    stringBuilder2.append(j * 5);
                    stringBuilder2.append("分");
                    minuteList.add(stringBuilder2.toString());
                } else {
                    StringBuilder stringBuilder3 = new StringBuilder();
                    str2 = "";
                    stringBuilder3.append(str2);
                    stringBuilder3.append(j * 5);
                    stringBuilder3.append("分");
                    minuteList.add(stringBuilder3.toString());
                }
            }
            minuteLists.add(minuteList);
        }
        // Fallback picker position (05时, 25分), kept when hour cannot be parsed. If only the
        // minutes fail, the parsed hour is kept with minute index 5.
        hourIndex = 5;
        int minuteIndex = 5;
        try {
            // hour is read as HH:MM. For example, 08:35 selects hour index 8 and minute index 35/5
            // = 7, and 08:37 also gives 7 because the division rounds down.
            hourIndex = Integer.valueOf(listBean.hour.substring(0, 2)).intValue();
            minuteIndex = Integer.valueOf(listBean.hour.substring(3, 5)).intValue() / 5;
        } catch (Exception unused) {
        }
        OptionsPickerView build = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // Strips the unit suffixes to store HH:MM before submitting, so 09时 and 05分 give
            // 09:05.
            listBean.hour = ((String) hourList.get(options1)).replace("时", "") + ":"
                    + ((String) ((List) minuteLists.get(options1)).get(options2)).replace("分", "");
            CarSourceSettingTimeActivity.this.submitModifyData(listBean);
            CheEventTracker.onEvent("CH168_FBCY_ZDSX_BJSJ_QD_C");
        }).setTitleSize(14).setTitleText("编辑时间").setTitleBgColor(Color.parseColor("#F7F8FA")).setContentTextSize(20).setSelectOptions(hourIndex, minuteIndex).build();
        build.setPicker(hourList, minuteLists);
        build.show();
    }

    private void getListData() {
        Map hashMap = new HashMap();
        hashMap.put("c", "publish");
        hashMap.put("m", "sysRefresh");
        NetWorkUtils.post("", hashMap, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void hitLoading() {
                CarSourceSettingTimeActivity.this.hideLoadingDialog();
            }

            @Override
            public void success(String str) {
                try {
                    // If l is missing or Gson fails, the exception is printed and mData and the
                    // views stay unchanged.
                    JSONObject jsonObject = new JSONObject(str).getJSONObject("l");
                    mData = new Gson().fromJson(jsonObject.toString(), CarSourceSettingTimeBean.class);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("每天 - ");
                    // The span is exclusive at its end, so the 13dp size covers only "每天 - ", not
                    // the count text appended after it.
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(CarSourceSettingTimeActivity.this.dip2px(CarSourceSettingTimeActivity.this, 13.0f)), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    StringBuilder stringBuilder = new StringBuilder();
                    // For example, num 3 makes the header read 每天 - 3次自动刷新.
                    stringBuilder.append(mData.num);
                    stringBuilder.append("次自动刷新");
                    spannableStringBuilder.append(stringBuilder.toString());
                    mTimesTv.setText(spannableStringBuilder);
                    initView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The caller has already changed listBean, and the request carries its id, hour and status.
     */
    private void submitModifyData(final CarSourceSettingTimeBean.ListBean listBean) {
        showProgressLoading("");
        Map hashMap = new HashMap();
        hashMap.put("c", "publish");
        hashMap.put("m", "editSysRefresh");
        hashMap.put("id", listBean.id);
        hashMap.put("hour", listBean.hour);
        hashMap.put("status", listBean.status);
        NetWorkUtils.post("", hashMap, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            protected void error2(String str) {
                // On an error2 reply the list is reloaded, so the server's data replaces the
                // locally changed bean.
                CarSourceSettingTimeActivity.this.getListData();
            }

            @Override
            public void hitLoading() {
                CarSourceSettingTimeActivity.this.disProgressLoading();
            }

            @Override
            public void success(String str) {
                ToastUtil.show(mContext, "修改成功");
                // The adapter is rebuilt from mData, which already holds the edit.
                CarSourceSettingTimeActivity.this.initView();
            }
        });
    }

    /**
     * Supplies the layout to the base activity, since onCreate does not call setContentView
     * itself.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_car_source_setting_time;
    }
}
