/*
 * Handles the server reply to a listing delete request by first hiding the loading indicator and
 * then branching on the JSON status s. Status 0 logs out, 1 shows the server message from c, and
 * any other value shows a success toast and reloads the list through initView.
 */
package com.melrenia.wellevio.fragment;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PublishFragment$8$1 extends AjaxCallBack<String> {
    final PublishFragment$8 outer;

    PublishFragment$8$1( final PublishFragment$8 outer)
    {
        this.outer = outer;
    }

    public void onSuccess(String t)
    {
        outer.fragment.hideLoading();
        try
        {
            // A reply that is not valid JSON, or that lacks s or c, is only printed, so nothing on
            // screen changes apart from the indicator already being hidden.
            JSONObject jsonData = new JSONObject(t);
            if (jsonData.getInt("s") == 0) {
                outer.fragment.logout();
            } else if (jsonData.getInt("s") == 1) {
                outer.fragment.showDialog(jsonData.getString("c"));
            } else {
                outer.fragment.showToast("删除车源成功");
                outer.fragment.initView();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The indicator is hidden on failure too, so it never stays up after the request ends.
     */
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        outer.fragment.hideLoading();
        outer.fragment.showToast("网络连接失败");
    }

}
