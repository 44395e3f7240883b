/*
 * Wraps an AMap location client set up for a single high-accuracy fix with a reverse-geocoded
 * address. The constructor builds the client with the option from getDefaultOption. Callers then
 * register a listener and call start, and later call stop and unregister. setLocationOption swaps
 * in a caller's option and stops a running client first; getOption returns that option. If client
 * construction throws, the client stays null and each method does nothing or returns false.
 */
package com.melrenia.wellevio.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class McgjLocationService {
    private AMapLocationClient client = null;
    private AMapLocationClientOption mOption, DIYoption;
    /**
     * Per-instance lock around client creation, start and stop, so it only serializes calls on the
     * same service object.
     */
    private Object objLock = new Object();


    public McgjLocationService(Context context) {
        synchronized (objLock) {
            if (client == null) {
                // The served location SDK declares that its constructor may throw.
                try {
                    client = new AMapLocationClient(context);
                    client.setLocationOption(getDefaultOption());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 注册 监听接口
     *
     * @param mListener 监听
     * @return 是否注册成功
     */
    public boolean registerListener(AMapLocationListener mListener) {
        // Returns false for a null listener or a missing client. Otherwise the listener is handed to the client.
        boolean b = false;
        if (mListener != null && client != null) {
            client.setLocationListener(mListener);
            b = true;
        }
        return b;
    }

    /**
     * 注销 监听接口
     *
     * @param mListener 监听
     */
    public void unregisterListener(AMapLocationListener mListener) {
        if (mListener != null && client != null) {
            client.unRegisterLocationListener(mListener);
        }
    }

    /**
     * 获取默认option设置
     *
     * @return 默认参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Built lazily once per instance and reused on later calls.
        if (mOption == null) {
            mOption = new AMapLocationClientOption();
            mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mOption.setHttpTimeOut(30 * 1000);
            //可选，设置发送定位请求的时间间隔
            mOption.setInterval(Integer.MAX_VALUE);
            //可选，设置是否返回逆地理地址信息
            mOption.setNeedAddress(true);
            //可选，是否单次定位
            mOption.setOnceLocation(true);
            //可选，设置是否等待设备wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
            mOption.setOnceLocationLatest(true);

            // setLocationProtocol is static, so it sets the protocol for every client in the
            // process, not only for this option.
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

            mOption.setLocationCacheEnable(true);
        }
        return mOption;
    }

    public boolean setLocationOption(AMapLocationClientOption option) {
        boolean isSuccess = false;
        if (option != null && client != null) {
            // A running client is stopped and not restarted, so callers must call start again to
            // get a fix with the new option.
            if (client.isStarted()) {
                client.stopLocation();
            }
            DIYoption = option;
            client.setLocationOption(DIYoption);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 返回option
     *
     * @return DIYoption
     */
    public AMapLocationClientOption getOption() {
        // Holds only an option passed to setLocationOption; it is null until then, even though the
        // default option is active on the client.
        return DIYoption;
    }

    public void start() {
        synchronized (objLock) {
            if (client != null && !client.isStarted()) {
                client.startLocation();
            }
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        synchronized (objLock) {
            if (client != null && client.isStarted()) {
                client.stopLocation();
            }
        }
    }


}
