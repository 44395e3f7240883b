package com.melrenia.wellevio.business.cheapcar;

import java.util.List;

/**
 * The reply of cheap/list: one page of cheap cars (l), the page count (page, 1 or less ends
 * paging), the brands to filter by and the newest cheap id (cheap_last).
 */
public class CheapBean {
    private List<LBean> l;
    private int page;
    private String filter;
    private List<PbrandBean> pbrand;
    private String cheap_last;

    public List<LBean> getL() {
        return l;
    }

    public int getPage() {
        return page;
    }

    public String getFilter() {
        return filter;
    }

    public List<PbrandBean> getPbrand() {
        return pbrand;
    }

    public String getCheap_last() {
        return cheap_last;
    }

    public static class LBean {
        private String id;
        private String pic;
        private String title;
        private String title2;
        private String price;
        private String mode;
        private String label;
        private String imageType;
        private String yxrecommend;
        private String yxpoint;
        private int yxldate;
        private PriceShowBean price_show;

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle2() {
            return title2;
        }

        public String getPrice() {
            return price;
        }

        public String getMode() {
            return mode;
        }

        public String getLabel() {
            return label;
        }

        public String getImageType() {
            return imageType;
        }

        public String getYxrecommend() {
            return yxrecommend;
        }

        public String getYxpoint() {
            return yxpoint;
        }

        public int getYxldate() {
            return yxldate;
        }

        public PriceShowBean getPrice_show() {
            return price_show;
        }
    }

    public static class PriceShowBean {
        private String price1;
        private String price2;

        public String getPrice1() {
            return price1;
        }

        public String getPrice2() {
            return price2;
        }
    }

    public static class PbrandBean {
        private String pbid;
        private String name;
        private String letter;

        public String getPbid() {
            return pbid;
        }

        public String getName() {
            return name;
        }

        public String getLetter() {
            return letter;
        }
    }
}
