package com.melrenia.wellevio.bean;

/**
 * One period choice of the brand/series picker contract; no field of it is read.
 */
public class PeriodBean {
}
