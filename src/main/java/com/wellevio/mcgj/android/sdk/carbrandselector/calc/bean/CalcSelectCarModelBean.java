/*
 * Holds the car-model screen's response data as plain mutable fields, each with a getter and
 * setter and no logic, so every value is exactly what the caller or deserializer stored. The outer
 * object carries a few int flags plus three lists of nested types: ModeListBean entries that also
 * carry a selection flag, ModelListBean entries with mid and carId, and InfoListBean entries with
 * quotation and market-index fields. Prices are Strings throughout, so units and formatting stay
 * in the text and nothing here parses or compares them. Unset ints read as 0, and unset Strings
 * and lists read as null.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean;

import java.util.List;

/**
 * @description: CalcSelectCarModelActivity 车型
 */
public class CalcSelectCarModelBean {

    /**
     * No accessor checks or maps this value, so 0 means both "never set" and a real 0 from the
     * data.
     */
    private int isWholeStoreState;
    private String customModelMode;
    /**
     * This is an int, while ModeListBean.colorS is a String, so the two need different handling
     * when data is mapped in.
     */
    private int colorS;
    private int isShowCustomModel;
    /**
     * The getters return the stored list itself and the setters keep the list passed in, so
     * editing a returned list edits this bean's data. Each list is null until set.
     */
    private List<ModeListBean> modeList;
    private List<ModelListBean> modelList;
    private List<InfoListBean> infoList;

    public int getIsWholeStoreState() {
        return isWholeStoreState;
    }

    public void setIsWholeStoreState(int isWholeStoreState) {
        this.isWholeStoreState = isWholeStoreState;
    }

    public String getCustomModelMode() {
        return customModelMode;
    }

    public void setCustomModelMode(String customModelMode) {
        this.customModelMode = customModelMode;
    }

    public int getColorS() {
        return colorS;
    }

    public void setColorS(int colorS) {
        this.colorS = colorS;
    }

    public int getIsShowCustomModel() {
        return isShowCustomModel;
    }

    public void setIsShowCustomModel(int isShowCustomModel) {
        this.isShowCustomModel = isShowCustomModel;
    }

    public List<ModeListBean> getModeList() {
        return modeList;
    }

    public void setModeList(List<ModeListBean> modeList) {
        this.modeList = modeList;
    }

    public List<ModelListBean> getModelList() {
        return modelList;
    }

    public void setModelList(List<ModelListBean> modelList) {
        this.modelList = modelList;
    }

