/*
 * Subclasses JPush's JCommonService unchanged, adding no behavior of its own.
 */
package com.melrenia.wellevio.receiver;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
