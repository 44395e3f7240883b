/*
 * Runs a form screen that adds, copies, edits or does "shangjia" on a car listing, depending on
 * the action extra. Server calls fill shared fields such as model, price, colour, region, labels,
 * media and yxInfo. typeAndStatusOk turns infoType and some flags into an ordered list of row
 * codes in showList1. initTable then turns those codes into row maps for V40PublishCarAdapter.
 * Tapping a row opens a picker with a request code, onActivityResult writes the answer back into
 * the fields, and the next onResume draws the rows again. submit checks the fields and posts them,
 * and it may go round price or confirm dialogs that add flags and submit again before the screen
 * finishes with RESULT_OK.
 */
package com.melrenia.wellevio.business.carsource;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40PhotoLargeActivity;
import com.melrenia.wellevio.V40PublishCarPickArrivaltimeActivity;
import com.melrenia.wellevio.V40PublishCarPickCityActivity;
import com.melrenia.wellevio.V40PublishCarPickColorActivity;
import com.melrenia.wellevio.V40PublishCarPickCommonActivity;
import com.melrenia.wellevio.V40PublishCarPickModeIndexActivity;
import com.melrenia.wellevio.V40PublishCarPickPeizhiActivity;
import com.melrenia.wellevio.V40PublishCarPickPriceInputActivity;
import com.melrenia.wellevio.V40PublishCarPickToshoptimeActivity;
import com.melrenia.wellevio.bean.ConfirmMsgBean;
import com.melrenia.wellevio.bean.CreateNewCarResourceBean;
import com.melrenia.wellevio.bean.PublishCarCkDialogBean;
import com.melrenia.wellevio.bean.PublishCarMediaBean;
import com.melrenia.wellevio.bean.PublishCarSubmitDialogBean;
import com.melrenia.wellevio.business.carsource.adapter.V40PublishCarAdapter;
import com.melrenia.wellevio.business.carsource.bean.CarSourceCommonLabelsBean;
import com.melrenia.wellevio.business.carsource.view.PublishCarPriceTipDialog;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.DialogUtils;
import com.melrenia.wellevio.utils.Dictionary;
import com.melrenia.wellevio.utils.FileUtils;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BottomListPopupNoTitleView;
import com.melrenia.wellevio.view.dialog.CommonDialog;
import com.melrenia.wellevio.view.dialog.CommonDialogClose;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;
import com.melrenia.wellevio.view.dialog.XPopupCkzqRuZhuDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses helpers it does not define here, such as showDialog, showProgressLoading, photoDo and the
 * global object; these come from V40ObvaVo168Activity.
 */
public class V40PublishCarActivity extends V40ObvaVo168Activity {

    /**
     * Request code for the system camera intent. It is kept apart from the small codes 2 to 12
     * used by the row pickers, so onActivityResult can tell the camera result from the others.
     */
    private static final int REQUEST_CAMERA = 100;

    /**
     * Combined with modeType through Dictionary.mapModeAndStatus to give infoType. For an existing
     * listing it is set from the server in postPublishInfo.
     */
    public int typeAndStatus = 0;//0期货 1现车
    /**
     * Stays -1 until it is set from the newmode extra, from a model pick, or from postPublishInfo.
     */
    public int modeType = -1;
    /**
     * Stays true until postPublishInfo parses a response all the way through. Until then, onResume
     * keeps loading the listing again for edit, copy and shangjia.
     */
    private boolean init = true;
    private ListView list1;
    /**
     * True only before the first initTable call, which creates the adapter; later calls reuse that
     * adapter.
     */
    private boolean init2 = true;
    /**
     * Row codes as strings, in display order. typeAndStatusOk builds them and initTable reads
     * them, so the two must always run in that order.
     */
    private List<String> showList1 = new ArrayList<>();
    private V40PublishCarAdapter adapter;

    private Intent intent;
    private String action;
    /**
     * Id of the existing listing for copy, shangjia and edit, sent as infoId. It stays empty for
     * add.
     */
    private String carID = "";
    /**
     * A value of -1 means no listing type has been chosen yet, and submit and toPickPhoto refuse
     * to go on while it is -1. typeAndStatusOk works it out again on every render.
     */
    public int infoType = -1;
    private String psid = "";
    private String mid = "";
    private String mname = "";
    /**
     * When true, a separate configuration-price row is shown, configPrice becomes required and is
     * sent as config_price. When false, config_price is sent as 0.
     */
    private Boolean isConfigPrice = false;
    /**
     * Chooses the error message in submit: 1, 2 and 3 each have their own wording, and any other
     * value gets the general one.
     */
    private int priceType = 0;
    /**
     * The string "0" stands for no value: initTable shows an empty field for it, and submit treats
     * "0" and an empty string the same way.
     */
    public String configPrice = "0";
    public String priceInput = "";
    private String color = "";
    private String insideColor = "";
    /**
     * Row maps handed to the adapter. After the first render, initTable clears and refills this
     * same list, because the adapter holds a reference to it.
     */
    private List<Map<String, String>> inputListItems;
    private LinearLayout rlProgress;
    private TextView tv_progress;
    private String salesregion = "";
    public String vin = "";
    private String peizhi = "";
    private String arrivaltime = "";
    private String toshoptime = "";
    private String formalities = "";
    public String beizhu = "";
    public String timelimit = "";
    public String timelimitShow = "";
    private String city = "";
    private TextView rightButton;
    /**
     * Copied from yxInfo.getBtn() only when yxInfo has a non-empty title. It reaches the adapter
     * row as a string.
     */
    private int yxInfoSwitchIsOpened = 0; //优选源开关是否打开
    private CreateNewCarResourceBean.YxInfoBean yxInfo;
    private List<V40PublishCarAdapter.LabelItemModel> labels = new ArrayList<>();
    /**
     * isShowPeizhi starts false and is turned on only by checkConfigure or postPublishInfo.
     * isShowLabel starts true; it sets the remark row's isShow flag and decides whether selected
     * labels are sent.
     */
    private boolean isShowPeizhi, isShowLabel = true;
    public String mLablesNoticeStr;
    public String emission_standard = "0";//排放标准
    public String environmental_protection = "0";//环保是否公开
    private String proviceid = "", cityid = "";
    private String adate = "";
    private String mChangeGuidePriceMsg;

    /**
     * Set by checkInputPrice, and reset to 0 by postPublishInfo. The value 2 forces the
     * configuration row to show even when isShowPeizhi is false.
     */
    private int quotes_type;//标签判断

    /**
     * Uploaded images and videos in display order. saveImage adds images, delImg removes items,
     * and toPickPhoto caps the total at 10.
     */
    public ArrayList<PublishCarMediaBean> mediaBeans = new ArrayList<>();

    CommonDialog commonDialog;
    /**
     * Sent only with pubEdit. It becomes "1" once the user picks a new validity period through
     * request code 12.
     */
    private String timelimitChange = "0";

    /**
     * Held in milliseconds. The server sends seconds, so a value of 60 from the server becomes 60
     * * 1000 = 60000 here.
     */
    private int videoTime = 60 * 1000;
    public Boolean isAbleEditQiHuo = true;//期货是否可编辑
    public String issaleregion = "0";
    private int isSaleRegionEdit;//销售区域是否禁止编辑
    public Boolean isShowSaleregion = false;
    private int isProvinceEdit;//省级区域是否禁止编辑 0未禁止 1禁止编辑
    private int isCityEdit;//市级区域是否禁止编辑 0未禁止 1禁止编辑
    private String zdycolor = "0";
    private String zdyinsidecolor = "0";
    /**
     * True only for the edit action. In that case back leaves at once, with no discard prompt.
     */
    boolean isEdit;
    private int isVideoPower;//0仅图片 1可上传小视频
    /**
     * Created in onCreate. The top-right button listener, submit's response handling and the price
     * dialogs all use it.
     */
    Gson gson;
    /**
     * Read by showPriceDialog, which silently swallows its first call. It is cleared for add, and
     * after a price check whose quotes_type is neither 1 nor 2.
     */
    boolean isFirstCheckPrice = true;
    /**
     * Merged into the submit request when it is not empty, before errMsgMap.
     */
    Map<String, Object> otherParams = new HashMap<>();
    /**
     * Flags from the server's confirm dialogs, keyed by submitKey. They are merged last into every
     * submit request, so a second submit carries them. They stay until the generic two-button
     * cancel path clears the map.
     */
    private Map<String, String> errMsgMap = new HashMap<>();
    private String mVid;
    private int isYx;//是否是优选源车源

