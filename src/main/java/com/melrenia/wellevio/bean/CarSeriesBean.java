package com.melrenia.wellevio.bean;

/**
 * One car series of the brand/series picker contract; no field of it is read.
 */
public class CarSeriesBean {
}
