/*
 * Launches the shared picker to capture or choose images with upload and compression on, then
 * returns the uploaded files' online paths through the router under the caller's request code.
 * capturePic turns its nullable options into defaults and builds a car-model list. It also sets up
 * one listener that every launch path shares. The source string picks the path: "camera" and
 * "album" start the picker directly, and any other value, null included, first shows a chooser
 * dialog whose two buttons repeat those two setups.
 */
package com.lanvitor.android.sdk.media.router;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.CarModel;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.widget.dialog.PickerDialog;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>类描述：图片上传管理类
 */
public class PhotoUploader {

  public static void capturePic(final Context context,
      final int requestCode,
      Integer maxPicCnt,
      Integer startNum,
      String needCompress,
      String source,
      Integer needEdit,
      String waterMarkText,
      Integer cameraMode,
      String[] startPageParams,
      String[] modelNameArray,
      String[] modelCodeArray) {
    // Each null option becomes 0, so editing stays off unless needEdit is exactly 1, and car-model
    // capture stays off unless cameraMode is exactly 2.
    final Integer maxPicCount = maxPicCnt == null ? 0 : maxPicCnt;
    final Integer startNumber = startNum == null ? 0 : startNum;
    final Integer needEditPic = needEdit == null ? 0 : needEdit;
    final Integer templateType = cameraMode == null ? 0 : cameraMode;

    final List<CarModel> carModelList = new ArrayList<>();

    // Models are built only when both arrays exist and have equal length; otherwise the list stays
    // empty. Each model takes its array position first, so names {"A","B"} with codes {"x","y"}
    // give (0,"x","A") and (1,"y","B").
    if (modelNameArray != null
        && modelCodeArray != null
        && modelNameArray.length == modelCodeArray.length) {
      for (int i = 0; i < modelCodeArray.length; i++) {
        carModelList.add(new CarModel(i, modelCodeArray[i], modelNameArray[i]));
      }
    }

    OnPickerListener onPickerListener = new OnPickerListener() {
      @Override
      public void onPickSuccess(List<MediaEntity> medias) {
        // Collects online paths in the order the picker returns them and sends them under "urls";
        // an empty selection sends an empty list. Nothing is sent through the router when picking
        // fails.
        Map<String, Object> resultMap = new HashMap<>();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < medias.size(); i++) {
          urls.add(medias.get(i).getOnlinePath());
        }
        resultMap.put("urls", urls);
        Router.invokeCallback(requestCode, resultMap);
      }

      @Override
      public void onPickFailed(String msg) {

      }
    };
    // The theme is the host app name, or a fixed name when host info is missing or its name is
    // empty.
    String themeConfig = null;

    HostInfo hostInfo = Sdk.getHostInfo();
    if (hostInfo != null) {
      themeConfig = hostInfo.getAppName();
    }

    if (TextUtils.isEmpty(themeConfig)) {
      themeConfig = "dafengche";
    }

    // The camera path passes 2 to start and gives startNumber to the car-model setup rather than
    // to startPictureIndex.
    if (TextUtils.equals(source, "camera")) {
      SCPicker.with()
          .theme(themeConfig)
          .fileType(MimeType.ofImage())
          .enableUpload(true)
          .enableCompress(true)
          .maxPictureNumber(maxPicCount)
          .onPickerListener(onPickerListener)
          .enablePictureBlur(needEditPic == 1)
          .enablePictureMark(needEditPic == 1)
          .enablePictureRotate(needEditPic == 1)
          .waterMarkText(waterMarkText)
          .enableCameraReverse(templateType == 2)
          .enableCameraModel(templateType == 2, carModelList, startNumber)
          .start(context, 2);
    } else if (TextUtils.equals(source, "album")) {
      // The album path passes 1, uses startNumber as the first picture index, and sets no
      // watermark or car-model options.
      SCPicker.with()
          .theme(themeConfig)
          .fileType(MimeType.ofImage())
          .enableUpload(true)
          .enableCompress(true)
          .startPictureIndex(startNumber)
          .maxPictureNumber(maxPicCount)
          .onPickerListener(onPickerListener)
          .enablePictureBlur(needEditPic == 1)
          .enablePictureMark(needEditPic == 1)
          .enablePictureRotate(needEditPic == 1)
          .start(context, 1);
    } else {
      // themeConfig is reassigned above, so it is not effectively final and the anonymous listener
      // cannot capture it; this copy can be captured.
      final String finalAppName = themeConfig;
      final Integer finalMaxPicCount = maxPicCount;
      final Integer finalNeedEditPic = needEditPic;
      final Integer finalTemplateType = templateType;
      final Integer finalStartNumber = startNumber;
      PickerDialog.createAndShowPicDialog(context, new PickerDialog.CustomClickListener<Dialog>() {

        @Override
        public void onClick(View v) {
          int id = v.getId();
          // The dialog closes before any launch, so a tap on any other view only closes it.
          getCallerContext().dismiss();
          if (id == R.id.baselib_take_photo) {
            SCPicker.with()
                .theme(finalAppName)
                .fileType(MimeType.ofImage())
                .enableUpload(true)
                .enableCompress(true)
                .maxPictureNumber(finalMaxPicCount)
                .onPickerListener(onPickerListener)
                .enablePictureBlur(finalNeedEditPic == 1)
                .enablePictureMark(finalNeedEditPic == 1)
                .enablePictureRotate(finalNeedEditPic == 1)
                .waterMarkText(waterMarkText)
                .enableCameraReverse(finalTemplateType == 2)
                .enableCameraModel(finalTemplateType == 2, carModelList, finalStartNumber)
                .start(context, 2);
          } else if (id == R.id.baselib_pick_photo) {
            SCPicker.with()
                .theme(finalAppName)
                .fileType(MimeType.ofImage())
                .enableUpload(true)
                .enableCompress(true)
                .startPictureIndex(finalStartNumber)
                .maxPictureNumber(finalMaxPicCount)
                .onPickerListener(onPickerListener)
                .enablePictureBlur(finalNeedEditPic == 1)
                .enablePictureMark(finalNeedEditPic == 1)
                .enablePictureRotate(finalNeedEditPic == 1)
                .start(context, 1);
          }
        }
      });
    }
  }

}
