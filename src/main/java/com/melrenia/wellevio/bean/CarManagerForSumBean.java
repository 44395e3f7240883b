package com.melrenia.wellevio.bean;

/**
 * One row of CarManagerForSumObject's list; no field of it is read.
 */
public class CarManagerForSumBean {
}
