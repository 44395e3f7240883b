/*
 * Pairs a list of CarManagerForSumBean objects with one int buttonConfig. The list is null and
 * buttonConfig is 0 until set, and getCarManagerForSumBeanList returns the stored list itself.
 */
package com.melrenia.wellevio.bean;

import java.util.List;

public class CarManagerForSumObject {

	private List<CarManagerForSumBean> carManagerForSumBeanList;

	private int buttonConfig;

	public List<CarManagerForSumBean> getCarManagerForSumBeanList() {
		return carManagerForSumBeanList;
	}

	public void setCarManagerForSumBeanList(List<CarManagerForSumBean> carManagerForSumBeanList) {
		this.carManagerForSumBeanList = carManagerForSumBeanList;
	}

	public int getButtonConfig() {
		return buttonConfig;
	}

	public void setButtonConfig(int buttonConfig) {
		this.buttonConfig = buttonConfig;
	}
}
