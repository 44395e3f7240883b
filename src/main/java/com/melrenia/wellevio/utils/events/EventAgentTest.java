/*
 * A second sender built on the LOGClient SDK. getInstance keeps a single instance and requests STS
 * credentials while no client exists. The success callback builds the client and drains
 * CheEventTracker's queue. onEvent wraps one log in a LogGroup and posts it asynchronously, and a
 * failed post requests credentials again. refreshCredential swaps in a client built from a plain
 * key pair.
 */
package com.melrenia.wellevio.utils.events;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EventAgentTest {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile EventAgentTest singleton;
    private LOGClient mClient;

    private EventAgentTest() {
    }

    public static EventAgentTest getInstance(Application application) {
        if (singleton == null) {
            synchronized (EventAgentTest.class) {
                if (singleton == null) {
                    singleton = new EventAgentTest();
                }
            }
        }
        // The check runs outside the lock on every call, so each call made while mClient is null
        // starts another credential request.
        if (singleton.getClient() == null) {
            singleton.init(application);
        }
        return singleton;
    }

    LOGClient getClient() {
        return mClient;
    }

    private void init(Application application) {
        // conf is built before the request is made and is captured by the success callback, which
        // uses it to build the client.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);
        Map<String, Object> postData = new HashMap<>();
        postData.put("c", "common");
        postData.put("m", "comSlsAuth");
        NetWorkUtils.post("", postData, new MvcDefaultAnotherAjaxCallBackString(application) {
            @Override
            public void success(String t) {
                JSONObject jsonObject = JSON.parseObject(t);
                JSONObject l = jsonObject.getJSONObject("l");
                String AccessKeyId = l.getString("AccessKeyId");
                String AccessKeySecret = l.getString("AccessKeySecret");
                String SecurityToken = l.getString("SecurityToken");
                // STS credentials need the security token as well as the key pair.
                // refreshCredential below uses the key pair alone.
                StsTokenCredentialProvider credentialProvider =
                        new StsTokenCredentialProvider(AccessKeyId,
                                AccessKeySecret,
                                SecurityToken);
                // Each successful response replaces mClient with a new client.
                mClient = new LOGClient(application,
                        "https://cn-hangzhou.log.aliyuncs.com", credentialProvider, conf);

                // The drain goes through an iterator. Each map loses its eventName, is posted and
                // is then removed, so the queue is sent in FIFO order and ends empty.
                if (!CheEventTracker.containerQueue.isEmpty()) {
                    Iterator<Map<String, String>> iterator = CheEventTracker.containerQueue.iterator();
                    while (iterator.hasNext()) {
                        Map<String, String> map = iterator.next();
                        String eventName = map.remove("eventName");
                        onEvent(eventName, map);
                        iterator.remove();
                    }
                }
            }

            @Override
            public void hitLoading() {

            }

            @Override
            public void onFailure(Throwable error, int statusCode, String errorMsg) {
                super.onFailure(error, statusCode, errorMsg);
            }
        });
    }

    /**
     * Replaces the client with one built from the given plain key pair.
     */
    void refreshCredential(String AccessKeyId, String AccessKeySecret) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);
        PlainTextAKSKCredentialProvider credentialProvider =
                new PlainTextAKSKCredentialProvider(AccessKeyId,
                        AccessKeySecret);
        // This uses CheEventTracker.sApplication, which holds an application only after
        // CheEventTracker.init has received a non-null one.
        mClient = new LOGClient(CheEventTracker.sApplication,
                "https://cn-hangzhou.log.aliyuncs.com", credentialProvider, conf);
    }

    void onEvent(String eventName, Map<String, String> map) {
        // An event that arrives with no client is dropped, not queued.
        if (mClient == null) {
            return;
        }
        LogGroup logGroup = new LogGroup("ch168-information", "");
        Log log = new Log();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                log.PutContent(entry.getKey(), entry.getValue());
            }
        }
        // eventName goes in after the caller's entries, and interceptor fields follow it.
        log.PutContent("eventName", eventName);
        if (CheEventTracker.sInterceptors != null) {
            for (CheEventTracker.Interceptor interceptor : CheEventTracker.sInterceptors) {
                Map<String, String> map2 = interceptor.onEvent();
                if (map2 == null) {
                    continue;
                }
                for (Map.Entry<String, String> entry : map2.entrySet()) {
                    log.PutContent(entry.getKey(), entry.getValue());
                }
            }
        }
        // Each LogGroup holds a single log, so every event becomes a separate post.
        logGroup.PutLog(log);
        try {
            PostLogRequest request = new PostLogRequest("ch168-information", "information", logGroup);
            mClient.asyncPostLog(request, new CompletedCallback<PostLogRequest, PostLogResult>() {
                @Override
                public void onSuccess(PostLogRequest request, PostLogResult result) {
                    String re = result.toString();
                }

                @Override
                public void onFailure(PostLogRequest request, LogException exception) {
                    String error = exception.toString();
                    // A failed post calls init with Global.getInstance() to request fresh
                    // credentials, which replace mClient if the request succeeds. The failed log
                    // itself is not sent again.
                    init(Global.getInstance());
                }
            });
        } catch (LogException e) {
            // A LogException raised while building or starting the post is only printed, and that
            // event is lost.
            e.printStackTrace();
        }
    }
}
