/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp.bean;

public class ReqUpdateCustomerInfoBean {
}
