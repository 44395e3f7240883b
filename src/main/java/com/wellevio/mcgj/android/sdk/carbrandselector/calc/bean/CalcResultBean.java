package com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean;

/**
 * The picked model that the calc car picker hands back, as JSON under "data".
 */
public class CalcResultBean {

    private String carId;
    private String carName;
    private String calcPrice;
    private String modelInt;
    private String displacement;
    private String seat;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCalcPrice() {
        return calcPrice;
    }

    public void setCalcPrice(String calcPrice) {
        this.calcPrice = calcPrice;
    }

    public String getModelInt() {
        return modelInt;
    }

    public void setModelInt(String modelInt) {
        this.modelInt = modelInt;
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
}
