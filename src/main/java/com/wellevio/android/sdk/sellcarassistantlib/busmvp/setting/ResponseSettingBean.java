package com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting;

import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SettingArealBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SettingModelBean;

import java.util.List;

/**
 * The "data" object of the settings request (public/systemConf): the brands and the areas the
 * shop quotes for, and whether the store and manager settings are open to this user. A section
 * the shop has not set up is absent (null).
 */
public class ResponseSettingBean {

    private PbrandBean pbrand;
    private ProvinceBean province;
    private Integer storeM;
    private Integer quoteM;

    public PbrandBean getPbrand() {
        return pbrand;
    }

    public void setPbrand(PbrandBean pbrand) {
        this.pbrand = pbrand;
    }

    public ProvinceBean getProvince() {
        return province;
    }

    public void setProvince(ProvinceBean province) {
        this.province = province;
    }

    public Integer getStoreM() {
        return storeM;
    }

    public void setStoreM(Integer storeM) {
        this.storeM = storeM;
    }

    public Integer getQuoteM() {
        return quoteM;
    }

    public void setQuoteM(Integer quoteM) {
        this.quoteM = quoteM;
    }

    public static class PbrandBean {
        private List<SettingModelBean> list;

        public List<SettingModelBean> getList() {
            return list;
        }

        public void setList(List<SettingModelBean> list) {
            this.list = list;
        }
    }

    /**
     * count is how many areas are chosen.
     */
    public static class ProvinceBean {
        private int count;
        private List<SettingArealBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<SettingArealBean> getList() {
            return list;
        }

        public void setList(List<SettingArealBean> list) {
            this.list = list;
        }
    }
}
