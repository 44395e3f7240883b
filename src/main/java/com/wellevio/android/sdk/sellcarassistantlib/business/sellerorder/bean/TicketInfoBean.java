/*
 * Holds four groups of ticket images: invoices, certificates, keys and extras. Each getter creates
 * and stores an empty list on first use, so callers can add entries without a null check. The
 * nested image entry keeps one image path in three string fields and can turn itself into an
 * UploadImageResult for upload code.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.sellerorder.bean;

import com.wellevio.android.sdk.sellcarassistantlib.selectphoto.bean.UploadImageResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 票证资料实体
 */
public class TicketInfoBean {
    private List<TicketImageBean> invoices;
    private List<TicketImageBean> certs;
    private List<TicketImageBean> keys;
    private List<TicketImageBean> extras;

    public List<TicketImageBean> getInvoices() {
        // A null list is replaced by a new ArrayList that is stored in the field, so the returned
        // list is the live one and additions through it persist. Passing null to the setter makes
        // the next get create a fresh empty list.
        if(this.invoices==null){
            this.invoices = new ArrayList<>();
        }
        return invoices;
    }

    public TicketInfoBean setInvoices(List<TicketImageBean> invoices) {
        this.invoices = invoices;
        return this;
    }

    public List<TicketImageBean> getCerts() {
        if(this.certs==null){
            this.certs = new ArrayList<>();
        }
        return certs;
    }

    public TicketInfoBean setCerts(List<TicketImageBean> certs) {
        this.certs = certs;
        return this;
    }

    public List<TicketImageBean> getKeys() {
        if(this.keys==null){
            this.keys = new ArrayList<>();
        }
        return keys;
    }

    public TicketInfoBean setKeys(List<TicketImageBean> keys) {
        this.keys = keys;
        return this;
    }

    public List<TicketImageBean> getExtras() {
        if(this.extras==null){
            this.extras = new ArrayList<>();
        }
        return extras;
    }

    public TicketInfoBean setExtras(List<TicketImageBean> extras) {
        this.extras = extras;
        return this;
    }

    /**
     * 票据图片实体
     */
    public static class TicketImageBean{
        /**
         * The three fields are passed in this order to UploadImageResult, so adding or reordering
         * fields means checking that constructor too.
         */
        private String img;
        private String img_S;
        private String img_L;

        public String getImg() {
            return img;
        }

        public TicketImageBean setImg(String img) {
            this.img = img;
            return this;
        }

        public String getImg_S() {
            return img_S;
        }

        public TicketImageBean setImg_S(String img_S) {
            this.img_S = img_S;
            return this;
        }

        public String getImg_L() {
            return img_L;
        }

        public TicketImageBean setImg_L(String img_L) {
            this.img_L = img_L;
            return this;
        }

        /**
         * 直接转换为上传的bean
         */
        public UploadImageResult transformToUploadImageResult(){
            // Passes img, img_S and img_L by position, so their order must match the
            // UploadImageResult constructor's parameters. Null fields are passed through
            // unchanged.
            return new UploadImageResult(img,img_S,img_L);
        }
    }
}
