package com.wellevio.android.sdk.chdeallib.common.network.subscriber;

import android.content.Context;
import android.widget.Toast;

import com.melrenia.wellevio.business.main.listener.IMainInterface;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * Reads a reply of the app's API ("s": 2 success with the payload in "l", 1 an error with the
 * message in "c", 0 the session is gone): onSuccess gets the payload as text, onFailure the
 * message; a gone session logs out. Failed transport also ends in onFailure, and is shown as a
 * toast unless onInterceptShowError takes it. dismissLoading ends every request.
 */
public abstract class MVCStringResponseSubscriber extends Subscriber<String> {

    protected final Context mContext;

    public MVCStringResponseSubscriber(Context context) {
        this.mContext = context;
    }

    public abstract void onSuccess(String data);

    public void onFailure(String error) {
    }

    public void dismissLoading() {
    }

    /** True when the caller shows transport errors itself. */
    public boolean onInterceptShowError(Throwable e) {
        return false;
    }

    @Override
    public void onNext(String body) {
        dismissLoading();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(body);
        } catch (Exception e) {
            onFailure("数据解析失败");
            return;
        }
        int s = jsonObject.optInt("s");
        if (s == 2) {
            onSuccess(jsonObject.optString("l"));
        } else if (s == 0) {
            onFailure(jsonObject.optString("c"));
            if (mContext instanceof V40ObvaVo168Activity) {
                ((V40ObvaVo168Activity) mContext).logout();
            } else if (mContext instanceof IMainInterface) {
                ((IMainInterface) mContext).logout();
            }
        } else {
            onFailure(jsonObject.optString("c"));
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        String message = "网络异常，请稍后重试";
        if (!onInterceptShowError(e) && mContext != null) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
        onFailure(message);
    }

    @Override
    public void onCompleted() {
    }
}
