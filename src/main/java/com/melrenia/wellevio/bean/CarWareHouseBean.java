package com.melrenia.wellevio.bean;

/**
 * One warehouse of the brand/series picker contract; no field of it is read.
 */
public class CarWareHouseBean {
}
