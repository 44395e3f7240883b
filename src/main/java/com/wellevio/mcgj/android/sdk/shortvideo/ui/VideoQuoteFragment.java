package com.wellevio.mcgj.android.sdk.shortvideo.ui;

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
 * Stand-in for the short-video SDK's tab of a quotation. Quote videos are recorded, stored and
 * played with the vendor short-video SDK, whose licence this build does not have (its
 * registration refuses), so the tab says that there are no videos and has nothing to share.
 */
public class VideoQuoteFragment extends Fragment {

    public static VideoQuoteFragment getInstance(String offerId, String pbid, String psid, String actId) {
        VideoQuoteFragment fragment = new VideoQuoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("offerId", offerId);
        bundle.putString("pbid", pbid);
        bundle.putString("psid", psid);
        bundle.putString("actId", actId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView notice = new TextView(inflater.getContext());
        notice.setGravity(Gravity.CENTER);
        notice.setTextColor(Color.parseColor("#666666"));
        notice.setText("暂无短视频");
        return notice;
    }

    public void showShareDialog() {
        if (getContext() != null) {
            Toast.makeText(getContext(), "暂无可分享的短视频", Toast.LENGTH_SHORT).show();
        }
    }
}
