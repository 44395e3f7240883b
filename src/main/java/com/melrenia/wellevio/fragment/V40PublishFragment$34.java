/*
 * Router callback that calls the fragment's toCheckCkVip when the result map's "authType" value
 * equals "10000". Any other value is ignored.
 */
package com.melrenia.wellevio.fragment;

import com.lanvitor.android.router.core.Callback;

import java.util.Map;

class V40PublishFragment$34 implements Callback {
    final V40PublishFragment fragment;

    V40PublishFragment$34(V40PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Map<String, Object> map) {
        // 授权的响应
        if (map.get("authType").equals("10000")) {
            fragment.toCheckCkVip();
        }
    }
}
