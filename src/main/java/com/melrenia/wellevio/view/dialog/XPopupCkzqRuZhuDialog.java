/*
 * Shows a centered popup built entirely from a PublishCarCkDialogBean: a title, a description, a
 * commit button label and a list of rows, each with text and an icon loaded by Glide. The close
 * icon and the commit button both dismiss the popup and then report to one listener, 0 for close
 * and 1 for commit. The bean must be non-null, because initPopupContent reads it directly.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.CenterPopupView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.PublishCarCkDialogBean;

public class XPopupCkzqRuZhuDialog extends CenterPopupView {
    private Activity activity;
    private DialogClickLinsenter linsenter;
    private PublishCarCkDialogBean dialogBean;

    public XPopupCkzqRuZhuDialog(@NonNull Activity context, @NonNull PublishCarCkDialogBean dialogBean, DialogClickLinsenter
            linsenter) {
        super(context);
        this.activity = context;
        this.linsenter = linsenter;
        this.dialogBean = dialogBean;
    }

    protected void initPopupContent() {
        super.initPopupContent();

        ImageView ivClose = findViewById(R.id.ivClose);
        QMUIRoundButton btnCommit = findViewById(R.id.btnCommit);
        TextView tvTitle = findViewById(R.id.tvTitle1);
        TextView tvTitle2 = findViewById(R.id.tvTitle2);

        btnCommit.setText(dialogBean.getRightButMsg());

        tvTitle.setText(dialogBean.getTitle());
        tvTitle2.setText(dialogBean.getDesc());


        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The rows come from the bean's list given at construction; each row puts the content text
        // in tvTitle and loads the icon into ivImg.
        recyclerView.setAdapter(new BaseQuickAdapter<PublishCarCkDialogBean.ListDTO, BaseViewHolder>(R.layout.item_ckzq_ruzhu_dialog,
                dialogBean.getList()) {
            @Override
            protected void convert(BaseViewHolder helper, PublishCarCkDialogBean.ListDTO item) {
                helper.setText(R.id.tvTitle, item.getContent());

                ImageView im = helper.getView(R.id.ivImg);
                Glide.with(getContext()).load(item.getIcon()).into(im);
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the listener runs; with a null listener the tap
                // only closes the popup.
                goDismiss();
                if (linsenter != null) {
                    linsenter.onMenuClick(0);
                }
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDismiss();
                if (linsenter != null) {
                    linsenter.onMenuClick(1);
                }
            }
        });
    }

    /**
     * Public wrapper around dismiss, so callers outside the popup can close it the same way the
     * buttons do.
     */
    public void goDismiss() {
        dismiss();
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_ckzq_ruzhu;
    }

    /**
     * Receives 0 when the close icon is tapped and 1 for the commit button.
     */
    public interface DialogClickLinsenter {
        void onMenuClick(int position);
    }
}
