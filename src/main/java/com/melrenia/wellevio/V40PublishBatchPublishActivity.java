/*
 * Lets a user enter a multi-line batch listing in an error-highlighting editor and posts it to the
 * server's publish/batchAdd call. onCreate builds the views and listeners, then initTable fetches
 * batchIndex data that fills the guide prompt, the announcement bar, the hint and the starting
 * text. toSubmit sends the text with the isIgnore and isoverstep flags. The response type picks a
 * confirm dialog, an error review screen, a successful finish, an over-length dialog or a price
 * tip, and confirming some dialogs resubmits with a flag raised to 1. The draft is kept per user
 * in SharedPreferences and is cleared only when a publish succeeds, while the title bars and
 * footer buttons swap as the soft keyboard shows and hides.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.CoordinateBean;
import com.melrenia.wellevio.bean.ErrorMsgBean;
import com.melrenia.wellevio.business.carsource.activity.AdjustQuotationListActivity;
import com.melrenia.wellevio.common.KeyboardChangeListener;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.DetailFooterUtils;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.ErrorMessageEditText;
import com.melrenia.wellevio.view.ErrorMessageTextView;
import com.melrenia.wellevio.view.JianPanLayout;
import com.melrenia.wellevio.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <Pre>
 * 批量发布
 * </Pre>
 *
 */
public class V40PublishBatchPublishActivity extends V40ObvaVo168Activity implements KeyboardChangeListener.KeyBoardListener, View.OnClickListener {
    /**
     * Preference file name passed to SharedPreferenceUtils for both prompt keys below; the text
     * draft uses a separate per-user file in saveInputData.
     */
    public static final String FILE_NAME = "V40PublishBatchPublishActivity";
    public static final String RATE = "rate";
    private String suggest_content;
    public static final String TYPE_KEY = "type";
    public static final String TYPE_VALUE = "13";
    public static final String SUGGEST_CONTENT = "suggest_content";
    /**
     * The uid is appended when the activity is constructed, so each user has their own flag; the
     * stored value "1" means the bottom guide prompt was tapped or the footer publish was used,
     * and it keeps the prompt hidden.
     */
    private String KEY_PROMPT = "key_prompt" + Global.getInstance().getUid();
    /**
     * Holds the notice_key of the announcement the user last closed; the bar stays hidden while
     * the server keeps sending that same key.
     */
    private String KEY_ANNOUNCEMENT_PROMPT = "key_announcement_prompt" + Global.getInstance().getUid();
    public static final String IS_SHOW = "is_show";
    /**
     * Request code for AdjustQuotationListActivity; its OK result is passed straight back to this
     * activity's caller.
     */
    public static final int REQUEST_CODE_ADJUST = 17;
    private RelativeLayout layout_title2;
    private RelativeLayout layout_title;
    /**
     * True while the editor has focus or the keyboard is up; set by the focus listener, the
     * JianPanLayout listener and onKeyboardChange.
     */
    public Boolean isDaKai = false;
    public static final int SUCCESS_RATE = 50;
    public static final String SUCCESS_CAR = "success_car";
    private static final String TAG = "V40PublishBatchPublishA";
    private List<ErrorMsgBean> errorMsgList;

    private ErrorMessageEditText itemEdit;
    private View promptLayout;
    private TextView promptTxt;
    private View announcementPromptLayout;
    private TextView announcementPromptTxt;
    private LinearLayout layout_action2;

    /**
     * Sent to batchAdd as isIgnore; reset to 0 on every fresh publish tap and raised to 1 only by
     * confirming the type-0 dialog.
     */
    private int isIgnore = 0;
    /**
     * Sent as isOverstep; raised to 1 only by confirming the over-length (type 3) dialog, so the
     * two flags can build up across retries, e.g. (0,0) then (0,1) then (1,1).
     */
    private int isoverstep = 0;
    /**
     * Set in initTable to whether the server returned non-empty content.
     */
    private boolean isTiJiao;
    /**
     * Sample text from batchIndex, used as the editor hint and reapplied on every keyboard state
     * change.
     */
    private String demo;
    /**
     * Characters inserted by the custom key row; onClick maps one_btn to nine_btn onto indexes 0
     * to 8, zero_btn to 9, comma_btn to 10 (".") and slash_btn to 11 ("/").
     */
    private final String[] inputString = {
            "1", "2", "3",
            "4", "5", "6",
            "7", "8", "9",
            "0", ".", "/"};

