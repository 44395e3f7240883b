/*
 * Collects the rest of a registration (password, real name, work area, company and one or more
 * trade identities) for the phone number passed in, and posts it to the login completeInfo method.
 * Callers launch it through actionStart, which packs phone, token, banner URL and the identity
 * list into the intent. initData unpacks them at the start of onCreate, before any view is filled.
 * The identity list is shared by the adapter, its click handler and registerAction. The isAgree
 * flag gates submission. A successful reply stores the login, reports a result code and a
 * FastLoginEvent, then finishes.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.LoginBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168ScrollViewActivity;
import com.melrenia.wellevio.event.FastLoginEvent;
import com.melrenia.wellevio.sqldata.SqlHelper;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.UserAgreementAbleSpan;
import com.melrenia.wellevio.view.UserPolicyAbleSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Depends on the superclass for showDialog, showToast, the progress helpers, the title bar and the
 * global object, none of which are declared here.
 */
public class V40Register1Activity extends V40ObvaVo168ScrollViewActivity {
    private TextView phoneEditText, areaText;
    private ImageView itemCheckImg, bannerImg;
    private EditText nameEdit;
    private EditText pwdEdit;
    private EditText companyEdit;
    /**
     * pwd starts as an empty string and phone starts as null. registerAction overwrites both from
     * the views before they are used.
     */
    private String phone, pwd = "";
    /**
     * picVerify and uuid are filled only by a RESULT_OK reply to request code 1, and are sent by
     * huoquYZM.
     */
    private String picVerify = "";
    private String isHave = "";
    private String uuid = "";

    /**
     * Selects regVerifyVoice instead of regVerify in huoquYZM, and picks which confirmation
     * message is shown.
     */
    private Boolean isSecond = false;
    private String mAccessToken;
    private String verifyCode; //验证码
    private String reg_banner_img;
    private String token;
    private TextView submitButton;
    public String provinceid = "";
    public String cityid = "";
    public String countyId = "";
    public String cityName = "";
    private String jiaoYiType = "";
    /**
     * Copies isSecond, which is already false because field initialisers run in declaration order.
     * The agreement box and submit button therefore start unchecked and gray.
     */
    private Boolean isAgree = isSecond;
    private static final String TAG = "V40Register1Activity";

    /**
     * These extra keys are shared by actionStart and initData. Renaming one side only makes
     * initData read null.
     */
    private static final String PHONE_PARAMS = "phone_img";
    private static final String VERIFY_CODE_PARAMS = "verifyCode";
    private static final String REG_BANNER_IMG_PARAMS = "reg_banner_img";
    private static final String ADDACCOUNT_PARAMS = "addaccount_params";
    private static final String REG_IDENTITYS = "regIdentitys_params";
    private boolean isAddAccount = false;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException. The
     * identity list travels as a Serializable ArrayList, so its elements must be serializable. The
     * caller receives the outcome in onActivityResult under requestCode.
     */
    public static void actionStart(Context context, boolean isAddAccount, String phone, String verifyCode, ArrayList<LoginBean.RegIdentitys> regIdentitysList
            , String RegBanner, String token, int requestCode) {
        Intent intent = new Intent(context, V40Register1Activity.class);
        intent.putExtra(ADDACCOUNT_PARAMS, isAddAccount);
        intent.putExtra(PHONE_PARAMS, phone);
        intent.putExtra(VERIFY_CODE_PARAMS, verifyCode);
        intent.putExtra(REG_BANNER_IMG_PARAMS, RegBanner);
        intent.putExtra(REG_IDENTITYS, regIdentitysList);
        intent.putExtra("token", token);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Filled once by initData before the adapter wraps it. The adapter, its click handler and
     * registerAction all read and change the checked flags on these same objects.
     */
    private List<LoginBean.RegIdentitys> regIdentitysList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_register_1);
        showBackButton();
        showTitle("完善注册信息");
        // Must run before the views below are filled, because phone and reg_banner_img come from
        // the intent.
        initData();

        phoneEditText = (TextView) findViewById(R.id.phoneEditText);
        phoneEditText.setText(phone + "");

