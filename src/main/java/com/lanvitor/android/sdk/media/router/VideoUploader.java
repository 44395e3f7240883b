/*
 * Launches the shared picker for images, or for images and videos when supportVideo is 1, with
 * upload and compression on. It returns one map per picked item through the router under the
 * caller's request code. capturePic turns nullable options into 0 and builds a car-model list. It
 * also creates one listener that every launch path uses. Source "camera" or "album" starts the
 * picker directly, and any other value shows a chooser dialog whose buttons repeat those two
 * setups.
 */
package com.lanvitor.android.sdk.media.router;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.CarModel;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.widget.dialog.PhoenixLoadingDialog;
import com.lanvitor.android.sdk.media.widget.dialog.PickerDialog;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>类描述：本地视频选择或拍摄管理类
 */
public class VideoUploader {

  private static final String TAG = "VideoUploader";

  public static void capturePic(final Context context,
      final int requestCode,
      Integer maxPicCnt,
      Integer startNum,
      Integer maxVideoCnt,
      Integer startVideoNum,
      String needCompress,
      String source,
      Integer needEdit,
      Integer supportVideo,
      Long maxDuration,
      String waterMarkText,
      Integer cameraMode,
      String[] startPageParams,
      String[] modelNameArray,
      String[] modelCodeArray) {
    //init params
    final Integer maxPicCount = maxPicCnt == null ? 0 : maxPicCnt;
    // Only a missing picture count is logged; the other options fall back to 0 silently. Editing
    // therefore needs needEdit exactly 1, video needs supportVideo exactly 1, and car-model
    // capture needs cameraMode exactly 2.
    if (maxPicCnt == null) {
      Log.d(TAG, "maxPicCount is null");
    }
    final Integer startNumber = startNum == null ? 0 : startNum;
    final Integer maxVideoCount = maxVideoCnt == null ? 0 : maxVideoCnt;
    final Integer startVideoNumber = startVideoNum == null ? 0 : startVideoNum;
    final Integer needEditPic = needEdit == null ? 0 : needEdit;
    // A null maximum duration becomes 0, which the album path turns into a videoSecond value of 0.
    final Long videoMaxDuration = maxDuration == null ? 0 : maxDuration;
    final Integer videoSupport = supportVideo == null ? 0 : supportVideo;
    final Integer templateType = cameraMode == null ? 0 : cameraMode;

    final List<CarModel> carModelList = new ArrayList<>();

    // Models are paired only when both arrays exist with equal length; otherwise the list stays
    // empty. Each model's first value is its array position.
    if (modelNameArray != null
        && modelCodeArray != null
        && modelNameArray.length == modelCodeArray.length) {
      for (int i = 0; i < modelCodeArray.length; i++) {
        carModelList.add(new CarModel(i, modelCodeArray[i], modelNameArray[i]));
      }
    }

    //init dialog
    final PhoenixLoadingDialog loadingDialog = new PhoenixLoadingDialog(context);

    //init picker callback
    OnPickerListener onPickerListener = new OnPickerListener() {
      @Override
      public void onPickSuccess(List<MediaEntity> medias) {
        // Dismisses the loading dialog, then maps each item in picker order under "medias".
        // mediaType is "image" only when the file type equals MimeType.ofImage(), and "video"
        // otherwise. Duration and addTime are sent as decimal strings, while latitude and
        // longitude keep their own types.
        loadingDialog.dismiss();
        Map<String, Object> resultMap = new HashMap<>();
        List<Map<String, Object>> urlList = new ArrayList<>();
        for (MediaEntity mediaEntity : medias) {
          Map<String, Object> itemMap = new HashMap<>();
          itemMap.put("mediaType",
              mediaEntity.getFileType() == MimeType.ofImage() ? "image" : "video");
          itemMap.put("cover", mediaEntity.getLocalThumbnailPath());
          itemMap.put("duration", String.valueOf(mediaEntity.getDuration()));
          itemMap.put("mediaUrl", mediaEntity.getOnlinePath());
          itemMap.put("latitude", mediaEntity.getLatitude());
          itemMap.put("longitude", mediaEntity.getLongitude());
          itemMap.put("addTime", String.valueOf(mediaEntity.getCreateTime()));
          urlList.add(itemMap);

        }
        resultMap.put("medias", urlList);
        Router.invokeCallback(requestCode, resultMap);
      }

      @Override
      public void onPickFailed(String msg) {

      }
    };

    String themeConfig = null;

    HostInfo hostInfo = Sdk.getHostInfo();
    if (hostInfo != null) {
      themeConfig = hostInfo.getAppName();
    }

    if (TextUtils.isEmpty(themeConfig)) {
      themeConfig = "dafengche";
    }

    // The camera path passes 2 to start and sets no duration limit and no start indexes;
    // startNumber goes to the car-model setup instead.
    if (TextUtils.equals(source, "camera")) {
      SCPicker.with()
          .theme(themeConfig)
          .fileType(videoSupport == 1 ? MimeType.ofAll() : MimeType.ofImage())
          .maxPictureNumber(maxPicCount)
          .maxVideoNumber(maxVideoCount)
          .enablePictureBlur(needEditPic == 1)
          .enablePictureMark(needEditPic == 1)
          .enablePictureRotate(needEditPic == 1)
          .enableUpload(true)
          .enableCompress(true)
          .onPickerListener(onPickerListener)
          .waterMarkText(waterMarkText)
          .enableCameraReverse(templateType == 2)
          .enableCameraModel(templateType == 2, carModelList, startNumber)
          .start(context, 2);
    } else if (TextUtils.equals(source, "album")) {
      // The album path passes 1 and is the only one to set start indexes and videoSecond.
      // videoSecond divides the duration by 1000 with truncation, so 15500 gives 15 and anything
      // below 1000 gives 0.
      SCPicker.with()
          .theme(themeConfig)
          .fileType(videoSupport == 1 ? MimeType.ofAll() : MimeType.ofImage())
          .startPictureIndex(startNumber)
          .maxPictureNumber(maxPicCount)
          .startVideoIndex(startVideoNumber)
          .maxVideoNumber(maxVideoCount)
          .enablePictureBlur(needEditPic == 1)
          .enablePictureMark(needEditPic == 1)
          .enablePictureRotate(needEditPic == 1)
          .enableUpload(true)
          .enableCompress(true)
          .videoSecond((int)(videoMaxDuration / 1000))
          .onPickerListener(onPickerListener)
          .waterMarkText(waterMarkText)
          .start(context, 1);
    } else {
      // themeConfig is reassigned above, so the anonymous class cannot capture it; this final copy
      // can, while the other options are already final and are captured directly.
      final String finalAppName = themeConfig;
      PickerDialog.createAndShowPicDialog(context,
          new PickerDialog.CustomClickListener<Dialog>() {

            @Override
            public void onClick(View v) {
              int id = v.getId();
              // Dismissing first means a tap on a view matching neither button only closes the
              // dialog.
              getCallerContext().dismiss();
              if (id == R.id.baselib_take_photo) {
                SCPicker.with()
                    .theme(finalAppName)
                    .fileType(videoSupport == 1 ? MimeType.ofAll() : MimeType.ofImage())
                    .maxPictureNumber(maxPicCount)
                    .maxVideoNumber(maxVideoCount)
                    .enablePictureBlur(needEditPic == 1)
                    .enablePictureMark(needEditPic == 1)
                    .enablePictureRotate(needEditPic == 1)
                    .enableUpload(true)
                    .enableCompress(true)
                    .onPickerListener(onPickerListener)
                    .waterMarkText(waterMarkText)
                    .enableCameraReverse(templateType == 2)
                    .enableCameraModel(templateType == 2, carModelList, startNumber)
                    .start(context, 2);
              } else if (id == R.id.baselib_pick_photo) {
                SCPicker.with()
                    .theme(finalAppName)
                    .fileType(videoSupport == 1 ? MimeType.ofAll() : MimeType.ofImage())
                    .startPictureIndex(startNumber)
                    .maxPictureNumber(maxPicCount)
                    .startVideoIndex(startVideoNumber)
                    .maxVideoNumber(maxVideoCount)
                    .enablePictureBlur(needEditPic == 1)
                    .enablePictureMark(needEditPic == 1)
                    .enablePictureRotate(needEditPic == 1)
                    .enableUpload(true)
                    .enableCompress(true)
                    .videoSecond((int)(videoMaxDuration / 1000))
                    .onPickerListener(onPickerListener)
                    .waterMarkText(waterMarkText)
                    .start(context, 1);
              }
            }
          });
    }


  }

}
