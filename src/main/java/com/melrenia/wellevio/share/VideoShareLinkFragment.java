/*
 * Renders the poster card for the share screen's second page from the bean given to getInstance,
 * and turns that card into an image to send or save. setArguments caches the bean, and
 * onCreateView inflates the layout and calls successView, which fills the card from the bean's
 * poster data and copies the poster text to the clipboard. toShare snapshots the card view, wraps
 * it in a WeChat image message with a 100 by 100 thumbnail and posts it to the timeline on a new
 * thread; saveImg stores the same kind of snapshot. Both snapshot methods read rlCardView, so
 * onCreateView must have run first.
 */
package com.melrenia.wellevio.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.melrenia.wellevio.router.FileRouterManager;
import com.lanvitor.android.sdk.media.util.DpUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.ToastUtil;

public class VideoShareLinkFragment extends ObvaVo168Fragment {

    /**
     * Set in setArguments, so it is already present when onCreateView fills the views.
     */
    ShortVideoToFcBeanM bean;

    private EditText editContent;
    private View rootView;

    private CardView rlCardView;
    private ImageView ivBg,ivHead,ivCard;
    private TextView tvName,tvTag,tvContent;

    public static VideoShareLinkFragment getInstance(ShortVideoToFcBeanM bean) {
        VideoShareLinkFragment fragment = new VideoShareLinkFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean",bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        bean = (ShortVideoToFcBeanM) args.getSerializable("bean");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_videoshare_video_tab2, container, false);
        initView();
        return rootView;
    }

    private void initView(){
        ivBg = rootView.findViewById(R.id.ivBg);
        rlCardView = rootView.findViewById(R.id.rlCardView);
        ivHead = rootView.findViewById(R.id.ivCover);
        ivCard = rootView.findViewById(R.id.ivCard);
        tvName = rootView.findViewById(R.id.tvName);
        tvTag = rootView.findViewById(R.id.tvTag);
        tvContent = rootView.findViewById(R.id.tvContent);
        editContent = rootView.findViewById(R.id.editContent);
        successView();
    }

    private void successView(){
        // With no poster the card keeps its layout defaults and nothing is copied to the
        // clipboard.
        if (bean.getPyq() == null ||  bean.getPyq().getPoster() == null) {
            return;
        }
        // Cover height is derived from a 266dp width and the video orientation
        int cannedWidth = DpUtils.dp2px(266,getActivity());
        float reductionToWidthRatio;
        if (bean.getPyq().getVideo().getIsWidth() == 1) {
            reductionToWidthRatio = 0.56390977F;
        } else {
            reductionToWidthRatio = 1.3345865F;
        }
        float finalHeight = cannedWidth * reductionToWidthRatio;
        ivBg.getLayoutParams().height = (int)finalHeight;
        Glide.with(this).load(bean.getPyq().getPoster().getCoverUrl()).into(ivBg);
        Glide.with(this).load(bean.getPyq().getPoster().getImg_head()).into(ivHead);
        Glide.with(this).load(bean.getPyq().getPoster().getQr()).into(ivCard);
        tvName.setText(bean.getPyq().getPoster().getName());

        tvTag.setText(bean.getPyq().getPoster().getPostName());
        tvContent.setText(bean.getPyq().getPoster().getTip());

        if(!TextUtils.isEmpty(bean.getPyq().getPoster().getCotent())){
            editContent.setText(bean.getPyq().getPoster().getCotent());
        }

        // Copies the poster text each time the view is built, so it is ready to paste alongside
        // the shared image.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(bean.getPyq().getPoster().getCotent());
    }

    public void toShare(IWXAPI api){
        // Snapshot of the card view as it is currently drawn.
        Bitmap bitmap = ImageUtils.viewToBitmap(rlCardView);
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is forced to 100 by 100 whatever the card's aspect ratio, and the
        // full-size bitmap is recycled after the thumbnail and image object are made from it.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        bitmap.recycle();
        msg.thumbData = ImageUtils.bitmapToByte(thumbBmp);

        // The install and API-support checks run after the message is built, so a failed check
        // just drops it and shows a toast.
        if(!api.isWXAppInstalled()){
            ToastUtil.show(getActivity(),"该功能需要安装微信");
            return;
        }
        if(api.getWXAppSupportAPI() == 0){
            ToastUtil.show(getActivity(),"您的微信版本不支持该功能，请升级微信。");
            return;
        }

        // sendReq runs on a new thread that captures msg and api. The timeline scene makes it a
        // post rather than a chat message.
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
    }

    public void saveImg(){
        Bitmap bitmap = ImageUtils.viewToBitmap(rlCardView);
        FileRouterManager.saveImageBitmap(getActivity(),bitmap);
    }

    /**
     * Tags the request with the type followed by the current epoch milliseconds; a null type gives
     * the digits alone.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