        bannerImg = findViewById(R.id.banner_img);
        // The banner is loaded and shown only when a URL was passed. Otherwise it takes no space.
        if (!TextUtils.isEmpty(reg_banner_img)) {
            Picasso.with(this).load(reg_banner_img).into(bannerImg);
            bannerImg.setVisibility(View.VISIBLE);
        } else {
            bannerImg.setVisibility(View.GONE);
        }
        nameEdit = (EditText) findViewById(R.id.nameEdit);
        pwdEdit = (EditText) findViewById(R.id.pwdEdit);
        companyEdit = findViewById(R.id.companyEdit);
        areaText = findViewById(R.id.areaText);
        RelativeLayout areaLayout = findViewById(R.id.layout_area);

        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(V40Register1Activity.this, V40RegisterProvinceActivity.class);
                // Request code 2 matches the onActivityResult branch that stores the province,
                // city and county ids.
                startActivityForResult(intent, 2);
            }
        });


        tag_flow_layout = findViewById(R.id.identity_recycler_view);
        BaseAdapter adapter = new BaseAdapter<LoginBean.RegIdentitys>(this, R.layout.resiter_radiobutton_layout, regIdentitysList) {
            @Override
            protected void convert(ViewHolder holder, LoginBean.RegIdentitys bean) {
                TextView identity_txt = (TextView) holder.getView(R.id.identity_txt);
                identity_txt.setText(bean.getName());

                if (bean.isChecked()) {
                    Drawable drawable = V40Register1Activity.this.getResources().getDrawable(R.drawable.v40_publish_select_icon_on);
                    // setCompoundDrawables draws with the drawable's own bounds, so a 14dp square
                    // is set first. Without it the icon would have no size.
                    int dp = SysUtils.Dp2Px(V40Register1Activity.this, 14);
                    drawable.setBounds(0, 0, dp, dp);

                    identity_txt.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = V40Register1Activity.this.getResources().getDrawable(R.drawable.uncheck_icon);
                    int dp = SysUtils.Dp2Px(V40Register1Activity.this, 14);
                    drawable.setBounds(0, 0, dp, dp);
                    identity_txt.setCompoundDrawables(drawable, null, null, null);
                }
                holder.itemView.setOnClickListener(view -> {
                });
            }

        };
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListeners<LoginBean.RegIdentitys>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, LoginBean.RegIdentitys regIdentitys, int position) {
                // Tapping an unchecked item clears conflicting selections first. A normal item
                // clears every item of its own type and any "other" item. "other" clears
                // everything. Example with A and B of type x, C of type y, D "other", and C
                // checked: tapping A clears A, B and D, then A toggles on, leaving A and C
                // checked. Tapping D afterwards clears all and checks D alone.
                if (!regIdentitys.isChecked()) {//选中状态
                    if (!TextUtils.equals(regIdentitys.getType(), "other")) {
                        for (LoginBean.RegIdentitys identitys : regIdentitysList) {
                            //可重复，不可重复互斥
                            if (TextUtils.equals(regIdentitys.getType(), identitys.getType()) || TextUtils.equals(identitys.getType(), "other")) {
                                identitys.setChecked(false);
                            }
                        }
                    } else {
                        for (LoginBean.RegIdentitys identitys : regIdentitysList) {
                            //其他，全部互斥
                            identitys.setChecked(false);
                        }
                    }
                }

                // For an unchecked item the loop above has already cleared it when its type
                // matched, so this toggle turns it on. A checked item skips the clearing and is
                // simply unchecked.
                regIdentitys.setChecked(!regIdentitys.isChecked());

                // Several rows can change in one tap, so the whole list is redrawn.
                adapter.notifyDataSetChanged();
            }
        });

        tag_flow_layout.setAdapter(adapter);


//        协议勾选框：根据 isAgree 显示是否选中
        itemCheckImg = findViewById(R.id.itemCheckImg);
        if (isAgree) {
            itemCheckImg.setImageResource(R.drawable.v40_publish_select_icon_on);
        } else {
            itemCheckImg.setImageResource(R.drawable.v40_uncheck_icon);
        }
