/*
 * Sends tracking events through a LogProducerClient built from temporary credentials. getInstance
 * keeps a single instance and asks for credentials whenever no client exists. The success callback
 * configures the producer with a local persistence file and then flushes CheEventTracker's queue
 * through onEvent. onEvent builds one log from the caller's map, the eventName and each
 * interceptor's extra fields, and adds it to the client.
 */
package com.melrenia.wellevio.utils.events;

import android.app.Application;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.blankj.utilcode.util.LogUtils;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Lazily created singleton that holds the log producer client. mClient stays null until the
 * credential request succeeds; events logged until then wait in CheEventTracker's queue and are
 * sent once the client is built.
 */
public class EventAgent {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile EventAgent singleton;
    public static final String TAG = "ObvaVoEvent";
    private LogProducerConfig config = null;
    private LogProducerClient mClient = null;

    private EventAgent() {
    }

    public static EventAgent getInstance(Application application) {
        if (singleton == null) {
            synchronized (EventAgent.class) {
                if (singleton == null) {
                    singleton = new EventAgent();
                }
            }
        }
        // This check runs on every call and outside the lock. Each call made while mClient is null
        // therefore starts one more credential request, and two threads can both start one.
        if (singleton.getClient() == null) {
            singleton.init(application);
        }
        return singleton;
    }

    LogProducerClient getClient() {
        return mClient;
    }

    private void initConfig(Application application, String accessKeyId, String accessKeySecret, String securityToken) {
        // file stays null if the first statements throw, and persistence is then skipped below.
        File file = null;

        try {
            // The relative path ch168/log_data.dat under the app files dir; mkdirs creates the
            // parent directories and the file itself is then created empty.
            String path = String.format("%s%slog_data.dat", "ch168",
                    File.separator);
            file = new File(application.getFilesDir(), path);
            LogUtils.v(TAG, "File——是否创建" + file.exists());
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
        } catch (Exception e) {
            LogUtils.v(TAG, "File——Error");
        }

        try {
            // Any exception from here on is caught below, leaving mClient null so that a later
            // getInstance asks again.
            config = new LogProducerConfig(application,
                    "https://cn-hangzhou.log.aliyuncs.com",
                    "ch168-information",
                    "information",
                    accessKeyId,
                    accessKeySecret,
                    securityToken);

//        设置日志的固定主题
            config.setTopic("ch168-information");
            // 1024 * 1024 is 1,048,576 bytes and 64 * 1024 * 1024 is 67,108,864 bytes.
            config.setPacketLogBytes(1024 * 1024);
            config.setPacketLogCount(1024);
            config.setPacketTimeout(3000);
            config.setMaxBufferLimit(64 * 1024 * 1024);
            config.setSendThreadCount(1);
            config.setConnectTimeoutSec(10);
            config.setSendTimeoutSec(10);
            config.setDestroyFlusherWaitSec(2);
            config.setDestroySenderWaitSec(2);
            config.setCompressType(1);
            config.setNtpTimeOffset(3);
            config.setMaxLogDelayTime(604800);
            config.setDropDelayLog(0);
            config.setDropUnauthorizedLog(0);

            // 日志续传：将日志持久化到本地文件
            if (file != null && file.exists()) {
                LogUtils.v(TAG, "初始化日志续点上传");
                config.setPersistent(1);
                config.setPersistentFilePath(file.getAbsolutePath());
                config.setPersistentForceFlush(0);
                config.setPersistentMaxFileCount(10);
                // With these limits the persistence data is capped at 10 files of 1,048,576 bytes
                // each, and at 65,536 logs.
                config.setPersistentMaxFileSize(1024 * 1024);
                config.setPersistentMaxLogCount(64 * 1024);
            }

            // The callback only writes each send result to the log and changes no state.
            LogProducerCallback callback = (resultCode, reqId, errorMessage, logBytes, compressedBytes) -> {
                LogUtils.v(TAG, "日志回调" + resultCode + "    " + reqId);
                Log.e(TAG, String.format("resultCode: %d, reqId: %s, errorMessage: %s, logBytes: %d, compressedBytes: %d",
                        resultCode, reqId, errorMessage, logBytes, compressedBytes));
            };
            // mClient is assigned only after every config call has succeeded. The queue drain in
            // init reads mClient and runs only once this assignment has happened.
            mClient = new LogProducerClient(config, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests temporary credentials with c=common and m=comSlsAuth. The response must hold an
     * object l with AccessKeyId, AccessKeySecret and SecurityToken. On failure nothing is built,
     * and the next getInstance call asks again. Once a client is built, the queued events are sent
     * in FIFO order.
     */
    private void init(Application application) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("c", "common");
        postData.put("m", "comSlsAuth");
        NetWorkUtils.post("", postData, new MvcDefaultAnotherAjaxCallBackString(application) {
            @Override
            public void success(String t) {
                // Input that is not JSON, or a response with no object l, throws here before
                // initConfig runs. No client is built and the queue keeps its events.
                JSONObject jsonObject = JSON.parseObject(t);
                JSONObject l = jsonObject.getJSONObject("l");
                String AccessKeyId = l.getString("AccessKeyId");
                String AccessKeySecret = l.getString("AccessKeySecret");
                String SecurityToken = l.getString("SecurityToken");
                LogUtils.v(TAG, "初始化" + AccessKeyId);
                initConfig(application, AccessKeyId, AccessKeySecret, SecurityToken);
                // eventName is taken out of each queued map because onEvent adds it back.
                while (mClient != null && !CheEventTracker.containerQueue.isEmpty()) {
                    // The loop peeks, sends and then pops, so each entry stays in the queue until
                    // its send call returns. For a queue [A, B], A is sent and popped, then B is
                    // sent and popped. The loop stops early if mClient becomes null.
                    Map<String, String> map = CheEventTracker.containerQueue.getFirst();
                    onEvent(map.remove("eventName"), map);
                    CheEventTracker.popQueue();
                }
            }

            @Override
            public void hitLoading() {

            }

            @Override
            public void onFailure(Throwable error, int statusCode, String errorMsg) {
                // On failure only the parent handling runs. mClient stays null, so the next
                // getInstance call asks again.
                super.onFailure(error, statusCode, errorMsg);
            }
        });
    }

    void onEvent(String eventName, Map<String, String> map) {
        // Unlike CheEventTracker.onEvent, this method drops the event when there is no client
        // instead of queuing it.
        if (mClient == null) {
            return;
        }
        com.aliyun.sls.android.producer.Log log = new com.aliyun.sls.android.producer.Log();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                log.putContent(entry.getKey(), entry.getValue());
            }
        }

        // eventName is put after the caller's entries, and interceptor fields come after it.
        log.putContent("eventName", eventName);

        // Each interceptor is asked for fields on every event. A null result adds nothing.
        if (CheEventTracker.sInterceptors != null) {
            for (CheEventTracker.Interceptor interceptor : CheEventTracker.sInterceptors) {
                Map<String, String> map2 = interceptor.onEvent();
                if (map2 == null) {
                    continue;
                }
                for (Map.Entry<String, String> entry : map2.entrySet()) {
                    log.putContent(entry.getKey(), entry.getValue());
                }
            }
        }

        // The addLog result is only logged. A log that is refused is not retried here.
        LogUtils.v(TAG, "日志状态" + mClient.addLog(log).isLogProducerResultOk());
    }
}
