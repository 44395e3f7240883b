/*
 * Picks a video from the gallery and sends it to the Kwai open SDK as a single-video clip request.
 * onCreate sets up the SDK client and then installs its final config. The pick result is handled
 * in onActivityResult. On an io thread, the video's file path is resolved and the file is copied
 * into a share directory. On the main thread, clipSingleVideo builds the request from the copied
 * file's URI when it has one, or otherwise from the album path. One Rx subscription is kept so
 * that a new pick, or destroying the activity, cancels the old one.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo;
import com.kwai.opensdk.sdk.model.postshare.SingleVideoClip;
import com.kwai.opensdk.sdk.openapi.IKwaiAPIEventListener;
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.FileProviderUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

public class ShareTestActivity extends V40ObvaVo168Activity {

    private static final String TAG = "ShareTestActivity";

    private IKwaiOpenAPI mKwaiOpenAPI;

    /**
     * Its contents are sent as the request's supported-platform array, sized to whatever the list
     * holds when the request is built.
     */
    private final ArrayList<String> platformList = new ArrayList<>(2);

    /**
     * Holds the subscription for the current copy-and-share work, so it can be cancelled.
     */
    private Disposable mShareDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_test_layout);

        // initKuaiS must run first because it creates mKwaiOpenAPI; setKwaiConfig then sets a
        // second config, so its values (including showing the default loading dialog) are the last
        // ones applied.
        initKuaiS();
        setKwaiConfig();

        findViewById(R.id.tv_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调用相册选择视频
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                // Request code 100 is the one onActivityResult checks before handling the picked
                // video.
                startActivityForResult(intent, 100);
            }
        });
    }

    private void initKuaiS() {
        mKwaiOpenAPI = new KwaiOpenAPI(this);
        //open sdk相关设置
        OpenSdkConfig config = new OpenSdkConfig.Builder()
                .setGoToMargetAppNotInstall(true)//未安装快手时是否跳转应用市场
                .setGoToMargetAppVersionNotSupport(true)//目标app版本不支持时是否跳转应用市场
                .setSetNewTaskFlag(true)//跳转快手客户端时是否增加一个FLAG_ACTIVITY_NEW_TASK标识
                .setSetClearTaskFlag(true)//跳转快手客户端时是否增加一个FLAG_ACTIVITY_CLEAR_TASK标识
                .setShowDefaultLoading(false)//api调用之后是否显示默认的dialog
                .build();
        mKwaiOpenAPI.setOpenSdkConfig(config);
        //open sdk相关回调监听
        mKwaiOpenAPI.addKwaiAPIEventListerer(new IKwaiAPIEventListener() {
            @Override
            public void onRespResult(BaseResp resp) {
                // The listener only logs the SDK response; nothing on screen changes when a share
                // finishes or fails.
                Log.e("TAG", "resp=" + resp);
                if (resp != null) {
                    Log.e("TAG", "errorCode=" + resp.errorCode + ", errorMsg=" + resp.errorMsg + ", cmd=" + resp.getCommand() + ", transaction=" + resp.transaction + ", platform=" + resp.platform);
                } else {
                    Log.e("TAG", "CallBackResult: resp is null");
                }
            }
        });
    }

    private void setKwaiConfig() {
        OpenSdkConfig config = new OpenSdkConfig.Builder()
                .setGoToMargetAppNotInstall(true)
                .setGoToMargetAppVersionNotSupport(true)
                .setSetClearTaskFlag(true)
                .setSetNewTaskFlag(true)
                .setShowDefaultLoading(true)
                .build();
        mKwaiOpenAPI.setOpenSdkConfig(config);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for any other request code are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // Cancels a copy that is still running, so only the most recent pick gets shared.
            if (mShareDisposable != null) {
                mShareDisposable.dispose();
            }
            mShareDisposable = Observable.fromCallable(() -> {
                // 选择相册中的视频，根据URI获取文件路径
                Uri uri = data.getData();
                // If parseFilePath returns null, constructing the File throws, and the error
                // consumer below receives the exception.
                File albumFile = new File(parseFilePath(this, uri));
                File shareFile = FileProviderUtil.copyFileToShareDir(this, albumFile); // copyToShare目录下的视频文件
                // The copy counts as usable only if it exists on disk; otherwise the album file is
                // still passed on, with no share copy.
                if (shareFile != null && shareFile.exists()) {
                    return new ShareParam(albumFile, shareFile, true);
                } else {
                    return new ShareParam(albumFile, null, false);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(param -> {
                        try {
                            // Exceptions thrown while building or sending the request are logged
                            // here rather than passed to the error consumer.
                            clipSingleVideo(param);
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                    }, throwable -> {
                        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
                    });
        }
    }

    public void clipSingleVideo(ShareParam shareParam) {
        SingleVideoClip.Req req = new SingleVideoClip.Req();
        // The request carries the client's session id and a fixed transaction tag, and the
        // response callback logs the transaction it returns.
        req.sessionId = mKwaiOpenAPI.getOpenAPISessionId();
        req.transaction = "SingleVideoClip";
        //声明支持的平台
        req.setPlatformArray(platformList.toArray(new String[platformList.size()]));
        req.mediaInfo = new PostShareMediaInfo();
        ArrayList<String> multiMediaAssets = new ArrayList<>();
        // Falls back to the album file's absolute path; it is replaced only when the share copy
        // exists and the util returns a non-empty URI string for it.
        String req_url_Prefix = shareParam.albumFile.getAbsolutePath();
        if (shareParam.isUserPrivateFile && shareParam.privateFile != null && shareParam.privateFile.exists()) {
            String fileUri = FileProviderUtil.generateFileUriPath(this, shareParam.privateFile, req, mKwaiOpenAPI);
            if (!TextUtils.isEmpty(fileUri)) {
                req_url_Prefix = fileUri;
            }
        }
        multiMediaAssets.add(req_url_Prefix);
        req.mediaInfo.mMultiMediaAssets = multiMediaAssets;
        printShareFilePath(req.mediaInfo.mMultiMediaAssets);
        //发起请求
        mKwaiOpenAPI.sendReq(req, this);
    }

    /**
     * 解析文件路径
     */
    private String parseFilePath(Activity activity, Uri uri) {
        String result = null;
        // Asks the media provider for the _data column, which holds the file path of the picked
        // item.
        String[] proj = {"_data"};
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, proj, null, null, null);
            // If the query returns null or an empty cursor, the calls that follow throw; the catch
            // logs the error and the method returns null.
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(proj[0]);
            result = cursor.getString(column_index);
        } catch (Exception e) {
            Log.e("AllInSdkUtil", e.getMessage());
        } finally {
            // The cursor is closed in every case, including after a failed read.
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 打印分享文件路径
     */
    private void printShareFilePath(ArrayList<String> multiMediaAssets) {
        for (String localMediaPath : multiMediaAssets) {
            Log.d(TAG, "path is " + localMediaPath);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShareDisposable != null) {
            mShareDisposable.dispose();
        }
        // Removes the SDK event listener added in initKuaiS once the activity is gone.
        mKwaiOpenAPI.removeKwaiAPIEventListerer();
    }

    /**
     * Carries the result of the background copy to the main thread, including whether a usable
     * share copy was made.
     */
    class ShareParam {
        public File albumFile; // 相册中的视频，用于copy到分享目录
        public File privateFile; // 分享目录中的用户自己私有文件
        public boolean isUserPrivateFile; // 是否是用户自己的私有文件


        public ShareParam(File albumFile, File privateFile, boolean isUserPrivateFile) {
            this.albumFile = albumFile;
            this.privateFile = privateFile;
            this.isUserPrivateFile = isUserPrivateFile;
        }
    }
}
