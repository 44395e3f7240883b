/*
 * Binds FindCarBean rows to the sellcar_item_fc layout: time, a status label, the model with its
 * plate city, exterior and interior colours, and a quote summary. getStatusStr maps each bean's
 * type to the same labels used by the FindCarActivity tabs.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.findcar;

import android.text.TextUtils;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FindcarAdapter extends BaseQuickAdapter<FindCarBean, BaseViewHolder> {
    public FindcarAdapter(List<FindCarBean> data) {
        super(R.layout.sellcar_item_fc, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindCarBean item) {
        // The city is appended after four spaces and a prefix only when it is non-empty, so a
        // missing city leaves just the model name.
        StringBuilder modelAddr = new StringBuilder(item.getModelName());
        if(!TextUtils.isEmpty(item.getLicensePlateCity())){
            modelAddr.append("    " + "卖" + item.getLicensePlateCity());
        }
        helper.setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_status, getStatusStr(item))
                .setText(R.id.tv_model_addr, modelAddr)
                .setText(R.id.tv_color, item.getOutColor() + "/" + item.getInsideColor())
                .setText(R.id.tv_price_times, "已有" + item.getShop_num() + "家供应商报价" + item.getQuote_num() + "次")
                .setGone(R.id.tv_price_times, item.getQuote_num() != 0);

    }

    private String getStatusStr(FindCarBean item){
        // Types 2 to 4 match the first three tab titles; e.g. a bean from tab 0 has type 2 and
        // shows the first title.
        int statusInt = item.getType();
        if (statusInt == 2){
            return "待报价";
        }else if(statusInt == 3){
            return "已报价";
        }else if(statusInt == 4){
            return "抢单成功";
        }else if(statusInt == 5){
            if (item.getReason() == 1)
                return "抢单失败";
            else if (item.getReason() == 2)
                return "买方取消";
            return "已失效";
        }else{
            return "未知";
        }
    }
}
