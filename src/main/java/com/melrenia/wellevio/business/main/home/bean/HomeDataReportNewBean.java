package com.melrenia.wellevio.business.main.home.bean;

/**
 * The home data report (info/index "dataReportNew"). Nothing reads its content.
 */
public class HomeDataReportNewBean {
}
