/*
 * Shows a bottom popup that lists report reasons in a three-column grid. The user can pick at most
 * one reason, and the chosen reason is posted for a given user id. The current choice lives in the
 * shared field content. Each item's click handler toggles that choice, enables or disables the
 * submit button, and redraws the whole grid so the highlight moves. Submitting shows a loading
 * dialog and posts the request. On success it shows a toast and dismisses the popup. The
 * callback's loading and failure hooks hide the loading dialog.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvavo.ToastUtils;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.lxj.xpopup.core.BottomPopupView;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportBottomDialog extends BottomPopupView implements View.OnClickListener {
    ImageView ivClose;
    TextView tvOk;
    RecyclerView recyclerView;
    BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    /**
     * Starts as an empty list, so the one-argument constructor gives an empty grid.
     */
    private List<String> list = new ArrayList<>();

    /**
     * An empty string means nothing is selected. Items are matched with equals, so two identical
     * reason strings would highlight and toggle together.
     */
    private String content = "";
    private String uid;
    private Context context;

    public ReportBottomDialog(Context context) {
        super(context);
    }

    /**
     * The list reference is kept as given. uid is sent later as touid, and context is used by the
     * loading dialog and the network callback.
     */
    public ReportBottomDialog(Context context, List<String> data,String uid) {
        super(context);
        this.uid = uid;
        this.context = context;
        list = data;
    }


    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        ivClose = findViewById(R.id.iv_publishcar_price_tip_close);
        tvOk = findViewById(R.id.tv_summit);

        recyclerView = findViewById(R.id.rv_content);

        // Three equal columns scrolling vertically, so 7 reasons fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));

        // Must run after recyclerView is looked up above, because bind installs the adapter on it.
        bind(list);

        ivClose.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    private void bind(List<String> list) {
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.report_bottom_dialog_item_layout, list) {

            @Override
            protected void convert(BaseViewHolder holder, String item) {
                TextView textView = (TextView) holder.getView(R.id.tv_content);
                textView.setText(item);
                // Highlighting is recomputed on every bind from content, which is why a full
                // refresh is enough to move it.
                if (content.equals(item)) {
                    textView.setTextColor(Color.parseColor("#0055FF"));
                    textView.setBackgroundResource(R.drawable.bg_q_blue_4);
                } else {
                    textView.setTextColor(Color.parseColor("#1B1C33"));
                    textView.setBackgroundResource(R.drawable.bg_gray_4);
                }
                // A fresh listener is attached on each bind so that it captures the item currently
                // shown in this recycled holder.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the selected item clears the selection
                        if (content.equals(item)) {
                            content = "";
                            tvOk.setEnabled(false);
                        } else {
                            content = item;
                            tvOk.setEnabled(true);
                        }
                        // Refreshes every item, because the previously highlighted item must also
                        // be restyled, not just the one tapped.
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

        };
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Clicks that Util.checkClick rejects are dropped before either button acts.
        if (!Util.checkClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_publishcar_price_tip_close:
                dismiss();
                break;
            case R.id.tv_summit:
                toReport();
                break;
        }
    }

    private void toReport() {
        // Shown before the request, and hidden again by hitLoading or onFailure in the callback
        // below.
        UILoadingDialog.showLoading(context, "2", "正在提交...", true);
        Map<String, Object> map = new HashMap<>();
        map.put("c", "message");
        map.put("m", "report");
        map.put("touid", uid);
        map.put("content", content);

        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(context) {
            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject l = jsonObject.optJSONObject("l");

                    ToastUtils.showShort("举报成功");
                    // Qualified with the outer class, because a bare this here would refer to the
                    // anonymous callback and not the popup.
                    ReportBottomDialog.this.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                UILoadingDialog.hideLoading();
            }

            @Override
            public void onFailure(Throwable error, int errorCode, String msg) {
                UILoadingDialog.hideLoading();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        // Supplies the views that initPopupContent looks up by id.
        return R.layout.reort_bottom_dialog_layout;
    }
}
