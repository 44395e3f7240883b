/*
 * Poster page of the share screen. It fills a card with the banner, QR image, shop name, phone,
 * address and a three-column grid of quoted cars from the bean's pyq.poster section. It also shows
 * the first content string and copies it to the clipboard. The scroll view stays invisible unless
 * poster data is present. toShare and saveImg each render rlCardView to a bitmap at call time;
 * toShare sends that bitmap to WeChat Moments as an image, and saveImg passes it to
 * FileRouterManager.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrenia.wellevio.router.FileRouterManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.ShopShareCarsAdapter;
import com.melrenia.wellevio.bean.ShopShareBean;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.ToastUtil;

public class OnLineShopSharePyqFragment extends ObvaVo168Fragment {
    private View rootView;
    private NestedScrollView scrollView;
    private CardView rlCardView;
    private ImageView ivBanner;
    private ImageView ivCard;
    private TextView tvShopName;
    private TextView tvPhone;
    private TextView tvAddress;
    private RecyclerView hotCarList;
    private EditText editContent;

    /**
     * Set from the arguments in onCreateView, before initView fills the card.
     */
    ShopShareBean bean;

    /**
     * Stores the bean in the arguments bundle through putSerializable, so onCreateView can read it
     * back.
     */
    public static OnLineShopSharePyqFragment getInstance(ShopShareBean bean) {
        OnLineShopSharePyqFragment mc = new OnLineShopSharePyqFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        mc.setArguments(bundle);
        return mc;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_online_shopshare_tab1, container, false);
        bean = (ShopShareBean) getArguments().getSerializable("bean");
        initView();

        return rootView;
    }

    private void initView() {
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);
        rlCardView = (CardView) rootView.findViewById(R.id.rlCardView);
        ivBanner = (ImageView) rootView.findViewById(R.id.ivBanner);
        ivCard = (ImageView) rootView.findViewById(R.id.ivCard);
        tvShopName = (TextView) rootView.findViewById(R.id.tvShopName);
        tvPhone = (TextView) rootView.findViewById(R.id.tvPhone);
        tvAddress = (TextView) rootView.findViewById(R.id.tvAddress);
        hotCarList = (RecyclerView) rootView.findViewById(R.id.hotCarList);
        editContent = (EditText) rootView.findViewById(R.id.editContent);

        // Hidden first so an empty card is never shown; successView reveals it only once poster
        // data exists.
        scrollView.setVisibility(View.INVISIBLE);

        successView();
    }

    /**
     * If bean, pyq or poster is null, the method returns and the scroll view stays invisible.
     */
    private void successView() {
        if (bean == null) return;
        if (bean.getPyq() == null) return;
        if (bean.getPyq().getPoster() == null) return;
        scrollView.setVisibility(View.VISIBLE);

        Glide.with(this)
                .load(bean.getPyq().getPoster().getImg_head())
                .into(ivBanner);

        Glide.with(this)
                .load(bean.getPyq().getPoster().getQr())
                .into(ivCard);

        tvShopName.setText(bean.getPyq().getPoster().getShop_name());
        tvPhone.setText(bean.getPyq().getPoster().getTel());
        tvAddress.setText(bean.getPyq().getPoster().getAddress());

        // A span of 3 lays the quote list out three per row; for example, 7 quotes give rows of 3,
        // 3 and 1.
        ShopShareCarsAdapter adapter = new ShopShareCarsAdapter(getActivity(), bean.getPyq().getPoster().getQuote_list());
        hotCarList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        hotCarList.setAdapter(adapter);

        // Only the first content string is shown, and it is placed on the clipboard as soon as the
        // view is built.
        if (bean.getPyq().getContent() != null && bean.getPyq().getContent().size() > 0) {
            editContent.setText(bean.getPyq().getContent().get(0));

            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(bean.getPyq().getContent().get(0));
        }
    }

    /**
     * The card is rendered before the WeChat checks, so the capture runs even when the share then
     * stops at a check.
     */
    public void toShare(IWXAPI api) {
        Bitmap bmp = ImageUtils.viewToBitmap(rlCardView);

        WXImageObject imgObj = new WXImageObject(bmp);

        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        // bmp is recycled once both the image object and the thumbnail have been made from it; it
        // must not be touched after this line.
        bmp.recycle();
        msg.thumbData = ImageUtils.bitmapToByte(thumbBmp);

        // Same availability checks as the link page, but here they run synchronously on the
        // caller's thread.
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(getActivity(), "该功能需要安装微信");
            return;
        }

        if (api.getWXAppSupportAPI() == 0) {
            ToastUtil.show(getActivity(),
                    "您的微信版本不支持该功能，请升级微信。");
            return;
        }

        new Thread(new Runnable() {
            public void run() {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The tag is "webpage" followed by the current milliseconds, in the same form as
                // the link page's tag.
                req.transaction = buildTransaction("webpage");
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                req.message = msg;

                api.sendReq(req);
            }
        }).start();
    }

    /**
     * Returns the type plus the current milliseconds, or only the milliseconds when the type is
     * null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Reached only through the activity's save button, which is visible only on this page. It
     * renders a fresh bitmap of the card on each call.
     */
    public void saveImg() {
        // 保存图片到本地
        Bitmap bmp = ImageUtils.viewToBitmap(rlCardView);
        FileRouterManager.saveImageBitmap(getActivity(), bmp);
    }
}
