/*
 * Link page of the share screen. It shows the header image, title and tips text from the bean's
 * pyq.url section, puts the first content string in an editable box and copies it to the
 * clipboard. getInstance stores the bean in the arguments, and onCreateView reads it back before
 * filling the views. On toShare, the header image is loaded again as a bitmap; only once it is
 * ready does the code check WeChat and send share_url as a web page to Moments on a new thread.
 */
package com.melrenia.wellevio.business.share.online;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.ShopShareBean;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.Util;

public class OnLineShopShareLinkFragment extends ObvaVo168Fragment {
    private View rootView;
    private ImageView img;
    private TextView title;
    private TextView date;
    private EditText editContent;

    /**
     * Set from the arguments in onCreateView; while it is still null, toShare returns without
     * doing anything.
     */
    ShopShareBean bean;

    /**
     * The bean travels in the arguments bundle through putSerializable, so the fragment can be
     * recreated from it.
     */
    public static OnLineShopShareLinkFragment getInstance(ShopShareBean bean) {
        OnLineShopShareLinkFragment mc = new OnLineShopShareLinkFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        mc.setArguments(bundle);
        return mc;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_online_shopshare_tab2, container, false);
        // Read before initView, whose successView depends on bean.
        bean = (ShopShareBean) getArguments().getSerializable("bean");

        initView();

        return rootView;
    }

    private void initView() {
        img = (ImageView) rootView.findViewById(R.id.img);
        title = (TextView) rootView.findViewById(R.id.title);
        date = (TextView) rootView.findViewById(R.id.date);
        editContent = (EditText) rootView.findViewById(R.id.editContent);

        successView();
    }

    /**
     * Each early return leaves the views at their layout defaults.
     */
    private void successView() {
        if (bean == null) return;
        if (bean.getPyq() == null) return;
        if (bean.getPyq().getUrl() == null) return;

        Glide.with(this)
                .load(bean.getPyq().getUrl().getImg_head())
                .into(img);

        title.setText(bean.getPyq().getUrl().getNo_vip_title());
        date.setText(bean.getPyq().getUrl().getTips_desc());

        // Only the first content string is used. It is copied to the clipboard as soon as the view
        // is built, before any share click.
        if (bean.getPyq().getContent() != null && bean.getPyq().getContent().size() > 0) {
            editContent.setText(bean.getPyq().getContent().get(0));

            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(bean.getPyq().getContent().get(0));
        }
    }

    public void toShare(IWXAPI api) {
        final WXWebpageObject webpage = new WXWebpageObject();
        // Like successView, nothing happens if bean, pyq or url is missing.
        if (bean == null || bean.getPyq() == null || bean.getPyq().getUrl() == null) return;
        webpage.webpageUrl = bean.getPyq().getUrl().getShare_url();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = bean.getPyq().getUrl().getNo_vip_title();
        msg.description = "";

        // The send happens inside the image callback, so nothing is sent unless the header image
        // loads.
        Glide.with(this).asBitmap().load(bean.getPyq().getUrl().getImg_head()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Always 100x100 regardless of aspect ratio; for example, a 400x200 header is
                // squashed into a square.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, 100, 100, true);
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                // These checks run only after the image loads, so a missing or unsupported WeChat
                // is reported only at that point.
                if (!api.isWXAppInstalled()) {
                    ToastUtil.show(getActivity(),
                            "该功能需要安装微信");
                    return;
                }

                if (api.getWXAppSupportAPI() == 0) {
                    ToastUtil.show(getActivity(),
                            "您的微信版本不支持该功能，请升级微信。");
                    return;
                }

                // sendReq is called off the main thread, with msg captured from the enclosing
                // method.
                new Thread(() -> {
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;

                    api.sendReq(req);
                }).start();
            }
        });
    }

    /**
     * Appends the current milliseconds to the type; for example, "webpage" at 1000 ms gives
     * "webpage1000", and a null type gives just "1000".
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
