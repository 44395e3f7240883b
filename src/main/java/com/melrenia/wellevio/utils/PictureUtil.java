/*
 * Builds shop share cards offscreen and sends them to WeChat as mini program messages, and also
 * offers standalone bitmap helpers. shareImageVIew and shareVipImageVIew inflate a card layout,
 * fill it from a bean and start Glide loads. The card goes to shareImage only once its images are
 * in, because shareImage renders the view to a bitmap at that moment. shareImage lays the view out
 * at 250 by 200 dp, draws it, shrinks the picture when its bytes are over a limit, checks that
 * WeChat is installed and supports the API, then sends on a new thread. saveFile, sizeCompress,
 * getZoomImage and bitmapToByteArray work on bitmaps outside the share flow.
 */
package com.melrenia.wellevio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.nanchen.compresshelper.CompressHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.ShareShopViewBean;
import com.melrenia.wellevio.bean.ShopShareBean;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class PictureUtil {

    /**
     * Fills the shop card from bean. Sharing starts from the avatar load callback, or right after
     * the default avatar is set, so the card is drawn after the avatar is in place.
     */
    public static void shareImageVIew(final Context context, ShareShopViewBean bean, String webpageUrl, String userName, String path, String title, String description){

        // The card is inflated with no parent and is never attached to a window, so it has no size
        // until shareImage lays it out explicitly.
        View view = View.inflate(context, R.layout.share_shop_image_view_layout, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvPhone = view.findViewById(R.id.tv_phone);
        ImageView iv_avatar = view.findViewById(R.id.iv_avatar);
        RecyclerView rvLabels = view.findViewById(R.id.rv);
        LinearLayout llPhone = view.findViewById(R.id.ll_phone);
        tvTitle.setText(StringNullUtils.getString(bean.getShop_name()));
        tvName.setText(StringNullUtils.getString(bean.getTitle()));

        rvLabels.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // With a null or empty label list the row is GONE, so it takes no space on the card.
        if (bean.getShop_labels() != null && bean.getShop_labels().size() > 0) {

            BaseQuickAdapter adapter = new BaseQuickAdapter<ShareShopViewBean.ShopLabelsBean, BaseViewHolder>(R.layout.item_share_shop_des_layout, bean.getShop_labels()) {
                @Override
                protected void convert(BaseViewHolder helper, ShareShopViewBean.ShopLabelsBean item) {
                    QMUIRoundButton tvTag = helper.getView(R.id.tag);

                    // Label val 3 and val 2 each get their own fixed color; any other value,
                    // including zero, falls to the third color.
                    if (3 == item.getVal())
                        tvTag.setBackgroundColor(Color.parseColor("#2AD67B"));
                    else if (2 == item.getVal())
                        tvTag.setBackgroundColor(Color.parseColor("#0055FF"));
                    else
                        tvTag.setBackgroundColor(Color.parseColor("#FD8F2C"));

                    tvTag.setText(item.getName());
                }
            };
            rvLabels.setAdapter(adapter);
            rvLabels.setVisibility(View.VISIBLE);
        } else {
            rvLabels.setVisibility(View.GONE);
        }
        // An empty phone hides the phone row with INVISIBLE, which keeps its space, so the rest of
        // the card does not shift up.
        if (!TextUtils.isEmpty(bean.getPhone())) {
            tvPhone.setText(StringNullUtils.getString(bean.getPhone()));
            llPhone.setVisibility(View.VISIBLE);
        } else {
            llPhone.setVisibility(View.INVISIBLE);
        }

        // With an avatar URL, sharing happens inside onResourceReady, so it runs only after the
        // circle-cropped image has loaded.
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            Glide.with(context).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    iv_avatar.setImageDrawable(resource);

                    shareImage(view, context, webpageUrl, userName, path, title, description);
                }
            });
        } else {
            iv_avatar.setImageResource(R.drawable.icon_defalet_user_av);
            shareImage(view, context, webpageUrl, userName, path, title, description);
        }
    }

    /**
     * Follows the same flow as shareImageVIew for a card with up to four major images and a head
     * picture. It shares only when every started image load, plus the avatar step, has reported
     * ready.
     */
    public static void shareVipImageVIew(final Context context, ShopShareBean wxBean, String webpageUrl, String userName, String path, String title, String description){

        // new Handler() binds to the calling thread's looper, so the card is built in a later turn
        // of that thread's message loop rather than inside this call. The calling thread must have
        // a looper.
        new Handler().post(new Runnable() {
            // Finished image loads of this card only.
            private int count = 0;

            @Override
            public void run() {
                View view = View.inflate(context, R.layout.share_shop_image_view_layout3, null);
                final ShopShareBean.HyBean hy = wxBean.getHy();
                // When getHy() returns null, the runnable ends before any load starts and nothing
                // is shared.
                if (hy == null) {
                    return;
                }
                TextView tvName = view.findViewById(R.id.tv_name);
                QMUIRoundButton tvPost = view.findViewById(R.id.tv_post);
                TextView tvPhone = view.findViewById(R.id.tv_phone);
                TextView tvAddress = view.findViewById(R.id.tv_address);
                ImageView iv_avatar = view.findViewById(R.id.id_create_mini_img_head_img);
                tvName.setText(StringNullUtils.getString(hy.getCard().getShop_name()));
                tvPost.setText(StringNullUtils.getString(hy.getCard().getPost()));
                tvPhone.setText(StringNullUtils.getString(hy.getCard().getTel()));
                tvAddress.setText(StringNullUtils.getString(hy.getCard().getAddress()));


                final LinearLayout pb1 = view.findViewById(R.id.pb_1);
                final LinearLayout pb2 = view.findViewById(R.id.pb_2);
                final LinearLayout pb3 = view.findViewById(R.id.pb_3);
                final LinearLayout pb4 = view.findViewById(R.id.pb_4);
                final ImageView iv1 = view.findViewById(R.id.ivImg_1);
                final ImageView iv2 = view.findViewById(R.id.ivImg_2);
                final ImageView iv3 = view.findViewById(R.id.ivImg_3);
                final ImageView iv4 = view.findViewById(R.id.ivImg_4);
                final TextView tvname1 = view.findViewById(R.id.tvName_1);
                final TextView tvname2 = view.findViewById(R.id.tvName_2);
                final TextView tvname3 = view.findViewById(R.id.tvName_3);
                final TextView tvname4 = view.findViewById(R.id.tvName_4);
                // up to four major images plus the avatar must load before sharing
                int maxSize = hy.getCard().getMajor().size() > 4 ? 4 : hy.getCard().getMajor().size();
                // The extra slot is for the avatar step, which always adds one to count, whether
                // the avatar loads from a URL or uses the default. Example: six majors cap maxSize
                // at 4, so maxCount is 5; two majors give 3; none gives 1.
                final int maxCount = maxSize + 1;
                // Each of the four blocks below fills one slot in order and starts a load only if
                // the list reaches that index, so the number of started major loads equals
                // maxSize.
                if (hy.getCard().getMajor().size() > 0) {
                    pb1.setVisibility(View.VISIBLE);
                    Glide.with(context).load(hy.getCard().getMajor().get(0).getPic()).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            count++;
                            iv1.setImageDrawable(resource);
                            // Callbacks can arrive in any order. Whichever one raises count to
                            // maxCount triggers the share, since each callback adds exactly one.
                            if (count == maxCount) {
                                shareImage(view, context, webpageUrl, userName, path, title, description);
                            }
                        }
                    });
                    tvname1.setText(hy.getCard().getMajor().get(0).getName());
                }
                if (hy.getCard().getMajor().size() > 1) {
                    pb2.setVisibility(View.VISIBLE);
                    Glide.with(context).load(hy.getCard().getMajor().get(1).getPic()).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            count++;
                            iv2.setImageDrawable(resource);
                            if (count == maxCount) {
                                shareImage(view, context, webpageUrl, userName, path, title, description);
                            }
                        }
                    });
                    tvname2.setText(hy.getCard().getMajor().get(1).getName());
                }
                if (hy.getCard().getMajor().size() > 2) {
                    pb3.setVisibility(View.VISIBLE);
                    Glide.with(context).load(hy.getCard().getMajor().get(2).getPic()).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            count++;
                            iv3.setImageDrawable(resource);
                            if (count == maxCount) {
                                shareImage(view, context, webpageUrl, userName, path, title, description);
                            }
                        }
                    });
                    tvname3.setText(hy.getCard().getMajor().get(2).getName());
                }
                if (hy.getCard().getMajor().size() > 3) {
                    pb4.setVisibility(View.VISIBLE);
                    Glide.with(context).load(hy.getCard().getMajor().get(3).getPic()).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            count++;
                            iv4.setImageDrawable(resource);
                            if (count == maxCount) {
                                shareImage(view, context, webpageUrl, userName, path, title, description);
                            }
                        }
                    });
                    tvname4.setText(hy.getCard().getMajor().get(3).getName());
                }

                if (!TextUtils.isEmpty(hy.getCard().getHead_pic())) {
                    Glide.with(context).load(hy.getCard().getHead_pic()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(new SimpleTarget<Drawable>() {

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            count++;
                            iv_avatar.setImageDrawable(resource);
                            if (count == maxCount) {
                                shareImage(view, context, webpageUrl, userName, path, title, description);
                            }
                        }
                    });
                } else {
                    // With no head picture, the default avatar counts as loaded at once, so with
                    // no majors (maxCount 1) sharing starts right here.
                    iv_avatar.setImageResource(R.drawable.icon_defalet_user_av);
                    count++;
                    if (count == maxCount) {
                        shareImage(view, context, webpageUrl, userName, path, title, description);
                    }
                }
            }
        });
    }

    /**
     * Renders view to a bitmap, builds a mini program message around it and sends it to a WeChat
     * chat session. The view must already hold all its content when this is called.
     */
    private static void shareImage(View view, Context context, String webpageUrl, String userName, String path, String title, String description){

        // Measures and lays out the detached view at 250 by 200 dp, so viewToBitmap has a size to
        // draw into.
        ImageUtils.layoutView(view, ViewUtils.dip2px(context, 250), ViewUtils.dip2px(context, 200));
        Bitmap bitmap = ImageUtils.viewToBitmap(view);

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // An empty webpageUrl leaves the field at its default instead of setting an empty string.
        if (!TextUtils.isEmpty(webpageUrl)) {
            miniProgramObj.webpageUrl = webpageUrl; // 兼容低版本的网页链接
        }

        miniProgramObj.userName = userName; // 小程序原始id
        miniProgramObj.path = path;//小程序页面路径
        /*
         * 正式版:0，测试版:1，体验版:2
         */
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        // 小程序消息title
        msg.title = title;
        // 小程序消息desc
        msg.description = description;

        Bitmap bmp2 = bitmap;

        byte[] bytes = Util.bmpToByteArray(bmp2, false);
        // The encoded size is checked against 127000 bytes. Only above that is the render saved to
        // a file and recompressed; otherwise the rendered bitmap is used as is.
        if (bytes.length > 127000) {

            File file = FileUtils.saveFile(context, bitmap);

            // CompressHelper reads the saved file and produces a JPEG-compressed bitmap capped at
            // 500 by 300 with quality 50, using the app's external pictures directory as its
            // destination.
            Bitmap bitmapCompressHelp = new CompressHelper.Builder(context)
                    .setMaxWidth(500f)
                    .setMaxHeight(300f)
                    .setQuality(50)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                    .build().compressToBitmap(file);

            // From here the thumbnail comes from the compressed bitmap rather than from the
            // original render.
            bmp2 = bitmapCompressHelp;

            bytes = Util.bmpToByteArray(bmp2, false);
            msg.thumbData = Util.bmpToByteArray(bmp2, true); // 小程序消息封面图片，小于128k
        } else {
            msg.thumbData = Util.bmpToByteArray(bmp2, true); // 小程序消息封面图片，小于128k
        }

        // The API object is created and the app id registered before the install and version
        // checks, which both query this object.
        IWXAPI iWXAPI = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);
        iWXAPI.registerApp("WX_APP_ID_PLACEHOLDER");
        // Both checks show a toast and return before any request is built, so nothing is sent.
        if (!iWXAPI.isWXAppInstalled()) {
            ToastUtil.show(context, "该功能需要安装微信");
            return;
        }
        // A supported API level of 0 is treated as WeChat being too old for this message type.
        if (iWXAPI.getWXAppSupportAPI() == 0) {
            ToastUtil.show(context, "您的微信版本不支持该功能，请升级微信。");
            return;
        }

        // The request is built and sent on a new background thread. msg is complete before the
        // thread starts and is not changed afterwards.
        new Thread(() -> {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Transaction ids are "webpage" followed by the current milliseconds, so shares made
            // in different milliseconds get different ids.
            req.transaction = buildTransaction("webpage");
            req.scene = SendMessageToWX.Req.WXSceneSession;

            req.message = msg;

            iWXAPI.sendReq(req);

        }).start();

    }

    /**
     * Writes bm as a JPEG at quality 100 to a new temp file from FileUtils and returns that file.
     * A write error is only printed, and the file is still returned.
     */
    public static File saveFile(Context context, Bitmap bm) {

        File f = FileUtils.createTmpFile(context);

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return f;
    }

    //尺寸压缩，缩放到不超过maxSize KB
    public static Bitmap sizeCompress(Bitmap map, int maxSize) {
        // A null or recycled input returns null without compressing. maxSize is in KB and is
        // compared with the PNG byte count divided by 1024 and rounded down.
        if (map == null) {
            return null;
        }

        if (map.isRecycled()) {
            return null;

        }
        Bitmap bitmap = map;
        int size = bitmapToByteArray(bitmap, false).length / 1024;
        while (size > maxSize) {
            // Scaling each side by 1/sqrt(i) divides the pixel count by about i, aiming the next
            // PNG at maxSize. Example: 400 KB with maxSize 100 gives i = 4, so a 1000x800 bitmap
            // becomes 500x400. The loop repeats while the result is still over maxSize.
            double i = size / (double) maxSize;
            bitmap = getZoomImage(bitmap, bitmap.getWidth() / Math.sqrt(i), bitmap.getHeight() / Math.sqrt(i));
            size = bitmapToByteArray(bitmap, false).length / 1024;
        }

        int finalSize = bitmapToByteArray(bitmap, false).length / 1024;

        return bitmap;
    }

    /**
     * Scales the whole bitmap to the requested width and height through a Matrix. Each axis scales
     * on its own, so the aspect ratio changes unless the two ratios match.
     */
    public static Bitmap getZoomImage(Bitmap bgimage, double newWidth,
                                      double newHeight) {
        if (bgimage == null) {
            return null;

        }
        if (bgimage.isRecycled()) {
            return null;

        }

        // A zero or negative target returns null instead of building a bitmap; a null or recycled
        // source does the same above.
        if (newWidth <= 0 || newHeight <= 0) {
            return null;
        }
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率

        float scaleWidth = (float) newWidth / width;
        // Example: a 1000x800 source with targets 500 and 400 gives a scale of 0.5 on both axes.
        float scaleHeight = (float) newHeight / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // createBitmap applies the matrix to the full source rectangle with filtering on, and the
        // resulting size is truncated to whole pixels.
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);

    }

    /**
     * Encodes the bitmap as PNG and returns the bytes, or returns null for a null or recycled
     * bitmap.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
        if (bitmap == null) {
            return null;

        }
        if (bitmap.isRecycled()) {
            return null;

        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 argument has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens after compress has read the pixels. With needRecycle true, the caller
        // must not use the bitmap again.
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * A null type yields just the millisecond timestamp.
     */
    private static String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
