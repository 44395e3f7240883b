/*
 * Bottom sheet for sharing one car, showing model name, price and a guide-price line with its
 * discount. showDialog fills the views from a ShareBottomDialogParamsBean and shows the sheet.
 * setGuidePrice and setPrice let the caller rewrite the price text afterwards. The current
 * discount type and value are kept in fields and passed to CallBack when a share or price button
 * is tapped. Those buttons only call back while a bean is set.
 */
package com.wellevio.android.sdk.sellcarassistantlib.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.ShareBottomDialogParamsBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class SingleShareCarBottomDialog extends Dialog {


    private View mShareFriendsLayout;
    private View mShareFriendCircleLayout;
    private View mCloseLayout;
    private View mPriceLayout;
    private TextView mCarModelTv;
    private TextView mGuidePriceTv;
    private TextView mPriceTv;
    private ShareBottomDialogParamsBean mContentBean;
    private CallBack mCallBack;
    /**
     * Start from the bean in showDialog and are replaced by setGuidePrice, so callbacks report the
     * latest discount.
     */
    private int mDiscountType;
    private String mDiscountVal;

    /**
     * 供外部设置价格数据
     * @param price
     */
    public void setPrice(String price){
        // Safe to call at any time after construction, because the views are looked up in the
        // constructor.
        mPriceTv.setText(price);
    }

    /**
     * 供外部设置指导价
     */
    public void setGuidePrice(int discountType, String discountVal, String price) {
        // Stored even when no bean is set, but the text is only rewritten when a bean exists.
        mDiscountType = discountType;
        mDiscountVal = discountVal;
        if (mContentBean != null) {
            //discountType 1：下X点
            if (discountType == 1) {
                //优惠值为0时显示平价
                if ("0".equals(discountVal)) {
                    mGuidePriceTv.setText("指导价 " + mContentBean.getGuidePrice() + "万/平价");
                } else {
                    mGuidePriceTv.setText("指导价 " + mContentBean.getGuidePrice() + "万/下"
                            + discountVal + "点");
                }
                //discountType 2：下X万
            } else if (discountType == 2) {
                if ("0".equals(discountVal)) {
                    mGuidePriceTv.setText("指导价 " + mContentBean.getGuidePrice() + "万/平价");
                } else {
                    mGuidePriceTv.setText("指导价 " + mContentBean.getGuidePrice() + "万/下"
                            + discountVal + "万");
                }
                //discountType 3：上X万
            } else if (discountType == 3) {
                if ("0".equals(discountVal)) {
                    mGuidePriceTv.setText("指导价 " + mContentBean.getGuidePrice() + "万/平价");
                } else {
                    mGuidePriceTv.setText("指导价 " + mContentBean.getGuidePrice() + "万/上"
                            + discountVal + "万");
                }
                //其他：按价格与指导价的差值显示
            } else {
                // Any other type derives the discount from price minus guide price.
                StringBuilder guidePriceTxt = new StringBuilder();
                String guidePrice = mContentBean.getGuidePrice();
                guidePriceTxt.append("指导价 ");
                guidePriceTxt.append(guidePrice);

                BigDecimal guideBg;
                // A guide price or price that does not parse counts as 0, so one bad value still
                // yields a label instead of an exception.
                try {
                     guideBg = new BigDecimal(guidePrice);
                } catch (Exception ex){
                    guideBg = new BigDecimal("0");
                }
                BigDecimal priceBg;
                try {
                    priceBg = new BigDecimal(price);
                } catch (Exception ex){
                    priceBg = new BigDecimal("0");
                }
                // The sign picks the label. Guide "20.5" and price "19.3" give -1 and "/down 1.2",
                // since the difference 1.2 is formatted.
                int priceScale = priceBg.compareTo(guideBg);
                //小数位数格式
                DecimalFormat decimalFormat = new DecimalFormat("#.####");
                try {
                    //低于指导价
                    if (priceScale < 0) {
                        guidePriceTxt.append("/下");
                        guidePriceTxt.append(decimalFormat.format(Double.valueOf(guideBg.subtract(priceBg).toString())));
                        guidePriceTxt.append("万");
                        //高于指导价
                    } else if (priceScale > 0) {
                        guidePriceTxt.append("/上");
                        guidePriceTxt.append(decimalFormat.format(Double.valueOf(priceBg.subtract(guideBg).toString())));
                        guidePriceTxt.append("万");
                    } else {
                        guidePriceTxt.append("/平价");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                mGuidePriceTv.setText(guidePriceTxt);
            }

        }

    }


    public SingleShareCarBottomDialog(Context context, CallBack callBack) {
        super(context, R.style.sellcar_dialog_anim);
        mCallBack = callBack;
        // Inflating here means the views and fields exist before showDialog or the setters are
        // used.
        initDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //这句设置控件居底部
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Only the width is forced to the display width; the height stays as the layout measures
        // it.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    //初始化dialog布局
    private void initDialog(){
        //是否可以点击空白部分取消
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //获取布局
        View layout = getLayoutInflater().inflate(R.layout.sellcar_single_share_layout, null);
        mCarModelTv = (TextView) layout.findViewById(R.id.id_car_model_tv);
        mGuidePriceTv = (TextView) layout.findViewById(R.id.id_car_guide_price_tv);
        mPriceTv = (TextView) layout.findViewById(R.id.id_price_tv);
        mPriceLayout = layout.findViewById(R.id.id_price_layout);
        mShareFriendsLayout = layout.findViewById(R.id.id_share_wechat_friend_tv);
        mShareFriendCircleLayout = layout.findViewById(R.id.id_share_wechat_friend_circle_tv);
        mCloseLayout = layout.findViewById(R.id.id_close_iv);

        mCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //微信好友
        mShareFriendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping before showDialog, or after it was given null, does nothing.
                if (mCallBack != null && mContentBean != null) {
                    mCallBack.shareToFriends(mContentBean.getId(), mDiscountType, mDiscountVal);
                }
            }
        });

        //朋友圈好友
        mShareFriendCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null && mContentBean != null) {
                    mCallBack.shareToFriendCircle(mContentBean.getId(), mDiscountType, mDiscountVal);
                }
            }
        });

        mPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null && mContentBean != null) {
                    // Passes the guide price from the bean along with the current discount so the
                    // caller can open a price editor.
                    mCallBack.modifyPrice(mDiscountType, mContentBean.getGuidePrice(), mDiscountVal);
                }
            }
        });
        setContentView(layout);
    }

    public void showDialog(ShareBottomDialogParamsBean contentBean) {
        // The sheet is dismissed first so that showing it again with new data starts from a fresh
        // show.
        if (isShowing()) {
            dismiss();
        }

        // The bean is replaced even when it is null. That disables the callbacks and leaves the
        // sheet hidden.
        mContentBean = contentBean;
        if (mContentBean != null) {
            mDiscountType = contentBean.getDiscountType();
            mDiscountVal = mContentBean.getDiscountVal();
            mCarModelTv.setText(mContentBean.getModelName());
            // The initial guide-price line uses the bean's prepared discount text; it is not
            // computed the way setGuidePrice does it.
            mGuidePriceTv.setText("指导价 " +mContentBean.getGuidePrice() + "万/" + mContentBean.getDiscountValue());
            mPriceTv.setText(mContentBean.getPrice());
            show();
        }
    }

    /**
     * Implemented by the host to act on the sheet's buttons. Each method receives the discount
     * type and value current at tap time.
     */
    public interface CallBack {

        /**
         * 修改价格
         */
        void modifyPrice(int discountType, String guidePrice, String discountValue);
        /**
         * 分享给微信好友
         */
        void shareToFriends(String vehicleId,int discountType, String discountVal);

        /**
         * 分享给朋友圈
         */
        void shareToFriendCircle(String vehicleId,int discountType, String discountVal);
    }
}
