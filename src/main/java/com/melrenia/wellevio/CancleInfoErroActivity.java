/*
 * Shows the list of reasons an account cancellation cannot go ahead and lets the user call
 * customer service. actionStart puts the reason list into the intent. onCreate lays out the
 * screen, then initView binds the views and the back-out button, then setData reads the list and
 * fills the phone line and the RecyclerView. Tapping the phone text opens a confirmation dialog
 * that passes the service number to PermissionCheckUtil.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.common.ActivityStackManager;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class CancleInfoErroActivity extends V40ObvaVo168Activity implements View.OnClickListener {

    public static final String ERROS_EXTRA = "erros";

    private TextView mPhone;
    private RecyclerView mRecyclerView;

    private ArrayList<String> erros = new ArrayList<>();

    /**
     * The cast requires the caller to pass an ArrayList; any other List implementation throws
     * ClassCastException here.
     */
    public static final void actionStart(Context context, List<String> erros) {
        Intent intent = new Intent(context, CancleInfoErroActivity.class);
        intent.putStringArrayListExtra(ERROS_EXTRA, (ArrayList<String>) erros);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancle_info_erro_layout);
        showTitle("注销账号");
        showBackButton();
        // initView must run before setData, because setData writes into mPhone and mRecyclerView,
        // which initView looks up.
        initView();
        setData();
    }

    private void initView() {
        mPhone = findViewById(R.id.tv_phone);
        mRecyclerView = findViewById(R.id.model_recycler_view);
        Button btnAgain = findViewById(R.id.btn_think);
        btnAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes any CancelInfoActivity in the managed stack as well as this screen, so
                // both leave together.
                ActivityStackManager.getAppManager().finishActivity(CancelInfoActivity.class);
                finish();
            }
        });
    }

    private void setData() {
        // Replaces the field's initial empty list with the list from the intent;
        // getStringArrayListExtra returns null when the extra is absent.
        erros = getIntent().getStringArrayListExtra(ERROS_EXTRA);
        // Html.fromHtml turns the font tag into a colour span, so only the number is shown in
        // blue.
        String phoneStr = " 如有疑问请联系客服： <font color='#366EFF'>" + Constant.SERVICE_PHONE_ACTION_NUMBER + "</font>";
        Spanned phoneSpanned = Html.fromHtml(phoneStr);
        mPhone.setText(phoneSpanned);
        mPhone.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setAdapter(new BaseAdapter<String>(this, R.layout.item_cancle_info_erro_list, erros) {
            @Override
            protected void convert(ViewHolder holder, String data) {
                TextView tvItem = holder.getView(R.id.tv_item);
                tvItem.setText(data);
            }
        });
    }

    @Override
    public void onClick(View v) {
        //弹出提示对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("拨打电话");
        builder.setMessage(Constant.SERVICE_PHONE_ACTION_NUMBER);
        // Not cancelable, so back or an outside tap cannot close the dialog; only its two buttons
        // can.
        builder.setCancelable(false);

        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionCheckUtil.checkSystemCallPhoneAndStart(CancleInfoErroActivity.this, Constant.SERVICE_PHONE_ACTION_NUMBER);
            }
        });

        // The listener is empty because AlertDialog closes itself when any of its buttons is
        // pressed.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.create().show();
    }
}
