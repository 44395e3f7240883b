/*
 * Fetches share data for one used car, fills a share card with it, and lets the user save the card
 * as an image or post it to WeChat Moments. onCreate sets up the WeChat API, reads the car id and
 * phone type with defaults, and calls initData. initData posts to /twoCar/share, and successView
 * fills the card and copies the share link to the clipboard. Both buttons render rlCardView to a
 * bitmap when tapped.
 */
package com.melrenia.wellevio;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrenia.wellevio.router.FileRouterManager;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.adapter.ShareUsedCarConfigAdapter;
import com.melrenia.wellevio.bean.UserCarShareBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class UsedCarShareActivity extends V40ObvaVo168Activity implements View.OnClickListener {
    private NestedScrollView scrollView;
    private TextView tvSave;
    private AppCompatButton tvWx;
    private IWXAPI api;
    private CardView rlCardView;
    private ImageView ivBanner;
    private TextView tvPrice;
    private TextView tvPriceLib;
    private TextView tvPriceBtn;
    private TextView tvTitle;
    private RecyclerView configList;
    private EditText editContent;
    private String infoId;
    private String phoneType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usedcar_share);
        this.showTitle("分享朋友圈");
        showBackButton();
        initView();
        // The API is registered with the app id before any share, which sendReq needs.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        infoId = getIntent().getStringExtra("carId");
        phoneType = getIntent().getStringExtra("phoneType");
        // Missing extras fall back to an empty car id and a phone type of "0".
        if (infoId == null) infoId = "";
        if (phoneType == null) phoneType = "0";
        initData();
    }

    private void initView() {
        scrollView = findViewById(R.id.scrollView);
        tvSave = findViewById(R.id.tvSave);
        tvWx = findViewById(R.id.tvWx);
        rlCardView = findViewById(R.id.rlCardView);
        tvSave.setOnClickListener(this);
        tvWx.setOnClickListener(this);
        ivBanner = findViewById(R.id.ivBanner);
        tvPrice = findViewById(R.id.tvPrice);
        tvPriceLib = findViewById(R.id.tvPriceLib);
        tvPriceBtn = findViewById(R.id.tvPriceBtn);
        tvTitle = findViewById(R.id.tvTitle);
        configList = findViewById(R.id.configList);
        editContent = findViewById(R.id.editContent);
        // The content stays hidden until successView receives data, so a failed load leaves the
        // screen empty.
        scrollView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvWx) {
            Bitmap permBitmap = ImageUtils.viewToBitmap(rlCardView);
            final WXImageObject imageObject = new WXImageObject(permBitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            // The 100×100 thumbnail is made before the full bitmap is recycled; its bytes become
            // the message thumbnail.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(permBitmap, 100, 100, true);
            permBitmap.recycle();
            msg.thumbData = ImageUtils.bitmapToByte(thumbBmp);
            boolean wxExist = api.isWXAppInstalled();//判断是否安装微信客户端
            if (!wxExist) {//没有安装微信
                ToastUtil.show(this, "该功能需要安装微信");
                return;
            }
            // A support API value of 0 is treated as a WeChat client that cannot share.
            boolean wxSupport = api.getWXAppSupportAPI() != 0;//判断客户端是否支持微信分享
            if (!wxSupport) {
                ToastUtil.show(this, "您的微信版本不支持该功能，请升级微信。");
                return;
            }

            // The request is sent on a new background thread, with the Moments timeline as the
            // target.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    req.message = msg;
                    api.sendReq(req);
                }
            }).start();
        } else  if (v.getId() == R.id.tvSave) {
            // Saves whatever the card shows at the moment of the tap.
            final Bitmap bitmap = ImageUtils.viewToBitmap(rlCardView);
            FileRouterManager.saveImageBitmap(this, bitmap);
        }
    }

    private String buildTransaction(final String type) {
        // The transaction id is the type followed by the current time in milliseconds; for example
        // "webpage" at time 12345 gives "webpage12345", and a null type gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void successView(UserCarShareBean bean) {
        if (bean != null) {
            scrollView.setVisibility(View.VISIBLE);
            Glide.with(this).load(bean.getPic()).into(ivBanner);
            // The "万" unit is stripped from the price, so "12.5万" displays as "12.5".
            tvPrice.setText(bean.getPrice().replace("万",""));
            tvTitle.setText(bean.getCarName());
            // The price tag view shows only when the tag is non-empty.
            if (!TextUtils.isEmpty(bean.getPriceTag())) {
                tvPriceBtn.setVisibility(View.VISIBLE);
                tvPriceBtn.setText(bean.getPriceTag());
            } else {
                tvPriceBtn.setVisibility(View.GONE);
            }
            // Each entry from getInfo becomes a row in the config list.
            ShareUsedCarConfigAdapter adapter = new ShareUsedCarConfigAdapter(this, bean.getInfo());
            configList.setLayoutManager(new LinearLayoutManager(this));
            configList.setAdapter(adapter);
            //显示分享链接，并复制到剪贴板
            if (bean.getConf() != null) {
                // The same link goes into the editable text and onto the clipboard; both are
                // skipped when there is no share config.
                editContent.setText(bean.getConf().getTitleUrl());

                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(bean.getConf().getTitleUrl());
            }
        }
    }

    private void initData() {
        showLoadingDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("carId", infoId);
        paramsMap.put("phoneType", phoneType);
        // Sends an encrypted form post. On success it hides the dialog and fills the screen. On
        // error it only hides the dialog, with no message, and the content stays hidden.
        McgjHttpRequestWithYilu.postFormEncryptDefault("/twoCar/share", paramsMap, UserCarShareBean.class, new Consumer<UserCarShareBean>() {
            @Override
            public void accept(UserCarShareBean userCarShareBean) throws Exception {
                hideLoadingDialog();
                successView(userCarShareBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoadingDialog();
            }
        });
    }
}
