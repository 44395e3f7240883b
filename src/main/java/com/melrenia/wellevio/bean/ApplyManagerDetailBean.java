package com.melrenia.wellevio.bean;

/**
 * Admin application detail handed to ApplyManagerContact's view; no field of it is read.
 */
public class ApplyManagerDetailBean {
}
