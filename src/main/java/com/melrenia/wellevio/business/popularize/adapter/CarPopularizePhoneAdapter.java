/*
 * Binds each phone lead record to a list row and lets the user call the number. convert fills
 * name, date, phone and city, shows the answer block only when answer is non-empty, and loads the
 * avatar through a circle transform. Tapping the avatar opens a user detail screen for the
 * record's uid. Tapping the phone block, when the context is an Activity, goes to telDo, which
 * asks for confirmation in a dialog and passes the number to the permission helper only on the
 * positive button.
 */
package com.melrenia.wellevio.business.popularize.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.business.popularize.mvp.bean.CarPopularizePhonebean;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.util.List;

/**
 * The layout passed in must contain the eight view ids read in convert.
 */
public class CarPopularizePhoneAdapter extends BaseQuickAdapter<CarPopularizePhonebean.CarPhoneDetailChild.CarPopulaizePhoneChildBean, BaseViewHolder> {

    private Picasso pi;
    private Context context;

    public CarPopularizePhoneAdapter(Context context, int layoutResId, List<CarPopularizePhonebean.CarPhoneDetailChild.CarPopulaizePhoneChildBean> datas) {
        super(layoutResId, datas);
        this.context = context;
        pi = Picasso.with(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CarPopularizePhonebean.CarPhoneDetailChild.CarPopulaizePhoneChildBean carPopulaizeChildBean) {
        TextView tvTitleName = (TextView) helper.getView(R.id.tv_title_name);
        TextView tvTitleTime = (TextView) helper.getView(R.id.tv_title_time);
        ImageView ivAvt = (ImageView) helper.getView(R.id.iv_avt);
        TextView tvPhone = (TextView) helper.getView(R.id.tv_phone);
        TextView tvCity = (TextView) helper.getView(R.id.tv_city);
        TextView tvReceive = (TextView) helper.getView(R.id.tv_receive);
        LinearLayout llReceive = (LinearLayout) helper.getView(R.id.ll_receive);
        LinearLayout llPhone = (LinearLayout) helper.getView(R.id.ll_phone);
        tvTitleName.setText(carPopulaizeChildBean.getUsername());
        tvTitleTime.setText(carPopulaizeChildBean.getPdate());
        tvPhone.setText(carPopulaizeChildBean.getPhone());
        tvCity.setText(carPopulaizeChildBean.getCity());
        // Both branches set visibility, so a reused row never shows the previous record's answer;
        // with an empty answer tvReceive keeps its old text but stays hidden.
        if (!TextUtils.isEmpty(carPopulaizeChildBean.getAnswer())) {
            tvReceive.setText(carPopulaizeChildBean.getAnswer());
            llReceive.setVisibility(View.VISIBLE);
        } else {
            llReceive.setVisibility(View.GONE);
        }
        // With an empty avatar no load starts, any pending load is cancelled and the image is cleared.
        if (!TextUtils.isEmpty(carPopulaizeChildBean.getAvatar())) {
            pi.load(carPopulaizeChildBean.getAvatar()).transform(new MyCircleTransform()).into(ivAvt);
        } else {
            pi.cancelRequest(ivAvt);
            ivAvt.setImageDrawable(null);
        }
        // The listener is replaced on every bind, so the uid extra always comes from the record
        // bound last to this row.
        ivAvt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, V40UserDetailActivity.class);
                intent.putExtra("uid", carPopulaizeChildBean.getUid());
                context.startActivity(intent);
            }
        });
        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog needs an Activity, so with any other context the tap
                // does nothing.
                if (context instanceof Activity) {
                    telDo((Activity) context, carPopulaizeChildBean.getPhone());
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog whose message is the number p; p is read from the record each
     * time the phone block is tapped.
     */
    private void telDo(final Activity activity, final String p) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("拨打电话");
        builder.setMessage(p);
        // Not cancelable, so a back press or an outside tap cannot close it; one of the two
        // buttons must be pressed.
        builder.setCancelable(false);
        // Permission checking and starting the call are left to PermissionCheckUtil, given the
        // same activity and number.
        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionCheckUtil.checkSystemCallPhoneAndStart(activity, p);
            }
        });
        // The negative button adds nothing beyond the dialog's own dismissal.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }
}
