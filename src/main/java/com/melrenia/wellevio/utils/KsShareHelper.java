/*
 * Shares a single video through the Kwai open SDK. A lazily created singleton keeps the Context
 * from init, the SDK client and the target platform list. shareVideo copies the first path into a
 * share directory on an IO thread, then clipSingleVideo builds and sends the request on the main
 * thread. init must run before shareVideo, since both later steps use the stored context and
 * client. The SDK's result callback only logs.
 */
package com.melrenia.wellevio.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoClip;
import com.kwai.opensdk.sdk.openapi.IKwaiAPIEventListener;
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * 快手分享的Helper
 * */

public class KsShareHelper {
    /**
     * Held by the static singleton, so the Context passed last to init stays referenced until a
     * later init replaces it.
     */
    private Context context;


    private static KsShareHelper instance;
    private IKwaiOpenAPI mKwaiOpenAPI;

    //分享的目标平台列表
    private final ArrayList<String> platformList = new ArrayList<>(2);


    private KsShareHelper() {
    }

    public static KsShareHelper getInstance() {
        if (null ==instance) {
            instance = new KsShareHelper();
        }
        return instance;

    }



    /**
     * The stored context is later cast to Activity in clipSingleVideo. If a non-Activity is passed
     * here, the share request is dropped and logged by that method's catch.
     */
    public void init(Context context) {
        this.context = context;
        // The client and its configuration are built only once. Later init calls just replace the
        // stored context and the event listener.
        if (null == mKwaiOpenAPI) {
            mKwaiOpenAPI = new KwaiOpenAPI(context);
            OpenSdkConfig openSdkConfig = new OpenSdkConfig.Builder()
                    //是否前往应用市场下载快手， false表示如果当前快手未安装或者安装的版本不支持分享，则弹窗提示。
                    .setGoToMargetAppNotInstall(true)

                    //是否前往应用市场下载快手或者快手iOS HD，false表示如果当前快手或者快手iOS HD未安装或者安装的版本不支持分享，则弹窗提示。
                    .setGoToMargetAppVersionNotSupport(true)

                    //全局配置： 兼容非标准化适配机型，包括OV等不能正常拉起快手分享的机型，支持设置setNewTask，ClearTask以及DefaultLoading等标志。
                    .setSetNewTaskFlag(true)
                    .setSetClearTaskFlag(true)
                    .setShowDefaultLoading(false)
                    .build();
            mKwaiOpenAPI.setOpenSdkConfig(openSdkConfig);

            // setKwaiConfig runs right after this and passes a second config that differs from the
            // one above only in setShowDefaultLoading(true).
            setKwaiConfig();
        }

        // This runs on every init call, not only the first; the previous listener is removed first.
        removeListener();
        mKwaiOpenAPI.addKwaiAPIEventListerer(new IKwaiAPIEventListener() {
            @Override
            public void onRespResult(BaseResp resp) {
                // No result reaches the caller of shareVideo. The response fields are written to
                // the log and nothing else.
                Log.e("TAG", "resp=" + resp);
                if (resp != null) {
                    Log.e("TAG", "errorCode=" + resp.errorCode
                            + ", errorMsg=" + resp.errorMsg
                            + ", cmd=" + resp.getCommand()
                            + ", transaction=" + resp.transaction
                            + ", platform=" + resp.platform);
                } else {
                    Log.e("TAG", "CallBackResult: resp is null");
                }
            }
        });
    }