//        协议提示文案：分别为《用户协议》和《隐私政策》设置可点击的 span
        TextView itemAgreeTitle = (TextView) findViewById(R.id.itemAgreeTitle);
        SpannableString spanXieYi = new SpannableString("《用户协议》");
        SpannableString spanZhengCe = new SpannableString("《隐私政策》");
        UserAgreementAbleSpan agreeXieYi = new UserAgreementAbleSpan("《用户协议》", this, itemAgreeTitle);
        UserPolicyAbleSpan UserPolicyAbleSpan = new UserPolicyAbleSpan("《用户协议》", this, itemAgreeTitle);
        // The range 0 to 6 spans all six characters of the bracketed title, so the whole title
        // responds to taps.
        spanXieYi.setSpan(agreeXieYi, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanZhengCe.setSpan(UserPolicyAbleSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        itemAgreeTitle.setText("我已阅读并同意");
        itemAgreeTitle.append(spanXieYi);
        itemAgreeTitle.append("与");
        itemAgreeTitle.append(spanZhengCe);
        itemAgreeTitle.append("的全部内容");
        // Without a LinkMovementMethod the TextView does not pass taps on to clickable spans.
        itemAgreeTitle.setMovementMethod(LinkMovementMethod.getInstance());
//        点击协议区域切换 isAgree，并同步更新勾选框和提交按钮的状态
        RelativeLayout rlAgree = findViewById(R.id.rl_argee);
        // submitButton is assigned further down in onCreate. That happens before any tap can reach
        // this listener, so it is never null here.
        rlAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAgree = !isAgree;
                if (isAgree) {
                    itemCheckImg.setImageResource(R.drawable.v40_publish_select_icon_on);
                    submitButton.setBackgroundResource(R.drawable.v40_shape_btn_blue_gradient1);
                    submitButton.setClickable(true);
                    submitButton.setTextColor(getResources().getColor(R.color.white));
                } else {
                    itemCheckImg.setImageResource(R.drawable.v40_uncheck_icon);
                    submitButton.setBackgroundResource(R.drawable.v40_shape_btn_gray_gradient1);
                    submitButton.setClickable(false);
                    submitButton.setTextColor(getResources().getColor(R.color.base_font_gray));
                }
            }
        });

        submitButton = (TextView) findViewById(R.id.submitButton);
        submitButton.setText("完成注册");
        // setOnClickListener below makes the view clickable again even after setClickable(false).
        // The isAgree check inside onClick is what actually blocks a submit before the user
        // agrees.
        if (isAgree) {
            submitButton.setBackgroundResource(R.drawable.v40_shape_btn_blue_gradient1);
            submitButton.setClickable(true);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setBackgroundResource(R.drawable.v40_shape_btn_gray_gradient1);
            submitButton.setClickable(false);
            submitButton.setTextColor(getResources().getColor(R.color.base_font_gray));
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAgree) {
                    // Closes the soft keyboard for each of the four fields before a dialog or the
                    // network call appears.
                    InputMethodManager imm = (InputMethodManager) phoneEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(phoneEditText.getApplicationWindowToken(), 0);
                    }
                    InputMethodManager imm2 = (InputMethodManager) nameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm2.isActive()) {
                        imm2.hideSoftInputFromWindow(nameEdit.getApplicationWindowToken(), 0);
                    }
                    InputMethodManager imm3 = (InputMethodManager) pwdEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm3.isActive()) {
                        imm3.hideSoftInputFromWindow(pwdEdit.getApplicationWindowToken(), 0);
                    }
                    InputMethodManager imm4 = (InputMethodManager) companyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm4.isActive()) {
                        imm4.hideSoftInputFromWindow(companyEdit.getApplicationWindowToken(), 0);
                    }

                    // Only emptiness of the phone is checked here. registerAction performs every
                    // other validation.
                    if (phoneEditText.getText().toString().length() <= 0) {
                        showDialog("请输入注册手机号");
                        return;
                    }
                    registerAction();
                }
            }
        });
    }

    private RecyclerView tag_flow_layout;

    //判断是否有图形验证码
    public void isCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "login");
        params.put("m", "isPicVerify");

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40Register1Activity.this) {

            @Override
            public void success(String value) {
                try {
                    JSONObject jobj = new JSONObject(value);

                    JSONObject dataObj = jobj.getJSONObject("l");
                    isHave = dataObj.getString("t");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                showToast("网络连接失败");
            }

            @Override
            public void hitLoading() {
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                picVerify = intent.getExtras().getString("picVerify");
                uuid = intent.getExtras().getString("uuid");
            } else if (requestCode == 2) {
                if (intent.getExtras() != null) {
                    provinceid = intent.getExtras().getString("province_id_params");
                    cityid = intent.getExtras().getString("city_id_params");
                    countyId = intent.getExtras().getString("county_id_params");
                    cityName = intent.getExtras().getString("address_name_params");

                    // Only the name is displayed. The ids are kept for the completeInfo request,
                    // and cityid is the one registerAction requires.
                    areaText.setText(cityName);
                }
            }
        }
    }

    //获取验证码
    private void huoquYZM() {
        showProgressLoading("正在提交...");
        phone = phoneEditText.getText().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("name", phone);

        if (isSecond) {
            params.put("uuid", uuid);
            params.put("picVerify", picVerify);
            params.put("c", "login");
            params.put("m", "regVerifyVoice");//语音二次验证
        } else {
            params.put("uuid", uuid);
            params.put("picVerify", picVerify);
            params.put("c", "login");
            params.put("m", "regVerify");
        }

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40Register1Activity.this) {

            @Override
            public void success(String value) {
                disProgressLoading();
                try {
                    JSONObject jobj = new JSONObject(value);
                    // Status 2 means the code was sent, and a message matching the SMS or voice
                    // mode is shown. Any other status shows the server's text from "c".
                    if (jobj.getInt("s") == 2) {
                        if (isSecond) {
                            showDialog("车行168稍后会以125900000000 给您拨打电话并告知验证码。");
                        } else {
                            showDialog("验证码将以短信形式发到您的手机，请注意查收。");
                        }
                    } else {
                        showDialog(jobj.getString("c"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    //提交完善的注册信息
    public void registerAction() {
        phone = phoneEditText.getText().toString();
        String name = nameEdit.getText().toString();
        String compony = companyEdit.getText().toString();
        pwd = pwdEdit.getText().toString();

        if (pwd.equals("")) {
            showDialog("登录密码不能为空");
            return;
        }

        if (pwd.length() < 6) {
            showDialog("登录密码至少6位");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            showDialog("真实姓名不能为空");
            return;
        }
        if (name.length() < 2) {
            showDialog("真实姓名请输入2-16个字符");
            return;
        }
        // cityid starts empty and is set only by the area picker, so this rejects a form where no
        // area was chosen.
        if (cityid.trim().equals("")) {
            showDialog("工作地区不能为空");
            return;
        }
        if (TextUtils.isEmpty(compony)) {
            showDialog("所属公司不能为空");
            return;
        }
        if (compony.length() < 2) {
            showDialog("公司全称请输入2-50个字符");
            return;
        }
        // At least one trade identity must be checked. If the intent carried no identity list,
        // this check can never pass.
        boolean isChecked = false;
        for (LoginBean.RegIdentitys identitys : regIdentitysList) {
            if (identitys.isChecked()) {
                isChecked = true;
                break;
            }
        }

        if (!isChecked) {
            showDialog("请选择贸易身份");
            return;
        }

        // Joins the checked items' values and names with commas, then trims the trailing comma.
        // Example: checked values "2" and "5" build "2,5,", which becomes "2,5".
        StringBuilder identity = new StringBuilder();
        StringBuilder identityName = new StringBuilder();
        for (LoginBean.RegIdentitys identitys : regIdentitysList) {
            if (identitys.isChecked()) {
                identity.append(identitys.getValue());
                identity.append(",");

                identityName.append(identitys.getName());
                identityName.append(",");
            }
        }

        if (identity.length() > 1) {
            identity.delete(identity.length() - 1, identity.length());
        }

        if (identityName.length() > 1) {
            identityName.delete(identityName.length() - 1, identityName.length());
        }

        // Holds the joined identity names for the tracking event, which is sent only after a
        // successful reply.
        Map paramsMap = new HashMap<>();

        paramsMap.put("name", identityName.toString());

        jiaoYiType = identity.toString();
        showProgressLoading("正在提交...");
        Map<String, Object> params = new HashMap<>();

        params.put("c", "login");
        params.put("m", "completeInfo");
        // The same token is sent under both the token and U keys.
        params.put("token", token);
        params.put("U", token);
        params.put("pwd", pwd);
        params.put("title", name);
        params.put("provinceid", provinceid);
        params.put("cityid", cityid);
        params.put("countyid", countyId);
        params.put("coname", compony);
        params.put("identity", "" + jiaoYiType);

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40Register1Activity.this) {
            @Override
            public void success(String value) {
                disProgressLoading();
                try {
                    JSONObject jobj = new JSONObject(value);
                    int s = jobj.getInt("s");

                    // Status 1 is a failure whose message is in "c". Any other status is treated
                    // as success and the whole reply is parsed as a LoginBean. huoquYZM differs:
                    // there, 2 means success.
                    if (s == 1) {
                        showDialog(jobj.getString("c"));
                    } else {
                        // Marks registration as finished on the global object before the login is
                        // stored.
                        global.setIsFinishRegister(true);
                        LoginBean loginBean = new Gson().fromJson(value, LoginBean.class);
                        afterLoginSuccessfully(loginBean);
                        CheEventTracker.onEvent("CH168_ZC_MYSF_C", paramsMap);

                        SqlHelper.saveGoYilu(loginBean.getIsGoYilu());

                        // When isGoYilu is 1, the raw reply goes back in the "result" extra with
                        // code 1001, and an event carrying the reply is posted. Otherwise code
                        // 1002 is returned with no data, and the main-screen event is posted.
                        // setResult must run before finish for the caller to receive it.
                        if (null != loginBean && loginBean.getIsGoYilu() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("result", value);

                            LogUtils.v("DaLong_注册成功，回调");
                            setResult(RESULT_CODE_BACK_TO_INPUT_PHONE, intent);
                            EventBus.getDefault().post(new FastLoginEvent(FastLoginEvent.TYPE_REG_TO_YILU, value));
                        } else {
                            setResult(RESULT_CODE_BACK_TO_INPUT_PHONE_HAS_NO_PARAMS);
                            EventBus.getDefault().post(new FastLoginEvent(FastLoginEvent.TYPE_REG_TO_MAIN));
                        }
                        finish();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Result codes for the launching screen. 1001 comes with the reply in the "result" extra, and
     * 1002 comes with no intent data.
     */
    public static final int REQUEST_CODE_BACK_TO_INPUT_PHONE = 1000;
    public static final int RESULT_CODE_BACK_TO_INPUT_PHONE = 1001;
    public static final int RESULT_CODE_BACK_TO_INPUT_PHONE_HAS_NO_PARAMS = 1002;//没有直接回调的登录参数

    /**
     * Reads the extras written by actionStart. actionStart puts no "accessToken" extra, so
     * mAccessToken is set only when another launcher adds one.
     */
    private void initData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra(PHONE_PARAMS);
        verifyCode = intent.getStringExtra(VERIFY_CODE_PARAMS);
        mAccessToken = getIntent().getStringExtra("accessToken");
        reg_banner_img = intent.getStringExtra(REG_BANNER_IMG_PARAMS);
        token = getIntent().getStringExtra("token");
        isAddAccount = intent.getBooleanExtra(ADDACCOUNT_PARAMS, false);
        // The local list shadows the field. Its items are added into the field's existing list
        // rather than replacing it. A missing extra leaves the list empty.
        List<LoginBean.RegIdentitys> regIdentitysList = (ArrayList<LoginBean.RegIdentitys>) intent.getSerializableExtra(REG_IDENTITYS);
        if (regIdentitysList != null) {
            this.regIdentitysList.addAll(regIdentitysList);
        }
    }

    /**
     * Clears the logout flag and saves the login through SqlHelper. Any exception is printed and
     * swallowed, so the caller still goes on to set the result and finish.
     */
    private void afterLoginSuccessfully(LoginBean result) {
        try {
            global.setLogout(false);
            SqlHelper.loginSuccess(this, result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
