/*
 * Static route handlers that the router invokes by name: video recording and upload, chat and auth
 * screens, an image viewer, a web container and an in-app update. Several handlers cast the
 * context to Activity, so callers must pass one. Results go back through Router.invokeCallback
 * under the request code, from picker or upload callbacks once that work finishes.
 */
package com.melrenia.wellevio.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.obvavo.app.android.sdk.chshortvideo.listener.AliyunSVideoUploadListener;
import com.obvavo.app.android.sdk.chshortvideo.listener.VideoLibraryImpl;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.melrenia.wellevio.V40MessageChattingActivity;
import com.melrenia.wellevio.bean.UpdateApkBean;
import com.melrenia.wellevio.utils.AuthVM;
import com.melrenia.wellevio.utils.UpdateApkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouterManager {

    public static final class NativeRouter {

        public static void open(Context context, int requestCode, String rnName, String thread, String timer, String hasAppBar, String appBarTitle, String uiColor, String appBarOption, String extra) {
        }
    }

    public static final class Ch168VideoRouter {

        public static void openVideoRecord(Context context, String mMaxDuration, String mAuth, int requestCode) {
            // The duration arrives in seconds and is sent in milliseconds: "30" becomes 30000,
            // null or empty falls back to 15000, and a non-numeric value throws
            // NumberFormatException before any routing.
            Router.parse("wellevio://open/openVideo"
                + "?mMaxDuration=" + (!TextUtils.isEmpty(mMaxDuration) ? Integer.parseInt(mMaxDuration) * 1000 : 15000)
            ).call(
                context,
                new Callback() {

                    @Override
                    public void onResult(Map<String, Object> map) {
                        LogUtils.v("DaLong", map.toString());
                        final String mOutputPath = (String) map.get("path");
                        // The upload starts on the main thread 300 ms later rather than inside
                        // this callback; context is cast to Activity in the listener, so it must
                        // be one.
                        new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {

                                    // The dialog is shown here and again in uploadStart; success
                                    // and fail both hide it.
                                    UILoadingDialog.showLoading(context, "1", "正在上传...", true);
                                    VideoLibraryImpl libraryImpl = new VideoLibraryImpl();
                                    // Each UI change in this listener is posted with
                                    // runOnUiThread, so the listener may be called from any
                                    // thread.
                                    libraryImpl.uploadVideoBySTS(context, mOutputPath, false, new AliyunSVideoUploadListener() {
                                        @Override
                                        public void uploadRetry(String s) {

                                        }

                                        @Override
                                        public void retryResume() {

                                        }

                                        @Override
                                        public void uploadStart() {
                                            ((Activity) context).runOnUiThread(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        UILoadingDialog.showLoading(context, "1", "正在上传...", true);
                                                    }
                                                });
                                        }

                                        @Override
                                        public void success(String videoId, String imgUrl) {
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    UILoadingDialog.hideLoading();
                                                    // Only a successful upload answers the caller: the
                                                    // map holds the uploaded video id, the local
                                                    // recorded path, the cover image URL and status
                                                    // "success".
                                                    Map map = new HashMap<String, String>();
                                                    map.put("videoId", videoId);
                                                    map.put("videoPath", mOutputPath);
                                                    map.put("imgUrl", imgUrl);
                                                    map.put("status", "success");
                                                    Router.invokeCallback(requestCode, map);
                                                }
                                            });
                                        }

                                        @Override
                                        public void fail(String s) {
                                            Log.e("TAG", s + "");
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    UILoadingDialog.hideLoading();
                                                }
                                            });
                                        }

                                        @Override
                                        public void progress(long l) {
                                            // Progress is only logged; the dialog shows no
                                            // percentage.
                                            Log.e("TAG", l + "");
                                        }
                                    });
                                }
                            },
                            300

                        );

                    }
                }
            );
        }
    }

    public static final class ChattingRouter {

        public static void auth(Context context, String uid, String carId, String type, int requestCode) {
            // Opens the chat screen with three string extras; the car id travels under the key
            // "carID", so the receiving screen must read that exact spelling.
            Intent intent = new Intent(context, V40MessageChattingActivity.class);
            intent.putExtra("uid", uid);
            intent.putExtra("carID", carId);
            intent.putExtra("type", type);

            context.startActivity(intent);
        }

    }

    public static final class RouteAuthReceiver {

        /**
         * Both overloads cast context to Activity and hand it with the request code to a new
         * AuthVM; this one requests the auth parameters.
         */
        public static void auth(Context context, int requestCode) {
            new AuthVM((Activity) context, requestCode).getAuthParams();
        }

        public static void auth(Context context, String code, int requestCode) {
            // This overload passes code to AuthVM's link lookup instead.
            new AuthVM((Activity) context, requestCode).getRYSLinkUrl(code);
        }

    }

    /**
     * 查看图片路由
     */
    public static final class RoutePicReceiver {

        public static void reviewPic(Context context, final int requestCode, Integer sourcePosition, Boolean disableDelete, String[] imgList) {
            // A null or empty list returns at once, and no callback is made for requestCode.
            if (imgList == null || imgList.length == 0) {
                return;
            }

            // A null start index opens the first image.
            if (sourcePosition == null) {
                sourcePosition = 0;
            }
            List<MediaEntity> mediaList = new ArrayList<>();
            // Each URL becomes a media entity with only its online path set, in the given order,
            // so sourcePosition indexes into imgList.
            for (String imgUrl : imgList) {
                MediaEntity phpImageEntity = new MediaEntity();
                phpImageEntity.setOnlinePath(imgUrl);
                mediaList.add(phpImageEntity);
            }
            // The viewer opens with a selection limit of 3, and a null disableDelete counts as
            // false.
            browserImage(context, requestCode, 3, mediaList, sourcePosition, disableDelete != null && disableDelete);

        }

        private static void browserImage(Context context, final int requestCode, int maxSelect, List<MediaEntity> list, int currentIndex, boolean disableDelete) {
            // Each call builds a fresh option set and adds the list, delete flag, start index and
            // listener before starting the picker.
            getPhoenixOption()
                .mediaList(list)
                .enableDelete(disableDelete)
                .currentIndex(currentIndex)
                .onPickerListener(new OnPickerListener() {
                    @Override
                    public void onPickSuccess(List<MediaEntity> result) {

                        // A non-positive requestCode or a null result sends nothing back;
                        // otherwise "urls" holds the online paths of the returned entities in
                        // their order.
                        if (requestCode > 0 && result != null) {
                            Map map = new HashMap<String, Object>();
                            List<String> urlList = new ArrayList<String>();
                            for (MediaEntity entity : result) {
                                urlList.add(entity.getOnlinePath());
                            }
                            map.put("urls", urlList);
                            Router.invokeCallback(requestCode, map);
                        }
                    }

                    @Override
                    public void onPickFailed(String s) {
                        // A failure shows the picker's message as a short toast; the caller is not
                        // notified.
                        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                    }
                })
                .start(context, maxSelect);
        }

        private static PhoenixOption getPhoenixOption() {
            // Fixed viewer options for every browse: upload on, blur, rotate, mark, download, zoom
            // animation and click sound off, plus a Glide-based image loader.
            return SCPicker.with()
                .theme("tangeche")
                .enableUpload(true)
                .enablePictureBlur(false)
                .enablePictureRotate(false)
                .enablePictureMark(false)
                .enableDownload(false)
                .zoomAnim(false)
                .openClickSound(false)
                .imageLoader(new ImageLoader() {
                    @Override
                    public void loadImage(Context context, ImageView imageView, String url, int defRes, String token) {
                        // A null view or empty URL leaves the view untouched, so a reused view
                        // keeps whatever image it had.
                        if (imageView == null || TextUtils.isEmpty(url)) {
                            return;
                        }
                        /**
                         * Glide加载携带认证信息的图片
                         */
                        if (url.startsWith("http") && !TextUtils.isEmpty(token)) {
                            GlideUrl model = new GlideUrl(url, new LazyHeaders.Builder()
                                .addHeader("Lanvitor-Security-Token", token)
                                .build());
                            Glide.with(context).load(model).into(imageView);
                        } else {
                            Glide.with(context).load(url).into(imageView);
                        }

                    }
                });
        }

    }

    public static final class RouteWebvReceiver {

        public static void open(Context context, String url, String isVip, String isNa, int requestCode) {
            // A null or empty url opens nothing.
            if (!TextUtils.isEmpty(url)) {
                // nav=1 is added only when isNa is exactly "true", so "TRUE" or null give nav=0.
                if (!TextUtils.isEmpty(isNa) && isNa.equals("true")) {
                    // The separator follows the existing query: "p" becomes "p?nav=1" and "p?a=2"
                    // becomes "p?a=2&nav=1"; the whole result is URL-encoded into the container
                    // route's url parameter.
                    if (url.contains("?")) {
                        Router.start(context, "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(url + "&nav=1"));
                    } else {
                        Router.start(context, "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(url + "?nav=1"));
                    }
                } else {
                    if (url.contains("?")) {
                        Router.start(context, "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(url + "&nav=0"));
                    } else {
                        Router.start(context, "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(url + "?nav=0"));
                    }
                }
            }
        }
    }

    /**
     * 版本升级路由
     */
    public static final class VersionUploadRouter {


        /**
         * context must be an Activity. version and type must be numeric strings, or parsing
         * throws NumberFormatException.
         */
        public static void open(Context context, String title, String version, String url, String content, String type) {
            // Tapping outside does not close the loading popup, so it closes only through the
            // listener callbacks below.
            LoadingPopupView view = new XPopup.Builder(context).dismissOnTouchOutside(false).asLoading();
            UpdateApkUtil updateApkUtil = new UpdateApkUtil((Activity) context, new UpdateApkUtil.UpdateDataListener() {
                @Override
                public void updateData(boolean isDownLoadStart, int progress) {
                    // Download start shows the popup; later updates only change its title, e.g.
                    // progress 42 puts 42 followed by a percent sign into the text while it stays
                    // on screen.
                    if (isDownLoadStart) {
                        view.setTitle("开始下载").show();
                    } else {
                        view.setTitle("已下载" + progress + "%...");
                    }
                }

                @Override
                public void downLoadSuccess() {
                    // Success, failure and hideLoadView all just dismiss the popup.
                    view.dismiss();
                }

                @Override
                public void downLoadFail() {
                    view.dismiss();
                }

                @Override
                public void hideLoadView() {
                    view.dismiss();
                }
            });
            UpdateApkBean updateApkBean = new UpdateApkBean();
            // Version and type are parsed only after the helper and popup have been built, so a
            // bad number throws before responseResult runs.
            updateApkBean.setVersion(Integer.parseInt(version));
            updateApkBean.setTitle(title);
            updateApkBean.setContent(content);
            updateApkBean.setUrl(url);
            updateApkBean.setType(Integer.parseInt(type));
            updateApkUtil.responseResult(1, updateApkBean);
        }


    }
}
