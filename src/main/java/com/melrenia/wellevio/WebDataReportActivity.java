/*
 * Shows a web report page in a BridgeWebView and gives its JavaScript a set of named native
 * handlers. onCreate reads the page address from the "url" extra, picks the title from it,
 * configures and loads the view, and then calls initWebView to register the handlers. Handlers
 * open native screens, log events, show dialogs and date pickers, and answer through the bridge
 * callback as Gson-built JSON. Two fields carry state between calls: paramsData keeps the last
 * getParams result, and toTelUrl keeps the address chosen before SMS verification so
 * onActivityResult can open it when verification returns RESULT_OK.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.obvavo.permissions.PermissionCheckUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.SCDatePicker;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ContactsUtils;
import com.melrenia.wellevio.utils.JiaMiUtils;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;
import com.melrenia.wellevio.view.dialog.WebNewWebViewClient;
import com.melrenia.wellevio.view.dialog.timeDialog.BocaiDatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each bridge handler is registered under a fixed name, so renaming one breaks the page that calls
 * it.
 */
public class WebDataReportActivity extends V40ObvaVo168Activity {

    private static final String TAG = "WebRealCarDetailActivit";

    /**
     * Nothing in this class reads or writes this map.
     */
    private Map<String, String> urlParamsMap;

    private BridgeWebView mWebView;

    /**
     * Replaced with a new dialog on each opendatepicker call, so it only refers to the most recent
     * picker.
     */
    private BocaiDatePickerDialog mDatePickerDialog;

    /**
     * Starts empty and keeps the last value that getParams fetched, so a later call with bad JSON
     * resends the previous data.
     */
    private String paramsData = "";

