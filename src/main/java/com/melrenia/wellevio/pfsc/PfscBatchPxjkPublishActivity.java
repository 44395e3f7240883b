/*
 * Hosts a form for publishing one vehicle listing in batch mode. The model chosen before launch
 * arrives as JSON in the "model" extra, and the user fills in price, deposit, quantity, color,
 * validity, location and other rows, plus up to ten media items. typeAndStatusOk picks the row
 * codes to show from infoType, and initTable turns those codes into row maps for the list adapter;
 * onResume repeats both so values written by onActivityResult appear on screen. Tapping a row
 * opens a picker activity under a request code, and onActivityResult copies the returned value
 * into the matching field. submit validates the fields in a fixed order, posts them with the
 * uploaded image paths, and on success tells the router caller to close and opens the listing
 * detail page.
 */
package com.melrenia.wellevio.pfsc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.obvavo.ToastUtils;
import com.obvavo.app.android.sdk.chshortvideo.bean.AlivcCropOutputParam;
import com.obvavo.app.android.sdk.chshortvideo.listener.AliyunSVideoUploadListener;
import com.obvavo.app.android.sdk.chshortvideo.listener.VideoLibraryImpl;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCStringResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40PhotoLargeActivity;
import com.melrenia.wellevio.V40PublishCarPickArrivaltimeActivity;
import com.melrenia.wellevio.V40PublishCarPickCityActivity;
import com.melrenia.wellevio.V40PublishCarPickColorActivity;
import com.melrenia.wellevio.V40PublishCarPickCommonActivity;
import com.melrenia.wellevio.V40PublishCarPickPeizhiActivity;
import com.melrenia.wellevio.V40PublishCarPickPriceInputActivity;
import com.melrenia.wellevio.bean.CreateNewCarResourceBean;
import com.melrenia.wellevio.bean.PublishCarMediaBean;
import com.melrenia.wellevio.bean.PublishCarSubmitDialogBean;
import com.melrenia.wellevio.business.carsource.adapter.V40PublishCarAdapter;
import com.melrenia.wellevio.business.carsource.bean.CarSourceCommonLabelsBean;
import com.melrenia.wellevio.business.carsource.view.PublishCarPriceTipDialog;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.Dictionary;
import com.melrenia.wellevio.utils.FileUtils;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BottomListPopupNoTitleView;
import com.melrenia.wellevio.view.dialog.CommonDialog;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PfscBatchPxjkPublishActivity extends V40ObvaVo168Activity {

    /**
     * Fed together with modeType into Dictionary.mapModeAndStatus to derive infoType; this class
     * itself never reassigns it, so inside this screen it stays 0.
     */
    public int typeAndStatus = 0;
    /**
     * Mode of the chosen model; -1 until onCreate parses it from the "model" extra, later replaced
     * by results from the model pickers.
     */
    public int modeType = -1;
    private boolean init = true;
    /**
     * True only until the first initTable call, which creates the adapter; later calls refill the
     * same row list and just notify the adapter.
     */
    private boolean init2 = true;
    /**
     * Row codes kept as strings, rebuilt by typeAndStatusOk and parsed to ints by initTable; their
     * order is the on-screen row order.
     */
    private List<String> showList1 = new ArrayList<>();// 要显示的列表项编号

    /**
     * Overlay shown while a recorded video uploads; tv_progress below it shows the upload
     * percentage.
     */
    private LinearLayout rlProgress;
    private TextView tv_progress;

    //将要显示的菜单列表
    private List<Map<String, String>> inputListItems;

    /**
     * Launch intent, also handed to setResult in onCreate so a plain exit reports RESULT_CANCELED
     * with the original extras.
     */
    private Intent intent;

    /**
     * Derived listing kind; -1 means not yet derived and blocks both photo picking and submission.
     * Even values 0 to 14 add the location and formalities rows, odd values 3 to 15 drop the
     * validity row.
     */
    public int infoType = -1;

    /**
     * Model identifiers; an empty psid blocks every row except the model row, and an empty mname
     * blocks submit.
     */
    private String psid = "";
    private String mid = "";
    private String mname = "";

    /**
     * Price type returned by the model and price pickers and sent as price_type.
     */
    private int priceType = 0;
    /**
     * A value of "0" or empty means no guide price, which turns on the over-10000 quote check in
     * submit.
     */
    public String configPrice = "0";// 选完车型后返回
    public String priceInput = "";//报价

    /**
     * Exterior and interior colors; both must be non-empty before submit, and initTable shows them
     * joined with a slash.
     */
    private String color = "";
    private String insideColor = "";

    public String vin = "";// 车架号
    private String peizhi = "";
    private String arrivaltime = "";
    private String formalities = "";

    public String beizhu = "";
    public String timelimit = "";
    public String timelimitShow = "";
    private String city = "";
    /**
     * Deposit and quantity start as null; TextUtils.isEmpty in submit rejects null and empty
     * alike, and clearData resets both to empty strings.
     */
    public String deposit;
    public String inStockNum;

    public String emission_standard = "0";// 排放标准
    public String environmental_protection = "0";// 环保是否公开


    /**
     * Uploaded media in display order: images appended by saveImage and at most one video kept at
     * index 0. Its size, videos included, counts against the ten-item limit in toPickPhoto.
     */
    public ArrayList<PublishCarMediaBean> mediaBeans = new ArrayList<>();
    public Boolean isAbleEditQiHuo = true;

    private int isYx;

    private int isProvinceEdit = 0;
    /**
     * Set to 1 to lock the city row; initTable passes the value to the row as isNoEdit and the
     * click handler ignores taps on the city row.
     */
    private int isCityEdit = 0;

    /**
     * Custom-color flags returned by the color picker, default "0", sent as zdycolor and
     * zdyinsidecolor.
     */
    private String zdycolor = "0";
    private String zdyinsidecolor = "0";

    /**
     * When this equals 2, typeAndStatusOk shows the configuration row even while isShowPeizhi is
     * false.
     */
    private int quotes_type;
    /**
     * Message from the model picker, forwarded unchanged to the price input screen.
     */
    private String mChangeGuidePriceMsg;
    // 配置信息是否显示
    private boolean isShowPeizhi;
    private ListView list1;

    CommonDialog commonDialog;
    Gson gson;
    boolean isFirstCheckPrice = true;

    private static final int CLICK_TIME = 1500;// 两次点击按钮之间的点击间隔不能少于1500毫秒
    /**
     * Static, so the 1500 ms window checked by isFastClick is shared by every instance of this
     * activity.
     */
    private static long lastClickTime;
    private TextView publishButtonutton;

    /**
     * 照片信息
     */
    private ArrayList<String> mSelectPath;
    /**
     * Camera output file, created before the permission check so that onActivityResult can read
     * its path for REQUEST_CAMERA.
     */
    private File mTmpFile;
    private static final int REQUEST_CAMERA = 100;
    private PfscBatchPxjkPublishAdapter adapter;
    private String mOutputPath = "";
    /**
     * Id of the last uploaded video; cleared when a video is deleted.
     */
    private String mVid;
    /**
     * Media index shared by delPicture, toShowImg and delImg; delImg removes whatever index was
     * stored here last.
     */
    private int actionOrder;
    /**
     * Tip popup created by showDownTipDialog; a remark result (request 22222) is copied into it
     * when it exists.
     */
    private PublishCarPriceTipDialog dialog;
    private Map<String, String> errMsgMap = new HashMap<>();
    /**
     * Index into mSelectPath of the next image to upload; reset to 0 before each batch and
     * advanced after every successful upload.
     */
    private int photo_order = 0;
    /**
     * Gate checked by saveImage; while false, no upload starts.
     */
    private boolean isFinish = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pfsc_batch_pxjk_publish);
        initView();
        intent = getIntent();
        // Default result is cancel, so leaving by back or finish without publishing reports
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED, intent);
        gson = new Gson();
        global.setReAddCar(false);
        showTitle("发布车源");
        // The caller must supply a "model" extra holding LBean JSON; a missing bundle or a
        // non-numeric mode throws here and the screen cannot open.
        Bundle bundle = intent.getExtras();
        String model = bundle.getString("model");

        ChooseCarForModelBean.LBean lBean = GsonUtils.fromJson(model, ChooseCarForModelBean.LBean.class);
        psid = lBean.getPsid();
        mid = lBean.getMid();
        mname = lBean.getName();
        modeType = Integer.valueOf(lBean.getMode());
        isFirstCheckPrice = false;
        // The back arrow is debounced by Util.checkClick, always consumed, and asks for the same
        // discard confirmation as the hardware back key.
        showBackButton(v -> {
            if (!Util.checkClick()) {
                return true;
            }
            showReturnDialog();
            return true;
        });
        // Rows are built here, then again in checkConfigure, which also turns on the configuration
        // row; onResume rebuilds them once more right after.
        typeAndStatusOk();
        initTable();
        checkConfigure();
    }

    /**
     * Binds the publish button to submit and shows a loading dialog that stays up until initTable
     * hides it.
     */
    private void initView() {
        publishButtonutton = findViewById(R.id.publishButtonutton);
        publishButtonutton.setVisibility(View.VISIBLE);
        publishButtonutton.setText("完成");
        publishButtonutton.setOnClickListener(v -> {
            submit();
        });
        showLoadingDialog();
        list1 = findViewById(R.id.list1);
        list1.setDividerHeight(0);
        rlProgress = findViewById(R.id.rl_progress);
        tv_progress = findViewById(R.id.tv_progress);

    }

    /**
     * Turns on the configuration row and rebuilds the codes and rows; it runs after each model
     * change so the configuration row is always present from then on.
     */
    public void checkConfigure() {
        isShowPeizhi = true;
        typeAndStatusOk();
        initTable();
    }


    @Override
    protected void onResume() {
        super.onResume();
        typeAndStatusOk();
        initTable();
    }

    public void typeAndStatusOk() {
        // infoType is recomputed from typeAndStatus and modeType on every call, so a modeType
        // changed by a picker takes effect here.
        infoType = Dictionary.mapModeAndStatus(typeAndStatus, modeType);

        showList1 = new ArrayList<>();

        showList1.add("20");// 车辆信息
        showList1.add("2");// 车型
        showList1.add("4");// 报价
        showList1.add("23");// 订金
        showList1.add("24");// 数量

        showList1.add("5");// 颜色
        showList1.add("1");// 车源类型

        // Example: infoType 5 drops validity (15), gets no location (14) or formalities (10), adds
        // arrival time (9) and, being at least 4, the environmental disclosure row (19). infoType
        // 2 gets validity, location and formalities but no arrival time. The unset value -1
        // matches none of these lists, so only validity is added.
        if (!(this.infoType == 3 || this.infoType == 5 || this.infoType == 7
                || this.infoType == 9 || this.infoType == 11 || this.infoType == 13
                || this.infoType == 15)) {
            showList1.add("15");// 车源有效期
        }

        showList1.add("21");// 交易细节

        if (this.infoType == 0 || this.infoType == 2 || this.infoType == 4
                || this.infoType == 6 || this.infoType == 8 || this.infoType == 10
                || this.infoType == 12
                || this.infoType == 14) {
            showList1.add("14");// 车源所在地
        }
        showList1.add("7");// 车架号
        // quotes_type 2 shows configuration even before checkConfigure sets isShowPeizhi.
        if (isShowPeizhi || quotes_type == 2) {
            showList1.add("8");// 配置
        }
        if (this.infoType == 0 || this.infoType == 2 || this.infoType == 4
                || this.infoType == 6 || this.infoType == 8 || this.infoType == 10
                || this.infoType == 12
                || this.infoType == 14) {
            showList1.add("10");// 手续
        }
        if (this.infoType == 5 || this.infoType == 7 || this.infoType == 9
                || this.infoType == 11 || this.infoType == 13
                || this.infoType == 15) {
            showList1.add("9");// 到港时间
        }


        showList1.add("18");// 排放标准
        if (this.infoType >= 4) {
            showList1.add("19");// 环保是否公开
        }
        showList1.add("11");// 图片

        showList1.add("25");// 备注信息

        showList1.add("12");// 备注
    }

    public void initTable() {
        // Hides the loading dialog opened in initView.
        hideLoadingDialog();
        // After the first call the same list object is cleared and refilled, so the adapter
        // created with it sees the new rows on notifyDataSetChanged.
        if (init2) {
            inputListItems = new ArrayList<>();
        } else {
            inputListItems.clear();
        }

        // Each code becomes one row map whose "id" names the row kind; codes 3, 6, 13, 16, 17 and
        // 22 add nothing, and 0 adds a separator.
        for (int i = 0; i < showList1.size(); i++) {
            int id = Integer.parseInt(showList1.get(i));
            switch (id) {
                case 0:
                    Map<String, String> map = new HashMap<>();
                    map.put("id", "sep");
                    inputListItems.add(map);
                    break;
                case 1:
                    map = new HashMap<>();
                    map.put("id", "typeAndStatus");
                    map.put("content", "车源类型");
                    inputListItems.add(map);
                    break;
                case 2:
                    map = new HashMap<>();
                    map.put("id", "model");
                    map.put("title", "对应车型");
                    map.put("content", mname);
                    map.put("modeType", "" + modeType);
                    map.put("content2", "");
                    inputListItems.add(map);
                    break;
                case 3:

                    break;
                case 4:
                    map = new HashMap<>();
                    map.put("id", "priceInput");
                    map.put("title", "报价");
                    map.put("type", "1");//  输入框
                    map.put("priceType", "" + priceType);
                    map.put("content", priceInput);
                    map.put("hint", "请填写报价");
                    inputListItems.add(map);
                    break;
                case 5:
                    map = new HashMap<>();
                    map.put("id", "color");
                    map.put("title", "颜色");
                    // An empty exterior color gives an empty row content; otherwise exterior and
                    // interior are joined, so red and black show as "red/black".
                    if (color.equals("")) {
                        map.put("content", "");
                    } else {
                        map.put("content", color + '/' + insideColor);
                    }
                    map.put("hint", "请选择颜色");

                    inputListItems.add(map);
                    break;
                case 6:

                    break;
                case 7:
                    map = new HashMap<>();
                    map.put("id", "vin");
                    map.put("title", "车架号");
                    map.put("content", vin);
                    inputListItems.add(map);
                    break;
                case 8:
                    map = new HashMap<>();
                    map.put("id", "peizhi");
                    map.put("title", "配置");
                    map.put("content", peizhi);

                    map.put("hint", "请填写配置");

                    inputListItems.add(map);
                    break;
                case 9:
                    map = new HashMap<>();
                    map.put("id", "arrivaltime");
                    map.put("title", "到港时间");
                    map.put("content", arrivaltime);

                    inputListItems.add(map);
                    break;
                case 10:
                    map = new HashMap<>();
                    map.put("id", "formalities");
                    map.put("title", "手续");
                    map.put("content", formalities);

                    map.put("hint", "请选择手续");
                    inputListItems.add(map);
                    break;
                case 11:
                    map = new HashMap<>();
                    map.put("id", "photo");
                    map.put("title", "图片");
                    map.put("tip", "请上传车辆实拍图");
                    map.put("content", "");
                    inputListItems.add(map);
                    break;
                case 12:
                    map = new HashMap<>();
                    map.put("id", "beizhu");
                    map.put("title", "请补充更多信息");
                    map.put("content", beizhu);

                    map.put("isShow", "0");
                    inputListItems.add(map);
                    break;
                case 13:

                    break;
                case 14:
                    map = new HashMap<>();
                    map.put("id", "city");
                    map.put("title", "车源所在地");
                    map.put("content", city);

                    // The lock flag goes to the adapter as text; taps on a locked row are blocked
                    // separately in the click handler.
                    map.put("isNoEdit", "" + isCityEdit);
                    map.put("hint", "请填写车源所在地");

                    inputListItems.add(map);
                    break;
                case 15:
                    map = new HashMap<>();
                    map.put("id", "timelimit");
                    map.put("title", "车源有效期");
                    // Shows the readable validity text from the picker, while timelimit keeps the
                    // value that submit sends.
                    map.put("content", timelimitShow);
                    map.put("hint", "请选择车源有效期");
                    inputListItems.add(map);

                    break;
                case 16:
                    break;
                case 17:
                    break;
                case 18: // 排放标准
                    map = new HashMap<>();
                    map.put("id", "emission_standard");
                    map.put("content", "排放标准");
                    inputListItems.add(map);
                    break;
                case 19:// 环保是否公开
                    map = new HashMap<>();
                    map.put("id", "environmental_protection");
                    map.put("content", "环保是否公开");
                    inputListItems.add(map);
                    break;
                // Codes 20, 21 and 25 all produce rows with id "title" that act as section
                // headings.
                case 20:
                    map = new HashMap<>();
                    map.put("id", "title");
                    map.put("title", "车辆信息");
                    inputListItems.add(map);
                    break;
                case 21:
                    map = new HashMap<>();
                    map.put("id", "title");
                    map.put("title", "交易细节");
                    inputListItems.add(map);
                    break;
                case 22:
                    break;
                case 23:
                    map = new HashMap<>();
                    map.put("id", "deposit");
                    map.put("title", "订金");
                    map.put("content", deposit);
                    inputListItems.add(map);
                    break;
                case 24:
                    map = new HashMap<>();
                    map.put("id", "inStockNum");
                    map.put("title", "数量");
                    map.put("content", inStockNum);
                    inputListItems.add(map);
                    break;
                case 25:
                    map = new HashMap<>();
                    map.put("id", "title");
                    map.put("title", "备注信息");
                    inputListItems.add(map);
                    break;
                default:
                    break;
            }
        }

        // The adapter and click listener are attached only on the first build.
        if (init2) {
            adapter = new PfscBatchPxjkPublishAdapter(this, inputListItems);
            list1.setAdapter(adapter);
            list1.setOnItemClickListener(new List1OnItemClickListener());// 响应listView中的item的点击事件
        } else {
            adapter.notifyDataSetChanged();
        }
        init2 = false;
    }

    /**
     * 添加图片
     */
    public void toPickPhoto() {
        // Checks run in order: listing kind, model, then the ten-item limit, which counts videos
        // as well as images.
        if (infoType == -1) {
            showDialog("请先选择车源类型");
        } else if (psid.equals("")) {
            showDialog("请先选择车型");
        } else if (mediaBeans.size() >= 10) {
            showDialog("车源图片最多上传10张");
        } else {
            showSelectedItemDialog(this, 0, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    // Debounced by the shared 1500 ms window in isFastClick.
                    if (isFastClick()) {
                        return;
                    }
                    //相机拍摄
                    if (position == 0) {
                        mTmpFile = FileUtils.createTmpFile(PfscBatchPxjkPublishActivity.this);
                        PermissionCheckUtil.checkSystemCameraAndStart(PfscBatchPxjkPublishActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                            @Override
                            public void onSuccess() {
                                try {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // Without an app that handles image capture, a toast is shown
                                    // instead of launching the camera.
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(PfscBatchPxjkPublishActivity.this, mTmpFile));
                                        startActivityForResult(intent, REQUEST_CAMERA);
                                    } else {
                                        ToastUtil.show(PfscBatchPxjkPublishActivity.this, getString(R.string.msg_no_camera));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if (position == 1) { // 从手机相册中选择
                        PermissionCheckUtil.checkSystemCameraAndStart(PfscBatchPxjkPublishActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                            @Override
                            public void onSuccess() {
                                // Opens the picker under request code 7 with the remaining
                                // capacity; with 3 items already added it allows 7 more.
                                photoDo(7, 10 - mediaBeans.size());
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Bottom sheet whose selected position drives toPickPhoto: 0 for camera, 1 for gallery. It
     * closes itself after a choice, can be dragged, and closes on back press.
     */
    private void showSelectedItemDialog(Context context, int mCheckedPostion, OnSelectListener listener) {
        BottomListPopupNoTitleView bottomListPopupView = new BottomListPopupNoTitleView(context, mCheckedPostion)
                .setOnSelectListener(listener);
        new XPopup.Builder(context).setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated() {
                    }
                })
                .hasShadowBg(true)
                .autoDismiss(true)
                .enableDrag(true)
                .moveUpToKeyboard(false)
                .dismissOnBackPressed(true)
                .asCustom(bottomListPopupView)
                .show();
    }

    /**
     * Offers play, delete and cancel for a video; a status-2 video at position 1 also gets a
     * re-upload option at the top, which shifts every listener position by one.
     */
    private void showVideoItemDialog(Context context, PublishCarMediaBean bean, int mCheckedPostion, OnSelectListener listener) {
        String[] VideoStrings = {"重新上传", "播放", "删除", "取消"};
        String[] mStrings = {"播放", "删除", "取消"};
        if (bean.getStatus() == 2 && mCheckedPostion == 1) {
            mStrings = VideoStrings;
        }
        BottomListPopupView bottomListPopupView = new BottomListPopupView(this)
                .bindItemLayout(R.layout.costom_xpopup_adapter_text)
                .setStringData("", mStrings, null)
                .setCheckedPosition(-1)
                .setOnSelectListener(listener);

        new XPopup.Builder(context).setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated() {
                    }
                })
                .hasShadowBg(true)
                .autoDismiss(true)
                .enableDrag(true)
                .moveUpToKeyboard(false)
                .dismissOnBackPressed(true)
                .asCustom(bottomListPopupView)
                .show();
    }


    /**
     * One-button notice that enabling the region restriction limits the listing to users in the
     * chosen sales regions and lowers views and calls; the button only dismisses.
     */
    public void showAlert() {
        String msg = "开启后，只有您选择的销售区域用户可以看见此车源，车源浏览量及电话点击量会减少哦~您也仍可再次关闭";
        new V40CommonDialog(this, R.style.dialog, msg,
                (dialog, which) -> dialog.dismiss(), V40CommonDialog.DIALOG_TYPE_ONEBUTTON)
                .setTitle("提示")
                .setButton2Text("我知道了").show();
    }

    /**
     * With true, also clears the model, price type, guide price and quote; with false, as used
     * when switching models from the model row, those survive and only the other details, emission
     * flags and media are reset. mediaBeans gets a new list rather than being cleared.
     */
    private void clearData(Boolean b) {
        if (b) {
            priceType = 0;
            configPrice = "0";
            priceInput = "";
            psid = "";
            mid = "";
            mname = "";
        }
        deposit = "";
        inStockNum = "";
        color = "";
        insideColor = "";
        zdycolor = "0";
        zdyinsidecolor = "0";

        emission_standard = "0";
        environmental_protection = "0";

        vin = "";

        arrivaltime = "";
        formalities = "";
        city = "";
        beizhu = "";
        timelimit = "";
        timelimitShow = "";
        peizhi = "";
        mediaBeans = new ArrayList<>();
    }

    /**
     * Confirms discarding the form; only the positive choice runs clickBack and finishes, and the
     * result stays RESULT_CANCELED as set in onCreate.
     */
    private void showReturnDialog() {
        commonDialog = new CommonDialog(PfscBatchPxjkPublishActivity.this, "取消后，页面将不会被保存，\n确认取消吗？", (dialog, aBoolean) -> {
            commonDialog.dismiss();
            if (aBoolean) {
                clickBack();
                finish();
            }
        }).setNegativeButton("取消").setPositiveButton("确定");
        commonDialog.show();

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showReturnDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 报价列表点击事件
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dispatch uses the row view's tag, which must be a non-null string equal to one of
            // the row ids built in initTable.
            String itemTag = (String) view.getTag();

            list1.clearFocus();
            // The model row is always reachable; if any field is already filled, a confirmation
            // comes first and then clearData(false) drops the dependent details before the new
            // model is chosen.
            if (itemTag.equals("model")) {
                if (configPrice.endsWith("0") && priceInput.equals("") && color.equals("") && insideColor.equals("")
                        && vin.equals("") && peizhi.equals("") && arrivaltime.equals("")
                        && formalities.equals("") && beizhu.equals("")) {
                    toSelectCar();
                } else {
                    final AlertDialog.Builder alert = new AlertDialog.Builder(PfscBatchPxjkPublishActivity.this);
                    alert.setTitle("提示");
                    alert.setMessage("修改车型信息，将清空之前填写的内容。确定继续？");
                    alert.setCancelable(false);

                    alert.setPositiveButton("确定", (dialog, whichButton) -> {
                        clearData(false);
                        toSelectCar();
                    });
                    alert.setNegativeButton("取消", (dialog, whichButton) -> {
                    });
                    alert.create().show();
                }
            } else if (!TextUtils.isEmpty(psid)) {
                if (itemTag.equals("color")) {
                    Intent intent = new Intent(PfscBatchPxjkPublishActivity.this, V40PublishCarPickColorActivity.class);
                    intent.putExtra("mid", mid);
                    startActivityForResult(intent, 3);
                } else if (itemTag.equals("peizhi")) {
                    Intent intent = new Intent(PfscBatchPxjkPublishActivity.this, V40PublishCarPickPeizhiActivity.class);
                    intent.putExtra("infoType", infoType);
                    intent.putExtra("psid", psid);
                    intent.putExtra("mname", mname);
                    intent.putExtra("peizhi", peizhi);
                    intent.putExtra("fromType", "1");
                    intent.putExtra("title", "配置");
                    startActivityForResult(intent, 5);
                } else if (itemTag.equals("arrivaltime")) {
                    Intent intent = new Intent(PfscBatchPxjkPublishActivity.this, V40PublishCarPickArrivaltimeActivity.class);
                    intent.putExtra("arrivaltime", arrivaltime);
                    startActivityForResult(intent, 6);
                } else if (itemTag.equals("formalities")) {
                    Intent intent = new Intent(PfscBatchPxjkPublishActivity.this, V40PublishCarPickCommonActivity.class);
                    // Both common-picker screens receive infoType as pID and are told apart by
                    // their type extra.
                    intent.putExtra("pID", infoType + "");
                    intent.putExtra("title", "选择手续");
                    intent.putExtra("type", "formalities");
                    startActivityForResult(intent, 8);
                } else if (itemTag.equals("priceInput")) {
                    Intent intent = new Intent(PfscBatchPxjkPublishActivity.this, V40PublishCarPickPriceInputActivity.class);
                    intent.putExtra("priceType", priceType);
                    intent.putExtra("priceInput", priceInput);
                    intent.putExtra("changeGuidePriceMsg", mChangeGuidePriceMsg);
                    startActivityForResult(intent, 9);
                } else if (itemTag.equals("city")) {
                    // A locked city (isCityEdit 1) ignores the tap silently.
                    if (isCityEdit == 1) {
                        return;
                    }
                    Intent intent = new Intent(PfscBatchPxjkPublishActivity.this, V40PublishCarPickCityActivity.class);
                    intent.putExtra("city", city);
                    intent.putExtra("fromType", "1");
                    startActivityForResult(intent, 11);
                } else if (itemTag.equals("timelimit")) {
                    Intent intent = new Intent(PfscBatchPxjkPublishActivity.this, V40PublishCarPickCommonActivity.class);
                    intent.putExtra("pID", infoType + "");
                    intent.putExtra("title", "选择有效期");
                    intent.putExtra("type", "timelimit");
                    startActivityForResult(intent, 12);
                }
            } else {
                showDialog("请先选择车型");
            }
        }
    }

    private void submit() {
        // Validation stops at the first failure with a dialog, in this order: kind, model, quote,
        // deposit, quantity, quote format, quote size, colors, validity.
        hideKeyboard();
        if (infoType == -1) {
            showDialog("请选择车源类型");
            return;
        }

        if (mname.equals("")) {
            showDialog("请选择车型");
            return;
        }

        if (priceInput.equals("")) {
            showDialog("请填写报价");
            return;
        }
        if (TextUtils.isEmpty(deposit)) {
            showDialog("请填写订金");
            return;
        }
        if (TextUtils.isEmpty(inStockNum)) {
            showDialog("请填写数量");
            return;
        }
        // isFloathString accepts only digits with at most one dot that has digits on both sides;
        // "12.5" passes, "12." and "1.2.3" fail.
        if (isFloathString(priceInput) == -1) {
            showDialog("请输入正确的价格");
            return;
        }

        // Without a guide price, a quote above 10000 is refused as a likely unit mistake, and the
        // message reminds that the unit is ten thousand yuan; 15000 fails, 15.8 passes.
        if ((configPrice.equals("0") || configPrice.equals("")) && Float.valueOf(priceInput) > 10000) {
            showDialog("输入价格过高，请注意单位是万元");
            return;
        }

        if (color.equals("") || insideColor.equals("")) {
            showDialog("请选择颜色");
            return;
        }
        // 这些车源类型不需要有效期
        if (!(infoType == 3 || infoType == 5 || infoType == 7
                || infoType == 9 || infoType == 11 || infoType == 13
                || infoType == 15) && timelimit.equals("")) {
            showDialog("请选择车源有效期");
            return;
        }

        // The button stays unclickable until the request succeeds or the subscriber's
        // dismissLoading runs, so a second tap cannot post twice.
        showProgressLoading("正在发布...");
        publishButtonutton.setClickable(false);

        Map<String, String> map = new HashMap<>();
        map.put("psid", psid);
        map.put("mid", mid);
        map.put("title", mname);
        map.put("price_type", "" + priceType);
        map.put("price_input", priceInput);
        map.put("color", color);
        map.put("insidecolor", insideColor);
        map.put("zdycolor", zdycolor);
        map.put("zdyinsidecolor", zdyinsidecolor);
        map.put("configure", peizhi);
        map.put("vin", vin);
        map.put("timelimit", timelimit);
        map.put("remark", beizhu);
        map.put("formalities", formalities);
        map.put("city", city);
        map.put("emission", emission_standard);
        map.put("hbgk", environmental_protection);
        map.put("mode", "" + infoType);
        map.put("inStockNum", inStockNum);
        map.put("deposit", deposit);
        map.put("arrivaltime", arrivaltime);

        // img is a JSON array of the server paths of image items only, with videos left out; with
        // no images it is "[]".
        String imgList = "";
        //上传到服务器的图片链接
        if (mediaBeans != null) {
            List<String> imgImageList = new ArrayList<>();
            for (PublishCarMediaBean imageBean : mediaBeans) {
                if (TextUtils.equals(imageBean.getType(), "image")) imgImageList.add(imageBean.getImage());
            }
            imgList = new Gson().toJson(imgImageList);
        }
        map.put("img", imgList);

        NetWorkUtils.getInstance().requestStringApi().publishPxjk(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCStringResponseSubscriber(this) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            publishButtonutton.setClickable(true);
                            disProgressLoading();

                            // The response must carry an "id"; without it a JSONException is
                            // logged and the screen stays open.
                            JSONObject jsonObject = new JSONObject(s);
                            String carId = jsonObject.getString("id");
                            Map<String, Object> map = new HashMap<>();
                            map.put("type", "close");
                            // Tells the router caller to close, using the __RouterId__ extra (0
                            // when absent), before opening the detail page for the new id.
                            Router.invokeCallback(getIntent().getIntExtra("__RouterId__", 0), map);
                            RealCarWebViewActivity.start(PfscBatchPxjkPublishActivity.this, "/MyWholesalePublishDetail?id="+carId+"&pxjk=1");
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        publishButtonutton.setClickable(true);
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(String e) {
                        // After the base handling, the failure text is shown as a toast and
                        // progress is hidden.
                        super.onFailure(e);
                        showToast(e);
                        disProgressLoading();
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        return true;
                    }
                });
    }

    /**
     * Creates the price tip popup and keeps it in dialog so a later remark result can fill its
     * text field.
     */
    private void showDownTipDialog(PublishCarSubmitDialogBean bean){
        dialog = new PublishCarPriceTipDialog(getContext());
        new XPopup.Builder(getContext())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated() {
                        super.onCreated();
                    }
                }).hasShadowBg(true)
                .autoDismiss(true)
                .enableDrag(true)
                .asCustom(dialog)
                .show();
    }

    private void showUpTipDialog(PublishCarSubmitDialogBean bean){

    }

    /**
     * Uploads mSelectPath[photo_order] and, on success, chains to the next path, so a batch
     * uploads one at a time in selection order. flag 0 marks the first call and shows progress;
     * chained calls pass 1. With three paths, uploads 0, 1 and 2 each append an image, photo_order
     * reaches 3, equal to the size, and progress hides. A failure or server rejection stops the
     * chain and keeps earlier images.
     */
    private void saveImage(int flag) {
        // The bitmap is decoded before the gate check; a null byte array skips the upload and only
        // hides progress.
        Bitmap bitMap = ImageUtils.loadBitmap(mSelectPath.get(this.photo_order));
        byte[] imgByte = ImageUtils.bitmapToByte(bitMap);


        if (!isFinish) {
            return;
        }

        if (imgByte != null) {

            if (flag == 0) {
                showProgressLoading("上传图片...");
            }

            AjaxParams params = new AjaxParams();
            params.put("c", "upload");
            params.put("m", "upload");
            InputStream inputStream = new ByteArrayInputStream(imgByte);

            params.put("filedata", inputStream, "wellevio", "image/*");

            com.melrenia.wellevio.utils.NetWorkUtils.upload("", params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);

                        // "s" 0 logs out and 1 shows the server message in "c". Both stop the
                        // chain; 1 also hides the progress. Any other value is a successful
                        // upload.
                        if (jsonObject.getInt("s") == 0) {
                            logout();

                        } else if (jsonObject.getInt("s") == 1) {
                            disProgressLoading();
                            showDialog(jsonObject.getString("c"));
                        } else {
                            PublishCarMediaBean mediaBean = new PublishCarMediaBean();
                            mediaBean.setType("image");
                            mediaBean.setImage(jsonObject.optString("path"));
                            mediaBean.setImageUrl(jsonObject.optString("url"));
                            mediaBean.setImageUrlBig(jsonObject.optString("url_big"));

                            // The stored path is what submit sends, while url_big feeds the
                            // large-photo viewer in toShowImg.
                            mediaBeans.add(mediaBean);

                            adapter.notifyDataSetChanged();

                            photo_order++;

                            if (photo_order < mSelectPath.size()) {
                                saveImage(1);

                            } else if (photo_order == mSelectPath.size()) {
                                disProgressLoading();
                            }
                        }
                    } catch (JSONException e) {
                        disProgressLoading();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    disProgressLoading();
                    showToast("网络连接失败");
                }
            });
        } else {
            disProgressLoading();
        }
    }

    /**
     * Out-of-range indexes are ignored. Videos whose status is not 2 need confirmation, and only
     * dialog result 2 deletes; status-2 videos and images are removed at once. Deleting a video
     * also clears mVid.
     */
    public void delPicture(int data) {
        if (mediaBeans.size() > data) {
            PublishCarMediaBean bean = mediaBeans.get(data);
            if (TextUtils.equals(bean.getType(), "video")) { // 点击有提示

                if (bean.getStatus() != 2) {
                    showDialog("提示", "确定要删除这个视频吗?",
                            "取消",
                            "确认",
                            new V40CommonDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, int confirmOrCancel) {
                                    dialog.dismiss();
                                    if (confirmOrCancel == 2) {
                                        CheEventTracker.onEvent("CH168_FBCY_BJ_TPXSP_SCTC_QR_C");
                                        mVid = "";
                                        // actionOrder is set immediately before delImg, which
                                        // reads it.
                                        actionOrder = data;
                                        delImg();
                                    }
                                }
                            });
                } else {
                    mVid = "";
                    actionOrder = data;
                    delImg();
                }
            } else {
                actionOrder = data;
                delImg();
            }
        }
    }

    /**
     * The viewer gets only image URLs, so when a video sits at index 0 the media index is one
     * ahead; [video, image, image] with order 2 opens page 1, the second image. order must point
     * at an image.
     */
    public void toShowImg(int order) {
        actionOrder = order;
        Intent intent = new Intent(this, V40PhotoLargeActivity.class);
        ArrayList<String> list = new ArrayList<>();
        int page;

        boolean hasVideo = false;
        for (PublishCarMediaBean bean : mediaBeans) {
            if (TextUtils.equals(bean.getType(), "image")) {
                list.add(bean.getImageUrlBig());
            } else {
                hasVideo = true;
            }
        }

        if (hasVideo) {
            page = order - 1;
        } else {
            page = order;
        }

        intent.putStringArrayListExtra("picUrl", list);
        intent.putExtra("page", page);
        startActivity(intent);
    }

    /**
     * Removes the item at actionOrder, so callers set that field first; an out-of-range value
     * throws.
     */
    public void delImg() {
        mediaBeans.remove(actionOrder);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        // Only RESULT_OK results are applied here; each field set below is shown when onResume
        // rebuilds the rows.
        super.onActivityResult(requestCode, resultCode, intent);
        Bundle bundle;

        if (resultCode == RESULT_OK) {

            // Request 2 brings a model choice: the quote is cleared, infoType is recomputed from
            // the new mode, and checkConfigure rebuilds the rows.
            if (requestCode == 2) {
                adapter.mIsFirstClickLabels = true;
                bundle = intent.getExtras();


                psid = bundle.getString("psid");
                mid = bundle.getString("mid");
                mname = bundle.getString("mname");
                configPrice = bundle.getString("configPrice");
                priceType = bundle.getInt("priceType");
                mChangeGuidePriceMsg = bundle.getString("changeGuidePriceMsg");

                priceInput = "";

                modeType = bundle.getInt("newmode");
                infoType = Dictionary.mapModeAndStatus(typeAndStatus, modeType);
                checkConfigure();
            } else if (requestCode == 3) {
                bundle = intent.getExtras();
                color = bundle.getString("color");
                insideColor = bundle.getString("insideColor");
                zdycolor = bundle.getString("zdycolor");
                zdyinsidecolor = bundle.getString("zdyinsidecolor");
            } else if (requestCode == 5) {
                bundle = intent.getExtras();
                peizhi = bundle.getString("content");
            } else if (requestCode == 6) {
                bundle = intent.getExtras();
                arrivaltime = bundle.getString("content");
            } else if (requestCode == 7) {
                // Request 7 is the gallery picker started through photoDo; the chosen paths upload
                // starting from the first.
                mSelectPath = intent.getStringArrayListExtra("select_result");
                this.photo_order = 0;
                saveImage(0);
            } else if (requestCode == 8) {
                bundle = intent.getExtras();
                formalities = bundle.getString("content");
            } else if (requestCode == 9) {
                bundle = intent.getExtras();
                priceInput = bundle.getString("priceInput");
                priceType = bundle.getInt("priceType");
            } else if (requestCode == 11) {
                bundle = intent.getExtras();
                city = bundle.getString("content");
            } else if (requestCode == 12) {
                bundle = intent.getExtras();
                timelimit = bundle.getString("timelimit");
                timelimitShow = bundle.getString("timelimitShow");
            } else if (requestCode == REQUEST_CAMERA) {
                // 相机操作
                mSelectPath = new ArrayList<>();
                // A camera result uploads the single temp file; without it the list stays empty
                // and nothing uploads.
                if (mTmpFile != null) {
                    mSelectPath.add(mTmpFile.getAbsolutePath());
                    this.photo_order = 0;
                    saveImage(0);
                }
            } else if (requestCode == 1111) { // 录制视频返回信息
                // The output path comes from the crop result object or a plain string extra; if
                // neither is present, the previous mOutputPath is uploaded.
                if (intent != null) {
                    if (intent.getSerializableExtra("outputParam") != null) {
                        AlivcCropOutputParam outputParam = (AlivcCropOutputParam) intent.getSerializableExtra("outputParam");
                        mOutputPath = outputParam.getOutputPath();
                    } else if (intent.getStringExtra("mOutputPath") != null) {
                        mOutputPath = intent.getStringExtra("mOutputPath");
                    }
                }

                // Upload callbacks switch to the UI thread through runOnUiThread before touching
                // views or mediaBeans.
                new VideoLibraryImpl().uploadVideoBySTS(this, mOutputPath, false, new AliyunSVideoUploadListener() {
                    @Override
                    public void uploadStart() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rlProgress.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void success(String videoId, String imgUrl) {  // 上传成功回调
                        CheEventTracker.onEvent("CH168_FBCY_BJ_TPXSP_XSPSCCG_C");
                        mVid = videoId;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rlProgress.setVisibility(View.GONE);
                                PublishCarMediaBean mediaBean = new PublishCarMediaBean();
                                mediaBean.setType("video");
                                mediaBean.setVideo_id(videoId);
                                mediaBean.setVideo_cover(imgUrl);
                                mediaBean.setStatus(0);
                                mediaBean.setStatus_desc("审核中");
                                // Only one video is kept: any existing video is removed through
                                // the iterator and the new one goes to index 0, which toShowImg
                                // relies on when it offsets image pages.
                                if (mediaBeans.size() > 0) {
                                    Iterator<PublishCarMediaBean> iterator = mediaBeans.iterator();//在判断的时候删除集合数据必须用迭代器
                                    while (iterator.hasNext()) {
                                        // 只保留一个视频，先删除已有的视频
                                        if (TextUtils.equals(iterator.next().getType(), "video")) {
                                            iterator.remove();
                                        }
                                    }
                                }
                                mediaBeans.add(0, mediaBean);
                                adapter.notifyDataSetChanged();

                            }
                        });
                    }

                    @Override
                    public void fail(String message) { // 上传失败回调
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rlProgress.setVisibility(View.GONE);
                                ToastUtils.showShort(message);
                            }
                        });
                    }

                    @Override
                    public void progress(long userData) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The reported progress value is shown as a percentage.
                                tv_progress.setText("已上传" + userData + "%");
                            }
                        });
                    }

                    @Override
                    public void uploadRetry(String message) {

                    }

                    @Override
                    public void retryResume() {
                    }
                });

            } else if (requestCode == 22222) {
                // Request 22222 returns the remark; it replaces beizhu and, if the tip popup
                // exists, fills its text field too.
                if (intent.getExtras() != null) {
                    bundle = intent.getExtras();
                    String beizhu = bundle.getString("content");
                    System.out.println("22222=" + beizhu);
                    this.beizhu = beizhu;
                    if (dialog != null)
                        dialog.setEditTextSuc(this.beizhu);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // 重新发布
        if (requestCode == REQUEST_CODE_TO_SAFETY_CHECK_ONLY && resultCode == RESULT_OK) {
            // Repeats the whole submit, validations included; this check sits outside the
            // RESULT_OK block but tests the result code itself.
            submit();
        }
    }

    /**
     * Opens the model picker through the router with an empty model map. A result mode of "0" or
     * "1" goes back to the caller as type change and this screen finishes; any other mode is
     * adopted here and the rows are rebuilt. The result map must contain "mode", or the comparison
     * throws.
     */
    private void toSelectCar() {
        Map<String, Object> map = new HashMap<>();
        IntellijCall.create("publishBatchAddSelectMode", "open")
                .put("model", map)
                .call(PfscBatchPxjkPublishActivity.this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        if (map.get("mode").equals("0") || map.get("mode").equals("1")) {
                            map.put("type", "change");
                            Router.invokeCallback(getIntent().getIntExtra("__RouterId__", 0), map);
                            finish();
                        } else {
                            psid = (String) map.get("psid");
                            mid = (String) map.get("mid");
                            mname = (String) map.get("name");
                            modeType = Integer.valueOf((String) map.get("mode"));
                            typeAndStatusOk();
                            initTable();
                            checkConfigure();
                        }
                    }
                });
    }

    /**
     * Copies each label bean into a LabelItemModel field by field, all unselected; an empty input
     * gives an empty list.
     */
    private List<V40PublishCarAdapter.LabelItemModel> formatLabelData(List<CarSourceCommonLabelsBean> data) {
        List<V40PublishCarAdapter.LabelItemModel> labelItemModels = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            String label = data.get(i).value;
            String remark = data.get(i).subtitle;
            String type = data.get(i).desc;
            String subTitle = data.get(i).descTag;
            String groupName = data.get(i).descTitle;
            String group = data.get(i).group;
            int mustFill = data.get(i).remarkRequired;
            labelItemModels.add(new V40PublishCarAdapter.LabelItemModel(label, remark, type, subTitle, groupName, group, false, mustFill));
        }

        return labelItemModels;
    }

    // 判断是否是纯数字的字符串
    private int isNumberString(String content) {
        // Returns 0 only when every character is an ASCII digit; an empty string or any other
        // character gives -1, so "12a" is -1.
        if (content.length() <= 0) {
            return -1;
        }
        String strs = "0123456789";
        int returnState = 0;
        for (int i = 0; i < content.length(); i++) {
            String str = content.substring(i, i + 1);
            if (!strs.contains(str)) {
                returnState = -1;
                break;
            }
        }
        return returnState;
    }

    /**
     * Without a dot the whole string must be digits. split drops trailing empty pieces, so "12."
     * yields one piece and fails, while ".5" yields an empty first piece that isNumberString
     * rejects.
     */
    private int isFloathString(String content) {
        if (!content.contains(".")) { // 为整数
            return isNumberString(content);
        } else {
            String[] strings = content.split("\\.");
            if (strings.length != 2) { // 不止一个.
                return -1;
            } else if (isNumberString(strings[0]) == 0 && isNumberString(strings[1]) == 0) {
                return 0;
            } else {
                return -1;
            }
        }
    }


    /**
     * Bottom list with a title, a hint and the currently checked label; it closes itself after a
     * selection and on back press.
     */
    public void showBottomListDialog(Context context, String title, String hint, String checkLabel, List<CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean> listBeans, OnSelectListener listener) {
        com.melrenia.wellevio.view.BottomListPopupView bottomListPopupView = new com.melrenia.wellevio.view.BottomListPopupView(context)
                .setData(title, hint, checkLabel, listBeans)
                .setOnSelectListener(listener);

        new XPopup.Builder(context).setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated() {
                    }
                })
                .hasShadowBg(true)
                .autoDismiss(true)
                .enableDrag(true)
                .moveUpToKeyboard(false)
                .dismissOnBackPressed(true)
                .asCustom(bottomListPopupView)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the local recorded video file once the screen is gone; a failure is only logged.
        if (!TextUtils.isEmpty(mOutputPath)) {
            try {
                FileUtils.deleteMediaFile(this, mOutputPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when less than 1500 ms have passed since the last accepted click; a rejected
     * click does not move the timestamp. Clicks at 1000, 2000 and 2600 ms give false, true, false.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < CLICK_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
