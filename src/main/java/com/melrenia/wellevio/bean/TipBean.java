package com.melrenia.wellevio.bean;

/**
 * One tip kept by ListDataSaveUtil as JSON in preferences; no field of it is read.
 */
public class TipBean {
}
