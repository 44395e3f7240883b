/*
 * Actions that BaseDsBridgeApi forwards from page script; each receives the page's argument
 * unparsed as Object and returns nothing, so any result must reach the page another way.
 */
package com.melrenia.wellevio.view.dsbridge;

public interface BaseDsBridgeApiInterface {

    /**
     * 关闭WebView
     */
    void close(Object object);

    /**
     * 打开相册
     */
    void openAlbum(Object object);

    /**
     * 打开相机
     */
    void openCamera(Object object);

    /**
     * 把图片保存到相册
     */
    void saveImageToAlbum(Object object);

    /**
     * 发送日志
     */
    void sendToLog(Object object);

    /**
     * 关闭当前页并回调
     */
    void closeWithCallback(Object object);

}
