/*
 * A click handler that holds an adapter, a YxInfoBean, a name, a code, a ReasonBean and an
 * OnSelectListener given at construction. Each click forwards all of them, plus the clicked view,
 * to one V40PublishCarAdapter method, which decides what happens next.
 */
package com.melrenia.wellevio.business.carsource.adapter;

import android.view.View;

import com.lxj.xpopup.interfaces.OnSelectListener;
import com.melrenia.wellevio.bean.CreateNewCarResourceBean;

public final class YxInfoClickListener implements View.OnClickListener{
    public final V40PublishCarAdapter adapter;
    public final CreateNewCarResourceBean.YxInfoBean yxInfoBean;
    public final String name;
    public final String code;
    public final CreateNewCarResourceBean.YxInfoBean.ReasonBean reasonBean;
    public final OnSelectListener listener;

    public YxInfoClickListener(V40PublishCarAdapter adapter, CreateNewCarResourceBean.YxInfoBean yxInfoBean,String name,String code, CreateNewCarResourceBean.YxInfoBean.ReasonBean reasonBean, OnSelectListener listener){
        this.adapter = adapter;
        this.yxInfoBean = yxInfoBean;
        this.name = name;
        this.code = code;
        this.reasonBean = reasonBean;
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {
        // The clicked view is appended after the captured values, in the order the adapter method
        // declares.
        adapter._lambda$getView$2$V40PublishCarAdapter(yxInfoBean,name,code,reasonBean,listener,view);
    }
}