    /**
     * Written by the two verify handlers when the user confirms, and read later in
     * onActivityResult after verification returns.
     */
    private String toTelUrl = "";

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v42_bridge_web_view);

        // The extras bundle and its "url" entry must be present, because contains() is called on
        // the result straight away.
        String exampleUrl = "";
        Bundle bundle = getIntent().getExtras();
        exampleUrl = bundle.getString("url");


        LogUtil.i(TAG, "URL:" + exampleUrl);
        // Addresses containing phone.html or cardetail.html get the same phone-click statistics
        // title. Any other address gets the data report title.
        if (exampleUrl.contains("phone.html")) {
            showTitle("车源电话点击统计");
        } else if (exampleUrl.contains("cardetail.html")) {
            showTitle("车源电话点击统计");
        } else {
            showTitle("数据报表");
        }

        Button leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);

        // Back goes through the web history first and closes the screen only when there is nothing
        // to go back to. mWebView is assigned below, but that is in time because the listener runs
        // only on a click.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });

        mWebView = findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        // JavaScript must be on for the bridge handlers to be reachable. DOM storage lets the page
        // keep local state.
        settings.setJavaScriptEnabled(true);
        // Together with overview mode, this lays the page out to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load and reload fetch fresh report data instead of cached
        // pages.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        long currentTime = new Date().getTime();
        mWebView.loadUrl(exampleUrl);

        // The client is built on the same BridgeWebView, and each override calls super first so
        // the base client keeps its own handling. A loading dialog is then shown at every page
        // start and hidden at every finish.
        mWebView.setWebViewClient(new WebNewWebViewClient((BridgeWebView) findViewById(R.id.webView)) {
            @Override
            public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
                super.onPageStarted(webview, s, bitmap);
                showLoadingDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoadingDialog();
            }
        });

        // The handlers need mWebView to be assigned already, so this must stay after findViewById.
        initWebView();

    }


    //点击返回上一页面而不是退出浏览器
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits a held-down key to one history step. With no history, super
        // handles the key, which normally closes the activity.
        if (mWebView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy() so the view is torn down with nothing still
        // attached.
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    @Override
    public void showError(String msg) {
        // Any error reported by the page through the showError handler ends up here.
        showDialogFinish(msg);
    }

    private void initView() {
        // Reloads the page that is current now, which is not always the intent's URL.
        mWebView.reload();
    }

    @JavascriptInterface
    private void initWebView() {

        //  打电话
        mWebView.registerHandler("toTel", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonData = new JSONObject(data);
                    // optString gives an empty phone when the key is missing, and that empty value
                    // is still passed to the permission helper.
                    String phone = jsonData.optString("phone");
                    PermissionCheckUtil.checkSystemCallPhoneAndStart(WebDataReportActivity.this,phone );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //报错
        mWebView.registerHandler("showError", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonData = new JSONObject(data);
                    // getString throws when "msg" is missing, so no dialog appears in that case.
                    showError(jsonData.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        //toshowMsg
        mWebView.registerHandler("toshowMsg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {

                    JSONObject jsonData = new JSONObject(data);
                    // jsonData is captured by the listener and read again only when button 2 (the
                    // membership button) is pressed. The outer catch takes any Exception,
                    // including failures while building the dialog.
                    new V40CommonDialog(WebDataReportActivity.this, R.style.dialog, jsonData.optString("msg"), new V40CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int button) {
                            if (button == 2) {
                                dialog.dismiss();
                                Router.start(WebDataReportActivity.this, jsonData.optString("vipUrl"));
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示").setButton1Text("取消").setButton2Text("开通会员").show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        //打开商家主页
        mWebView.registerHandler("toUser", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonData = new JSONObject(data);
                    Intent intent = new Intent(WebDataReportActivity.this, V40UserDetailActivity.class);
                    // A missing "uid" is passed on as an empty string, not null.
                    intent.putExtra("uid", jsonData.optString("uid"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //打开车源详情页
        mWebView.registerHandler("toCarDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonData = new JSONObject(data);

                    Intent intent = new Intent(WebDataReportActivity.this, V40CarDetailActivity.class);
                    // The page's "infoId" is renamed to the "carID" extra, and the referrer is
                    // fixed at 1 for this screen.
                    intent.putExtra("carID", jsonData.optString("infoId"));
                    intent.putExtra("reffer", 1);
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        //埋点统计事件
        mWebView.registerHandler("toBuryStar", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonData = new JSONObject(data);
                    // A missing "key" throws before the event call, so nothing is logged.
                    CheEventTracker.onEvent(jsonData.getString("key"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //点击跳转到数据报表页面
        mWebView.registerHandler("toPhonePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonData = new JSONObject(data);

                    // The event is logged before "url" is read, so a page that sends a key but no
                    // url records the event and opens nothing.
                    CheEventTracker.onEvent(jsonData.getString("key"));

                    // Opens another instance of this same activity on the given address, which
                    // stacks report pages.
                    Intent intent2 = new Intent(WebDataReportActivity.this, WebDataReportActivity.class);
                    intent2.putExtra("url", jsonData.getString("url"));
                    startActivity(intent2);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //toCarPhonePage
        mWebView.registerHandler("toCarPhonePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonData = new JSONObject(data);
                    CheEventTracker.onEvent(jsonData.getString("key"));

                    // Behaves the same as toPhonePage and only has a different handler name.
                    Intent intent2 = new Intent(WebDataReportActivity.this, WebDataReportActivity.class);
                    intent2.putExtra("url", jsonData.getString("url"));
                    startActivity(intent2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        mWebView.registerHandler("getParams", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonData = new JSONObject(data);
                    String host = jsonData.getString("url");
                    // If parsing fails here, paramsData is not updated and the reply below still
                    // goes out with the older value.
                    paramsData = ContactsUtils.getData(host);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The reply is always sent, even after a parse error, with the shape {"data":
                // paramsData, "device": "2"}.
                Map<String, Object> hashMap = new HashMap();
                hashMap.put("data", paramsData);
                hashMap.put("device", "2");

                Gson gson = new Gson();
                String json = gson.toJson(hashMap);
                function.onCallBack(json);


            }
        });


        //接收到的返回值，解码
        mWebView.registerHandler("returnRes", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The raw string from the page is passed to JiaMiUtils.decryptStringFromServer and
                // its result is returned unchanged through the callback.
                function.onCallBack(JiaMiUtils.decryptStringFromServer(data));
            }
        });


        //选择起止日期
        mWebView.registerHandler("opendatepicker", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                try {
                    JSONObject jsonData = new JSONObject(data);

                    mDatePickerDialog = BocaiDatePickerDialog.newInstance(WebDataReportActivity.this);
                    Calendar calendar = Calendar.getInstance();

                    long startTime = 0;
                    long endTime = 0;
                    try {
                        // The inputs are in seconds. If "start" fails to parse, "end" is never
                        // parsed and both stay 0.
                        startTime = Long.parseLong(jsonData.optString("start"));
                        endTime = Long.parseLong(jsonData.optString("end"));
                    } catch (Exception e) {
                    }
                    // A range is applied only when end parsed to a non-zero value. Otherwise the
                    // picker opens unrestricted and its week setting is left unchanged.
                    if (endTime != 0) {
                        calendar.setTimeInMillis(startTime * 1000);
                        int startY = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH counts from 0, so adding 1 gives the usual month number,
                        // for example index 11 becomes 12.
                        int startM = calendar.get(Calendar.MONTH) + 1;
                        int startD = calendar.get(Calendar.DAY_OF_MONTH);

                        calendar.setTimeInMillis(endTime * 1000);
                        int endY = calendar.get(Calendar.YEAR);
                        int endM = calendar.get(Calendar.MONTH) + 1;
                        int endD = calendar.get(Calendar.DAY_OF_MONTH);

                        mDatePickerDialog.setDateRange(startY, startM, startD, endY, endM, endD);
                        mDatePickerDialog.setWeekShownInMonthView(false);
                    }
                    mDatePickerDialog.setOnDateSelectedListener(new BocaiDatePickerDialog.OnDateSelectedListener() {

                        @Override
                        public void onSelectCompleted(int startYear1, int startMonth1, int startDay, int endYear1, int endMonth1, int endDay) {

                                // Parts are joined without zero padding, for example month 3
                                // becomes "3" and not "03". The slash form is only used as a check
                                // with SimpleDateFormat.
                                String startDate = String.valueOf(startYear1) + "/" + String.valueOf(startMonth1) + "/" + String.valueOf(startDay);
                                String endDate = String.valueOf(endYear1) + "/" + String.valueOf(endMonth1) + "/" + String.valueOf(endDay);
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                                try {
                                    Date d1 = sdf.parse(startDate);
                                    Date d2 = sdf.parse(endDate);
                                    // The reply sends dash-separated dates as {"start": "...",
                                    // "end": "..."}. If either parse above fails, nothing is sent
                                    // back to the page.
                                    String mStrStartDate = String.valueOf(startYear1) + "-" + String.valueOf(startMonth1) + "-" + String.valueOf(startDay);
                                    String mStrEndDate = String.valueOf(endYear1) + "-" + String.valueOf(endMonth1) + "-" + String.valueOf(endDay);
                                    Map<String, Object> hashMap = new HashMap();
                                    hashMap.put("start", mStrStartDate);
                                    hashMap.put("end", mStrEndDate);
                                    Gson gson = new Gson();
                                    String json = gson.toJson(hashMap);
                                    function.onCallBack(json);
                                } catch (ParseException e) {
                                }

                        }

                    });
                    mDatePickerDialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        //toReportCheckVerify
        mWebView.registerHandler("toReportCheckVerify", new BridgeHandler() {
            @Override
            public void handler(String dataStr, CallBackFunction function) {
                try {
                    // The button numbers used here are 1 for cancel and 2 for confirm. The page
                    // data is parsed only after confirm, so bad JSON goes unnoticed when the user
                    // cancels.
                    new V40CommonDialog(WebDataReportActivity.this, R.style.dialog, "查看详细数据需输入注册手机号短信验证，确认验证？", new V40CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int button) {
                            switch (button) {
                                case 1:
                                    dialog.dismiss();
                                    //取消
                                     break;
                                case 2:
                                    //确定
                                    dialog.dismiss();
                                    try {
                                        JSONObject jsonData = new JSONObject(dataStr);
                                        // The URL is saved before verification starts because
                                        // onActivityResult needs it after the verification screen
                                        // returns.
                                        toTelUrl = jsonData.getString("url");
                                        // The last argument, 1, is the same value that
                                        // onActivityResult checks as a request code.
                                        VerifyCodeActivity.actionStart(WebDataReportActivity.this, VerifyCodeActivity.TYPE_DATA_REPORT, null, null, null, jsonData.optString("phone"), "",1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }

                        }
                    }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示").setButton1Text("取消").setButton2Text("确定").show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same as toReportCheckVerify except that it passes 2 as the last argument to actionStart.
        mWebView.registerHandler("toReportCheckVerify2", new BridgeHandler() {
            @Override
            public void handler(String dataStr, CallBackFunction function) {
                try {
                    new V40CommonDialog(WebDataReportActivity.this, R.style.dialog, "查看详细数据需输入注册手机号短信验证，确认验证？", new V40CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int button) {
                            switch (button) {
                                case 1:
                                    dialog.dismiss();
                                    //取消
                                    break;
                                case 2:
                                    //确定
                                    dialog.dismiss();
                                    try {
                                        JSONObject jsonData = new JSONObject(dataStr);
                                        toTelUrl = jsonData.getString("url");
                                        VerifyCodeActivity.actionStart(WebDataReportActivity.this, VerifyCodeActivity.TYPE_DATA_REPORT, null, null, null, jsonData.optString("phone"), "",2);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }

                        }
                    }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示").setButton1Text("取消").setButton2Text("确定").show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mWebView.registerHandler("openDateOnlyPicker", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                try {
                    JSONObject jsonData = new JSONObject(data);

                    Calendar calendar = Calendar.getInstance();

                    // The same seconds-based "start" and "end" pair as opendatepicker.
                    long startTime = 0;
                    long endTime = 0;
                    try {
                        startTime = Long.parseLong(jsonData.optString("start"));
                        endTime = Long.parseLong(jsonData.optString("end"));
                    } catch (Exception e) {
                        // Without a numeric start and end the picker opens with no range.
                        e.printStackTrace();
                    }

                    // The calendar fields are always computed, even for 0, but they are dropped
                    // below when endTime is 0.
                    calendar.setTimeInMillis(startTime * 1000);
                    int startY = calendar.get(Calendar.YEAR);
                    int startM = calendar.get(Calendar.MONTH) + 1;
                    int startD = calendar.get(Calendar.DAY_OF_MONTH);

                    calendar.setTimeInMillis(endTime * 1000);
                    int endY = calendar.get(Calendar.YEAR);
                    int endM = calendar.get(Calendar.MONTH) + 1;
                    int endD = calendar.get(Calendar.DAY_OF_MONTH);


                    // The range ends are unpadded "y/m/d" strings that follow the picker's
                    // yyyy/MM/dd type. Both are null when endTime is 0.
                    new SCDatePicker(WebDataReportActivity.this).withType("yyyy/MM/dd").withRightTextColor("#366EFF").withPickedRange(endTime == 0 ? null : startY + "/" + startM + "/" + startD, endTime == 0 ? null : endY + "/" + endM + "/" + endD).
                            withDatePickedListener(new SCDatePicker.OnDatePickedListener() {
                                @Override
                                public void onDatePickFailed() {
                                    // Called when the picked date is rejected. The toast asks the
                                    // user to enter a date within the allowed range.
                                    Toast.makeText(WebDataReportActivity.this, "请输入指定范围内的日期", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onDatePicked(long milliseconds, String date) {
                                    Map<String, Object> hashMap = new HashMap();
                                    // Every slash is replaced, so the page receives {"date": ...}
                                    // in dash-separated form. The milliseconds value is not used.
                                    hashMap.put("date", date.replace("/", "-"));
                                    Gson gson = new Gson();
                                    String json = gson.toJson(hashMap);
                                    function.onCallBack(json);
                                }
                            }).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled verification, leaves the page as it
        // is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Codes 1 and 2 match the last arguments passed by the two verify handlers. Both
                // branches reload this page and then open toTelUrl in a new instance of this
                // activity.
                case 1:
                    mWebView.reload();
                    Intent intent2 = new Intent(WebDataReportActivity.this, WebDataReportActivity.class);
                    intent2.putExtra("url", toTelUrl);
                    startActivity(intent2);
                    break;
                case 2:
                    mWebView.reload();
                    Intent intent3 = new Intent(WebDataReportActivity.this, WebDataReportActivity.class);
                    intent3.putExtra("url", toTelUrl);
                    startActivity(intent3);
                    break;
            }

        }
    }
}
