package com.melrenia.wellevio.event;

/**
 * Posted on EventBus by the registration screens to tell FastLoginActivity where to go next. msg
 * carries the login reply JSON for TYPE_REG_TO_YILU.
 */
public class FastLoginEvent {

    /**
     * 已登录，直接去主界面
     */
    public static final int TYPE_AUTH = 1;
    /**
     * 关闭一键登录页
     */
    public static final int TYPE_CLOSE = 2;
    /**
     * 注册完成，去主页
     */
    public static final int TYPE_REG_TO_MAIN = 3;
    /**
     * 注册完成，按返回数据去挎车页
     */
    public static final int TYPE_REG_TO_YILU = 4;
    /**
     * 用已有登录数据去挎车页或主页
     */
    public static final int TYPE_REG_TO_YILU_NODATA = 5;

    private int type;
    private String msg;

    public FastLoginEvent(int type) {
        this(type, "");
    }

    public FastLoginEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