    /**
     * Only paths[0] is used. An empty or null array throws inside the callable, and RxJava hands
     * that error to the error consumer, which logs it.
     */
    public void shareVideo(final String[] paths) {
        try {
            Observable.fromCallable(new Callable<ShareParam>() {
                @Override
                public ShareParam call() {
                    File albumFile = new File(paths[0]);
                    // The copy does file IO, so it runs on Schedulers.io(). If it yields null or a
                    // file that does not exist, the flag is false and the original album file is
                    // shared by its absolute path instead.
                    File privateFile = FileProviderUtil.copyFileToShareDir(context,albumFile);
                    if (null != privateFile && privateFile.exists()) {
                        return new ShareParam(albumFile, privateFile, true);
                    } else {
                        return new ShareParam(albumFile, null, false);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ShareParam>() {
                        @Override
                        public void accept(ShareParam shareParam) {
                            try {
                                clipSingleVideo(shareParam);
                            } catch (Exception e) {
                                Log.e("TAG", e.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Log.e("TAG", throwable.getMessage());
                        }
                    });
        } catch (Exception ignore) {

        }
    }



    private void clipSingleVideo(ShareParam shareParam) {
        try {
            SingleVideoClip.Req req = new SingleVideoClip.Req();
            req.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
            req.transaction = "SingleVideoClip";
            req.setPlatformArray(platformList.toArray(new String[platformList.size()]));

            //设置分享的源文件path
            req.mediaInfo = new PostShareMediaInfo();

            ArrayList<String> sendPaths = new ArrayList<>();
            String filePath = shareParam.albumFile.getAbsolutePath();
            // The private copy is used only when all three checks hold. generateFileUriPath
            // converts it into a path for the SDK, and an empty result keeps the album path as the
            // fallback.
            if (null != shareParam.privateFile && shareParam.isUserPrivateFile && shareParam.privateFile.exists()) {
                String path = FileProviderUtil.generateFileUriPath((Activity) context, shareParam.privateFile, req, mKwaiOpenAPI);
                if (!TextUtils.isEmpty(path)) {
                    filePath = path;
                }
            }

            sendPaths.add(filePath);
            req.mediaInfo.mMultiMediaAssets = sendPaths;
            // Any exception, including a failed Activity cast, is logged, and nothing is sent.
            mKwaiOpenAPI.sendReq(req, (Activity) context);
        } catch (Exception e) {
            Log.e("TAG", "share request not sent", e);
        }
    }


    private void removeListener() {
        mKwaiOpenAPI.removeKwaiAPIEventListerer();
    }


    private void setKwaiConfig() {
        OpenSdkConfig openSdkConfig = new OpenSdkConfig.Builder()
                //是否前往应用市场下载快手， false表示如果当前快手未安装或者安装的版本不支持分享，则弹窗提示。
                .setGoToMargetAppNotInstall(true)

                //是否前往应用市场下载快手或者快手iOS HD，false表示如果当前快手或者快手iOS HD未安装或者安装的版本不支持分享，则弹窗提示。
                .setGoToMargetAppVersionNotSupport(true)

                //全局配置： 兼容非标准化适配机型，包括OV等不能正常拉起快手分享的机型，支持设置setNewTask，ClearTask以及DefaultLoading等标志。
                .setSetClearTaskFlag(true)

                .setSetNewTaskFlag(true)
                .setShowDefaultLoading(true)
                .build();
        mKwaiOpenAPI.setOpenSdkConfig(openSdkConfig);
    }


    /**
     * Reads the DATA column from the first row for a content Uri. A null cursor or an empty result
     * makes moveToFirst or getString throw; the catch logs it and null is returned. The cursor is
     * closed in finally either way.
     */
    private String parseFilePath(Activity activity, Uri uri) {

        String filePath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
        } catch (Exception e) {
            Log.e("AllInSdkUtil", e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return filePath;
    }

    /**
     * Carries the IO-thread result to the main thread: the original file, the copy when one
     * exists, and a flag that is true only when the copy was made.
     */
    private static class ShareParam {
        private File albumFile;
        private File privateFile;
        private boolean isUserPrivateFile;

        private ShareParam(File albumFile, File privateFile, boolean isUserPrivateFile) {
            this.albumFile = albumFile;
            this.privateFile = privateFile;
            this.isUserPrivateFile = isUserPrivateFile;
        }
    }
}
