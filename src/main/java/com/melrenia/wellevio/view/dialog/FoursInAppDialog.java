package com.melrenia.wellevio.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.main.model.CarIndexBean;

/**
 * The home tab's prompt to open the dealer's 4S page in the app (info/index "foursAlert"): its
 * picture (web_url), title, tip and a button (button_content) that opens url through the router
 * and tells the listener, which then stops the prompt; the close button only closes.
 */
public class FoursInAppDialog extends CenterPopupView implements View.OnClickListener {

    public interface FourSDialogClickListener {
        void onClick();
    }

    private final Context context;
    private final CarIndexBean.FoursAlert foursAlert;
    private final FourSDialogClickListener listener;

    public FoursInAppDialog(Context context, CarIndexBean.FoursAlert foursAlert, FourSDialogClickListener listener) {
        super(context);
        this.context = context;
        this.foursAlert = foursAlert;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_fours_in_app_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView ivImage = findViewById(R.id.iv_image);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvTip = findViewById(R.id.tv_tip);
        TextView submitTv = findViewById(R.id.submit_tv);
        if (!TextUtils.isEmpty(foursAlert.web_url)) {
            Glide.with(context).load(foursAlert.web_url).into(ivImage);
        } else {
            ivImage.setVisibility(View.GONE);
        }
        tvTitle.setText(foursAlert.title);
        tvTip.setText(foursAlert.tip);
        if (!TextUtils.isEmpty(foursAlert.button_content)) {
            submitTv.setText(foursAlert.button_content);
        }
        submitTv.setOnClickListener(this);
        findViewById(R.id.closed_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.submit_tv) {
            if (listener != null) {
                listener.onClick();
            }
            if (!TextUtils.isEmpty(foursAlert.url)) {
                Router.start(context, foursAlert.url);
            }
        }
    }
}
