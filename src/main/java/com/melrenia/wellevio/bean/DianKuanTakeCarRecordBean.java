package com.melrenia.wellevio.bean;

/**
 * One pickup record of DianKuanTakeCarBean; no field of it is read.
 */
public class DianKuanTakeCarRecordBean {
}
