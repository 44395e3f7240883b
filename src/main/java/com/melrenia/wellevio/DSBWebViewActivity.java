/*
 * Hosts a bridged web page: initView loads the URL from the "url" extra into the MWebView and
 * registers a BaseDsBridgeApi built on this activity, which implements the bridge interface. An
 * album request stores the page's imageType in a field and starts an image picker with request
 * code 100. onActivityResult then encodes the chosen image with bitmapToBase64 and returns it,
 * with that stored type, through the "triggleCallback" JavaScript handler. The back key and
 * onResume check the current page URL to decide whether to close the activity or step back in web
 * history.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.view.dsbridge.BaseDsBridgeApi;
import com.melrenia.wellevio.view.dsbridge.BaseDsBridgeApiInterface;
import com.melrenia.wellevio.view.dsbridge.DWebView;
import com.melrenia.wellevio.view.dsbridge.OnReturnValue;
import com.melrenia.wellevio.view.dsbridge.MWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class DSBWebViewActivity extends V40ObvaVo168Activity implements BaseDsBridgeApiInterface {

    /**
     * Assigned in initView during onCreate; onResume and onKeyDown call getUrl on it, so they
     * depend on initView having run first.
     */
    public MWebView webView;
    /**
     * Written by openAlbum and read in onActivityResult, carrying the page's requested type from
     * the request to the picked-image reply; if parsing fails it keeps whatever value it held
     * before.
     */
    public String imageType;
    public TextView tv_loading;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsb_webview_layout);
        initView();
    }

    private void initView() {
        DWebView.setWebContentsDebuggingEnabled(false);
        webView = findViewById(R.id.wv);
        tv_loading = findViewById(R.id.tv_loading);
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
        // The activity is passed for both constructor arguments, and the object is registered
        // under an empty namespace string.
        webView.addJavascriptObject(new BaseDsBridgeApi(this, this), "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the activity comes back to the foreground while a page under this payment prefix is
        // showing, the WebView steps back one history entry so that page is left.
        if (webView.getUrl().startsWith("https://mclient.alipay.com/")) {
            webView.goBack();
        }
    }

    // 选择相册
    @Override
    public void openAlbum(Object o) {
        try {
            // The argument's toString is parsed as a JSON object; a malformed payload or a missing
            // imageType key only logs the exception, and the picker still opens.
            JSONObject jsonObject = new JSONObject(o.toString());
            imageType = jsonObject.getString("imageType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 100 is the value onActivityResult matches, so the two must change together.
        startActivityForResult(intent, 100);
    }

    @Override
    public void saveImageToAlbum(Object o) {
        // An empty argument returns early; otherwise its text is appended as-is to the router
        // URI's url query parameter.
        if (TextUtils.isEmpty(o.toString())) {
            return;
        }
        Router.start(this, "mcgj://saveToUrl/saveImageNew?url=" + o.toString());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up is reported as not consumed, and the default handling is not called.
        return false;
    }

    /**
     * 把bitmap转成String
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Compresses to JPEG at quality 30 and Base64-encodes the bytes; a null bitmap or an
        // IOException yields null, and Base64.DEFAULT wraps the output with a newline every 76
        // characters.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);

                // Closing a ByteArrayOutputStream leaves its buffer intact, so toByteArray below
                // still returns the compressed bytes.
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    //按网络路径加载bitmap
    public Bitmap getImageInputStream(String url) {
        // Downloads and decodes an image over HTTP with a 6000 ms connect timeout; any exception,
        // or data BitmapFactory cannot decode, gives null.
        URL imageurl = null;
        Bitmap bitmap = null;
        try {
            imageurl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
            conn.setConnectTimeout(6000);//设置超时
            conn.setDoInput(true);
            conn.setUseCaches(false);//不缓存
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    //将图片保存到指定目录下
    public void saveImage(Bitmap bmp, String fileName) {
        // mkdir creates only the last path element, so the parent directories must already exist
        // for the write to succeed.
        File appDir = new File(fileName);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        try {
            // The file is named from the current time in milliseconds; any failure while opening
            // or writing is only logged.
            String fileName1 = System.currentTimeMillis() + ".png";
            FileOutputStream fos = new FileOutputStream(fileName + "/" + fileName1);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 100 with a non-null data intent is handled; resultCode is not consulted.
        switch (requestCode) {
            case 100:
                if (null != data) {
                    Uri image = data.getData();
                    try {
                        // An unreachable URI throws FileNotFoundException, caught below, so
                        // nothing reaches the page; undecodable data gives a null bitmap and
                        // therefore a null Base64 string.
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(image));
                        String imageBase64 = bitmapToBase64(bitmap);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // org.json removes a key when its value is put as null, so a null
                            // imageType or a failed encoding leaves that key out of the payload.
                            jsonObject.put("imageType", imageType);
                            jsonObject.put("imageDate", imageBase64);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The JSON object is the single argument to the page's triggleCallback
                        // handler; the page's return value is only logged.
                        webView.callHandler("triggleCallback", new Object[]{jsonObject}, new OnReturnValue<String>() {
                            @Override
                            public void onValue(String retValue) {
                                Log.i("TAG", ",onValue: " + retValue);
                            }
                        });
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on a page whose URL ends with one of these four suffixes closes the activity
        // outright instead of walking web history.
        if (keyCode == KeyEvent.KEYCODE_BACK && (webView.getUrl().endsWith("discount") || webView.getUrl().endsWith("depart") || webView.getUrl().endsWith("order") || webView.getUrl().endsWith("mine"))) {
            finish();
            return false;
        }
        // On the payment prefix, back steps web history but still returns false, so the event is
        // reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.getUrl().startsWith("https://mclient.alipay.com/")) {
            webView.goBack();
            return false;
        }
        // Otherwise back walks web history while any exists; only on the first page does the
        // default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void close(Object o) {

    }

    @Override
    public void openCamera(Object o) {

    }

    @Override
    public void closeWithCallback(Object o) {
        // Ends the activity without setting a result.
        finish();
    }


    @Override
    public void sendToLog(Object msg) {

    }

}
