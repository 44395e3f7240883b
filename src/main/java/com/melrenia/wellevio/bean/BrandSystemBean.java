package com.melrenia.wellevio.bean;

/**
 * One brand of the brand/series picker contract; no field of it is read.
 */
public class BrandSystemBean {
}
