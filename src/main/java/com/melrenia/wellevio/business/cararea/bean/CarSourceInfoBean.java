/*
 * Carries one row of the car-source list and reports which of three layouts it needs through
 * getItemType, which DiscountCarAdapter both registers and branches on. It extends
 * BlueVipDialog.BlueUserVipBean, from which getIsAuth, getVipType, getVipButtonTxt and
 * getBlueVipRouter come. It overrides the title, price, tag and router accessors so those four
 * values live in fields of this class. Its own setters mostly return this for chaining, while the
 * overriding ones return void.
 */
package com.melrenia.wellevio.business.cararea.bean;

import android.text.TextUtils;

import com.wellevio.library.adapter.base.entity.MultiItemEntity;
import com.melrenia.wellevio.view.dialog.BlueVipDialog;

public class CarSourceInfoBean extends BlueVipDialog.BlueUserVipBean implements MultiItemEntity {

    private String time;
    /**
     * "2" is the only imageType value the adapter reacts to, by showing the video badge.
     */
    private String imageType;
    private String imgText;
    private String pic;
    /**
     * title, price, tag and router are read by the overriding getters below. A call through the
     * parent type therefore still returns these fields, not any the parent keeps.
     */
    private String title;
    private String desc;
    private String title2;
    private String price;
    private String price2;
    private String id;
    private String tag;
    private String router;
    /**
     * aid and imgsrc together mark a banner row; if either one is empty, the row drops out of type
     * 2.
     */
    private String aid;
    private String imgsrc;
    private String src;
    private String type;
    private String targetid;
    private String ad;
    private String ad_code;//广告ID
    private String scroll;
    private String next_tel;
    private String reddot;
    private String recommend;
    private String webtype;
    private String url;
    private String sub_title;

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getWebtype() {
        return webtype;
    }

    public void setWebtype(String webtype) {
        this.webtype = webtype;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getReddot() {
        return reddot;
    }

    public void setReddot(String reddot) {
        this.reddot = reddot;
    }

    public String getNext_tel() {
        return next_tel;
    }

    public void setNext_tel(String next_tel) {
        this.next_tel = next_tel;
    }

    public String getScroll() {
        return scroll;
    }

    public void setScroll(String scroll) {
        this.scroll = scroll;
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public void setImgsrc(String imgsrc) {
        this.imgsrc = imgsrc;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    @Override
    public String getRouter() {
        return router;
    }

    @Override
    public void setRouter(String router) {
        this.router = router;
    }

    public String getTime() {
        return time;
    }

    public CarSourceInfoBean setTime(String time) {
        this.time = time;
        return this;
    }

    public String getImageType() {
        return imageType;
    }

    public CarSourceInfoBean setImageType(String imageType) {
        this.imageType = imageType;
        return this;
    }

    public String getImgText() {
        return imgText;
    }

    public CarSourceInfoBean setImgText(String imgText) {
        this.imgText = imgText;
        return this;
    }

    public String getPic() {
        return pic;
    }

    public CarSourceInfoBean setPic(String pic) {
        this.pic = pic;
        return this;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * A void method can only be overridden by a void one, so the four overriding setters cannot
     * return this for chaining.
     */
    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public CarSourceInfoBean setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public String getTitle2() {
        return title2;
    }

    public CarSourceInfoBean setTitle2(String title2) {
        this.title2 = title2;
        return this;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice2() {
        return price2;
    }

    public CarSourceInfoBean setPrice2(String price2) {
        this.price2 = price2;
        return this;
    }

    public String getId() {
        return id;
    }

    public CarSourceInfoBean setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The checks run in a fixed order. Non-empty aid and imgsrc give 2. Otherwise, non-empty
     * getVipButtonTxt and getBlueVipRouter give 3. Anything else gives 1. For example, aid "7"
     * with imgsrc "a.png" and vipButtonTxt "Join" yields 2, while an empty aid with vipButtonTxt
     * "Join" and blueVipRouter "r" yields 3. TextUtils.isEmpty treats null and "" alike.
     */
    @Override
    public int getItemType() {
        if (!TextUtils.isEmpty(this.getAid()) && !TextUtils.isEmpty(this.getImgsrc())) {
            return 2;
        }
        //蓝色会员身份判断
        if (!TextUtils.isEmpty(this.getVipButtonTxt()) && !TextUtils.isEmpty(this.getBlueVipRouter())) {
            return 3;
        }
        return 1;
    }
}
