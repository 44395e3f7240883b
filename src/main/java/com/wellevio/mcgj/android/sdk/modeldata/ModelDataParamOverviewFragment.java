package com.wellevio.mcgj.android.sdk.modeldata;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the model-data SDK's car-data tab of a quotation (the parameters of model mid).
 * The model-data service that supplies them is not part of this build, so the tab says so and
 * toShare has nothing to send.
 */
public class ModelDataParamOverviewFragment extends Fragment {

    public static ModelDataParamOverviewFragment getInstance(String mid, String params, String source) {
        ModelDataParamOverviewFragment fragment = new ModelDataParamOverviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mid", mid);
        bundle.putString("params", params);
        bundle.putString("source", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView notice = new TextView(inflater.getContext());
        notice.setGravity(Gravity.CENTER);
        notice.setTextColor(Color.parseColor("#666666"));
        notice.setText("暂无车型参数");
        return notice;
    }

    /**
     * type 1 shares to a WeChat friend.
     */
    public void toShare(int type) {
        if (getContext() != null) {
            Toast.makeText(getContext(), "暂无可分享的车型参数", Toast.LENGTH_SHORT).show();
        }
    }
}
