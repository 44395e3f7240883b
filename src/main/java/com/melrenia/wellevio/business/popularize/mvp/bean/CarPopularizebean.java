/*
 * Holds the car promotion list response: one detail object carrying a page number, a header of
 * totals and the list of records that CarPopularizeAdapter shows row by row. Every record and
 * total field is a String, so counts, money and flags reach the views as raw text, and status
 * checks compare strings such as 1, 2 and 3. The nested static classes are plain getter and setter
 * holders with no logic or validation.
 */
package com.melrenia.wellevio.business.popularize.mvp.bean;

import java.util.List;

public class CarPopularizebean {

    /**
     * Readable only through getDetail; this class has no setter for it.
     */
    private CarDetailChild detail;

    public CarDetailChild getDetail() {
        return detail;
    }

    public static class CarDetailChild {

        /**
         * An int, so it reads 0 until set.
         */
        private int page;
        /**
         * url has no getter or setter in this class.
         */
        private String url;
        /**
         * Reached through getHeaderBean and setHeaderBean, although the field itself is named cnt.
         */
        private HeaderBean cnt;
        private List<CarPopulaizeChildBean> list;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public HeaderBean getHeaderBean() {
            return cnt;
        }

        public void setHeaderBean(HeaderBean cnt) {
            this.cnt = cnt;
        }

        /**
         * Returns the stored list reference itself, so changes made by the caller show in this
         * object.
         */
        public List<CarPopulaizeChildBean> getList() {
            return list;
        }

        public void setList(List<CarPopulaizeChildBean> list) {
            this.list = list;
        }

        /**
         * One promotion record; CarPopularizeAdapter reads every field here through the getters,
         * with label_type choosing the tag and visible areas and is_video the play icon.
         */
        public static class CarPopulaizeChildBean {

            /**
             * Sent as the carID extra when a row opens the car detail screen.
             */
            private String info_id; //车源id
            private String title; //车型
            private String guide_price; //新车指导价
            /**
             * Shown as text next to guide_price in the adapter.
             */
            private String price;
            private String pic; //车源图片
            /**
             * Compared to the string 1 by equality, so a value such as " 1" or "01" counts as no
             * video.
             */
            private String is_video;  //是否有视频，1有视频
            private String total_money;  //总金额
            private String pay_money; //实际支付金额
            private String coupons_money; //优惠金额
            private String view_cnt;    //点击量
            private String tel_cnt;    //电话量
            private String type_desc;   //类型描述
            private String effective_time;    //有效时间
            /**
             * Matched by string equality in the adapter; values outside 1, 2 and 3 change neither
             * the tag nor the visible areas there.
             */
            private String label_type;  //类型标识 1即将开始，2推广中，3已结束
            /**
             * Passed unchanged to CarPopularizePhoneActivity.start when a row's bottom area is
             * tapped.
             */
            private String record_id;

            public String getInfo_id() {
                return info_id;
            }

            public void setInfo_id(String info_id) {
                this.info_id = info_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getGuide_price() {
                return guide_price;
            }

            public void setGuide_price(String guide_price) {
                this.guide_price = guide_price;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getIs_video() {
                return is_video;
            }

            public void setIs_video(String is_video) {
                this.is_video = is_video;
            }

            public String getTotal_money() {
                return total_money;
            }

            public void setTotal_money(String total_money) {
                this.total_money = total_money;
            }

            public String getPay_money() {
                return pay_money;
            }

            public void setPay_money(String pay_money) {
                this.pay_money = pay_money;
            }

            public String getCoupons_money() {
                return coupons_money;
            }

            public void setCoupons_money(String coupons_money) {
                this.coupons_money = coupons_money;
            }

            public String getView_cnt() {
                return view_cnt;
            }

            public void setView_cnt(String view_cnt) {
                this.view_cnt = view_cnt;
            }

            public String getTel_cnt() {
                return tel_cnt;
            }

            public void setTel_cnt(String tel_cnt) {
                this.tel_cnt = tel_cnt;
            }

            public String getType_desc() {
                return type_desc;
            }

            public void setType_desc(String type_desc) {
                this.type_desc = type_desc;
            }

            public String getEffective_time() {
                return effective_time;
            }

            public void setEffective_time(String effective_time) {
                this.effective_time = effective_time;
            }

            public String getLabel_type() {
                return label_type;
            }

            public void setLabel_type(String label_type) {
                this.label_type = label_type;
            }

            public String getRecord_id() {
                return record_id;
            }

            public void setRecord_id(String record_id) {
                this.record_id = record_id;
            }
        }

        /**
         * Totals for the whole list, kept as strings under cnt in CarDetailChild; nothing in this
         * class derives them from the list.
         */
        public static class HeaderBean {

            private String list_total;
            private String view_total;
            private String tel_total;

            public String getList_total() {
                return list_total;
            }

            public void setList_total(String list_total) {
                this.list_total = list_total;
            }

            public String getView_total() {
                return view_total;
            }

            public void setView_total(String view_total) {
                this.view_total = view_total;
            }

            public String getTel_total() {
                return tel_total;
            }

            public void setTel_total(String tel_total) {
                this.tel_total = tel_total;
            }
        }
    }
}
