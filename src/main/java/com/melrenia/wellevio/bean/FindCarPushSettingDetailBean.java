package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * Find-car push settings (buyMessage/BuyMsgSetDetail): push on (isBuyMsg 1) or off (0), whether
 * changing the car type clears the rest (isNeedDel 1), the chosen car type, and the chosen brands
 * and areas.
 */
public class FindCarPushSettingDetailBean {

    private int isBuyMsg;
    private int isNeedDel;
    private String carType;
    private PbrandBean pbrand;
    private ProvinceBean province;

    public int getIsBuyMsg() {
        return isBuyMsg;
    }

    public int getIsNeedDel() {
        return isNeedDel;
    }

    public String getCarType() {
        return carType;
    }

    public PbrandBean getPbrand() {
        return pbrand;
    }

    public ProvinceBean getProvince() {
        return province;
    }

    /** The chosen brands. */
    public static class PbrandBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** One brand: its logo and name. */
        public static class ListBean {
            private String pic;
            private String name;

            public String getPic() {
                return pic;
            }

            public String getName() {
                return name;
            }
        }
    }

    /** The chosen areas, by province. */
    public static class ProvinceBean {
        private List<ListBeanXX> list;

        public List<ListBeanXX> getList() {
            return list;
        }

        /** One province and its chosen cities. */
        public static class ListBeanXX {
            private String name;
            private List<ListBeanX> list;

            public String getName() {
                return name;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            /** One city. */
            public static class ListBeanX {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
