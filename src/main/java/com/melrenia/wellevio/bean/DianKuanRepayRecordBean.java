package com.melrenia.wellevio.bean;

/**
 * One repayment record of DianKuanRepayBean; no field of it is read.
 */
public class DianKuanRepayRecordBean {
}
