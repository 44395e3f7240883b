package com.melrenia.wellevio.bean;

/**
 * Car status choices of the brand/series picker contract; no field of it is read.
 */
public class CarStateBean {
}
