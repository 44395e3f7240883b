/*
 * Runs a one-to-one chat screen with the peer given by the "uid" extra. It loads the history from
 * the server page by page and sends text, images, voice clips, locations, call invitations, orders
 * and car cards, all through the messageSend request with a different type value. Most sends first
 * add a placeholder to the shared messages list under a temporary id. The server reply then
 * patches that entry with the real id and avatar, or a failure flags it for resending. Incoming
 * messages come from a broadcast receiver and are appended to the same list. The face pager, voice
 * button, action grid and keyboard hide one another when one is opened.
 */
package com.melrenia.wellevio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureBuilder;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureSelector;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.model.DefaultModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.AliyunUploadImpl;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.melrenia.wellevio.adapter.V40MessageChattingAdapter;
import com.melrenia.wellevio.adapter.V600ChatActionsAdapter;
import com.melrenia.wellevio.bean.ComanyCerificationBean;
import com.melrenia.wellevio.bean.MessageListBean;
import com.melrenia.wellevio.bean.ReciveMessageBean;
import com.melrenia.wellevio.bean.V600ChatCarBean;
import com.melrenia.wellevio.bean.V600ChatOrderList;
import com.melrenia.wellevio.bean.VoiceCallRoomBean;
import com.melrenia.wellevio.business.smartcontacts.utils.PhoneUtil;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.rtc.utils.UIHandlerUtil;
import com.melrenia.wellevio.utils.AnimationUtils;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.KeyBordS;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.utils.voice.EaseChatRowVoicePlayer;
import com.melrenia.wellevio.utils.voice.EaseVoiceRecorderView;
import com.melrenia.wellevio.utils.voice.PcmToWavUtil;
import com.melrenia.wellevio.view.ReportBottomDialog;
import com.melrenia.wellevio.view.chat.FaceGVAdapter;
import com.melrenia.wellevio.view.chat.FaceUtils;
import com.melrenia.wellevio.view.chat.FaceVPAdapter;
import com.melrenia.wellevio.view.dialog.V600SendOrderDialog;
import com.melrenia.wellevio.view.dialog.V600SendVoiceDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * Acts as the history list's own scroll listener, so that coming to rest at the top of the list
 * loads an older page.
 */
public class V40MessageChattingActivity extends V40ObvaVo168Activity implements AbsListView.OnScrollListener, IBaseView {
    /**
     * Taken from the launching intent. Type "2" with a non-empty car id shows the car panel in
     * initCarView. Type "3" with a car id makes each successful send try the one-time automatic
     * car card.
     */
    public String type;
    public String carID;
    /**
     * The peer's user id. It is sent with every request and compared with incoming broadcasts, so
     * only this conversation's messages are shown.
     */
    public String uid;
    private String uname;
    /**
     * The current user's avatar. It is first taken from the earliest history message whose myuid
     * is the own uid, then replaced by the avatar in each send reply, and used for new placeholder
     * rows.
     */
    public String avatar = "";
    private V40MessageChattingAdapter new_adapter;
    private boolean isRefresh;
    /**
     * Backs the adapter. Every send, receive and reload path changes this list and then notifies
     * the adapter. initMessages replaces it with a new list on each load.
     */
    private List<MessageListBean.LBeanX.ChartMessageBean> messages = new ArrayList<>();
    /**
     * After each load this is the same list object as messages, so sent and received messages stay
     * in it. The next older page is put in front of it. It is cleared before any reload from page
     * 0.
     */
    private List<MessageListBean.LBeanX.ChartMessageBean> messages_bak = new ArrayList<>();
    /**
     * Index of the first visible list row, kept by onScroll for the paging check in
     * onScrollStateChanged.
     */
    private int firstItem = 0;
    /**
     * Sent as the page to fetch, then overwritten by the page value in each history reply.
     * Scrolling to the top loads more only while this value is not 0.
     */
    private int page = 0;
    private String lastID = "";
    private MessageNormalReceiver receiver;
    private ListView new_lv;
    private EditText et_edit;
    private Button capture_image;
    private RecyclerView ll_photo;
    private LinearLayout ll_location_item;
    private FrameLayout iv_voice_btn;

    private ImageView image_face;
    private LinearLayout chat_face_container;
    /**
     * The face grid is 6 columns by 4 rows, 24 cells. Each page holds 23 faces plus a delete icon
     * in the last cell.
     */
    private int columns = 6;
    private int rows = 4;
    private List<View> views = new ArrayList<View>();
    private List<String> staticFacesList;
    private LinearLayout mDotsLayout;
    private ViewPager mViewPager;
    private ImageView image_voice;
    /**
     * True while the hold-to-talk button replaces the text field. setVoice resets it to false.
     */
    private boolean isVoice = false;
    private EaseVoiceRecorderView voiceRecorder;
    private PcmToWavUtil pcmToWavUtil;
    private Button btnSendMessage;
    public String address;
    public String addressTitle;
    public String provinceCode = "";
    public String cityCode = "";
    public String regionCode = "";
    public String latlng = "";
    public String longitude = "";
    public String latitude = "";
    public String addressPath = "";
    public String photoUrl = "";
    /**
     * Set to "" before the camera or album is opened. onActivityResult with request code 2 uploads
     * this path when it is not empty, and otherwise uses the "select_result" list.
     */
    private String photoPath = "";

