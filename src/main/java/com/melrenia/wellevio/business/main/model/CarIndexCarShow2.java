package com.melrenia.wellevio.business.main.model;

/**
 * A car-source entry of the resale home tab (info/index "carShow" in resale mode).
 */
public class CarIndexCarShow2 {
    private String c;
    private String title;
    private String imgsrc;
    private String router;

    public String getC() {
        return c;
    }

    public String getTitle() {
        return title;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public String getRouter() {
        return router;
    }
}