    public List<InfoListBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<InfoListBean> infoList) {
        this.infoList = infoList;
    }

    /**
     * One entry of modeList: mode, name and colorS come from the data, and the selection flag is
     * client state kept alongside them.
     */
    public static class ModeListBean {
        /**
         * mode : 4
         * name : 宁波
         * colorS : #ff7584
         * <p>
         * isSelect：控制是否选中
         */
        private boolean mSelect;
        /**
         * Plain int with no range check; the value in the doc comment above is only a sample.
         */
        private int mode;
        private String name;
        /**
         * Kept as text. Nothing here parses it, so a malformed value passes through unchanged.
         */
        private String colorS;

        /**
         * Reads mSelect, which starts false and changes only through setSelect.
         */
        public boolean isSelect() {
            return mSelect;
        }

        /**
         * Changes this entry only. To make one entry the sole selection, the caller must clear the
         * flag on every other entry itself.
         */
        public void setSelect(boolean select) {
            mSelect = select;
        }

        public String getColorS() {
            return colorS;
        }

        public void setColorS(String colorS) {
            this.colorS = colorS;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One entry of modelList. mid and carId are separate int fields, and each reads 0 when the
     * data leaves it out.
     */
    public static class ModelListBean {
        /**
         * name : 2023款 领克09 6座
         * price : 43.80万
         * calcPrice : 35.10万
         * mode : 9
         * guidePrice：21.98万
         */

        private int mid;
        private String name;
        private String price;
        /**
         * price, calcPrice and guidePrice are stored independently; none is derived from another
         * here.
         */
        private String calcPrice;
        private int mode;
        private String guidePrice;
        private int carId;
        /**
         * Any int is stored, including the default 0 when the field is absent. Only the value 1
         * has a stated meaning.
         */
        private int isShowColor;//1：展示车型计算价颜色

        public String getCalcPrice() {
            return calcPrice;
        }

        public void setCalcPrice(String calcPrice) {
            this.calcPrice = calcPrice;
        }

        public int getIsShowColor() {
            return isShowColor;
        }

        public void setIsShowColor(int isShowColor) {
            this.isShowColor = isShowColor;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public String getGuidePrice() {
            return guidePrice;
        }

        public void setGuidePrice(String guidePrice) {
            this.guidePrice = guidePrice;
        }
    }

    /**
     * One entry of infoList. It has the same mid and mode field names as ModelListBean, plus
     * brand, series and model ids and names, quotation prices and market-index display fields.
     */
    public static class InfoListBean {
        private int id;
        private String price;
        private String calcPrice;
        /**
         * This is an int, while marketIndexE is a String; the two fields are separate and nothing
         * converts between them.
         */
        private int marketExtraIndexE;
        /**
         * pbid/pbname, psid/psname and mid/mname are separate fields, and nothing here keeps an id
         * consistent with its name.
         */
        private int pbid;
        private int psid;
        private int mid;
        private int audoQuotationS;
        private String mname;
        private String psname;
        private String pbname;
        private String modeColor;
        private int mode;
        /**
         * Kept as a String; nothing here parses it as a time.
         */
        private String refreshTime;
        /**
         * Defaults to 0 when unset, so under the rule in the comment a row whose data omits it
         * shows no index.
         */
        private int marketIndexT;//汽车指数展示 0 不展示 1 展示
        private String marketIndexS;//最大跌幅 最小跌幅间的占位值文案
        private String marketIndexE;//最大跌幅（有上下浮加前缀）
        /**
         * null and "" are both stored as given. Detecting the empty case that the comment
         * describes is left to the code that reads this value.
         */
        private String pointsDownPrice;//让点价（空显示暂无）
        private String beforePrice;//浮动前价格（空则不显示）
        /**
         * An int field defaults to 0, so an entry whose data lacks this value falls into the "no
         * float shown" case of the comment.
         */
        private int isMarketIndexUp;//=1显示红色上浮，其他颜色，=0不显示浮动，=-1蓝色下来
        /**
         * When absent it reads 0, which the comment's rule treats as hidden.
         */
        private int marketIndexC;//=1显示，否则不显示;
        private String guidePrice;//指导价显示
        public String getCalcPrice() {
            return calcPrice;
        }

        public void setCalcPrice(String calcPrice) {
            this.calcPrice = calcPrice;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public String getRefreshTime() {
            return refreshTime;
        }

        public void setRefreshTime(String refreshTime) {
            this.refreshTime = refreshTime;
        }

        public String getMname() {
            return mname;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public String getPsname() {
            return psname;
        }

        public void setPsname(String psname) {
            this.psname = psname;
        }

        public String getPbname() {
            return pbname;
        }

        public void setPbname(String pbname) {
            this.pbname = pbname;
        }

        public int getPbid() {
            return pbid;
        }

        public void setPbid(int pbid) {
            this.pbid = pbid;
        }

        public int getPsid() {
            return psid;
        }

        public void setPsid(int psid) {
            this.psid = psid;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public int getAudoQuotationS() {
            return audoQuotationS;
        }

        public void setAudoQuotationS(int audoQuotationS) {
            this.audoQuotationS = audoQuotationS;
        }

        public int getMarketIndexT() {
            return marketIndexT;
        }

        public void setMarketIndexT(int marketIndexT) {
            this.marketIndexT = marketIndexT;
        }

        public String getMarketIndexS() {
            return marketIndexS;
        }

        public void setMarketIndexS(String marketIndexS) {
            this.marketIndexS = marketIndexS;
        }

        public String getMarketIndexE() {
            return marketIndexE;
        }

        public void setMarketIndexE(String marketIndexE) {
            this.marketIndexE = marketIndexE;
        }

        public int getMarketExtraIndexE() {
            return marketExtraIndexE;
        }

        public void setMarketExtraIndexE(int marketExtraIndexE) {
            this.marketExtraIndexE = marketExtraIndexE;
        }

        public int getMarketIndexC() {
            return marketIndexC;
        }

        public void setMarketIndexC(int marketIndexC) {
            this.marketIndexC = marketIndexC;
        }

        public String getPointsDownPrice() {
            return pointsDownPrice;
        }

        public void setPointsDownPrice(String pointsDownPrice) {
            this.pointsDownPrice = pointsDownPrice;
        }

        public String getBeforePrice() {
            return beforePrice;
        }

        public void setBeforePrice(String beforePrice) {
            this.beforePrice = beforePrice;
        }

        public int getIsMarketIndexUp() {
            return isMarketIndexUp;
        }

        public void setIsMarketIndexUp(int isMarketIndexUp) {
            this.isMarketIndexUp = isMarketIndexUp;
        }

        public String getModeColor() {
            return modeColor;
        }

        public void setModeColor(String modeColor) {
            this.modeColor = modeColor;
        }
        public String getGuidePrice() {
            return guidePrice;
        }

        public void setGuidePrice(String guidePrice) {
            this.guidePrice = guidePrice;
        }
    }
}
