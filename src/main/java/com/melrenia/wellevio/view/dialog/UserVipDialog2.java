/*
 * Shows a centered XPopup that invites the user to call a service number, filled from a
 * ShowTipBean: background image, title, description and button text. Tapping the button with a
 * non-empty number records an event, starts the permission-checked call and dismisses; the close
 * icon only dismisses.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.ShowTipBean;
import com.melrenia.wellevio.utils.events.CheEventTracker;

/**
 * 引导开启拨打电话
 */
public class UserVipDialog2 extends CenterPopupView {

    private Context mContext;
    private ShowTipBean bean;

    public UserVipDialog2(Context context) {
        // Delegates with a new ShowTipBean, so bean is non-null on this path.
        this(context, new ShowTipBean());
    }

    public UserVipDialog2(Context context, ShowTipBean bean) {
        super(context);
        this.mContext = context;
        this.bean = bean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_user_vip_phone_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setView();
    }

    private void setView() {
        ImageView ivOpenVip = findViewById(R.id.iv_bg);
        // The image loads only when web_url is non-empty; the text setters below read bean without
        // a null check, so bean must be non-null.
        if (bean != null && !TextUtils.isEmpty(bean.getWeb_url())) {
            Glide.with(mContext).load(bean.getWeb_url()).into(ivOpenVip);
        }
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(StringNullUtils.getString(bean.getTitle()));
        TextView tv_des = findViewById(R.id.tv_des);
        tv_des.setText(StringNullUtils.getString(bean.getTip()));
        TextView sureText = findViewById(R.id.dialog_base_new_sure_btn);
        sureText.setText(StringNullUtils.getString(bean.getButton_content()));
        sureText.setOnClickListener(v -> {
            // With an empty service number the tap does nothing and the popup stays open.
            if (!TextUtils.isEmpty(bean.getService_tel())) {
                CheEventTracker.onEvent("CH168_ZSCY_GRHYKT_C");
                // The cast requires the popup to be created with an Activity context; any other
                // context throws ClassCastException here.
                PermissionCheckUtil.checkSystemCallPhoneAndStart((Activity) mContext, bean.getService_tel());
                dismiss();
            }
        });
    }
}