    public V40PublishCarActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_car);
        initView();
        intent = getIntent();
        // Reports cancel by default, so leaving by back or through the discard dialog tells the
        // caller nothing was saved. A successful submit replaces this with RESULT_OK.
        setResult(Activity.RESULT_CANCELED, intent);
        gson = new Gson();
        // Reset here; only a completed add sets it back to true, either on submit success or
        // through the onboarding dialog.
        global.setReAddCar(false);
        if (intent.getExtras() != null) {
            action = intent.getExtras().getString("action");
        }

        // For add, the chosen model and price data arrive in the extras, so no stored listing is
        // loaded. The other actions load it by carID in onResume.
        if ("add".equals(action)) {
            showTitle("发布车源");
            psid = intent.getExtras().getString("psid");
            mid = intent.getExtras().getString("mid");
            mname = intent.getExtras().getString("mname");
            isConfigPrice = intent.getExtras().getBoolean("isConfigPrice");
            configPrice = intent.getExtras().getString("configPrice");
            priceType = intent.getExtras().getInt("priceType");
            mChangeGuidePriceMsg = intent.getExtras().getString("changeGuidePriceMsg");
            priceInput = "";
            modeType = intent.getExtras().getInt("newmode");
            // With no stored price to check again, showPriceDialog must not swallow its first
            // call.
            isFirstCheckPrice = false;
        } else if ("copy".equals(action)) {
            showTitle("复制添加");
            carID = intent.getExtras().getString("carID");
            rightButton.setText("确认添加");
        } else if ("shangjia".equals(action)) {
            showTitle("编辑上架");
            carID = intent.getExtras().getString("carID");
            rightButton.setText("确认上架");
        } else {
            showTitle("编辑车源");
            carID = intent.getExtras().getString("carID");
            isEdit = true;
        }

        if (isEdit) {
            showBackButton();
        } else {
            // Screens other than edit ask before discarding. When Util.checkClick returns false,
            // the tap is used up without showing the dialog.
            showBackButton(view -> {
                if (!Util.checkClick()) {
                    return true;
                }
                showReturnDialog();
                return true;
            });
        }

        if (!TextUtils.isEmpty(intent.getExtras().getString("changeGuidePriceTips"))) {
            showPriceTipDialog(intent.getExtras().getString("changeGuidePriceTips"), mid);
        }

        // For add this starts the chain createNewCarResource, then checkConfigure; each one draws
        // the rows again when its response arrives.
        if (action.equals("add")) {//添加车源时先请求发布校验接口
            createNewCarResource();
        }
    }

    private void initView() {
        rightButton = findViewById(R.id.rightText);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("完成");
        // Runs submit first, then logs the current label list as JSON to the event tracker. The
        // log is sent even when submit stopped at a validation dialog, as long as labels is not
        // empty.
        rightButton.setOnClickListener(view -> {
            submit();
            if (CollectionUtils.isEmpty(labels)) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("title", gson.toJson(labels));
            CheEventTracker.onEvent("CH168_FBCY_BJ_BZ_TJBQ_C", map);
        });
        // The loading dialog stays up until initTable hides it, or until a postPublishInfo
        // callback hides it.
        showLoadingDialog();
        list1 = findViewById(R.id.list1);
        list1.setDividerHeight(0);
        rlProgress = findViewById(R.id.rl_progress);
        tv_progress = findViewById(R.id.tv_progress);
    }

    /**
     * Used for add only. It reads the l object of the response into CreateNewCarResourceBean and
     * applies region locks, yxInfo, video limits and the default validity period. It then renders
     * and requests checkConfigure.
     */
    private void createNewCarResource() {//新车源发布校验请求
        showProgressLoading("");
        Map<String, Object> map = new HashMap<>();
        map.put("c", "publish");
        map.put("m", "userPubCheck");

        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        String object = jsonObject.optString("l");
                        CreateNewCarResourceBean object2 = new Gson().fromJson(object, CreateNewCarResourceBean.class);
                        if (object2 != null) {
                            // Only checkType 1 overrides the region fields and edit locks; any
                            // other value leaves the empty defaults in place.
                            if (object2.getCheckType() == 1) {//使用接口返回的省市数据
                                city = object2.getCity();
                                salesregion = object2.getProvince();
                                proviceid = object2.getProvinceId();
                                isShowSaleregion = true;
                                isProvinceEdit = object2.getIsProvinceEdit();
                                isSaleRegionEdit = object2.getIsSaleReginEdit();
                                issaleregion = object2.getIsSaleRegion() + "";
                                isCityEdit = object2.getIsCityEdit();
                            }

                            yxInfo = object2.getYxInfo();
                            if (yxInfo != null && !TextUtils.isEmpty(yxInfo.getTitle())) {
                                yxInfoSwitchIsOpened = yxInfo.getBtn();
                            }
                            isVideoPower = object2.getIsVideoPower();
                            videoTime = object2.getVideoTime() * 1000;
                            formatLabelData(object2.getLabels());

                            // The default validity period is applied only when its display text is
                            // not empty. Its value goes into timelimit, which submit sends.
                            if (object2.getDefaultTimeLimit() != null && !TextUtils.isEmpty(object2.getDefaultTimeLimit().getT())) {
                                String timeDesc = object2.getDefaultTimeLimit().getT();
                                String timeDate = object2.getDefaultTimeLimit().getV();
                                timelimit = timeDate;
                                timelimitShow = timeDesc;
                            }
                            // Renders with the data received so far; checkConfigure then fetches
                            // the settings for the model and renders again.
                            typeAndStatusOk();
                            initTable();
                            checkConfigure();
                        }
                    }
                } catch (Exception e) {
                    // Any parse error leaves the fields as they were and skips both rendering and
                    // checkConfigure.
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }
        });

    }

    /**
     * Asks the server about the current mid, psid and infoType: whether the configuration row
     * appears, whether labels show, and which labels exist. It is also called after a model
     * change. The labels are then rebuilt unselected, so earlier selections are lost.
     */
    public void checkConfigure() {
        showProgressLoading("");
        Map<String, Object> map = new HashMap<>();
        map.put("c", "publish");
        map.put("m", "pubCheckConfigure");
        map.put("mid", mid);
        map.put("psid", psid);
        map.put("mode", infoType);

        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject object = jsonObject.optJSONObject("l");
                        if (object != null) {
                            // getInt throws when isAddconfigure is missing, which jumps to the
                            // outer catch and skips rendering.
                            int isAddConfigure = object.getInt("isAddconfigure");
                            isShowPeizhi = isAddConfigure == 1;
                            // A model without configuration support drops any configuration text,
                            // so that text is not submitted.
                            if (!isShowPeizhi) {
                                peizhi = "";
                            }
                            // Only the string "1" shows labels; any other value hides them.
                            isShowLabel = TextUtils.equals("1", object.getString("labelsResident"));
                            labels.clear();
                            mLablesNoticeStr = object.optString("labelsNotice"); // 标签提示
                            // A missing labels array is swallowed here. labels then stays empty,
                            // but rendering below still runs.
                            try {
                                Gson gson = new Gson();
                                List<CarSourceCommonLabelsBean> list = gson.fromJson(String.valueOf(object.getJSONArray("labels")), new TypeToken<List<CarSourceCommonLabelsBean>>() {
                                }.getType());
                                if (list != null && list.size() != 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        String content = list.get(i).value;
                                        String subtitle = list.get(i).subtitle;
                                        String desc = list.get(i).desc;
                                        String descTag = list.get(i).descTag;
                                        String descTitle = list.get(i).descTitle;
                                        String group = list.get(i).group;
                                        int requiredInt = list.get(i).remarkRequired;
                                        labels.add(new V40PublishCarAdapter.LabelItemModel(content, subtitle, desc, descTag, descTitle, group, false, requiredInt));
                                    }
                                }
                            } catch (JSONException e) {
                            }
                            typeAndStatusOk();
                            initTable();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }
        });

    }

    /**
     * Sends the current price inputs and rebuilds labels from the response. For quotes_type 1 or
     * an unknown value, configuration text is dropped when the model has no configuration row. For
     * 2 the text is kept, and typeAndStatusOk shows the configuration row. Selected labels survive
     * the rebuild by matching their content text.
     */
    public void checkInputPrice() {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "publish");
        map.put("m", "checkPrice");
        map.put("mode", infoType);
        map.put("mid", mid);
        map.put("psid", psid);
        map.put("config_price", configPrice);
        map.put("price_type", priceType);
        map.put("price_input", priceInput);

        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject object = jsonObject.optJSONObject("l");
                    if (object != null) {
                        quotes_type = object.optInt("quotes_type");
                        JSONArray array = object.optJSONArray("labels");
                        if (quotes_type == 1) {
                            if (!isShowPeizhi) {
                                peizhi = "";
                            }
                        } else if (quotes_type == 2) {
                            //保留配置和首次校验标记
                        } else {
                            isFirstCheckPrice = false;
                            if (!isShowPeizhi) {
                                peizhi = "";
                            }
                        }
                        // Moves each selected label into selectTagList before labels is cleared,
                        // so the loop below can restore that selection.
                        deteleNoTag(true);
                        labels.clear();

                        // A null array leaves labels empty, because the null test sits in the loop
                        // condition.
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            String content = item.optString("value");
                            String subtitle = item.optString("subtitle");
                            String desc = item.optString("desc");
                            String descTag = item.optString("descTag");
                            String descTitle = item.optString("descTitle");
                            String group = item.optString("group");
                            int requiredInt = item.optInt("remarkRequired");
                            boolean isSelect = false;
                            // Example: if label A was selected and the server still returns A, A
                            // comes back selected. Selected labels that the server no longer
                            // returns are dropped.
                            for (int j = 0; j < selectTagList.size(); j++) {
                                if (selectTagList.get(j).getContent().equals(content)) {
                                    isSelect = selectTagList.get(j).isSelected;
                                }
                            }
                            labels.add(new V40PublishCarAdapter.LabelItemModel(content, subtitle, desc, descTag, descTitle, group, isSelect, requiredInt));

                        }
                        //重新进行页面渲染
                        typeAndStatusOk();
                        initTable();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
                // Both the finish callback and the failure callback re-enable the top-right
                // button.
                rightButton.setClickable(true);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                disProgressLoading();
                rightButton.setClickable(true);
                showToast("网络连接失败");
            }
        });

    }

    /**
     * Labels kept across a label rebuild; filled by deteleNoTag or submitSelectLibels.
     */
    private List<V40PublishCarAdapter.LabelItemModel> selectTagList = new ArrayList<>();

    /**
     * With isNetChang true, it moves every selected label out of labels. With false, it moves
     * every label whose group is "1". Removal goes through the iterator, because removing from the
     * list inside a for-each loop would throw ConcurrentModificationException.
     */
    private void deteleNoTag(boolean isNetChang) {
        selectTagList.clear();
        Iterator<V40PublishCarAdapter.LabelItemModel> iterator = labels.iterator();
        while (iterator.hasNext()) {
            V40PublishCarAdapter.LabelItemModel tmp = iterator.next();
            if (isNetChang) {//修改价格
                if (tmp.isSelected) {
                    selectTagList.add(tmp);
                    iterator.remove();
                }
            } else {
                if (TextUtils.equals(tmp.group, "1")) {
                    selectTagList.add(tmp);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Replaces selectTagList with all current labels, whether selected or not.
     */
    private void submitSelectLibels() {
        selectTagList.clear();
        for (V40PublishCarAdapter.LabelItemModel labelItemModel : labels) {
            selectTagList.add(labelItemModel);
        }
    }

    /**
     * Loads the stored listing for edit, copy and shangjia and copies each field into the
     * activity; fromType is 2 for copy and 1 otherwise. After rendering, it checks a stored price
     * again so the label set matches it, and only then sets init to false.
     */
    private void postPublishInfo() { // 获取车辆信息
        Map map = new HashMap();
        map.put("c", "publish");
        map.put("m", "pubEditInfo");
        map.put("infoId", "" + carID);
        if ("copy".equals(action)) {
            map.put("fromType", 2);
        } else {
            map.put("fromType", 1);
        }

        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject jsonObject = object.getJSONObject("l");
                    // mode is split into typeAndStatus and modeType through Dictionary;
                    // typeAndStatusOk later combines them back into infoType.
                    infoType = jsonObject.getInt("mode");
                    typeAndStatus = Dictionary.mapTypeAndStatus(infoType);
                    modeType = Dictionary.mapModeType(infoType);

                    // For edit and shangjia, a listing with typeAndStatus 0 gets isAbleEditQiHuo
                    // false; copy always gets true.
                    if (action.equals("edit") && typeAndStatus == 0) {
                        isAbleEditQiHuo = false;
                    } else if (action.equals("shangjia") && typeAndStatus == 0) {
                        isAbleEditQiHuo = false;
                    } else {
                        isAbleEditQiHuo = true;
                    }

                    String yxInforesult = jsonObject.optString("yxInfo");
                    if (!TextUtils.isEmpty(yxInforesult)) {
                        Gson gson = new Gson();
                        yxInfo = gson.fromJson(yxInforesult, CreateNewCarResourceBean.YxInfoBean.class);
                        if (yxInfo != null && !TextUtils.isEmpty(yxInfo.getTitle())) {
                            yxInfoSwitchIsOpened = yxInfo.getBtn();
                        }
                    }
                    isVideoPower = jsonObject.optInt("isVideoPower");
                    videoTime = jsonObject.optInt("videoTime") * 1000;

                    // getString throws JSONException when a key is missing. That stops the rest of
                    // this parse, including rendering and setting init to false.
                    psid = jsonObject.getString("psid");
                    // A mid of "0" is stored as empty; initTable later marks an empty mid with
                    // isCustomModel 1.
                    mid = jsonObject.getString("mid").equals("0") ? "" : jsonObject.getString("mid");
                    mname = jsonObject.getString("title");

                    // Any isConfigPrice value other than "0" counts as true. The price read below
                    // then comes from config_price; otherwise it comes from guideprice.
                    isConfigPrice = !jsonObject.getString("isConfigPrice").equals("0");
                    priceType = jsonObject.getInt("price_type");
                    configPrice = jsonObject.getString(isConfigPrice ? "config_price" : "guideprice");
                    priceInput = jsonObject.getString("price_input");
                    mChangeGuidePriceMsg = jsonObject.getString("changeGuidePriceMsg");

                    color = jsonObject.getString("color");
                    insideColor = jsonObject.getString("insidecolor");
                    salesregion = jsonObject.getString("salesregion");
                    issaleregion = jsonObject.getString("issaleregion");
                    proviceid = jsonObject.optString("proviceid");
                    cityid = jsonObject.optString("cityid");
                    // The region is hidden only when cityid is "0" and proviceid is "0" or "-1".
                    // For example, proviceid "12" with cityid "0" still shows it.
                    if (cityid.equals("0") && (proviceid.equals("0") || proviceid.equals("-1"))) {
                        isShowSaleregion = false;
                    } else {
                        isShowSaleregion = true;
                    }

                    vin = jsonObject.getString("vin");
                    arrivaltime = jsonObject.getString("arrivaltime");
                    toshoptime = jsonObject.getString("toshoptime");
                    formalities = jsonObject.getString("formalities");
                    beizhu = jsonObject.getString("remark");
                    timelimit = jsonObject.getString("timelimit");
                    // A stored period of "0" or empty shows no text, so the row keeps its hint.
                    if (!jsonObject.getString("timelimit").equals("0") && !jsonObject.getString("timelimit").equals("")) {
                        timelimitShow = jsonObject.getString("timelimitDesc");
                    } else {
                        timelimitShow = "";
                    }
                    emission_standard = jsonObject.optString("emission");
                    environmental_protection = jsonObject.optString("hbgk");
                    city = jsonObject.getString("city");
                    adate = jsonObject.getString("adate");
                    mediaBeans = new ArrayList<>();
                    mVid = jsonObject.optString("video_id");
                    isYx = jsonObject.optInt("isYx");
                    String media = jsonObject.optString("media");
                    if (!TextUtils.isEmpty(media)) {
                        // media is a JSON array parsed with Gson into a new list that replaces the
                        // old one.
                        List<PublishCarMediaBean> mediaBeans1 = gson.fromJson(media, new TypeToken<List<PublishCarMediaBean>>() {
                        }.getType());
                        mediaBeans.addAll(mediaBeans1);
                    }
                    // Resets the quote state, so a previous price check cannot force the
                    // configuration row.
                    quotes_type = 0;
                    labels.clear();
                    mLablesNoticeStr = jsonObject.optString("labelsNotice"); // 标签提示
                    JSONArray plateLabel = jsonObject.optJSONArray("label"); // 其他标签
                    if (plateLabel != null && plateLabel.length() != 0) {
                        for (int i = 0; i < plateLabel.length(); i++) {
                            JSONObject tmp = plateLabel.getJSONObject(i);
                            String content = tmp.optString("value");
                            String subtitle = tmp.optString("subtitle");
                            String desc = tmp.optString("desc");
                            String descTag = tmp.optString("descTag");
                            String descTitle = tmp.optString("descTitle");
                            String group = tmp.optString("group");
                            int selected = tmp.optInt("selected");
                            int requiredInt = tmp.optInt("remarkRequired");//标签发布商品备注是否必填
                            // Labels come back with their stored selection: selected == 1 marks
                            // them as chosen.
                            labels.add(new V40PublishCarAdapter.LabelItemModel(content, subtitle, desc, descTag, descTitle, group, selected == 1, requiredInt));
                        }
                    }

                    int isAddConfigure = jsonObject.optInt("isAddconfigure");
                    peizhi = jsonObject.getString("configure");
                    // The configuration row is turned on when the server allows it or when text
                    // already exists. It is never turned off here.
                    if (isAddConfigure == 1 || !TextUtils.isEmpty(peizhi)) {
                        isShowPeizhi = true;
                    }
                    String changeGuidePriceTips = jsonObject.optString("changeGuidePriceTips");
                    if (!TextUtils.isEmpty(changeGuidePriceTips)) {
                        showPriceTipDialog(changeGuidePriceTips, mid);
                    }

                    // pubCheck has the same shape as the add flow's userPubCheck result and
                    // overrides the region fields in the same way.
                    String pubCheck = jsonObject.getString("pubCheck");
                    if (!TextUtils.isEmpty(pubCheck)) {
                        CreateNewCarResourceBean object2 = new Gson().fromJson(pubCheck, CreateNewCarResourceBean.class);
                        if (object2 != null) {
                            if (object2.getCheckType() == 1) {//使用接口返回的省市数据
                                city = object2.getCity();
                                salesregion = object2.getProvince();
                                proviceid = object2.getProvinceId();
                                isShowSaleregion = true;
                                isProvinceEdit = object2.getIsProvinceEdit();
                                isSaleRegionEdit = object2.getIsSaleReginEdit();
                                issaleregion = object2.getIsSaleRegion() + "";
                                isCityEdit = object2.getIsCityEdit();
                            }
                        }
                    }

                    typeAndStatusOk();
                    initTable();
                    // A stored price is checked again so labels and quotes_type match it. Without
                    // a stored price, showPriceDialog stops swallowing its first call.
                    if (priceInput != null && !TextUtils.isEmpty(priceInput)) {
                        checkInputPrice();
                    } else {
                        isFirstCheckPrice = false;
                    }
                    // Set last, so a parse failure leaves init true and the next onResume loads
                    // the listing again.
                    init = false;
                } catch (JSONException e) {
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

    @Override
    protected void onResume() {
        super.onResume();
        // Because && binds tighter than ||, this reads: init is true and the action is edit, copy
        // or shangjia. Those actions fetch the listing; every other resume, including each return
        // from a picker, rebuilds the rows from the fields.
        if (init && action.equals("edit") || init && action.equals("copy") || init && action.equals("shangjia")) {
            postPublishInfo();
        } else {
            typeAndStatusOk();
            initTable();
        }
    }

    /**
     * Works out infoType and the row codes again. Example for add with infoType 4, no
     * configuration price, no yxInfo and no configuration row: 0, 20, 2, 4, 5, 1, 15, 0, 21, 14,
     * 7, 10, 18, 19, 11, 12.
     */
    public void typeAndStatusOk() {
        // infoType is always derived here. Setting it directly is overwritten on the next render,
        // so it must change through typeAndStatus and modeType.
        infoType = Dictionary.mapModeAndStatus(typeAndStatus, modeType);

        showList1 = new ArrayList<>();
        // Edit starts with the adate row; every other action starts with a separator, code 0.
        if (action.equals("edit")) {//编辑车源
            showList1.add("16"); // 修改时间（adate）
        } else {//新建 复制 上架车源
            showList1.add("0");
        }
        showList1.add("20"); //车辆信息（title）
        showList1.add("2");//车型
        if (isConfigPrice)
            showList1.add("3");//配置价
        showList1.add("4");//价格
        showList1.add("5");//颜色
        if (infoType > 1)
            showList1.add("1");//车源类型
        // Odd infoType values from 3 to 15 get no validity-period row. This matches the check in
        // submit that skips timelimit for the same values.
        if (infoType != 3 && infoType != 5 && infoType != 7 && infoType != 9 && infoType != 11 && infoType != 13 && infoType != 15)
            showList1.add("15"); // （timelimit）车源有效期
        CreateNewCarResourceBean.YxInfoBean yxInfo = this.yxInfo;//优选源存在则展示
        if (yxInfo != null && !TextUtils.isEmpty(yxInfo.getTitle())) {
            showList1.add("22");
        }
        showList1.add("0");
        showList1.add("21"); // 交易细节
        // Even infoType values get the location and formalities rows. Odd values 5 to 15 get
        // arrival time instead, and 3 gets the to-shop time row.
        if (infoType == 0 || infoType == 2 || infoType == 4 || infoType == 6 || infoType == 8 || infoType == 10 || infoType == 12 || infoType == 14) {
            showList1.add("14");//车源所在地 （city）
        }
        if (infoType == 0 || infoType == 1 || infoType == 2 || infoType == 3) {
            showList1.add("6");//销售区域
        }
        if (infoType >= 4) {
            showList1.add("7");//车架号
        }
        // quotes_type 2 from checkInputPrice shows the configuration row even when checkConfigure
        // did not turn it on.
        if (isShowPeizhi || quotes_type == 2) {
            showList1.add("8");//配置
        }
        if (infoType == 0 || infoType == 2 || infoType == 4 || infoType == 6 || infoType == 8 || infoType == 10 || infoType == 12 || infoType == 14) {
            showList1.add("10");//手续
        }
        if (infoType == 5 || infoType == 7 || infoType == 9 || infoType == 11 || infoType == 13 || infoType == 15) {
            showList1.add("9");//到港时间
        }

        if (infoType == 3) {
            showList1.add("13");//到店时间（toshoptime）
        }

        showList1.add("18");//排放标准
        if (infoType >= 4) {
            showList1.add("19");//环保是否公开
        }
        showList1.add("11");//图片/小视频
        showList1.add("12");//备注
    }

    /**
     * Turns each code in showList1 into a row map keyed by id, plus title, content, hint and flags
     * as strings for the adapter. Code 0 is a bare separator, and 20 and 21 are section titles. A
     * code with no branch here produces no row.
     */
    public void initTable() {
        // On a normal load, this is where the loading dialog shown by initView goes away.
        hideLoadingDialog();
        if (init2) {
            inputListItems = new ArrayList<Map<String, String>>();
        } else {
            inputListItems.clear();
        }

        for (int i = 0; i < showList1.size(); i++) {
            Map<String, String> listItem;
            // parseInt would throw on a non-numeric code, so showList1 must hold only the numeric
            // strings added by typeAndStatusOk.
            int index = Integer.parseInt(showList1.get(i));
            if (index == 17) {
                listItem = new HashMap<String, String>();
                listItem.put("id", "more_sep");
                listItem.put("content", "其他信息(选填)");
                inputListItems.add(listItem);
            } else if (index == 16) {
                listItem = new HashMap<String, String>();
                listItem.put("id", "adate");
                listItem.put("content", adate);
                inputListItems.add(listItem);
            } else if (index == 15) {
                listItem = new HashMap<String, String>();
                listItem.put("id", "timelimit");
                listItem.put("title", "车源有效期");
                listItem.put("content", timelimitShow);
                listItem.put("hint", "请选择车源有效期");
                inputListItems.add(listItem);
            } else if (index == 14) {
                Map<String, String> listItem2 = new HashMap<String, String>();
                listItem2.put("id", "city");
                listItem2.put("title", "车源所在地");
                listItem2.put("content", city);
                listItem2.put("isNoEdit", isCityEdit + "");
                listItem2.put("hint", "请填写车源所在地");
                inputListItems.add(listItem2);
            } else if (index == 13) {
                listItem = new HashMap<String, String>();
                listItem.put("id", "toshoptime");
                listItem.put("title", "到店时间");
                listItem.put("content", toshoptime);
                inputListItems.add(listItem);
            } else if (index == 12) {
                listItem = new HashMap<String, String>();
                listItem.put("id", "beizhu");
                listItem.put("title", "备注内容");
                listItem.put("content", beizhu);
                //控制标签是否显示
                if (isShowLabel) {
                    listItem.put("isShow", "1");
                } else {
                    listItem.put("isShow", "0");
                }
                inputListItems.add(listItem);
            } else if (index == 11) {
                listItem = new HashMap<String, String>();
                listItem.put("id", "photo");
                // An isVideoPower value other than 0 or 1 leaves the row with no title and no tip.
                if (isVideoPower == 0) {//仅图片
                    listItem.put("title", "图片");
                    listItem.put("tip", "上传的图片需为车辆详情");
                } else if (isVideoPower == 1) {//可上传小视频
                    listItem.put("title", "图片/小视频");
                    listItem.put("tip", "上传的小视频/图片需为车辆详情");
                }
                listItem.put("content", "");
                inputListItems.add(listItem);
            } else if (index == 10) {
                listItem = new HashMap<String, String>();
                listItem.put("id", "formalities");
                listItem.put("title", "手续");
                listItem.put("content", formalities);
                listItem.put("hint", "请选择手续");
                inputListItems.add(listItem);
            } else if (index == 9) {
                listItem = new HashMap<String, String>();
                listItem.put("id", "arrivaltime");
                listItem.put("title", "到港时间");
                listItem.put("content", arrivaltime);
                inputListItems.add(listItem);
            } else if (index == 8) {
                listItem = new HashMap<String, String>();
                listItem.put("id", "peizhi");
                listItem.put("title", "配置");
                listItem.put("content", peizhi);
                listItem.put("hint", "请填写配置");
                inputListItems.add(listItem);
            } else if (index == 7) {
                listItem = new HashMap<String, String>();
                listItem.put("id", "vin");
                listItem.put("title", "车架号");
                listItem.put("content", vin);
                inputListItems.add(listItem);
            } else if (index == 6) {
                listItem = new HashMap<String, String>();
                listItem.put("id", "salesregion");
                listItem.put("title", "销售区域");
                listItem.put("content", salesregion);
                listItem.put("isSaleRegionEdit", "" + isSaleRegionEdit);
                listItem.put("isNoEdit", "" + isProvinceEdit);
                listItem.put("hint", "请选择销售区域");
                inputListItems.add(listItem);
            } else if (index == 5) {
                listItem = new HashMap<String, String>();
                listItem.put("id", "color");
                listItem.put("title", "颜色");
                // Only the outer colour decides whether the field is filled; when it is set, the
                // row shows outer/inner.
                if (color.equals("")) {
                    listItem.put("content", "");
                } else {
                    listItem.put("content", color + "/" + insideColor);
                }
                listItem.put("hint", "请选择颜色");
                inputListItems.add(listItem);
            } else if (index == 4) {
                listItem = new HashMap<String, String>();
                listItem.put("id", "priceInput");
                listItem.put("title", "报价");
                // Type 1 when isConfigPrice is false and configPrice is "0", type 2 otherwise. For
                // example, isConfigPrice true with any configPrice gives 2.
                if (!isConfigPrice && configPrice.equals("0")) {
                    listItem.put("type", "1");
                } else {
                    listItem.put("type", "2");
                }
                listItem.put("priceType", "" + priceType);
                listItem.put("content", priceInput);
                listItem.put("hint", "请填写报价");
                inputListItems.add(listItem);
            } else if (index == 3) {
                listItem = new HashMap<String, String>();
                listItem.put("id", "configPrice");
                listItem.put("title", "配置价");
                if (!configPrice.equals("0")) {
                    listItem.put("content", configPrice);
                } else {
                    listItem.put("content", "");
                }
                listItem.put("hint", "请填写配置价");
                inputListItems.add(listItem);
            } else if (index == 2) {
                listItem = new HashMap<String, String>();
                listItem.put("id", "model");
                listItem.put("title", "对应车型");
                listItem.put("content", mname);
                listItem.put("modeType", "" + modeType);
                // When configPrice holds a value but no separate configuration-price row is in
                // use, the value is shown next to the model as content2.
                if (!configPrice.equals("0") && !isConfigPrice) {
                    listItem.put("content2", configPrice);
                } else {
                    listItem.put("content2", "");
                }
                inputListItems.add(listItem);
            } else if (index == 1) {
                listItem = new HashMap<String, String>();
                listItem.put("id", "typeAndStatus");
                listItem.put("content", "车源类型");
                inputListItems.add(listItem);
            } else if (index == 0) {
                listItem = new HashMap<String, String>();
                listItem.put("id", "sep");
                inputListItems.add(listItem);
            } else if (index == 18) {//排放标准
                listItem = new HashMap<String, String>();
                listItem.put("id", "emission_standard");
                listItem.put("content", "排放标准");
                inputListItems.add(listItem);
            } else if (index == 19) {//环保是否公开
                listItem = new HashMap<String, String>();
                listItem.put("id", "environmental_protection");
                listItem.put("content", "环保是否公开");
                inputListItems.add(listItem);
            } else if (index == 20) {//车辆信息标题
                listItem = new HashMap<String, String>();
                listItem.put("id", "title");
                listItem.put("title", "车辆信息");
                inputListItems.add(listItem);
            } else if (index == 21) {//交易细节标题
                listItem = new HashMap<String, String>();
                listItem.put("id", "title");
                listItem.put("title", "交易细节");
                inputListItems.add(listItem);
            } else if (index == 22) {//优选源
                listItem = new HashMap<String, String>();
                listItem.put("id", "preferred_source");
                // The whole yxInfo object is passed to the adapter as a Gson JSON string.
                listItem.put("content", yxInfo != null ? new Gson().toJson(yxInfo) : "");
                listItem.put("yxInfoSwitchIsOpened", yxInfoSwitchIsOpened + "");

                // status encodes the action: add 0, edit 1, copy 2, shangjia 3.
                if (TextUtils.equals(action, "add")) {
                    listItem.put("status", "0");
                } else if (TextUtils.equals(action, "edit")) {
                    listItem.put("status", "1");
                } else if (TextUtils.equals(action, "copy")) {
                    listItem.put("status", "2");
                } else if (TextUtils.equals(action, "shangjia")) {
                    listItem.put("status", "3");
                }
                // 期货：0，现车：1
                if (typeAndStatus == 0) {
                    listItem.put("futures", "0");
                } else if (typeAndStatus == 1) {
                    listItem.put("futures", "1");
                }

                // 标品：0，非标品：1
                if (TextUtils.isEmpty(mid) || TextUtils.equals(mid, "0")) {
                    listItem.put("isCustomModel", "1");
                } else {
                    listItem.put("isCustomModel", "0");
                }

                inputListItems.add(listItem);
            }
        }
        // The adapter is created once and only notified afterwards, since it keeps the same
        // inputListItems and labels lists that are refilled in place.
        if (init2) {
            adapter = new V40PublishCarAdapter(this, inputListItems, labels);
            list1.setAdapter(adapter);
            list1.setOnItemClickListener(new List1OnItemClickListener());
        } else {
            adapter.notifyDataSetChanged();
        }
        init2 = false;
    }

    /**
     * Camera output file. It is created before the capture intent so onActivityResult can upload
     * it by its path.
     */
    private File mTmpFile;

    /**
     * 选择
     */
    public void toPickPhoto() {
        // Media cannot be added until a listing type and a model are chosen. After that, at most
        // 10 items may exist in total, videos included.
        if (infoType == -1) {
            showDialog("请先选择车源类型");
        } else if (psid.equals("")) {
            showDialog("请先选择车型");
        } else {
            if (mediaBeans.size() >= 10) {
                showDialog("车源图片最多上传10张");
                return;
            }
            showSelectedItemDialog(this, isVideoPower, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    // Uses the same static 1.5 s debounce as the video menu.
                    if (isFastClick()) {
                        return;
                    }
                    if (position == 0) {
                        // 拍照
                        mTmpFile = FileUtils.createTmpFile(V40PublishCarActivity.this);
                        PermissionCheckUtil.checkSystemCameraAndStart(V40PublishCarActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                            @Override
                            public void onSuccess() {
                                try {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // resolveActivity returns null when no app can handle the
                                    // capture intent; a toast is shown instead of starting it.
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(V40PublishCarActivity.this, mTmpFile));
                                        startActivityForResult(intent, REQUEST_CAMERA);
                                    } else {
                                        ToastUtil.show(V40PublishCarActivity.this, getString(R.string.msg_no_camera));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if (position == 1) {
                        // 相册选择
                        PermissionCheckUtil.checkSystemCameraAndStart(V40PublishCarActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                            @Override
                            public void onSuccess() {
                                // Asks for as many photos as there are free slots: with 7 items
                                // already, 10 - 7 = 3. The 7 passed first matches the request code
                                // that onActivityResult handles as a photo selection.
                                photoDo(7, 10 - mediaBeans.size());
                            }
                        });
                    } else if (position == 2) {
                        // Position 2 only records an event; this method does nothing else for it.
                        CheEventTracker.onEvent("CH168_FBCY_BJ_TPXSP_SC_XSP_C");
                    }
                }
            });
        }
    }

    private static final int CLICK_TIME = 1500;
    private static long lastClickTime;

    /**
     * Returns true when less than 1500 ms have passed since the last accepted click. Example: a
     * click accepted at 0 ms makes a click at 1000 ms fail, and that rejected click does not move
     * lastClickTime, so a click at 1600 ms is accepted. Because the field is static, the time is
     * shared by every instance.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < CLICK_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Shows the add-media bottom sheet; isVideoPower is handed to BottomListPopupNoTitleView
     * together with the selection listener.
     */
    private void showSelectedItemDialog(Context context, int isVideoPower, OnSelectListener listener) {
        BottomListPopupNoTitleView view = new BottomListPopupNoTitleView(context, isVideoPower).setOnSelectListener(listener);
        new XPopup.Builder(context)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated() {

                    }
                })
                .hasShadowBg(true)
                .autoDismiss(true)
                .enableDrag(true)
                .moveUpToKeyboard(false)
                .dismissOnBackPressed(true)
                .asCustom(view)
                .show();
    }

    /**
     * The full menu, with re-upload, appears only for a video with status 2 when isVideoPower is
     * 1; otherwise the menu is play, delete and cancel. The listener in toShowImg matches on the
     * item text, not the position, so one listener works with both lists.
     */
    private void showVideoItemDialog(Context context, PublishCarMediaBean mediaBean, int isVideoPower, OnSelectListener listener) {
        String[] itemsBase = {"重新上传", "播放", "删除", "取消"};
        String[] itemsHW = {"播放", "删除", "取消"};

        String[] itemsFinal = mediaBean.getStatus() == 2 && isVideoPower == 1 ? itemsBase : itemsHW;

        BottomListPopupView view = new BottomListPopupView(this)
                .bindItemLayout(R.layout.costom_xpopup_adapter_text)
                .setStringData("", itemsFinal, null)
                .setCheckedPosition(-1)
                .setOnSelectListener(listener);
        new XPopup.Builder(context)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated() {

                    }
                })
                .hasShadowBg(true)
                .autoDismiss(true)
                .enableDrag(true)
                .moveUpToKeyboard(false)
                .dismissOnBackPressed(true)
                .asCustom(view)
                .show();
    }

    /**
     * Single-button notice about limiting visibility to the selected sales region; the button only
     * dismisses it.
     */
    public void showAlert() {
        V40CommonDialog dialog = new V40CommonDialog(this, R.style.dialog,
                "开启后，只有您选择的销售区域用户可以看见此车源，车源浏览量及电话点击量会减少哦~您也仍可再次关闭",
                (dlg, which) -> dlg.dismiss(), V40CommonDialog.DIALOG_TYPE_ONEBUTTON).setTitle("提示").setButton2Text("我知道了");
        dialog.show();
    }

    /**
     * Resets the form to empty values; isAll true also clears the model and every price field.
     * Label selections are cleared in place rather than by replacing the list, so the list the
     * adapter holds keeps its entries.
     */
    private void clearData(Boolean isAll) {
        // isAll 为 true 时同时清空车型和价格
        if (isAll) {
            isConfigPrice = false;
            priceType = 0;
            configPrice = "0";
            priceInput = "";
            psid = "";
            mid = "";
            mname = "";
        }

        salesregion = "";
        isShowSaleregion = false;
        issaleregion = "0";
        color = "";
        insideColor = "";
        zdycolor = "0";
        zdyinsidecolor = "0";
        proviceid = "";
        cityid = "";
        emission_standard = "0";//排放标准清空
        environmental_protection = "0";//环保是否公开
        vin = "";
        arrivaltime = "";
        toshoptime = "";
        formalities = "";
        city = "";
        beizhu = "";
        adate = "";
        timelimit = "";
        timelimitShow = "";
        peizhi = "";
        if (labels != null && !labels.isEmpty()) {
            Iterator<V40PublishCarAdapter.LabelItemModel> iterator = labels.iterator();
            while (iterator.hasNext()) {
                iterator.next().isSelected = false;
            }
        }
        // mediaBeans gets a new list and mVid is cleared, so no earlier media is submitted.
        mediaBeans = new ArrayList<>();
        mVid = "";
    }

    /**
     * The first call only uses up isFirstCheckPrice and shows nothing. Later calls show the tip
     * with an empty confirm action.
     */
    private void showPriceDialog(String tip) {
        if (isFirstCheckPrice) {
            isFirstCheckPrice = false;
            return;
        }
        DialogUtils.showDialog(this, "提示", tip, () -> {

        });
    }

    /**
     * 弹出取消页面确认对话框
     */
    private void showReturnDialog() {
        // Confirm runs clickBack and then finishes; both buttons dismiss the dialog.
        commonDialog = new CommonDialog(this, "取消后，页面将不会被保存，\n确认取消吗？", (dialog, isConfirm) -> {
            commonDialog.dismiss();
            if (isConfirm) {
                clickBack();
                finish();
            }
        }).setNegativeButton("取消").setPositiveButton("确定");
        commonDialog.show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Edit screens keep the default back handling. Other actions turn the back key into the
        // discard prompt and consume the event.
        if (isEdit) {
            return super.onKeyUp(keyCode, event);
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showReturnDialog();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a dialog: type,
     * model, configuration price, price, colour, validity period, yxInfo reason, then required
     * remark. It then disables the top-right button and builds the request. A response can open
     * price dialogs, confirm dialogs or an onboarding dialog, or end in success.
     */
    private void submit() {
        hideKeyboard();
        if (infoType == -1) {
            showDialog("请选择车源类型");
            return;
        } else if (mname.equals("")) {
            showDialog("请选择车型");
            return;
        } else if (isConfigPrice && (configPrice.equals("0") || configPrice.equals(""))) {
            showDialog("请填写配置价");
            return;
        } else if (isConfigPrice && (isFloathString(configPrice) == -1 && !configPrice.equals(""))) {
            showDialog("请填写配置价");
            return;
        } else if (isConfigPrice && !configPrice.equals("") && Float.valueOf(configPrice) > 10000) {
            showDialog("输入配置价过高，请注意单位是万元");
            return;
        } else if (priceInput.equals("")) {
            showDialog("请填写报价");
            return;
        } else if (isFloathString(priceInput) == -1) {
            if (priceType == 1) {
                showDialog("请输入正确的优惠点数");
            } else if (priceType == 2) {
                showDialog("请输入正确的优惠钱数");
            } else if (priceType == 3) {
                showDialog("请输入正确的加价钱数");
            } else {
                showDialog("请输入正确的价格");
            }
            return;
        } else if ((configPrice.equals("0") || configPrice.equals("")) && Float.valueOf(priceInput) > 10000) {
            showDialog("输入价格过高，请注意单位是万元");
            return;
        } else if (color.equals("") || insideColor.equals("")) {
            showDialog("请选择颜色");
            return;
        } else if (!(infoType == 3 || infoType == 5 || infoType == 7 || infoType == 9 || infoType == 11 || infoType == 13 || infoType == 15) && timelimit.equals("")) {
            showDialog("请选择车源有效期");
            return;
        }

        //优选源选项
        if (yxInfo != null && yxInfo.getBtn() == 1) {
            String reason = "";
            for (CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean bean : yxInfo.getReason().getList()) {
                if (bean.getSelected() == 1) {
                    reason = TextUtils.equals(bean.getType(), "user") ? bean.getContent() : bean.getValue();
                    break;
                }
            }
            if (TextUtils.isEmpty(reason)) {
                showDialog("请选择申请理由");
                return;
            }
        }

        boolean requiredStatus = false;
        //选中的标签要求填写备注
        if (TextUtils.isEmpty(beizhu)) {
            for (int i = 0; i < labels.size(); i++) {
                if (labels.get(i).isSelected && labels.get(i).remarkRequired == 1) {
                    requiredStatus = true;
                    break;
                }
            }
        }

        if (requiredStatus) {
            showDialog("请输入备注");
            return;
        }

        showProgressLoading("正在发布...");
        rightButton.setClickable(false);
        Map map = new HashMap();
        map.put("mode", "" + infoType);
        map.put("psid", psid);
        map.put("mid", mid);
        map.put("title", mname);
        if (isConfigPrice) {
            map.put("config_price", configPrice);
        } else {
            map.put("config_price", "0");
        }
        map.put("price_type", "" + priceType);
        map.put("price_input", priceInput);
        map.put("color", color);
        map.put("insidecolor", insideColor);
        map.put("zdycolor", zdycolor);
        map.put("zdyinsidecolor", zdyinsidecolor);
        map.put("salesregion", salesregion);
        map.put("proviceid", proviceid);
        map.put("cityid", cityid);
        map.put("configure", peizhi);
        map.put("vin", vin);
        map.put("arrivaltime", arrivaltime);
        map.put("toshoptime", toshoptime);
        map.put("formalities", formalities);
        map.put("remark", beizhu);
        map.put("city", city);
        map.put("timelimit", timelimit);
        map.put("emission", emission_standard);//排放标准
        map.put("hbgk", environmental_protection);//环保是否公开
        map.put("issaleregion", issaleregion);

        // Only image paths go into img, as a JSON array; a video is sent separately as video_id.
        String imgListStr = "";
        if (mediaBeans != null) {
            List<String> imageList = new ArrayList<>();
            for (PublishCarMediaBean bean : mediaBeans) {
                if (TextUtils.equals(bean.getType(), "image")) {
                    imageList.add(bean.getImage());
                }
            }

            Gson gson = new Gson();
            imgListStr = gson.toJson(imageList);
        }

        map.put("img", imgListStr);
        // 标签
        if (adapter != null && isShowLabel) {
            String content = com.melrenia.wellevio.utils.TextUtils.changeListToString(adapter.getSelectedLabels(), "|");
            map.put("label", content); // 标签
        }

        // 新增车源/复制新增
        if (action.equals("add") || action.equals("copy")) {
            map.put("c", "publish");
            map.put("m", "pubAdd");
            if (action.equals("add")) {
                map.put("fromType", "1");
            } else if (action.equals("copy")) {
                map.put("fromType", "2");
                map.put("infoId", "" + carID);
            }
        } else {
            map.put("c", "publish");
            map.put("m", "pubEdit");/// 修改车源
            map.put("infoId", carID);
            if (action.equals("shangjia")) {
                map.put("fromType", "2");
            } else {
                map.put("fromType", "1");
            }
            map.put("timelimitChange", timelimitChange);
        }

        // The reason is looked up again in the same way as during validation, which already
        // required it to be non-empty.
        if (yxInfo != null && yxInfo.getBtn() == 1) {//1：开启
            map.put("isYx", "1");
            String reason = "";
            for (CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean bean : yxInfo.getReason().getList()) {
                if (bean.getSelected() == 1) {
                    reason = TextUtils.equals(bean.getType(), "user") ? bean.getContent() : bean.getValue();
                    break;
                }
            }
            map.put("yxReason", reason);
        } else {
            map.put("isYx", "0");
        }

        if (!TextUtils.isEmpty(mVid)) {
            map.put("video_id", mVid);//视频id
        }
        // These maps are merged last, so their keys override same-named fields built above.
        if (!otherParams.isEmpty()) {
            map.putAll(otherParams);
        }
        if (!errMsgMap.isEmpty()) {
            map.putAll(errMsgMap);
        }

        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    //价格提示框逻辑
                    if (jsonObject.has("l") && jsonObject.getJSONObject("l").has("dialog")) {
                        JSONObject dialogStatus = jsonObject.getJSONObject("l").getJSONObject("dialog");
                        PublishCarSubmitDialogBean publishDialogStatusBean = gson.fromJson(dialogStatus.toString(), PublishCarSubmitDialogBean.class);
                        if (TextUtils.equals(publishDialogStatusBean.getType(), "belowPriceDialog")) {//低价提示
                            showDownTipDialog(publishDialogStatusBean);
                        } else if (TextUtils.equals(publishDialogStatusBean.getType(), "abovePriceDialog")) {//高价提示
                            showUpTipDialog(publishDialogStatusBean);
                        }
                    } else if (jsonObject.has("l") && jsonObject.optJSONObject("l").has("confimInfo")) {
                        String confimInfo = jsonObject.optJSONObject("l").optString("confimInfo");
                        ConfirmMsgBean confirmMsgBean = new Gson().fromJson(confimInfo, ConfirmMsgBean.class);
                        // For this key, the callback's false branch records checkSameInfo as "1"
                        // and submits again; the true branch does nothing here.
                        if (TextUtils.equals(confirmMsgBean.getSubmitKey(), "checkSameInfoYx")) {//车源重复占用优选源
                            String titleStr = "提示";
                            if (!TextUtils.isEmpty(confirmMsgBean.getTitle())) {
                                titleStr = confirmMsgBean.getTitle();
                            }
                            new CommonDialogClose(V40PublishCarActivity.this, confirmMsgBean.getContent(), (dialog, isConfirm) -> {
                                if (!isConfirm) {
                                    errMsgMap.put("checkSameInfo", "1");
                                    submit();
                                    dialog.dismiss();
                                    CheEventTracker.onEvent("CH168_APP_CY_FBCY_THCY");
                                }
                            }).setTitle(titleStr)
                                    .setLeftButton(confirmMsgBean.getCancelButMsg())
                                    .setRightButton(confirmMsgBean.getSubmitButMsg())
                                    .setCloseVisibility(1)
                                    .show();
                        } else if (TextUtils.equals(confirmMsgBean.getSubmitKey(), "belowPricePub")) {
                            String titleStr = "提示";
                            if (!TextUtils.isEmpty(confirmMsgBean.getTitle())) {
                                titleStr = confirmMsgBean.getTitle();
                            }
                            new CommonDialogClose(V40PublishCarActivity.this, confirmMsgBean.getContent(), (dialog, isConfirm) -> {
                                if (isConfirm) {
                                    CheEventTracker.onEvent("CH168_CYGL_JGBQTC_QX");
                                } else {
                                    errMsgMap.put("belowPricePubStatus","1");
                                    submit();
                                    dialog.dismiss();
                                    CheEventTracker.onEvent("CH168_CYGL_JGBQTC_JXFB");
                                }
                            }).setTitle(titleStr)
                                    .setLeftButton(confirmMsgBean.getCancelButMsg())
                                    .setRightButton(confirmMsgBean.getSubmitButMsg())
                                    .setCloseVisibility(1)
                                    .show();
                        } else {
                            // For any other submitKey that has content, the key itself is recorded
                            // before the next submit, so the new request carries it.
                            if (!TextUtils.isEmpty(confirmMsgBean.getContent())) {
                                String titleStr = "提示";
                                if (!TextUtils.isEmpty(confirmMsgBean.getTitle())) {
                                    titleStr = confirmMsgBean.getTitle();
                                }
                                //没有取消按钮文案时只显示一个按钮
                                boolean isSingleBtn = TextUtils.isEmpty(confirmMsgBean.getCancelButMsg());
                                // With no cancel text, only the right-button text is set and the
                                // left side is hidden; the false branch records the key as "1" and
                                // submits again.
                                if (isSingleBtn) {
                                    CommonDialogClose dialogClose = new CommonDialogClose(V40PublishCarActivity.this, confirmMsgBean.getContent(), (dialog, isConfirm) -> {
                                        if (isConfirm) {
                                            Log.i("TAG", "左侧按钮已隐藏");
                                        } else {
                                            errMsgMap.put(confirmMsgBean.getSubmitKey(), "1");
                                            submit();
                                            dialog.dismiss();
                                            CheEventTracker.onEvent("CH168_APP_CY_FBCY_THCY");
                                        }
                                    }).setTitle(titleStr)
                                            .setRightButton(confirmMsgBean.getSubmitButMsg())
                                            .setLeftVisibilty(0)
                                            .setRightVisibility(1)
                                            .setCloseVisibility(1);
                                    dialogClose.show();
                                } else {
                                    // Here the submit text sits on the left and the cancel text on
                                    // the right. The true branch records the key as "1" and
                                    // submits again. The false branch sends checkSameInfo as "0"
                                    // and submits again, and for any other key it empties
                                    // errMsgMap without submitting.
                                    CommonDialogClose dialogClose = new CommonDialogClose(V40PublishCarActivity.this, confirmMsgBean.getContent(), (dialog, isConfirm) -> {
                                        if (isConfirm) {
                                            errMsgMap.put(confirmMsgBean.getSubmitKey(), "1");
                                            submit();
                                            CheEventTracker.onEvent("CH168_APP_CY_FBCY_THCY");
                                        } else {
                                            if ("checkSameInfo".equals(confirmMsgBean.getSubmitKey())) {
                                                errMsgMap.put(confirmMsgBean.getSubmitKey(), "0");
                                                submit();
                                                dialog.dismiss();
                                            } else {
                                                errMsgMap.clear();
                                            }
                                            CheEventTracker.onEvent("CH168_APP_CY_FBCY_CXFB");
                                        }
                                    }).setTitle(titleStr)
                                            .setLeftButton(confirmMsgBean.getSubmitButMsg())
                                            .setRightButton(confirmMsgBean.getCancelButMsg())
                                            .setCloseVisibility(1);
                                    dialogClose.show();
                                }
                            }
                        }
                    } else if (jsonObject.has("l") && jsonObject.getJSONObject("l").has("confimInfoNew")) {//入驻提示
                        JSONObject dialogStatus = jsonObject.getJSONObject("l").getJSONObject("confimInfoNew");
                        PublishCarCkDialogBean ckDialogBean = gson.fromJson(dialogStatus.toString(), PublishCarCkDialogBean.class);
                        showCkzqRuzhuDialog(ckDialogBean);
                    } else {
                        // No dialog key means the publish went through: RESULT_OK is reported,
                        // then the screen finishes with a toast when e is "0", or with a dialog
                        // showing the c text otherwise.
                        setResult(Activity.RESULT_OK, intent);
                        if (action.equals("add")) {
                            global.setReAddCar(true);
                        }
                        if (jsonObject.optString("e").equals("0")) {
                            showToastFinish(jsonObject.optString("c"));
                        } else {
                            showDialogFinish(jsonObject.optString("c"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
                rightButton.setClickable(true);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                disProgressLoading();
                rightButton.setClickable(true);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * This dialog cannot be dismissed by back or by tapping outside. Option 1 also opens the route
     * from getRightButRoute. Both choices set RESULT_OK, mark an added car for add, and finish.
     */
    private void showCkzqRuzhuDialog(PublishCarCkDialogBean ckDialogBean) {
        XPopupCkzqRuZhuDialog relegationSaleDialog = new XPopupCkzqRuZhuDialog(this, ckDialogBean, new XPopupCkzqRuZhuDialog.DialogClickLinsenter() {
            @Override
            public void onMenuClick(int menuType) {
                if (menuType == 1) {
                    CheEventTracker.onEvent("CH168_CYGL_RZTC_LJRZC");//立即入驻车行
                    Router.start(getContext(), ckDialogBean.getRightButRoute());
                    setResult(Activity.RESULT_OK, intent);
                    if (action.equals("add")) {
                        global.setReAddCar(true);
                    }
                } else {
                    setResult(Activity.RESULT_OK, intent);
                    if (action.equals("add")) {
                        global.setReAddCar(true);
                    }

                }
                showToastFinish("");
            }
        });
        new XPopup.Builder(this)
                .maxWidth(ScreenUtils.getScreenWidth(this))
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(relegationSaleDialog)
                .show();
    }

    /**
     * Shared by both price dialogs, so a remark returned with request code 22222 can be passed
     * into whichever one is open.
     */
    private PublishCarPriceTipDialog dialog;

    /**
     * 低价提示框
     *
     * @param dialogBean
     */
    private void showDownTipDialog(PublishCarSubmitDialogBean dialogBean) {
        // Binding happens in onCreated, once the popup has been created. Position 0 appends the
        // labels ticked in the dialog to labels, passes the list to the adapter, submits again and
        // logs the labels.
        dialog = new PublishCarPriceTipDialog(getContext());
        new XPopup.Builder(getContext())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated() {
                        super.onCreated();
                        // formatLabelData gives new unselected models, so only labels ticked in
                        // this dialog are added.
                        dialog.bind(formatLabelData(dialogBean.getLabels()), dialogBean, beizhu);
                        dialog.setListener((beans, position) -> {
                            if (position == 0) {
                                for (int i = 0; i < beans.size(); i++) {
                                    if (beans.get(i).isSelected) {
                                        labels.add(beans.get(i));
                                    }
                                }
                                adapter.changeLabels(labels);
                                submit();
                                dialog.dismiss();

                                Map<String, String> map = new HashMap<>();
                                map.put("title", gson.toJson(labels));
                                CheEventTracker.onEvent("CH168_FBCY_BJ_TS_TJBQ_C", map);
                            }
                        });
                    }
                })
                .hasShadowBg(true)
                .autoDismiss(true)
                .enableDrag(true)
                .asCustom(dialog)
                .show();
    }

    /**
     * 高价提示框
     */
    private void showUpTipDialog(PublishCarSubmitDialogBean dialogBean) {
        // Same flow as the low-price dialog, but built with the constructor flag true and without
        // the event log.
        dialog = new PublishCarPriceTipDialog(getContext(), true);
        new XPopup.Builder(getContext())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated() {
                        super.onCreated();
                        dialog.bind(formatLabelData(dialogBean.getLabels()), dialogBean, beizhu);
                        dialog.setListener((beans, position) -> {
                            if (position == 0) {
                                for (int i = 0; i < beans.size(); i++) {
                                    if (beans.get(i).isSelected) {
                                        labels.add(beans.get(i));
                                    }
                                }
                                adapter.changeLabels(labels);
                                submit();
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .hasShadowBg(true)
                .autoDismiss(true)
                .enableDrag(true)
                .asCustom(dialog)
                .show();
    }

    /**
     * Shows the tip with an empty first action. The second action posts pubAdd with only the given
     * mid and ignores the response.
     */
    private void showPriceTipDialog(String content, String mid) {
        showDialog("提示", content, "", "知道了", () -> {

        }, () -> {
            HashMap<String, Object> params = new HashMap<>(3);

            params.put("c", "publish");
            params.put("m", "pubAdd");
            params.put("mid", mid);

            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
                @Override
                public void success(String response) {

                }

                @Override
                public void hitLoading() {

                }
            });
        }, true);
    }

    /**
     * Paths of the photos waiting to upload; photo_order is the index of the next one.
     */
    private ArrayList<String> mSelectPath;

    private int photo_order = 0;
    private boolean isFinish = true;

    /**
     * Uploads mSelectPath entries one at a time: each success adds an image item and calls itself
     * for the next index. Only a call with what 0 opens the progress dialog, so it opens once for
     * the first photo. Example with 3 paths: indices 0, 1 and 2 upload, then photo_order 3 equals
     * the size and loading stops.
     */
    private void saveImage(int what) {
        byte[] photoBytes = ImageUtils.bitmapToByte(ImageUtils.loadBitmap(mSelectPath.get(photo_order)));
        if (!isFinish) {
            return;
        }
        // The bitmap is loaded first; a null byte array ends the chain and hides the progress
        // dialog.
        if (photoBytes == null) {
            disProgressLoading();
            return;
        }

        if (what == 0) {
            showProgressLoading("上传图片...");
        }

        AjaxParams params = new AjaxParams();
        params.put("c", "upload");
        params.put("m", "upload");
        params.put("filedata", new ByteArrayInputStream(photoBytes), "wellevio", "image/*");
        NetWorkUtils.upload("", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // s 0 logs out, and s 1 shows the c message and ends the chain. Any other
                    // value counts as success, carrying path, url and url_big.
                    if (jsonObject.getInt("s") == 0) {
                        logout();
                    } else if (jsonObject.getInt("s") == 1) {
                        disProgressLoading();
                        showDialog(jsonObject.getString("c"));
                    } else {
                        PublishCarMediaBean bean = new PublishCarMediaBean();
                        bean.setType("image");
                        bean.setImage(jsonObject.optString("path"));
                        bean.setImageUrl(jsonObject.optString("url"));
                        bean.setImageUrlBig(jsonObject.optString("url_big"));
                        mediaBeans.add(bean);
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
                // A failed upload ends the chain, so the remaining photos are not uploaded.
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Index passed from delPicture and toShowImg to delImg, which reads this field rather than
     * taking a parameter.
     */
    private int actionOrder;

    /**
     * Ignores an index past the end of the list. A video whose status is not 2 needs confirmation
     * first, with button value 2; a status-2 video or an image is removed at once. Deleting a
     * video also clears mVid, so submit no longer sends video_id.
     */
    public void delPicture(int actionOrder) {//动作编号
        if (mediaBeans.size() <= actionOrder) {
            return;
        }
        PublishCarMediaBean bean = mediaBeans.get(actionOrder);
        if (TextUtils.equals(bean.getType(), "video")) {
            if (bean.getStatus() != 2) {
                showDialog("提示", "确定要删除这个视频吗?", "取消", "确认", new V40CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int confirm) {
                        dialog.dismiss();
                        if (confirm == 2) {
                            CheEventTracker.onEvent("CH168_FBCY_BJ_TPXSP_SCTC_QR_C");//删除视频确认按钮
                            mVid = "";
                            V40PublishCarActivity.this.actionOrder = actionOrder;
                            delImg();
                        }
                    }
                });
            } else {
                mVid = "";
                this.actionOrder = actionOrder;
                delImg();
            }
        } else {
            this.actionOrder = actionOrder;
            delImg();
        }
    }

    /**
     * A video opens the action menu; any other item opens the large-photo viewer with image URLs
     * only. page is moved down by one when any video is present. For example, with items video,
     * image, image, a tap on index 2 opens page 1.
     */
    public void toShowImg(int actionOrder) {
        if (mediaBeans.size() > actionOrder && TextUtils.equals(mediaBeans.get(actionOrder).getType(), "video")) {
            int position = actionOrder;
            showVideoItemDialog(this, mediaBeans.get(actionOrder), isVideoPower, new OnSelectListener() {
                @Override
                public void onSelect(int index, String text) {
                    if (isFastClick()) {
                        return;
                    }
                    if (TextUtils.equals(text, "重新上传")) {//重新选择
                        CheEventTracker.onEvent("CH168_FBCY_BJ_TPXSP_SLT_CXSC_C");
                        toPickPhoto();
                    } else if (TextUtils.equals(text, "播放")) {
                    } else if (TextUtils.equals(text, "删除")) {
                        // position is captured as a local, so the listener deletes the item the
                        // menu was opened for.
                        delPicture(position);
                    } else if (TextUtils.equals(text, "取消")) {
                    }
                }
            });
        } else {//跳转到图片预览
            this.actionOrder = actionOrder;
            Intent intent = new Intent(this, V40PhotoLargeActivity.class);
            boolean isHasVideo = false;
            List<String> listUrl = new ArrayList<>();
            for (PublishCarMediaBean bean : mediaBeans) {
                if (TextUtils.equals(bean.getType(), "image")) {
                    listUrl.add(bean.getImageUrlBig());//大图地址
                } else {
                    isHasVideo = true;
                }
            }
            actionOrder = isHasVideo ? actionOrder - 1 : actionOrder;
            intent.putStringArrayListExtra("picUrl", (ArrayList<String>) listUrl);
            intent.putExtra("page", actionOrder);
            startActivity(intent);
        }
    }

    /**
     * Removes the item at actionOrder, so that field must be set before the call.
     */
    public void delImg() {
        mediaBeans.remove(actionOrder);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code matches a picker started from the row click listener, and its extras
        // are written into fields; onResume draws the rows again afterwards.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A new model clears the price input and works out infoType again before asking
            // checkConfigure for that model's settings.
            if (requestCode == 2) {//修改车型
                adapter.mIsFirstClickLabels = true;
                psid = data.getExtras().getString("psid");
                mid = data.getExtras().getString("mid");
                mname = data.getExtras().getString("mname");
                isConfigPrice = data.getExtras().getBoolean("isConfigPrice");
                configPrice = data.getExtras().getString("configPrice");
                priceType = data.getExtras().getInt("priceType");
                mChangeGuidePriceMsg = data.getExtras().getString("changeGuidePriceMsg");
                priceInput = "";
                modeType = data.getExtras().getInt("newmode");
                infoType = Dictionary.mapModeAndStatus(typeAndStatus, modeType);
                checkConfigure();
            } else if (requestCode == 3) {//颜色
                color = data.getExtras().getString("color");
                insideColor = data.getExtras().getString("insideColor");
                zdycolor = data.getExtras().getString("zdycolor");
                zdyinsidecolor = data.getExtras().getString("zdyinsidecolor");
            } else if (requestCode == 4) {//销售区域
                salesregion = data.getExtras().getString("content");
                proviceid = data.getExtras().getString("proviceid");
                cityid = data.getExtras().getString("cityid");
                // A region picked by hand resets issaleregion to "0".
                issaleregion = "0";
                isShowSaleregion = data.getExtras().getBoolean("isShowSaleregion");

            } else if (requestCode == 5) {//配置
                peizhi = data.getExtras().getString("content");
            } else if (requestCode == 6) {//到港时间
                arrivaltime = data.getExtras().getString("content");
            } else if (requestCode == 7) {//选照片
                // A photo selection and a camera capture both reset photo_order to 0 and start the
                // upload chain.
                mSelectPath = data.getStringArrayListExtra("select_result");
                photo_order = 0;
                saveImage(0);
            } else if (requestCode == 8) {//手续
                formalities = data.getExtras().getString("content");
            } else if (requestCode == 9) {//输入价格
                priceInput = data.getExtras().getString("priceInput");
                priceType = data.getExtras().getInt("priceType");
                // A new price triggers checkInputPrice, which rebuilds the labels for that price.
                checkInputPrice();
            } else if (requestCode == 10) {//到店时间
                toshoptime = data.getExtras().getString("content");
            } else if (requestCode == 11) {//城市
                city = data.getExtras().getString("content");
            } else if (requestCode == 12) {//修改车源有效期
                timelimit = data.getExtras().getString("timelimit");
                timelimitShow = data.getExtras().getString("timelimitShow");
                timelimitChange = "1";//标记车源有效期是否修改
            } else if (requestCode == REQUEST_CAMERA) {
                mSelectPath = new ArrayList<>();
                if (mTmpFile != null) {
                    mSelectPath.add(mTmpFile.getAbsolutePath());
                    photo_order = 0;
                    saveImage(0);
                }
            } else if (requestCode == 22222) {//设置车辆备注
                if (data.getExtras() != null) {
                    String remark = data.getExtras().getString("content");
                    System.out.println("22222=" + remark);
                    beizhu = remark;
                    if (dialog != null) {
                        dialog.setEditTextSuc(remark);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Checked separately from the block above: a RESULT_OK with code 1001 submits again.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {//提交数据
            submit();
        }
    }

    /**
     * Handles a row tap by the id string stored in the row view's tag. Every row except the model
     * row needs a model to be chosen first.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
            String id = (String) view.getTag();
            list1.clearFocus();
            if (!action.equals("add")) {
                if (action.equals("edit")) {
                    if (id.equals("timelimit")) {
                        CheEventTracker.onEvent("CH168_APP_CY_BJCY_XGYXQ");
                    }
                }
            }

            if (!id.equals("model") && TextUtils.isEmpty(psid)) {
                showDialog("请先选择车型");
            } else if (id.equals("model")) { // 车型
                // The model cannot change for edit and shangjia. Otherwise, when a field is
                // already filled, the user must confirm clearData(false), which keeps the model
                // and price fields, before the picker opens.
                if (action.equals("edit") || action.equals("shangjia")) {
                    showDialog("编辑车源信息时不能修改车型");
                } else if (!configPrice.endsWith("0") || !priceInput.equals("") || !color.equals("") || !insideColor.equals("") ||
                        !vin.equals("") || !salesregion.equals("") || !peizhi.equals("") || !arrivaltime.equals("") ||
                        !formalities.equals("") || !beizhu.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(V40PublishCarActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("修改车型信息，将清空之前填写的内容。确定继续？");
                    builder.setCancelable(false);
                    builder.setPositiveButton("确定", (dialogInterface, i) -> {
                        clearData(false);
                        Intent intentData = new Intent(V40PublishCarActivity.this, V40PublishCarPickModeIndexActivity.class);
                        startActivityForResult(intentData, 2);
                    });
                    builder.setNegativeButton("取消", (dialogInterface, i) -> {
                    });
                    builder.create().show();

                } else {
                    Intent intentData = new Intent(V40PublishCarActivity.this, V40PublishCarPickModeIndexActivity.class);
                    intentData.putExtra("infoType", infoType);
                    startActivityForResult(intentData, 2);
                }
            } else if (id.equals("color")) { // 颜色
                Intent intentData = new Intent(V40PublishCarActivity.this, V40PublishCarPickColorActivity.class);
                intentData.putExtra("mid", mid);
                startActivityForResult(intentData, 3);
            } else if (id.equals("salesregion")) { // 销售区域
                // A locked province (isProvinceEdit 1) ignores the tap, as a locked city
                // (isCityEdit 1) does further down.
                if (isProvinceEdit == 1) {
                    return;
                }
                Intent intentData = new Intent(V40PublishCarActivity.this, V40PublishCarPickCommonActivity.class);
                intentData.putExtra("pID", psid);
                intentData.putExtra("title", "销售区域");
                intentData.putExtra("type", "salesregion");
                startActivityForResult(intentData, 4);
            } else if (id.equals("peizhi")) { // 配置
                Intent intentData = new Intent(V40PublishCarActivity.this, V40PublishCarPickPeizhiActivity.class);
                intentData.putExtra("infoType", infoType);
                intentData.putExtra("psid", psid);
                intentData.putExtra("mname", mname);
                intentData.putExtra("fromType", "");
                intentData.putExtra("peizhi", peizhi);
                intentData.putExtra("title", "配置");
                startActivityForResult(intentData, 5);
            } else if (id.equals("arrivaltime")) { // 到港时间
                Intent intentData = new Intent(V40PublishCarActivity.this, V40PublishCarPickArrivaltimeActivity.class);
                intentData.putExtra("arrivaltime", arrivaltime);
                startActivityForResult(intentData, 6);
            } else if (id.equals("formalities")) { // 手续
                Intent intentData = new Intent(V40PublishCarActivity.this, V40PublishCarPickCommonActivity.class);
                intentData.putExtra("pID", "" + infoType);
                intentData.putExtra("title", "选择手续");
                intentData.putExtra("type", "formalities");
                startActivityForResult(intentData, 8);
            } else if (id.equals("priceInput")) { // 报价
                Intent intentData = new Intent(V40PublishCarActivity.this, V40PublishCarPickPriceInputActivity.class);
                intentData.putExtra("priceType", priceType);
                intentData.putExtra("priceInput", priceInput);
                intentData.putExtra("changeGuidePriceMsg", mChangeGuidePriceMsg);
                // Same rule as the model row: a configPrice value with no separate
                // configuration-price row is passed; otherwise an empty string is passed.
                if (!configPrice.equals("0") && !isConfigPrice) {
                    intentData.putExtra("configPrice", configPrice);
                } else {
                    intentData.putExtra("configPrice", "");
                }
                startActivityForResult(intentData, 9);
            } else if (id.equals("toshoptime")) { // 到店时间
                Intent intentData = new Intent(V40PublishCarActivity.this, V40PublishCarPickToshoptimeActivity.class);
                intentData.putExtra("toshoptime", toshoptime);
                startActivityForResult(intentData, 10);
            } else if (id.equals("city")) { // 城市
                if (isCityEdit == 1) {
                    return;
                }
                Intent intentData = new Intent(V40PublishCarActivity.this, V40PublishCarPickCityActivity.class);
                intentData.putExtra("city", city);
                intentData.putExtra("fromType", "");
                startActivityForResult(intentData, 11);
            } else if (id.equals("timelimit")) { // 车源有效期
                Intent intentData = new Intent(V40PublishCarActivity.this, V40PublishCarPickCommonActivity.class);
                intentData.putExtra("pID", "" + infoType);
                intentData.putExtra("title", "选择有效期");
                intentData.putExtra("type", "timelimit");
                // carID is passed only when it is non-empty, which is never the case for add.
                if (!TextUtils.isEmpty(carID)) {
                    intentData.putExtra("carID", carID);
                }
                startActivityForResult(intentData, 12);
            }
        }
    }

    /**
     * Wraps the server label beans as unselected LabelItemModel entries, keeping their order.
     */
    private List<V40PublishCarAdapter.LabelItemModel> formatLabelData(List<CarSourceCommonLabelsBean> labels) {
        List<V40PublishCarAdapter.LabelItemModel> list = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            String content = labels.get(i).value;
            String subtitle = labels.get(i).subtitle;
            String desc = labels.get(i).desc;
            String descTag = labels.get(i).descTag;
            String descTitle = labels.get(i).descTitle;
            String group = labels.get(i).group;
            int requiredInt = labels.get(i).remarkRequired;
            list.add(new V40PublishCarAdapter.LabelItemModel(content, subtitle, desc, descTag, descTitle, group, false, requiredInt));
        }
        return list;
    }

    /**
     * Returns 0 when str is non-empty and every character is an ASCII digit, and -1 otherwise; ""
     * and "-3" both give -1.
     */
    private int isNumberString(String str) {
        String NUMBER = "0123456789";
        if (str.length() > 0) {
            for (int i = 0; i < str.length(); i++) {
                if (!NUMBER.contains(str.substring(i, i + 1))) {
                    return -1;
                }
            }
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * Accepts digits with one dot that has digits on both sides: "12.5" gives 0, while ".5" and
     * "1.2.3" give -1. "12." gives -1 because split drops the trailing empty part, leaving one
     * piece.
     */
    private int isFloathString(String str) {
        if (!str.contains(".")) {
            return isNumberString(str);
        }
        String[] strArray = str.split("\\.");
        if (strArray.length != 2) {
            return -1;
        }

        if (isNumberString(strArray[0]) == 0 && (isNumberString(strArray[1]) == 0)) {
            return 0;
        }

        return -1;
    }

    /**
     * Replaces yxInfo and renders again, so the yxInfo row appears or disappears to match.
     */
    public void setYxInfo(CreateNewCarResourceBean.YxInfoBean yxInfo) {
        this.yxInfo = yxInfo;
        typeAndStatusOk();
        initTable();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a bottom sheet of yxInfo reason entries, with a title and two button texts; the
     * listener receives the choice.
     */
    public void showBottomListDialog(Context context, String title, String leftBtnTxt, String rightBtnTxt, List<CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean> list, OnSelectListener listener) {
        com.melrenia.wellevio.view.BottomListPopupView view = new com.melrenia.wellevio.view.BottomListPopupView(context);
        view.setData(title, leftBtnTxt, rightBtnTxt, list)
                .setOnSelectListener(listener);
        new XPopup.Builder(context)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated() {

                    }
                })
                .hasShadowBg(true)
                .autoDismiss(true)
                .enableDrag(true)
                .moveUpToKeyboard(false)
                .dismissOnBackPressed(true)
                .asCustom(view)
                .show();
    }

    private String mOutputPath = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the media file at mOutputPath only when a path has been recorded; any error is
        // only printed.
        if (!TextUtils.isEmpty(mOutputPath)) {
            try {
                FileUtils.deleteMediaFile(this, mOutputPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
