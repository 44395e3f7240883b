package com.obvavo.app.android.sdk.chshortvideo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanvitor.android.router.core.Router;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Short-video recorder of route openVideo. It records with the phone's camera app, limited to
 * the route's mMaxDuration (milliseconds, 15 s when absent), keeps the clip as an mp4 in the
 * app's Movies folder and answers the route's callback with its local "path" ("status"
 * "success"). Cancelling, a refused camera or a clip that cannot be kept closes the recorder
 * without an answer.
 */
public class AlivcSvideoRecordActivity extends Activity {
    private static final String ROUTER_ID = "__RouterId__";
    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_CAMERA = 2;

    private int routerId;
    private int maxDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routerId = getIntent().getIntExtra(ROUTER_ID, 0);
        maxDuration = getIntent().getIntExtra("mMaxDuration", 15000);
        if (savedInstanceState != null) {
            // The camera app is already running for this recorder.
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCapture();
            } else {
                Toast.makeText(this, "录制视频需要相机权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void startCapture() {
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Math.max(1, maxDuration / 1000));
        if (capture.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可以录制视频的应用", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            final Uri clip = data.getData();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final File video = keep(clip);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (video != null) {
                                Map<String, Object> result = new HashMap<>();
                                result.put("path", video.getAbsolutePath());
                                result.put("status", "success");
                                Router.invokeCallback(routerId, result);
                            } else {
                                Toast.makeText(AlivcSvideoRecordActivity.this, "视频保存失败", Toast.LENGTH_SHORT).show();
                            }
                            finish();
                        }
                    });
                }
            }).start();
        } else {
            finish();
        }
    }

    /**
     * Copies the recorded clip into the app's Movies folder; null when it cannot be read or
     * written.
     */
    private File keep(Uri clip) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(getFilesDir(), "movies");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File video = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(clip);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(video);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return video;
        } catch (IOException e) {
            e.printStackTrace();
            video.delete();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignore) {
            }
        }
    }
}
