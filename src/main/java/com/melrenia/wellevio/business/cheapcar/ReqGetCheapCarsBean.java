/*
 * Declares an empty request bean with no fields or methods.
 */
package com.melrenia.wellevio.business.cheapcar;

public class ReqGetCheapCarsBean {
}