    // 车辆、订单队列消息
    private boolean isSendCardMessage = true;
    private LinearLayoutCompat llCarRoot;
    private ImageView ivCarImage;
    private TextView tvCarTitle;
    private TextView tvCarColor;
    private TextView tvCarPrice;
    private TextView tvCarGuidePrice;
    private TextView labelText;
    private TextView label2Text;
    private QMUIRoundButton btnCarSend;
    private ImageView ivCarClose;
    private BasePopupView orderDialog;
    /**
     * Reasons list from the latest history reply, passed to the report dialog.
     */
    private List<String> reportReason = new ArrayList<>();
    private boolean isVoiceInit = false;
    private int videoTime = 15;
    /**
     * Number of images in the current batch still waiting for their messageSend reply. sendImage
     * lowers it on each success or failure. The automatic car card is sent only when it reaches 0
     * after a success.
     */
    private int selectCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_message_chatting);
        uid = getIntent().getExtras().getString("uid");
        carID = getIntent().getExtras().getString("carID");
        type = getIntent().getExtras().getString("type");
        // Chatting with oneself ends here, before any view is bound or any request is made.
        if (uid.equals(global.getUid())) {
            showDialogFinish("自己不能跟自己聊天");
            return;
        }
        voiceRecorder = findViewById(R.id.voice_recorder);
        new_lv = findViewById(R.id.chatting_history_lv);
        et_edit = findViewById(R.id.text_editor);
        capture_image = findViewById(R.id.capture_image);
        ll_photo = findViewById(R.id.ll_photo);
        // Builds the face, voice and car panels before the listeners below are attached. This must
        // come before the carID check at the end of onCreate, which reads llCarRoot.
        initFace();
        initVoice();
        initCarView();
        capture_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_edit.clearFocus();
                if (KeyBordS.isSoftInputShow(V40MessageChattingActivity.this)) {
                    KeyBordS.closeKeybord(et_edit, V40MessageChattingActivity.this);
                }
                // Opening the action grid closes the keyboard and the face panel. setVoice
                // switches the input area back to the text field.
                AnimationUtils.showAndHiddenAnimation(ll_photo, AnimationUtils.AnimationState.STATE_SHOW, 200);
                if (chat_face_container.getVisibility() == View.VISIBLE) {
                    AnimationUtils.showAndHiddenAnimation2(chat_face_container, AnimationUtils.AnimationState.STATE_HIDDEN, 200);
                }
                setVoice();
            }
        });
        et_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus hides the action grid at once. The face panel is hidden after 200
                // ms, the same length as the panel animations used elsewhere in this screen.
                if (hasFocus) {
                    ll_photo.setVisibility(View.GONE);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override

                        public void run() {
                            if (chat_face_container.getVisibility() == View.VISIBLE) {
                                chat_face_container.setVisibility(View.GONE);
                            }
                        }

                    }, 200);
                } else {
                    KeyBordS.closeKeybord(et_edit, V40MessageChattingActivity.this);
                }
            }
        });
        et_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chat_face_container.getVisibility() == View.VISIBLE) {
                    chat_face_container.setVisibility(View.GONE);
                }
            }
        });
        et_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the send button only while there is text, and the action button otherwise.
                // btnSendMessage is bound further down in onCreate, which works because this
                // callback only runs on later edits.
                if (editable.toString().equals("")) {
                    btnSendMessage.setVisibility(View.GONE);
                    capture_image.setVisibility(View.VISIBLE);
                } else {
                    btnSendMessage.setVisibility(View.VISIBLE);
                    capture_image.setVisibility(View.GONE);
                }
            }
        });
        new_lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the history closes every input panel. Returning false lets the ListView
                // still handle the touch and scroll.
                et_edit.clearFocus();
                ll_photo.setVisibility(View.GONE);
                KeyBordS.closeKeybord(et_edit, V40MessageChattingActivity.this);
                if (chat_face_container.getVisibility() == View.VISIBLE) {
                    chat_face_container.setVisibility(View.GONE);
                }
                return false;
            }
        });

        btnSendMessage = findViewById(R.id.send_button);
        btnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_XX_GD_C");
                String str = et_edit.getText().toString();
                if (str != null) {
                    // After trimming, every CR, tab, LF and form feed is removed, so "  hi\nthere
                    // " is sent as "hithere". Text that becomes empty is not sent.
                    str = str.trim().replaceAll("\r", "").replaceAll("\t", "").replaceAll("\n", "").replaceAll("\f", "");
                    if (!str.isEmpty()) {
                        sendMessage(str, null);
                    }
                }
                // The field is cleared even when nothing was sent. The text watcher then brings
                // back the action button.
                et_edit.setText("");
            }
        });
        new_lv.setOnScrollListener(this);
        // This adapter is not attached to the list. initMessages builds and attaches a new one
        // after each history load.
        new_adapter = new V40MessageChattingAdapter(V40MessageChattingActivity.this, messages, uid);
        initData();
        // With a car id the panel is driven by the server's car info. Without one the panel is
        // hidden, whatever initCarView decided.
        if (carID != null) {
            initCarInfo();
        }
        else {
            llCarRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every history load, older pages included, so the title and listeners are set again
     * each time. uname has just been set from the reply's title.
     */
    private void initHeader(MessageListBean mlb) {
        TextView title = findViewById(R.id.title);
        title.setText(uname);
        ImageView rightImg2 = findViewById(R.id.rightImg2);
        ImageView rightImg = findViewById(R.id.rightImg);
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_XX_DH_C");
                V600SendVoiceDialog dialog = new V600SendVoiceDialog(V40MessageChattingActivity.this, uname);
                dialog.setLinstener(new V600SendVoiceDialog.OnSendVoiceDialogLisener() {
                    @Override
                    public void onVoice() {
                        CheEventTracker.onEvent("CH168_XX_DH_YYDH_C");

                    }

                    @Override
                    public void onPhoto() {
                        CheEventTracker.onEvent("CH168_XX_DH_PTDH_C");
                        // The plain phone option hands the peer uid to PhoneUtil.telSelect. The
                        // voice option only records an event.
                        PhoneUtil.telSelect(V40MessageChattingActivity.this, 16, uid);
                    }
                });
                new XPopup.Builder(V40MessageChattingActivity.this).hasShadowBg(true).autoDismiss(true).asCustom(dialog).show();
            }
        });
        rightImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_XX_SZ_C");
                Intent mIntent = new Intent(V40MessageChattingActivity.this, V600ChatSettingActivity.class);
                mIntent.putExtra("uid", uid);
                startActivity(mIntent);
            }
        });
        findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //根据功能数确定是否展示加号
        if (mlb.getL().getActions().size() <= 2) {
            // With two or fewer actions from the server, the extra call button is hidden.
            rightImg.setVisibility(View.GONE);
        } else {
            rightImg.setVisibility(View.VISIBLE);
        }
    }

    private void initVoice() {
        image_voice = findViewById(R.id.image_voice);
        iv_voice_btn = findViewById(R.id.iv_voice_btn);
        // The voice toggle is hidden when the peer id is "1".
        if ("1".equals(uid)) {
            image_voice.setVisibility(View.GONE);
        } else {
            image_voice.setVisibility(View.VISIBLE);
        }
        iv_voice_btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Every touch event is forwarded to the recorder with a fresh callback. Returning
                // true consumes the event, so the button keeps getting the move and up events of
                // the gesture.
                voiceRecorder.onPressToSpeakBtnTouch(view, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        LogUtils.v("DaLong", "录音成功" + voiceFilePath + "   时间" + voiceTimeLength);
                        File file = new File(voiceFilePath);
                        // The WAV path is the PCM path without ".pcm" plus ".wav", so "/x/a.pcm"
                        // becomes "/x/a.wav".
                        File wavFile = new File(voiceFilePath.replace(".pcm", "") + ".wav");
                        if (pcmToWavUtil == null) {
                            // Created once and reused. The WAV header is written from these values
                            // (44100 Hz, mono, 16-bit), so they have to describe the recorded PCM
                            // data.
                            pcmToWavUtil = new PcmToWavUtil(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                        }
                        pcmToWavUtil.pcmToWav(voiceFilePath, wavFile.getAbsolutePath());
                        ArrayList<String> pathList = new ArrayList<>();
                        pathList.add(wavFile.getAbsolutePath());
                        // Only the WAV file is uploaded. The voice text is left empty.
                        uploadVoice(pathList, voiceTimeLength, "");
                    }
                });
                return true;
            }
        });
        image_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering voice mode waits for the microphone permission before swapping the text
                // field for the hold-to-talk button. Leaving it swaps them back and opens the
                // keyboard.
                if (!isVoice) {
                    PermissionCheckUtil.checkVoicePermission(V40MessageChattingActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                        @Override
                        public void onSuccess() {
                            image_voice.setImageResource(R.drawable.ch_chat_toolbar_keyboard);
                            iv_voice_btn.setVisibility(View.VISIBLE);
                            et_edit.setVisibility(View.GONE);
                            KeyBordS.closeKeybord(et_edit, V40MessageChattingActivity.this);
                        }
                    });
                }else {
                    image_voice.setImageResource(R.drawable.ch_chat_toolbar_voice);
                    iv_voice_btn.setVisibility(View.GONE);
                    et_edit.setVisibility(View.VISIBLE);
                    KeyBordS.openKeybord(et_edit, V40MessageChattingActivity.this);

                }
                // The flag flips on every tap, even while the permission check is still pending.
                isVoice = !isVoice;
                ll_photo.setVisibility(View.GONE);
                if (chat_face_container.getVisibility() == View.VISIBLE) {
                    chat_face_container.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initFace() {
        initStaticFaces();
        image_face = findViewById(R.id.image_face);
        image_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ll_photo.setVisibility(View.GONE);
                // Toggles the face panel with a 200 ms animation, hides the action grid and the
                // keyboard, and returns to text input.
                if (chat_face_container.getVisibility() == View.GONE) {
                    AnimationUtils.showAndHiddenAnimation2(chat_face_container, AnimationUtils.AnimationState.STATE_SHOW, 200);
                } else {
                    AnimationUtils.showAndHiddenAnimation2(chat_face_container, AnimationUtils.AnimationState.STATE_HIDDEN, 200);
                }
                KeyBordS.closeKeybord(et_edit, V40MessageChattingActivity.this);
                setVoice();
            }
        });

        chat_face_container = findViewById(R.id.chat_face_container);
        mViewPager = findViewById(R.id.face_viewpager);
        mViewPager.setOnPageChangeListener(new PageChange());

        mDotsLayout = findViewById(R.id.face_dots_container);

        // Each face page gets a grid view and a 16x16 indicator dot, so views and dots stay
        // index-aligned for PageChange.
        for (int i = 0; i < getPagerCount(); i++) {
            views.add(viewPagerItem(i));

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16, 16);

            mDotsLayout.addView(FaceUtils.dotsItem(V40MessageChattingActivity.this, i), params);
        }

        FaceVPAdapter mVpAdapter = new FaceVPAdapter(views);
        mViewPager.setAdapter(mVpAdapter);
        // Marks the first dot as current. This needs the face list to give at least one page.
        mDotsLayout.getChildAt(0).setSelected(true);
    }

    /**
     * Keeps exactly one indicator dot selected, the one matching the current face page.
     */
    class PageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int index) {
            for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
                mDotsLayout.getChildAt(i).setSelected(false);
            }
            mDotsLayout.getChildAt(index).setSelected(true);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("normal message");
        if (receiver == null) {
            receiver = new MessageNormalReceiver();
        }
        // The receiver is created once and reused, so onDestroy unregisters the same instance.
        // RECEIVER_NOT_EXPORTED limits it to broadcasts sent from this app (Android 13 and up).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        // A flagged refresh reloads the conversation from page 0 and drops the kept history.
        if (isRefresh) {
            page = 0;
            messages_bak.clear();
            initData();
            isRefresh = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        uid = getIntent().getStringExtra("uid");
        carID = getIntent().getStringExtra("carID");
        type = getIntent().getStringExtra("type");
        isSendCardMessage = true;
        page = 0;
        messages_bak.clear();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Fetches one history page for the peer. The reply sets the title, next page, report reasons
     * and avatar, then rebuilds the header, message list and action grid in that order.
     */
    private void initData() {
        showLoadingDialog();
        Map<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("c", "message");
        mHashMap.put("m", "getMessageList");
        mHashMap.put("page", page);
        mHashMap.put("uid", uid);
        NetWorkUtils.post("", mHashMap, new MvcDefaultAnotherAjaxCallBackString(V40MessageChattingActivity.this) {
            @Override
            public void success(String content) {
                try {
                    Gson gson = new Gson();
                    MessageListBean lb = gson.fromJson(content, MessageListBean.class);
                    uname = lb.getL().getTitle();
                    page = lb.getL().getPage();
                    reportReason = lb.getL().getReportReason();
                    List<MessageListBean.LBeanX.ChartMessageBean> templist = lb.getL().getL();
                    // Looks for the first message sent by the current user to learn the own
                    // avatar. If there is none, the earlier value is kept.
                    if (templist != null && templist.size() > 0) {
                        for (int i = 0; i < templist.size(); i++) {
                            if (global.getUid().equals(templist.get(i).getMyuid())) {
                                avatar = templist.get(i).getAvatar();
                                break;
                            }
                        }
                    }
                    videoTime = lb.getL().getVideoTime();
                    // Any exception while parsing or building the UI is caught here, so the steps
                    // after it are skipped for this reply.
                    initHeader(lb);
                    initMessages(lb);
                    initActions(lb);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Asks the server for the car card to show, using carID as targetId with fromType "1".
     */
    private void initCarInfo() {
        Map<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("c", "message");
        mHashMap.put("m", "getMessageInit");
        mHashMap.put("fromType", "1");
        mHashMap.put("targetId", carID);
        NetWorkUtils.post("", mHashMap, new MvcDefaultAnotherAjaxCallBackString(V40MessageChattingActivity.this) {
            @Override
            public void success(String content) {
                Gson gson = new Gson();
                V600ChatCarBean bean = gson.fromJson(content, V600ChatCarBean.class);
                // A reply without car info returns before the panel is changed.
                if (null == bean.getL() || null == bean.getL().getInfo()) {
                    return;
                }
                V600ChatCarBean.LBean.InfoBean info = bean.getL().getInfo();
                if (null == info) {
                    llCarRoot.setVisibility(View.GONE);
                } else {
                    llCarRoot.setVisibility(View.VISIBLE);
                    mPicasso.load(info.getImage())
                            .error(R.drawable.v600_default_img)
                            .placeholder(R.drawable.v600_default_img)
                            .into(ivCarImage);
                    tvCarTitle.setText(info.getTitle());
                    tvCarColor.setText(info.getTitle2());
                    tvCarPrice.setText(info.getPrice());
                    tvCarGuidePrice.setText(info.getPrice2());
                    if (!TextUtils.isEmpty(info.getVerify_status())) {
                        labelText.setVisibility(View.VISIBLE);
                        labelText.setText(info.getVerify_status());
                    } else {
                        labelText.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(info.getCkIcon())) {
                        label2Text.setVisibility(View.VISIBLE);
                        label2Text.setText(info.getCkIcon());
                    } else {
                        label2Text.setVisibility(View.GONE);
                    }
                    // carID is replaced by the server's car id, so later car sends and the car
                    // source screen use that value.
                    carID = info.getId() + "";
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Builds a new order picker on each call. Picking an order sends its id as a message of type
     * "10".
     */
    private void initOrderDialog() {
        V600SendOrderDialog dialog = new V600SendOrderDialog(this, uid);
        dialog.setOnOrderItemClickLinstener(new V600SendOrderDialog.OnOrderItemClickLinstener() {
            @Override
            public void onOrderItemClick(V600ChatOrderList.DataBean.ListBean item) {
                SendMessageOrderAndCar("" + item.getId(), "10");
            }
        });
        orderDialog = new XPopup.Builder(this)
                .hasShadowBg(true)
                .autoDismiss(true)
                .asCustom(dialog);
        orderDialog.show();
    }

    private void initCarView() {
        llCarRoot = findViewById(R.id.llCarRoot);
        tvCarTitle = findViewById(R.id.tvCarTitle);
        tvCarColor = findViewById(R.id.tvCarColor);
        tvCarPrice = findViewById(R.id.tvCarPrice);
        tvCarGuidePrice = findViewById(R.id.tvCarGuidePrice);
        labelText = findViewById(R.id.labelText);
        label2Text = findViewById(R.id.label2Text);
        ivCarImage = findViewById(R.id.ivCarImg);
        ivCarClose = findViewById(R.id.ivCarClose);

        btnCarSend = findViewById(R.id.btnCarSendCar);

        // 是否显示
        if (!TextUtils.isEmpty(carID) && "2".equals(type)) {
            llCarRoot.setVisibility(View.VISIBLE);
        } else {
            llCarRoot.setVisibility(View.GONE);
        }

        ivCarClose.setOnClickListener(v -> {
            llCarRoot.setVisibility(View.GONE);
        });

        btnCarSend.setOnClickListener(v -> {
            CheEventTracker.onEvent("CH168_XX_FSCY_C");
            // Sends the current carID as a card of type "2". SendMessageOrderAndCar hides the
            // panel first.
            SendMessageOrderAndCar(carID, "2");
        });
    }

    //初始化更多的九宫格
    private void initActions(MessageListBean bean) {
        // The action grid is rebuilt from the server list on each history load. It is four columns
        // wide.
        V600ChatActionsAdapter actionsAdapter = new V600ChatActionsAdapter();
        ll_photo.setLayoutManager(new GridLayoutManager(getContext(), 4));
        ll_photo.setAdapter(actionsAdapter);
        actionsAdapter.setNewData(bean.getL().getActions());
        actionsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //拍照
                if (bean.getL().getActions().get(position).getCode().equals("panzhao")) {
                    ll_photo.setVisibility(View.GONE);
                    CheEventTracker.onEvent("CH168_XX_PZ_C");
                    photoPath = "";
                    PermissionCheckUtil.checkSystemCameraAndStart(V40MessageChattingActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                        @Override
                        public void onSuccess() {
                            McgjPictureSelector.openCamera(V40MessageChattingActivity.this, new McgjPictureSelector.McgjPictureSelectorCallback() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    // The camera gives one photo, so the batch count is set to 1
                                    // before the upload.
                                    selectCount = 1;
                                    uploadImage(result.get(0).getRealPath());
                                }
                            });
                        }
                    });
                }
                //本地相册
                else if (bean.getL().getActions().get(position).getCode().equals("xiangce")) {
                    photoPath = "";
                    ll_photo.setVisibility(View.GONE);
                    PermissionCheckUtil.checkStoragePermission(V40MessageChattingActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                        @Override
                        public void onSuccess() {
                            CheEventTracker.onEvent("CH168_XX_XC_C");
                            McgjPictureBuilder builder = new McgjPictureBuilder()
                                    .setMaxSelectNum(9).setCrop(false).setCircleCrop(false)
                                    .setChooseMode(McgjPictureBuilder.ofImage());

                            McgjPictureSelector.openGallery(V40MessageChattingActivity.this, builder, result -> {
                                List<String> strings = new ArrayList<>();
                                for (LocalMedia localMedia : result) {
                                    strings.add(localMedia.getRealPath());
                                }
                                // The batch size is set before any upload starts, so sendImage can
                                // tell when the last image of the batch has been sent.
                                selectCount=strings.size();
                                for (String path : strings) {
                                    uploadImage(path);
                                }
                            });
                        }
                    });
                }
                //定位
                else if (bean.getL().getActions().get(position).getCode().equals("dingwei")) {
                    PermissionCheckUtil.checkLocationPermission(V40MessageChattingActivity.this, new PermissionCheckUtil.PermissionCheckCallbackTwo() {
                        @Override
                        public void onSuccess() {
                            CheEventTracker.onEvent("CH168_XX_DW_C");
                            Intent intent1 = new Intent(V40MessageChattingActivity.this, SelectAddressActivity.class);
                            intent1.putExtra("title", "选择位置");
                            // Request code 3 is handled in onActivityResult, which reads the
                            // chosen place and sends it.
                            startActivityForResult(intent1, 3);
                        }

                        @Override
                        public void error() {

                        }
                    });
                }
                //视频
                else if (bean.getL().getActions().get(position).getCode().equals("shipin")) {
                    // The video and voice-call actions only record an event.
                    CheEventTracker.onEvent("CH168_XX_DSP_C");
                }
                //订单
                else if (bean.getL().getActions().get(position).getCode().equals("dingdan")) {
                    CheEventTracker.onEvent("CH168_XX_DD_C");
                    initOrderDialog();
                }

                //车源
                else if (bean.getL().getActions().get(position).getCode().equals("cheyuan")) {
                    CheEventTracker.onEvent("CH168_XX_CY_C");
                    Intent intent = new Intent(V40MessageChattingActivity.this, V600SendCarActivity.class);
                    intent.putExtra("toUid", uid);
                    intent.putExtra("carId", carID);
                    // Request code 1000 returns the chosen carId, which onActivityResult sends as
                    // a type "2" card.
                    startActivityForResult(intent, 1000);
                }
                //语音电话
                else if (bean.getL().getActions().get(position).getCode().equals("yuyindianhua")) {
                    CheEventTracker.onEvent("CH168_XX_YYTH_C");
                }
            }
        });
    }

    //底部举报
    private void showReportDialog(List<String> reportReason) {
        // Shows the report sheet with the server's reasons for this peer, with a shaded background
        // and drag-to-dismiss.
        ReportBottomDialog bottomDialog = new ReportBottomDialog(getContext(), reportReason, uid);
        new XPopup.Builder(getContext()).hasShadowBg(true).autoDismiss(true).enableDrag(true).asCustom(bottomDialog).show();
    }

    /**
     * Puts the fetched page in front of what is already shown, since each page is older than the
     * last. With 20 rows shown and 10 older fetched, the new list has 30 rows.
     */
    private void initMessages(MessageListBean mlb) {
        messages = new ArrayList<>();
        List<MessageListBean.LBeanX.ChartMessageBean> templist = mlb.getL().getL();
        for (int i = 0; i < templist.size(); i++) {
            messages.add(templist.get(i));
        }
        for (int j = 0; j < messages_bak.size(); j++) {
            messages.add(messages_bak.get(j));
        }
        // messages and messages_bak become the same list, so later sends and receives are kept
        // when the next older page is added.
        messages_bak = messages;
        new_adapter = new V40MessageChattingAdapter(V40MessageChattingActivity.this, messages, uid);
        new_lv.setAdapter(new_adapter);
        // Selecting index 10 in the example above keeps the row that was at the top in view,
        // instead of jumping to the oldest message.
        new_lv.setSelection(templist.size());
    }

    //发送消息
    public void sendMessage(String content, MessageListBean.LBeanX.ChartMessageBean messageBean) {
        //发送修复时用以定位到之前的位置
        String id;
        // A resend reuses the failed row's id and content and marks it with "1". A new send
        // appends a placeholder row instead.
        if (messageBean != null) {
            id = messageBean.getId();
            content = messageBean.getContent();
            for (int i = 0; i < messages.size(); i++) {
                if (messageBean.getId().equals(messages.get(i).getId())) {
                    messages.get(i).setIsLoading("1");
                    if (new_adapter != null) {
                        new_adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        } else {
            // The temporary id is the clock in milliseconds, a comma and a random 0–999, for
            // example "<millis>,42". It is only used to find this row again when the reply
            // arrives.
            id = System.currentTimeMillis() + "," + new Random().nextInt(1000);
            MessageListBean.LBeanX.ChartMessageBean mb = new MessageListBean.LBeanX.ChartMessageBean(id, global.getUid(), uid, "", content, avatar, "", "", "0", "0", "0", new MessageListBean.LBeanX.ChartMessageBean.ExtraobjBean(), "", "", "1");
            messages.add(mb);
            if (new_adapter != null) {
                new_adapter.notifyDataSetChanged();
            }
        }
        Map<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("c", "message");
        mHashMap.put("m", "messageSend");
        mHashMap.put("type", "0");
        mHashMap.put("content", content);
        mHashMap.put("uid", uid);
        String finalId = id;
        NetWorkUtils.post("", mHashMap, new MvcDefaultAnotherAjaxCallBackString(V40MessageChattingActivity.this) {
            @Override
            public void success(String content) {
                try {
                    Gson gson = new Gson();
                    ReciveMessageBean receive = gson.fromJson(content, ReciveMessageBean.class);
                    // Finds the placeholder by its temporary id and copies the server's id,
                    // avatar, dates and is_black into it. The avatar field is refreshed as well.
                    for (int i = 0; i < messages.size(); i++) {
                        if (finalId.equals(messages.get(i).getId())) {
                            avatar = receive.getL().getAvatar();
                            messages.get(i).setId(receive.getL().getId());
                            messages.get(i).setAvatar(receive.getL().getAvatar());
                            messages.get(i).setPdate(receive.getL().getPdate());
                            messages.get(i).setPdate_txt(receive.getL().getPdate_txt());
                            messages.get(i).setIsLoading("");
                            messages.get(i).setIs_black(receive.getL().getIs_black());
                            if (new_adapter != null) {
                                new_adapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                    //车辆
                    if (null != carID && "3".equals(type)) {
                        // With a car id and type "3", each successful send calls SendMessageOthen.
                        // That method sends the card only while isSendCardMessage is still true.
                        SendMessageOthen();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void hitLoading() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failed send marks the row "2" so it can be resent through sendMessage with the
                // same bean.
                for (int i = 0; i < messages.size(); i++) {
                    if (finalId.equals(messages.get(i).getId())) {
                        messages.get(i).setIsLoading("2");
                        new_adapter.notifyDataSetChanged();
                        break;
                    }
                }
                showToast("网络连接失败");
            }
        });
    }

    /**
     * 图片发送
     */
    public void sendImage(String path, String url, String urlBig, MessageListBean.LBeanX.ChartMessageBean messageBean) {
        //发送修复时用以定位到之前的位置
        String id;
        String content;
        // A resend reuses the stored content, which holds the server-side image path from the
        // first attempt.
        if (messageBean != null) {
            id = messageBean.getId();
            content = messageBean.getContent();
            for (int i = 0; i < messages.size(); i++) {
                if (messageBean.getId().equals(messages.get(i).getId())) {
                    messages.get(i).setIsLoading("1");
                    if (new_adapter != null) {
                        new_adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        } else {
            // The server path from the upload is sent as content. The placeholder shows "[图片]"
            // with the thumbnail and large URLs.
            content = path;
            id = System.currentTimeMillis() + "," + new Random().nextInt(1000);
            MessageListBean.LBeanX.ChartMessageBean mb = new MessageListBean.LBeanX.ChartMessageBean(id, global.getUid(), uid, "", "[图片]", avatar, "", "", "0", "0", "1", new MessageListBean.LBeanX.ChartMessageBean.ExtraobjBean(), url, urlBig, "1");
            messages.add(mb);
            if (new_adapter != null) {
                new_adapter.notifyDataSetChanged();
            }
        }
        Map<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("c", "message");
        mHashMap.put("m", "messageSend");
        mHashMap.put("type", "1");
        mHashMap.put("content", content);
        mHashMap.put("uid", uid);
        String finalId = id;
        NetWorkUtils.post("", mHashMap, new MvcDefaultAnotherAjaxCallBackString(V40MessageChattingActivity.this) {
            @Override
            public void success(String content) {
                // Lowers the batch count before parsing. With 3 images it goes 2, 1, 0, and the
                // car card goes out only after the third reply.
                selectCount--;
                try {
                    Gson gson = new Gson();
                    ReciveMessageBean receive = gson.fromJson(content, ReciveMessageBean.class);
                    for (int i = 0; i < messages.size(); i++) {
                        if (finalId.equals(messages.get(i).getId())) {
                            avatar = receive.getL().getAvatar();
                            messages.get(i).setId(receive.getL().getId());
                            messages.get(i).setAvatar(receive.getL().getAvatar());
                            messages.get(i).setPdate(receive.getL().getPdate());
                            messages.get(i).setPdate_txt(receive.getL().getPdate_txt());
                            messages.get(i).setIsLoading("");
                            messages.get(i).setIs_black(receive.getL().getIs_black());
                            if (new_adapter != null) {
                                new_adapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                    //车辆
                    if (selectCount==0 && null != carID && "3".equals(type)) {
                        SendMessageOthen();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void hitLoading() {
            }

            @Override

            public void onFailure(Throwable t, int errorNo, String strMsg) {
                for (int i = 0; i < messages.size(); i++) {
                    if (finalId.equals(messages.get(i).getId())) {
                        messages.get(i).setIsLoading("2");
                        new_adapter.notifyDataSetChanged();
                        break;
                    }
                }
                showToast("网络连接失败");
                // Failures also count toward the batch. The progress dialog is closed only when
                // the last image has finished.
                selectCount--;
                if (selectCount==0) {
                    disProgressLoading();
                }
            }
        });
    }

    /**
     * Sends the car card once, with carID as content and the current type. All callers reach here
     * only when type is "3".
     */
    private void SendMessageOthen() {
        if (!isSendCardMessage) {
            return;
        }

        showProgressLoading("");
        Map<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("c", "message");
        mHashMap.put("m", "messageSend");
        mHashMap.put("content", carID);
        mHashMap.put("type", type);
        mHashMap.put("uid", uid);
        NetWorkUtils.post("", mHashMap, new MvcDefaultAnotherAjaxCallBackString(V40MessageChattingActivity.this) {
            @Override
            public void success(String content) {
                try {
                    // Turning the flag off on success stops further automatic cards. A failure
                    // leaves it on, so the next successful send tries again.
                    isSendCardMessage = false;
                    Gson gson = new Gson();
                    ReciveMessageBean receive = gson.fromJson(content, ReciveMessageBean.class);
                    messages.add(receive.getL());
                    new_adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Sends an order or car id as a card message and adds the server's returned message to the
     * list. There is no placeholder here.
     */
    private void SendMessageOrderAndCar(String typeID, String typem) {
        llCarRoot.setVisibility(View.GONE);
        showProgressLoading("");
        Map<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("c", "message");
        mHashMap.put("m", "messageSend");
        mHashMap.put("content", typeID);
        mHashMap.put("type", typem);
        mHashMap.put("uid", uid);
        NetWorkUtils.post("", mHashMap, new MvcDefaultAnotherAjaxCallBackString(V40MessageChattingActivity.this) {
            @Override
            public void success(String content) {
                try {
                    // A manual card also turns off the automatic car card for this intent.
                    isSendCardMessage = false;
                    Gson gson = new Gson();
                    ReciveMessageBean receive = gson.fromJson(content, ReciveMessageBean.class);
                    messages.add(receive.getL());
                    new_adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * 发送位置消息
     */
    private void sendLocationnMessage() {
        // Location messages use type "6". The placeholder carries the address, name, preview URL
        // and coordinates so the row can be drawn before the reply.
        final String id = System.currentTimeMillis() + "," + new Random().nextInt(1000);
        MessageListBean.LBeanX.ChartMessageBean.ExtraobjBean eb = new MessageListBean.LBeanX.ChartMessageBean.ExtraobjBean();
        eb.setAddress(address);
        eb.setName(addressTitle);
        eb.setUrl(photoUrl);
        eb.setLat(latitude);
        eb.setLng(longitude);
        MessageListBean.LBeanX.ChartMessageBean mb = new MessageListBean.LBeanX.ChartMessageBean(id, global.getUid(), uid, "", "[定位]", avatar, "", "", "0", "0", "6", eb, "", "", "1");
        messages.add(mb);
        new_adapter.notifyDataSetChanged();
        Map<String, String> mHashMap = new HashMap<>();
        // The server gets addressPath, while the placeholder shows photoUrl. The reply's extraobj
        // replaces the placeholder's after success.
        mHashMap.put("url", addressPath);//上传的图片路径
        mHashMap.put("lng", longitude);//经度
        mHashMap.put("lat", latitude);//纬度
        mHashMap.put("name", addressTitle);//地址
        mHashMap.put("address", address);//地址详情
        Map<String, Object> mHashMap2 = new HashMap<>();
        mHashMap2.put("c", "message");
        mHashMap2.put("m", "messageSend");
        mHashMap2.put("type", "6");
        // The location fields are turned into Gson JSON and URL-encoded into one content value.
        mHashMap2.put("content", EncodeUtils.urlEncode(new Gson().toJson(mHashMap)));
        mHashMap2.put("uid", uid);
        NetWorkUtils.post("", mHashMap2, new MvcDefaultAnotherAjaxCallBackString(V40MessageChattingActivity.this) {
            @Override
            public void success(String content) {
                try {
                    Gson gson = new Gson();
                    ReciveMessageBean receive = gson.fromJson(content, ReciveMessageBean.class);
                    for (int i = 0; i < messages.size(); i++) {
                        if (id.equals(messages.get(i).getId())) {
                            avatar = receive.getL().getAvatar();
                            messages.get(i).setId(receive.getL().getId());
                            messages.get(i).setAvatar(receive.getL().getAvatar());
                            messages.get(i).setPdate(receive.getL().getPdate());
                            messages.get(i).setPdate_txt(receive.getL().getPdate_txt());
                            messages.get(i).setExtraobj(receive.getL().getExtraobj());
                            messages.get(i).setIsLoading("");
                            messages.get(i).setIs_black(receive.getL().getIs_black());
                            new_adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    if (null != carID && "3".equals(type)) {
                        SendMessageOthen();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                showToast("网络连接失败");
                for (int i = 0; i < messages.size(); i++) {
                    if (id.equals(messages.get(i).getId())) {
                        messages.get(i).setIsLoading("2");
                        new_adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }

    /*
     * 上传视频
     * */
    public void sendVideo(final Map<String, String> video) {
        // Sends a video message of type "8". The caller must already have added a placeholder
        // whose id equals the map's "id" entry, which is sent along in the JSON.
        Map<String, Object> mHashMap2 = new HashMap<>();
        mHashMap2.put("c", "message");
        mHashMap2.put("m", "messageSend");
        mHashMap2.put("type", "8");
        mHashMap2.put("content", EncodeUtils.urlEncode(new Gson().toJson(video)));
        mHashMap2.put("uid", uid);
        NetWorkUtils.post("", mHashMap2, new MvcDefaultAnotherAjaxCallBackString(V40MessageChattingActivity.this) {
            @Override
            public void success(String content) {
                Gson gson = new Gson();
                ReciveMessageBean receive = gson.fromJson(content, ReciveMessageBean.class);
                // Finds the placeholder by the map's "id" entry and replaces its fields with the
                // server's values.
                String videoId = video.get("id");
                for (int i = 0; i < messages.size(); i++) {
                    if (videoId.equals(messages.get(i).getId())) {
                        avatar = receive.getL().getAvatar();
                        messages.get(i).setId(receive.getL().getId());
                        messages.get(i).setAvatar(receive.getL().getAvatar());
                        messages.get(i).setPdate(receive.getL().getPdate());
                        messages.get(i).setPdate_txt(receive.getL().getPdate_txt());
                        messages.get(i).setExtraobj(receive.getL().getExtraobj());
                        messages.get(i).setIsLoading("");
                        messages.get(i).setIs_black(receive.getL().getIs_black());
                        new_adapter.notifyDataSetChanged();
                        break;
                    }
                }
                //车辆
                if (null != carID && "3".equals(type)) {
                    SendMessageOthen();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Sends a status decision for one message through msgSubmit, then shows the server's msg text
     * as a toast.
     */
    public void requestApi(MessageListBean.LBeanX.ChartMessageBean messageBean, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "message");
        params.put("m", "msgSubmit");
        params.put("id", messageBean.getId());
        params.put("status", status + "");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void hitLoading() {

            }

            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject lObject = jsonObject.optJSONObject("l");
                    String msg = lObject.optString("msg");
                    ToastUtil.show(V40MessageChattingActivity.this, msg);
                    // Copies the returned status into the matching message's extraobj, so the row
                    // is drawn again in its new state.
                    String msgStatus = jsonObject.optJSONObject("l").getString("status");
                    for (MessageListBean.LBeanX.ChartMessageBean mMessageBean : messages) {
                        if (TextUtils.equals(mMessageBean.getId(), messageBean.getId())) {
                            mMessageBean.getExtraobj().setStatus(msgStatus);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter is refreshed even if parsing failed, so the list always redraws
                // after a reply.
                if (null != new_adapter) {
                    new_adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Loads the image as a bitmap, uploads its bytes, then sends the uploaded path as an image
     * message. Bytes that cannot be loaded only close the progress dialog.
     */
    public void uploadImage(String imgPath) {
        Bitmap bit = ImageUtils.loadBitmapTwos(imgPath);
        byte[] bytes = ImageUtils.bitmapToByte(bit);
        if (bytes != null) {
            AjaxParams params = new AjaxParams();
            params.put("c", "upload");
            params.put("m", "upload");
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            params.put("filedata", bais, "wellevio", "image/*");
            NetWorkUtils.upload("", params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    disProgressLoading();
                    Gson gson = new Gson();
                    ComanyCerificationBean berrorGhAddress = gson.fromJson(s, ComanyCerificationBean.class);
                    // An upload status of "0" logs the user out and "1" shows the server's error
                    // text. Any other status sends the image.
                    if (berrorGhAddress.getS().equals("0")) {
                        logout();
                        return;
                    }
                    if (berrorGhAddress.getS().equals("1")) {
                        showError(berrorGhAddress.getC());
                    } else {
                        sendImage(berrorGhAddress.getPath(), berrorGhAddress.getUrl(), berrorGhAddress.getUrl_big(), null);
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    disProgressLoading();
                }
            });
        } else {
            disProgressLoading();
        }
    }

    /**
     * Only RESULT_OK returns are handled. Code 2 uploads picked images, 3 sends a picked location
     * and 1000 sends a picked car.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                try {
                    selectCount=0;
                    // An empty photoPath means the images come in the "select_result" list,
                    // otherwise the single photoPath is uploaded. Any exception, such as a missing
                    // list, is ignored.
                    if (photoPath.equals("")) {
                        List<String> list = data.getStringArrayListExtra("select_result");
                        selectCount=list.size();
                        for (String str : list) {
                            uploadImage(str);
                        }
                    } else {
                        List<String> list = new ArrayList<>();
                        list.add(photoPath);
                        selectCount=list.size();
                        for (String str : list) {
                            uploadImage(str);
                        }
                    }
                } catch (Exception e) {

                }
            } else if (requestCode == 3) {
                // Copies every location field into the activity's fields, which
                // sendLocationnMessage then reads.
                addressTitle = data.getStringExtra("addressTitle");
                address = data.getStringExtra("addressContent");
                provinceCode = data.getStringExtra("provincecode");
                cityCode = data.getStringExtra("citycode");
                regionCode = data.getStringExtra("countycode");
                latlng = data.getStringExtra("addressCoordinate");
                longitude = data.getStringExtra("longitude");
                latitude = data.getStringExtra("latitude");
                addressPath = data.getStringExtra("photoPath");
                photoUrl = data.getStringExtra("photoUrl");
                sendLocationnMessage();
            } else if (requestCode == 1000) {
                // An empty carId from the car source screen sends nothing.
                String carId = data.getStringExtra("carId");
                if (!TextUtils.isEmpty(carId)) {
                    SendMessageOrderAndCar(carId, "2");
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int arg2, int arg3) {
        // Remembers the first visible row so that onScrollStateChanged can tell when the top of
        // the history is showing.
        this.firstItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE. Coming to rest at row 0 loads the next older page while
        // page is not 0, at most once per 500 ms.
        if (firstItem == 0 && scrollState == 0) {
            if (page != 0) {
                if (isNotFastClick()) {
                    initData();
                }
            }
        } else if (scrollState == 2) {
            // State 2 is SCROLL_STATE_FLING. A fling hides the action grid and the keyboard.
            ll_photo.setVisibility(View.GONE);
            InputMethodManager inputMethodManager = (InputMethodManager) et_edit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(et_edit.getApplicationWindowToken(), 0);

            }
        }
    }

    // 点击时间
    private long lastClickTime;
    private final int CLICK_DELAY_TIME = 500;

    /**
     * Returns true only when at least 500 ms have passed since the last call. Every call resets
     * the time, even a rejected one. With calls at 1000, 1300 and 1900 ms, only the first and the
     * last return true.
     */
    public boolean isNotFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (timeD >= CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // On leaving, the conversation is marked read on the server, and the shared voice player
        // is stopped so a clip does not keep playing.
        readyMessage();
        EaseChatRowVoicePlayer.getInstance(this).stop();
    }

    //返回时更改未读消息
    private void readyMessage() {
        // Sends updateUnread for this peer and ignores the reply and any failure.
        Map<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("c", "message");
        mHashMap.put("m", "updateUnread");
        mHashMap.put("uid", uid);
        NetWorkUtils.post("", mHashMap, new MvcDefaultAnotherAjaxCallBackString(V40MessageChattingActivity.this) {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
            }

            @Override
            public void hitLoading() {
            }

            @Override
            public void success(String content) {
            }
        });
    }

    // 界面广播接收器
    class MessageNormalReceiver extends BroadcastReceiver {
        /**
         * Reads the "obj" extra as one message. Messages for other peers are ignored, and any
         * parse error or missing field is dropped silently.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String obj = intent.getStringExtra("obj");
                Gson gson = new Gson();
                MessageListBean.LBeanX.ChartMessageBean newMB = gson.fromJson(obj, MessageListBean.LBeanX.ChartMessageBean.class);
                if (newMB.getUid().equals(uid)) {
                    // A type2 of "109" with status "refuse" reloads the whole history from page 0
                    // instead of appending, so changed messages are shown again.
                    if (newMB.getType2().equals("109") && "refuse".equals(newMB.getExtraobj().getStatus())) {
                        page = 0;
                        messages_bak.clear();
                        initData();
                    } else {
                        messages.add(newMB);
                        new_adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Gives the page count for 23 faces per page, rounded up. With 50 faces, 50 % 23 is 4, so 50 /
     * 23 + 1 = 3 pages. With 46 faces there are exactly 2.
     */
    private int getPagerCount() {
        int count = staticFacesList.size();
        return count % (columns * rows - 1) == 0 ? count / (columns * rows - 1) : count / (columns * rows - 1) + 1;
    }

    private void initStaticFaces() {
        try {
            // If loading the face list fails, staticFacesList stays null and getPagerCount will
            // throw when it reads it.
            staticFacesList = FaceUtils.getFaceList(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View viewPagerItem(int position) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.face_gridview, null);
        GridView gridview = layout.findViewById(R.id.chart_face_gv);
        List<String> subList = new ArrayList<String>();
        // Takes the faces for this page, with the end capped at the list size. With 50 faces, page
        // 2 takes indexes 46 to 49 instead of 46 to 68.
        subList.addAll(staticFacesList.subList(position * (columns * rows - 1), (columns * rows - 1) * (position + 1) > staticFacesList.size() ? staticFacesList.size() : (columns * rows - 1) * (position + 1)));
        /**
         * 末尾添加删除图标
         */
        subList.add("emotion_del_normal.png");

        // The delete icon added to the list puts the grid at 24 cells on a full page. Each page
        // returns only the grid view taken from the inflated layout.
        FaceGVAdapter mGvAdapter = new FaceGVAdapter(subList, this);
        gridview.setAdapter(mGvAdapter);
        gridview.setNumColumns(columns);
        // 单击表情执行的操作
        mGvAdapter.setmOnItemClickListener(new FaceGVAdapter.OnItemClickListener() {

            @Override
            public void setOnItemListener(int position) {
                try {
                    // This position is the cell index within this page's grid, which shadows the
                    // page number. A cell named like the delete icon removes text, and any other
                    // cell inserts its face.
                    String png = subList.get(position);
                    if (!png.contains("emotion_del_normal")) { // 如果不是删除图标
                        FaceUtils.insert(et_edit, FaceUtils.getFace(png));
                    } else {
                        FaceUtils.delete(et_edit);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return gridview;
    }

    /**
     * Puts the input area back into text mode: voice icon, text field visible, hold-to-talk button
     * hidden.
     */
    private void setVoice() {
        image_voice.setImageResource(R.drawable.ch_chat_toolbar_voice);
        iv_voice_btn.setVisibility(View.GONE);
        et_edit.setVisibility(View.VISIBLE);
        isVoice = false;
    }


    /**
     * 语音发送
     *
     * @param upload      上传内容
     * @param voiceFUrl   本地语音文件路径
     * @param messageBean 重发时用
     */
    public void sendVoice(final Map<String, String> upload, final String voiceFUrl, MessageListBean.LBeanX.ChartMessageBean messageBean) {
        // Sends a voice message of type "7". A resend reuses the failed row's id. A new send
        // appends a placeholder that keeps the local file path for playback.
        final String id;
        if (messageBean != null) {
            id = messageBean.getId();
            // On resend the caller's map is filled from the stored URL, text and length, replacing
            // whatever it held.
            upload.put("url", messageBean.getExtraobj().getUrl());
            upload.put("content", messageBean.getExtraobj().getContent());
            upload.put("length", "" + messageBean.getExtraobj().getLength());
            for (int i = 0; i < messages.size(); i++) {
                if (messageBean.getId().equals(messages.get(i).getId())) {
                    messages.get(i).setIsLoading("1");
                    if (new_adapter != null) {
                        new_adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        } else {
            id = System.currentTimeMillis() + "," + new Random().nextInt(1000);
            MessageListBean.LBeanX.ChartMessageBean.ExtraobjBean eb = new MessageListBean.LBeanX.ChartMessageBean.ExtraobjBean();
            eb.setLocationUrl(voiceFUrl);
            eb.setUrl(upload.get("url"));
            eb.setContent(upload.get("content"));
            eb.setLength(upload.get("length"));
            MessageListBean.LBeanX.ChartMessageBean mb = new MessageListBean.LBeanX.ChartMessageBean(id, global.getUid(), uid, "", "", avatar, "", "", "0", "0", "7", eb, "", "", "1");
            messages.add(mb);
            if (new_adapter != null) {
                new_adapter.notifyDataSetChanged();
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("c", "message");
        params.put("m", "messageSend");
        params.put("type", "7");
        try {
            // The map is written as fastjson JSON and URL-encoded in UTF-8 into one content value.
            params.put("content", URLEncoder.encode(com.alibaba.fastjson.JSONObject.toJSONString(upload), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("uid", uid);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40MessageChattingActivity.this) {
            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void success(String result) {
                ReciveMessageBean temp2 = new Gson().fromJson(result, ReciveMessageBean.class);
                for (int i = 0; i < messages.size(); i++) {
                    if (id.equals(messages.get(i).getId())) {
                        // Success updates only the id, avatar, loading state and is_black. The
                        // dates of the placeholder are not changed.
                        messages.get(i).setId(temp2.getL().getId());
                        messages.get(i).setAvatar(temp2.getL().getAvatar());
                        messages.get(i).setIsLoading("");
                        messages.get(i).setIs_black(temp2.getL().getIs_black());
                        new_adapter.notifyDataSetChanged();
                        break;
                    }
                }
                if (new_adapter != null) {
                    new_adapter.notifyDataSetChanged();
                }
                if (null != carID && "3".equals(type)) {
                    SendMessageOthen();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                for (int i = 0; i < messages.size(); i++) {
                    if (id.equals(messages.get(i).getId())) {
                        messages.get(i).setIsLoading("2");
                        if (new_adapter != null) {
                            new_adapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
                showToast("网络连接失败");
            }
        });
    }


    /**
     * 上传文件
     */
    private void uploadVoice(ArrayList<String> pathList, int voiceTimeLength, String voiceText) {
        // Uploads the WAV file through AliyunUploadImpl. The first returned path becomes the
        // message URL, and the recording length is given in the unit the recorder reported.
        new AliyunUploadImpl().uploadAudio(V40MessageChattingActivity.this, pathList, new DefaultModelListener2(this) {
            @Override
            public boolean isEnded() {
                return false;
            }

            @Override
            public void complete(Object o) {
                // The result is handled on the UI thread because sendVoice changes the list and
                // the adapter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> paths = (ArrayList<String>) o;
                        LogUtils.v("DaLong_Voice", "上传成功" + paths.get(0));
                        Map<String, String> voiceRecördSuccess = new HashMap<>();
                        voiceRecördSuccess.put("url", paths.get(0));
                        voiceRecördSuccess.put("content", voiceText);
                        voiceRecördSuccess.put("length", voiceTimeLength + "");
                        sendVoice(voiceRecördSuccess, pathList.get(0), null);

                    }
                });
            }

            @Override
            public void start() {
                LogUtils.v("DaLong_Voice", "上传开始");
            }
        });
    }

    //创建语音电话
    public void createVoiceCelRoom() {
        // After the microphone permission is granted, asks for a channel id and posts it as a call
        // message.
        PermissionCheckUtil.checkVoicePermission(this, new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {
                Map<String, Object> params = new HashMap<>();
                params.put("c", "messageV3");
                params.put("m", "getChannelId");
                params.put("uid", uid);
                NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40MessageChattingActivity.this) {
                    @Override
                    public void hitLoading() {
                        disProgressLoading();
                    }

                    @Override
                    public void success(String result) {
                        VoiceCallRoomBean bean = new Gson().fromJson(result, VoiceCallRoomBean.class);
                        if (null == bean.getL() || null == bean.getL().getData()) {
                            return;
                        }
                        // Returns without sending when the reply has no data. Otherwise the
                        // channel id is sent as a type "9" message.
                        String channelId = bean.getL().getData().getChannelId();
                        sendVoiceCel(channelId);
                        UIHandlerUtil.getInstance().postRunnableDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 50);

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {

                    }
                });
            }
        });
    }

    /**
     * 语音电话
     */
    public void sendVoiceCel(String content) {
        // Call invitations add no placeholder. The server's message is appended with its loading
        // mark cleared.
        Map<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("c", "message");
        mHashMap.put("m", "messageSend");
        mHashMap.put("type", "9");
        mHashMap.put("content", content);
        mHashMap.put("uid", uid);
        NetWorkUtils.post("", mHashMap, new MvcDefaultAnotherAjaxCallBackString(V40MessageChattingActivity.this) {
            @Override
            public void success(String content) {
                Gson gson = new Gson();
                ReciveMessageBean receive = gson.fromJson(content, ReciveMessageBean.class);
                receive.getL().setIsLoading("");
                messages.add(receive.getL());
                if (new_adapter != null) {
                    new_adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override

            public void onFailure(Throwable t, int errorNo, String strMsg) {
                showToast("网络连接失败");
            }
        });
    }

    @Override
    public void showStart(String text) {

    }


}
