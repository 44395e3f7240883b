/*
 * Base RxJava subscriber for the raw responses of Api. It reports the start to an IModelListener,
 * reads the JSON code of each body to choose a listener callback or the subclass's success, and
 * turns errors into a message for failure. Subclasses implement success; failure forwards to
 * listener.error and may be overridden.
 */
package com.wellevio.android.sdk.sellcarassistantlib.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.initialize.SellCarSDK;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IModelListener;
import com.wellevio.android.sdk.sellcarassistantlib.utils.LogUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import rx.Subscriber;

public abstract class DefaultSubscriber extends Subscriber<ResponseBody> {

  IModelListener mListener;

  public IModelListener getListener() {
    return mListener;
  }

  public DefaultSubscriber(IModelListener listener) {
    this.mListener = listener;
  }

  /**
   * Read in onStart, so setLoadingMsg must be called before subscribing, or loading receives null.
   */
  private String loadingMsg;

  @Override public void onStart() {
    try {
      mListener.loading(loadingMsg);
      mListener.start();
    } catch (Exception e) {

      e.printStackTrace();
    }
  }

  @Override public void onCompleted() {

  }

  @Override public void onError(Throwable e) {
    LogUtils.e(e.getMessage());
    String message = null;
    // SocketTimeoutException is an IOException, so it must be tested first to get its own message.
    if (e instanceof SocketTimeoutException) {
      message = "系统等待超时，请重试";
    } else if (e instanceof IOException) {
      message = "网络连接异常";
    } else if (e instanceof HttpException) {
      message = ((HttpException) e).getMessage();
    } else if (e instanceof JSONException) {
      message = "数据校验失败，请稍后再试";
    } else if (e instanceof NullPointerException) {
      message = "数据加载失败，请稍后再试";
    }
    // A no&&&Login error yields an empty message. Otherwise, with logging on, the raw exception
    // text replaces the mapped message. With logging off, an exception of no listed type gives
    // null.
    if ("no&&&Login".equals(e.getMessage())) {
      message = "";
    } else {
      if (SellCarSDK.LOG_ENABLE) {
        message = e.getMessage();
        if (TextUtils.isEmpty(message)) {
          message = "未知错误";
        }
      }
    }
    try {
      failure(message);
    } catch (Exception ee) {
      if (SellCarSDK.LOG_ENABLE) {
        e.printStackTrace();
      }
    }
  }

  @Override public void onNext(ResponseBody responseBody) {

    try {

      JSONObject obj;
      String str = responseBody.string();

      LogUtils.json(str);

      obj = JSON.parseObject(str);
      // Code 200 calls suc and end before success. A missing code reads as 0 and falls to the last
      // branch, reporting msg through failure.
      if (obj.getIntValue("code") == 200) {
        // 返回数据正常
        mListener.suc();
        mListener.end();
        success(obj);
      } else if (obj.getIntValue("code") == 100) {
        failure(obj.getString("msg"));
        mListener.logout();
      } else if (obj.getIntValue("code") == 500) {
        // 返回数据的抛出异常
        failure(obj.getString("msg"));
      } else if (obj.getIntValue("code") == 666) {
        mListener.update(obj.getString("data"));
      } else if (obj.getIntValue("code") == 402) {
        mListener.singleLoing(obj.getString("msg"));
      } else if (obj.getIntValue("code") == 403) {

      } else {
        failure(obj.getString("msg"));
      }
    } catch (Exception e) {
      LogUtils.e(e.getMessage());
      try {
        failure("操作异常");
      } catch (Exception ee) {

      }
    }
  }

  public abstract void success(JSONObject obj);

  public void failure(String message) {
    try {
      mListener.error(message);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public DefaultSubscriber setLoadingMsg(String loadingMsg) {
    this.loadingMsg = loadingMsg;
    return this;
  }
}
