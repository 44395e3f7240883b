package com.melrenia.wellevio.bean;

/**
 * One company offered by the company certification contract; no field of it is read.
 */
public class CompanyInfoBean {
}
