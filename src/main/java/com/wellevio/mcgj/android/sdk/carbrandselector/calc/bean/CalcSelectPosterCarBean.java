package com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Reply of info/calcCarList: the models of a series found for a poster (list).
 */
public class CalcSelectPosterCarBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A model with its price (in 万), calculated price, mode, displacement and seats. All rows are
     * of one kind (item type 0).
     */
    public static class ListBean implements MultiItemEntity {
        private int id;
        private String modelName;
        private String price;
        private String calcPrice;
        private int mode;
        private String displacement;
        private String seat;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCalcPrice() {
            return calcPrice;
        }

        public void setCalcPrice(String calcPrice) {
            this.calcPrice = calcPrice;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public String getDisplacement() {
            return displacement;
        }

        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