    /**
     * One-shot watcher: on the first change after it is attached it detaches itself and flattens
     * the editor text.
     */
    private ErrorMessageTextView.CustomTextWatcher textWatcher = new ErrorMessageTextView.CustomTextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after, List<CoordinateBean> data) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Detached first so the setText below does not run this handler again; it stays off
            // until initTable or a type-1 response attaches it again.
            itemEdit.setCustomTextWatcher(null);
            int selectionIndex = itemEdit.getSelectionStart();
            // Rewriting the text from a plain String drops any spans the Editable carried, such as
            // error markup set through setData.
            itemEdit.setText(itemEdit.getText().toString());
            // setText moves the caret, so the position read before is restored; the text length
            // does not change, so the index is still in range.
            itemEdit.setSelection(selectionIndex);
        }

    };
    private KeyboardChangeListener mKeyboardChangeListener;
    private String notice;
    private String notice_key;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_publish_batch_publish2);
        // The API object must exist before realSend, which checks install state and sends through
        // it.
        api = WXAPIFactory.createWXAPI(this, App_ID, true);
        api.registerApp(App_ID);
        showTitle("批量发布");
        // initView runs first because initListener uses promptLayout and itemEdit, which are found
        // there.
        initView();
        initListener();
    }


    /**
     * Finds the two title bars, one shown while the keyboard is hidden and one while it is up,
     * wires their buttons and the editor, then starts the batchIndex load.
     */
    private void initView() {

        layout_action2 = findViewById(R.id.layout2);
        layout_title = findViewById(R.id.layout_title);
        layout_title2 = findViewById(R.id.layout_title2);

        TextView textView = findViewById(R.id.title2);
        textView.setText("批量发布");
        RelativeLayout leftButton2 = findViewById(R.id.leftButton2);
        leftButton2.setVisibility(View.VISIBLE);
        leftButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_APP_FBCY_FB_PLFB_GB");
                // Saving before finish lets initTable(0) restore this text the next time the
                // screen opens.
                saveInputData(itemEdit.getText().toString());
                V40PublishBatchPublishActivity.this.finish();
            }
        });
        TextView rightText2 = findViewById(R.id.rightText2);
        rightText2.setText("发布");
        rightText2.setVisibility(View.VISIBLE);
        rightText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_APP_FBCY_FB_PLFB_FB（YSJ）");
                // A publish from the title bar starts with both override flags cleared, whatever
                // earlier dialogs set.
                isIgnore = 0;
                isoverstep = 0;
                toSubmit(isIgnore, isoverstep);
            }
        });

        itemEdit = findViewById(R.id.itemEdit);
        itemEdit.setCustomTextWatcher(textWatcher);

        // Focus alone swaps the title bars, so they switch as soon as the editor gains focus.
        itemEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //弹出软键盘
                    layout_title.setVisibility(View.INVISIBLE);
                    layout_title2.setVisibility(View.VISIBLE);
                    isDaKai = true;

                } else {
                    layout_title2.setVisibility(View.INVISIBLE);
                    layout_title.setVisibility(View.VISIBLE);
                    isDaKai = false;
                }
            }
        });
        // Hidden again by hitLoading or onFailure in initTable's callback.
        showLoadingDialog();

        RelativeLayout leftButton = findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveInputData(itemEdit.getText().toString());
                V40PublishBatchPublishActivity.this.finish();
            }
        });
        TextView rightText = findViewById(R.id.rightText);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheEventTracker.onEvent("CH168_APP_FBCY_PLFB_GD （bj）");

                Intent intent_accention = new Intent(V40PublishBatchPublishActivity.this, V40PublishBatchPublishActionActivity.class);
                // Request code 1 is read in onActivityResult through the "action" extra, values 0
                // to 3.
                startActivityForResult(intent_accention, 1);
            }
        });
        promptLayout = findViewById(R.id.prompt_layout);
        promptTxt = findViewById(R.id.prompt_txt);
        announcementPromptLayout = findViewById(R.id.announcement_prompt_layout);
        announcementPromptTxt = findViewById(R.id.announcement_prompt_txt);
        // Keyboard events from this listener arrive in onKeyboardChange.
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);
        // 0 means a first load that also fills the editor; onActivityResult passes 1 after
        // settings change so only the prompts and hint data are refreshed.
        initTable(0);
    }

    private void initListener() {

        JianPanLayout layout = (JianPanLayout) findViewById(R.id.layout_root);
        // State -2 means keyboard hidden and -3 means shown; any other value is ignored.
        layout.setOnkbdStateListener(new JianPanLayout.onKybdsChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                switch (state) {
                    case -2:
                        /**
                         * 软键盘隐藏
                         */
                        layout_title2.setVisibility(View.INVISIBLE);
                        layout_title.setVisibility(View.VISIBLE);
                        // Footer mode 1 shows the copy, clear, share and publish actions, handled
                        // by onClick1 to onClick4 below.
                        showFooterLayout(1,
                                new int[]{
                                        R.drawable.footer_layout_btn_icon_07,
                                        R.drawable.footer_layout_btn_icon_clear,
                                        R.drawable.footer_layout_btn_icon_08
                                },
                                new String[]{
                                        "复制",
                                        "清空",
                                        "分享",
                                        "发布"
                                },
                                true);
                        isDaKai = false;
                        // The custom key row is shown only while the keyboard is up.
                        layout_action2.setVisibility(View.GONE);
                        itemEdit.setHint(demo);

                        break;
                    case -3:
                        /**
                         * 软键盘已显示
                         */
                        layout_title.setVisibility(View.INVISIBLE);
                        layout_title2.setVisibility(View.VISIBLE);
                        // Mode 3 with empty arrays is used while the keyboard is up, and the key
                        // row is shown instead.
                        showFooterLayout(3, new int[]{}, new String[]{}, false);
                        isDaKai = true;
                        layout_action2.setVisibility(View.VISIBLE);
                        itemEdit.setHint(demo);
                        break;
                }
            }

        });

        showFooterLayout(1,
                new int[]{
                        R.drawable.footer_layout_btn_icon_07,
                        R.drawable.footer_layout_btn_icon_clear,
                        R.drawable.footer_layout_btn_icon_08
                },
                new String[]{
                        "复制",
                        "清空",
                        "分享",
                        "发布"
                },
                true);

        // Copy, clear, share and publish map to onClick1, onClick2, onClick3 and onClick4 in that
        // order.
        setFooterLayoutClickListener(new DetailFooterUtils.OnMoreItemClickListenerAdapter() {

            /**
             * 复制内容
             */
            @Override
            public void onClick1(View v) {
                super.onClick1(v);
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clipboard is written before the empty check, so an empty editor still
                // overwrites it and then shows a dialog.
                cm.setText(itemEdit.getText().toString());
                CheEventTracker.onEvent("CH168_APP_FBCY_FB_PLFB_FZ");
                if (TextUtils.equals(itemEdit.getText().toString(), "")) {
                    showDialog("复制内容不能为空");
                } else {
                    showToastCenter(getString(R.string.copy_string));
                }
            }


            /**
             * 清空
             */
            @Override
            public void onClick2(View v) {
                super.onClick2(v);
                if (itemEdit.getText().toString().equals("")) {
                    showDialog("清空内容不能为空");
                } else {

                    CheEventTracker.onEvent("CH168_APP_FBCY_FB_PLFB_QK");
                    // Clearing here does not touch the saved draft; it changes only when the
                    // screen is left or a submit finishes.
                    itemEdit.setText("");
                    ToastUtil.show(V40PublishBatchPublishActivity.this, "内容已清空");
                }
            }

            @Override
            public void onClick3(View v) {
                super.onClick2(v);
                String shareContent = itemEdit.getText().toString();
                if (TextUtils.equals(shareContent, "")) {
                    showDialog("分享内容不能为空");

                } else {
                    CheEventTracker.onEvent("CH168_APP_FBCY_FB_PLFB_FX");
                    Intent shareIntent = new Intent(V40PublishBatchPublishActivity.this, V40PublishBatchPublishShareActivity.class);
                    // The current text is passed as the "content" extra; empty text opens nothing.
                    shareIntent.putExtra("content", shareContent);
                    startActivity(shareIntent);

                }

            }


            @Override
            public void onClick4(View v) {
                super.onClick4(v);

                CheEventTracker.onEvent("CH168_APP_FBCY_FB_PLFB_FB（YXJ）");
                // Publishing from the footer also counts as seeing the guide prompt, so it is
                // stored as dismissed and hidden.
                SharedPreferenceUtils.saveValue(V40PublishBatchPublishActivity.this, FILE_NAME, KEY_PROMPT, "1");
                promptLayout.setVisibility(View.GONE);
                isIgnore = 0;
                isoverstep = 0;
                toSubmit(isIgnore, isoverstep);
            }

        });

        // Opens the publish-mode settings and marks the prompt seen; showAnnouncementBar is called
        // right after because the announcement can show only once KEY_PROMPT is "1".
        promptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i(TAG, "promptTxt被点击");
                CheEventTracker.onEvent("CH168_APP_FBCY_FB_PLFB_DBTS_ZN");

                startActivity(new Intent(V40PublishBatchPublishActivity.this, SettingPublishModeActivity.class));
                SharedPreferenceUtils.saveValue(V40PublishBatchPublishActivity.this, FILE_NAME, KEY_PROMPT, "1");
                promptLayout.setVisibility(View.GONE);
                showAnnouncementBar();
            }
        });

        findViewById(R.id.closed_iv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the current notice_key makes showAnnouncementBar hide the bar until the
                // server sends a different key.
                SharedPreferenceUtils.saveValue(V40PublishBatchPublishActivity.this,FILE_NAME,KEY_ANNOUNCEMENT_PROMPT,notice_key);
                showAnnouncementBar();
            }
        });
        // Any drag on this view hides the keyboard; returning false leaves the touch for the
        // view's own scrolling.
        findViewById(R.id.Scr1).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(itemEdit.getApplicationWindowToken() , 0);
                    }
                }
                return false;
            }
        });
        // All twelve keys share the activity's onClick, which tells them apart by id.
        findViewById(R.id.one_btn).setOnClickListener(this);
        findViewById(R.id.two_btn).setOnClickListener(this);
        findViewById(R.id.three_btn).setOnClickListener(this);
        findViewById(R.id.fore_btn).setOnClickListener(this);
        findViewById(R.id.five_btn).setOnClickListener(this);
        findViewById(R.id.sex_btn).setOnClickListener(this);
        findViewById(R.id.seven_btn).setOnClickListener(this);
        findViewById(R.id.eight_btn).setOnClickListener(this);
        findViewById(R.id.nine_btn).setOnClickListener(this);
        findViewById(R.id.zero_btn).setOnClickListener(this);
        findViewById(R.id.comma_btn).setOnClickListener(this);
        findViewById(R.id.slash_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Characters are inserted at the selection start without replacing a selected range, e.g.
        // text "12" with the caret after "1" becomes "1/2" after slash_btn.
        int index = itemEdit.getSelectionStart();
        Editable editable = itemEdit.getText();
        switch (v.getId()) {
            case R.id.one_btn:
                editable.insert(index, inputString[0]);
                break;
            case R.id.two_btn:
                editable.insert(index, inputString[1]);
                break;
            case R.id.three_btn:
                editable.insert(index, inputString[2]);
                break;
            case R.id.fore_btn:
                editable.insert(index, inputString[3]);
                break;
            case R.id.five_btn:
                editable.insert(index, inputString[4]);
                break;
            case R.id.sex_btn:
                editable.insert(index, inputString[5]);
                break;
            case R.id.seven_btn:
                editable.insert(index, inputString[6]);
                break;
            case R.id.eight_btn:
                editable.insert(index, inputString[7]);
                break;
            case R.id.nine_btn:
                editable.insert(index, inputString[8]);
                break;
            case R.id.zero_btn:
                editable.insert(index, inputString[9]);
                break;
            case R.id.comma_btn:
                editable.insert(index, inputString[10]);
                break;
            case R.id.slash_btn:
                editable.insert(index, inputString[11]);
                break;
        }

    }

    /**
     * One file per user, "batch" plus uid, holds the draft under batch_content; commit writes it
     * synchronously, so it is stored before a following finish.
     */
    private void saveInputData(String content) {
        SharedPreferences sp = getSharedPreferences("batch" + global.getUid(), MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("batch_content", content);
        edit.commit();
    }

    private String getSaveInputData() {
        SharedPreferences sp = getSharedPreferences("batch" + global.getUid(), MODE_PRIVATE);
        // Returns "" when no draft was saved, which initTable treats as no draft.
        return sp.getString("batch_content", "");
    }

    /**
     * Shows the announcement only when the guide prompt is marked "1", the server sent a non-empty
     * notice_key and that key differs from the closed one. For example, prompt "1", key "n2" and
     * stored "n1" shows it, and after closing the stored value becomes "n2" and it hides.
     */
    private void showAnnouncementBar() {
        String promptValue = SharedPreferenceUtils.getValue(this,FILE_NAME,KEY_PROMPT);
        String announcementValue = SharedPreferenceUtils.getValue(this,FILE_NAME,KEY_ANNOUNCEMENT_PROMPT);
        if (TextUtils.equals(promptValue,"1") && !TextUtils.isEmpty(notice_key) && !TextUtils.equals(notice_key,announcementValue)){
            announcementPromptLayout.setVisibility(View.VISIBLE);
            announcementPromptTxt.setText(notice);
        } else {
            announcementPromptLayout.setVisibility(View.GONE);
            announcementPromptTxt.setText("");
        }
    }

    /**
     * Posts c=publish, m=batchIndex and reads everything from the response's "l" object;
     * fromSetting 0 also fills the editor, any other value refreshes only the prompt data.
     */
    public void initTable(int fromSetting) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "publish");
        map.put("m", "batchIndex");
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String xml) {

                try {
                    // If "l" is missing, optJSONObject gives null, the next line throws, and the
                    // catch below leaves all fields as they were.
                    JSONObject jsonObject = new JSONObject(xml).optJSONObject("l");

                    isTiJiao = !jsonObject.optString("content").equals("");
                    demo = jsonObject.optString("demo");
                    int status = jsonObject.optInt("status");
                    suggest_content = jsonObject.optString("suggest_content");
                    // Status 0 means the server has guide text in "info"; the prompt is then shown
                    // unless this user already marked it "1". Any other status only clears the
                    // text and leaves the layout's visibility as it was.
                    if (status == 0) {
                        String promptValue = SharedPreferenceUtils.getValue(V40PublishBatchPublishActivity.this, FILE_NAME, KEY_PROMPT);
                        String hint = jsonObject.optString("info");
                        if (TextUtils.equals(promptValue, "1")) {
                            promptLayout.setVisibility(View.GONE);
                        } else {
                            promptLayout.setVisibility(View.VISIBLE);
                        }
                        setPromptTxt(hint);
                    } else {
                        promptTxt.setText("");
                    }
                    // Stored before showAnnouncementBar, which reads both fields.
                    notice_key = jsonObject.optString("notice_key");
                    notice = jsonObject.optString("notice");
                    showAnnouncementBar();
                    if (fromSetting == 0) {

                        // A local draft wins over the server's content; the server list of
                        // ErrorMsgBean is used only when no draft exists.
                        String saveContent = getSaveInputData();
                        if (!TextUtils.isEmpty(saveContent)) {
                            itemEdit.setText(saveContent);
                        } else {
                            String content = jsonObject.optString("content");
                            if (!TextUtils.isEmpty(content)) {
                                Gson gson = new Gson();
                                errorMsgList = gson.fromJson(content, new TypeToken<List<ErrorMsgBean>>() {
                                }.getType());
                                itemEdit.setData(errorMsgList);
                            }
                        }
                        itemEdit.setHint(demo);
                        // Attached again after loading, so the user's first edit flattens whatever
                        // markup setData applied.
                        itemEdit.setCustomTextWatcher(textWatcher);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                // Ends the loading dialog shown in initView.
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable error, int statuscode, String msg) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }

        });
    }

    private void setPromptTxt(String hint) {
        SpannableStringBuilder spannedText = new SpannableStringBuilder(hint);
        promptTxt.setText(spannedText);
    }

    /**
     * 发布
     *
     * @param isIgnore : 0为正常提交，1为忽略提交
     * @param isoverstep:是否确认超字提交
     */
    public void toSubmit(final int isIgnore, int isoverstep) {

        // Empty text stops here with a dialog and sends no request.
        String content = itemEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showDialog("请输入发布内容");
            return;
        }
        showProgressLoading("正在提交...");

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "publish");
        // isCheck is always "0"; the two flags are sent as the strings "0" or "1".
        map.put("m", "batchAdd");

        map.put("content", content);
        map.put("isCheck", "0");
        map.put("isIgnore", isIgnore + "");
        map.put("isOverstep", isoverstep + "");
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String xml) {
                try {
                    JSONObject jsonObject = new JSONObject(xml).optJSONObject("l");
                    // t picks the outcome: 0 ignorable warning, 1 per-line errors, 2 success, 3
                    // over-length, 4 price tip; any other value does nothing.
                    int type = jsonObject.optInt("t");
                    String msg = jsonObject.optString("msg");
                    switch (type) {
                        case 0:
                            showComfirmDialog(msg);
                            break;

                        case 1:
                            String errorTag = jsonObject.optString("tip");
                            String customerPhone = jsonObject.optString("phone");
                            Gson gson = new Gson();
                            // getString throws if "data" is absent, and the catch below then skips
                            // the error screen.
                            ArrayList<ErrorMsgBean> errorList = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<ErrorMsgBean>>() {
                            }.getType());
                            itemEdit.setData(errorList);
                            itemEdit.setCustomTextWatcher(textWatcher);
                            // Request code 1234 comes back to onActivityResult, where action 0
                            // finishes and any other action opens the quotation list.
                            PublishExaminationActivity.actionStart(V40PublishBatchPublishActivity.this, errorTag, customerPhone, errorList, suggest_content, 1234);
                            break;
                        case 2:
                            // Only a successful publish clears the draft, and the server message
                            // goes back to the caller as the "msg" extra.
                            saveInputData("");
                            Intent intent = new Intent();
                            intent.putExtra("msg", msg);
                            V40PublishBatchPublishActivity.this.setResult(RESULT_OK, intent);
                            V40PublishBatchPublishActivity.this.finish();
                            break;
                        case 3:
                            showSubStringDialog(msg);
                            break;
                        case 4:
                            showPriceTipDialog(msg);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                // The current text is saved as the draft when a submit finishes.
                saveInputData(itemEdit.getText().toString());
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable error, int statuscode, String msg) {
                disProgressLoading();
                showToast("网络连接失败");
            }

        });

    }

    /**
     * Either button ends this screen with RESULT_OK; confirming also launches the quotation list
     * first with request code REQUEST_CODE_ADJUST.
     */
    private void showPriceTipDialog(String msg) {
        new CommonDialog(this, msg, (dialog, isConfirm) -> {
            if (isConfirm) {
                AdjustQuotationListActivity.launch(this, REQUEST_CODE_ADJUST, 2);
                dialog.dismiss();
                setResult(Activity.RESULT_OK,null);
                finish();
            } else {
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }).setNegativeButton("确定").setPositiveButton("查看报价").show();
    }

    /**
     * Confirming resubmits with isIgnore 1 and the current isoverstep; cancelling resets isIgnore
     * and opens the publish-mode settings without submitting.
     */
    private void showComfirmDialog(String errorTag) {
        new CommonDialog(this, errorTag, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    CheEventTracker.onEvent("CH168_APP_FBCY_FB_PLFB_FB_TS_JXFB （bj）");
                    isIgnore = 1;
                    toSubmit(isIgnore, isoverstep);
                    dialog.dismiss();
                } else {
                    CheEventTracker.onEvent("CH168_APP_FBCY_FB_PLFB_FB_TS_QSZ （bj）");
                    isIgnore = 0;
                    startActivity(new Intent(V40PublishBatchPublishActivity.this, SettingPublishModeActivity.class));
                }
            }
        }).setNegativeButton("去设置").setPositiveButton("继续发布").show();
    }

    /**
     * Confirming resubmits with isoverstep 1 and the current isIgnore; cancelling resets
     * isoverstep so the user can shorten the text.
     */
    private void showSubStringDialog(String msg) {
        new CommonDialog(this, msg, new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    isoverstep = 1;
                    toSubmit(isIgnore, isoverstep);
                    dialog.dismiss();
                } else {
                    isoverstep = 0;
                }
            }
        }).setNegativeButton("返回修改").setPositiveButton("继续发布").show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 1) {

                // Action 0 closes this screen, 1 opens settings for result 1111, 2 shows
                // suggest_content in an alert screen and 3 opens the history list.
                int bundle = data.getExtras().getInt("action");
                if (bundle == 0) {
                    this.finish();
                } else if (bundle == 1) {
                    SettingPublishModeActivity.actionStart(V40PublishBatchPublishActivity.this,1111);
                } else if (bundle == 2) {
                    Intent intent = new Intent(V40PublishBatchPublishActivity.this, V40PublishBatchAlert2Activity.class);
                    intent.putExtra("content", suggest_content);
                    startActivity(intent);
                } else if (bundle == 3) {
                    startActivity(new Intent(V40PublishBatchPublishActivity.this,V40PublishBatchHistoryActivity.class));
                }
            } else if (requestCode == 1111) {
                // Passing 1 refreshes prompts and hint data without replacing the text being
                // edited.
                initTable(1);
            } else if (requestCode == 1234) {
                Bundle bundle = data.getExtras();
                // Missing extras count as action 0, which returns the data to the caller and
                // finishes.
                int action = bundle != null ? bundle.getInt("action") : 0;
                if (action == 0) {
                    setResult(Activity.RESULT_OK, data);
                    isIgnore = 0;
                    isoverstep = 0;
                    finish();
                } else {
                    AdjustQuotationListActivity.launch(this, REQUEST_CODE_ADJUST, 2);
                }
            } else if (requestCode == REQUEST_CODE_ADJUST) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
        // Kept apart from the block above; request 1001 resubmits with whatever flags the earlier
        // dialogs left.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            toSubmit(isIgnore, isoverstep);
        }
    }

    /*微信提交*/
    private WXMediaMessage wxmsg;
    private IWXAPI api;
    private static final String App_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Left at its default 0 here, so the runnable sends to a single chat unless way equals
     * FX_WAY_PYQ.
     */
    private int way;
    public static int FX_WAY_WX = 1;
    public static int FX_WAY_PYQ = 2;
    /**
     * Wraps the editor text as a WeChat text message, using the same string as the description,
     * then hands it to realSend.
     */
    public void toWeixin() {
        String data = itemEdit.getText().toString();
        WXTextObject textObj = new WXTextObject();
        textObj.text = data;
        wxmsg = new WXMediaMessage();
        wxmsg.mediaObject = textObj;
        wxmsg.description = data;
        realSend();
    }

    private void realSend() {
        // Sending stops with a toast if WeChat is missing or reports a supported API level of 0.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "该功能需要安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        if (api.getWXAppSupportAPI() == 0) {
            Toast.makeText(this, "您的微信版本不支持该功能，请升级微信。", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request is sent from a new thread, and the runnable then closes this screen.
        Thread thread = new Thread(runnable);
        thread.start();
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            if (way == FX_WAY_PYQ) {//发朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {//发微信好友
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            req.message = wxmsg;
            api.sendReq(req);
            finish();
        }
    };
    /**
     * Tags the request with the type followed by the current time in milliseconds, e.g. "webpage"
     * plus the millis value; a null type gives the millis value alone.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        if (isShow) {
            showFooterLayout(3, new int[]{}, new String[]{}, false);
            isDaKai = true;
        } else {
            showFooterLayout(1,
                    new int[]{
                            R.drawable.footer_layout_btn_icon_07,
                            R.drawable.footer_layout_btn_icon_clear,
                            R.drawable.footer_layout_btn_icon_08
                    },
                    new String[]{
                            "复制",
                            "清空",
                            "分享",
                            "发布"
                    },
                    true);
            isDaKai = false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // The draft is saved before super handles the back key, so leaving by back keeps the
            // text.
            saveInputData(itemEdit.getText().toString());
        }
        return super.onKeyUp(keyCode, event);
    }
}
