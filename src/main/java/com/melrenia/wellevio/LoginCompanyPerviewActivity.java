/*
 * Shows the confirmation screen after registration details have been submitted. It holds two
 * images sized to the screen width, a button that saves the first image area to the gallery, and a
 * button that offers a call to the service number. toScreenShot takes the view's drawing cache and
 * inserts it through MediaStore. It then looks up the stored file's path and broadcasts a media
 * scan for that file.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.io.File;

@SuppressLint("SetJavaScriptEnabled")
public class LoginCompanyPerviewActivity extends V40ObvaVo168Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.login_company_perview);

        // The custom title layout is set after setContentView, as FEATURE_CUSTOM_TITLE needs, so
        // that showTitle and showBackButton have their views.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        showTitle("注册确认");
        showBackButton();

        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("注册信息已提交！");

        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // keep the image's 960x478 aspect ratio at full screen width
        LayoutParams params = new LayoutParams(width, width * 478 / 960);

        RelativeLayout layout_image = (RelativeLayout) findViewById(R.id.layout_image);
        ImageView txtImage = new ImageView(this);
        txtImage.setScaleType(ScaleType.FIT_XY);
        txtImage.setImageResource(R.drawable.pay_info);
        layout_image.addView(txtImage, params);

        Button saveButton1 = (Button) findViewById(R.id.saveButton1);
        saveButton1.setText("保存汇款信息至手机相册");
        saveButton1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Captures the whole layout_image container, which holds the pay_info image added
                // in onCreate.
                RelativeLayout layout_image = (RelativeLayout) findViewById(R.id.layout_image);
                toScreenShot(layout_image);
            }
        });

        Button saveButton2 = (Button) findViewById(R.id.saveButton2);
        saveButton2.setText("拨打客服电话 4000-000-000");
        saveButton2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        LoginCompanyPerviewActivity.this);
                builder.setTitle("拨打电话");
                builder.setMessage(R.string.service_phone_button);
                builder.setCancelable(false);
                builder.setPositiveButton("呼叫",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // ACTION_CALL dials the number directly once the user confirms.
                                Intent intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:4000-000-000"));
                                startActivity(intent);
                            }
                        });

                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // Integer division truncates. For example, a width of 1080 gives a height of 1005, because
        // 965520 / 960 is 1005.75.
        LayoutParams params2 = new LayoutParams(width, width * 894 / 960);
        RelativeLayout layout_image2 = (RelativeLayout) findViewById(R.id.layout_image2);
        ImageView txtImage2 = new ImageView(this);
        txtImage2.setScaleType(ScaleType.FIT_XY);
        txtImage2.setImageResource(R.drawable.com_reg_txt);
        layout_image2.addView(txtImage2, params2);

    }

    /**
     * Saving needs mounted external storage. Otherwise it only shows a toast.
     */
    public void toScreenShot(View v) {
        // Enabling and building the drawing cache produces a bitmap of the view as currently
        // drawn, with no extra rendering code.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap = v.getDrawingCache();

        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            showToast("请插入SD卡");
        } else {
            // insertImage returns the new image's content URI as a string, or null if the insert
            // fails. Title and description are left empty.
            String url2code = MediaStore.Images.Media.insertImage(
                    getContentResolver(), bitmap, "", "");
            if (url2code == null) { showToast("保存失败"); return; }

            Uri uri = Uri.parse(url2code);
            String[] filePathColumns = { MediaStore.Images.Media.DATA };

            // resolve the stored image's file path so the media scanner can index it
            Cursor c = getContentResolver().query(uri, filePathColumns, null, null, null);
            // Reads the first row only, since the URI identifies a single image.
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePathColumns[0]);
            String nameTmp = c.getString(columnIndex);
            c.close();

            // Broadcasting a scan for the stored file asks the media scanner to index it, so
            // gallery apps can find it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

            Uri fileUri = Uri.fromFile(new File(nameTmp));
            intent.setData(fileUri);
            sendBroadcast(intent);

            showDialog("已成功保存至手机相册");
        }
    }
}
