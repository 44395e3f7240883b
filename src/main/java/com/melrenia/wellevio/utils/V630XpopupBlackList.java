package com.melrenia.wellevio.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.melrenia.wellevio.R;

/**
 * The layer a long press puts over a car row: as large as the row, with one action that asks
 * to put the row's dealer on the blacklist (AddBlackListLinsenter). A tap elsewhere on it closes
 * it.
 */
public class V630XpopupBlackList extends CenterPopupView {

    public interface AddBlackListLinsenter {
        void addBlackList();
    }

    private final int width;
    private final int height;
    private final AddBlackListLinsenter linsenter;

    public V630XpopupBlackList(@NonNull Context context, int width, int height, AddBlackListLinsenter linsenter) {
        super(context);
        this.width = width;
        this.height = height;
        this.linsenter = linsenter;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.v630_xpopup_black_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        View content = findViewById(R.id.ll_black_list_layer);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        params.width = width;
        params.height = height;
        content.setLayoutParams(params);
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_add_black_list).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (linsenter != null) {
                    linsenter.addBlackList();
                }
            }
        });
    }
}
