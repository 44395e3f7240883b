package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * Share card of a used car (Y /twoCar/share): picture, price, name, price tag, the config rows
 * (info, label k and value v) and conf with the link to copy.
 */
public class UserCarShareBean {

    private String pic;
    private String price;
    private String carName;
    private String priceTag;
    private List<InfoBean> info;
    private ConfBean conf;

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getCarName() {
        return carName;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public ConfBean getConf() {
        return conf;
    }

    public static class InfoBean {

        private String k;
        private String v;

        public String getK() {
            return k;
        }

        public String getV() {
            return v;
        }
    }

    public static class ConfBean {

        private String titleUrl;

        public String getTitleUrl() {
            return titleUrl;
        }
    }
}
