package com.melrenia.wellevio.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import net.tsz.afinal.http.AjaxCallBack;

class PublishFragment$5$1$1 extends AjaxCallBack<String> {

    final PublishFragment$5$1 outer;

    PublishFragment$5$1$1( final PublishFragment$5$1 outer)
    {
        this.outer = outer;
    }

    public void onSuccess(String t)
    {
        outer.outer.fragment.hideLoading();
        // Clears the brand filter before the reload so all brands are listed.
        outer.outer.fragment.pbid = "";
        outer.outer.fragment.pbname = "筛选";
        outer.outer.fragment.initView();
        SharedPreferences pre = outer.outer.fragment.activity.getSharedPreferences("refreshTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        // The time is saved only on success, so the ten-minute cooldown starts after a successful
        // refresh. commit() writes synchronously.
        editor.putLong("refreshTime", System.currentTimeMillis());
        editor.commit();
        outer.outer.fragment.showToast("刷新成功");
    }

    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        outer.outer.fragment.hideLoading();
        outer.outer.fragment.showToast("网络连接失败");
    }
}
