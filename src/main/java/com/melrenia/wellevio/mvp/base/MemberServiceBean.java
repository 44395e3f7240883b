package com.melrenia.wellevio.mvp.base;

/**
 * One member service parsed from the member service list; no field of it is read.
 */
public class MemberServiceBean {
}
