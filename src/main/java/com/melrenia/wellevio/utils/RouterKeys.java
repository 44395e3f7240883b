/*
 * Holds the in-app router prefix that a page URL is appended to.
 */
package com.melrenia.wellevio.utils;

public class RouterKeys {

    public static final String Lbq_Html_router = "wellevio://open/htmlcontainer?url=";//htmlcontainer 业务跳转
}
